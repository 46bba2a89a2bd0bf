/*
 * Shows a paged task list fetched from the web, with a filter menu, pull-to-refresh and load-more
 * on scroll. load_Thread runs the network read on a worker thread and sends the result to
 * load_handler: what=1 clears the adapter and fills it with the first page, and what=2 appends the
 * next page. Loads start from onInit, from menu choices, from pull-to-refresh (onSnapToTop, then
 * pull_mHandler), from scrolling to the current item threshold, and from onResume after an empty
 * first page. The filter fields and the paging counters are shared by all of these paths, so each
 * reload reuses the last chosen filter and sort.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示网站任务数据列表界面类
 */
public class ListmainRW extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	/**
	 * Shared by the list, the click handler and both refresh methods; refresresrwklistview clears
	 * it, refreshrwnextlistview appends to it.
	 */
	ListMasterAdapter adapter;
	ListView mListView;
	RelativeLayout rlay_listmainrw_footer;
	TextView txt_listmainrw_title;
	
	/**
	 * Overlay added over listmainrw_RLayout; closeloadshowpar(true) shows it at once, and
	 * closeloadshowpar(false) hides it one second later.
	 */
	private View loadshowFramelayout = null;		//载入进度帧布局要显示的内容
	private View menulistFramelayout = null;		//菜单帧布局要显示的内容
	private ListView listV_framemenulist = null;	//菜单帧布局内的 listView
	/**
	 * Menu rows: "db_a" is the label shown and "db_b" is the action code the item click parses.
	 * Row order equals menu position.
	 */
	List<Map<String, Object>> menulist_data = new ArrayList<Map<String, Object>>();
	/**
	 * Filter sent with every load; menu case 1 clears both fields, and cases 2 and 3 set the
	 * current user with "2" or "3".
	 */
	private String cur_tmp_where_user = "";	//当前要显示的用户
	private String cur_tmp_where_my = "";	//当前要显示的我的任务分类，2表示自己投过的，3表示自己未投的
	/**
	 * Set only in onInit: empty when c_cur_rw_readsort is "a", otherwise that value itself.
	 */
	private String c_cur_tmp_sort = "";
	/**
	 * Assigned on the worker thread; the UI thread gets the text through the message bundle, not
	 * through this field.
	 */
	private String cur_tmp_returnxml = "";
	
	/**
	 * Page number sent to the server: reset to 1 by a refresh and raised by one per scroll load,
	 * so the second load asks for page 2.
	 */
	private int coefficient = 1; 	//用于计算用户页码
	/**
	 * Holds the visible-end position that last triggered a load, so repeated onScroll calls at the
	 * same spot do not start a second load.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Item count at which the next page is requested: 20 first, then 40, 60 and so on, since pages
	 * hold 20 items.
	 */
	private int m_cur_listitemcount = 20;	//当前一定要显示的项目总数
	/**
	 * Taken from c_pub_tmp_boolean after each parse; while true, scrolling starts no more loads.
	 * Only a refresh load resets it to false.
	 */
	private boolean endOfAlbums = false;	//是否显示完了
	
	//读取列表数据时，处理数据库工作线程结束时要使用的常量
	private final int MSG_LOADBK = 99;
	
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	/**
	 * Created on the main thread with the no-argument constructor, so its messages run on the UI
	 * looper.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The stop message is queued one second later whether or not the network read has
			// finished, so the pull header closes on a timer.
			case MSG_LOADING:
				//刷新
				load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");
				//1秒后，发送消息停止刷新
				this.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};
	
	//申明一个处理消息类Handler型变量load_handler
	private Handler load_handler = new Handler() { 
		//重写方法handleMessage
		public void handleMessage(Message msg) 
		{ 
			// msg.what equals the tmp_lb passed to load_Thread, or MSG_LOADBK when sent by
			// refresresrwklistview.
			switch (msg.what) {
			case 1:	//(显示第一页)
				//取出数据
				Bundle bundle = msg.getData();
				String tmp_xml=bundle.getString("msg_a");
				//调用刷新，获取第一页
				refresrwklistview(tmp_xml);
				break;
			case 2:	//(显示下一页)
				//取出数据
				Bundle bundle2 = msg.getData();
				String tmp_xml2=bundle2.getString("msg_a");
				//调用刷新，追加下一页
				refreshrwnextlistview(tmp_xml2);
				break;
	        // closeloadshowpar(false) hides the overlay after a further one-second delay.
	        case MSG_LOADBK:	//读取完数据库后或工作线程结束后
	    		closeloadshowpar(false);	//关闭载入进度条
	            break;
			}
		} 
	};
	
	/**
	 * Set on the worker thread when the first page comes back empty; onResume clears it and
	 * retries the load.
	 */
	private boolean c_tmp_is_nolist_flag = false;	//是否加载完了列表为空标志
	
	/**
	 * True from onSnapToTop until pull_dataloaded runs; blocks a second refresh and keeps the pull
	 * callbacks from changing the header text.
	 */
	private boolean mInLoading = false;
	
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content view is set, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.listmainrw);
	    //将这个Activity加入到Application应用程序中统一管理
	    pubapplication.getInstance().addActivity(this);
	    // The thread policy logs disk and network access on the main thread; the VM policy ends
	    // the process when a SQLite object leaks.
	    if (android.os.Build.VERSION.SDK_INT > 10 ) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        } 
	    onInit();
    }

    /**
     * The loading overlay has to exist before the adapter is built below, because the adapter
     * receives it.
     */
    private void onInit() {
    	//当前用户为空时，检查数据表
    	if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
    		((pubapplication)getApplication()).checktablecolumn();
    	}    	
	    //获取载入进度帧布局
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout)findViewById(R.id.listmainrw_RLayout)).addView(loadshowFramelayout,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    //设置布局为不显示
	    loadshowFramelayout.setVisibility(View.GONE);
	    //获取菜单帧布局
	    menulistFramelayout = super.getLayoutInflater().inflate(R.layout.framemenulist, null);
	    ((RelativeLayout)findViewById(R.id.listmainrw_RLayout)).addView(menulistFramelayout,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    //设置布局为不显示
	    menulistFramelayout.setVisibility(View.GONE);
	    //按菜单数据初始化菜单
	    onListMenuInit();
	    // Footer shown only while a next page is loading; refreshrwnextlistview hides it again.
	    rlay_listmainrw_footer = (RelativeLayout)findViewById(R.id.rlay_listmainrw_footer);
	    rlay_listmainrw_footer.setVisibility(View.GONE);
	    txt_listmainrw_title = (TextView)findViewById(R.id.txt_listmainrw_title);
	    //设置手指往下拉时显示出的高度
	    PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        //设置下拉刷新布局
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainrw);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);	
	    
	    //获取返回图片用于绑定事件
	    ((ImageView)findViewById(R.id.img_listmainrw_return)).setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		//关闭Activity
	    		finish();
		    }
	    });	
	    //获取菜单图片用于绑定事件
	    ((RelativeLayout)findViewById(R.id.ray_listmainrw_menu)).setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		// With no logged-in user, the menu button opens the login screen instead of the
	    		// menu.
	    		if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
	    			//打开用户登陆 界面
	    			Intent mIntent = new Intent();
	    			mIntent.setClass(ListmainRW.this, UserLogin.class);
	    			startActivity(mIntent);
	    		}else {
	    			if (menulistFramelayout.getVisibility()==View.GONE) {
	    				menulistFramelayout.setVisibility(View.VISIBLE);
	    			}else{
	    				menulistFramelayout.setVisibility(View.GONE);
	    			}
	    		}
	        }
	    });
	    
	    //获取提醒栏，用于绑定事件	
	    final FrameLayout flay_listmainrw_notice = (FrameLayout)findViewById(R.id.flay_listmainrw_notice);
	    //隐藏此项目
	    flay_listmainrw_notice.setVisibility(View.GONE);
	    // Builds the help URL from c_pub_cur_webmain_m, falling back to c_pub_webdomain_m when
	    // empty, then adds the help path, "?c_lm=" with name_lm and "&user=" with the current
	    // user.
	    flay_listmainrw_notice.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		String c_pub_tmp_txt = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
		    	if (c_pub_tmp_txt.length()==0){
		    		c_pub_tmp_txt = ((pubapplication)getApplication()).c_pub_webdomain_m;
		    	}
	    		callopenwebtwo(c_pub_tmp_txt + ((pubapplication)getApplication()).c_wyx_help_cssm+"?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication)getApplication()).c_pub_cur_user);
	    		//隐藏此项目
	    		flay_listmainrw_notice.setVisibility(View.GONE);
	    	}
	    });
	    //获取提醒栏关闭按钮用于绑定事件
	    ((ImageView)findViewById(R.id.img_listmainrw_noticedel)).setOnClickListener(new OnClickListener(){
	    	public void onClick(View v){
	    		//隐藏此项目
	    		flay_listmainrw_notice.setVisibility(View.GONE);
	        }
	    });
	    
	    mListView = (ListView) findViewById(R.id.lview_listmainrw);
	    // The adapter is given the loading overlay and the display metrics held by the application
	    // object.
	    adapter = new ListMasterAdapter(null, this, mListView, null, loadshowFramelayout, "", ((pubapplication)getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
	    mListView.setAdapter(adapter);
	    //给列表设置项目点击响应函数
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	    	  // A position equal to getCount is ignored. Only rows with a non-empty id and
	    	  // list_model_sort 5 open the detail screen.
	    	  if (position!=adapter.getCount()) {
    		  	//获取用户点击的项目中的一些内容
    		  	ListViewModel object = (ListViewModel) adapter.getItem(position);
    			//用户点击的列表项目里有id说明有内容登陆的
    			if (object.list_model_id.length()>0 && object.list_model_sort == 5) {
    	  			//调用Intent，显示一个 显示网络地址列内容的Activity
    	    		if (((pubapplication)getApplication()).isNetworkAvailable()) {
    	    			//显示载入进度条
    	    			closeloadshowpar(true);
    	    			Intent intent = new Intent(); 
    		    		intent.setClass(ListmainRW.this, RenWuWebShow.class);
    		    		Bundle b = new Bundle();
    		    		//显示域名为空时用网站默认域名
    		    		String c_cur_domain = ((pubapplication)getApplication()).c_cur_hdshow_domain;
    		    		// An empty display domain falls back to the site's default domain.
    		    		if (c_cur_domain.length()==0) {
    		    			c_cur_domain = ((pubapplication)getApplication()).c_pub_webdomain_m;
    		    		}
    		    		String pub_share_url = "";
    		    		// With id 7, user u and name_lm L, mode 1 gives
    		    		// domain/renwu/info.asp?c_id=7&c_zid=u&c_app=aL; any other mode gives
    		    		// domain/renwu/info_7_u~aL.html. Without a user, the user part is left
    		    		// out.
    		    		if (((pubapplication)getApplication()).c_cur_infoshowfs==1) {
    		    			//拼装地址
    		    			pub_share_url = c_cur_domain + "/renwu/info.asp";
    						pub_share_url = pub_share_url + "?c_id="+object.list_model_id;
    						if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0) {
    							pub_share_url = pub_share_url + "&c_zid="+((pubapplication)getApplication()).c_pub_cur_user;
    						}
    						pub_share_url = pub_share_url + "&c_app=a"+getResources().getString(R.string.name_lm);		
    		    		}else {
    		    			//拼装地址
    		    			pub_share_url = c_cur_domain + "/renwu/info_"+object.list_model_id;
    		    			if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0) {
    		    				pub_share_url = pub_share_url + "_"+((pubapplication)getApplication()).c_pub_cur_user;
    		    			}
    		    			pub_share_url = pub_share_url + "~a"+getResources().getString(R.string.name_lm);
    		    			pub_share_url = pub_share_url + ".html";
    		    		}
    		    		b.putString("c_cur_url", pub_share_url);
	    		    	b.putInt("c_share", 1);
    		    		b.putString("c_go_rwlb", object.list_model_lb);
    		    		b.putString("c_go_rwid", object.list_model_id);
    		    		b.putString("c_go_rwuser", object.list_model_user);
    		    		b.putString("c_go_rwprice", object.list_model_price);
    		    		b.putString("c_go_rwhttp", object.list_model_http);
    		    		b.putString("c_go_rwwxid", object.list_model_wxid);
    		    		// list_model_istj and list_model_isfs must hold integer text, or
    		    		// Integer.valueOf throws NumberFormatException.
    		    		b.putInt("c_go_rwflag", Integer.valueOf(object.list_model_istj));
    		    		b.putInt("c_go_rwaudit", Integer.valueOf(object.list_model_isfs));
    	    			intent.putExtras(b);
    	    			startActivity(intent);
    	        		//关闭载入进度条
    	        		closeloadshowpar(false);
    	    		}
    	    		else
    	    		{
    	    			//提示信息
    	        		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	    		}
    			}
	    	  }
	      }
	    });
		//设置滑动停止处理
		mListView.setOnScrollListener(new OnScrollListener() {
	        public void onScrollStateChanged(AbsListView view, int scrollState) {

	        }
	        // With 20 items, reaching a visible end of 20 records 20, raises the threshold to 40,
	        // sets coefficient to 2 and requests page 2. Loads stop once endOfAlbums is true or
	        // the network is down.
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        	//如果最后一条项目可见,也就是到达最底部了,开始载入其它项目 
				if(firstVisibleItem+visibleItemCount>0 && totalItemCount>0 
					&& firstVisibleItem+visibleItemCount == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != (firstVisibleItem+visibleItemCount)
					&& ((pubapplication)getApplication()).isNetworkAvailable()){
					m_cur_listitem = firstVisibleItem+visibleItemCount;
					//显示更多项目提示
					rlay_listmainrw_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
		    	    //启动读取列表数据的工作线程
		    		load_Thread(2,0,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,String.valueOf(coefficient));
				}
			}
	    });
		//如果要读取 选择某样式的
		if (!((pubapplication)getApplication()).c_cur_rw_readsort.equalsIgnoreCase("0")) {
    		if(((pubapplication)getApplication()).c_cur_rw_readsort.equalsIgnoreCase("a")) {
    			c_cur_tmp_sort = "";
    		}else {
    			c_cur_tmp_sort = ((pubapplication)getApplication()).c_cur_rw_readsort;
    		}
    		//改为读任务数据的工作线程
    		load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");
		}
    }
	

	/**
	 * 按菜单数据初始化菜单
	 */
	private void onListMenuInit() {
		//获取菜单关闭文本项并绑定事件
		TextView txt_no_framemenulist=(TextView)menulistFramelayout.findViewById(R.id.txt_no_framemenulist);
		txt_no_framemenulist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menulistFramelayout.setVisibility(View.GONE);
		    }
		});
		//找到菜单对象
		listV_framemenulist = (ListView)menulistFramelayout.findViewById(R.id.listV_framemenulist);
	    //初始化此菜单
		listV_framemenulist.setAdapter(new SimpleAdapter(this, getmenuData(), R.layout.city_list_item_4, new String[]{ "db_a"},new int[]{R.id.txt_list_item_4}));
	    //设置菜单响应函数
		listV_framemenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) { 
	    	  // Parses the row's "db_b" string; the case numbers below must match the codes set in
	    	  // getmenuData.
	    	  int tmp_action = Integer.valueOf(menulist_data.get(position).get("db_b").toString());
			switch(tmp_action){
				case 1: //所有任务
					// Cases 1 to 3 change the title and the filter, then reload page 1 with the
					// current sort.
					txt_listmainrw_title.setText(menulist_data.get(position).get("db_a").toString());
					cur_tmp_where_user = "";
					cur_tmp_where_my = "";
	  				//如果允许读才读取数据，因为可能要读 选择某样式的
					if (!((pubapplication)getApplication()).c_cur_rw_readsort.equalsIgnoreCase("0")) {
			    	    //启动读取列表数据的工作线程
			    		load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");	
					}
					break;
				case 2: //我投稿过的任务列表
					txt_listmainrw_title.setText(menulist_data.get(position).get("db_a").toString());
					cur_tmp_where_user = ((pubapplication)getApplication()).c_pub_cur_user;
					cur_tmp_where_my = "2";
	    	        //初始化工作线程,列出任务
	    	        load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");
					break;
				case 3: //我未有投稿的任务列表
					txt_listmainrw_title.setText(menulist_data.get(position).get("db_a").toString());
					cur_tmp_where_user = ((pubapplication)getApplication()).c_pub_cur_user;
					cur_tmp_where_my = "3";
	    	        //初始化工作线程,列出任务
	    	        load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");
					break;
				case 4: //我已发布的任务列表
					Intent my_mIntent = new Intent(ListmainRW.this, ListmainMy.class);
	    		    startActivity(my_mIntent);
					break;
				case 5: //我要发布新任务
					Intent rwadd_mIntent = new Intent(ListmainRW.this, RenWuAdd.class);
	    		    startActivity(rwadd_mIntent);
					break;
				case 6: //帮助说明
					String c_pub_tmp_txt = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
					if (c_pub_tmp_txt.length()==0) {
						c_pub_tmp_txt = ((pubapplication)getApplication()).c_pub_webdomain_m;
					}
					c_pub_tmp_txt = c_pub_tmp_txt + ((pubapplication)getApplication()).c_wyx_help_lctwo+"?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication)getApplication()).c_pub_cur_user;
					// Opens the plain web screen with zoom and sharing off.
					callopenweb(c_pub_tmp_txt,0,0,"","","",0);
					break;
			}
				//隐藏菜单
				menulistFramelayout.setVisibility(View.GONE);
	      } 
	    });
	}
	
	/**
	 * 从自定义列表视图返回数据
	 * @return 列表数据
	 */
	private List<Map<String, Object>> getmenuData() {
		// The click handler reads rows by position, so adding, removing or reordering rows must
		// keep the "db_b" codes in step with its switch.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("db_a", "所有任务");
		map.put("db_b", "1");
		menulist_data.add(map);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("db_a", "我投稿过的任务");
		map2.put("db_b", "2");
		menulist_data.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("db_a", "我未投稿的任务");
		map3.put("db_b", "3");
		menulist_data.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("db_a", "我已发布的任务");
		map4.put("db_b", "4");
		menulist_data.add(map4);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("db_a", "我要发布任务");
		map5.put("db_b", "5");
		menulist_data.add(map5);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("db_a", "帮助说明");
		map7.put("db_b", "6");
		menulist_data.add(map7);
		// Returns the field itself, so the SimpleAdapter and the click handler share one list.
		// Each call appends six more rows.
		return menulist_data;
	}

    /**
     * 刷新列表拿到的数据
     * @param xml	//刷新列表读到的数据
     */
    private void refresrwklistview(String xml){
		//清除先
		adapter.clean();
		//复位当前页码等
		coefficient = 1;
		// Resetting the counters makes scroll paging start again from page 2 after the new first
		// page.
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		//调用应用类的数据解析程序
		((pubapplication)getApplication()).webrenwudatatoxml(xml, "20", 1, adapter);
		//是否显示完了
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
		//刷新一下列表，使能够立即起效
		adapter.notifyDataSetChanged();
		//隐藏载入进度
		loadshowFramelayout.setVisibility(View.GONE);
		// 通知handler读取数据已完成，关闭载入进度条
		Message message = new Message();
		// The overlay was already hidden on the line above; MSG_LOADBK then schedules one more
		// hide one second later.
		message.what = MSG_LOADBK;
		load_handler.sendMessage(message);
    }
    
    /**
     * 读下一页后刷新列表
     * @param xml	//刷新列表读到的xml数据
     */
    private void refreshrwnextlistview(String xml){
			//调用应用类的数据解析程序
			((pubapplication)getApplication()).webrenwudatatoxml(xml, "20", 1, adapter);
			//是否显示完了
			endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
			//刷新一下列表，使能够立即起效
			adapter.notifyDataSetChanged();
			//隐藏加载更多的文字提示
			rlay_listmainrw_footer.setVisibility(View.GONE);
    }

	/**
	 * * 启动读取列表数据的工作线程
	 * @param tmp_lb 表示1刷新列表 2加载更多
	 * @param tmp_showloading 是否显示加载中
	 * @param tmp_sort 风格
	 * @param tmp_user 表示会员，如果是我的内容则表示会员号
	 * @param tmp_my 表示的是 是否是我的，2表示自己投过的，3表示自己未投的
	 * @param tmp_page 当前页码
	 */
	private void load_Thread(final int tmp_lb,int tmp_showloading,final String tmp_sort,String tmp_user,final String tmp_my,final String tmp_page) {
		//检查网络是否可用
    	if (((pubapplication)getApplication()).isNetworkAvailable()) {
    		//读取列表数据初始化为第一页的工作线程
    		cur_tmp_returnxml = "";
    		//显示载入进度条
    		if (tmp_showloading==1) {
    			// A tmp_showloading value other than 1 leaves the overlay as it is.
    			closeloadshowpar(true);
    		}
    		//表示是否没数据标志先复位
    		if (tmp_lb==1) {
    			//已经读完标志
    			endOfAlbums = false;
    		}
    		// 需要在run()方法中真正调用WebService
    		Thread mThread = new Thread(new Runnable() { 
    			// Captured values are final copies taken at call time, but the user filter is read
    			// from the field cur_tmp_where_user when the thread runs.
    			public void run() { 
    				// The worker thread prepares a Looper and quits it after sending, so the closing
    				// Looper.loop() returns and the thread finishes.
    				Looper.prepare();
    	            Message message = new Message();
    	            message.what = tmp_lb;
    	            Bundle bundle = new Bundle();
	    			if (tmp_lb==1 || tmp_lb==2) { //表示读取任务列表
	    				//读取任务列表数据，用户取当前的 cur_tmp_where_user
    					cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("24",tmp_sort,cur_tmp_where_user,"","","",tmp_my,"","","20",tmp_page,0,"","");
    					//如果读取不到数据，那就再读一次
    					if (cur_tmp_returnxml.length()<1) {
    						//再读
    						cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("24",tmp_sort,cur_tmp_where_user,"","","",tmp_my,"","","20",tmp_page,0,"1","");
        				}
    					bundle.putString("msg_a", cur_tmp_returnxml);
    		            message.setData(bundle);
    		            //如果列表为空，那设置标志
    		            if (tmp_lb==1 && cur_tmp_returnxml.length()==0) {
    		            	// Only an empty first page sets the flag; an empty next page just
    		            	// leaves the list as it is.
    		            	c_tmp_is_nolist_flag = true;
    		            }
    	    		}
    	            // 发送消息 通知handler刷新列表
    	            load_handler.sendMessage(message);
                    // Quitting before loop() makes loop() return at once, so the thread ends after
                    // the send.
                    Looper.myLooper().quit();
                    Looper.loop();
               }
            }); 
    		mThread.start(); 
    	}
    	else
    	{
    		//提示信息
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}
    }
	
	/**
	 * 调用打开webview的双层页面WEB浏览器
	 * @param tmp_url 要打开网址
	 */
	private void callopenwebtwo(String tmp_url) {
		//调用Intent，显示一个 显示网址内容的Activity
		if (((pubapplication)getApplication()).isNetworkAvailable()) {
			//显示载入进度条
			closeloadshowpar(true);
			// This screen gets an empty user profile, grade "0" and sharing off; only the URL
			// carries data.
			Intent intent = new Intent(); 
    		intent.setClass(ListmainRW.this, coopwebmain.class);
    		Bundle b = new Bundle();
    		b.putString("c_cur_url", tmp_url);
    		b.putString("c_cur_user", "");
    		b.putString("c_cur_username", "");
    		b.putString("c_cur_userpic", "");
    		b.putString("c_cur_usersex", "");
    		b.putString("c_cur_area", "");
    		b.putString("c_cur_areaname", "");
    		b.putString("c_cur_wzgrade", "0");
    		b.putInt("c_share", 0);
    		b.putString("c_share_pic", "");
    		b.putInt("c_share_sort", 0);
    		b.putInt("c_share_ms", 0);
    		intent.putExtras(b);
			startActivity(intent);
    		//关闭载入进度条
    		closeloadshowpar(false);
		}
		else
		{
    		//提示信息
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * 调用打开webview的简单单一个页面WEB浏览器
	 * @param tmp_url 要打开网址
	 * @param c_zoom 是否允许缩放
	 * @param c_share 是否允许分享
	 * @param c_share_url 表示要分享的地址
	 * @param c_share_name 表示要分享的标题
	 * @param c_share_txt 表示要分享的内容
	 * @param c_title  显示文字title
	 */
	private void callopenweb(String tmp_url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_txt,int c_title) {
		//调用Intent，显示一个 显示网址内容的Activity
		if (((pubapplication)getApplication()).isNetworkAvailable()) {
			//显示载入进度条
			closeloadshowpar(true);
			Intent intent = new Intent(); 
    		intent.setClass(ListmainRW.this, webmain.class);
    		Bundle b = new Bundle(); //存放数据 
    		b.putInt("c_zoom", c_zoom); //网址是否允许缩放
    		b.putInt("c_share", c_share); //网址是否允许分享
    		b.putString("c_cur_url", tmp_url); //要显示的网址
    		b.putString("c_share_url", c_share_url); //要分享的网址
    		b.putString("c_share_name", c_share_name); //要分享的标题
    		b.putString("c_share_text", c_share_txt); //要分享的说明
    		intent.putExtras(b); 
			startActivity(intent);
    		//关闭载入进度条
    		closeloadshowpar(false);
		}
		else
		{
    		//提示信息
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	* 用于关闭加载中的进度条
	 * @param isopen  是否显示
	 */
	private void closeloadshowpar(boolean isopen) {
		// The delayed hide uses a Handler on the calling thread's looper, so this must be called
		// from a thread with a looper, as the UI thread is.
		if (isopen) {
			//显示正在载入提示
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else {
			//等1秒隐藏正在载入提示
			new Handler().postDelayed(new Runnable() {
				public void run() {
					//关闭提示
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	/**
	 * The TOP_SHOW_HEIGHT value and the empty-list retry both run before super.onResume.
	 */
	@Override
	protected void onResume() {
		//设置手指往下拉时显示出的高度
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		
		//如果没数据显示，按加载处理
		if (c_tmp_is_nolist_flag) {
			// Clearing the flag first means one empty result leads to at most one retry per
			// resume.
			c_tmp_is_nolist_flag = false;
			load_Thread(1,1,c_cur_tmp_sort,cur_tmp_where_user,cur_tmp_where_my,"1");
		}
		
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}  
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 
	
    @SuppressWarnings("deprecation")
	private void pull_dataloaded() {
	    // Does nothing unless a pull refresh is active. It closes the header, puts the arrow back,
	    // and picks the text from whether the list is still pulled out.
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
	        // The refresh time text comes from GetNowDate(2) in the application object.
	        mTimeText.setText(getString(R.string.note_update_at,((pubapplication)getApplication()).GetNowDate(2)));
	    }
	}

	/**
	 * Pulled back in: the arrow turns down, unless a refresh is running.
	 */
	public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
	}
	
	/**
	 * Pulled past the threshold: the arrow turns up and the text tells the user to release to
	 * refresh.
	 */
	public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

	/**
	 * No action is needed when the header hides or shows.
	 */
	public void onHide() {

	}

	public void onShow() {

	}


	/**
	 * Starts a refresh only once per pull: it switches the header to the spinner and sends
	 * MSG_LOADING, which loads page 1 and closes the header after one second.
	 */
	public void onSnapToTop() {
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
    		pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
	}

}
