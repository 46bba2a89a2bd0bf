/*
 * Shows the submissions made for one task in a paged, pull-to-refresh list and, when the signed-in
 * user published the task, lets them tick submissions and approve or reject them in one batch.
 * Every network action goes through load_Thread, which does the HTTP work on a new thread and
 * posts a Message whose what code is the action; load_handler then rebuilds the list on the UI
 * thread, or starts a full reload after an audit or delete. List responses are XML parsed by
 * readwebrwgjdatatoxml into the shared adapter, and its page-size check sets endOfAlbums, which
 * gates loading the next page on scroll. The ticked submissions live in one comma-delimited string
 * that item clicks edit and the audit branch consumes and resets.
 */
package com.ixvevio.auyouwmp;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity is its own pull listener, so PullRefreshLayout drives the header through onPullOut,
 * onPullIn and onSnapToTop, and onSnapToTop starts a reload through pull_mHandler.
 */
public class RenWuGJList extends FragmentActivity implements
        PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    /**
     * The pull header codes are handled only by pull_handler, so MSG_LOADING can share the value 1
     * with load_renwugjlist, which only load_handler sees.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    /**
     * Action codes passed to load_Thread double as Message.what values for load_handler; 1 is a
     * full reload that resets paging, while 2 and 16 append a page to the current list.
     */
    private static final int load_renwugjlist = 1;
    private static final int load_renwugjlist_next = 2;
    private static final int load_renwugjlist_check = 3;
    private static final int c_id_rwgj_shpass = 4;
    private static final int c_id_rwgj_shno = 5;
    private static final int load_renwugjlist_more = 16;
    private static final int c_id_rwgj_del = 20;
    private static final int c_id_rwgj_delpic = 22;

    private IWXAPI weixin_api;

    private String c_cur_rw_id = ""; //任务ID
    private String c_cur_rw_user = ""; //发布任务的用户
    /**
     * Always starts and ends with a comma and holds one "id:user," entry per ticked row, so
     * ",12:u1,15:u2," means two rows are ticked; a lone comma means nothing is ticked.
     */
    private String c_tmp_rwgj_iduser_list = ","; //临时选中的记录ID和用户列表
    private String[] arr_ids; //稿件ID集合
    private String[] arr_users; //稿件用户集合

    private String cur_tmp_returnxml = ""; //返回的数据

    /**
     * onResume starts a full reload only while this is 0; it starts at 1, so the first load comes
     * from oninit instead.
     */
    private int i_cur_isread = 1; //为0时在onResume中重新加载

    /**
     * delwebdtdata picks the delete action from this: 1 deletes the submission, 2 only shows a
     * toast and 3 deletes the picture; with the starting value 0 no action runs.
     */
    private int sh_tmp_curdelly = 0; //删除类型
    private String tmp_curdelid;
    private String tmp_curdelpic;

    private pull_handler pull_mHandler;
    private load_handler load_handler;

    private TextView mTimeText;
    private TextView mActionText;
    private View mActionImage;
    private View mProgress;

    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    private PullRefreshLayout mPullLayout;
    ListMasterAdapter adapter;
    RelativeLayout rlay_renwugjlist_footer;
    ListView mListView;
    private int coefficient = 1; //当前页数
    /**
     * Holds the listEnd value that last started a page load, so repeated onScroll calls at the
     * same bottom position request that page only once.
     */
    private int m_cur_listitem = 0; //当前list是否到底部
    /**
     * The item count at which the next page is requested; it grows by 20 for each page because the
     * server is asked for 20 rows per page.
     */
    private int m_cur_listitemcount = 20; //当前操作列表数（分页递增）
    /**
     * Set from the parser's page-size check after each load; while true, scrolling to the bottom
     * does not request more pages.
     */
    private boolean endOfAlbums = false; //是否到底
    private boolean c_cur_tmp_boolean = false; //临时变量

    /**
     * A full-screen "loading" overlay laid over the main layout; shown when a load starts with
     * tmp_run_lb 1 and hidden when a full reload finishes.
     */
    private View loadshowFramelayout = null; //加载页面

    private final int MSG_LOADJB = 99;
    private final int  RETURN_ADD_CODE = 1001;

    /**
     * Expects the starting intent to carry the extras c_go_rwid (task id) and c_go_rwuser (task
     * publisher); without them getExtras returns null and the reads below fail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renwugjlist);
        pubapplication.getInstance().addActivity(this);
        // The thread policy only logs disk and network use on this thread, but the VM policy kills
        // the process when a leaked SQLite object is found.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
            // 检测处理 严格模式捕获 StrictMode.VmPolicy
            StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                    .build();
            StrictMode.setVmPolicy(vmpolicy);
        }
        // Without a signed-in user the screen opens the login page and closes itself.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent_login = new Intent();
            intent_login.setClass(this, UserLogin.class);
            startActivity(intent_login);
            finish();
        }
        Bundle bundle = this.getIntent().getExtras();
        c_cur_rw_id = bundle.getString("c_go_rwid");
        c_cur_rw_user = bundle.getString("c_go_rwuser");

        // The overlay is added with FILL_PARENT in both directions so it covers the whole screen,
        // then hidden until the first load calls closeloadshowpar(true).
        loadshowFramelayout = super.getLayoutInflater().inflate(
                R.layout.loadshow, null);
        RelativeLayout mainRLayout = (RelativeLayout) this
                .findViewById(R.id.renwugjlist_RLayout);
        mainRLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        oninit();
    }

    /**
     * Wires up the pull header, the toolbar buttons, the audit buttons and the list listeners,
     * then starts the first full load; it runs once, from onCreate.
     */
    private void oninit()
    {
        // TOP_SHOW_HEIGHT is read through the class, so it is shared by every PullRefreshLayout;
        // it is set again in onResume for the same reason.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120); //下拉刷新区域高度
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_dt_container);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        rlay_renwugjlist_footer = (RelativeLayout) findViewById(R.id.rlay_renwugjlist_footer);
        rlay_renwugjlist_footer.setVisibility(View.GONE);

        //创建处理
        pull_mHandler = new pull_handler();
        load_handler = new load_handler();

        TextView txt_renwugjlist_title = (TextView) findViewById(R.id.txt_renwugjlist_title);

        //返回
        ImageView btn_renwugjlist_back = (ImageView) findViewById(R.id.btn_renwugjlist_back);
        btn_renwugjlist_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //刷新
        ImageView btn_renwugjlist_refresh = (ImageView) findViewById(R.id.btn_renwugjlist_refresh);
        btn_renwugjlist_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                load_Thread(1, 1, "1");
            }
        });

        final FrameLayout flay_renwugjlist_hint = (FrameLayout) findViewById(R.id.flay_renwugjlist_hint);

        ImageView img_renwugjlist_hintdel = (ImageView) findViewById(R.id.img_renwugjlist_hintdel);
        img_renwugjlist_hintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_renwugjlist_hint.setVisibility(View.GONE);
            }
        });

        final RelativeLayout rlay_renwugjlist_sh = (RelativeLayout) findViewById(R.id.rlay_renwugjlist_sh);

        // Case-insensitive match of the task publisher with the signed-in user decides the mode:
        // the publisher gets the audit title and audit bar, anyone else sees only their own
        // submissions with the hint hidden.
        if (c_cur_rw_user.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_user)) { //是否是当前用户发布任务
            txt_renwugjlist_title.setText("稿件审核");
            rlay_renwugjlist_sh.setVisibility(View.VISIBLE);
        } else {
            txt_renwugjlist_title.setText("我的稿件");
            rlay_renwugjlist_sh.setVisibility(View.GONE);
            flay_renwugjlist_hint.setVisibility(View.GONE);
        }

        Button btn_renwugjlist_shyes = (Button) this.findViewById(R.id.btn_renwugjlist_shyes);
        btn_renwugjlist_shyes.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The empty list is "," with length 1; one ticked entry gives at least ",a:b,"
                // with length 5, so length above 4 means at least one submission is ticked.
                if (c_tmp_rwgj_iduser_list.length() > 4) {
                    load_Thread(c_id_rwgj_shpass, 1, "1");
                } else {
                    ((pubapplication) getApplication()).showpubToast("请先打钩选中上面的稿件，才能进行审核！");
                }
            }
        });

        Button btn_renwugjlist_shno = (Button) this.findViewById(R.id.btn_renwugjlist_shno);
        btn_renwugjlist_shno.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (c_tmp_rwgj_iduser_list.length() > 4) {
                    load_Thread(c_id_rwgj_shno, 1, "1");
                } else {
                    ((pubapplication) getApplication()).showpubToast("请先打钩选中上面的稿件，才能进行审核！");
                }
            }
        });

        mListView = (ListView) this.findViewById(R.id.lv_renwugjlist);
        adapter = new ListMasterAdapter(weixin_api, this, mListView, null,
                loadshowFramelayout, ((pubapplication) getApplication()).c_pub_cur_user,
                ((pubapplication) getApplication()).c_pub_cur_displaymetrics, (pubapplication) getApplication());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging example: the first page gives 20 rows, so when the last visible row is
                // the 20th, listEnd equals m_cur_listitemcount (20); the target becomes 40,
                // coefficient becomes 2, the footer spinner shows and page "2" is requested
                // without the full-screen overlay.
                int listEnd = firstVisibleItem + visibleItemCount;
                if (listEnd > 0 && totalItemCount > 0) {
                    // 判断滚动到底部，到底部后加载下一页。
                    if (listEnd == m_cur_listitemcount && !endOfAlbums) {
                        if (m_cur_listitem != listEnd) {
                            m_cur_listitem = listEnd;
                            rlay_renwugjlist_footer.setVisibility(View.VISIBLE);
                            m_cur_listitemcount = m_cur_listitemcount + 20;
                            coefficient = coefficient + 1;
                            load_Thread(load_renwugjlist_more,
                                    0, String.valueOf(coefficient));
                        }
                    }
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                ListViewModel lvm = (ListViewModel) adapter.getItem(position);
                CheckedTextView ctv = (CheckedTextView) itemView
                        .findViewById(R.id.chk_renwugjlistview);
                // The check mark toggles on every row, but only rows whose list_model_isfs is "0"
                // can be audited, so other rows change visually and are not added to the
                // selection.
                ctv.toggle();
                if (!lvm.list_model_isfs.equalsIgnoreCase("0")) { //不可以审核
                    return;
                }
                if (ctv.isChecked()) {
                    // The key is wrapped in commas so that "2:u1" cannot match inside ",12:u1,";
                    // this prevents both false hits and duplicate entries.
                    if (c_tmp_rwgj_iduser_list.indexOf(","+ lvm.list_model_id + ":" + lvm.list_model_user + ",") < 0) {
                        c_tmp_rwgj_iduser_list = c_tmp_rwgj_iduser_list + lvm.list_model_id + ":" + lvm.list_model_user + ",";
                    }
                } else//取消选中
                {
                    if (c_tmp_rwgj_iduser_list.indexOf(","+ lvm.list_model_id + ":" + lvm.list_model_user + ",") >= 0) {
                        // Replacing ",id:user," with a single comma keeps the leading and trailing
                        // comma rule, so ",12:u1,15:u2," becomes ",15:u2,".
                        c_tmp_rwgj_iduser_list = c_tmp_rwgj_iduser_list.replace("," + lvm.list_model_id + ":" + lvm.list_model_user + ",", ",");
                    }
                }
            }
        });

        // The long-click handler is registered only when someone is signed in, and it opens the
        // delete dialog only for rows that have an id and were submitted by the signed-in user.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
                                               long id) {
                    ListViewModel lvm = (ListViewModel) adapter.getItem(position);
                    if (lvm.list_model_id.length() != 0) {
                        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(lvm.list_model_user)) {
                            //当前是自己
                            deluserphotoselect(lvm.list_model_id);
                        }
                    }
                    return false;
                }
            });
        }

        //自动加载稿件列表
        load_Thread(load_renwugjlist, 1, "1");
    }

    //审核
    private void auditrwgjdata(String tmp_id, String tmp_user, int tmp_lb) {
        String return_xml = "";
        String c_flag = "0";
        if (tmp_lb == c_id_rwgj_shpass) {
            c_flag = "1";
        } else {
            c_flag = "0";
        }

        // c_ac hashes a fixed prefix plus today's date from GetNowDate(1), which is also sent as
        // c_acdate; c_ac2 hashes the submission id, task id, reviewer, submitter and flag in that
        // order, so changing the fields or their order changes the c_ac2 sent.
        String tmp_ac = MD5.lowMD5("YOUR_SAVE_AC_SALT" + ((pubapplication) getApplication()).GetNowDate(1));//授权码
        String tmp_ac2 = MD5.lowMD5("YOUR_AC2_SALT" + tmp_id + c_cur_rw_id + ((pubapplication) getApplication()).c_pub_cur_user + tmp_user + c_flag);//授权码2

        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "16");
        params.put("c_id", tmp_id);
        params.put("c_rwid", c_cur_rw_id);
        params.put("c_rwuser", c_cur_rw_user);
        params.put("c_shuser", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_gjuser", tmp_user);
        params.put("c_flag", c_flag);
        params.put("c_text", "");
        params.put("c_ac2", tmp_ac2);
        params.put("c_ac", tmp_ac);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        int return_result = 0;
        String return_info = "";
        try {
            String cur_domain = "";
            // The request goes to c_cur_hdshow_domain when it is set, and to the default
            // c_pub_webdomain_m when it is empty; readwebrwgjdata chooses the domain the same way.
            if (((pubapplication) getApplication()).c_cur_hdshow_domain.length() == 0)
            {
                cur_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                cur_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
            }
            return_xml = pubfunc.sendPostRequest(cur_domain
                    + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            if (return_xml.length() > 0) {
                // Only the first character of the reply is read: 0 means the task record is
                // missing, 1 is success, and 2 or 3 mean the task's funds are too low; a
                // non-digit, any other digit, an empty reply or an exception all count as failure
                // with no reason.
                String i_return_lb = return_xml.substring(0, 1);
                if (((pubapplication) getApplication()).isNum(i_return_lb)) {
                    switch (Integer.valueOf(i_return_lb)) {
                        case 0:
                            return_info = "任务记录不存在";
                            break;
                        case 1:
                            return_result = 1;
                            break;
                        case 2:
                        case 3:
                            return_info = "任务金额不足";
                            break;
                    }
                }
            }
        } catch (Exception ex) {
        }
        if (return_result != 0) {
            ((pubapplication) getApplication()).showpubToast("稿件审核成功！");
        } else {
            ((pubapplication) getApplication()).showpubToast("稿件审核失败！" + return_info);
        }
    }

    //加载数据（分线程）
    private void load_Thread(final int tmp_lb, final int tmp_run_lb,
                             final String tmp_pagenum) {

        if (!((pubapplication) getApplication()).isNetworkAvailable()) {
            ((pubapplication) getApplication())
                    .showpubToast(getResources().getString(R.string.net_message));
            return;
        }
        // The shared result buffer is cleared before the thread starts; the thread writes it and
        // also copies it into the message, so load_handler reads the copy in the message.
        cur_tmp_returnxml = "";
        if (tmp_run_lb == 1) {
            closeloadshowpar(true);
        }
        // Only a full reload clears endOfAlbums; for page loads the flag is set again from the
        // parsed reply.
        if (tmp_lb == load_renwugjlist) { //重新加载
            endOfAlbums = false;
        }

        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                Message ms1 = new Message();
                ms1.what = tmp_lb;
                Bundle b1 = new Bundle();
                switch (tmp_lb) {
                    case load_renwugjlist:
                    case load_renwugjlist_next:
                    case load_renwugjlist_more:
                        String cur_user = ((pubapplication) getApplication()).c_pub_cur_user;
                        // The publisher sends an empty c_uid, which asks for every user's
                        // submissions; other users send their own id and get only their own.
                        if (c_cur_rw_user.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_user)) { //是否是当前用户发布任务
                            cur_user = ""; //不限用户，查看所有
                        }
                        cur_tmp_returnxml = readwebrwgjdata(
                                "26",
                                c_cur_rw_id, cur_user,
                                "20",
                                tmp_pagenum, 0, "1");
                        // An empty first reply (an error or exception) leads to one retry with
                        // i_error 1, so only the second failure shows the load-error toast; the
                        // two calls also differ in c_randomize, "1" and then "2".
                        if ((cur_tmp_returnxml.length() < 1)) {
                            cur_tmp_returnxml = readwebrwgjdata(
                                    "26",
                                    c_cur_rw_id, cur_user,
                                    "20",
                                    tmp_pagenum, 1, "2");
                        }
                        b1.putString("msg_a", cur_tmp_returnxml);
                        ms1.setData(b1);
                        break;
                    case load_renwugjlist_check: //选中的记录
                        b1.putString("msg_a", "");
                        ms1.setData(b1);
                        break;
                    case c_id_rwgj_shpass:
                    case c_id_rwgj_shno: //稿件审核
                        // The selection is split into "id:user" parts and reset to "," before any
                        // request is sent, so the ticks are used up even if an audit fails. For
                        // ",12:u1,15:u2," the split gives "", "12:u1" and "15:u2"; the empty part
                        // is skipped, and each other part is split at its first colon and audited
                        // in order.
                        arr_users = c_tmp_rwgj_iduser_list.split(","); //ID:USER
                        c_tmp_rwgj_iduser_list = ",";
                        for (int ii = 0; ii < arr_users.length; ii++) {
                            if ((arr_users[ii].length() > 0) && (arr_users[ii].indexOf(":") > 0)){
                                String c_gjid = arr_users[ii].substring(0, arr_users[ii].indexOf(":"));
                                String c_gjuser = arr_users[ii].substring(arr_users[ii].indexOf(":") + 1);
                                auditrwgjdata(c_gjid, c_gjuser, tmp_lb);
                            }
                        }
                        break;
                }
                // The message goes out only after all audits finish; for the audit codes
                // load_handler answers it with a full reload.
                load_handler.sendMessage(ms1);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    //读取稿件列表
    private String readwebrwgjdata(String c_lb, String c_rwid, String c_uid,
                                   String i_num, String i_page, int i_error, String i_randomize) {
        String return_xml = "";
        try {
            String tmp_ac = MD5.lowMD5("YOUR_READ_AC_SALT" + ((pubapplication) getApplication()).GetNowDate(1));//授权码

            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", c_lb);
            params.put("c_rwid", c_rwid);
            params.put("c_uid", c_uid);
            params.put("i_num", i_num);
            params.put("page", i_page);
            params.put("c_ac", tmp_ac);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", i_randomize);

            String cur_domain = "";
            if (((pubapplication) getApplication()).c_cur_hdshow_domain.length() == 0)
            {
                cur_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                cur_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
            }

            String tmp_readxml = pubfunc.sendPostRequest(cur_domain
                    + ((pubapplication) getApplication()).c_read_pubxml_url, params, "utf-8", 6);
            if (tmp_readxml.equalsIgnoreCase("http_error_400")) {
                if (i_error == 1) {
                    ((pubapplication) getApplication())
                            .showpubToast(getResources().getString(
                                    R.string.net_loaderror));
                }
            } else {
                return_xml = tmp_readxml;
            }
        } catch (Exception ex) {

        }
        return return_xml;
    }

    //List数据加载
    public boolean readwebrwgjdatatoxml(String re_xml, String cur_num,
                                        ListMasterAdapter webadapter) {
        boolean return_ok = false;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Turning off DOCTYPE declarations stops the parser from reading external
                // entities; a parser that lacks this feature throws here, and parsing goes on
                // without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(re_xml.getBytes()));
            Element listele = doc.getDocumentElement();
            String p_date_count = listele.getElementsByTagName("date_count")
                    .item(0).getFirstChild().getNodeValue();
            if (!p_date_count.equalsIgnoreCase("0")) {
                return_ok = true;
                NodeList nodelist = listele.getElementsByTagName("lists");
                if (nodelist.getLength() > 0) {
                    for (int i = 0; i < nodelist.getLength(); i++) {
                        Element el = (Element) nodelist.item(i);
                        String c_id = el.getElementsByTagName("c_id").item(0)
                                .getFirstChild().getNodeValue();
                        String c_rwid = el.getElementsByTagName("c_rwid").item(0)
                                .getFirstChild().getNodeValue();
                        String c_rwuid = el.getElementsByTagName("c_rwuid").item(0)
                                .getFirstChild().getNodeValue();
                        String c_userid = el.getElementsByTagName("c_uid")
                                .item(0).getFirstChild().getNodeValue();
                        String c_username = el
                                .getElementsByTagName("c_username").item(0)
                                .getFirstChild().getNodeValue();
                        String c_userpic = el.getElementsByTagName("c_userpic")
                                .item(0).getFirstChild().getNodeValue();
                        String c_usersex = el.getElementsByTagName("c_usersex")
                                .item(0).getFirstChild().getNodeValue();
                        String rwpic = el.getElementsByTagName("c_rwpic").item(0)
                                .getFirstChild().getNodeValue();
                        // Picture fields shorter than two characters become empty strings, so a
                        // one-character placeholder value in the reply counts as no picture.
                        if (rwpic.length() < 2) {
                            rwpic = "";
                        }
                        String rwpic2 = el.getElementsByTagName("c_rwpic2")
                                .item(0).getFirstChild().getNodeValue();
                        if (rwpic2.length() < 2) {
                            rwpic2 = "";
                        }
                        String rwpic3 = el.getElementsByTagName("c_rwpic3")
                                .item(0).getFirstChild().getNodeValue();
                        if (rwpic3.length() < 2) {
                            rwpic3 = "";
                        }
                        String c_text = el.getElementsByTagName("c_text")
                                .item(0).getFirstChild().getNodeValue();
                        String c_cdate = el.getElementsByTagName("c_cdate")
                                .item(0).getFirstChild().getNodeValue();
                        String c_price = el.getElementsByTagName("c_price")
                                .item(0).getFirstChild().getNodeValue();
                        String c_audit = el.getElementsByTagName("c_audit")
                                .item(0).getFirstChild().getNodeValue();
                        webadapter.addRenWuGJListView(
                                6,
                                c_id,
                                c_rwid,
                                c_rwuid,
                                c_userid,
                                c_username,
                                c_userpic,
                                c_usersex,
                                rwpic,
                                rwpic2,
                                rwpic3,
                                c_text,
                                c_cdate,
                                c_price,
                                c_audit);
                    }
                }
            }
            // The end-of-list flag is passed through the application field c_pub_tmp_boolean: it
            // is true when date_count differs from cur_num. With cur_num "20", a reply reporting
            // 13 sets it true and paging stops, while 20 sets it false. If parsing fails earlier,
            // the field keeps its previous value.
            try {
                if (!cur_num.equalsIgnoreCase(p_date_count)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e) {
            }
        } catch (Exception ex) {
            return false;
        }
        return return_ok;
    }

    //用户删除图片
    private void deluserphotoselect(String sh_delid) {
        this.tmp_curdelid = sh_delid;

        final String[] weixin_set = {"删除图片"};

        new AlertDialog.Builder(RenWuGJList.this)
                .setIcon(
                        android.R.drawable.ic_menu_more)
                .setTitle("微营销")
                .setItems(weixin_set, userdel_select)
                .setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int i) {
                            }
                        }).create().show();
    }

    /**
     * Item 0 is the only item; the sign-in check is repeated here because the dialog can be
     * answered after the user state has changed.
     */
    DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
        //通知删除照片
        public void onClick(DialogInterface dialog, int which) {

            if (which == 0) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    ((pubapplication) getApplication())
                            .showpubToast("您还没有登陆，不能删除图片！");
                } else {
                    delwebdtdata();
                }
            }
        }
    };

    //删除提示
    private void delwebdtdata() {
        switch (sh_tmp_curdelly) {
            case 1:
                load_Thread(c_id_rwgj_del, 1, "1");
                break;
            case 2:
                ((pubapplication) getApplication())
                        .showpubToast("对不起，删除签名足迹请到我的行程公里数中去删除！");
                break;
            case 3:
                load_Thread(c_id_rwgj_delpic, 1, "1");
                break;
        }
    }

    /**
     * Runs on the UI thread; full reloads replace the list and clear the selection, because the
     * rows being rebuilt lose their check marks, while page loads append to the list.
     */
    class load_handler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case load_renwugjlist:
                    String rwgjlist_returm_xml = msg.getData().getString("msg_a");
                    refreshrenwugjlistview(rwgjlist_returm_xml);
                    c_tmp_rwgj_iduser_list = ",";
                    break;
                case load_renwugjlist_next:
                case load_renwugjlist_more:
                    String renwugjlistnexturl = msg.getData().getString("msg_a");
                    refreshdtnextlistview(renwugjlistnexturl);
                    break;
                case MSG_LOADJB: //关闭加载中状态
                    closeloadshowpar(false);
                    break;
                case c_id_rwgj_shpass:
                case c_id_rwgj_shno:
                case c_id_rwgj_del:
                // Audits and deletes never change the list directly; each one answers with a full
                // reload so the list shows the server's new state.
                case c_id_rwgj_delpic: //审核或删除后重新加载
                    load_Thread(load_renwugjlist, 1, "1");
                    break;
            }
        }
    }

    //列表刷新
    private void refreshrenwugjlistview(String listxml) {

        // Paging state goes back to page 1 with the next request at 20 items before parsing, so
        // the scroll listener counts from the new first page.
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;

        c_cur_tmp_boolean = readwebrwgjdatatoxml(listxml,
                "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
        // The overlay is hidden directly and then again through MSG_LOADJB, whose
        // closeloadshowpar(false) hides it after 100 ms.
        Message load_message = new Message();
        load_message.what = MSG_LOADJB;
        load_handler.sendMessage(load_message);
    }

    //加载后续数据
    private void refreshdtnextlistview(String listnextxml) {
        // Page loads do not touch the full-screen overlay; they only hide the footer spinner that
        // the scroll listener showed.
        readwebrwgjdatatoxml(listnextxml,
                "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_renwugjlist_footer.setVisibility(View.GONE);
    }

    //关闭界面加载文字
    private void closeloadshowpar(boolean isshow) {
        // Showing happens at once, but hiding is posted 100 ms later on a Handler created on the
        // calling thread, which is the UI thread when called from load_handler.
        if (isshow) { //开启
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else { //关闭
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from request code 1001 with RESULT_OK reloads the whole list; any other result
        // is only passed on to the superclass.
        if(requestCode == RETURN_ADD_CODE && resultCode == RESULT_OK) {
            load_Thread(load_renwugjlist, 1, "1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class pull_handler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The reload runs on its own thread, and MSG_LOADED resets the header after a
                // fixed one second, whether or not the reload has finished by then.
                case MSG_LOADING:
                    load_Thread(load_renwugjlist, 1, "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    }

    private boolean mInLoading = false;

    /**
     * Guarded by mInLoading so a late MSG_LOADED does nothing if the header is already reset; the
     * label becomes "release to refresh" or "pull down" depending on whether the layout is still
     * pulled out, and the update time uses GetNowDate(2).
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
            mTimeText.setText(getString(R.string.note_update_at,
                    ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * Pull-state callbacks only change the arrow and label; they are ignored while a refresh is
     * running so the loading state stays on screen.
     */
    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * The first snap to the top starts a refresh: the header is kept open, the arrow is swapped
     * for the spinner and MSG_LOADING is sent; later snaps are ignored until pull_dataloaded
     * clears mInLoading.
     */
    @Override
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

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    protected void onResume() {
        if (i_cur_isread == 0) //未读取
        {
            load_Thread(load_renwugjlist, 1, "1");
        }
        // TOP_SHOW_HEIGHT is static, so it is set again each time this screen comes back to the
        // foreground.
        PullRefreshLayout.TOP_SHOW_HEIGHT = RenWuGJList.this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120); //下拉刷新区域高度
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired, one in each lifecycle
        // method.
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
}
