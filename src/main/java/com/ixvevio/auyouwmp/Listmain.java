package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
 * 文章、活动列表界面类 (c_in_wzsort: 文章分类). The other list screens extend it and change only
 * what they read (readlist/readrows), how a row is added (addlistrow) and what a row opens
 * (openrow); loading, paging by 20, pull to refresh and the no-record layer are the same.
 */
public class Listmain extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	pubapplication mApp;
	ListMasterAdapter adapter;		//行构造器所在的适配器 (simplerows 时为 null)
	BaseAdapter listadapter;
	List<Map<String, String>> list_rows = new ArrayList<Map<String, String>>();
	ListView mListView;
	TextView txt_listmain_title;
	TextView txt_listmain_add;
	FrameLayout flay_listmain_nodata;
	RelativeLayout rlay_listmain_footer;
	View loadshowFramelayout;

	String c_in_wzsort = "";
	String c_where_user = "";		//只读此会员的内容 (我的列表)
	int c_cur_lmlb = 1;				//行的栏目方式，3 表示自己的列表
	int c_cur_kind = 1;				//1 文章 2 活动 3 任务
	/**
	 * How many kinds the title button cycles through, starting at 1. With 2 it is 文章 and 活动 only;
	 * 3 adds 任务.
	 */
	int c_kind_count = 2;
	boolean c_need_net = true;
	/**
	 * Index 0 is unused, so a kind number is its own index.
	 */
	static final String[] KIND_NAMES = { "", "文章", "活动", "任务" };

	/**
	 * The page number last requested. Reset to 1 whenever the first page is shown.
	 */
	private int coefficient = 1;
	/**
	 * The row count at which the last next-page read started. onScroll fires many times at the
	 * same spot, and this stops repeat requests.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Rows expected once the pages asked for so far arrive: 20 per page.
	 */
	private int m_cur_listitemcount = 20;
	private boolean endOfAlbums = false;

	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * True only while a pull-to-refresh is running. It gates pull_dataloaded and a second refresh.
	 */
	private boolean mInLoading = false;

	//读取工作线程结束后显示读到的行: what 1 第一页, 2 下一页
	private Handler load_handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			showrows(msg.what, (List<Map<String, String>>) msg.obj);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);
		pubapplication.getInstance().addActivity(this);
		mApp = (pubapplication) getApplication();
		onInit();
		Bundle extras = getIntent().getExtras();
		// An empty Bundle lets each onInitList call getString without a null check.
		onInitList(extras == null ? new Bundle() : extras);
		// A subclass's onInitList may finish the screen. Nothing is then set up or read.
		if (isFinishing()) {
			return;
		}
		// Screens that called simplerows already have listadapter. adapter then stays null and
		// addlistrow is never used.
		if (listadapter == null) {
			listadapter = adapter = new ListMasterAdapter(null, this, mListView, null, loadshowFramelayout, "", mApp.c_pub_cur_displaymetrics, mApp);
		}
		mListView.setAdapter(listadapter);
		load_Thread(1, "1");
	}

	private void onInit() {
		loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.listmain_RLayout)).addView(loadshowFramelayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadshowFramelayout.setVisibility(View.GONE);
		txt_listmain_title = (TextView) findViewById(R.id.txt_listmain_title);
		txt_listmain_add = (TextView) findViewById(R.id.txt_listmain_add);
		flay_listmain_nodata = (FrameLayout) findViewById(R.id.flay_listmain_nodata);
		rlay_listmain_footer = (RelativeLayout) findViewById(R.id.rlay_listmain_footer);
		findViewById(R.id.img_listmain_return).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		txt_listmain_add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onaddclick();
			}
		});
		// TOP_SHOW_HEIGHT is static and shared by every screen. It is set again in onResume after
		// another screen may have changed it.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
		mListView = (ListView) findViewById(R.id.lview_listmain);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Positions past the rows read are ignored.
				if (position < list_rows.size()) {
					openrow(list_rows.get(position));
				}
			}
		});
		mListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//最后一行可见时读下一页
				if (firstVisibleItem + visibleItemCount == m_cur_listitemcount && !endOfAlbums
						&& m_cur_listitem != firstVisibleItem + visibleItemCount) {
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmain_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
					load_Thread(2, String.valueOf(coefficient));
				}
			}
		});
	}

	/** Reads the callers' extras and sets the title; Listmain: the article sort, articles first. */
	void onInitList(Bundle extras) {
		c_in_wzsort = extras.getString("c_in_wzsort", "");
		setkind(1);
	}

	/** Shows kind (文章/活动/任务): the title, and on the title-bar button the kind it switches to. */
	void setkind(int kind) {
		c_cur_kind = kind;
		// Lists restricted to one user are headed 我的.
		txt_listmain_title.setText((c_where_user.length() > 0 ? "我的" : "") + KIND_NAMES[kind]);
		// The button names the next kind, kind % c_kind_count + 1. With 2 kinds, 1 shows 活动 and 2
		// shows 文章; with 3 kinds, 3 wraps to 文章.
		txt_listmain_add.setText(KIND_NAMES[kind % c_kind_count + 1]);
		txt_listmain_add.setVisibility(View.VISIBLE);
	}

	/** The title-bar button: Listmain switches kind and reads its first page again. */
	void onaddclick() {
		setkind(c_cur_kind % c_kind_count + 1);
		//另一类的行用另一种布局：先清空，列表不再复用前一类的行
		list_rows.clear();
		adapter.clean();
		mListView.setAdapter(listadapter);
		load_Thread(1, "1");
	}

	/** Rows are shown as the text of key, one line each, instead of through ListMasterAdapter. */
	void simplerows(String key) {
		// Shows list_rows itself, so rows that showrows adds appear without a builder.
		listadapter = new SimpleAdapter(this, list_rows, R.layout.city_list_item_4, new String[] { key }, new int[] { R.id.txt_list_item_4 });
	}

	/** One page of the list as the server's XML (in the worker thread); retry "1" is the second try. */
	String readlist(String page, String retry) {
		// Kind 1 reads op 4, kind 2 op 6, and kind 3 op 24.
		String op = c_cur_kind == 2 ? "6" : c_cur_kind == 3 ? "24" : "4";
		// The article sort goes only with kind 1. "20" is the page size the paging counts on.
		return mApp.readwebbaikedata(op, c_cur_kind == 1 ? c_in_wzsort : "", c_where_user, "", "", "", "", "", "", "20", page, 0, retry, "");
	}

	/** One page of rows (in the worker thread): readlist, tried twice, through pubapplication's list parser. */
	List<Map<String, String>> readrows(String page) {
		String xml = readlist(page, "");
		// An empty reply is read once more with retry "1". A second empty reply gives no rows.
		if (xml.length() < 1) {
			xml = readlist(page, "1");
		}
		return pubapplication.webxmllists(xml);
	}

	/** Page page of the app's own table rows that sql (ending in LIMIT 20 OFFSET ?) selects, each a map by column. */
	List<Map<String, String>> readlocrows(String sql, String user, String page) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The sql takes two parameters in this order: user, then offset. Page "3" gives offset 40.
		// page must be digits.
		Cursor c = mApp.pub_mOpenHelper.getReadableDatabase().rawQuery(sql, new String[] { user, String.valueOf((Integer.valueOf(page) - 1) * 20) });
		while (c.moveToNext()) {
			Map<String, String> r = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// SQL NULL is stored as "", like a missing tag from the server.
				r.put(c.getColumnName(i), c.isNull(i) ? "" : c.getString(i));
			}
			rows.add(r);
		}
		c.close();
		return rows;
	}

	/** Adds a row of the current kind through its ListMasterAdapter builder. */
	void addlistrow(Map<String, String> r) {
		if (c_cur_kind == 1) {
			adapter.addBaiKeListView(1, v(r, "c_sort"), v(r, "c_id"), v(r, "c_uid"), v(r, "c_username"), v(r, "c_userpic"), v(r, "c_usersex"),
					v(r, "c_title"), v(r, "c_pic"), v(r, "c_cdate"), v(r, "c_count"), v(r, "c_top"), v(r, "c_desc"), v(r, "c_ms"),
					v(r, "c_kyjf"), v(r, "c_yyjf"), v(r, "c_area"), v(r, "c_areaname"), v(r, "c_isfx"), c_cur_lmlb);
		} else if (c_cur_kind == 2) {
			adapter.addHuoDongListView(2, v(r, "c_sort"), v(r, "c_id"), v(r, "c_uid"), v(r, "c_username"), v(r, "c_userpic"), v(r, "c_usersex"),
					v(r, "c_title"), v(r, "c_pic"), v(r, "c_cdate"), v(r, "c_sdate"), v(r, "c_edate"), v(r, "c_fs"), v(r, "c_count"),
					v(r, "c_desc"), v(r, "c_top"), v(r, "c_ms"), v(r, "c_kyjf"), v(r, "c_yyjf"), c_cur_lmlb);
		} else {
			// Kind 3 rows use row type 5. Tasks have no sex and no fourth text, so those go as "".
			adapter.addRenWuListView(5, v(r, "c_type"), v(r, "c_id"), v(r, "c_userno"), v(r, "c_username"), v(r, "c_userpic"), "",
					v(r, "c_title"), v(r, "c_rwpic"), v(r, "c_cdate"), "", v(r, "c_monery"), v(r, "c_price"), v(r, "c_count"),
					v(r, "c_num"), v(r, "c_top"), v(r, "c_audit"), v(r, "c_remark"), v(r, "c_http"), v(r, "c_wxid"), c_cur_lmlb);
		}
	}

	/** A tapped row: an article or an event opens its page, a task its task page. */
	void openrow(Map<String, String> r) {
		if (c_cur_kind == 1) {
			openinfo(mApp.c_cur_wzshow_domain, "/wenzhang/info", v(r, "c_id"), v(r, "c_sort"), v(r, "c_ms"));
		} else if (c_cur_kind == 2) {
			openinfo(mApp.c_cur_hdshow_domain, "/huodong/info", v(r, "c_id"), v(r, "c_sort"), v(r, "c_ms"));
		} else {
			Intent intent = new Intent(this, RenWuWebShow.class);
			Bundle b = new Bundle();
			b.putString("c_cur_url", infourl(mApp.c_cur_hdshow_domain, "/renwu/info", v(r, "c_id")));
			b.putInt("c_share", 1);
			b.putString("c_go_rwlb", v(r, "c_type"));
			b.putString("c_go_rwid", v(r, "c_id"));
			b.putString("c_go_rwuser", v(r, "c_userno"));
			b.putString("c_go_rwprice", v(r, "c_price"));
			b.putString("c_go_rwhttp", v(r, "c_http"));
			b.putString("c_go_rwwxid", v(r, "c_wxid"));
			// A non-numeric or empty c_top or c_audit is passed as 0.
			b.putInt("c_go_rwflag", mApp.isNum(v(r, "c_top")) ? Integer.valueOf(v(r, "c_top")) : 0);
			b.putInt("c_go_rwaudit", mApp.isNum(v(r, "c_audit")) ? Integer.valueOf(v(r, "c_audit")) : 0);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	/** The page of id under path on domain (the site's default when empty), in the address form c_cur_infoshowfs picks. */
	String infourl(String domain, String path, String id) {
		// Example with id 12, user u7: mode 1 gives …/wenzhang/info.asp?c_id=12&c_zid=u7&c_app=a…;
		// otherwise …/wenzhang/info_12_u7~a….html. With no user, the user part is left out.
		String url = (domain.length() == 0 ? mApp.c_pub_webdomain_m : domain) + path;
		String app = "a" + getResources().getString(R.string.name_lm);
		if (mApp.c_cur_infoshowfs == 1) {
			return url + ".asp?c_id=" + id + (mApp.c_pub_cur_user.length() != 0 ? "&c_zid=" + mApp.c_pub_cur_user : "") + "&c_app=" + app;
		}
		return url + "_" + id + (mApp.c_pub_cur_user.length() != 0 ? "_" + mApp.c_pub_cur_user : "") + "~" + app + ".html";
	}

	/** Opens the page of id under path on domain in the two-layer browser, shared as the row's kind sort and mode ms (1 paid). */
	void openinfo(String domain, String path, String id, String sort, String ms) {
		Intent intent = new Intent(this, coopwebmain.class);
		Bundle b = new Bundle();
		b.putString("c_cur_url", infourl(domain, path, id));
		b.putString("c_cur_user", "");
		b.putString("c_cur_username", "");
		b.putString("c_cur_userpic", "");
		b.putString("c_cur_usersex", "");
		b.putString("c_cur_area", "");
		b.putString("c_cur_areaname", "");
		b.putString("c_cur_wzgrade", "0");
		b.putInt("c_share", 1);
		b.putString("c_share_pic", "");
		// A non-numeric sort or mode shares as 0.
		b.putInt("c_share_sort", mApp.isNum(sort) ? Integer.valueOf(sort) : 0);
		b.putInt("c_share_ms", mApp.isNum(ms) ? Integer.valueOf(ms) : 0);
		intent.putExtras(b);
		startActivity(intent);
	}

	/** Opens a page in the simple browser, shared under title and text. */
	void openweb(String url, String title, String text) {
		Intent intent = new Intent(this, webmain.class);
		Bundle b = new Bundle();
		b.putInt("c_zoom", 0);
		b.putInt("c_share", 1);
		b.putString("c_cur_url", url);
		b.putString("c_share_url", url);
		b.putString("c_share_name", title);
		b.putString("c_share_text", text);
		intent.putExtras(b);
		startActivity(intent);
	}

	/** A row's value, "" when the reply has no such tag. */
	static String v(Map<String, String> r, String key) {
		// Never null, so callers may test length or equals directly.
		String value = r.get(key);
		return value == null ? "" : value;
	}

	/** A row's value, "" also for the server's "0" of an empty field. */
	static String v0(Map<String, String> r, String key) {
		return v(r, key).equals("0") ? "" : v(r, key);
	}

	/**
	 * Starts reading a page in a worker thread.
	 * @param tmp_lb 1 刷新列表 2 加载更多
	 * @param tmp_page 页码
	 */
	void load_Thread(final int tmp_lb, final String tmp_page) {
		// Local lists set c_need_net false and skip this check. With no network nothing is read,
		// and only the pull spinner is stopped.
		if (c_need_net && !mApp.isNetworkAvailable()) {
			mApp.showpubToast(getResources().getString(R.string.net_message));
			pull_dataloaded();
			return;
		}
		if (tmp_lb == 1) {
			// A fresh first page may page again after an earlier list ended.
			endOfAlbums = false;
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		new Thread(new Runnable() {
			public void run() {
				// readrows runs on this worker thread. Its rows reach showrows with what set to
				// tmp_lb.
				load_handler.sendMessage(load_handler.obtainMessage(tmp_lb, readrows(tmp_page)));
			}
		}).start();
	}

	private void showrows(int tmp_lb, List<Map<String, String>> rows) {
		// A first page replaces every row and resets the paging counters to one page of 20.
		if (tmp_lb == 1) {
			list_rows.clear();
			if (adapter != null) {
				adapter.clean();
			}
			coefficient = 1;
			m_cur_listitem = 0;
			m_cur_listitemcount = 20;
			//无记录提示
			flay_listmain_nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
		for (Map<String, String> r : rows) {
			list_rows.add(r);
			if (adapter != null) {
				addlistrow(r);
			}
		}
		//不足一页表示读完了
		endOfAlbums = rows.size() != 20;
		listadapter.notifyDataSetChanged();
		rlay_listmain_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// Only does something when a pull-to-refresh started the read.
		pull_dataloaded();
	}

	@Override
	protected void onResume() {
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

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
			mTimeText.setText(getString(R.string.note_update_at, mApp.GetNowDate(2)));
		}
	}

	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	public void onHide() {
	}

	public void onShow() {
	}

	public void onSnapToTop() {
		// A refresh still running is not started twice. mInLoading is cleared in pull_dataloaded.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			load_Thread(1, "1");
		}
	}
}
