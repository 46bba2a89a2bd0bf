/*
 * Runs a user-feedback screen. onCreate reads the caller's extras, and onInit builds two overlay
 * layers (a loading mask and a question/answer popup) and wires up every control. It fills a FAQ
 * list in one of two ways: from built-in XML when the category is 1 or 2, or by matching typed
 * text against a keyword list and fetching matching entries online on a worker thread. Links open
 * in the webmain activity. Feedback is posted on a background thread, and load_handler hides the
 * mask when the post finishes. The list data in yjfklist_data is shared between the UI thread and
 * those workers, and c_cur_old_key decides which worker's result is shown.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserYjfk extends Activity {

    /**
     * Category taken from the "c_go_lm" extra. Values 1 and 2 turn on the built-in FAQ list and
     * the all-questions button, and any other value hides them. The value is also sent as c_w in
     * the FAQ page URL.
     */
    int c_cur_go_lm = 0;
    /**
     * Taken from the "c_go_url" extra and sent unchanged as the c_url field of the feedback post.
     */
    String c_cur_go_url = "";
    /**
     * Holds the comma-joined set of keywords last matched in the feedback text. Worker threads
     * compare their own copy against it, so only the newest lookup fills and shows the list.
     */
    String c_cur_old_key = ""; // 当前显示的内置常见问题信息关键字
    /**
     * Set from db_url when a list row is tapped, and opened by the popup's detail button.
     */
    String c_cur_old_url = ""; // 当前显示的常见问题地址


    TextView txt_useryjfk_ms;
    EditText txt_useryjfk_tel;
    EditText txt_useryjfk_email;
    EditText txt_useryjfk_text;
    TextView txt_frameshowtext_text;
    TextView txt_frameshowtext_title;
    ListView listv_useryjfk_cjwt;

    /**
     * Both layers are inflated and attached in onInit. closeloadshowpar and onKeyDown dereference
     * them, so they must not run before onInit.
     */
    private View loadshowFramelayout = null; //遮罩层
    private View showtextFramelayout = null; //弹出层

    /* 常见问题列表数据 */
    List<Map<String, Object>> yjfklist_data = new ArrayList<Map<String, Object>>();
    /**
     * Rebuilt whenever the matched keywords change, and set to null while a lookup is in flight.
     */
    SimpleAdapter adapter_yjfk;
    /**
     * Assigned only at the end of onInit. The listeners that use it run on user taps, which come
     * after that assignment.
     */
    InputMethodManager tmp_cur_imm;

    /**
     * Reads the launch extras and hands off to onInit. The window feature must be requested before
     * setContentView, which is why it comes first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.useryjfk);

        //注册声明(当前Activity)
        pubapplication.getInstance().addActivity(this);

        //扩展申明线程执行策略
        if (android.os.Build.VERSION.SDK_INT > 10) {
            // Applies from API 11 on. The thread policy logs disk and network access on the main
            // thread, and the VM policy logs a leaked SQLite object and then kills the process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }

        //获取外面传递过来的值
        Bundle extras = getIntent().getExtras();
        // The extras bundle and the "c_go_txt" string must both be present, because onInit calls
        // length() on this value. A missing "c_go_lm" reads as 0, which hides the FAQ controls.
        String c_cur_gotext = extras.getString("c_go_txt");
        c_cur_go_lm = extras.getInt("c_go_lm");
        c_cur_go_url = extras.getString("c_go_url");

        //数据初始化
        onInit(c_cur_gotext);
    }

    /**
     * Builds the overlays and binds every view and listener. Because tmp_cur_imm is set at the
     * end, the keyboard-hiding listeners depend on this method having finished.
     */
    private void onInit(String c_cur_gotext) {
        // The loading mask covers the whole root RelativeLayout and stays hidden until
        // closeloadshowpar(true) is called.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout rText = (RelativeLayout) findViewById(R.id.useryjfk_RLayout);
        rText.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        //弹出层加入设定
        showtextFramelayout = super.getLayoutInflater().inflate(R.layout.frameshowtext, null);
        // The popup is added after the mask, so it sits above the mask in drawing order.
        rText.addView(showtextFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        showtextFramelayout.setVisibility(View.GONE);
        ImageView bth_del_frameshowtext = (ImageView) showtextFramelayout.findViewById(R.id.bth_del_frameshowtext);
        // The popup's close icon only hides the popup. The text and URL of the last tapped row
        // stay in place.
        bth_del_frameshowtext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showtextFramelayout.setVisibility(View.GONE);
            }
        });
        txt_frameshowtext_title = (TextView) showtextFramelayout.findViewById(R.id.txt_frameshowtext_title);
        txt_frameshowtext_text = (TextView) showtextFramelayout.findViewById(R.id.txt_frameshowtext_text);

        txt_useryjfk_ms = (TextView) findViewById(R.id.txt_useryjfk_ms);
        txt_useryjfk_tel = (EditText) findViewById(R.id.txt_useryjfk_tel);
        txt_useryjfk_email = (EditText) findViewById(R.id.txt_useryjfk_email);

        // Declared final so the row click listener below can show or hide it, depending on whether
        // the tapped row has a link.
        final Button btn_frameshowtext_show = (Button) findViewById(R.id.btn_frameshowtext_show);
        btn_frameshowtext_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever link belonged to the row tapped last.
                callopenweb(c_cur_old_url, 0, 0, "", "", "", 0);
            }
        });

        listv_useryjfk_cjwt = (ListView) findViewById(R.id.listv_useryjfk_cjwt);
        listv_useryjfk_cjwt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // arg2 is the row position. It indexes yjfklist_data directly, which is the same list
            // that every adapter here is built over, so positions line up.
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String c_cur_title = yjfklist_data.get(arg2).get("db_title").toString();
                String c_cur_text = yjfklist_data.get(arg2).get("db_context").toString();
                c_cur_old_url = yjfklist_data.get(arg2).get("db_url").toString();
                txt_frameshowtext_title.setText("问：" + c_cur_title);
                txt_frameshowtext_text.setText("答：" + c_cur_text);
                // Built-in rows carry "0" as their link, which has length 1, so the detail button
                // stays hidden for them. Only a link of two or more characters shows it.
                if (c_cur_old_url.length() > 1) {
                    btn_frameshowtext_show.setVisibility(View.VISIBLE);
                } else {
                    btn_frameshowtext_show.setVisibility(View.GONE);
                }
                showtextFramelayout.setVisibility(View.VISIBLE);
                // Hides the soft keyboard so it does not cover the popup.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(arg1.getApplicationWindowToken(), 0);
                }
            }
        });
        LinearLayout lay_useryjfk_cjwt = (LinearLayout) findViewById(R.id.lay_useryjfk_cjwt);
        // For categories 1 and 2 the built-in list is shown at once. "aa" is just a non-empty key,
        // which lets the call pass getYjfkData's empty-key check.
        if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
            adapter_yjfk = new SimpleAdapter(this, getYjfkData(1, "aa"), R.layout.city_list_item_8, new String[]{"db_title"}, new int[]{R.id.txt_list_item_8});
            listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
            adapter_yjfk.notifyDataSetChanged();
            lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
        }

        txt_useryjfk_text = (EditText) findViewById(R.id.txt_useryjfk_text);
        // Runs on every edit of the feedback text and looks for configured keywords, to offer
        // matching FAQ entries.
        txt_useryjfk_text.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内置常见问题逻辑
                if (((pubapplication) getApplication()).c_cur_moren_keylist.length() > 1) {
                    String c_cur_kong_text = txt_useryjfk_text.getText().toString();
                    String c_cur_kong_key_total = "";
                    String[] keylist = ((pubapplication) getApplication()).c_cur_moren_keylist.split("\\|");
                    // Each non-empty keyword found anywhere in the text is appended in list order.
                    // For example, keywords "photo|video|pay" and text containing "pay" and
                    // "video" give "video,pay".
                    for (int i = 0; i < keylist.length; i++) {
                        if (keylist[i].length() > 0) {
                            int intLoc = c_cur_kong_text.indexOf(keylist[i]);
                            if (intLoc >= 0) {
                                if (c_cur_kong_key_total.length() == 0) {
                                    c_cur_kong_key_total = keylist[i];
                                } else {
                                    c_cur_kong_key_total = c_cur_kong_key_total + "," + keylist[i];
                                }
                            }
                        }
                    }
                    if (c_cur_kong_key_total.length() > 0) {
                        // A lookup starts only when the matched set differs, ignoring case, from
                        // the last one. Retyping text that matches the same keywords sends no
                        // request.
                        if (c_cur_old_key.length() == 0 || !c_cur_old_key.equalsIgnoreCase(c_cur_kong_key_total)) {
                            c_cur_old_key = c_cur_kong_key_total;
                            final String tmp_keys = c_cur_old_key;
                            // The old adapter is dropped before the worker starts, so rows are
                            // never shown from a list that the worker is clearing.
                            adapter_yjfk = null;
                            listv_useryjfk_cjwt.setAdapter(null); // 子线程重新填充列表时不显示旧列表
                            new Thread(new Runnable() { // 在线获取常见问题，不阻塞输入
                                public void run() {
                                    // Locking on the list stops two workers from clearing and
                                    // filling it at the same time. The key is checked again inside
                                    // the lock, so a worker that has already been superseded skips
                                    // the network call.
                                    synchronized (yjfklist_data) {
                                        if (tmp_keys.equals(c_cur_old_key)) { // 只取最后的关键字
                                            yjfklist_data.clear();
                                            getYjfkData(0, tmp_keys);
                                        }
                                    }
                                    // The UI post always runs, but it binds a new adapter only if
                                    // no newer keyword set has arrived in the meantime.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (tmp_keys.equals(c_cur_old_key)) {
                                                adapter_yjfk = new SimpleAdapter(UserYjfk.this, yjfklist_data, R.layout.city_list_item_8, new String[]{"db_title"}, new int[]{R.id.txt_list_item_8});
                                                listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
                                                adapter_yjfk.notifyDataSetChanged();
                                                lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    } else {
                        // When no keyword matches, the list's visibility falls back to the
                        // category rule. Rows from an earlier lookup are not cleared here.
                        if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
                            lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
                        } else {
                            lay_useryjfk_cjwt.setVisibility(View.GONE);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });


        // The text passed in is shown as a heading. saveuseraddata also puts it in front of the
        // submitted feedback.
        if (c_cur_gotext.length() > 0) {
            txt_useryjfk_ms.setText(c_cur_gotext);
            txt_useryjfk_ms.setVisibility(View.VISIBLE);
        } else {
            txt_useryjfk_ms.setText("");
            txt_useryjfk_ms.setVisibility(View.GONE);
        }

        // The return arrow closes the screen.
        ImageView btn_add = (ImageView) findViewById(R.id.btn_useryjfk_return);
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Button btn_cjwt = (Button) findViewById(R.id.btn_useryjfk_cjwt);
        // The all-questions button shows for categories 1 and 2 only, the same rule that governs
        // the list.
        if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
            btn_cjwt.setVisibility(View.VISIBLE);
        } else {
            btn_cjwt.setVisibility(View.GONE);
        }
        btn_cjwt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the current main web domain, or the default domain when the current one is
                // empty.
                String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_pub_cur_webmain_m.length() == 0)
                    c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                // Builds the URL as domain, then the help path, then query parameters for the app
                // id, the user and the category.
                String c_cur_data = c_pub_cur_webmain_m + ((pubapplication) getApplication()).c_wyx_help_qjcjwt + "?c_lm=" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_w=" + c_cur_go_lm;
                callopenweb(c_cur_data, 0, 0, "", "", "", 0);
            }
        });
        final Button btn_show = (Button) findViewById(R.id.btn_useryjfk_show);
        btn_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's own domain is used when set, otherwise the default domain.
                String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
                if (c_cur_user_domain.length() == 0)
                    c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                // The c_ac token is the lowercase MD5 of a fixed prefix joined with the current
                // user id. It is recomputed on each tap.
                String auyoupwd = MD5.lowMD5("wyx_user_login_4" + ((pubapplication) getApplication()).c_pub_cur_user);
                String c_wyx_help_url = c_cur_user_domain + "/mpmob/yjfklist.asp?c_app=a" + getResources().getString(R.string.name_lm) + "&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_ac=" + auyoupwd;
                callopenweb(c_wyx_help_url, 0, 0, "", "", "", 1);
            }
        });

        //--------意见反馈保存数据-------
        final RelativeLayout ray_useryjfk_save = (RelativeLayout) findViewById(R.id.ray_useryjfk_save);
        // Submitting needs at least two characters of feedback. Otherwise a toast asks for content
        // and nothing is sent.
        ray_useryjfk_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_useryjfk_text.getText().length() > 1) {
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // Option 1 is the only case load_Thread handles. It shows the mask and posts
                    // the feedback off the UI thread.
                    load_Thread(1);
                } else {
                    ((pubapplication) getApplication()).showpubToast("请先填写意见反馈内容！");
                }
            }
        });
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(getApplication().INPUT_METHOD_SERVICE);
    }

    /**
     * Appends parsed rows to the shared yjfklist_data and returns that same list. It never clears
     * the list, so callers clear it first when they want a fresh set. With c_cur_lb 1 it uses the
     * built-in XML for the current category, and otherwise it fetches by keys. An empty key leaves
     * the list unchanged. An empty response, including category 1 or 2 data being absent, shows a
     * network-error toast instead.
     */
    private List<Map<String, Object>> getYjfkData(int c_cur_lb, String c_cur_keys) {
        String c_ret_data = "";
        if (c_cur_keys.length() > 0) {
            if (c_cur_lb == 1) { //默认数据
                if (c_cur_go_lm == 1) {
                    c_ret_data = "<root><lists><c_id>10</c_id><c_title><![CDATA[为什么有些图片更换不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。一般点击编辑后，能更新的内容都会有一个红色小笔，点击它即可更新，或者到自由编辑下去修改。当图片很大时可能会造成内存不足原因更换不了，您可以试着把图片改小后试试，一般都可以正常更换的。]]></c_text><c_url>0</c_url></lists><lists><c_id>4</c_id><c_title><![CDATA[为什么请柬解锁了还是不能分享？]]></c_title><c_text><![CDATA[您好，充值后如果发送好友提示还是没解锁，你只要确认解锁就可以了(不需要再充值支付)；如果解锁时没有余额，您可以关闭app后再打开试试。]]></c_text><c_url>0</c_url></lists><lists><c_id>1</c_id><c_title><![CDATA[充值了为什么没有到账？]]></c_title><c_text><![CDATA[您好，您可以关闭app再打开试试；如果还是提示没开通，则根据提示进去确认一下开通即可（不需要再充值支付）。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
                } else if (c_cur_go_lm == 2) {
                    c_ret_data = "<root><lists><c_id>18</c_id><c_title><![CDATA[我付了钱的定制视频去哪儿了？]]></c_title><c_text><![CDATA[您好，您可以到我的定制列表中去查看，如果列表您还没有支付的则你只需支付合成去提交资料就可以了，一般2个工作日内完成，完成后列表中会有“下载”按钮，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><lists><c_id>17</c_id><c_title><![CDATA[小视频生成不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。生成小视频只是一个辅助功能，生成视频会占用手机内存，部分手机可能会出现闪退情况，会造成无法生成小视频。]]></c_text><c_url>0</c_url></lists><lists><c_id>5</c_id><c_title><![CDATA[视频定制了为什么还没有好？]]></c_title><c_text><![CDATA[您好，个性视频定制后一般2个工作日内完成，您可以到我的定制列表中去查看状态，您定制的视频列表中有“下载”按钮时一般就完成了，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
                }
            } else { //在线获取
                c_ret_data = readwebcjwtdata("", c_cur_keys);
            }
            // An empty string here means either a failed fetch or a category with no built-in
            // data.
            if (c_ret_data.length() > 0) {
                try {
                    Map<String, Object> map_row;
                    boolean IsDateToNo = false;
                    InputStream is = new ByteArrayInputStream(c_ret_data.getBytes());
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // 不处理 DOCTYPE，防止外部实体注入
                    try {
                        // Parsers that do not support this feature throw. The exception is
                        // swallowed and parsing carries on without the setting.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(is);
                    Element root = doc.getDocumentElement();
                    NodeList nl;
                    // A date_count of "0" means there are no rows. If the element is missing, the
                    // resulting exception is caught below and nothing is added.
                    if (root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
                        IsDateToNo = true;
                    }
                    if (!IsDateToNo) {
                        nl = root.getElementsByTagName("lists");
                        if (nl.getLength() > 0) {
                            // Every lists element becomes one map with the keys db_id, db_title,
                            // db_context and db_url. If a row lacks a child or its text, the
                            // exception ends the loop, and rows added before it remain.
                            for (int i = 0; i < nl.getLength(); i++) {
                                Element row = (Element) nl.item(i);
                                map_row = new HashMap<String, Object>();
                                map_row.put("db_id", row.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue());
                                map_row.put("db_title", row.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue());
                                map_row.put("db_context", row.getElementsByTagName("c_text").item(0).getFirstChild().getNodeValue());
                                map_row.put("db_url", row.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue());
                                yjfklist_data.add(map_row);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                ((pubapplication) getApplication()).showpubToast("网络错误，无法加载数据！稍后再试。");
            }
        }
        return yjfklist_data;
    }

    /*直接读取常见问题内容*/
    public String readwebcjwtdata(String pclx, String pkey) {
        String c_return_data = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            String auyoupwd = MD5.lowMD5("ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1));
            String c_cur_kys = MD5.lowMD5("wyx_cjwt_54" + pclx + "a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_lb", "54");
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_sort", pclx);
            params.put("c_key", pkey);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("c_ac", auyoupwd);
            params.put("c_ac2", c_cur_kys);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

            // Uses the same domain fallback as the all-questions button, then appends the
            // application's XML read path.
            String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (c_pub_cur_webmain_m.length() == 0)
                c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
            String c_cur_read_data = c_pub_cur_webmain_m + ((pubapplication) getApplication()).c_read_pubxml_url;
            c_return_data = pubfunc.sendPostRequest(c_cur_read_data, params, "utf-8", 6);
            if (c_return_data.equalsIgnoreCase("http_error_400")) {
                c_return_data = "";
            }
            params.clear();
        } catch (Exception e) {
            c_return_data = "";
        }
        return c_return_data;
    }

    /*直接上传意见反馈内容*/
    private void saveuseraddata() {
        String auyoupwd = MD5.lowMD5("ixvevio_savepuddata_10" + ((pubapplication) getApplication()).GetNowDate(1));

        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "10");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        //增加手机型号和系统型号
        String c_sysinfo = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
        // The posted text joins, in order, the app version string, device model and OS release,
        // the heading passed in, and the user's text.
        params.put("c_text", getResources().getString(R.string.version) + c_sysinfo + txt_useryjfk_ms.getText().toString() + txt_useryjfk_text.getText().toString());
        params.put("c_mob", txt_useryjfk_tel.getText().toString());
        params.put("c_email", txt_useryjfk_email.getText().toString());
        params.put("c_url", c_cur_go_url);
        params.put("c_ly", getResources().getString(R.string.user_reglyid));
        params.put("c_ac", auyoupwd);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean c_flag_onrun = false;
        try {
            String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
            if (c_cur_user_domain.length() == 0) {
                c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // Posted to the user's domain, or to the default domain when that is empty, plus the
            // application's save path.
            String c_return_data = pubfunc.sendPostRequest(c_cur_user_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            if (!c_return_data.equalsIgnoreCase("http_error_400")) {
                if (c_return_data.equalsIgnoreCase("1")) {
                    c_flag_onrun = true;
                }
            }
        } catch (Exception e) {
            c_flag_onrun = false;
        }
        if (c_flag_onrun) {
            ((pubapplication) getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！");
            finish();
        } else {
            ((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
        }
    }

    /**
     * Only network availability is checked before launching. The URL and the zoom and share
     * settings go to webmain as extras. startActivity returns at once, so the mask is shown and
     * then scheduled to hide after a delay.
     */
    private void callopenweb(String c_cur_data, int c_web_conflg, int c_showshar, String c_shar_url, String c_shar_name, String c_shar_text, int c_repage) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true); //窗体加载中
            Intent intent = new Intent();
            intent.setClass(this, webmain.class);
            Bundle extras = new Bundle();
            extras.putInt("c_zoom", c_web_conflg);
            extras.putInt("c_share", c_showshar);
            extras.putString("c_cur_url", c_cur_data);
            extras.putString("c_share_url", c_shar_url);
            extras.putString("c_share_name", c_shar_name);
            extras.putString("c_share_text", c_shar_text);
            intent.putExtras(extras);
            startActivity(intent);
            closeloadshowpar(false); //窗体加载完毕
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /* 意见反馈子线程处理 */
    private void load_Thread(final int c_opt_id) {
        closeloadshowpar(true); //窗体加载中
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                Message message = new Message();
                message.what = c_opt_id;
                if (c_opt_id == 1) { //提交意见反馈
                    saveuseraddata();
                }
                load_handler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper and handleMessage runs on the UI thread.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                closeloadshowpar(false); //窗体加载完毕
            }
        }
    };

    /* 遮罩层加载关闭处理模块 */
    private void closeloadshowpar(boolean c_flag_isopen) {
        // Opening is immediate. Closing is delayed by 1000 ms through a Handler on the calling
        // thread's looper, so the caller must be a thread with a Looper; the callers here run on
        // the UI thread.
        if (c_flag_isopen) {
            loadshowFramelayout.setVisibility(View.VISIBLE); //层打开
        } else {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE); //层关闭
                }
            }, 1000);
        }
    }

    /*监听手机返回按键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup, and only a second press finishes the screen. Every key
        // returns false, so keys other than back keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            if (showtextFramelayout.getVisibility() == View.VISIBLE) {
                showtextFramelayout.setVisibility(View.GONE); //层关闭
            } else {
                finish(); //本页关闭
            }
        }
        return false;
    }

    /**
     * The analytics resume and pause calls are paired, so time on this screen is counted between
     * them.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计每个界面的运行时长——开始

    }

    //统计每个界面的运行时长——关闭
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
