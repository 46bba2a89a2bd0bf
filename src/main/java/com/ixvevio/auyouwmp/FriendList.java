/*
 * Shows a paged list of picture entries for the user whose number arrives in the intent extras,
 * letting that same logged-in user delete an entry by long-press or add one through UserPhotoAdd.
 * onCreate reads the extras, may redirect to UserLogin, then oninit builds the adapter and
 * listeners and oninit_event wires the buttons and starts the first load. Each network step runs
 * in load_Thread on a new thread, which posts a Message whose what equals the request kind to
 * load_handler on the main thread. The handler parses XML replies into the adapter or reloads
 * after deletes. The paging counters and the pending delete id and picture are fields shared by
 * the scroll listener, the worker thread and the handler.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//显示好友列表///
public class FriendList extends Activity {
	// 变量//
	String c_afferent_userno = "";
	String c_afferent_username = "";
	String c_afferent_usersex = "";
	String c_afferent_userlogo = "";
	String c_afferent_title = "";
	/**
	 * Copied from c_afferent_userno by readuserinfodataxml and sent as c_uid in every list
	 * request, so it must be set before the first page loads.
	 */
	String c_cur_userlist = "";
	String c_cur_click_linkid = "";
	String c_cur_click_uid = "";

	private int c_cur_photo_frist = 0;        //是否第一次显示
	/**
	 * Holds the last raw reply written by the worker thread for kinds 3 and 4.
	 */
	private String cur_tmp_returnxml = "";    //返回XML
	/**
	 * Page number for scroll loads: raised before each next-page request and lowered again by
	 * refreshhyxclistview when that page fails to parse.
	 */
	private int coefficient = 1;              //页码
	/**
	 * Visible end position that last triggered a page load, kept so the same scroll position does
	 * not fire twice; the camera button also compares it with the picture limit.
	 */
	private int m_cur_listitem = 0;           //listview当前值
	/**
	 * Row count at which the next page is requested; it starts at 20 and grows by 20 per page,
	 * matching the page size of 20 sent to the server.
	 */
	private int m_cur_listitemcount = 20;     //需加载的listview值
	/**
	 * Set once a reply's date_count differs from the requested size, which stops further scroll
	 * loads until page 1 is reloaded.
	 */
	private boolean endOfAlbums = false;      //是否已到结尾

	private View loadshowFramelayout = null;  //虚化
	private LinearLayout lay_mddrankinglist_nopic; //无相册
	/**
	 * Set by deluserphotoselect before the delete dialog and read by the worker thread for kind 4.
	 */
	private String tmp_curdelid;              //删除临时值id
	private String tmp_curdelpic;             //删除临时值pic
	//检索列表//
	private final int RETURN_TAKEAPHOTOS_CODE=1023;
	EditText txt_framelistview_msg;

	private ListView listV_framelistview = null;
	ListView mListView;
	JieBanListAdapter adapter;//数据适配
	List<Map<String, Object>>lylist_data = new ArrayList<Map<String,Object>>();
	ProgressBar pro_mddrankinglist_load;//滚动等待提示
	SimpleAdapter ly_adapter;
	int c_afferent_sort;
	FrameLayout flay_mddrankinglist_hint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mddrankinglist);
		pubapplication.getInstance().addActivity(this);
		
		// On API levels above 10, disk and network access on the main thread is only logged, but a
		// leaked SQLite object kills the process.
		if (Build.VERSION.SDK_INT > 10 ) {
			 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					 .detectDiskReads()
					 .detectDiskWrites()
					 .detectNetwork()
					 .penaltyLog()
					 .build());
			 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					 .detectLeakedSqlLiteObjects()
					 .penaltyLog()
					 .penaltyDeath()
					 .build());
		}

		// The launching intent must carry an extras bundle; c_afferent_userno must be non-null
		// because the long-press handler calls length() on it.
		Bundle extras_t = getIntent().getExtras();
		c_afferent_userno = extras_t.getString("c_go_userno");
		c_afferent_username = extras_t.getString("c_go_username");
		c_afferent_usersex = extras_t.getString("c_go_usersex");
		c_afferent_userlogo = extras_t.getString("c_go_userlogo");
		c_afferent_sort = extras_t.getInt("c_go_lb");
		c_afferent_title = extras_t.getString("c_go_title");
		TextView txt_mddrankinglist_title = (TextView)this
				.findViewById(R.id.txt_mddrankinglist_title);
		flay_mddrankinglist_hint = (FrameLayout) this.findViewById(R.id.flay_mddrankinglist_hint);
		TextView txt_mddrankinglist_hint = (TextView)this
				.findViewById(R.id.txt_mddrankinglist_hint);
		txt_mddrankinglist_title.setText(c_afferent_title);
		txt_mddrankinglist_hint.setText("提示：长按列表边上空白处可删除(高级名片可传20张图片)");
		// Sort value 2 opens without a login check; any other value needs a current user,
		// otherwise UserLogin is started and this screen finishes.
		if(c_afferent_sort != 2) {
			if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
				// 跳转登陆//
				Intent intent = new Intent();
				intent.setClass(FriendList.this, UserLogin.class);
				startActivity(intent);
				FriendList.this.finish();
			} else {
				oninit();
				oninit_event();
			}
		}else{
			oninit();
			oninit_event();
		}

	}

	private void oninit() {
		// The overlay sits over the whole layout and stays hidden until closeloadshowpar(true)
		// shows it during a load.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//虚化
		RelativeLayout pubdetailRLayout = (RelativeLayout) this.findViewById(R.id.mddrankinglist_RLayout);
		pubdetailRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		pro_mddrankinglist_load = (ProgressBar) this
				.findViewById(R.id.pro_mddrankinglist_load);
		mListView = (ListView) this
				.findViewById(R.id.mddrankinglist_listview);
		adapter = new JieBanListAdapter(null,this,mListView,null,loadshowFramelayout,
				((pubapplication) getApplication()).c_pub_cur_user,"",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,
				((pubapplication) getApplication()));
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Example: with the threshold at 20, firstVisibleItem 12 plus 8 visible rows
				// equals 20, so m_cur_listitem becomes 20, the threshold 40, coefficient 2, and
				// page "2" loads with only the progress bar, not the overlay.
				if ((firstVisibleItem + visibleItemCount > 0)
						&& (totalItemCount > 0)) {
					if ((firstVisibleItem + visibleItemCount == m_cur_listitemcount)
							&& !endOfAlbums
							&& m_cur_listitem != firstVisibleItem
							+ visibleItemCount) {
						m_cur_listitem = firstVisibleItem + visibleItemCount;
						pro_mddrankinglist_load.setVisibility(View.VISIBLE);
						m_cur_listitemcount += 20;
						coefficient++;
						load_Thread(3, 0, "", String.valueOf(coefficient));
					}
				}
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Delete is offered only for rows with an id and when a user number was passed in;
				// returning false leaves the event unconsumed.
				JieBanListModel data1 = (JieBanListModel)adapter.getItem(position);
				if(data1.list_jbmodel_jbid.length() != 0 && c_afferent_userno.length() != 0) {
					deluserphotoselect(data1.list_jbmodel_jbid,data1.list_jbmodel_pic);
				}
				return false;
			}
		});
	}

	private void oninit_event() {
		ImageView btn_mddrankinglist_return = (ImageView) this
				.findViewById(R.id.btn_mddrankinglist_return);
		btn_mddrankinglist_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FriendList.this.finish();
			}
		});

		ImageView btn_mddrankinglist_refresh = (ImageView) this
				.findViewById(R.id.btn_mddrankinglist_refresh);
		btn_mddrankinglist_refresh.setImageResource(R.drawable.nav_camera);
		btn_mddrankinglist_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// VIP values 1, 2, 5 and 6 set the application-wide grade to "1", which raises the
				// limit from 6 to 20 pictures.
				if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ) {
					((pubapplication)getApplication()).c_pub_cur_mpgrade = "1";
				}
				int m_cur_total = 6;
				if(((pubapplication)getApplication()).c_pub_cur_mpgrade.equalsIgnoreCase("1")) {
					m_cur_total = 20;
				}
				// The limit is checked against m_cur_listitem, the position of the last scroll
				// trigger, not the adapter's row count.
				if(m_cur_listitem <= m_cur_total) {
					photoactivity("");	//相册
				}else{
					((pubapplication)getApplication()).showpubDialog(FriendList.this, "", "对不起,目前支持" + m_cur_total + "张图片!");
				}

			}
		});
		// Hidden here; readwebfriendlisttoxml shows it when the reply's t_count is "0", and
		// tapping it opens the add screen.
		lay_mddrankinglist_nopic = (LinearLayout)findViewById(R.id.lay_mddrankinglist_nopic);
		lay_mddrankinglist_nopic.setVisibility(View.GONE);
		lay_mddrankinglist_nopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photoactivity("");//相册
			}
		});
		// Kind 2 copies the user number into c_cur_userlist on the worker thread; the handler then
		// clears the adapter and requests page 1, so the user id is in place before the first list
		// request.
		load_Thread(2, 1, "", "1");
	}

	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created as a field while the activity is constructed on the main thread, so messages
			// from worker threads are handled on the main thread where views may be touched.
			switch (msg.what) {
				case 1:
				// After kind 2 completes, the list is rebuilt from page 1 with the overlay shown.
				case 2:
				{
					adapter.clean();
					load_Thread(3, 1, "", "1");
				}
				break;
				case 3:
				{
					// A list reply arrives as the msg_a string; an empty string means both tries
					// failed and makes the parse fail.
					Bundle b1 = msg.getData();
					String m1 = b1.getString("msg_a");
					refreshhyxclistview(m1);
				}
				break;
				case 4://删除
				{
					Bundle b1 = msg.getData();
					String m1 = b1.getString("msg_a");
					// "0" means the file delete did not return "1", "1" means both file and record
					// were removed, and an empty string means the record delete failed.
					if(m1.equalsIgnoreCase("0")){
						((pubapplication)getApplication()).showpubToast("对不起，图片文件删除失败！");
					}else if(m1.equalsIgnoreCase("1")){
						adapter.clean();
						load_Thread(3, 1, "", "1");
					}else{
						((pubapplication)getApplication()).showpubToast("对不起，图片删除失败1！");
					}
					// The overlay is hidden one second later whatever the delete result.
					closeloadshowpar(false);
				}
				break;
				case 10://关闭提示条
					closeloadshowpar(false);
					break;
			}
		}
	};

	private void refreshhyxclistview(String cur_returnxml_msg) {
		// A failed parse of a later page rolls the paging back: if page 3 fails, coefficient
		// returns to 2, the threshold drops by 20 and m_cur_listitem goes to 0 so the same scroll
		// can retry; a failed page 1 changes nothing.
		if (!readwebfriendlisttoxml(cur_returnxml_msg,"20",adapter) && coefficient > 1) {
			coefficient--;
			m_cur_listitemcount -= 20;
			m_cur_listitem = 0;
		}
		adapter.notifyDataSetChanged();
		pro_mddrankinglist_load.setVisibility(View.GONE);
		// Message 10 only schedules the overlay to be hidden after the delay in closeloadshowpar.
		Message message = new Message();
		message.what = 10;//关闭加载提示条
		load_handler.sendMessage(message);
	}

	//相册//
	private void photoactivity(String m_pic){
		// An empty picture path is passed for a new picture; a RESULT_OK reply clears and reloads
		// the list.
		Intent intent = new Intent();
		intent.setClass(FriendList.this, UserPhotoAdd.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_pic", m_pic); //网络图片
		intent.putExtras(bundle);
		startActivityForResult(intent,RETURN_TAKEAPHOTOS_CODE);
	}

	private void readuserinfodataxml() {
		c_cur_userlist = c_afferent_userno;
	}

	private String readwebfriendlistdata(String tmp_uid,String tmp_size,String tmp_page) {
		String tmp_returnxml = "";
		try {
			String tmp_c_ac = "";
			// The c_ac token is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and the
			// same date call result is sent as c_acdate alongside it.
			tmp_c_ac = MD5.lowMD5("PUBDATA_SALT_PLACEHOLDER_"+ ((pubapplication) getApplication()).GetNowDate(1));
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", "27");//好友列表
			params.put("c_sort", String.valueOf(c_afferent_sort));//排序
			params.put("c_uid", tmp_uid);//查询用户id
			params.put("i_num", tmp_size);//检索个数
			params.put("page", tmp_page);
			params.put("c_ac", tmp_c_ac);
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			tmp_returnxml = "";
			String m_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
			// An empty per-user domain falls back to the application's shared web domain.
			if(m_cur_user_domain.length() == 0) {
				m_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			tmp_returnxml = pubfunc.sendPostRequest(m_cur_user_domain +
							((pubapplication) getApplication()).c_read_pubxml_url,
					params, "utf-8", 6);
			// A reply of http_error_400 or any exception yields an empty string, which load_Thread
			// treats as failure and retries once.
			if(tmp_returnxml.equalsIgnoreCase("http_error_400")) {
				tmp_returnxml = "";
			}
		} catch (Exception e) {
			tmp_returnxml = "";
		}
		return tmp_returnxml;
	}

	private boolean readwebfriendlisttoxml(String cur_returnxml,String tmp_size,JieBanListAdapter m_adapter) {
		boolean m_t_return = true;
		String c_id_t = "";
		String c_name_t = "";
		String c_pic_t = "";
		String c_link_t = "";
		String c_username_t = "";
		String c_userpic_t = "";
		String c_usersex_t = "";
		String c_date_t = "";
		String c_plcount_t = "";

		String m_user_t = "";//总
		String m_user_d = "";//当前
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.parse(new ByteArrayInputStream((cur_returnxml.getBytes())));
			final Element xmlData = doc.getDocumentElement();
			// t_count and date_count must both exist and hold text; otherwise the null dereference
			// is caught and the whole page reports failure.
			m_user_t = xmlData.getElementsByTagName("t_count").item(0).getFirstChild().getNodeValue();
			m_user_d = xmlData.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			NodeList accounts_list = xmlData.getElementsByTagName("lists");
			if (accounts_list.getLength() > 0) {
				for (int i = 0; i < accounts_list.getLength(); i++) {
					Element account = (Element) accounts_list.item(i);
					c_id_t = readxmlnodevalue(account, "c_id");
					c_name_t = readxmlnodevalue(account, "c_name");
					c_pic_t = readxmlnodevalue(account, "c_pic");
					c_link_t = readxmlnodevalue(account, "c_uid");
					c_username_t = readxmlnodevalue(account, "c_username");
					c_userpic_t = readxmlnodevalue(account, "c_userpic");
					c_usersex_t = readxmlnodevalue(account, "c_usersex");
					c_date_t = readxmlnodevalue(account, "c_date");
					c_plcount_t = readxmlnodevalue(account, "c_plcount");
					//整理显示
					if(c_name_t.equalsIgnoreCase("无")){
						c_name_t = "";
					}
					if(c_username_t.equalsIgnoreCase("0")) {
						c_username_t = c_link_t;
					}
					if(c_userpic_t.length() <= 1) {
						c_userpic_t = ((pubapplication)getApplication()).c_pic_default_noperson;
					}
					if(c_usersex_t.equalsIgnoreCase("0")) {
						c_usersex_t = "女";
					}
					//存模块//
					m_adapter.addFriendListView(7,c_link_t,c_username_t,c_usersex_t,
							c_userpic_t,0,
							c_id_t,c_name_t,"",c_pic_t,
							"", "", c_date_t, c_plcount_t,"0",c_afferent_sort);
				}
				// The long-press hint becomes visible once a reply holds at least one row.
				flay_mddrankinglist_hint.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			return false;
		}
		//列表结束//
		try {
			// The strings are compared, not numbers: a page that reports 13 rows against the
			// requested "20" marks the end of the list.
			if (!tmp_size.equalsIgnoreCase(m_user_d)) {
				endOfAlbums = true;
			}
			//总记录数
			if(m_user_t.equalsIgnoreCase("0")) {
				lay_mddrankinglist_nopic.setVisibility(View.VISIBLE);
			}else{
				lay_mddrankinglist_nopic.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
		return m_t_return;
	}

	private String readxmlnodevalue(Element m_element, String m_tag) {
		// A missing tag makes item(0) null and throws, which fails the caller's whole parse; an
		// element without text yields an empty string.
		org.w3c.dom.Node m_node = m_element.getElementsByTagName(m_tag).item(0).getFirstChild();
		return m_node == null ? "" : m_node.getNodeValue();
	}

	//删除图片文件//
	private String deluserphotofile(String tmppic) {
		String returntmp = "";
		String cur_returnxml = "";
		String tmp_c_ac = "";
		// The token for a file delete is the lowercase MD5 of a fixed prefix plus the file name,
		// sent in the query string with the file name.
		tmp_c_ac = MD5.lowMD5("DELPIC_SALT_PLACEHOLDER_"+tmppic);
		String c_cur_picup_domain = ((pubapplication) getApplication()).c_cur_picup_domain;
		if(c_cur_picup_domain.length() == 0){
			c_cur_picup_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		try {
			cur_returnxml = pubfunc.getContent(c_cur_picup_domain +
					((pubapplication) getApplication()).c_del_pic_php+
					"?c_ac=" + tmp_c_ac + "&file="+tmppic, "utf-8", 6);
		} catch (Exception e) {
			cur_returnxml = "";
		}
		// Replies of 1 to 4 characters are cut to their last character, so a 3-character reply
		// ending in 1 becomes "1"; longer replies such as http_error_400 stay whole.
		if (cur_returnxml.length() > 0 && cur_returnxml.length() < 5) {
			cur_returnxml = cur_returnxml.substring(cur_returnxml.length() - 1);
		}
		if (cur_returnxml.equalsIgnoreCase("http_error_400")) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
		}else{
			if(cur_returnxml.equalsIgnoreCase("1")) {
				returntmp = "1";
			}
		}
		return returntmp;
	}

	private String deluserphotodata(String user_c_lb,String user_uid,String user_userno,String user_c_url) {
		String returntmp = "";
		String tmp_c_ac = "";
		String cur_returnxml = "";
		// The token mixes a fixed prefix, the category value and the current date, and the date is
		// also posted as c_acdate.
		tmp_c_ac = MD5.lowMD5("DELDATA_SALT_PLACEHOLDER_"+user_c_lb+((pubapplication) getApplication()).GetNowDate(1));
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb",user_c_lb);
		params.put("c_uid",user_uid);
		params.put("c_id",user_userno);
		params.put("c_pic",user_c_url);
		params.put("c_fs","1");
		params.put("c_ac",tmp_c_ac);
		params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
		String m_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		if(m_cur_user_domain.length() == 0){
			m_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		try {
			cur_returnxml = pubfunc.sendPostRequest(m_cur_user_domain +
							((pubapplication) getApplication()).c_del_pubdata_m_url,
					params, "utf-8", 12);
		} catch (Exception e) {
			cur_returnxml = "";
		}
		// The reply is trimmed and checked the same way as in deluserphotofile, so only a reply
		// ending in "1" counts as success.
		if (cur_returnxml.length() > 0 && cur_returnxml.length() < 5) {
			cur_returnxml = cur_returnxml.substring(cur_returnxml.length() - 1);
		}
		if (cur_returnxml.equalsIgnoreCase("http_error_400")) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
		}else{
			if(cur_returnxml.equalsIgnoreCase("1")) {
				returntmp = "1";
			}
		}
		return returntmp;
	}

	//////////// 删除相册//////////
	DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
		// Index 0 is the dialog's only item; the delete runs only when the logged-in user equals
		// the user whose list is shown, and nothing happens for another user.
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
					if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(c_afferent_userno)) {
						load_Thread(4, 1, "", "1");
					}
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有登陆，不能删除图片！");
				}
			}
		}
	};
	private void deluserphotoselect(String c_aa_id,String c_aa_pic) {
		// The id and picture are stored in fields because the dialog callback and the worker
		// thread read them later, not as arguments.
		this.tmp_curdelid = c_aa_id;
		this.tmp_curdelpic = c_aa_pic;
		String items_select[] = new String[1];
		items_select[0] = "删除图片";
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle("微营销")
				.setItems(items_select, userdel_select)
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create();
		dlg.show();
	}

	/**
	 * Kinds 2, 3 and 4 do work here and become the message's what value; the overlay is shown only
	 * when tmp_loadshow is 1.
	 */
	private void load_Thread(final int tmp_lb,int tmp_loadshow,String tmp_uid,final String tmp_page) {
		if(tmp_loadshow == 1) {
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				//传值//
				Bundle bundle = new Bundle();
				switch (tmp_lb) {
					case 2:
						readuserinfodataxml();
						break;
					case 3:
						// Page "1" resets all paging counters before the request, so every full
						// reload starts fresh with the threshold at 20.
						if(tmp_page.equalsIgnoreCase("1")){
							endOfAlbums = false;
							coefficient = 1;
							m_cur_listitem = 0;
							m_cur_listitemcount = 20;
						}
						cur_tmp_returnxml = readwebfriendlistdata(c_cur_userlist,"20",tmp_page);
						// An empty reply is retried once with the same arguments before it is
						// passed on.
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = readwebfriendlistdata(c_cur_userlist,"20",tmp_page);
						}
						bundle.putString("msg_a",cur_tmp_returnxml);
						message.setData(bundle);
						break;
					case 4:	//删除
						// The file is deleted first; the record is deleted only if that returned
						// "1", otherwise "0" is reported to the handler.
						cur_tmp_returnxml = deluserphotofile(tmp_curdelpic);//删除文件
						if(cur_tmp_returnxml.equalsIgnoreCase("1")){
							cur_tmp_returnxml = deluserphotodata("7",
									((pubapplication) getApplication()).c_pub_cur_user,tmp_curdelid,tmp_curdelpic);//删除数据
						}else{
							cur_tmp_returnxml = "0";
						}
						bundle.putString("msg_a", cur_tmp_returnxml);
						message.setData(bundle);
						break;
				}
				// The handler, bound to the main thread, receives the result and updates the views
				// there.
				load_handler.sendMessage(message);// 向Handler发送消息
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	private void closeloadshowpar(boolean m_t_cur) {
		// The overlay shows at once, but hiding it waits 1000 ms on a handler bound to the calling
		// thread.
		if(m_t_cur) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	@Override
	protected void onActivityResult(int reqCode,int resCode,Intent data) {
		// Only a successful return from UserPhotoAdd clears and reloads the list from page 1.
		if (reqCode == RETURN_TAKEAPHOTOS_CODE) {
			if(resCode == RESULT_OK) {
				adapter.clean();
				load_Thread(3, 1, "", "1");

			}
		}
		super.onActivityResult(reqCode, resCode, data);
	}

	@Override
	protected void onDestroy() {
		lylist_data.clear();
		super.onDestroy();
	}
}
