/*
 * Runs a WebView-based photo collage and poster editor. onCreate reads the launch extras into the
 * c_afferent_* fields. onInit then loads the editing page into mWebmainView and fills the template
 * strip through load_Thread and load_handler. User edits reach the page as javascript: calls, and
 * the page answers through the JsDHInterface and JsPTInterface bridges; these hand their work to
 * load_handler because bridge calls arrive off the UI thread. Saving captures the WebView into a
 * JPEG (mode 3 renders a GIF through FFmpegKit instead), copies it to public storage and offers
 * sharing through WeChat, Umeng or the system chooser. Saved designs become rows of the local
 * wyx_hblist table, tracked in c_tmp_save_list, and c_cur_ptmb_falg gates paid templates through
 * readscpic, payment results and share callbacks.
 */
package com.ixvevio.auyouwmp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 图片编辑
 *
 * Screen with three overlay panels: a replacement-image picker, a membership or payment prompt,
 * and a QR-code settings panel. Each panel View must be inflated and assigned before its matching
 * init method runs, because every init dereferences its layout field without a null check.
 */
public class PhotoPTView extends Activity {

	/**
	 * Hosts the editing page. Every javascript: call in this class goes to it, and its drawing
	 * cache is the source of every saved image, cover and GIF frame.
	 */
	private WebView mWebmainView = null; // web展示加载

	/**
	 * Loading layer that closeloadshowpar shows and hides. onInit adds it to the root last, so it
	 * draws above the other overlays.
	 */
	private View loadshowFramelayout = null; // 正在加载页面效果
	// 传入的变量值
	private int c_afferent_fs = 0; // 传入类型
	/**
	 * Photo count. It is sent to the template service as c_num so only templates for that many
	 * photos are listed, and the album result resets it.
	 */
	private int c_afferent_num = 2; // 当前数量
	/**
	 * Largest photo count seen so far. setweblay compares it with c_afferent_num when it decides
	 * whether to show the re-pick button.
	 */
	private int c_afferent_oldnum = 0; // 数量旧值
	/**
	 * Page size from the extras. Modes 3 and 4 use it as the default layout size, and
	 * readqiehuanmb overwrites both values from the chosen tile.
	 */
	private int c_afferent_width = 0; // 宽度
	private int c_afferent_height = 0; // 高度
	/**
	 * Id of the linked item. It is sent as c_go_grade to the payment screen, and in mode 4
	 * TPPTAdapter uses it to preselect the matching tile.
	 */
	private String c_afferent_linkid = ""; //传入关联编号
	/**
	 * Appended to the page URL in onInit to choose which design the server returns. New local rows
	 * store it as cLinkID.
	 */
	private String c_afferent_hlid = ""; // 该惠邦海报id
	private String c_afferent_type = "";						//当前绘图的模板类型
	private String c_afferent_sort = ""; //传入大分类
	private String c_afferent_xl = ""; //传入小分类
	/**
	 * JSON array of {url,text} objects built by the album result and passed to the page's loadImg.
	 * An empty string means no photos were chosen.
	 */
	private String c_afferent_piclist = ""; // 图片列表
	private String c_afferent_title = ""; // 标题
	private String c_afferent_pic = ""; // 图片
	/**
	 * Path of the current cover JPEG. webfmdraw deletes this file once a new cover is written, and
	 * readlochbinfo reloads it from cLocPic.
	 */
	private String c_afferent_locpic = ""; // 本地图片路径
	/**
	 * Price as text, where "0" means free. onCreate and readlobptlist compare it with "0" to
	 * decide whether a design is paid.
	 */
	private String c_afferent_price = "0";
	/**
	 * Amount that jumpxcjspay passes to the payment screen. savetolocdata writes it to cYFJG when
	 * a paid save is stored.
	 */
	private String c_afferent_zfprice = "0"; //支付金额
	/**
	 * Holds "1" once the design is paid for. The payment result sets it, and readlochbinfo reloads
	 * it from cZFFlag.
	 */
	private String c_afferent_flag = "0";
	
	/**
	 * autoid of the local wyx_hblist row being edited. A non-empty value makes setweblay load the
	 * stored body instead of the photo list.
	 */
	private String c_afferent_lochbid = ""; // 本地惠邦id
	/**
	 * Stored page content, passed to the page's loadLocBody when a local row is reopened.
	 */
	private String c_afferent_locbody = ""; // 本地惠邦内容
	
	/**
	 * Set only in onCreate when a local id is passed. It selects the edit URL over the add URL and
	 * keeps setweblay from adding the QR code again.
	 */
	private boolean c_is_lochb = false; //是否本地创建的分享
	
	/**
	 * Size in pixels of the WebView's parent, measured when the page first finishes loading. The
	 * defaults stay only if the parent had no height yet.
	 */
	private int c_screen_w = 480; //屏幕宽高
	private int c_screen_h = 800;
	/**
	 * A value of 1 marks a long image taller than 486 design units. setweblay then shows a
	 * 486-unit window, and webhbjtdraw captures the page by scrolling.
	 */
	private int i_tmp_iscp = 0; //是否长图
	/**
	 * Design size used for the first layout. onCreate overrides it for each launch mode.
	 */
	private float i_tmp_moren_w = 351; //默认宽度
	private float i_tmp_moren_h = 351; //默认高度
	/**
	 * Last design-to-screen scale computed by setweblay. webqqdraw uses it only when c_dh_ksms is
	 * 0.
	 */
	private float i_tmp_pic_bl = 1; //图片缩放比例
	/**
	 * Scale from template size to GIF frame size in webqqdraw; 0 switches to the on-screen scale.
	 */
	private double c_dh_ksms = 1.5;
	/**
	 * Thumbnail size in dp for the template strip. setmodeGridView derives both the column width
	 * and the strip width from it.
	 */
	private int i_tmp_pic_w = 65; //水印图片宽度(默认65)
	private int i_tmp_pic_h = 65; //水印图片高度(默认65)
	private String c_tmp_dh_top = "0"; //动画默认top
	private String c_tmp_dh_left = "0"; //动画默认left
	private String c_tmp_dh_scale = "1"; //动画默认scale
	/**
	 * Local copy of the animated template picture fetched by webqqdraw. It stays empty when the
	 * fetch fails or the picture is not an http(s) URL.
	 */
	private String c_cur_gif_pic = ""; //当前动图

	DisplayMetrics c_pub_dm = null;                // 设备尺寸
	
	private IWXAPI weixin_api;
	
	/**
	 * Template name reported by the page. Handler case 9 passes it to changeMB.
	 */
	private String c_cur_ptmb_mbid = ""; //当前选定模板的编号
	/**
	 * "1" marks the current template as paid. readscpic then sends non-VIP users to the VIP panel
	 * or to payment, and the GIF viewer receives c_in_flag false. Share callbacks, the payment
	 * result and paid local rows reset it to "0".
	 */
	private String c_cur_ptmb_falg = "0"; //0表示免费 1VIP收费模板
	/**
	 * Passed as the last argument of every changeBG call. The album result resets it to "0".
	 */
	private String c_cur_ptmb_type = "0"; //0表示普通 1表示收费
	private String c_cur_ptmb_width = "351"; //当前选定模板的宽度
	private String c_cur_ptmb_height = "351"; //当前选定模板的高度
	private String c_cur_ptmb_pic = ""; //当前选定模板的预览小图
	/**
	 * Adapter position of the selected tile, with -1 meaning none. In mode 4, -1 lets TPPTAdapter
	 * preselect a match once, and it makes handler case 12 skip the tile cover update.
	 */
	private int c_tmp_ptmb_position = -1; // 当前加载的主图片位置
	/**
	 * Temporary JPEG written by the last capture. Sharing reuses it while the file exists, and
	 * onDestroy deletes it.
	 */
	private String c_tmp_save_pathname = ""; // 导出保存连接路径
	/**
	 * URI of the public copy of the last capture. It is set only when that copy succeeds, and the
	 * system share sheet sends it.
	 */
	private Uri c_tmp_save_nameuri; //保存图片路径
	/**
	 * Maps local row ids to page ids as entries "autoid_pageid;", e.g. "12_a1;15_b2;".
	 * savetolocdata and readqiehuanmb find "_"+id+";" and take the text after the previous ';'.
	 */
	private String c_tmp_save_list = ""; // 导出保存连接列表
	/**
	 * Pending alignment: 1 is left, 2 center and 3 right. 0 leaves cur_hl_txt_align as it is in
	 * chkwebtext.
	 */
	private int c_tmp_spset_font_wz = 0; // 当前识图文字位置
	/**
	 * Pending text styles. chkwebtext copies the non-empty ones into the cur_hl_txt_* fields,
	 * adding "px" to size, line height and spacing.
	 */
	private String c_tmp_spset_font_size = ""; // 当前识图文字大小
	private String c_tmp_spset_font_color = ""; // 当前识图文字颜色
	private String c_tmp_spset_txt_lineH = ""; // 行高
	private String c_tmp_spset_txt_jj = ""; // 间距
	private String c_tmp_spset_txt_jc = ""; // 加粗
	private String c_tmp_spset_txt_xhx = ""; // 下划线
	private String c_tmp_spset_txt_xt = ""; // 斜体
	private String c_tmp_spset_txt_zg = ""; // 竖排
	/**
	 * Opacity on a 0 to 10 scale. readdtimgshow divides it by 10, so "7" becomes opacity:0.7.
	 */
	private String c_tmp_spset_txt_opacity = ""; // 不透明度
	private String c_tmp_spset_txt_radius = ""; // 圆角

	/**
	 * -999 means unset. readdtimgshow sends a zindex only for values above -100.
	 */
	private int c_tmp_spset_img_zindex = -999; // 编辑水印图片层级

	/**
	 * -1 means unset. readdtimgshow sends a rotation only for values of 0 or more.
	 */
	private int c_tmp_spset_img_rotate = -1; // 水印图片旋转角度

	/**
	 * Layer of the text box, using the same -999 unset rule; readdttxtcss sends it only above
	 * -100.
	 */
	private int c_tmp_spset_txt_zindex = -999; // 编辑水印背景框层级
	
	private boolean c_tmp_is_progress = false; //是否进入菜单改图

	/**
	 * Shared progress dialog, shown for the FFmpeg run and for the paid save. Handler cases 10 and
	 * 12 or the FFmpeg success callback dismiss it.
	 */
	private ProgressDialog progressDialog;// 加载框可以显示错误

	GridView mGridview_ptmb;  //模板GRID界面
	GridView mGridview_ptys;  //图片库GRID界面
	/**
	 * Re-pick photos button. The end of onCreate and every setweblay call decide its visibility.
	 */
	Button btn_photoptview_thpic; //模板GRID界面添加图片按钮
	FrameLayout flay_photoptview_edit; //加载程序窗口编辑(本地分享对接)
	/**
	 * Hint overlay, shown when no QR picture is stored and appusercjedit records no earlier QR
	 * setup. Opening the QR panel hides it.
	 */
	FrameLayout flay_photoptview_sethint;
	LinearLayout hsview_photoptview_ys;  //图片库列表
	HorizontalScrollView hsview_photoptview_mb; //模板列表
	
	/* 模板本地加载 */
	private TPPTAdapter ptadapter; //模板grid适配器
	private WebView show_photoptview_dhwv;  //模板动画WEB加载显示

	Button btn_photoptview_hbedit; //模板发布或编辑
	LinearLayout lay_photoptview_hbedit;
	Button btn_photoptview_mbsel;
	Button btn_photoptview_yssel;
	
	/**
	 * Arrow that flickers for three seconds after a long image is laid out.
	 */
	ImageView img_photoptview_downarrow; //下拉编辑文字
	RadioButton rdo_frameewmshow_css_a; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_b; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_c; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_d; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_e; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_f; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_g; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_h; //二维码颜色选择
	/**
	 * Source of the text that readdttxtshow re-applies.
	 */
	EditText txt_photoptview_edit; //编辑文字框
	TextView txt_photoptview_hint; //提醒、选择文字框
	LinearLayout lay_photoptview_sort; //选择文字分类布局
	
	LinearLayout lay_photoptview_top; //编辑顶部布局
	LinearLayout lay_photoptview_selfont; //文字列表框布局
	RelativeLayout rlay_photoptview_txtset; //编辑小贴图布局
	LinearLayout lay_photoptview_ys;  //选择颜色
	SeekBar sbar_photoptview_img_radius; //圆角
	SeekBar sbar_photoptview_img_opacity; //透明度
	
	LinearLayout lay_photoptview_fontset; //编辑水印文字部分布局
	
	RelativeLayout rlay_photoptview_dhwv;  //当前动图显示
	RelativeLayout rlay_photoptview_imgset; //编辑水印图片部分布局
	ImageView img_photoptview_font_zg; //文字竖排排列按钮
	ImageView img_photoptview_font_xt; //文字斜体排列按钮
	ImageView img_photoptview_font_xhx; //文字下划线排列按钮
	ImageView img_photoptview_font_jc; //文字加粗排列按钮
	ImageView img_photoptview_font_wz; //文字位置移动按钮
	TextView txt_photoptview_font_font; //当前字体
	TextView txt_photoptview_font_size; //当前字体大小
	TextView txt_photoptview_font_color; //当前字体颜色
	TextView txt_photoptview_img_radius; //当前圆角大小
	TextView txt_photoptview_img_opacity; //当前透明度
	TextView txt_photoptview_txt_lineH; //当前行高
	TextView txt_photoptview_txt_jj; //当前间距
	SeekBar sbar_photoptview_txt_lineH; //行高
	SeekBar sbar_photoptview_txt_jj; //间距
	SeekBar sbar_photoptview_font_size; //文字大小
	ListView listV_photoptview_font; //文字
	/**
	 * Font list model. webfontsdatatoxml fills it, and the download broadcast rebuilds it.
	 */
	FontsAdapter adapter_fonts; //字体adapter
	
	String[] arr_tmp_txt;
	
	TextView txt_framevipshowshow_dxts; // 提示信息

	InputMethodManager tmp_cur_imm;

	ImageView img_frameimgeshow;  //图片选择
	// 二维码编辑加载
	private View loadshowFrameEwmlayout = null; // 二维码编辑页面效果
	ImageView img_frameewmshow; //二维码图片
	
	/**
	 * Prefix of the remote background thumbnails. GVbgpicAdapter swaps it for tmp_web_bg_b when a
	 * background is applied.
	 */
	String tmp_web_bg_x = "http://img.mbsite.example/webimg/mbbg/mpbg_x"; //网络海报设计背景
	String tmp_web_bg_b = "http://img.mbsite.example/webimg/mbbg/mpbg_";
	/**
	 * Background choices filled by getbgList. Entries 0 to 14 are fixed swatches, and later
	 * entries are remote thumbnail URLs.
	 */
	List<String> m_loc_list_bgpic = new ArrayList<String>(); //背景列表
	
	//图片库数据
	private boolean c_cur_ischunqx = false;

	private View loadshowFrameImagelayout = null; //选择图片页面效果
	private View loadshowFrameVIPlayout = null; //Vip到期提醒页面效果
	
	//当前二维码设置
	private String c_cur_zd_ewmid = "";
	/**
	 * QR picture path inside the app folder. Together with the caption, style, corner and switch,
	 * it is persisted in app_pub_set.
	 */
	private String c_cur_zd_ewmpic = "";
	private String c_cur_zd_ewmtxt = "";
	/**
	 * QR style 0 to 7, matching radio buttons a to h.
	 */
	private int c_cur_zd_ewmcss = 1;
	/**
	 * QR corner: 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom.
	 */
	private int c_cur_zd_ewmwz = 4;
	/**
	 * QR switch 0 or 1, bound to the panel's checkbox and passed as Addqrcode's fourth argument.
	 */
	private int c_cur_zd_ewmth = 1;
	
	private int c_cur_zd_help_flag = 0; //是否有保存设置
	
	private int cur_hl_type = 0; //0该惠邦为制作 1该惠邦为本地新建 2该惠邦为编辑该惠邦
	/**
	 * Id of the page element that edits target. New elements get "az" plus the current time in
	 * milliseconds.
	 */
	private String cur_hl_itemid = ""; //该惠邦id
	private String cur_tmp_itemid = "99999999"; //主图位置
	private String cur_hl_page = "1"; //该惠邦页码
	private String cur_hl_width = "400"; //该惠邦宽度
	private String cur_hl_height = "400"; //该惠邦高度
	private String cur_hl_opacity = "1"; //该惠邦透明度
	private String cur_hl_radius = "0"; //该惠邦圆角
	private String cur_hl_zindex = ""; //该惠邦层级
	/**
	 * HTML of the element's current text. chkwebtext compares its plain-text form with the edited
	 * text.
	 */
	private String cur_hl_txt = ""; //该惠邦文字
	private String cur_hl_txt_add = ""; //是否多语种的区分
	private String cur_hl_lat = ""; //该惠邦纬度值
	private String cur_hl_lng = ""; //该惠邦经度值
	private String cur_hl_txt_color = ""; //该惠邦文字颜色
	private String cur_hl_txt_bgcolor = ""; //该惠邦背景颜色
	private String cur_hl_txt_align = ""; //该惠邦文字靠齐
	private String cur_hl_txt_size = ""; //该惠邦文字大小
	/**
	 * CSS font-family for the text, made from the font file name cut at its first dot.
	 */
	private String cur_hl_txt_fonts = ""; //该惠邦文字字体
	/**
	 * File name of the chosen font. chkwebtext declares it to the page through updateFontCss when
	 * it is longer than one character.
	 */
	private String cur_hl_txt_fontkey = ""; //该惠邦文字字体关键字
	private String cur_hl_txt_fontly = ""; //该惠邦文字字体路由地址
	private String cur_hl_txt_lineH = ""; //该惠邦文字行高
	private String cur_hl_txt_jj = ""; //该惠邦文字间距
	private String cur_hl_txt_jc = ""; //该惠邦文字加粗
	private String cur_hl_txt_xhx = ""; //该惠邦文字下划线
	private String cur_hl_txt_xt = ""; //该惠邦文字斜体
	private String cur_hl_txt_zg = ""; //该惠邦文字竖排
	/**
	 * Any non-empty value adds word-wrap and break-all rules to the text style.
	 */
	private String cur_hl_txt_zdhh = ""; //该惠邦文字自动换行

	private int cur_hl_itemmargintop = 0; //单个项目的margintop值

	private String cur_tmp_returnxml="";
	/**
	 * Days left before the share prompt, kept in app_haoping_set; readsharehint counts it down.
	 */
	int s_share_day = 3;     //剩余次数
	int s_share_num = 0;     //总频率
	String s_share_date = "";

	/* 当前惠邦编辑修改变量 */
	private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_"; //修改
	private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_"; //添加
	
	/* 本地图片保存获取头 */
	private String c_tmp_img_locstr = "http://androidimg_";

	/* 该惠邦是否加载完成 */
	boolean c_tmp_is_loadfinish = false;

	// 是否修改了图片
	private boolean c_tmp_ismodi_picflag = false;
	// 标记是否编辑文字
	private boolean c_tmp_edit_flag = false;
	// 标识是否从加载界面切换到编辑界面
	private boolean c_tmp_isyouedit_flag = false;
	// 是否已经保存
	private boolean c_tmp_issave_flag = false;
	
	// 标记是否新添加文字
	private boolean c_tmp_cur_isaddtxt = false;
	/**
	 * Cropped background written after ClipPicture returns. Each crop replaces it, and onDestroy
	 * deletes it.
	 */
	private String SD_CARD_PICPATH = "";
	/**
	 * Request codes. onActivityResult, onRequestPermissionsResult and several picker calls use the
	 * literal values, so changing a constant means changing those places too.
	 */
	private final int REQUEST_PIC_CODE=1007; //本地图片集合Activity Request
	private final int REQUEST_PICBG_CODE=1008; //图片库图片集合Activity Request
	private final int REQUEST_PICBGCJ_CODE=1009; //本地添加图片集合Activity Request
	private final int RETURN_CLIP_CODE=1010; //剪切图片集合Activity Request

	/* 本地从相册中选择照片的requestCode */
	private final int REQUEST_CODE_PICK_PIC = 1005; // 本地图片库选择
	/* 是否获得写文件权限标识 */
	private final int PERMISSION_WRITE_CODE_B = 2003;
	/* 是否获得写文件权限标识 */
	private final int PERMISSION_WRITE_CODE_C = 2004;

	/** 添加图片界面请求码 */
	private final int REQUEST_CODE_HB_ADDPIC = 1001;

	/** 投稿界面请求码 */
	private final int REQUEST_CODE_HB_ADDZS = 1002;

	/** 惠利页面请求码 */
	private final int RETURN_PAYJS_CODE = 1003;
	
	/** 二维码图片页面请求码 */
	private final int REQUEST_EWMPIC_CODE = 1006;
	
	/**
	 * Listener for image shares. It only reports the outcome in a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+ getResources().getString(R.string.nav_fail) );
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
		}
	};
	
	/**
	 * Listener for the VIP panel's link share. Success or error resets c_cur_ptmb_falg to "0", so
	 * readscpic then treats the template as free; cancel leaves it unchanged.
	 */
	private UMShareListener umShareListener_a = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			c_cur_ptmb_falg = "0";
			 ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			c_cur_ptmb_falg = "0";
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+ getResources().getString(R.string.nav_fail) );
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
		}
	};
	
	// 本地加载
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, because the Handler was created during construction, which
			// happens on that thread. Worker threads and the JavaScript bridges hand UI work over
			// here: 1 list XML, 2 template fetch, 3 GIF capture, 4 local list, 9 template switch,
			// 10 failure dialog, 11 page selection, 12 save result, 30 progress text.
			switch (msg.what) {
			// msg_a carries the XML that load_Thread fetched. The list is filled on this thread
			// because it changes the adapter.
			case 1:
				// 读取列表
				readhlqjlistview(msg.getData().getString("msg_a"), "20");
				break;
			case 2:
				// load_Thread only posts this code, so the template request in readwebztptmblist
				// runs here on the main thread.
				readwebztptmblist(c_afferent_num, "" + c_afferent_fs, "");
				break;
			case 3:
				// 显示动画
				mWebmainView.loadUrl("javascript:ShowDH('" + c_cur_ptmb_pic + "',0);");
				// ShowDH(...,0) gets 100 ms before the frame is captured, and webqqdraw sends
				// ShowDH(...,1) afterwards.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webqqdraw();
					}
				}, 100);
				// Hides the loading layer one second later.
				closeloadshowpar(false);
				break;
			case 4:
				readlobptlist();
				break;
			case 9:
				// Triggered by the page's readwebdhdata. It relayouts and switches to the template
				// the page reported.
				setweblay(2, "", c_cur_ptmb_mbid, Float.valueOf(c_cur_ptmb_width), Float.valueOf(c_cur_ptmb_height));
				break;
			case 10:
				// Failure path of the GIF capture and FFmpeg run. It closes the progress dialog
				// and shows msg_b.
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "\u63d0\u793a",
						msg.getData().getString("msg_b"));
				break;
			case 11: {
				// msg_a comes from readseltxtdata. Values 0 and 2 close the text and image setting
				// panels and show the main edit bar; values 2 and 3 also mark the design as having
				// unsaved edits.
				int tmp_edit_fs = msg.getData().getInt("msg_a");
				if (tmp_edit_fs == 0 || tmp_edit_fs == 2) {
					if (tmp_edit_fs == 2) {
						c_tmp_isyouedit_flag = true;
					}
					rlay_photoptview_txtset.setVisibility(View.GONE);
					rlay_photoptview_imgset.setVisibility(View.GONE);
					lay_photoptview_hbedit.setVisibility(View.VISIBLE);
					flay_photoptview_edit.setVisibility(View.GONE);
				} else if (tmp_edit_fs == 3) {
					c_tmp_isyouedit_flag = true;
				}
				break;
			}
			case 12: {
				final String tmp_xmlid = msg.getData().getString("msg_a");
				String tmp_hint = msg.getData().getString("msg_b");
				// msg_a is the row id from savetolocdata. An empty id means the save failed, so no
				// cover is made and only the hint is shown.
				if (tmp_xmlid.length() > 0) {
					final int tmp_flag = msg.getData().getInt("msg_c");
					// msg_c carries the bridge's third argument. A value of 0 turns the page's
					// edit mode off for the cover capture and back on afterwards.
					if (tmp_flag == 0) {
						showeditbtn(true);
					}
					// 延时生成封面图片
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Runs 200 ms after the edit-mode change was sent, then reads the
							// drawing cache. The previous cover file is deleted only if the new
							// one was written.
							String tmp_fmpic = webfmdraw(c_afferent_locpic);
							if (tmp_fmpic.length() > 0) {
								// Stores the new cover path as cLocPic and shows it on the
								// selected tile.
								savelochbedit(4, tmp_xmlid, tmp_fmpic, "");
								if (c_tmp_ptmb_position > -1) {
									ptadapter.updatefmpic(c_tmp_ptmb_position, tmp_fmpic);
									ptadapter.notifyDataSetChanged();
								}
							}
							if (tmp_flag == 0) {
								showeditbtn(false);
							}
						}
					}, 200);
				}
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
						getResources().getString(R.string.hint_title), tmp_hint);
				break;
			}
			case 30:
				// 更新加载提示
				if (progressDialog != null) {
					// Shows the progress text that execFFmpegBinary posts.
					progressDialog.setMessage(msg.getData().getString("msg_a"));
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Adds FLAG_SECURE, which blocks screenshots and screen recording of this window. It
		// applies when the user's VIP code is none of 1, 2, 5 or 6 and c_cur_ptmb_falg is not "0".
		if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") && !c_cur_ptmb_falg.equalsIgnoreCase("0") ){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		};

		// enableSlowWholeDocumentDraw lets a drawn WebView include content outside the visible
		// area, which the captures rely on. The platform requires the call before any WebView
		// exists, which is why it comes before setContentView.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			WebView.enableSlowWholeDocumentDraw();
		}

		// 设置显示Activity界面
		setContentView(R.layout.photoptview);

		// Thread violations (disk or network on this thread) are only logged. A leaked SQLite
		// object kills the process, so every Cursor opened in this class must be closed.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		Bundle c_fs_conn;
		// The launch Intent must carry extras, including c_in_linkid and c_in_piclist, which are
		// stored as given. getInt returns 0 for a missing numeric key.
		c_fs_conn = this.getIntent().getExtras();

		// 获取数据key
		c_afferent_fs = c_fs_conn.getInt("c_in_fs");
		c_afferent_num = c_fs_conn.getInt("c_in_num");// 当前数量
		c_afferent_oldnum = c_afferent_num;// 数量旧值
		c_afferent_width = c_fs_conn.getInt("c_in_width");
		c_afferent_height = c_fs_conn.getInt("c_in_height");
		c_afferent_linkid = c_fs_conn.getString("c_in_linkid");
		c_afferent_piclist = c_fs_conn.getString("c_in_piclist");

		if (c_fs_conn.getString("c_in_hlid") != null) {
			c_afferent_hlid = c_fs_conn.getString("c_in_hlid");
		}

		if (c_fs_conn.getString("c_in_type") != null) {
			c_afferent_type = c_fs_conn.getString("c_in_type");
		}
		if (c_fs_conn.getString("c_in_sort") != null) {
			c_afferent_sort = c_fs_conn.getString("c_in_sort");
		}
		if (c_fs_conn.getString("c_in_xl") != null) {
			c_afferent_xl = c_fs_conn.getString("c_in_xl");
		}
		if (c_fs_conn.getString("c_in_title") != null) {
			c_afferent_title = c_fs_conn.getString("c_in_title");
		}
		if (c_fs_conn.getString("c_in_pic") != null) {
			c_afferent_pic = c_fs_conn.getString("c_in_pic");
		}
		if (c_fs_conn.getString("c_in_locpic") != null) {
			c_afferent_locpic = c_fs_conn.getString("c_in_locpic");
		}
		if (c_fs_conn.getString("c_in_price") != null) {
			c_afferent_price = c_fs_conn.getString("c_in_price");
		}
		if (c_fs_conn.getString("c_in_flag") != null) {
			c_afferent_flag = c_fs_conn.getString("c_in_flag");
		}

		// A non-empty local id marks this as a reopened local design.
		if (c_fs_conn.getString("c_in_lochbid") != null) {
			c_afferent_lochbid = c_fs_conn.getString("c_in_lochbid");
			if(c_afferent_lochbid.length() > 0 ){
				c_is_lochb = true;
			}
		}

		if (c_fs_conn.getString("c_in_loctext") != null) {
			c_afferent_locbody = c_fs_conn.getString("c_in_loctext");
		}

		// A design is paid only when it is unpaid and has a price. E.g. price "6" with flag "0"
		// gives "1", unless c_cur_jf_iszzfw is "0", which makes every template free.
		if(!c_afferent_flag.equalsIgnoreCase("1") && !c_afferent_price.equalsIgnoreCase("0") ){
			if(((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
				c_cur_ptmb_falg = "0";
			}else{
				c_cur_ptmb_falg = "1";
			}
		}else{
			c_cur_ptmb_falg = "0";  //0表示免费
		}
		
		// Mode 2 uses a fixed 294x441 design. Mode 3 takes its size from the extras and presets a
		// 540x960 animated template. Mode 4 also takes the extras, falls back to 320x486 when
		// either side is 0, and marks heights over 486 as long, e.g. 750x1334.
		if(c_afferent_fs == 2){
			i_tmp_moren_w = 294;
			i_tmp_moren_h = 441;
			i_tmp_pic_w = 80;
			i_tmp_pic_h = 120;
			
		}else if(c_afferent_fs == 3){
			
			i_tmp_pic_w = 80;
			i_tmp_pic_h = 120;
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			c_cur_ptmb_width = "540";
			c_cur_ptmb_height = "960";
			c_cur_ptmb_pic = "http://img.picsite.example/Uploads/syspic/htsc/tplb_20190404182040.gif";

		}else if(c_afferent_fs == 4){
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			if(i_tmp_moren_w ==0 || i_tmp_moren_h ==0){
				i_tmp_moren_w = 320;
				i_tmp_moren_h = 486;
			}else{
				if(i_tmp_moren_h > 486 ){
					i_tmp_iscp = 1;
				}
			}
			
			i_tmp_pic_w = 80;
			i_tmp_pic_h = 120;
		}
		
		onInit();
		
		// The re-pick button starts visible only for a fresh design that expects photos but
		// received none.
		if(c_afferent_lochbid.length() ==0 && c_afferent_num > 0 && c_afferent_piclist.length() ==0 ){
			btn_photoptview_thpic.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化：控件、提示层(加载、替换图片、VIP、二维码)、网页及JS接口、字体下载广播、各按钮请求
	 */
	private void onInit() {
		// Screen density sizes both thumbnail strips, and scaledDensity converts view pixels to
		// page units in setweblay.
		c_pub_dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
		tmp_cur_imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).WX_APP_ID);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		//权限设置
		if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			// With write permission already granted, the replace and save buttons act at once
			// instead of asking first.
			c_cur_ischunqx = true;
			((pubapplication) getApplication()).addsdquanxian(1);
		}

		//提示层，每个面板先加入界面再初始化
		RelativeLayout c_layout = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
		// Children of the root draw in the order they are added, so the loading layer, added last,
		// covers the other three panels.
		loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimgeshow, null);
		c_layout.addView(loadshowFrameImagelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFrameImagelayout.setVisibility(View.GONE);
		loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
		c_layout.addView(loadshowFrameEwmlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFrameEwmlayout.setVisibility(View.GONE);
		loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
		c_layout.addView(loadshowFrameVIPlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFrameVIPlayout.setVisibility(View.GONE);
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		c_layout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
		mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
		btn_photoptview_thpic = (Button) findViewById(R.id.btn_photoptview_thpic);
		btn_photoptview_mbsel = (Button) findViewById(R.id.btn_photoptview_mbsel);
		btn_photoptview_yssel = (Button) findViewById(R.id.btn_photoptview_yssel);
		hsview_photoptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_photoptview_mb);
		hsview_photoptview_ys = (LinearLayout) findViewById(R.id.hsview_photoptview_ys);
		flay_photoptview_edit = (FrameLayout) findViewById(R.id.flay_photoptview_edit);
		flay_photoptview_sethint = (FrameLayout) findViewById(R.id.flay_photoptview_sethint);
		lay_photoptview_hbedit = (LinearLayout) findViewById(R.id.lay_photoptview_hbedit);
		lay_photoptview_selfont = (LinearLayout) findViewById(R.id.lay_photoptview_selfont);
		lay_photoptview_fontset = (LinearLayout) findViewById(R.id.lay_photoptview_fontset);
		rlay_photoptview_txtset = (RelativeLayout) findViewById(R.id.rlay_photoptview_txtset);
		rlay_photoptview_imgset = (RelativeLayout) findViewById(R.id.rlay_photoptview_imgset);
		img_photoptview_downarrow = (ImageView) findViewById(R.id.img_photoptview_downarrow);
		txt_photoptview_edit = (EditText) findViewById(R.id.txt_photoptview_edit);
		txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
		txt_photoptview_font_font = (TextView) findViewById(R.id.txt_photoptview_font_font);

		// onFrameEwmInit finds its radio buttons through the activity, which works only because
		// its panel was attached above. getbgList must fill the list before setbgGridView sizes
		// the strip from it.
		onFrameImageInit();
		onFrameVIPInit();
		onFrameEwmInit();
		getbgList();
		setbgGridView(c_pub_dm.density);
		onFontslist();

		//模板和底色切换
		btn_photoptview_mbsel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
				hsview_photoptview_mb.setVisibility(View.VISIBLE);
				hsview_photoptview_ys.setVisibility(View.GONE);
			}
		});
		btn_photoptview_yssel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
				hsview_photoptview_mb.setVisibility(View.GONE);
				hsview_photoptview_ys.setVisibility(View.VISIBLE);
			}
		});
		//重新选择相册图片
		btn_photoptview_thpic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Lets the user pick up to nine photos again. The 1007 result rebuilds the photo
				// list and the template strip.
				ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(9).start(PhotoPTView.this, REQUEST_PIC_CODE);
			}
		});
		//添加图片
		((Button) findViewById(R.id.btn_photoptview_addpic)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A single photo, added as a new page element by the 1001 result.
				ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, REQUEST_CODE_HB_ADDPIC);
			}
		});
		//添加装饰
		((Button) findViewById(R.id.btn_photoptview_addzs)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the decoration picker in list mode 5. The 1002 result reads the chosen
				// item from shared preferences.
				Intent intent = new Intent();
				intent.setClass(PhotoPTView.this, UserMBSel.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb", 5);
				bundle.putString("c_go_sort", "");
				bundle.putString("c_go_type", "");
				bundle.putString("c_go_id", "");
				bundle.putString("c_go_price", "");
				bundle.putInt("c_go_flag", 0);
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_lxurl", "");
				bundle.putString("c_go_lysc", "");
				bundle.putString("c_go_isfhzt", "");
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_HB_ADDZS);
			}
		});
		//替换选中的图片
		((Button) findViewById(R.id.btn_photoptview_thimg)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without storage permission it asks first; the 2003 result then opens the picker
				// directly instead of this panel.
				if (c_cur_ischunqx) {
					loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				} else {
					ActivityCompat.requestPermissions(PhotoPTView.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_WRITE_CODE_B);
				}
			}
		});
		//二维码设置
		((Button) findViewById(R.id.btn_photoptview_ewm)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flay_photoptview_sethint.setVisibility(View.GONE);
				loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
			}
		});
		//保存或分享
		((Button) findViewById(R.id.btn_photoptview_save)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without storage permission it asks first; the 2004 result then runs readscpic
				// again.
				if (c_cur_ischunqx) {
					readscpic();
				} else {
					ActivityCompat.requestPermissions(PhotoPTView.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_WRITE_CODE_C);
				}
			}
		});

		//字体下载完成后刷新字体列表，onDestroy 中注销
		if (c_afferent_fs == 4) {
			// Registered only in mode 4, the same condition under which onDestroy unregisters it.
			// The adapter it refreshes was already created by onFontslist.
			down_receiver = new Receiver_DownFonts();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.drawboard_fonts");
			registerReceiver(down_receiver, filter);
		}

		//网页
		mWebmainView = (WebView) findViewById(R.id.wv_photoptview);
		WebSettings webSettings = mWebmainView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);
		// 这里是与JS交互的接口
		mWebmainView.addJavascriptInterface(new JsDHInterface(this), "app_read_dhdata");
		mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");
		mWebmainView.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// 本地图片：c_tmp_img_locstr 后面是手机上的路径
				String tmp_cur_picstr = request.getUrl().toString();
				// A URL starting with c_tmp_img_locstr carries a URL-encoded device path after the
				// prefix, e.g. prefix + "%2Fsdcard%2Fa%20b.jpg" reads /sdcard/a b.jpg. The stream
				// is served as image/jpg whatever the file type, and any failure falls back to
				// normal loading.
				if (tmp_cur_picstr.startsWith(c_tmp_img_locstr)) {
					try {
						String tmp_cur_loadimg = URLDecoder.decode(tmp_cur_picstr.substring(c_tmp_img_locstr.length()), "UTF-8");
						InputStream in;
						// From Android 10, paths where the package name is not found after the
						// first character (outside this app's own folders) are opened through the
						// content resolver, because scoped storage limits direct file reads there.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_cur_loadimg.indexOf(getPackageName()) <= 0) {
							in = getContentResolver().openInputStream(((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, tmp_cur_loadimg));
						} else {
							in = new FileInputStream(tmp_cur_loadimg);
						}
						return new WebResourceResponse("image/jpg", "UTF-8", in);
					} catch (Exception e) {
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 第一次加载完成后按显示区域排版并放入图片
				if (!c_tmp_is_loadfinish) {
					c_tmp_is_loadfinish = true;
					View tmp_wv_box = (View) mWebmainView.getParent();
					// The parent's size is used only once it has been laid out; otherwise the
					// 480x800 defaults stay.
					if (tmp_wv_box.getHeight() > 0) {
						c_screen_w = tmp_wv_box.getWidth();
						c_screen_h = tmp_wv_box.getHeight();
					}
					setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
				}
			}
		});
		// 编辑本地海报或新建
		String tmp_hl_url = ((pubapplication) getApplication()).c_cur_wcj_domain + (c_is_lochb ? tmp_url_hl_edit : tmp_url_hl_add) + c_afferent_hlid;
		String tmp_hl_code = readwebcodedata(tmp_hl_url);
		if (tmp_hl_code.length() == 0) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
			finish();
			return;
		}
		mWebmainView.loadDataWithBaseURL(tmp_hl_url, tmp_hl_code, "text/html; charset=UTF-8", null, null);

		// Mode 4 lists finished designs of the same category. Other modes list templates for the
		// current photo count.
		if (c_afferent_fs == 4) {
			//同类成品列表
			load_Thread(1, 0, c_afferent_sort, "1");
		} else {
			//按图片数量读取模板
			load_Thread(2, 0, "", "1");
		}
	}
	
	/**
	 * Refreshes the font list when a download broadcast arrives with c_send_text "3", the code
	 * FontsAdapter passes to ttf_downFile. The extra must be present.
	 */
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("c_send_text").toString()
					.equalsIgnoreCase("3")) {
				/* 加载字体列表 */
				adapter_fonts.clean();

				webfontsdatatoxml();
				adapter_fonts.notifyDataSetChanged();
				
				((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title),getResources().getString(R.string.font_downok));

			}
		}
	}
	
	Receiver_DownFonts down_receiver;

    // Fetches the page content as UTF-8; returns an empty string on HTTP 400 or any error
    private String readwebcodedata(String s) {
        String content;
        try {
            content = pubfunc.getContent(s, "utf-8", 6);
            if (content.equalsIgnoreCase("http_error_400")) {
                return "";
            }
        } catch (Exception e) {
            content = "";
        }
        return content;
    }

    /**
     * Wires the replace-image panel. The close text, the close icon and the preview each hide it,
     * and its button opens a single-photo picker whose 1005 result swaps the picture of element
     * cur_hl_itemid.
     */
    private void onFrameImageInit() {
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((ImageView) loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top)).setVisibility(View.GONE);
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setVisibility(View.VISIBLE);
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout
                .findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace)
                + getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1005);
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ((TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic)).setVisibility(View.GONE);
        img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img_frameimgeshow.setAdjustViewBounds(false);
        img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        img_frameimgeshow.setMaxHeight(600);
        img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the VIP panel's three actions: pay for this design, open the membership page in
     * webmain, or share an app link. A completed share then unlocks the template through
     * c_cur_ptmb_falg.
     */
    private void onFrameVIPInit() {
        ((ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // readscpic sets this text again each time it shows the panel, since title and price
        // change with the chosen tile.
        txt_framevipshowshow_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_c)
                + c_afferent_price + getResources().getString(R.string.pay_jsts_d));
        ((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        ((Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String c_pub_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // Falls back to c_pub_webdomain_m when no current mobile domain is set.
                String tmp_wap_webdomain = c_pub_cur_webmain_m.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_pub_cur_webmain_m;
                tmp_wap_webdomain = tmp_wap_webdomain + ((pubapplication) getApplication()).c_wyx_help_hyfwb
                        + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(tmp_wap_webdomain, 0, 0, "", "", "");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If WeChat is installed, the link goes to the timeline (scene 1); otherwise the
                // Umeng link share is used.
                if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
                    readweixinzturl(1);
                } else {
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the QR settings panel from app_pub_set and writes the settings back on save. Each of
     * the eight style buttons, when clicked, unchecks all of them through sethdradiofalg and
     * checks itself; the corner buttons rely on their RadioGroup.
     */
    private void onFrameEwmInit() {
        ((ImageView) loadshowFrameEwmlayout.findViewById(R.id.img_close_frameewmshow)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        img_frameewmshow = (ImageView) loadshowFrameEwmlayout.findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1006);
            }
        });

        // Looked up through the activity rather than the panel; this works because the panel is
        // already attached.
        rdo_frameewmshow_css_a = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_h);

        RadioGroup fr_edit_posi = (RadioGroup) findViewById(R.id.rdo_frameewmshow_posi);
        RadioButton rdo_frameewmshow_leftup = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftup);
        RadioButton rdo_frameewmshow_rightup = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightup);
        RadioButton rdo_frameewmshow_leftdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftdown);
        RadioButton rdo_frameewmshow_rightdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightdown);
        // All buttons start unchecked, then exactly one style and one corner are checked from the
        // saved values.
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);
        // Defaults when nothing is saved: style 1, corner 4, switch on.
        SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
        c_cur_zd_ewmpic = settings.getString("s_ewm_pic", "");
        c_cur_zd_ewmtxt = settings.getString("s_ewm_txt", "");
        c_cur_zd_ewmcss = settings.getInt("s_ewm_css", 1);
        c_cur_zd_ewmwz = settings.getInt("s_ewm_wz", 4);
        c_cur_zd_ewmth = settings.getInt("s_ewm_th", 1);
        // A saved picture is shown. Without one, the first-time hint appears unless appusercjedit
        // records c_user_ishbewm as set.
        if (c_cur_zd_ewmpic.length() > 0) {
            ImageManager2.from(PhotoPTView.this).displayImage(img_frameewmshow,
                    c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
        } else {
            settings = getSharedPreferences("appusercjedit", Context.MODE_PRIVATE);
            c_cur_zd_help_flag = settings.getInt("c_user_ishbewm", 0);
            if (c_cur_zd_help_flag == 0) {
                flay_photoptview_sethint.setVisibility(View.VISIBLE);
            }
        }
        // Styles 1 to 7 check buttons b to h; 0 and any other value check button a.
        if (c_cur_zd_ewmcss == 1) {
            rdo_frameewmshow_css_b.setChecked(true);
        } else if (c_cur_zd_ewmcss == 2) {
            rdo_frameewmshow_css_c.setChecked(true);
        } else if (c_cur_zd_ewmcss == 3) {
            rdo_frameewmshow_css_d.setChecked(true);
        } else if (c_cur_zd_ewmcss == 4) {
            rdo_frameewmshow_css_e.setChecked(true);
        } else if (c_cur_zd_ewmcss == 5) {
            rdo_frameewmshow_css_f.setChecked(true);
        } else if (c_cur_zd_ewmcss == 6) {
            rdo_frameewmshow_css_g.setChecked(true);
        } else if (c_cur_zd_ewmcss == 7) {
            rdo_frameewmshow_css_h.setChecked(true);
        } else {
            rdo_frameewmshow_css_a.setChecked(true);
        }
        // Corner 1 checks left-top, 2 right-top, 3 left-bottom and any other value right-bottom.
        if (c_cur_zd_ewmwz == 1) {
            rdo_frameewmshow_leftup.setChecked(true);
        } else if (c_cur_zd_ewmwz == 2) {
            rdo_frameewmshow_rightup.setChecked(true);
        } else if (c_cur_zd_ewmwz == 3) {
            rdo_frameewmshow_leftdown.setChecked(true);
        } else {
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss = 0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss = 1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss = 2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss = 3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss = 4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss = 5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss = 6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss = 7;
            }
        });

        // Maps the checked id to corner 1 to 4. Any other id, including -1 when nothing is
        // checked, gives 4.
        fr_edit_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int tmp_id = group.getCheckedRadioButtonId();
                if (tmp_id == R.id.rdo_frameewmshow_leftup) {
                    c_cur_zd_ewmwz = 1;
                } else if (tmp_id == R.id.rdo_frameewmshow_rightup) {
                    c_cur_zd_ewmwz = 2;
                } else if (tmp_id == R.id.rdo_frameewmshow_leftdown) {
                    c_cur_zd_ewmwz = 3;
                } else {
                    c_cur_zd_ewmwz = 4;
                }
            }
        });

        final CheckBox fr_chk = (CheckBox) loadshowFrameEwmlayout.findViewById(R.id.chk_frameewmshow_thset);
        if (c_cur_zd_ewmth == 1) {
            fr_chk.setChecked(true);
        } else {
            fr_chk.setChecked(false);
        }
        fr_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    c_cur_zd_ewmth = 1;
                } else {
                    c_cur_zd_ewmth = 0;
                }
            }
        });

        ((Button) loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saving needs a picture. Without one the picker opens, and its 1006 result saves
                // and applies the settings itself.
                if (c_cur_zd_ewmpic.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1006);
                } else {
                    SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("s_ewm_pic", c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th", c_cur_zd_ewmth);
                    editor.commit();
                    // setfxewm sends the saved settings to the page at once.
                    setfxewm();
                }
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        ((Button) loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_qingchu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On confirm, deletes the copied QR file, clears every key in app_pub_set, then
                // calls setfxewm, which sends an empty picture URL to the page.
                new AlertDialog.Builder(PhotoPTView.this).setTitle(
                        R.string.hint_title).setMessage(
                        R.string.zppt_zdqcts).setPositiveButton(
                        R.string.queren_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                if (c_cur_zd_ewmpic.length() > 0) {
                                    File tmp_filetz = new File(c_cur_zd_ewmpic);
                                    if (tmp_filetz.exists()) {
                                        tmp_filetz.delete();
                                    }
                                }
                                c_cur_zd_ewmpic = "";
                                c_cur_zd_ewmcss = 0;
                                SharedPreferences settings = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.clear();
                                editor.commit();
                                setfxewm();
                                img_frameewmshow.setImageResource(R.drawable.panel_add_icon);
                                loadshowFrameEwmlayout.setVisibility(View.GONE);
                            }
                        }).setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).show();
            }
        });
    }

    /**
     * Unchecks all eight style buttons so that only the clicked one is checked afterwards.
     */
    private void sethdradiofalg() {
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Entry point for save or share. Logged-in users who are VIP (codes 1, 2, 5, 6) or on a free
     * template proceed: mode 3 renders a GIF first, other modes capture a still image. Others see
     * the VIP panel when c_cur_dhcd_flag holds |hyfw| after its first character, or go straight to
     * payment. Users who are not logged in go to UserLogin.
     */
    private void readscpic() {
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            // 检查是否会员，是否有权限保存截图！
            if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    || c_cur_ptmb_falg.equalsIgnoreCase("0")) {
                if (c_afferent_fs == 3) {
                    if (c_cur_ptmb_pic.length() > 0) {
                        // load_Thread 3 shows the loading layer and posts handler case 3, which
                        // captures the frame and runs FFmpeg.
                        load_Thread(3, 1, "", "1");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(
                                PhotoPTView.this, getResources().getString(
                                        R.string.hint_title),
                                getResources().getString(
                                        R.string.zppt_seldhhint));
                    }
                } else {
                    jumpsaveorshare();
                }
            } else {
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                    loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                    txt_framevipshowshow_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_c)
                            + c_afferent_price + getResources().getString(R.string.pay_jsts_d));
                } else {
                    jumpxcjspay();
                }

            }
            // Apart from the outcome above, users with VIP code 0 in mode 4, when c_cur_jf_iszzfw
            // is "0", step the share-prompt countdown.
            if (((pubapplication) getApplication()).c_pub_cur_uservip
                    .equalsIgnoreCase("0")
                    && c_afferent_fs == 4
                    && ((pubapplication) getApplication()).c_cur_jf_iszzfw
                    .equalsIgnoreCase("0")) {
                readsharehint();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
            Intent tmp_Intent = new Intent();
            tmp_Intent.setClass(PhotoPTView.this, UserLogin.class);
            startActivity(tmp_Intent);
        }

    }

	//本地保存，返回本地编号
	private String savetolocdata(String linkpageid,String nlochbid,int yfprice,int num,String nrtext){
		// Stores page content nrtext in wyx_hblist and returns the row's autoid, or an empty
		// string if the write throws. With no id given, it reuses the row linked to linkpageid in
		// c_tmp_save_list or inserts a new row. yfprice 1 also records c_afferent_zfprice and
		// cZFFlag '1'.
		String sresult = "";
		String slochbid = nlochbid;
		if(nlochbid.length() ==0){
			slochbid = this.c_afferent_lochbid;
			// Example: list "12_a1;15_b2;" and linkpageid b2. The prefix before "_b2;" is
			// "12_a1;15", and the text after its last ';' gives 15. A match in the first entry has
			// no ';' before it, so the whole prefix is the id.
			if (c_tmp_save_list.length() > 0
					&& c_tmp_save_list.indexOf("_" + linkpageid + ";") > 0) {
				slochbid = c_tmp_save_list.substring(0, c_tmp_save_list.indexOf("_" + linkpageid + ";"));
				if(slochbid.lastIndexOf(";")>0) slochbid = slochbid.substring(slochbid.lastIndexOf(";")+1);
			} else{
				slochbid = "";
			}	
		}
		
		SQLiteDatabase m_dbWrite = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();
		String components1 = ((pubapplication) getApplication())
				.GetNowDate(2);
		if(slochbid.length() > 0){
			// An update clears cLocPic; handler case 12 then writes a fresh cover path.
			String sqlq = "UPDATE wyx_hblist SET cLocPic='',cNum=?,cNRText=?,cModiDate=?";
			List<Object> sqlargs = new ArrayList<Object>();
			sqlargs.add(String.valueOf(num));
			sqlargs.add(nrtext);
			sqlargs.add(components1);
			if(yfprice == 1){
				sqlq = sqlq+",cYFJG=?,cZFFlag='1'";
				sqlargs.add(String.valueOf(this.c_afferent_zfprice));
			}
			sqlq = sqlq +" WHERE autoid = ?";
			sqlargs.add(slochbid);
			try {
				m_dbWrite.execSQL(sqlq,sqlargs.toArray());
				sresult = slochbid;
			} catch (Exception e1) {
			}
		} else{
			String co_price="0";
			String co_pf="0";
			if(yfprice == 1){
				co_price = this.c_afferent_zfprice;
				co_pf="1";	
			}
			String isql = "insert into wyx_hblist (cUid,cType,cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cNRText,cPrice,cYFJG,cZFFlag,cCreDate,cModiDate,cRemark) values("
					+"?,?,?,?,?,?,?,?,'',?,?,?,?,?,?,?,?,?,?,'');";
		    try {
		    	m_dbWrite.execSQL(isql,new Object[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user),
		    			String.valueOf(c_afferent_fs),String.valueOf(c_afferent_sort),String.valueOf(c_afferent_xl),
		    			String.valueOf(((pubapplication) getApplication()).c_pub_cur_wxunionid),String.valueOf(c_afferent_hlid),
		    			String.valueOf(linkpageid),String.valueOf(c_afferent_pic),c_afferent_title,String.valueOf(num),
		    			String.valueOf(c_afferent_width),String.valueOf(c_afferent_height),nrtext,String.valueOf(c_afferent_price),
		    			co_price,co_pf,components1,components1});
		    	// The new autoid is looked up by page id, the creation time just written and the
		    	// user. It is then appended to c_tmp_save_list as autoid_c_afferent_linkid.
		    	Cursor c3 =  m_dbWrite.rawQuery("select autoid from wyx_hblist where cLinkPageID=? and cCreDate=? and  cUid=?",
		    			new String[]{String.valueOf(linkpageid),String.valueOf(components1),String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
		    	if (c3.moveToNext()) {
					this.c_afferent_lochbid = c3.getString(0);
					this.c_tmp_save_list = this.c_tmp_save_list + c_afferent_lochbid + "_"
							+ this.c_afferent_linkid + ";";
				}
				c3.close();
				sresult = this.c_afferent_lochbid;
		    } catch (Exception e1) {
		    }
		}
		return sresult;
	}
	//改变本地海报的付费、本地图片、图片或标题
	private void savelochbedit(int type,String lochbid,String value1,String value2){
		// Updates columns of the user's row lochbid according to type: 3 sets the paid flag and
		// amount (value1, value2), 4 the cover path, 5 the picture, 6 the title. SQL errors are
		// ignored.
		SQLiteDatabase m_dbRead = ((pubapplication) getApplication()).pub_mOpenHelper
				.getWritableDatabase();
		String code_str = "UPDATE wyx_hblist set ";
		Object[] bindargs = new Object[0];
		if(type == 3){
			code_str ="UPDATE wyx_hblist set cZFFlag = ?,cYFJG = ? ";
			bindargs = new Object[]{value1,value2};
		}else if(type == 4){
			code_str ="UPDATE wyx_hblist set cLocPic = ? ";
			bindargs = new Object[]{value1};
		} else if(type == 5){
			code_str ="UPDATE wyx_hblist set cPic = ? ";
			bindargs = new Object[]{value1};
		} else if(type == 6){
			code_str ="UPDATE wyx_hblist set cTitle = ? ";
			bindargs = new Object[]{value1};
		}
		code_str = code_str+"where autoid = ? and cUid = ? ";
		// Values come first and the row id and user id last, matching the placeholders in that
		// order; e.g. type 4 binds {path, lochbid, user}.
		Object[] whereargs = new Object[bindargs.length + 2];
		System.arraycopy(bindargs, 0, whereargs, 0, bindargs.length);
		whereargs[bindargs.length] = lochbid;
		whereargs[bindargs.length + 1] = String.valueOf(((pubapplication) getApplication()).c_pub_cur_user);
		try { 
			m_dbRead.execSQL(code_str,whereargs); 
		} catch (SQLException e) { 
		}
	}
	//根据本地编号读取相关信息
	private boolean readlochbinfo(String lochbid,String nrtext){
		// Loads cover, body, price and paid flag of the user's row lochbid into the c_afferent_*
		// fields, and returns whether a row was found. A paid row unlocks the template by setting
		// c_cur_ptmb_falg to "0".
		boolean isres = false;
		try {
			String code_str = "SELECT cLocPic,cNRText,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=? and autoid=? limit 1";
			Cursor c = ((pubapplication) getApplication()).pub_mOpenHelper
					.getWritableDatabase().rawQuery(code_str, new String[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), lochbid});
			if (c.moveToFirst()) {
				do {
					this.c_afferent_locpic = c.getString(c.getColumnIndex("cLocPic"));
					this.c_afferent_locbody = c.getString(c.getColumnIndex("cNRText"));
					this.c_afferent_price = c.getString(c.getColumnIndex("cPrice"));
					this.c_afferent_flag = c.getString(c.getColumnIndex("cZFFlag"));
					if(this.c_afferent_flag.equalsIgnoreCase("1")){
						//付费编辑关上模板
						this.c_cur_ptmb_falg = "0";
					}
					isres = true;
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
		}
		return isres;
	}
	//把本地所有的海报读出来
	private boolean readlobptlist() {
		// Lists all local designs of the current user in the template strip, newest first, and
		// rebuilds c_tmp_save_list from the rows. With no rows it returns false and leaves the
		// strip unchanged.
		boolean isres = false;
		try {
			String code_str = "SELECT autoid,cType,cSort,cSortXL,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,"
					+ "cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=? order by autoid desc";
			Cursor c = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase().rawQuery(code_str,
					new String[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
		    if (c.moveToFirst()) {
				setmodeGridView(c_pub_dm.density,c.getCount());
				ptadapter.clean();
				this.c_tmp_save_list = "";
				do {
			    	String id = c.getString(c.getColumnIndex("autoid"));//本地编号
			    	String linkid = c.getString(c.getColumnIndex("cLinkID"));
			    	String linkpageid = c.getString(c.getColumnIndex("cLinkPageID"));//页面编号
			    	String type = c.getString(c.getColumnIndex("cType"));//海报的类型
			    	String fl = c.getString(c.getColumnIndex("cSort"));//海报大分类
			    	String fl2 = c.getString(c.getColumnIndex("cSortXL"));//海报小分类
				    String pic = c.getString(c.getColumnIndex("cPic"));
				    String img_list = c.getString(c.getColumnIndex("cLocPic"));
				    String title = c.getString(c.getColumnIndex("cTitle"));
				    //数量
				    String num = c.getString(c.getColumnIndex("cNum"));
					String pic_w = c.getString(c.getColumnIndex("cPageWidth"));
					String pic_h = c.getString(c.getColumnIndex("cPageHeight"));
					String price = c.getString(c.getColumnIndex("cPrice"));
					String zfflag = c.getString(c.getColumnIndex("cZFFlag"));
					String yishou = "";
					// A row counts as a paid template unless its price is "0" or c_cur_jf_iszzfw
					// is "0".
					if(price.equalsIgnoreCase("0")||((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
							yishou = "0";
					} else{
							yishou = "1";
					}
					String pricetitle = price+"-"+title;
				    if(pic.length() == 0) pic = ((pubapplication) getApplication()).c_pic_default_noimg;
					c_tmp_save_list = c_tmp_save_list + id + "_"+ linkpageid + ";";
					// Arguments go in by position: the autoid fills both yyjf and id, the page id
					// becomes hlid, width and height go into sdate and edate, and cLinkID into
					// pic4. readqiehuanmb reads these back as link id, hlid, width and height.
					ptadapter.addTPPTMBListView(1,id,id,linkpageid,type,pricetitle,num,pic,img_list,yishou,zfflag,pic_w,pic_h,"",price,linkid,"",fl,fl2);		
					ptadapter.notifyDataSetChanged();
				}while (c.moveToNext());
				isres = true;
			}
		    c.close();
		} catch (Exception e) {
		}
		
		return isres;
	}

	/**
	 * true turns the page's edit mode off with iseditmode(0) and clears c_tmp_edit_flag; false
	 * turns it on and sets the flag.
	 */
	private void showeditbtn(boolean is_close_edit){
		//切换编辑模式
		if(is_close_edit){
			c_tmp_edit_flag = false;
			mWebmainView.loadUrl("javascript:iseditmode(0);");
		} else {
			c_tmp_edit_flag = true;
			mWebmainView.loadUrl("javascript:iseditmode(1);");
		};
	}

	//设置本地海报列表
	private void setmodeGridView(float density,int wnum) {
		  // Lays the strip out as one row of wnum columns; e.g. 10 items, 80 dp thumbnails and
		  // density 3 give 10*82*3*1.4 = 3444 px. Each call creates a new adapter, so callers fill
		  // ptadapter only after this.
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((wnum*(i_tmp_pic_w+2)*density)*1.4),
					LinearLayout.LayoutParams.MATCH_PARENT);
		    mGridview_ptmb.setLayoutParams(params);
		    mGridview_ptmb.setColumnWidth((int)((i_tmp_pic_w)*density));
		    mGridview_ptmb.setHorizontalSpacing(5); 
		    mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
		    mGridview_ptmb.setNumColumns(wnum);//列数
		    ptadapter = new TPPTAdapter(this);
		    mGridview_ptmb.setAdapter(ptadapter);//设置数据
    	}
	private void setbgGridView(float density) {
		  // Gives each background 64 dp, so 66 entries at density 3 make one 12672 px row inside
		  // the horizontal scroller.
		  int len = m_loc_list_bgpic.size();
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(len*64*density),
					LinearLayout.LayoutParams.MATCH_PARENT);
		    mGridview_ptys.setLayoutParams(params);
		    mGridview_ptys.setColumnWidth((int)(60*density));
		    mGridview_ptys.setHorizontalSpacing(1); 
		    mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
		    mGridview_ptys.setNumColumns(len);
		    GVbgpicAdapter  adapter=new GVbgpicAdapter(this,m_loc_list_bgpic);
		    mGridview_ptys.setAdapter(adapter);//设置数据
	}
	//获取底色
	private List<String> getbgList(){
		// Entries "0" to "14" only select fixed swatches in GVbgpicAdapter. The loop adds 51
		// remote thumbnails numbered 01 to 51, so index 15 is number 01 and the list has 66
		// entries; a second call would append them all again.
		this.m_loc_list_bgpic.add("0");
		this.m_loc_list_bgpic.add("1");
		this.m_loc_list_bgpic.add("2");
		this.m_loc_list_bgpic.add("3");
		this.m_loc_list_bgpic.add("4");
		this.m_loc_list_bgpic.add("5");
		this.m_loc_list_bgpic.add("6");
		this.m_loc_list_bgpic.add("7");
		this.m_loc_list_bgpic.add("8");
		this.m_loc_list_bgpic.add("9");
		this.m_loc_list_bgpic.add("10");
		this.m_loc_list_bgpic.add("11");
		this.m_loc_list_bgpic.add("12");
		this.m_loc_list_bgpic.add("13");
		this.m_loc_list_bgpic.add("14");
		for (int i = 1; i < 52; i++) {
			String he = "";
			if(i<10) he ="0"+i;
			else he =""+i;
			this.m_loc_list_bgpic.add(this.tmp_web_bg_x+he+".jpg");
		}	
		return this.m_loc_list_bgpic;
	}

	//模板网页布局（fs,tag,嵌入的内容，嵌入内容的宽，高）
  	private void setweblay(int fs,String tag,String urlstr,Float w,Float h) {
  		// Fits the design (w by h units) into the measured area, resizes the WebView, then either
  		// loads content (fs 1) or switches template (any other fs).
  		float bl;//比率
  		float bi_w;
  		float bi_h;
  		int pic_w2,pic_h2;
  		float pic_w3,pic_h3;
		// Example: area 1080x1500 and design 351x351. The width ratio 3.077 is below 1500/351 =
		// 4.27, so bl is 3.077 and the view is 1080x1080; with scaledDensity 3 the page receives
		// 360x360.
		bi_w = Float.valueOf(c_screen_w)/w;
		bi_h = Float.valueOf(c_screen_h)/h;
	    if(bi_h<bi_w) bl = bi_h; else bl = bi_w; 
  		i_tmp_pic_bl = bl;
	    pic_w2 = (int)(w*(Float.valueOf(bl)));
	    pic_h2 = (int)(h*(Float.valueOf(bl)));
	    pic_w3 = Float.valueOf(pic_w2)/Float.valueOf(c_pub_dm.scaledDensity);
  		pic_h3 = Float.valueOf(pic_h2)/Float.valueOf(c_pub_dm.scaledDensity);
	    // Long images keep the width scale but show a window 486 units high. Area 1080x1500 with
	    // design 750x1334 gives ratios 1.44 and 3.09, so the view is 1080x699, while pic_w3 and
	    // pic_h3 keep the full-fit values of 281x500 at scaledDensity 3.
	    if(i_tmp_iscp==1){
	    	//长图按486的高度计算
  			bi_w = Float.valueOf(c_screen_w)/w;
  			bi_h = Float.valueOf(c_screen_h)/486.0F;
	  	    if(bi_h<bi_w) bi_w = bi_h; 
	  	    pic_w2 = (int)(w*(Float.valueOf(bi_w)));
		    pic_h2 = (int)(Float.valueOf(bi_w)*486.0F);
  		}
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pic_w2,pic_h2);
	    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    params.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(params);
    	// In modes other than 4, the hint line shows the final view size.
    	if(c_afferent_fs != 4){
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts)+"当前↑宽:"+pic_w2+"×高:"+pic_h2);
    	};
        
    	if(fs == 1){
	    	// A local design reloads its stored body with its id. Otherwise the photo list is
	    	// placed, and a fresh mode 4 design also gets the saved QR code.
	    	if(c_afferent_lochbid.length()>0){
	    		mWebmainView.loadUrl("javascript:loadLocBody"
	  					+ "('" + this.c_afferent_locbody + "','" + c_afferent_lochbid + "'," + pic_w3 + "," + pic_h3 + ","+c_afferent_fs+");");
	    	} else{
		    	mWebmainView.loadUrl("javascript:loadImg"
		  					+ "('" + this.c_afferent_piclist + "','" + c_tmp_img_locstr + "'," + pic_w3 + "," + pic_h3
		  					+ ","+c_afferent_fs+");");      		
	    		if(c_afferent_fs==4 && !c_is_lochb){
	    			setfxewm();
	    		}
	    	}
    	} else{
            // Sends the template key with both the design size and the scaled page size.
            mWebmainView.loadUrl("javascript:changeMB"
    	        	  					+ "('" + urlstr + "'," + w + "," + h + ","+pic_w3+"," + pic_h3 +");");
	  		
    		// If edit mode was already on, it is sent again for the new template.
    		if(c_afferent_fs==4 && c_tmp_edit_flag) showeditbtn(false);
		  	if(c_afferent_fs==4 && !c_is_lochb){
        		setfxewm();
    		}
    	};
    	// Long images show the flickering arrow for three seconds.
    	if(i_tmp_iscp==1){
    		img_photoptview_downarrow.setVisibility(View.VISIBLE);
    		((pubapplication) getApplication()).startFlick(img_photoptview_downarrow,300);
    		new Handler().postDelayed(new Runnable() {
    	            public void run() {
    	            	img_photoptview_downarrow.setVisibility(View.GONE);
    		            ((pubapplication) getApplication()).stopFlick(img_photoptview_downarrow);
    	            } }, 3000);	
    	} else {
    		img_photoptview_downarrow.setVisibility(View.GONE);
            ((pubapplication) getApplication()).stopFlick(img_photoptview_downarrow);	
    	};
    	// The re-pick button is shown only for designs with photos and no local id. It is hidden
    	// while editing, or when a photo list exists and the count has not grown past
    	// c_afferent_oldnum.
    	if(c_afferent_num>0&&c_afferent_lochbid.length()==0){
    	if((c_afferent_oldnum>=c_afferent_num&&c_afferent_piclist.length()!=0)||c_tmp_edit_flag){
    		btn_photoptview_thpic.setVisibility(View.GONE);
    	} else{
    		btn_photoptview_thpic.setVisibility(View.VISIBLE);
    	}
    	} else{btn_photoptview_thpic.setVisibility(View.GONE);};
	}
  	//设置二维码
  	private void setfxewm(){
  		// The first call creates an "az"+time id and makes it both the QR id and the current
  		// element id.
  		if(c_cur_zd_ewmid.length()==0){
  			this.cur_hl_itemid ="az"+System.currentTimeMillis();
  			this.c_cur_zd_ewmid = this.cur_hl_itemid ;
		};
  		
  		String ewmid = this.cur_hl_itemid;
	  	int pos = this.c_cur_zd_ewmwz;
	  	int style = this.c_cur_zd_ewmcss;
	  	int ifgif = this.c_cur_zd_ewmth;
	  	String url = "";
	  	
	  	String ewmtxt = this.c_cur_zd_ewmtxt;
    	
		// Local picture paths get the c_tmp_img_locstr prefix so the WebView client serves them.
		// Already prefixed and empty values pass through unchanged.
		if(this.c_cur_zd_ewmpic.length()>0&&
				this.c_cur_zd_ewmpic.indexOf(this.c_tmp_img_locstr)<0){			
			url =this.c_tmp_img_locstr+this.c_cur_zd_ewmpic;
		} else {
			url = this.c_cur_zd_ewmpic;
		}
		   // Addqrcode receives corner, element id, style, the 0/1 switch, the picture URL and the
		   // caption, with the strings inside single quotes.
		   mWebmainView.loadUrl("javascript:Addqrcode"
   					+ "("+pos+",'"+ewmid+"',"+style+","+ifgif+",'"+url+"','"+ewmtxt+"');");	
  	}

	private void jumpsaveorshare(){
		// Offers save (0) or share (1). Sharing reuses the last capture while its file still
		// exists; otherwise it first captures silently with fs 1.
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.select_savesel_item),
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
			 	//0保存，1分享
				if(whichButton ==0){
					closeloadshowpar(true);
                    c_tmp_isyouedit_flag = false;
					// Clears the unsaved-edits flag, so switching tiles afterwards needs no
					// confirmation.
					webhbjtdraw(0);
		            closeloadshowpar(false);
				} else if(whichButton ==1){
					
					if(c_tmp_save_pathname.length()>0 && new File(c_tmp_save_pathname).exists()){
                        // 设置分享内容
                        readsharepub();
                    } else{
                        closeloadshowpar(true);
                        c_tmp_isyouedit_flag = false;
                        webhbjtdraw(1);
                        closeloadshowpar(false);
                        
                        // 设置分享内容
                        readsharepub();
                    }
				}			
				
				}});
	}

	//核心保存图片
	private void webhbjtdraw(int fs){ 
		// fs 0 is a user save: it deletes the previous temporary file first and shows the result.
		// fs 1 is a capture for sharing and stays silent on success.
		Bitmap bt;
		String hank = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail);
		// Starts as the failure text and becomes the success text only when the public copy
		// succeeds.
		String autohnk = hank+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		c_tmp_ismodi_picflag = false;
		
		// Long images are stitched from scrolled frames; others are a single drawing-cache frame.
		if(i_tmp_iscp == 1){
			bt = weblonghbjt(mWebmainView);
		} else{
			mWebmainView.setDrawingCacheEnabled(true);
			bt = mWebmainView.getDrawingCache(); 
		}
		if(bt!=null){
			if(fs == 0&&this.c_tmp_save_pathname.length()>0){
					File file = new File(this.c_tmp_save_pathname);
					if(file.exists()){
						file.delete();
					}
			}
			String picame = "zppt_"+System.currentTimeMillis()+".jpg";
	    	// Each capture gets a new name, zppt_ plus milliseconds plus .jpg, in the app's
	    	// temporary folder, written at quality 100.
	    	this.c_tmp_save_pathname = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picame;
			if(((pubapplication) getApplication()).Bitmaptofile(bt,this.c_tmp_save_pathname,100)){
					// Android 10 (API 29) and later copy into the shared Pictures collection
					// through copyFileToPubStore. Older versions copy into DCIM/Camera, or into
					// DCIM when Camera is missing. Either way the media scanner is asked to index
					// the copy.
					if (Build.VERSION.SDK_INT >= 29) {//Build.VERSION_CODES.Q
						c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(this,this.c_tmp_save_pathname,picame,Environment.DIRECTORY_PICTURES);
						if(c_tmp_save_nameuri!=null){
							autohnk = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
					        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					        scanIntent.setData(c_tmp_save_nameuri);
					        sendBroadcast(scanIntent);
						}
					} else {// Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
						String panthe_url = ((pubapplication) getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
						if(!new File(panthe_url).exists()){
							 panthe_url = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						if(((pubapplication) getApplication()).copyFile(c_tmp_save_pathname, panthe_url+picame)==true){
							c_tmp_save_nameuri = Uri.fromFile(new File(panthe_url+picame));				
							autohnk = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);

					        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					        scanIntent.setData(Uri.fromFile(new File(panthe_url+picame)));
					        sendBroadcast(scanIntent);
						} 
					}
					
					// Set once the temporary file exists, even if the public copy failed.
					c_tmp_ismodi_picflag = true;
					if(fs == 0) ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		    } else {
		    	this.c_tmp_save_pathname = "";
		    	((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		    }
			
			// The captured bitmap is freed here, and the drawing cache is switched off at the end.
			if(bt!=null&&!bt.isRecycled()){
				bt.recycle();
	    		bt=null;
	    		System.gc();
	    	}
		}else{
			((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title), autohnk);
		}
		
		mWebmainView.setDrawingCacheEnabled(false);
	}

	/**
	 * Captures the full scrolled page of the WebView as one bitmap by scrolling one view height at
	 * a time and stitching the drawing-cache frames. The last frame is aligned to the page
	 * bottom, so a page of 2500 px in a 1000 px view yields 3 frames and a 2500 px image.
	 */
	private Bitmap weblonghbjt(WebView wb ){
		// Measuring with UNSPECIFIED reports the page's full content height, while getHeight is
		// the visible height.
		wb.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  
		int h = wb.getMeasuredHeight();  
		int wbh = wb.getHeight();
		// Ceiling division: the number of view heights needed to cover h.
		int tmp_ys=(h+wbh-1)/wbh;
		List<Bitmap> bmps = new ArrayList<Bitmap>();  
		Bitmap bitmap=null;
		for (int i = 0; i < tmp_ys; i++) {  
			// Clamping to h - wbh keeps the last frame inside the page, so it overlaps the
			// previous one. The same offset is used when drawing it into the result.
			wb.scrollTo(0, Math.max(0, Math.min(wbh * i, h - wbh)));  
			wb.setDrawingCacheEnabled(true);    
			bitmap = Bitmap.createBitmap(wb.getDrawingCache());  
			bmps.add(bitmap);
			wb.setDrawingCacheEnabled(false);    
		}
		Bitmap bmp  = Bitmap.createBitmap(bitmap.getWidth(), h, Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(bmp);  
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp_tmp  = bmps.get(i);
			canvas.drawBitmap(bmp_tmp, 0, Math.max(0, Math.min(wbh * i, h - wbh)), null);  
		}
		canvas.save();  
		canvas.restore();  
		// The frames are freed once drawn into the result; the caller owns bmp and recycles it.
		for (int i = 0; i < bmps.size(); i++) {
			bitmap = bmps.get(i);   
			if (null != bitmap  && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		System.gc();
		return bmp;
	}

	/**
	 * Writes the current view as a quality-80 JPEG cover named after the user and time. The
	 * previous cover sdelfse is deleted only after the write succeeds. Returns the new path, or an
	 * empty string when nothing was written.
	 */
	private String webfmdraw(String sdelfse){
		String zklj="";
		mWebmainView.setDrawingCacheEnabled(true);    
		Bitmap drawingCache = mWebmainView.getDrawingCache();
		if (drawingCache !=null) {
			String picfilename=((pubapplication) getApplication()).c_pub_cur_user+"_lochbfm_"+System.currentTimeMillis()+".jpg";
			String tmp_zklj = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picfilename;
			if (((pubapplication) getApplication()).Bitmaptofile(drawingCache, tmp_zklj, 80)) {
				if (sdelfse.length()>0){
					File temppicfse = new File(sdelfse);
					if (temppicfse.exists()) {
						temppicfse.delete();
					}
				}
				zklj = tmp_zklj;
			}
		}
		if (drawingCache != null && !drawingCache.isRecycled()) {
			drawingCache.recycle();
			System.gc();
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return zklj;
	}

	/**
	 * Renders an animated template. The current view is scaled to the GIF size and saved as a
	 * JPEG, the template picture is fetched to a local file, and FFmpeg overlays it to make a
	 * looping GIF. If the picture cannot be fetched, handler case 10 reports failure.
	 */
	private void webqqdraw(){
		c_cur_gif_pic="";
		mWebmainView.setDrawingCacheEnabled(true);    
		Bitmap drawingCache = mWebmainView.getDrawingCache();
		if (drawingCache !=null) {
			String picfilename="zppt_"+System.currentTimeMillis()+".jpg";
			String zklj = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+picfilename;
			int ml_wzs=0,ml_hzs=0;
			// With c_dh_ksms 1.5, a 351x351 template gives a 526x526 frame, since 526.5 is
			// truncated.
			if (c_dh_ksms==0){
				ml_wzs=(int) (Float.valueOf(c_cur_ptmb_width)*i_tmp_pic_bl);
				ml_hzs=(int) (Float.valueOf(c_cur_ptmb_height)*i_tmp_pic_bl);
			}else{
				ml_wzs=(int) (Float.valueOf(c_cur_ptmb_width)*c_dh_ksms);
				ml_hzs=(int) (Float.valueOf(c_cur_ptmb_height)*c_dh_ksms);
			}
			if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(drawingCache, ml_wzs, ml_hzs), zklj, 80)){
				// Only http and https pictures are fetched. Any other value leaves c_cur_gif_pic
				// empty, which leads to the failure message.
				if (c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://") || c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")) {    				
					try {
						c_cur_gif_pic=((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic,"");
					} catch (Exception e) {
						c_cur_gif_pic="";
					}
				}
				if (c_cur_gif_pic.length()>0){
					String picfilenamegif="zpqq_"+System.currentTimeMillis()+".gif";
					// FFmpeg overwrites the output and reads the JPEG as input. The filter loads
					// the GIF through the movie source, scales it to the frame size and overlays
					// it at the top left, and -loop 0 makes the GIF repeat forever.
					String cmdffth[] = new String[] {
							"-y",
							"-i", zklj,
							"-vf", "movie="+ffFilterArg(c_cur_gif_pic)+"[wm];[wm]scale="+ml_wzs+":"+ml_hzs+"[bb];[in][bb]overlay=0:0[out]",
							"-loop", "0",
							((pubapplication) getApplication()).PIC_TEMP_MYPATH+picfilenamegif };
					if (cmdffth.length!=0) { 
						execFFmpegBinary(cmdffth,((pubapplication) getApplication()).PIC_TEMP_MYPATH,picfilenamegif,zklj,1);
					}
				}else{
					Message msg = new Message();
					msg.what = 10;
					Bundle data=new Bundle();   
					data.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));        
					msg.setData(data);
					load_handler.sendMessage(msg);
				}
			}
		}
		if (drawingCache != null && !drawingCache.isRecycled()) {
			drawingCache.recycle();
			System.gc();
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// ShowDH(...,1) is sent after the capture, whether or not it succeeded.
		mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',1);");
	}

	/**
	 * Escapes a path for the movie= filter in two levels. The first level escapes backslash, quote
	 * and colon for the option value; the second escapes backslash, quote, brackets, comma and
	 * semicolon for the filter graph. E.g. /d/a:b.gif becomes /d/a\:b.gif, then /d/a\\:b.gif.
	 */
	private static String ffFilterArg(String value){
		String optLevel = value.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
		StringBuilder sb = new StringBuilder();
		for (char ch : optLevel.toCharArray()) {
			if ("\\'[],;".indexOf(ch) >= 0) {
				sb.append('\\');
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * Sends the image element's pending styles to updateimghtml as key:value pairs. E.g. opacity
	 * "7", radius "10" and rotation 90 give "opacity:0.7;borderRadius:10px;rotate:90;". Unset
	 * values are left out.
	 */
	private void readdtimgshow(){

		c_tmp_isyouedit_flag=true;
		String tmp_sub_txt_enspset="";
		if(c_tmp_spset_txt_opacity.length()>0){ 
			tmp_sub_txt_enspset+="opacity:"+String.format("%.1f",Float.valueOf(c_tmp_spset_txt_opacity)/10)+";";
		}
		if(c_tmp_spset_txt_radius.length()>0){ 
			tmp_sub_txt_enspset+="borderRadius:"+c_tmp_spset_txt_radius+"px;";
		}
		if (c_tmp_spset_img_zindex>-100){
			tmp_sub_txt_enspset+="zindex:"+c_tmp_spset_img_zindex+";";
		}
		if (c_tmp_spset_img_rotate>-1){
			tmp_sub_txt_enspset+="rotate:"+c_tmp_spset_img_rotate+";";
		}
		mWebmainView.loadUrl("javascript:updateimghtml('"+cur_hl_itemid+"','"+tmp_sub_txt_enspset+"');");

	}

	/**
	 * Sends only the text box's layer to updatetxthtml, and only when it was set (above -100).
	 */
	private void readdttxtcss(){
		c_tmp_isyouedit_flag=true;
		String tmp_sub_txt_enspset="";
		if (c_tmp_spset_txt_zindex>-100){
			tmp_sub_txt_enspset+="zindex:"+c_tmp_spset_txt_zindex+";";
		}
		mWebmainView.loadUrl("javascript:updatetxthtml('"+cur_hl_itemid+"','"+tmp_sub_txt_enspset+"');");
	}

	/**
	 * Re-applies the edit box text with the current styles. Mode 1 leaves panels and keyboard
	 * alone and ignores empty text silently.
	 */
	private void readdttxtshow(){
		chkwebtext(null,txt_photoptview_edit.getText().toString(),1);
	}

	/**
	 * Applies edited text to element cur_hl_itemid, or adds a new text element when
	 * c_tmp_cur_isaddtxt is set. Nothing is sent unless the text differs from the element's plain
	 * text or a style is pending. infag 0 also switches to the style panel and hides the keyboard
	 * for v, or warns when the text is empty.
	 */
	private void chkwebtext(View v,String text,int infag) {
		if (text.length()>0){
			int i_tmp_isupdifflag=0;
			if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(text) ||
					c_tmp_spset_font_size.length()>0 ||
					c_tmp_spset_font_wz>0 ||
					c_tmp_spset_font_color.length()>0 ||
					cur_hl_txt_fontkey.length()>0 ||
					cur_hl_txt_lineH.length()>0 ||
					cur_hl_txt_jj.length()>0 ||
					cur_hl_txt_jc.length()>0 ||
					cur_hl_txt_xhx.length()>0 ||
					cur_hl_txt_xt.length()>0  ||
					cur_hl_txt_zg.length()>0){
				i_tmp_isupdifflag=1;
			}
			if (i_tmp_isupdifflag==1){
				// A chosen font is first declared to the page, which loads it from the local file
				// through the c_tmp_img_locstr prefix.
				if (cur_hl_txt_fontkey.length()>1){
					mWebmainView.loadUrl("javascript:updateFontCss('"+cur_hl_txt_fonts+"','"+c_tmp_img_locstr+cur_hl_txt_fontkey+"');");
				}
				String ks="";
				String js="";
				String tmp_style="";
				// Pending values overwrite the element's stored style; alignment 0 keeps the
				// previous alignment.
				if (c_tmp_spset_font_size.length()>0){
					cur_hl_txt_size=c_tmp_spset_font_size+"px";
				}
				switch (c_tmp_spset_font_wz) {   
				default:
					break;
				case 1: 
					cur_hl_txt_align="left";
					break;
				case 2: 
					cur_hl_txt_align="center";
					break;
				case 3: 
					cur_hl_txt_align="right";
					break;
				}
				if (c_tmp_spset_font_color.length()>0){
					cur_hl_txt_color=c_tmp_spset_font_color;
				}

				if (c_tmp_spset_txt_lineH.length()>0){
					cur_hl_txt_lineH=c_tmp_spset_txt_lineH+"px";
				}
				if (c_tmp_spset_txt_jj.length()>0){
					cur_hl_txt_jj=c_tmp_spset_txt_jj+"px";
				}
				cur_hl_txt_jc=c_tmp_spset_txt_jc;
				cur_hl_txt_xhx=c_tmp_spset_txt_xhx;
				cur_hl_txt_xt=c_tmp_spset_txt_xt;
				cur_hl_txt_zg=c_tmp_spset_txt_zg;			
				// The text is spliced into a single-quoted JavaScript string and into HTML, so
				// quotes, angle brackets and % are swapped for full-width look-alikes. & is
				// escaped before spaces become &nbsp;, so the & of &nbsp; is not escaped a second
				// time.
				text=text.replace("'", "‘");
				text=text.replace("\"", "“");
				text=text.replace("<", "《");
				text=text.replace(">", "》");
				text=text.replace("%", "％");
				text=text.replace("&", "&amp;");
				text =text.replace(" ", "&nbsp;");
				// Three newlines become one <br> line. E.g. "a\n\n\nb" splits below into a, <br>
				// and b, while "a\n\nb" loses its empty middle line.
				text =text.replace("\n\n\n", "\n<br>\n");

				if (cur_hl_txt_align.length()>0 || //文字对齐
						cur_hl_txt_size.length()>0 || //字体大小
						cur_hl_txt_color.length()>0 || //字体颜色
						cur_hl_txt_fonts.length()>0 || //字体样式
						cur_hl_txt_lineH.length()>0 || //行间距
						cur_hl_txt_jj.length()>0 || //字间距
						cur_hl_txt_jc.length()>0 || //是否加粗
						cur_hl_txt_xhx.length()>0 || //是否下划线
						cur_hl_txt_xt.length()>0  || //是否斜体
						cur_hl_txt_zg.length()>0
						){
					// Multi-line text (a newline after the first character) gets one styled outer
					// div holding one div per non-empty line. E.g. "ab\ncd" with center alignment
					// and size 20 becomes <div
					// style="text-align:center;font-size:20px;"><div>ab</div><div>cd</div></div>.
					if (text.indexOf("\n")>0){
						String[] wzgdhh=(text+"\n").split("\n");
						text="";
						if (cur_hl_txt_align.length()>0){
							tmp_style+="text-align:"+cur_hl_txt_align+";";
						}
						if (cur_hl_txt_fonts.length()>0){
							tmp_style+="font-family:"+cur_hl_txt_fonts+";";
						}					
						if (cur_hl_txt_lineH.length()>0){
							tmp_style+="line-height:"+cur_hl_txt_lineH+";"; //行距
						}
						if (cur_hl_txt_jj.length()>0){
							tmp_style+="letter-spacing:"+cur_hl_txt_jj+";"; //字间距
						}
						if(cur_hl_txt_size.length()>0){
							tmp_style+="font-size:"+cur_hl_txt_size+";";
						}
						if(cur_hl_txt_color.length()>0){
							tmp_style+="color:"+cur_hl_txt_color+";";
						}
						if(cur_hl_txt_bgcolor.length()>0){
							tmp_style+="background-color:"+cur_hl_txt_bgcolor+";";
						}
						if(cur_hl_txt_jc.length()>0){
							tmp_style+="font-weight:"+cur_hl_txt_jc+";";
						}
						if(cur_hl_txt_xhx.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_xhx+";";
						}
						if(cur_hl_txt_xt.length()>0){
							tmp_style+="font-style:"+cur_hl_txt_xt+";";
						}
						if(cur_hl_txt_zg.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_zg+";";
						}
						ks="<div style=\""+(cur_hl_txt_zdhh.length()>0?tmp_style+"word-wrap:break-word;white-space: normal;word-break: break-all;":tmp_style)+"\">";
						js="</div>";
						for (int i = 0; i < wzgdhh.length; i++) {
							if (wzgdhh[i].length()>0){
								text+="<div>"+wzgdhh[i]+"</div>";
							}
						}
						text=ks+text+js;
					}else{
						// Single-line text puts alignment on an outer div and all other styles on
						// an inner span, e.g. <div style="text-align:left;"><span
						// style="color:#f00;">hi</span></div>.
						if(cur_hl_txt_align.length()>0){
							ks="<div style=\"text-align:"+cur_hl_txt_align+";\">";
							js="</div>";
						}
						if (cur_hl_txt_fonts.length()>0){
							tmp_style+="font-family:"+cur_hl_txt_fonts+";";
						}
						if(cur_hl_txt_size.length()>0){
							tmp_style+="font-size:"+cur_hl_txt_size+";";
						}
						if(cur_hl_txt_color.length()>0){
							tmp_style+="color:"+cur_hl_txt_color+";";
						}
						if(cur_hl_txt_bgcolor.length()>0){
							tmp_style+="background-color:"+cur_hl_txt_bgcolor+";";
						}
						if(cur_hl_txt_jc.length()>0){
							tmp_style+="font-weight:"+cur_hl_txt_jc+";";
						}
						if(cur_hl_txt_xhx.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_xhx+";";
						}
						if(cur_hl_txt_xt.length()>0){
							tmp_style+="font-style:"+cur_hl_txt_xt+";";
						}
						if(cur_hl_txt_zg.length()>0){
							tmp_style+="text-decoration:"+cur_hl_txt_zg+";";
						}
						if (cur_hl_txt_zdhh.length()>0){
							tmp_style+="word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						if (cur_hl_txt_lineH.length()>0){
							tmp_style+="line-height:"+cur_hl_txt_lineH+";"; //行距
						}
						if (cur_hl_txt_jj.length()>0){
							tmp_style+="letter-spacing:"+cur_hl_txt_jj+";"; //字间距
						}

						if (tmp_style.length()>0){
							ks+="<span style=\""+tmp_style+"\">";
							js="</span>"+js;
						}			
						text=ks+text+js;		
					}
				}

				// A new element gets an "az"+time id and a 150x40 box. The flag is cleared so the
				// next apply updates that element.
				if (c_tmp_cur_isaddtxt){
					cur_hl_itemid="az"+System.currentTimeMillis();					
					mWebmainView.loadUrl("javascript:AddElements(1,'"+cur_hl_itemid+"','"+text+"','',150,40);");
					c_tmp_cur_isaddtxt=false;
				}else{
					mWebmainView.loadUrl("javascript:updatedivhtml('"+cur_hl_itemid+"','"+text+"')");
				}
			}

			if (infag==0){
				flay_photoptview_edit.setVisibility(View.GONE);
				rlay_photoptview_txtset.setVisibility(View.VISIBLE);
				lay_photoptview_fontset.setVisibility(View.VISIBLE);
				lay_photoptview_selfont.setVisibility(View.GONE);
				rlay_photoptview_imgset.setVisibility(View.GONE);
				if (v!=null && tmp_cur_imm.isActive()){
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
			c_tmp_isyouedit_flag=true;
		}else{
			if (infag==0){
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
						getResources().getString(R.string.hint_title),
						getResources().getString(R.string.zppt_inputtxt));
			}
		}
	}

	/**
	 * Hides the font list and its label when no font could be listed.
	 */
	private void onFontslist(){
		listV_photoptview_font=(ListView) findViewById(R.id.listV_photoptview_font);
		adapter_fonts = new FontsAdapter(PhotoPTView.this,listV_photoptview_font);
		listV_photoptview_font.setAdapter(adapter_fonts);
		if (!webfontsdatatoxml()) {
			listV_photoptview_font.setVisibility(View.GONE);
			txt_photoptview_font_font.setVisibility(View.GONE);
		}
	}

	// start-- 图片拼图相关代码

	// 从网络中读取模板信息
	private String readwebztptmblist(int c_small_type,String c_read_type,String c_m_type) {
		// Posts photo count, list type and template type, with an MD5 signature over those values,
		// GetNowDate(1) and the app code. On success it fills the strip with one tile per
		// template. Returns the raw reply, or an empty string on a 400 reply or any error; a reply
		// whose success is not true leaves the strip unchanged.
		String  sUri = "",readsignkey="";		
    	try {
    		readsignkey = MD5.lowMD5("get_ptmb_list"+c_read_type+c_m_type+c_small_type+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
    		
    		Map<String, String> map = new HashMap<String, String>();
            map.put("c_lb", c_read_type);
            map.put("c_type", c_m_type);
            map.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            map.put("c_num", c_small_type+"");      
            map.put("c_sign", readsignkey);
            map.put("c_app", "a"+getResources().getString(R.string.name_lm));
            
            sUri = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_url, map, "utf-8",6);
            if (sUri.equalsIgnoreCase("http_error_400")) {
            	sUri="";
            } else {
            	JSONObject root = new JSONObject(sUri);
            	String c_success = root.optString("success", "false");
            	if (c_success.equalsIgnoreCase("true")) {
            		String c_data = root.optString("data", null);        		            		
        			if (!TextUtils.isEmpty(c_data)) {
	        			JSONArray tmplist = new JSONArray(c_data);
	        			setmodeGridView(c_pub_dm.density,tmplist.length());
	        			
	        			ptadapter.clean();
	
	        			for (int i = 0; i < tmplist.length(); i++) {
	        				JSONObject tmpmap = tmplist.getJSONObject(i);
	        				
	        				String ci = tmpmap.optString("pt_id", "");
	        				String c_title = tmpmap.optString("pt_mbname", "");
	        				String c_pt_type = tmpmap.optString("pt_type", "");
	        				String c_v_name = tmpmap.optString("pt_title", "");
	        				String c_v_tsize = tmpmap.optString("pt_num", "");
	        				String c_v_w = tmpmap.optString("pt_width", "");       									
	        				String c_v_h = tmpmap.optString("pt_height", "");
	        				String c_pic = tmpmap.optString("pt_pic", "");
	        				String c_ptlin = tmpmap.optString("pt_flag", "0");
	        				String c_url = tmpmap.optString("pt_url", "");
	        				// When c_cur_jf_iszzfw is "0", every template is listed as free.
	        				if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
        						c_ptlin="0";
	        				}
        					// The template name goes into hlid, which later becomes the changeMB
        					// key; width and height go into sdate and edate, and the URL into
        					// http.
        					ptadapter.addTPPTMBListView(1,"", ci,c_title, c_pt_type,c_v_name, c_v_tsize, c_pic,"", c_ptlin, "0", c_v_w, c_v_h,c_url,"0","","","","");	  
	        			}
	                	ptadapter.notifyDataSetChanged();
	            	}
            	}
            }        	                   
        } catch (Exception e) {
        	sUri="";
        } 
        return sUri;
    }

	// 读取线上成品列表
	private boolean readhlqjlistview(String s_data,String c_type) {
        // Parses the finished-design XML. A date_count of "0" returns false; otherwise each lists
        // element becomes a tile. Every tag read must exist with text: a missing one throws, and
        // the method returns false, possibly after the strip was already cleared.
        try {	        	
        	DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
	        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
	        ByteArrayInputStream stream = new ByteArrayInputStream(s_data.getBytes());
	        Element root = dombuilder.parse(stream).getDocumentElement();
	        String c_date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();	        		
	        if (!c_date_count.equalsIgnoreCase("0")) {
	        	NodeList lists = root.getElementsByTagName("lists");
	        	if (lists.getLength()>0) {
	        		setmodeGridView(c_pub_dm.density,lists.getLength());	        		
	        		
	        		ptadapter.clean();
	        		
	        		for(int i=0;i<lists.getLength();i++)
		        	{    	        		
	        			Element lad = (Element)lists.item(i);
	        			
						String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
						String type= lad.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue(); 
	        			String title= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
	        			String pic= lad.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue(); 
	        			String price= lad.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();  
	        			String c_isglid= lad.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
	        			String c_ptnum= lad.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
	        			String pagew= lad.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue(); 
	        			String pageh= lad.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
	        			String c_sort= lad.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
	        			String c_xl= lad.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue(); 
	        			
	        			// In this feed "0" stands for an empty picture, title or link id, and a
	        			// non-zero price marks the tile as paid.
	        			pic=(pic.equalsIgnoreCase("0"))?(""):pic;
	        			title=(title.equalsIgnoreCase("0"))?(""):title;
	        			c_isglid=(c_isglid.equalsIgnoreCase("0"))?(""):c_isglid;
	        			String c_ptlin=(price.equalsIgnoreCase("0"))?("0"):"1";
	        			if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
        					c_ptlin="0";
	        			}
	        			// The item id also goes into pic4, which readqiehuanmb takes as
	        			// c_afferent_hlid, and the type into pic5 as c_afferent_type.
	        			ptadapter.addTPPTMBListView(1,"", i1,c_isglid, type,title, c_ptnum, pic, "", c_ptlin, "0", pagew, pageh,"",price,i1,type,c_sort,c_xl);	
		        	}
	        		try {
	        			ptadapter.notifyDataSetChanged();
	        		} catch (Exception e) {	}
	        	}
	        	return true;
	        } else {
	        	return false;
	        }
        } catch (Exception e) {
        	return false;
	    } 
    }

	// 读取字体信息

	private boolean webfontsdatatoxml() {
    	// The font XML is cached on the application after the first fetch. An empty reply is not
    	// kept, so the next call fetches again.
    	if (((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()==0) {
    		((pubapplication)getApplication()).c_cur_tmp_fontsxml=((pubapplication)getApplication()).readwebfontsdata();
    	}
    	if (((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()>0) {  
    		try {    		
        		String c_cur_lang = "1";
    	        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
    	        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
    	        ByteArrayInputStream stream = new ByteArrayInputStream(((pubapplication)getApplication()).c_cur_tmp_fontsxml.getBytes());    	        
    	        Element root = dombuilder.parse(stream).getDocumentElement();
    	        
    	        // 数据数量
    	        String c_dateCount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
    		
    	        if (!c_dateCount.equalsIgnoreCase("0")) {
        	        NodeList lists = root.getElementsByTagName("lists");        	        
        	        // 数据列表        			
        			if (lists.getLength()>0) {
        				// The first pass lists enabled fonts (c_flag 1) for the current language:
        				// "1" when c_cur_language is 1, "2" otherwise. The second pass lists the
        				// other language, so current-language fonts come first.
        				c_cur_lang=(((pubapplication)getApplication()).c_cur_language!=1)?("2"):"1";
        				// 最后读到的字体文件名
        				String c_data_id="";
        				for(int i=0;i<lists.getLength();i++)
    		        	{    	        		
    	        			Element lad = (Element)lists.item(i);    	        			
    	        			String c_flag= lad.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
    	        			String c_lana= lad.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
    	        			if (c_flag.equalsIgnoreCase("1") && c_lana.equalsIgnoreCase(c_cur_lang)) {
    	        				String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
    							String name= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
    							String c_icon= lad.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue(); 
    							String c_name= lad.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
    							String c_fontkey= lad.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
    							String c_lx= lad.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
    							// Fonts of source type 2 are stored under their c_lykey name
    							// instead of c_fonts.
    							if (c_lx.equalsIgnoreCase("2")) {
    								c_name=c_fontkey;
    							}
    							c_data_id=c_name;
    							// A font counts as downloaded when a file of that name exists in
    							// VIDEO_TEMP_MYPATH; the last argument of addFontsListView records
    							// 1 or 0.
    							if (new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+c_name).exists()) {
    								name=name+"　(已下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 1);
    							} else {
    								name=name+"　(未下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 0);
    							}	
    			        	}
		        		}        			
        				c_cur_lang=(c_cur_lang.equalsIgnoreCase("2"))?("1"):"2";
        				for(int i=0;i<lists.getLength();i++)
    		        	{    	        		
    	        			Element lad = (Element)lists.item(i);    	        			
    	        			String c_flag= lad.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
    	        			String c_lana= lad.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
    	        			if (c_flag.equalsIgnoreCase("1") && c_lana.equalsIgnoreCase(c_cur_lang)) {
    	        				String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
    							String name= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
    							String c_icon= lad.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue(); 
    							String c_name= lad.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
    							String c_fontkey= lad.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
    							String c_lx= lad.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
    							if (c_lx.equalsIgnoreCase("2")) {
    								c_name=c_fontkey;
    							}
    							c_data_id=c_name;
    							if (new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+c_name).exists()) {
    								name=name+"　(已下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 1);
    							} else {
    								name=name+"　(未下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 0);
    							}
    			        	}	
		        		}        			
        				// Returns true only if at least one font was listed.
        				if (c_data_id.length()>0) {
        					return true;
        				}
        			}
      	        }
    		} catch (Exception e) {
    		}
    	} else {
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}
    	return false;
    }

	// 分享照片拼图作品

	private void readsystemsharepub() {
		try {
            // Shares the URI of the public copy, which is set only when that copy succeeded.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e) {
        	((pubapplication)getApplication()).showpubToast("调用系统分享失败！"+e.getMessage().toString());
        }
	}

	private void readsharepub() {
		// Outside language 1, and on Android 11 (API 30) and later, the system share sheet is
		// used. Otherwise a menu offers WeChat chat (0), WeChat timeline (1) or the Umeng share
		// (2).
		if (((pubapplication)getApplication()).c_cur_language!=1 || Build.VERSION.SDK_INT >= 30) {
			readsystemsharepub();
		} else {
			// 自定义布局类似效果,回调
	        MMAlert.showAlert(this, getString(R.string.send_share),
	        		getResources().getStringArray(R.array.send_share_item3), null,
	                new MMAlert.OnAlertSelectId() {
	                    public void onClick(int whichButton) {
	                        switch (whichButton) {
	                        case 0:
	                        case 1:
	                        	readweixin(whichButton,c_tmp_save_pathname);
	                        	break;
	                        case 2:
	                        	readumengshare(c_tmp_save_pathname);
	                        }
	                    }
	                });
		}
	}

	// 发送消息至微信

	private void  readweixin(int scene,String c_path) {			
		// Sends the saved image by file path. Scene 0 targets a chat and any other value the
		// timeline; send errors are ignored.
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			try {
				
				// 初始化一个WXImageObject对象
				WXImageObject imgObj = new WXImageObject();
		
		 		// 设置图片文件路径
				imgObj.setImagePath(c_path);
				
				// 初始化一个WXMediaMessage对象
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
		
				// 构造一个Req
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("img");
				req.message = msg;		            
		        if (scene==0) {
                    // 好友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    // 朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
	
	            // 调用api接口发送数据到微信
		        weixin_api.sendReq(req);
	        } catch (Exception e) {}      
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
	}

	// 发送网址到微信
	private void readweixinurl(int scene) {
		// Sends a link to the app download page with the app icon as thumbnail; scene 1 uses the
		// timeline title. A two-second wait dialog follows the request.
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			String title="企盼照片拼图，让您的照片更精彩";
			if (scene==1) {
				title="推荐一款免费的拼图且会动的照片软件";
			}
			// 初始化一个WXWebpageObject对象
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = ((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)
	                			+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
	        
	        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
       
	        msg.description = "推荐一款好用的拼图软件，将您的照片拼出花样来！";
	        
	        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_zppt_64);
	        
	        msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, true,0,100);
	        
	     	// 构造一个Req
	        SendMessageToWX.Req req = new SendMessageToWX.Req();	        
	
	        req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
	        req.message = msg;
	                        
	        if (scene==0) {
	            // 好友
	            req.scene = SendMessageToWX.Req.WXSceneSession;
	        } else {
	            // 朋友圈
	            req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        }
	
	        // 调用api接口发送数据到微信
	        weixin_api.sendReq(req);
	        
	        ((pubapplication)getApplication()).progress_wait(PhotoPTView.this,2000,R.string.wait_message);
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
	}

	// 发送模板网址到微信
	private void readweixinzturl(int scene) {		
		// Picks a random index from 0 to n for n tags. Index n shares the app download page; any
		// other index shares a topic page for that tag. A tag "A_b" puts A in the title and b in
		// the URL, and a tag without '_' is used for both.
		String cr_url="";
		String c_wcj_sortmenu_tag= ((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
		if (c_wcj_sortmenu_tag.length()<1) {
			c_wcj_sortmenu_tag="生日|开业|招生|报聘|美容|招商|促销";
		}
		String[] tag_name = c_wcj_sortmenu_tag.split("\\|");
		Random rand = new Random(); // 生成小于n的随机数，例如rand.nextInt(3):0,1,2
		int icurrand = rand.nextInt(tag_name.length+1);
		String title="";
		if (icurrand==tag_name.length) {
			cr_url=((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)
        			+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			title="推荐一款免费的拼图且会动的照片软件";
		} else {
			String tmp_sotag=tag_name[icurrand];
			String url_sotag=tmp_sotag;
			if (tmp_sotag.indexOf("_")>0) {
				tmp_sotag=tmp_sotag.substring(0,tmp_sotag.indexOf("_"));
				url_sotag=url_sotag.substring(url_sotag.indexOf("_")+1);
			}
			title="推荐精美的"+tmp_sotag+"专题，轻松制作请柬宣传页";
			cr_url=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+url_sotag
			+"&c_app=a"+getResources().getString(R.string.name_lm);
			if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				cr_url=cr_url+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			}
		}
		
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			// 初始化一个WXWebpageObject对象
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = cr_url;
	        
	        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
       
	        msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作请柬宣传页工具";
	        
	        // Thumbnail source, in order: the user's local picture, then the fetched user picture,
	        // then the app icon, decoded at 40x40.
	        Bitmap bmp=null;
        	if (((pubapplication)getApplication()).c_pub_cur_locpic.length()>0) {
	        	bmp=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
	        } else {
	        	if (((pubapplication)getApplication()).c_pub_cur_pic.length()>0) {
	        		String tmp_url="";
	    			try {
	    				tmp_url=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
	    			} catch(Exception e) {
	    			}
	    			bmp=((pubapplication)getApplication()).PicdecodeFile_2(tmp_url, 40, 40);
	        	}
	        }
        	if (bmp==null) {
        		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        	}
	        msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,1,80);
	        
	        // With no pubapplication.weixin_bundle, the link is sent as a new request and the
	        // template is unlocked right after sending. Otherwise the message goes back as a
	        // GetMessageFromWX response with the stored transaction, and the activity finishes.
	        if (pubapplication.weixin_bundle == null) {
	        	// 构造一个Req
		        SendMessageToWX.Req req = new SendMessageToWX.Req();	        
		
		        req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
		        req.message = msg;
		                        
		        if (scene==0) {
		            // 好友
		            req.scene = SendMessageToWX.Req.WXSceneSession;
		        } else {
		            // 朋友圈
		            req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        }
		
		        // 调用api接口发送数据到微信
		        weixin_api.sendReq(req);
		        c_cur_ptmb_falg="0";
	        } else {
	        	// 微信回应
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();		                
                resp.transaction = pubapplication.weixin_getTransaction();                 
                resp.message = msg;		                
                weixin_api.sendResp(resp);
                finish();
	        }
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
		
	}

	// 分享 UMSHARE
	private void readumengshare(String picpath) {
		// Shares the file at c_tmp_save_pathname with the app text through Sina, QQ or Qzone; the
		// caller passes that same path as picpath.
		String c_tmp_shtaxt=getResources().getString(R.string.ixvevio_apptext);
        
		UMImage image = new UMImage(this, new File(c_tmp_save_pathname));
		new ShareAction(this)
        .withText(c_tmp_shtaxt)         
        .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
        .withMedia(image)
        .withText(c_tmp_shtaxt)
        .setCallback(umShareListener)
        .open();
    }

	// end-- 图片拼图相关代码

	private void readumengshareurl(){
		
		// Requires the Weibo app. It builds a topic or download link the same way readweixinzturl
		// does and shares it as a web card with the 96 px icon. umShareListener_a then unlocks the
		// template.
		if(((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo"))
		{
			String tmp_webshare_name="";
			String tmp_webshare_url="";
			String tmp_webshare_text="";
			
			String c_wcj_sortmenu_soutag=((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
			String c_weburl_stringtag="生日|开业|招生|报聘|美容|招商|促销";
			if(c_wcj_sortmenu_soutag.length()<1) c_wcj_sortmenu_soutag=c_weburl_stringtag;
            String[] tmp_tag_array=c_wcj_sortmenu_soutag.split("\\|"); 
			
            int rndInt = new Random().nextInt(tmp_tag_array.length+1);
            if(rndInt==tmp_tag_array.length)
            {
            	tmp_webshare_name="";
            	
            	tmp_webshare_url=((pubapplication) getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)
            			+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
            }
            else
            {
            	tmp_webshare_url=tmp_tag_array[rndInt]; 
            	if(tmp_webshare_url.indexOf("_")>0)
            	{
                	tmp_webshare_name=tmp_webshare_url.substring(0, tmp_webshare_url.indexOf("_"));
                	tmp_webshare_url=tmp_webshare_url.substring(tmp_webshare_url.indexOf("_")+1);
            	}		
            	else tmp_webshare_name=tmp_webshare_url;
            	
            	tmp_webshare_text="推荐精美的"+tmp_webshare_name+"专题，轻松制作请柬宣传页";
            	
    			tmp_webshare_url=((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_tag="+tmp_webshare_url+"&c_app=a"+getResources().getString(R.string.name_lm);
    			
    			if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
    			{
    				String tmp_out_user = ((pubapplication) getApplication()).c_pub_cur_user;
    				tmp_webshare_url=tmp_webshare_url + "&c_user="+tmp_out_user;
    			}
            }
			
            String tmp_webshare_title=getResources().getString(R.string.ixvevio_apptext);
            tmp_webshare_text="推荐精美的"+tmp_webshare_name+"专题，查看地址："+tmp_webshare_url;

            UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96));  //分享用的图标
            UMWeb umweb = new UMWeb(tmp_webshare_url);  //分享连接
            umweb.setTitle(tmp_webshare_title);  //分享标题
            umweb.setThumb(thumb);   //分享的图标
            umweb.setDescription(tmp_webshare_text);  //分享内容

            new ShareAction(PhotoPTView.this).withText(tmp_webshare_title).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
            .withMedia(thumb)
            .withText(tmp_webshare_title)
            .withMedia(umweb)
            .setCallback(umShareListener_a).open();
		}else {
			((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
		}
	}

	private void readsharehint()
	{
		// Counts down once per new date in app_haoping_set. From the start value 3, the first
		// three save days step it to 0, and from then on every save asks for a share until the
		// user shares.
		String tmp_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
		SharedPreferences setPreferences = getSharedPreferences("app_haoping_set", 0);
		s_share_day = setPreferences.getInt("s_share_day", 3);
		s_share_num = setPreferences.getInt("s_share_num", 0);
		s_share_date = setPreferences.getString("s_share_date", "");
    	
		if(s_share_day<=0)
		{
			jumpshare(tmp_cur_date);
		}
		else if(!tmp_cur_date.equalsIgnoreCase(s_share_date)){
			s_share_day--;
    	
    		SharedPreferences settings = getSharedPreferences("app_haoping_set", 0);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("s_share_day", s_share_day);
    		editor.putInt("s_share_num", s_share_num);
    		editor.putString("s_share_date", tmp_cur_date);
    		editor.commit(); 
		}
	}

	private void jumpshare(final String tmp_cur_date)
	{
		// Both buttons share the download link to WeChat (timeline or chat) and set the countdown
		// to 8 times the share count, e.g. 8 after the first share and 16 after the second. Only
		// outside touches are disabled, so back dismisses the dialog without changing anything.
		new AlertDialog.Builder(PhotoPTView.this)
		.setTitle("温馨提示")
		.setMessage("帮我们推荐一款免费的拼图软件吧，您的推荐是我们最大的动力，我们会不断的完善和改进应用，非常感谢。")
		.setPositiveButton("分享朋友圈", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				readweixinurl(1);
				s_share_num++;
	    		SharedPreferences settings =  getSharedPreferences("app_haoping_set", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		editor.putInt("s_share_day", s_share_num*8);
	    		editor.putInt("s_share_num", s_share_num);
	    		editor.putString("s_share_date", tmp_cur_date);
	    		editor.commit();  
			}})
		.setNegativeButton("分享给好友", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				readweixinurl(0);
				s_share_num++;
	    		SharedPreferences settings = getSharedPreferences("app_haoping_set", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		editor.putInt("s_share_day", s_share_num*8);
	    		editor.putInt("s_share_num", s_share_num);
	    		editor.putString("s_share_date", tmp_cur_date);
	    		editor.commit();  
			}}).show().setCanceledOnTouchOutside(false);
	}

	private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_name,final String tmp_oldname,int tmp_yydmid) {
		
		// Posts the progress text through the handler, shows the dialog and runs FFmpeg
		// asynchronously. On success the source JPEG is deleted and UserGifPlay opens
		// tmp_path+tmp_name, with c_in_flag false for a paid template. On failure handler case 10
		// closes the dialog.
		Message m = new Message();
		m.what=30;
		Bundle a = new Bundle();
		a.putString("msg_a", "正在处理图片，请不要关闭窗体或锁屏，请稍等...");
		m.setData(a);
		load_handler.sendMessage(m);		
		
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		FFmpegKit.executeAsync(command,
				new ExecuteCallback() {
					public void apply(final Session session) {
						if (ReturnCode.isSuccess(session.getReturnCode())) {
							File tmp_fs_file=new File(tmp_oldname);
							if(tmp_fs_file.exists()) tmp_fs_file.delete();
							
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
							
							Intent intent = new Intent(PhotoPTView.this, UserGifPlay.class);
							Bundle bt = new Bundle();
							
							
							bt.putString("c_in_giffile", tmp_path+tmp_name);
							bt.putString("c_in_price", "0");
							
							if(c_cur_ptmb_falg.equalsIgnoreCase("1")) bt.putBoolean("c_in_flag", false);
							else bt.putBoolean("c_in_flag", true);
							
							bt.putInt("c_in_fs", 1);
							intent.putExtras(bt);
							startActivity(intent);
						} else {
							Message m = new Message();
							m.what=10;
							Bundle b = new Bundle();
							b.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
							m.setData(b);
							load_handler.sendMessage(m);		
						}
					}
				}, 
				new LogCallback() { public void apply(Log log) {}
		}, new StatisticsCallback() {
					public void apply(Statistics statistics) {}
		});
	}		

	//------------------------------------------------------------跳转微页支付------------------------------------
	private void jumpxcjspay(){
		
		// Fixes the amount here, so a later paid save records what was paid; the result arrives as
		// request 1003.
		c_afferent_zfprice=c_afferent_price;
		
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag=false;
	    Intent intent = new Intent();
		Bundle bt = new Bundle(); 
		intent.setClass(PhotoPTView.this,UserAdDZ.class); 
		bt.putInt("c_go_lb",17);
		bt.putString("c_go_grade",c_afferent_linkid); 
		bt.putString("c_go_price", c_afferent_zfprice);
		bt.putString("c_go_num","");
		bt.putString("c_go_type","");
		bt.putString("c_go_sort","");
		bt.putString("c_go_xlsort","");
		bt.putString("c_go_title",c_afferent_title);
		bt.putString("c_go_text", "");
		bt.putInt("c_go_zd", 1);
		//跳转窗体
		intent.putExtras(bt); 
		startActivityForResult(intent,1003);
	}	

	//-------------------------------------------------------------------------------------------------------------
	private void callopenweb(String tmp_weburl,int tmp_iszoom,int tmp_share,String tmp_shareurl,String tmp_sharetitle, String tmp_sharedescription)
	{
		// Opens the URL in webmain only when a network is available, passing c_go_isclose "1" to
		// that screen.
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			Intent intent = new Intent();
			intent.setClass(PhotoPTView.this, webmain.class);
			Bundle b = new Bundle();
			b.putInt("c_zoom",tmp_iszoom);
			b.putInt("c_share", tmp_share);
			b.putString("c_cur_url", tmp_weburl);
			b.putString("c_share_url", tmp_shareurl);
			b.putString("c_share_name", tmp_sharetitle);
			b.putString("c_share_text", tmp_sharedescription);
			b.putString("c_go_isclose","1");
			intent.putExtras(b);
			startActivity(intent);
		}
		else ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
	}

	//--------------数据读取线程---------------------------------------------------------------------------------------------
	private void load_Thread(
			final int tmp_lb,final int tmp_param_a,final String tmp_param_b,final String tmp_param_c)
	{		
		// Code 1 fetches the finished-design list on a new thread, retrying once when the reply is
		// empty, and posts it as msg_a. Every other code is posted unchanged, so the handler does
		// that work on the main thread. tmp_param_a 1 shows the loading layer first; without a
		// network nothing is posted.
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			if(tmp_param_a==1) closeloadshowpar(true);
			// The worker ends after sending its message.
			new Thread(new Runnable() {public void run() {
					Message m = new Message();
					m.what=tmp_lb;
					Bundle b = new Bundle();
					if(tmp_lb==1)
					{
						String tmp_out_language = "2";
						if(((pubapplication) getApplication()).c_cur_language==1) tmp_out_language="1" ;	

						cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata(
								"46",
								((pubapplication) getApplication()).c_pub_cur_user,
								"",
								tmp_param_b,
								"0",
								c_afferent_xl,
								"",
								"",
								"",
								tmp_out_language,
								"-2",
								"0",
								"",
								"20",
								tmp_param_c,
								"1");
						if(cur_tmp_returnxml.length()<1)
						{
							cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata(
									"46",
									((pubapplication) getApplication()).c_pub_cur_user,
									"",
									tmp_param_b,
									"0",
									c_afferent_xl,
									"",
									"",
									"",
									tmp_out_language,
									"-2",
									"0",
									"",
									"20",
									tmp_param_c,
									"1");
						}
						
						b.putString("msg_a", cur_tmp_returnxml);
						m.setData(b);
					}

					load_handler.sendMessage(m);		
				}
			}).start();						
		}
		else ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
	}	

	//-----------------------------显示或关闭加载动画--------------------------------
    private void closeloadshowpar(boolean par_a){
	
    	// Showing is immediate; hiding waits one second.
    	if(par_a){loadshowFramelayout.setVisibility(View.VISIBLE);}		
    	else{new Handler().postDelayed(new Runnable(){public void run() {
    		loadshowFramelayout.setVisibility(View.GONE);
		}}, 1000);}
    }

   //--------------关闭窗体事务处理--------------------------------------------------------
   private void closepub()
   {
	 // Only mode 4 with edit mode on and nothing saved asks before closing. RESULT_OK tells the
	 // caller that a save happened.
	 if(c_afferent_fs==4&&c_tmp_edit_flag&&(!c_tmp_issave_flag))
     {     
		 new AlertDialog.Builder(PhotoPTView.this)
		 .setTitle(getResources().getString(R.string.hint_title))
		 .setMessage(getResources().getString(R.string.zppt_editsavehint))
		 .setPositiveButton(getResources().getString(R.string.queren_btn),new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 if(c_tmp_issave_flag)	 setResult(RESULT_OK);
				 finish();       
			 }})
			 .setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {}})
				 .show();
    }
 	else
	{
 		if(c_tmp_issave_flag)	 setResult(RESULT_OK);
 		finish();
 	}
   }

   //-----------------------------------------------------------------------
	private void readclippic(){
		
		// Passes the template's on-screen size as the crop box; e.g. area 1080x1500 and template
		// 351x351 give scale 3.077 and a 1080x1080 box. c_pub_cur_main_bitmap, loaded by the 1009
		// result, is what the 1010 result later saves as background.
		float tmp_x_num=Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width); 
		float tmp_y_num=Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height); 
		
		if(tmp_y_num<tmp_x_num) tmp_x_num=tmp_y_num;
		
		int tmp_x_width = (int)(Float.valueOf(c_cur_ptmb_width)*Float.valueOf(tmp_x_num));
		int tmp_y_height = (int)(Float.valueOf(c_cur_ptmb_height)*Float.valueOf(tmp_x_num));
		
	    Intent intent = new Intent();          
		intent.setClass(PhotoPTView.this,ClipPicture.class);            
		Bundle bt = new Bundle();         

		bt.putInt("c_go_width",tmp_x_width);
		bt.putInt("c_go_height",tmp_y_height);
		bt.putString("c_go_bs", "0");
		bt.putInt("c_go_where", 0);
		intent.putExtras(bt);                   
		startActivityForResult(intent,1010);
   }

   //----------------------清理图片资源--------------------------------------------------
	private void picrecycle(){
		// Frees the shared application bitmap used by the crop flow.
		if(((pubapplication) getApplication()).c_pub_cur_main_bitmap != null&&(!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()))
		{
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null; 
			System.gc();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases match the request codes by value, and resultCode -1 is RESULT_OK.
		switch (requestCode) {
			case 1001:
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						c_tmp_isyouedit_flag = true;
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Only the bounds are decoded, so the size is known without loading any
						// pixels.
						options.inJustDecodeBounds = true;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
							try {
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(), null, options);
							} catch (Exception e) {
							}
						} else {
							BitmapFactory.decodeFile(images.get(0),options);
						}
						
						int i_tmp_bitwidth=options.outWidth;
						int i_tmp_bitheight=options.outHeight;
						
						// scale the image to a width of 200, keeping its aspect ratio
						double t_bl = Float.valueOf(i_tmp_bitwidth) / 200f;
						// E.g. a 1600x1200 photo gives t_bl 8 and a 200x150 element.
						i_tmp_bitwidth = 200;
						i_tmp_bitheight = (int) (((float) i_tmp_bitheight) / t_bl);
						cur_hl_itemid = "az"+System.currentTimeMillis();
						// The element's src is the prefixed local path, which the WebView client
						// serves.
						mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"','',"+i_tmp_bitwidth+","+i_tmp_bitheight+");");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
					}
				}
				break;
			case 1002://Face Template
				if (resultCode == -1) {
					// The decoration picker leaves its choice in tmp_create_qjmbzs: picture,
					// width, height and a value passed as AddElements' fourth argument.
					SharedPreferences sharedata = getSharedPreferences("tmp_create_qjmbzs", 0);
					String tmp_create_pic=sharedata.getString("qjzs_pic",null);
					String tmp_create_w=sharedata.getString("qjzs_w",null);
					String tmp_create_h=sharedata.getString("qjzs_h",null);
					String tmp_create_c=sharedata.getString("qjzs_c",null);
					c_tmp_isyouedit_flag = true;
					cur_hl_itemid = "az"+System.currentTimeMillis();
					mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+tmp_create_pic+"','"+tmp_create_c+"',"+tmp_create_w+","+tmp_create_h+");");
				}
				break;
			case 1003://Save
				if (resultCode == -1) {
					// A completed payment marks the design paid and unlocks the template. The
					// page's jstoappreadbody(1) is then called while the save dialog is showing.
					c_afferent_flag="1";
					c_cur_ptmb_falg="0";
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
				break;
			case 1005://workmatte
				if (resultCode == -1) {
					c_tmp_isyouedit_flag = true;
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						// Replaces the picture of the element that cur_hl_itemid targets.
						mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','"+c_tmp_img_locstr + images.get(0) + "');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1006://EWM
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						// The chosen QR picture is copied into the app folder under a new name,
						// and the previous copy is deleted.
						if (c_cur_zd_ewmpic.length() > 0) {//delete old
							File fs_tmpad = new File(c_cur_zd_ewmpic);
							if (fs_tmpad.exists()) {
								 fs_tmpad.delete();
							}
						}
						String tmp_zdewmpic = ((pubapplication) getApplication()).c_pub_cur_user + "_zdewm_" + System.currentTimeMillis()+".jpg";
						// From Android 10, pictures outside this app's folders are copied through
						// pubfilecopyFile; a failed copy stops here with a message.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
							boolean isCopy=((pubapplication) getApplication()).pubfilecopyFile(PhotoPTView.this, null, images.get(0), ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic);
							if (!isCopy){
								((pubapplication) getApplication()).showpubToast("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u662f\u5426\u6709\u6743\u9650\uff0c\u518d\u8fdb\u884c\u64cd\u4f5c\u8bd5\u8bd5\u3002");
								return ;
							}
						} else {
							((pubapplication) getApplication()).copyFile(images.get(0), ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic);
						}
						c_cur_zd_ewmpic = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic;
						SharedPreferences mySharedPreferences = getSharedPreferences("app_pub_set", Activity.MODE_PRIVATE);
						SharedPreferences.Editor e_app = mySharedPreferences.edit();
						e_app.putString("s_ewm_pic", c_cur_zd_ewmpic);
						e_app.putString("s_ewm_txt", c_cur_zd_ewmtxt);
						e_app.putInt("s_ewm_css", c_cur_zd_ewmcss);
						e_app.putInt("s_ewm_wz", c_cur_zd_ewmwz);
						e_app.putInt("s_ewm_th", c_cur_zd_ewmth);
						e_app.commit();
						ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
						setfxewm();
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1007://Album
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						
						String tmp_user_pic="";
						// Builds the photo list; e.g. two paths give
						// [{"url":"/p/a.jpg","text":""},{"url":"/p/b.jpg","text":""}]. Paths are
						// inserted exactly as returned.
						for(int i=0;i<images.size();i++) {
							if (images.get(i).length()>0){
								if(tmp_user_pic.length()==0){
									tmp_user_pic=tmp_user_pic+"{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
								}else{
									tmp_user_pic=tmp_user_pic+",{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
								}
							}
						}
						// When no path was non-empty, the list becomes an empty string rather than
						// "[]".
						if (tmp_user_pic.length()<3){
							c_afferent_piclist="";
						}else{
							c_afferent_piclist="["+tmp_user_pic+"]";
						}
						c_afferent_num = images.size();
						if(c_afferent_oldnum<c_afferent_num){
							c_afferent_oldnum = c_afferent_num;
						}
						
						// Fetches templates for the new count, places the photos, switches back to
						// the template tab and resets the template to free and normal.
						load_Thread(2,0,"","1");
						setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
						btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
						btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
						hsview_photoptview_mb.setVisibility(View.VISIBLE);
						hsview_photoptview_ys.setVisibility(View.GONE);
						c_cur_ptmb_falg = "0";
						c_cur_ptmb_type = "0";
					}
				}
				break;
			case 1008://background
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						// changeBG mode 3 takes a local picture path.
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + images.get(0) + "','" + c_cur_ptmb_type + "');");
					}
				}
				break;
			case 1009:
				if (resultCode == -1) {
					// Any previous shared bitmap is freed before the new one is decoded.
					picrecycle();
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						try {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
								Uri cc_uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this, cc_uri,null);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0),null);
							}							
						} catch(OutOfMemoryError ee){						
							// inSampleSize 4 divides each side by four, e.g. 4000x3000 decodes as
							// 1000x750.
							BitmapFactory.Options bmOptions = new BitmapFactory.Options();   
							bmOptions.inSampleSize =4;// Set the image is 1/4 of the original size
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
								Uri cc_uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this, cc_uri,bmOptions);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0),bmOptions);
							}
						}
						if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
							readclippic();
						}else{
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + images.get(0));
						}
					}
				}
			break;
			case 1010:
				if (resultCode == -1) {
					// The previous crop file is deleted, and the new crop is saved at quality 90
					// under a timestamped name.
					if (SD_CARD_PICPATH.length() > 0) {
						File file = new File(SD_CARD_PICPATH);
						if (file.exists()) {
							file.delete();
						}
					}
					SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp" + System.currentTimeMillis() + ".jpg"; 
					if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)) {
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + SD_CARD_PICPATH + "','" + c_cur_ptmb_type + "');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 2003 came from the replace button and opens the single-photo picker directly (result
		// 1005); 2004 came from save and reruns readscpic. Only the first permission's result is
		// checked.
		if (requestCode == 2003 || requestCode == 2004) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				c_cur_ischunqx=true;
				((pubapplication) getApplication()).addsdquanxian(1);
				if (requestCode == 2003) {
					ImageSelector.builder()
						.useCamera(false) 
						.setSingle(true)
						.canPreview(false)
						.start(PhotoPTView.this, 1005);
				}else{
					readscpic();
				}
			} else {
				c_cur_ischunqx=false;
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_nopermerror));
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closepub. The method returns false for every key without calling
		// super.
		if(keyCode == KeyEvent.KEYCODE_BACK )
    		{ closepub();       
    		}
		return false;
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Page timing for Umeng analytics, paired with onPause.
		MobclickAgent.onResume(this);		
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);			
	}
	@Override
	protected void onDestroy(){
		// Frees the shared bitmap and deletes the last crop and capture files. The receiver is
		// unregistered under the same mode 4 check used to register it.
		picrecycle();
        File file = new File(SD_CARD_PICPATH);
        if (file.exists()) {
            file.delete();
        }
		File file_s = new File(c_tmp_save_pathname);
        if (file_s.exists()) {
			file_s.delete();
        }
		if (c_afferent_fs==4){
				unregisterReceiver(down_receiver);
		}
		super.onDestroy();
	}

	/**
	 * Adapter for the font list. Each row keeps font id, icon, display name, source type
	 * (list_model_isfs), file name (list_model_date), downloaded state (list_model_isys) and
	 * selected state (list_model_isms).
	 */
	class FontsAdapter extends BaseAdapter {
		private final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public ImageView vh_xh;
			public LinearLayout vh_lay;
			public Button vh_btn;
		}
		ViewHolder list_holder = null;
		private LayoutInflater mInflater;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		private FontsAdapter(Context context, ListView mlsview) {	
			this.mInflater = LayoutInflater.from(context);
			
		}

		private void addFontsListView(String id, String pic, String title,String isfs, String othc,int isys) {
			
			ListViewModel postlist = new ListViewModel();
			
			postlist.list_model_id = id;
			postlist.list_model_pic = pic;
			postlist.list_model_title = title;
			postlist.list_model_isfs = isfs;
			postlist.list_model_date = othc;
			postlist.list_model_isms = 0;
			postlist.list_model_isys = isys;

			mModels.add(postlist);
		}
		private void clean() {
			this.mModels.clear();
		}
		private void clear(int position) {
			this.mModels.remove(position);
		}
		@Override
		public int getCount() {	return mModels.size();}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {return position;}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row with an empty id returns convertView as it was given.
			list_holder=null;
			final ListViewModel model = mModels.get(position);
			if(model.list_model_id.length()==0){
			return convertView;	
			}
			if (convertView == null) {
				list_holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.city_list_item_7, null);
				list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listitem7_logo);
				list_holder.vh_title = (TextView) convertView.findViewById(R.id.img_listitem7_title);
				list_holder.vh_xh = (ImageView) convertView.findViewById(R.id.img_listitem7_arrow);
				list_holder.vh_lay = (LinearLayout) convertView.findViewById(R.id.lay_listitem7);
				list_holder.vh_btn = (Button) convertView.findViewById(R.id.btn_listitem7_arrow);
				convertView.setTag(list_holder);
			} else {
				list_holder = (ViewHolder) convertView.getTag();
			}
			list_holder.vh_btn.setVisibility(View.GONE);

			Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_holder.vh_pic);
			// A selected row, once a font key exists, shows the 'on' icon; an undownloaded row
			// shows the download icon; any other row shows 'off'.
			if (model.list_model_isms==1 && cur_hl_txt_fontkey.length()>0){
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_on);
			}else if(model.list_model_isys==0){
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_down);
			}else{
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_off);
			}

			list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// An undownloaded font asks before downloading. Code 3 makes
						// Receiver_DownFonts rebuild the list when the download finishes.
						if (model.list_model_isys==0){
							new AlertDialog.Builder(PhotoPTView.this)
									.setTitle(R.string.hint_title)
									.setMessage(getResources().getString(R.string.font_downhint))
									.setPositiveButton(R.string.queren_btn,
									new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											
											((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
											((pubapplication) getApplication()).downfile_Bar.setTitle(R.string.hint_title);
											((pubapplication) getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
											((pubapplication) getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
											((pubapplication) getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
											((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path+model.list_model_date,model.list_model_date,3);
									}//public void onClick(DialogInterface dialog, int which)
									})//new DialogInterface.OnClickListener()
									.setNegativeButton(R.string.quxiao_btn,
									new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										}//public void onClick(DialogInterface dialog, int which)
									})//new DialogInterface.OnClickListener()
									.show();
							
						}else{
							// A downloaded font becomes the only selected row. Its file name
							// becomes the font key and its name up to the first dot the CSS family
							// ("abc.ttf" gives "abc"), so a key longer than one character must
							// contain a dot. The current text is then re-applied in that font.
							for (int i = 0; i < mModels
							.size(); i++) {
								mModels.get(i).list_model_isms = 0;
							}
							cur_hl_txt_fontkey=model.list_model_date;
							cur_hl_txt_fontly=model.list_model_isfs;
							model.list_model_isms =1;
							adapter_fonts.notifyDataSetChanged();

							cur_hl_txt_fonts=cur_hl_txt_fontkey;
							if (cur_hl_txt_fonts.length()>1){
								cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
							}
							readdttxtshow();
						}
					}
		            });	
			return convertView;}	
	}

	/*****************************************
	 * 背景图片列表的适配器。
	 *****************************************/
	public class GVbgpicAdapter extends BaseAdapter {
		/**
		 * Application context, used for inflating tiles and loading thumbnails.
		 */
		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder = null;
		//构造方法
		public GVbgpicAdapter(Context context, List<String> paths) {
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		//获取图片的个数
		public int getCount() {
			return mPaths.size();
		}
		//获取图片路径
		public Object getItem(int position) {
			if (position >= getCount()){ return null; }
			return mPaths.get(position);
		}
		//获取图片的ID
		public long getItemId(int position) {
			return position;
		}
		//获取图片的View
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Tiles 0 to 14 use fixed drawables; later tiles load their remote thumbnail at 60x60.
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg 		= (ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt 	= (TextView)convertView.findViewById(R.id.txt_photocllistview);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (list_bgholder.vh_bgimg.getLayoutParams());					
				lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
				lp.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
				list_bgholder.vh_bgimg.setLayoutParams(lp);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder)convertView.getTag();
			}
			list_bgholder.vh_btntxt.setVisibility(View.GONE);	
			if(mPaths.get(position).length() > 0) {
				switch(position) {	
				    case 0:	list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);		break;
					case 1:	list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);				break;
					case 2:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);				break;
					case 3:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);				break;	
					case 4:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);			break;
					case 5:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);			break;
					case 6:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);				break;
					case 7:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);			break;
					case 8:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);			break;
					case 9:	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);			break;
					case 10:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);				break;	
					case 11:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);			break;						
					case 12:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);				break;						
					case 13:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);			break;						
					case 14:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);			break;					
					default:
						ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(position), R.drawable.loading, 60, 60, 0, 1);
						break;
				}	
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						// changeBG modes: 0 resets, 1 takes a colour, 2 a remote picture and 3
						// (from the results) a local picture. Tile 0 offers a gallery background
						// (1008) or a cropped one (1009).
						switch(position) {							
							case 0:																										//上传背景图片
								MMAlert.showAlert(PhotoPTView.this, "更换背景", getResources().getStringArray(R.array.select_photo_item_xc), null, new MMAlert.OnAlertSelectId() {	
									@Override
									public void onClick(int whichButton) {
										switch (whichButton) {	
										    case 0:						
										    	ImageSelector.builder()
										    	.useCamera(false) 		// set whether use camera
										    	.setSingle(true)		// set whether single select mode or multi select mode.default single mode
										    	.canPreview(false)		// whether open preview
										    	.start(PhotoPTView.this, 1008);	
											    break;
										    case 1:										
										    	ImageSelector.builder()
										    	.useCamera(false) 		// set whether use camera
										    	.setSingle(true)		// set whether single select mode or multi select mode.default single mode
										    	.canPreview(false)		// whether open preview
										    	.start(PhotoPTView.this, 1009);
											    break;							   
										}
									}	
								});
								break;
							case 1:	mWebmainView.loadUrl("javascript:changeBG("+"0,'','"+c_cur_ptmb_type+"');");	break;
							case 2:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#2ba245','"+c_cur_ptmb_type+"');");	break;												
							case 3:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#d9d6d8','"+c_cur_ptmb_type+"');");	break;						
							case 4:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#12ada9','"+c_cur_ptmb_type+"');");	break;						
							case 5:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#000000','"+c_cur_ptmb_type+"');");	break;						
							case 6:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#0000ff','"+c_cur_ptmb_type+"');");	break;
							case 7:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#a67d3d','"+c_cur_ptmb_type+"');");	break;
							case 8:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#00ff00','"+c_cur_ptmb_type+"');");	break;
							case 9:	mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff7a00','"+c_cur_ptmb_type+"');");	break;						
							case 10:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff6ec7','"+c_cur_ptmb_type+"');");	break;
							case 11:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff00ff','"+c_cur_ptmb_type+"');");	break;						
							case 12:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ff0000','"+c_cur_ptmb_type+"');");	break;						
							case 13:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ffffff','"+c_cur_ptmb_type+"');");	break;						
							case 14:mWebmainView.loadUrl("javascript:changeBG("+"1,'#ffff00','"+c_cur_ptmb_type+"');");	break;												
							default: 
								// Remote backgrounds swap the thumbnail prefix for tmp_web_bg_b;
								// e.g. index 15 (thumbnail 01) becomes tmp_web_bg_b + "01.jpg".
								String loc_path = m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
								mWebmainView.loadUrl("javascript:changeBG("+"2,'"+loc_path+"','"+c_cur_ptmb_type+"');");								
								break;
						}
					}
				});
			}	
			return convertView;
		}
		public final class ViewHolder {
			public ImageView vh_bgimg;
			public TextView vh_btntxt;	
		}
	}	

	/*****************************************
	 * 模板列表的适配器。
	 *****************************************/
	public class TPPTAdapter extends BaseAdapter {
		//载入List XML布局文件的容器
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder 				= null;
		/**
		 * Tiles in display order, one ListViewModel per template or local design.
		 */
		private Vector<ListViewModel> mModels_mb 	= new Vector<ListViewModel>();
		//构造方法
		public TPPTAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}
		/**
		 * Appends one tile, storing each value by position. readqiehuanmb reads them back as: hlid
		 * → link id, pic4 → hlid, pic5 → type, pic6 → sort, pic7 → subcategory, sdate and edate →
		 * width and height, isfs → paid flag, istj → already-paid flag, count → photo count.
		 */
		public void addTPPTMBListView(int list_model_sort, String list_model_yyjf,String list_model_id, String list_model_hlid, String list_model_lb, String list_model_title, String list_model_count, String list_model_pic, String list_model_pic2, String list_model_isfs, String list_model_istj, String list_model_sdate, String list_model_edate, String list_model_http, String list_model_price, String list_model_pic4, String list_model_pic5, String list_model_pic6,String list_model_pic7) {
			ListViewModel inviteModel_mb = new ListViewModel();
			inviteModel_mb.list_model_sort 		= list_model_sort;
			inviteModel_mb.list_model_yyjf		= list_model_yyjf;
			inviteModel_mb.list_model_id 		= list_model_id;
			inviteModel_mb.list_model_hlid 		= list_model_hlid;
			inviteModel_mb.list_model_lb 		= list_model_lb;
			inviteModel_mb.list_model_title 	= list_model_title;
			inviteModel_mb.list_model_count		= list_model_count;
			inviteModel_mb.list_model_pic 		= list_model_pic;
			inviteModel_mb.list_model_pic2 		= list_model_pic2;
			inviteModel_mb.list_model_isfs		= list_model_isfs;
			inviteModel_mb.list_model_istj 		= list_model_istj;
			inviteModel_mb.list_model_sdate 	= list_model_sdate;
			inviteModel_mb.list_model_edate 	= list_model_edate;
			inviteModel_mb.list_model_http 		= list_model_http;
			inviteModel_mb.list_model_price 	= list_model_price;			
			inviteModel_mb.list_model_pic4 		= list_model_pic4;	
			inviteModel_mb.list_model_pic5 		= list_model_pic5;	
			inviteModel_mb.list_model_pic6 		= list_model_pic6;	
			inviteModel_mb.list_model_pic7 		= list_model_pic7;	
			mModels_mb.add(inviteModel_mb);	
		}
		public void clean() {
			mModels_mb.clear();			
		}		
		public void clear(int position) {
			mModels_mb.remove(position);			
		}		
		/**
		 * Replaces the cover shown on a tile; getView prefers it over list_model_pic.
		 */
		public void updatefmpic(int position,String newctype) {
			mModels_mb.get(position).list_model_pic2 = newctype;			
		}
		//获取ListView的个数
		public int getCount() {
			return mModels_mb.size();
		}
		//获取ListView中的值
		public Object getItem(int position) {
			if (position >= getCount()){ return null; }
			return mModels_mb.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		 
		//切换到选中的模板
		public void readqiehuanmb(String yyjf,String falg,String type,String linkid,String hlid,String afftype,String sort,String xl,String title,String width,String height,String pic,String pic2,String price,String istj,String num) {
			c_cur_ptmb_falg				= falg;
			c_cur_ptmb_type				= type;
			c_cur_ptmb_width			= width;
			c_cur_ptmb_height			= height;
			c_cur_ptmb_pic				= pic;
			c_afferent_title			= title;
			c_afferent_pic				= pic;
			c_afferent_locpic			= pic2;
	    	c_afferent_width			= Double.valueOf(width).intValue();
	    	c_afferent_height			= Double.valueOf(height).intValue();
			c_afferent_linkid			= linkid;
			c_afferent_hlid				= hlid;
			c_afferent_type				= afftype;
			c_afferent_sort				= sort;
			c_afferent_xl				= xl;
			c_afferent_price			= price;	
			c_afferent_num				= Integer.valueOf(num);
			if(istj.equalsIgnoreCase("1")) { c_cur_ptmb_falg = "0"; }
	    	if(c_afferent_height > 486) {
	    		i_tmp_iscp				= 1;
	    	}else {
	    		i_tmp_iscp				= 0;
	    	}
			// Same lookup as in savetolocdata: the text between the previous ';' and
			// "_"+linkid+";".
			int tmpbgno 				= c_tmp_save_list.length();
			String qh_yyjf				= "";
			if(tmpbgno > 0) {
				tmpbgno 				= c_tmp_save_list.indexOf("_" +linkid + ";" );
				if(tmpbgno > 0) {
					String tmp_yyjf		= c_tmp_save_list.substring(0,tmpbgno);		
					tmpbgno				= tmp_yyjf.lastIndexOf(";");
					if(tmpbgno > 0) { 
						tmp_yyjf		= tmp_yyjf.substring(tmpbgno+1); 
					}					
					if(readlochbinfo(tmp_yyjf,linkid)) { c_afferent_lochbid		= tmp_yyjf; qh_yyjf = tmp_yyjf; }
				}	
			}
			if(qh_yyjf.length() > 0) {
				setweblay(1,qh_yyjf,linkid,Float.valueOf(width),Float.valueOf(height));
			}else {
				setweblay(2,"",linkid,Float.valueOf(width),Float.valueOf(height));
			}
		}		
		//根据个数定义图片的View
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Only sort 1 tiles are drawn; other sorts return convertView unchanged.
			list_mbholder = null;
			final ListViewModel inviteModelView_mb = mModels_mb.get(position);
			switch(inviteModelView_mb.list_model_sort) {							
				case 1:
					if(inviteModelView_mb.list_model_id.length() == 0) { return convertView; }
					if (convertView == null) {
						list_mbholder = new ViewHolder_mb();
						convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);		
						list_mbholder.vh_pic 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_pic);
						list_mbholder.vh_bigpic 		= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_bigpic);
						list_mbholder.vh_name 			= (TextView)convertView.findViewById(R.id.txt_listmainviewpt_name);	
						list_mbholder.vh_ftstb 			= (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
						list_mbholder.vh_tstb 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_tstb);
						list_mbholder.vh_selok 			= (ImageView)convertView.findViewById(R.id.img_listmainviewpt_ok);
						convertView.setTag(list_mbholder);
					} else {
						list_mbholder = (ViewHolder_mb)convertView.getTag();
					}
					list_mbholder.vh_name.setVisibility(View.GONE);
					// While a local design is open, the badge marks paid designs (istj 1) with a
					// check; otherwise it marks paid templates (isfs 1).
					if(c_afferent_lochbid.length() >0) {
						if(inviteModelView_mb.list_model_istj.equalsIgnoreCase("1")) {		
							list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
							list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
						}else {
							list_mbholder.vh_ftstb.setVisibility(View.GONE);
						}
					}else {
						if(inviteModelView_mb.list_model_isfs.equalsIgnoreCase("1")) {					
							list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);	
						}else {
							list_mbholder.vh_ftstb.setVisibility(View.GONE);
						}
					}
					// Modes 2 to 4 show the large picture, preferring the cover in pic2. The view
					// tag holds the loaded path, so recycled tiles skip reloading the same image.
					if(c_afferent_fs == 2||c_afferent_fs == 3||c_afferent_fs == 4) {
						if(inviteModelView_mb.list_model_pic2.length() > 0){
							if (!inviteModelView_mb.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
								ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic, inviteModelView_mb.list_model_pic2, 0,0,0,0,0);
								list_mbholder.vh_bigpic.setTag(inviteModelView_mb.list_model_pic2);
							}
						}else {	
							if (!inviteModelView_mb.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
								if(inviteModelView_mb.list_model_pic.length() > 2){
									Glide.with(PhotoPTView.this).load(inviteModelView_mb.list_model_pic).into(list_mbholder.vh_bigpic);
								}else {
									list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
								}
								list_mbholder.vh_bigpic.setTag(inviteModelView_mb.list_model_pic);
							}
						}					
						list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
						list_mbholder.vh_pic.setVisibility(View.GONE);
					}else {				
						if(inviteModelView_mb.list_model_pic.length() > 2){
							Glide.with(PhotoPTView.this).load(inviteModelView_mb.list_model_pic).into(list_mbholder.vh_pic);
						}else {
							list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
						}
						list_mbholder.vh_bigpic.setVisibility(View.GONE);
						list_mbholder.vh_pic.setVisibility(View.VISIBLE);
					}
					// In mode 4, the first drawn tile matching the open local id or link id
					// becomes the selection, and only while nothing is selected.
					if(c_afferent_fs == 4 && c_tmp_ptmb_position == -1) {
						if(c_afferent_lochbid.length() > 0 && inviteModelView_mb.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid)) {
							c_tmp_ptmb_position			= position;
						}else if(c_afferent_linkid.length() > 0 && inviteModelView_mb.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)) {
							c_tmp_ptmb_position			= position;
						}
					}						
					if(c_tmp_ptmb_position == position){	 
						list_mbholder.vh_selok.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_selok.setVisibility(View.GONE);						
					}
					list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							c_tmp_ptmb_position		= position;	
							readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
							ptadapter.notifyDataSetChanged();
						}
					});
					list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							c_tmp_ptmb_position		= position;	
							// With unsaved edits in mode 4, the switch needs confirmation.
							if(c_afferent_fs == 4 && c_tmp_isyouedit_flag) {
								//当前模版有未保存的修改，切换前先让用户确认
								new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
								.setMessage(getResources().getString(R.string.zppt_editqhhint))	
								.setPositiveButton(getResources().getString(R.string.queren_btn),		            		             																	
										new DialogInterface.OnClickListener() {			            			
											public void onClick(DialogInterface dialog, int which) {	
												readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
												ptadapter.notifyDataSetChanged();
							            	}			  	
										})
								.setNegativeButton(getResources().getString(R.string.quxiao_btn),
										new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int sumthing) {
							                }
										}).show();		
							}else {
								readqiehuanmb(inviteModelView_mb.list_model_yyjf,inviteModelView_mb.list_model_isfs, inviteModelView_mb.list_model_lb,inviteModelView_mb.list_model_hlid,inviteModelView_mb.list_model_pic4,inviteModelView_mb.list_model_pic5,inviteModelView_mb.list_model_pic6,inviteModelView_mb.list_model_pic7,inviteModelView_mb.list_model_title,inviteModelView_mb.list_model_sdate,inviteModelView_mb.list_model_edate,inviteModelView_mb.list_model_pic, inviteModelView_mb.list_model_pic2, inviteModelView_mb.list_model_price,inviteModelView_mb.list_model_istj,inviteModelView_mb.list_model_count);
								ptadapter.notifyDataSetChanged();
							}
						}
					});
					// Tapping the paid badge only explains it in a toast.
					list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
						}
					});
				    break;
			}	
			return convertView;
		}
		public final class ViewHolder_mb {
			public ImageView vh_pic;
			public ImageView vh_bigpic;
			public TextView vh_name;	
			public FrameLayout vh_ftstb;
			public ImageView vh_tstb;		
			public ImageView vh_selok;
		}
		
	}

    /**
     * Bridge that the page calls with the chosen template as JSON. It runs on a WebView thread, so
     * it only stores the values and posts handler case 9 for the relayout.
     */
    private class JsDHInterface {  //读取H5JS返回的选定模板数据
        private Context dhContext;

        public JsDHInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readwebdhdata(String pdata) {
            if (pdata.length() > 0) { //交互传递的值不为空
                try {
                    JSONObject tmp_json_data = new JSONObject(pdata);
                    c_cur_ptmb_mbid = tmp_json_data.optString("pt_mbname", "");//模板编号
                    c_cur_ptmb_type = tmp_json_data.optString("pt_type", "");//模板分类
                    // A missing size defaults to 540x960 and a missing flag to free;
                    // c_cur_jf_iszzfw "0" forces free.
                    c_cur_ptmb_width = tmp_json_data.optString("pt_width", "540");//模板宽度
                    c_cur_ptmb_height = tmp_json_data.optString("pt_height", "960");//模板高度
                    c_cur_ptmb_pic = tmp_json_data.optString("pt_pic", "");//模板预览小图
                    c_cur_ptmb_falg = tmp_json_data.optString("pt_flag", "0");//模板付费标志
                    c_tmp_dh_scale = tmp_json_data.optString("pt_scale", "1");//模板倍率

                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }

                    Message msg = new Message();
                    msg.what = 9;
                    load_handler.sendMessage(msg);
                } catch (Exception ex) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Bridge for save results and element selection; both report back through load_handler.
     */
    private class JsPTInterface {  //读取H5JS返回的编辑数据
        private Context mContext;

        public JsPTInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readbodydata(String pdwj, String mbtype, int mbwidth, int mbheight, String mbtitle) {
            String tmp_tips = getResources().getString(R.string.nav_save) +
                    getResources().getString(R.string.nav_fail);
            // Arguments go in by position: page id, then the second argument as the local row id
            // (empty for a new row), the third as the paid switch (1 records payment), the fourth
            // as the photo count and the fifth as the stored body.
            String tmp_dhfile = savetolocdata(pdwj, mbtype, mbwidth, mbheight, mbtitle);

            // A non-empty id means the row was written, so the design is marked saved with no
            // pending edits.
            if (tmp_dhfile.length() > 0) {
                c_tmp_issave_flag = true;
                c_tmp_edit_flag = false;
                c_tmp_isyouedit_flag = false;
                tmp_tips = getResources().getString(R.string.nav_save) +
                        getResources().getString(R.string.nav_success) + "。您可以到我的海报中去查看。";
            }

            Message msg = new Message();
            msg.what = 12;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", tmp_dhfile);
            bundle.putString("msg_b", tmp_tips);
            // The third argument also decides, in handler case 12, whether edit mode is switched
            // off around the cover capture.
            bundle.putInt("msg_c", mbwidth);
            msg.setData(bundle);
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readwebptdata(String pdata) {
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readseltxtdata(int pcck, String ptmb_id) {
            // Only pcck is forwarded, to handler case 11.
            Message msg = new Message();
            msg.what = 11;
            Bundle bundle = new Bundle();
            bundle.putInt("msg_a", pcck);
            msg.setData(bundle);
            load_handler.sendMessage(msg);
        }
    }
}
