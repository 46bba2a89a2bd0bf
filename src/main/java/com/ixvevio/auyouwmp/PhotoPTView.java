package com.ixvevio.auyouwmp;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑
 */
public class PhotoPTView extends Activity {

	private WebView mWebmainView = null; // web展示加载

	private View loadshowFramelayout = null; // 正在加载页面效果
	// 传入的变量值
	private int c_afferent_fs = 0; // 传入类型
	private int c_afferent_num = 2; // 当前数量
	private int c_afferent_oldnum = 0; // 数量旧值
	private int c_afferent_width = 0; // 宽度
	private int c_afferent_height = 0; // 高度
	private String c_afferent_linkid = "";
	private String c_afferent_hlid = ""; // 该惠邦海报id
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_piclist = ""; // 图片列表
	private String c_afferent_title = ""; // 标题
	private String c_afferent_pic = ""; // 图片
	private String c_afferent_locpic = ""; // 本地图片路径
	private String c_afferent_price = "0";
	private String c_afferent_zfprice = "0"; //支付金额
	private String c_afferent_flag = "0";
	
	private String c_afferent_lochbid = ""; // 本地惠邦id
	private String c_afferent_locbody = ""; // 本地惠邦内容
	
	private boolean c_is_lochb = false; //是否本地创建的分享
	
	private int c_screen_w = 480;
	private int c_screen_h = 800;
	private int i_tmp_iscp = 0; //是否长图
	private float i_tmp_moren_w = 351; //默认宽度
	private float i_tmp_moren_h = 351; //默认高度
	private float i_tmp_pic_bl = 1; //图片缩放比例
	private double c_dh_ksms = 1.5;
	private int i_tmp_pic_w = 65; //水印图片宽度(默认65)
	private int i_tmp_pic_h = 65; //水印图片高度(默认65)
	private String c_tmp_dh_top = "0"; //动画默认top
	private String c_tmp_dh_left = "0"; //动画默认left
	private String c_tmp_dh_scale = "1"; //动画默认scale
	private String c_cur_gif_pic = ""; //当前动图

	DisplayMetrics c_pub_dm = null;
	
	private IWXAPI weixin_api;
	
	private String c_cur_ptmb_mbid = "";
	/**
	 * The value "0" means a free template and "1" a VIP paid one; it gates the secure-window check
	 * in onCreate.
	 */
	private String c_cur_ptmb_falg = "0"; //0表示免费 1VIP收费模板
	private String c_cur_ptmb_type = "0"; //0表示普通 1表示收费
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";
	private int c_tmp_ptmb_position = -1; // 当前加载的主图片位置
	private String c_tmp_save_pathname = ""; // 导出保存连接路径
	private Uri c_tmp_save_nameuri; //保存图片路径
	private String c_tmp_save_list = ""; // 导出保存连接列表
	private int c_tmp_spset_font_wz = 0; // 当前识图文字位置
	private String c_tmp_spset_font_size = ""; // 当前识图文字大小
	private String c_tmp_spset_font_color = ""; // 当前识图文字颜色
	private String c_tmp_spset_txt_lineH = ""; // 行高
	private String c_tmp_spset_txt_jj = ""; // 间距
	private String c_tmp_spset_txt_jc = ""; // 加粗
	private String c_tmp_spset_txt_xhx = ""; // 下划线
	private String c_tmp_spset_txt_xt = ""; // 斜体
	private String c_tmp_spset_txt_zg = ""; // 竖排
	private String c_tmp_spset_txt_opacity = ""; // 不透明度
	private String c_tmp_spset_txt_radius = ""; // 圆角

	/**
	 * -999 marks that no watermark image layer is being edited.
	 */
	private int c_tmp_spset_img_zindex = -999; // 编辑水印图片层级

	/**
	 * -1 marks that no rotation has been set.
	 */
	private int c_tmp_spset_img_rotate = -1; // 水印图片旋转角度

	private int c_tmp_spset_txt_zindex = -999; // 编辑水印背景框层级
	
	private boolean c_tmp_is_progress = false; //是否进入菜单改图

	private ProgressDialog progressDialog;// 加载框可以显示错误

	GridView mGridview_ptmb;  //模板GRID界面
	GridView mGridview_ptys;  //图片库GRID界面
	Button btn_photoptview_thpic; //模板GRID界面添加图片按钮
	FrameLayout flay_photoptview_edit; //加载程序窗口编辑(本地分享对接)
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
	
	ImageView img_photoptview_downarrow; //下拉编辑文字
	RadioButton rdo_frameewmshow_css_a; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_b; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_c; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_d; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_e; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_f; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_g; //二维码颜色选择
	RadioButton rdo_frameewmshow_css_h; //二维码颜色选择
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
	FontsAdapter adapter_fonts; //字体adapter
	
	String[] arr_tmp_txt;
	
	TextView txt_framevipshowshow_dxts; // 提示信息

	InputMethodManager tmp_cur_imm;

	ImageView img_frameimgeshow;  //图片选择
	// 二维码编辑加载
	private View loadshowFrameEwmlayout = null; // 二维码编辑页面效果
	ImageView img_frameewmshow; //二维码图片
	
	String tmp_web_bg_x = "http://img.mbsite.example/webimg/mbbg/mpbg_x";
	String tmp_web_bg_b = "http://img.mbsite.example/webimg/mbbg/mpbg_";
	List<String> m_loc_list_bgpic = new ArrayList<String>();
	
	//图片库数据
	private boolean c_cur_ischunqx = false;

	private View loadshowFrameImagelayout = null; //选择图片页面效果
	private View loadshowFrameVIPlayout = null; //Vip到期提醒页面效果
	
	//当前二维码设置
	private String c_cur_zd_ewmid = "";
	private String c_cur_zd_ewmpic = "";
	private String c_cur_zd_ewmtxt = "";
	private int c_cur_zd_ewmcss = 1;
	private int c_cur_zd_ewmwz = 4;
	private int c_cur_zd_ewmth = 1;
	
	private int c_cur_zd_help_flag = 0; //是否有保存设置
	
	private int cur_hl_type = 0; //0该惠邦为制作 1该惠邦为本地新建 2该惠邦为编辑该惠邦
	private String cur_hl_itemid = ""; //该惠邦id
	/**
	 * 99999999 is the item id used for the main image position.
	 */
	private String cur_tmp_itemid = "99999999"; //主图位置
	private String cur_hl_page = "1"; //该惠邦页码
	private String cur_hl_width = "400"; //该惠邦宽度
	private String cur_hl_height = "400"; //该惠邦高度
	private String cur_hl_opacity = "1"; //该惠邦透明度
	private String cur_hl_radius = "0"; //该惠邦圆角
	private String cur_hl_zindex = ""; //该惠邦层级
	private String cur_hl_txt = ""; //该惠邦文字
	private String cur_hl_txt_add = ""; //是否多语种的区分
	private String cur_hl_lat = ""; //该惠邦纬度值
	private String cur_hl_lng = ""; //该惠邦经度值
	private String cur_hl_txt_color = ""; //该惠邦文字颜色
	private String cur_hl_txt_bgcolor = ""; //该惠邦背景颜色
	private String cur_hl_txt_align = ""; //该惠邦文字靠齐
	private String cur_hl_txt_size = ""; //该惠邦文字大小
	private String cur_hl_txt_fonts = ""; //该惠邦文字字体
	private String cur_hl_txt_fontkey = ""; //该惠邦文字字体关键字
	private String cur_hl_txt_fontly = ""; //该惠邦文字字体路由地址
	private String cur_hl_txt_lineH = ""; //该惠邦文字行高
	private String cur_hl_txt_jj = ""; //该惠邦文字间距
	private String cur_hl_txt_jc = ""; //该惠邦文字加粗
	private String cur_hl_txt_xhx = ""; //该惠邦文字下划线
	private String cur_hl_txt_xt = ""; //该惠邦文字斜体
	private String cur_hl_txt_zg = ""; //该惠邦文字竖排
	private String cur_hl_txt_zdhh = ""; //该惠邦文字自动换行

	private int cur_hl_itemmargintop = 0; //单个项目的margintop值

	int s_share_day = 3;
	int s_share_num = 0;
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
	private String SD_CARD_PICPATH = "";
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
	
	private UMShareListener umShareListener_a = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Any share result, success or error, resets the template to free; a cancel leaves it
			// unchanged.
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
			switch (msg.what) {
			case 1:
				// 读取列表
				readhlqjlistview(msg.getData().getString("msg_a"), "20");
				break;
			case 2:
				readwebztptmblist(c_afferent_num, "" + c_afferent_fs, "");
				break;
			case 3:
				// 显示动画
				mWebmainView.loadUrl("javascript:ShowDH('" + c_cur_ptmb_pic + "',0);");
				// The 100 ms delay gives the page time to run ShowDH before webqqdraw draws it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webqqdraw();
					}
				}, 100);
				closeloadshowpar(false);
				break;
			case 4:
				readlobptlist();
				break;
			case 9:
				// Float.valueOf throws if the template width or height strings are not numeric.
				setweblay(2, "", c_cur_ptmb_mbid, Float.valueOf(c_cur_ptmb_width), Float.valueOf(c_cur_ptmb_height));
				break;
			case 10:
				// Case 10 reports a failure: the progress dialog is closed before the message
				// dialog opens, so the two never stack.
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "\u63d0\u793a",
						msg.getData().getString("msg_b"));
				break;
			case 11: {
				int tmp_edit_fs = msg.getData().getInt("msg_a");
				// Modes 0 and 2 return to the publish/edit bar and hide both edit panels; mode 2
				// and mode 3 also mark that editing started from the loading view, while mode 3
				// leaves the panels as they are.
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
				// An empty xml id skips cover generation, but the dialog is still closed and the
				// hint is still shown.
				if (tmp_xmlid.length() > 0) {
					final int tmp_flag = msg.getData().getInt("msg_c");
					if (tmp_flag == 0) {
						showeditbtn(true);
					}
					// 延时生成封面图片
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							String tmp_fmpic = webfmdraw(c_afferent_locpic);
							if (tmp_fmpic.length() > 0) {
								savelochbedit(4, tmp_xmlid, tmp_fmpic, "");
								// A position of -1 means no template in the grid is loaded, so the
								// adapter is left untouched.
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

		// FLAG_SECURE is added only when the user's VIP code is none of "1", "2", "5" or "6" and
		// c_cur_ptmb_falg is not "0"; at this point c_cur_ptmb_falg still holds its field default
		// "0", so this condition never holds here.
		if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") && !c_cur_ptmb_falg.equalsIgnoreCase("0") ){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		};

		// Whole-document drawing must be enabled before any WebView is created, so it has to run
		// ahead of setContentView; without it, drawing the page to a bitmap captures only the
		// visible part.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			WebView.enableSlowWholeDocumentDraw();
		}

		// 设置显示Activity界面
		setContentView(R.layout.photoptview);

		// The VM policy uses penaltyDeath, so a leaked SQLite cursor anywhere in the process kills
		// the app rather than only being logged.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		Bundle c_fs_conn;
		// The extras are read without a null check, so this Activity must always be started with a
		// Bundle; c_in_linkid and c_in_piclist are also taken without the null guard used for the
		// other strings.
		c_fs_conn = this.getIntent().getExtras();

		// 获取数据key
		c_afferent_fs = c_fs_conn.getInt("c_in_fs");
		c_afferent_num = c_fs_conn.getInt("c_in_num");// 当前数量
		// The old count is kept so a later change of c_afferent_num can be compared against the
		// value passed in.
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

		if (c_fs_conn.getString("c_in_lochbid") != null) {
			c_afferent_lochbid = c_fs_conn.getString("c_in_lochbid");
			// An id that is present but empty does not mark the share as locally created.
			if(c_afferent_lochbid.length() > 0 ){
				c_is_lochb = true;
			}
		}

		if (c_fs_conn.getString("c_in_loctext") != null) {
			c_afferent_locbody = c_fs_conn.getString("c_in_loctext");
		}

		// A template counts as paid only when the incoming flag is not "1" and the price is not
		// "0"; even then c_cur_jf_iszzfw of "0" downgrades it to free. Every other case is free.
		if(!c_afferent_flag.equalsIgnoreCase("1") && !c_afferent_price.equalsIgnoreCase("0") ){
			if(((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
				c_cur_ptmb_falg = "0";
			}else{
				c_cur_ptmb_falg = "1";
			}
		}else{
			c_cur_ptmb_falg = "0";  //0表示免费
		}
		
		// Type 2 uses a fixed 294x441 canvas with an 80x120 watermark image instead of the 351x351
		// and 65x65 defaults.
		if(c_afferent_fs == 2){
			i_tmp_moren_w = 294;
			i_tmp_moren_h = 441;
			i_tmp_pic_w = 80;
			i_tmp_pic_h = 120;
			
		}else if(c_afferent_fs == 3){
			
			i_tmp_pic_w = 80;
			i_tmp_pic_h = 120;
			// Type 3 takes its canvas size from the caller and fixes the animation template at
			// 540x960.
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			c_cur_ptmb_width = "540";
			c_cur_ptmb_height = "960";
			c_cur_ptmb_pic = "http://img.picsite.example/Uploads/syspic/htsc/tplb_20190404182040.gif";

		}else if(c_afferent_fs == 4){
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			// A zero width or height falls back to 320x486. Any height above 486 marks the image
			// as a long image, for example 320x900 gives i_tmp_iscp = 1.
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
		
		// The add-picture button is shown only for a new, non-local share that expects pictures
		// but was passed none.
		if(c_afferent_lochbid.length() ==0 && c_afferent_num > 0 && c_afferent_piclist.length() ==0 ){
			btn_photoptview_thpic.setVisibility(View.VISIBLE);
		}

	}
	
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing c_send_text extra throws here. Only value "3" reloads the font list, which
			// is cleared before webfontsdatatoxml refills it.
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
}
