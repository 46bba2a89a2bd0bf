/*
 * Shows a paged list of records for the current user, with the kind of record chosen by the
 * integer mode "c_fs" from the launching intent. onCreate reads the extras and onInit wires the
 * views, then starts the first load. load_Thread fetches XML on a worker thread through the
 * application's readwebbaikedata and posts it to load_handler. There, message 1 rebuilds the list
 * through refreshfenglistview and message 2 appends a page through refreshfengnextlistview.
 * Scrolling to the end of the loaded rows requests the next page, while the refresh button and
 * pull-down reload page 1. The paging fields coefficient, m_cur_listitem, m_cur_listitemcount and
 * endOfAlbums are shared by these paths, and a full refresh resets them.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers itself on the pull layout as both the pull-action listener and the pull-state
 * listener, so that layout drives onPullOut, onPullIn, onSnapToTop, onHide and onShow.
 */
public class UserFeng extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	/**
	 * Codes for mHandler only; load_handler uses its own codes 1, 2 and 99, and because the two
	 * handlers are separate, the shared values 1 and 2 do not clash.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	ListView mListView;
	ListMasterAdapter adapter;

	private PullRefreshLayout mPullLayout;

	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	/**
	 * These strings go into every fetch in load_Thread: c_tmp_whereuser is filled only for modes
	 * 1, 3, 4, 5 and 6, and c_tmp_wherems only for modes 5 ("2") and 6 ("3").
	 */
	private String c_cur_linkid = "", c_cur_title = "", c_tmp_whereuser = "", c_tmp_wheresort = "", c_tmp_wherems = ""; // 分类编号，标题，作者
	/**
	 * The mode picks the title texts, the request code in load_Thread and the parser used in both
	 * refresh methods.
	 */
	private int c_cur_fs = 1; // 方式
	private View loadshowFramelayout = null;
	/**
	 * Written by the worker thread in load_Thread and cleared on the UI thread before each fetch.
	 */
	private String cur_tmp_returnxml = "";
	RelativeLayout rlay_userfeng_footer;
	/**
	 * m_cur_listitem holds the visible-row count that last triggered a page load, so repeated
	 * scroll callbacks at the same spot do not load twice; m_cur_listitemcount is the row count
	 * that triggers the next page and grows by 20 per page.
	 */
	private int m_cur_listitem = 0, m_cur_listitemcount = 20; // 当前显示列表项编号和最大项编号
	/**
	 * Set from the application's c_pub_tmp_boolean after each parse; while true, scrolling
	 * requests no more pages, and a full reload clears it.
	 */
	private boolean endOfAlbums = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The no-title feature request above must come before setContentView, or Android rejects
		// it.
		setContentView(R.layout.userfeng);
		// 添加Activity到堆栈
		pubapplication.getInstance().addActivity(this);
		// On API levels above 10, main-thread disk and network access is logged, and a leaked
		// SQLite object kills the process because of penaltyDeath.
		if (android.os.Build.VERSION.SDK_INT > 10) { // 设置严格模式
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		           .detectDiskReads().detectDiskWrites().detectNetwork()
		           .penaltyLog().build());
		   StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		           .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
		           .build());
		}
		// 取得传入参数
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, because getExtras returns null when there are
		// none and these reads would then fail.
		c_cur_linkid = extras.getString("c_id");
		c_cur_title = extras.getString("c_title");
		c_tmp_wheresort = extras.getString("c_sort");
		// A missing "c_fs" reads as 0, which matches no mode branch, so the default title, request
		// code "21" and the default parser are used.
		c_cur_fs = extras.getInt("c_fs");
		if (c_cur_fs == 1 || c_cur_fs == 3 || c_cur_fs == 4 || c_cur_fs == 5 || c_cur_fs == 6) {
			c_tmp_whereuser = ((pubapplication) getApplication()).c_pub_cur_user;
		}
		onInit();
	}
	/**
	 * Sent to load_handler at the end of a full refresh to hide the loading overlay after a delay.
	 */
	private final int MSG_LOADBK=99;
	private void onInit() {
		// The overlay covers the whole layout so it blocks touches during a load; it stays hidden
		// until closeloadshowpar(true).
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.userfeng_RLayout)).addView(
				loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT); // 显示加载阻止层
		loadshowFramelayout.setVisibility(View.GONE);
		
		// The footer is shown only while a next page is loading, and refreshfengnextlistview hides
		// it again.
		rlay_userfeng_footer=(RelativeLayout)findViewById(R.id.rlay_userfeng_footer);
		rlay_userfeng_footer.setVisibility(View.GONE);
		
		
		
		TextView txt_userfeng_title=(TextView)findViewById(R.id.txt_userfeng_title);
		TextView txt_userfeng_jfms=(TextView)findViewById(R.id.txt_userfeng_jfms);
		Button btn_userfeng_help=(Button)findViewById(R.id.btn_userfeng_help);
		// Modes without a branch here, such as 1, keep the texts and the help button from the
		// layout.
		if (c_cur_fs == 2) {
			txt_userfeng_title.setText("积分消耗情况");
		} else if (c_cur_fs == 3) {
			txt_userfeng_title.setText("转发内容情况");
		} else if (c_cur_fs == 4) {
			txt_userfeng_title.setText("朋友圈红包情况");
			txt_userfeng_jfms.setText("分享红包记录到微信中可引起围观哦");
			btn_userfeng_help.setText("常见问题");
		}else if (c_cur_fs == 5) {
			c_tmp_wherems="2";
			txt_userfeng_title.setText("项目留言信息");
			txt_userfeng_jfms.setText("这里显示当前在项目网友给你中留言的内容");
			btn_userfeng_help.setVisibility(View.GONE);
		}else if (c_cur_fs == 6) {
			c_tmp_wherems="3";
			txt_userfeng_title.setText("创业圈留言信息");
			txt_userfeng_jfms.setText("这里显示当前在创业圈中网友给你留言的内容");
			btn_userfeng_help.setVisibility(View.GONE);
		}
		
		// TOP_SHOW_HEIGHT is a static field shared by every PullRefreshLayout, so it is set here
		// and set again in onResume in case another screen changed it.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_userfeng);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        
        mActionText.setText(R.string.note_pull_down);
		
		ImageView imgbutreturn = (ImageView) findViewById(R.id.img_userfeng_return); // 取得返回按钮
		imgbutreturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish(); // 返回
			}
		});
		ImageView imgbutrefresh = (ImageView) findViewById(R.id.img_userfeng_refresh); // 取得刷新按钮
		imgbutrefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Full reload of page 1 with the overlay shown; this also clears endOfAlbums.
				load_Thread(1, 1, "1"); // 读取数据
			}
		});

		((TextView) findViewById(R.id.txt_userfeng_jfsm)).setText(c_cur_title); // 取得说明
		// 帮助说明按钮
		btn_userfeng_help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Falls back to c_pub_webdomain_m when the current web domain is empty; mode 4
				// opens a different help page from the other modes.
				String cshowdomain = ((pubapplication) getApplication())
						.c_pub_cur_webmain_m;
				if (cshowdomain.length() == 0) {
					cshowdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String tmp_weburl = "";
				if (c_cur_fs == 4) {
					tmp_weburl = cshowdomain
							+ ((pubapplication) getApplication()).c_wyx_help_wxpyqsm;
				} else {
					tmp_weburl = cshowdomain
							+ ((pubapplication) getApplication()).c_wyx_help_jfsm;
				}
				// Shows the overlay right away, and the closeloadshowpar(false) call after
				// startActivity hides it one second later.
				closeloadshowpar(true);
				// 读取用户刷新页面
				Intent intent = new Intent();
				intent.setClass(UserFeng.this, webmain.class);
				Bundle tmp_bundle = new Bundle();
				tmp_bundle.putInt("c_zoom", 0); // 显示工具，0不显示，1显示
				tmp_bundle.putInt("c_share", 0); // 分享定义，不启用
				tmp_bundle.putString("c_cur_url", tmp_weburl); // url
				tmp_bundle.putString("c_share_url", "");
				tmp_bundle.putString("c_share_name", "");
				tmp_bundle.putString("c_share_text", "");
				intent.putExtras(tmp_bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});
		mListView = (ListView) findViewById(R.id.lview_userfeng);
		adapter = new ListMasterAdapter(null, UserFeng.this, mListView, null,
				loadshowFramelayout, "", ((pubapplication) getApplication()).c_pub_cur_displaymetrics, ((pubapplication) getApplication()));
		mListView.setAdapter(adapter);

		// 列表项点击响应
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long rowid) {
				// A position equal to adapter.getCount() is ignored, so only positions of adapter
				// rows are read as ListViewModel.
				if (position!=adapter.getCount()) {
					ListViewModel ListContact = (ListViewModel) adapter.getItem(position);
					// Rows with an empty id do nothing when tapped.
					if (ListContact.list_model_id.length() > 0) { // 点击列表项读取相关列表
						if (((pubapplication) getApplication()).isNetworkAvailable()) {
							// 检测网络打开新页面
								closeloadshowpar(true);
								// 读取用户刷新页面
								Intent intent = new Intent();
								Bundle tmp_bundle = new Bundle();
								// Branch order matters: lmlb 2 opens a blog page in webmain;
								// otherwise an id of "0" opens UserAdSet; any other row opens
								// coopwebmain with a URL built from lmlb and then lb.
								if (ListContact.list_model_lmlb==2){
									// 博客
									String tmp_G_WebDomain = ((pubapplication) getApplication()).c_cur_user_domain;  // 存储域名
									if (tmp_G_WebDomain.length() == 0) {
										tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
									}
									intent.setClass(UserFeng.this,webmain.class);
									String tmp_weburl = tmp_G_WebDomain
											+ "/bk/" + ListContact.list_model_user;
									tmp_bundle.putInt("c_zoom", 0); // 显示工具，0不显示，1显示
									tmp_bundle.putInt("c_share", 1); // 分享定义，0不启用，1启用
									tmp_bundle.putString("c_cur_url", tmp_weburl); // url
									tmp_bundle.putString("c_share_url", tmp_weburl);
									tmp_bundle.putString("c_share_name", "");
									tmp_bundle.putString("c_share_text", "");
								}else if (ListContact.list_model_id.equalsIgnoreCase("0")) {
									intent.setClass(UserFeng.this,UserAdSet.class);
								} else {
									intent.setClass(UserFeng.this,coopwebmain.class);
									String tmp_weburl = "";
									if (ListContact.list_model_lmlb==4){
										// 微信朋友圈
										String tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;  // 存储域名
										if (tmp_G_WebDomain.length() == 0) {
											tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										// The c_ac value is the lowercase MD5 of "wyx_wxpyq_"
										// followed by the id and the user; for example, id "12"
										// and user "u7" hash the text "wyx_wxpyq_12u7".
										String tmp_md5=MD5.lowMD5("wyx_wxpyq_"+ListContact.list_model_id+ListContact.list_model_user);
										tmp_weburl = tmp_G_WebDomain+((pubapplication) getApplication()).c_wyx_mpmob_wxpyq+"?lmid="+ListContact.list_model_id+"&uid="+ListContact.list_model_user+"&c_ac="+tmp_md5;
									}else if (ListContact.list_model_lmlb==5){
										String tmp_G_WebDomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
										if (tmp_G_WebDomain.length() == 0) {
											tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										// If c_cur_infoshowfs is 1, the URL uses the query-string
										// form; otherwise it uses the path form, which gets
										// "_user~a<name>.html" appended further down.
										if (((pubapplication) getApplication()).c_cur_infoshowfs==1){
											tmp_weburl = tmp_G_WebDomain+ "/item/infa.asp?c_id="+ ListContact.list_model_wxid;
										}else{
											tmp_weburl = tmp_G_WebDomain+ "/item/infa_" + ListContact.list_model_wxid;
										}
										// For lmlb 5 and 6, the adapter's own row is changed to lb
										// "0" and isms 0, and these values then go into the share
										// extras.
										ListContact.list_model_lb="0";
										ListContact.list_model_isms=0;
									}else if (ListContact.list_model_lmlb==6){
										String tmp_G_WebDomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
										if (tmp_G_WebDomain.length() == 0) {
											tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										if (((pubapplication) getApplication()).c_cur_infoshowfs==1){
											tmp_weburl = tmp_G_WebDomain+ "/cyq/info.asp?c_id="+ ListContact.list_model_wxid;
										}else{
											tmp_weburl = tmp_G_WebDomain+ "/cyq/info_" + ListContact.list_model_wxid;
										}
										ListContact.list_model_lb="0";
										ListContact.list_model_isms=0;
									}else if (ListContact.list_model_lb.equalsIgnoreCase("2")) {
										//活动
										String tmp_G_WebDomain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
										if (tmp_G_WebDomain.length() == 0) {
											tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										if (((pubapplication) getApplication()).c_cur_infoshowfs==1){
											tmp_weburl = tmp_G_WebDomain+ "/huodong/info.asp?c_id="+ ListContact.list_model_id;
										}else{
											tmp_weburl = tmp_G_WebDomain+ "/huodong/info_" + ListContact.list_model_id;
										}
									}else{
										String tmp_G_WebDomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
										if (tmp_G_WebDomain.length() == 0) {
											tmp_G_WebDomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
										}
										if (((pubapplication) getApplication()).c_cur_infoshowfs==1){
											// For example, with domain D, id 12, user u7 and
											// name_lm X, the query form becomes
											// D/wenzhang/info.asp?c_id=12&c_zid=u7&c_app=aX, and
											// the path form becomes D/wenzhang/info_12_u7~aX.html.
											tmp_weburl = tmp_G_WebDomain
													+ "/wenzhang/info.asp?c_id="
													+ ListContact.list_model_id;
										}else{
											tmp_weburl = tmp_G_WebDomain
													+ "/wenzhang/info_"
													+ ListContact.list_model_id;
										}
									}
									// The lmlb 4 URL is already complete with its signature, so it
									// gets no user or app suffix.
									if (ListContact.list_model_lmlb!=4){ // 不识别微信朋友圈用户
										if (((pubapplication) getApplication()).c_cur_infoshowfs==1){
											if (((pubapplication) getApplication()).c_pub_cur_user.length()!=0){
												tmp_weburl=tmp_weburl+"&c_zid="+((pubapplication) getApplication()).c_pub_cur_user;
											}
											tmp_weburl = tmp_weburl+"&c_app=a"+getResources().getString(R.string.name_lm);
										}else{
											if (((pubapplication) getApplication()).c_pub_cur_user.length()!=0){
												tmp_weburl=tmp_weburl+"_"+((pubapplication) getApplication()).c_pub_cur_user;
											}
											tmp_weburl = tmp_weburl+"~a"+getResources().getString(R.string.name_lm);
											tmp_weburl = tmp_weburl+".html";
										}
									}
									tmp_bundle.putString("c_cur_url", tmp_weburl); // url
									tmp_bundle.putString("c_cur_user", "");
									tmp_bundle.putString("c_cur_username", "");
									tmp_bundle.putString("c_cur_userpic", "");
									tmp_bundle.putString("c_cur_usersex", "");
									tmp_bundle.putString("c_cur_area", "");
									tmp_bundle.putString("c_cur_areaname", "");
									tmp_bundle.putString("c_cur_wzgrade", "0"); //类型默认文章
									tmp_bundle.putInt("c_share", 1); // 分享定义，0不启用，1启用
									if (ListContact.list_model_pic==null){
										tmp_bundle.putString("c_share_pic", ""); //分享图
									}else{
										tmp_bundle.putString("c_share_pic", ListContact.list_model_pic); //分享图
									}
									// list_model_lb must be a decimal integer string, or
									// Integer.valueOf throws.
									tmp_bundle.putInt("c_share_sort", Integer.valueOf(ListContact.list_model_lb)); //分享类别
									tmp_bundle.putInt("c_share_ms", ListContact.list_model_isms); //广告定义
								}
								// In the UserAdSet branch the bundle is empty; the other branches
								// fill it above.
								intent.putExtras(tmp_bundle);
								startActivity(intent);
								closeloadshowpar(false);
						} else { // 网络不通
							((pubapplication) getApplication())
									.showpubToast(getResources().getString(
											R.string.net_message));
						}
					}
				}
			}
		});
		//列表滚动处理
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, if the first visible row is 12 and 8 rows are visible, the sum 20
				// equals the initial m_cur_listitemcount. Page 2 is then requested and the target
				// becomes 40. Because the test is for equality, a page shorter than 20 rows never
				// reaches the target, and no further page is requested.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if (lastInScreen > 0 && totalItemCount > 0) {
					if (lastInScreen == m_cur_listitemcount) {
						// 是否数据加载完成
						if (!endOfAlbums && m_cur_listitem != lastInScreen && ((pubapplication) getApplication()).isNetworkAvailable()) {
							m_cur_listitem = lastInScreen;
							rlay_userfeng_footer.setVisibility(View.VISIBLE);
							m_cur_listitemcount = m_cur_listitemcount + 20; // 最大的项目数
							// The page number is raised before the request and sent as the page
							// string.
							coefficient = coefficient + 1;
							load_Thread(2, 0, String.valueOf(coefficient));
						}
					}
				}
			}
			public void onScrollStateChanged(AbsListView arg0,
					int scrollState) {
			}
		});
		
		
		// The first load on opening runs with the overlay shown.
		load_Thread(1, 1, "1"); // 读取数据
	}
	/**
	 * Page number for the next request; a full refresh resets it to 1.
	 */
	private int coefficient = 1; // 页编号
	/**
	 * Runs on the UI thread from load_handler: it clears the adapter, resets all paging state and
	 * parses the page 1 XML into the adapter.
	 */
	private void refreshfenglistview(String p_get_xml_typea) {
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// c_pub_userjf_count must parse as a number; in mode 1 a positive value puts an extra
		// reward row ahead of the fetched rows.
		if (c_cur_fs==1 && Float.valueOf(((pubapplication) getApplication()).c_pub_userjf_count)>0){ // 个人蜂邦给予积分设置
			adapter.addFengListView(4, "0", "会员广告设置奖励积分",((pubapplication) getApplication()).c_pub_cur_user, "0", "100", "","","0",c_cur_fs);
		}
		// The parser choice must match the request code in load_Thread (mode 4 uses "29", mode 5
		// "44", mode 6 "41", all other modes "21"); change both together.
		if (c_cur_fs==4){ // 好友圈红包
			((pubapplication) getApplication()).webpyqhbdatatoxml(p_get_xml_typea,"20",c_cur_fs,adapter);
		}else if (c_cur_fs==5){ //项目留言信息
			((pubapplication) getApplication()).webxmlydatatoxml(p_get_xml_typea,"20",c_cur_fs,adapter);
		}else if (c_cur_fs==6){ //创业圈留言信息
			((pubapplication) getApplication()).webcyqlydatatoxml(p_get_xml_typea,"20",c_cur_fs,adapter);
		}else{
			((pubapplication) getApplication()).webfengbmdatatoxml(p_get_xml_typea,"20",c_cur_fs,adapter);	
		}
		// Read right after parsing, because the application field holds the end-of-data flag from
		// the last parse only.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		// The overlay is hidden at once here, and the MSG_LOADBK message also schedules a delayed
		// hide through closeloadshowpar(false).
		loadshowFramelayout.setVisibility(View.GONE);
		Message refreshmesage = new Message();
		refreshmesage.what = MSG_LOADBK;
		load_handler.sendMessage(refreshmesage); // 发送消息事件通知
	}
	/**
	 * Appends the parsed rows without resetting the paging state, then hides the footer shown by
	 * the scroll listener.
	 */
	private void refreshfengnextlistview(String p_get_xml_msg_a) {
		if (c_cur_fs==4){ // 好友圈红包
			((pubapplication) getApplication()).webpyqhbdatatoxml(p_get_xml_msg_a,"20",c_cur_fs,adapter);
		}else if (c_cur_fs==5){ // 项目留言信息
			((pubapplication) getApplication()).webxmlydatatoxml(p_get_xml_msg_a,"20",c_cur_fs,adapter);
		}else if (c_cur_fs==6){ //创业圈留言信息
			((pubapplication) getApplication()).webcyqlydatatoxml(p_get_xml_msg_a,"20",c_cur_fs,adapter);
		}else{
			((pubapplication) getApplication()).webfengbmdatatoxml(p_get_xml_msg_a,"20",c_cur_fs,adapter);	
		}
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_userfeng_footer.setVisibility(View.GONE);
	}
	
	/**
	 * 开线程读取数据
	 * @param tmp_lb 类别（1刷新列表），（2刷新下一行）
	 * @param tmp_isloadpar 是否加载阻止层
	 * @param tmp_page 页编号
	 */
	private void load_Thread(final int tmp_lb,final int tmp_isloadpar,final String tmp_page) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) { // 网络正常
			// Cleared before the worker starts, so an old response is not reused.
			cur_tmp_returnxml="";
			if (tmp_isloadpar==1){
				closeloadshowpar(true);  // 读取中进度条
			}
			//手动刷新取消列表上拉
			if (tmp_lb==1){
				// Only a full reload re-enables paging; a next-page load keeps the current
				// end-of-data flag.
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					// quit is called before loop, so loop returns at once and the worker thread
					// ends after sending its one message.
					Looper.prepare();
					Message refreshmesage = new Message(); // 定义一个消息传递对象
					refreshmesage.what = tmp_lb; // 消息对象内的属性
					Bundle c_load_bl = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2 ) {
						String weburl="21";
						if (c_cur_fs==4){
							weburl="29"; // 好友圈红包动作
						}
						if (c_cur_fs==5){
							weburl="44"; // 项目留言信息
						}
						if (c_cur_fs==6){
							weburl="41"; // 创业圈留言信息
						}
						// If the first response is empty, the same request is sent again with "1"
						// as the thirteenth argument, and that result is used even if it is also
						// empty.
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata(weburl,c_cur_linkid,c_tmp_whereuser,c_tmp_wheresort,"",c_tmp_wherems,"1","","","20",tmp_page,0,"","");
						if (cur_tmp_returnxml.length() < 1) { // 返回为空
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata(weburl,c_cur_linkid,c_tmp_whereuser,c_tmp_wheresort,"",c_tmp_wherems,"1","","","20",tmp_page,0,"1","");
						}
						c_load_bl.putString("msg_a",cur_tmp_returnxml);
						refreshmesage.setData(c_load_bl);
					}
					// load_handler was created on the main thread, so handling of this message
					// runs on the UI thread.
					load_handler.sendMessage(refreshmesage); // 发送消息事件通知
					Looper.myLooper().quit(); // 数据已发送，结束本线程消息循环
					Looper.loop();
				}
			}).start();
		}else{ // 否则提示网络打开问题
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));   // 提示网络不通
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it; here that is the
	 * Activity's main thread.
	 */
	private Handler load_handler = new Handler() { // 消息处理程序
		public void handleMessage(Message msg) { // 处理消息
			// Cases 1 and 2 match the tmp_lb values that load_Thread puts in msg.what.
			switch (msg.what) {
			case 1: // 刷新列表
				String tmp_return_xml_typea = msg.getData().getString("msg_a");
				refreshfenglistview(tmp_return_xml_typea); // 用getData()方法来取出传过来的值
				break;
			case MSG_LOADBK: //取消加载层
				closeloadshowpar(false);
				break;
			case 2: // 加载下一页
				String tmp_return_xml_msg_a = msg.getData().getString("msg_a");
				refreshfengnextlistview(tmp_return_xml_msg_a); // 用getData()方法来取出传过来的值
				break;
			}
		}
	};
	
	// 设置等候框
	private void closeloadshowpar(boolean setvar) {
		// Showing the overlay is immediate, while hiding it is delayed by 1000 ms.
		if (setvar) {
			loadshowFramelayout.setVisibility(View.VISIBLE); // 启用加载层
		} else {
			// 延时取消加载层
			new Handler().postDelayed(new Runnable() { // 设置定时器，延时1秒后调用
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE); // 取消加载层
				}
			}, 1000);
		}
	}
	
	
    @Override
    protected void onResume() {
        // Set before super.onResume so the pull layout uses this screen's height again after
        // returning from another screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // The analytics session opened here is closed in onPause.
        MobclickAgent.onResume(this);  
    } 
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * True from onSnapToTop until pull_dataloaded; while it is set, pull gestures do not change
	 * the hint text or the arrow.
	 */
	private boolean mInLoading;
	
    /**
     * 下拉刷新
     */
    @Override
    public void onPullOut() {
        if (mInLoading) {
            return;
        } else {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }
    @Override
    public void onPullIn() {
        if (mInLoading) {
            return;
        } else {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }
    @Override
    public void onSnapToTop() {
        // Keeps the action view open and swaps the arrow for the progress view, then starts the
        // reload through mHandler.
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            mHandler.sendEmptyMessage(MSG_LOADING );
        }
    }
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOADING: {
                	load_Thread(1, 1, "1"); // 读取数据
                    // MSG_LOADED fires one second after the reload starts, whether or not the
                    // fetch has finished, so the pull header is reset on a timer rather than when
                    // the data arrives.
                    this.sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                }

                case MSG_LOADED: {
                    pull_dataloaded();
                    break;
                }
            }
        };

    };
    /**
     * Closes the pull header and restores the arrow; if the user is still pulled out, it shows the
     * release hint again.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // Shows the refresh time from GetNowDate(2).
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));

        }
    }
    

}
