package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.ixvevio.auyouwmp.tools.CrashManager;
import com.ixvevio.auyouwmp.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Application the manifest names. It holds the session (the logged-in user's profile, read back
 * from ixvevio_user at start), the settings and URL fields (first values from res/values/settings.xml,
 * later ones from the cloud settings), the local SQL, file, bitmap, dialog, WeChat, OSS and location
 * helpers that the screens share. The members that talk to the web server stand at the end.
 */
public class pubapplication extends Application {
	private static pubapplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public SQLiteHelper pub_mOpenHelper;

	// 当前会员资料 (ixvevio_user)；空串=未登录
	public String c_pub_cur_user="", c_pub_cur_name="", c_pub_cur_pic="", c_pub_cur_locpic="", c_pub_cur_mob="";
	public String c_pub_cur_sex="", c_pub_cur_age="", c_pub_cur_area="", c_pub_cur_areaname="", c_pub_cur_email="";
	public String c_pub_cur_rsgy="", c_pub_cur_walkkm="", c_pub_cur_compname="", c_pub_cur_address="", c_pub_cur_qqid="";
	public String c_pub_cur_wxid="", c_pub_cur_isyh="", c_pub_cur_xueli="", c_pub_cur_job="", c_pub_cur_like="";
	public String c_pub_cur_desc="", c_pub_cur_http="", c_pub_cur_wymb="", c_pub_cur_wymbpic="", c_pub_cur_ismp="";
	public String c_pub_cur_wxopenid="", c_pub_cur_wxunionid="", c_pub_cur_userqymp="", c_pub_cur_userqykt="", c_pub_cur_tjuser="";
	public String c_pub_cur_swb_uid="", c_pub_cur_qwb_user="", c_pub_cur_viptime="";
	// VIP: uservip 为扣除过期后的等级，oldvip 为服务器原值；"0"=非会员，代理等级"0"=无
	public String c_pub_cur_uservip="0", c_pub_cur_oldvip="0", c_pub_cur_usergrade="0", c_pub_cur_mpgrade="0";
	// 会员广告、钱包、计数 (readwebuseraddata 填写)
	public String c_pub_userad_add="", c_pub_userad_adwz="", c_pub_userad_css="", c_pub_userad_http="", c_pub_userad_ismy="";
	public String c_pub_userad_isxfyd="", c_pub_userad_ktzt="", c_pub_userad_name="", c_pub_userad_pic="", c_pub_userad_show="";
	public String c_pub_userad_sort="", c_pub_userad_title="", c_pub_userwt_tgzt="";
	public String c_pub_userad_count="0", c_pub_userjf_count="0", c_pub_userxj_count="0", c_pub_userwt_count="0";
	// 运行中各界面间传递的状态
	public int c_cur_auyouset=0, c_cur_useradset=0, c_cur_baike_add=0, c_cur_baike_sharems=0, c_cur_baike_sherelb=0;
	public int c_cur_item_isadd=0, c_cur_jfdr_num=0, c_cur_language=1, c_cur_wxauth_flag=0, c_cur_wyxreturn_flag=0;
	public int c_pub_cur_displaymetrics=0, c_pub_cur_displaymetrics_h=0, i_pub_cur_bitmap_fix=0, app_groupId=0;
	public String c_cur_baike_sharesort="", c_cur_baike_wzid="", c_cur_isaddrw_flag="", c_cur_isaddwz_flag="", c_cur_loc_mp4url="";
	public String c_cur_tmp_fontsxml="", c_cur_tmp_h5listxml="", c_cur_tmp_locdgxclist="", c_cur_tmp_webdzspxml="", c_cur_tmp_webqyxml="";
	public String c_cur_tmp_websjxml="", c_cur_tmp_websjysxml="", c_cur_user_sxhy="", c_cur_web_bycs="", c_cur_web_imgurl="";
	public String c_moren_webuseragent="", c_pub_cur_wymbflag="0", c_pub_user_zxfalg="", c_pub_wzhb_czfeng="0", c_pub_wzhb_czprice="0";
	public String c_tmp_jfval_classname="", c_tmp_jfval_classno="", c_tmp_jfval_flag="-1", c_tmp_jfval_glat="", c_tmp_jfval_glng="";
	public String c_tmp_jfval_grpic="", c_tmp_jfval_mob="", c_tmp_jfval_qunpic="", c_tmp_jfval_text="";
	public String c_tmp_login_headimgurl="", c_tmp_login_nickname="", c_tmp_login_openid="", c_tmp_login_sex="", c_tmp_login_unionid="";
	public boolean c_cur_tmp_zfshow_flag=false, c_pub_isaddpath=false, c_pub_tmp_boolean=false;
	public boolean c_pub_send_cyq_flag=false, c_pub_send_hy_flag=false, c_pub_send_mp_flag=false, c_pub_send_xm_flag=false;
	public Bitmap c_pub_cur_main_bitmap=null;
	public Typeface c_pub_cur_typeface=Typeface.DEFAULT;
	public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	public ProgressDialog downfile_Bar;
	// 应用目录 (onCreate 设置)
	public String PIC_TEMP_MYPATH="", VIDEO_TEMP_MYPATH="", XCS_TEMP_MYPATH="", PUB_DCIM_PATH="";

	// 设置：首值取自 res/values/settings.xml 中同名的值，其后由云端设置文件覆盖
	public String c_cur_adfw_ggys="", c_cur_cjcj_issj="", c_cur_cjcj_isys="", c_cur_cjcj_qjzk="", c_cur_dhcd_flag="";
	public String c_cur_hyfy_cjjf="", c_cur_hyfy_gjmp="", c_cur_hyfy_grhy="", c_cur_hyfy_gswmp="", c_cur_hyfy_pthy="", c_cur_hyfy_wttg="";
	public String c_cur_hyhdr_flag="", c_cur_hyhdr_ishy="", c_cur_hyhdr_price="", c_cur_hyhdr_sort="", c_cur_hyhdr_xlsort="";
	public String c_cur_jf_drcs="", c_cur_jf_drflag="", c_cur_jf_drfs="", c_cur_jf_isadset="", c_cur_jf_isktsy="", c_cur_jf_iszzfw="";
	public String c_cur_jjr_list="", c_cur_login_wxzc="", c_cur_moren_keylist="", c_cur_reg_mobflag="", c_cur_rw_readsort="";
	public String c_cur_show_isalcj="", c_cur_show_iscyq="", c_cur_show_isxmts="", c_cur_show_mbzt="", c_cur_xsp_zdsc="", c_cur_yhmhd_url="";
	public String c_cur_tz_azurl="", c_cur_tz_azurl_a="", c_cur_tz_azurl_sj="", c_cur_tz_azurl_ys="", c_cur_tz_flag="", c_cur_tz_flag_a="";
	public String c_cur_tz_flag_sj="", c_cur_tz_flag_ys="", c_cur_tz_pic="", c_cur_tz_pic_a="", c_cur_tz_pic_sj="", c_cur_tz_pic_ys="";
	public String c_cur_tz_userlist="", c_cur_tz_usertext="";
	public String c_cur_xmset_cbsum="", c_cur_xmset_cxsum="", c_cur_xmset_ptsum="", c_cur_xmset_tjsum="", c_cur_xmset_zfsum="";
	public String c_pub_App_updatemode="", c_pub_hbhint_flag="", c_pub_Tuijian_ReadFlag="", c_pub_wzdjfx_flag="", c_pub_wzhb_maxvalue="";
	public String c_pub_zx_qq="", c_pub_zx_wx="", c_pub_wxfxfs_flag="", c_pub_wxlogin_flag="";
	public String c_wcj_sortmenu_sjys="", c_wcj_sortmenu_soutag="", c_wcj_sortmenu_soutag_en="", c_wcj_sortmenu_tagpic="", c_wcj_sortmenu_tpsj="";
	public int c_cur_hyfy_hynum=0, c_cur_hyfy_mfnum=0, c_cur_infoshowfs=0, i_pub_cur_picsize_w=0, i_pub_cur_picsize_h=0;
	// 域名与路径 (设置)
	public String c_pub_webdomain_m="", c_pub_cur_webmain_m="", c_cur_user_domain="", c_cur_hdshow_domain="", c_cur_wzshow_domain="";
	public String c_cur_down_domain="", c_cur_picup_domain="", c_cur_wby_domain="", c_cur_wcj_domain="", c_cur_dgxc_domain="";
	public String c_cur_wbyzs_domain="", c_cur_wcjzs_domain="", c_cur_mbzs_domain="", c_cur_video_domain="", c_cur_eqymp3_domain="";
	public String c_cur_fonts_path="", c_pub_gl_domainau="", c_pub_gl_cooptc="", c_pub_gl_coopxc="", c_pub_gl_coopzn="";
	public String c_read_pubxml_url="", c_save_pubdata_m_url="", c_del_pubdata_m_url="", c_del_pic_php="", c_update_user_url="";
	public String c_read_dgxc_fmshow="", c_read_dgxc_url="", c_read_wcj_mbqjzs="", c_read_xcs_dgxc="", c_read_xcs_mbsel="";
	public String c_read_xcs_url="", c_read_zppt_url="", c_save_wcj_phpxml="", c_save_wyx_mbedit="", c_web_tmp_url="";
	public String c_wyx_fabu_selmp="", c_wyx_fabu_url="", c_wyx_wzzz_php="", updatehttp="", down_file="";
	public String c_wyx_help_adpyq="", c_wyx_help_adset="", c_wyx_help_cjjf="", c_wyx_help_cjjfsm="", c_wyx_help_cssm="";
	public String c_wyx_help_fwtk="", c_wyx_help_hhrz="", c_wyx_help_hyfw="", c_wyx_help_hyfwb="", c_wyx_help_jfgf="";
	public String c_wyx_help_jfsm="", c_wyx_help_lc="", c_wyx_help_lctwo="", c_wyx_help_mpsm="", c_wyx_help_qjcjwt="";
	public String c_wyx_help_qjwbfl="", c_wyx_help_rwsm="", c_wyx_help_selad="", c_wyx_help_selmpbg="", c_wyx_help_selmusic="";
	public String c_wyx_help_spsy="", c_wyx_help_wx="", c_wyx_help_wxpyqsm="", c_wyx_help_ystk="", c_wyx_help_zmsjs="";
	public String c_wyx_mpmob_dltc="", c_wyx_mpmob_ewmlist="", c_wyx_mpmob_qjewm="", c_wyx_mpmob_wxhbshow="", c_wyx_mpmob_wxpyq="";
	public String c_wyx_mpmob_zfjl="", c_wyx_mpmob_zsewm="", c_pic_default_noimg="", c_pic_default_noperson="";
	// 微信 (设置)
	public String AppID_WX="", WX_APP_ID="", WEIXIN_APP_ID="", weixin_app_id="", wx_weixinid="", SECRETID_WX="", wx_xcx_xcsid="";
	/** Extras of a request that WeChat started (GetMessageFromWX); null when the app was not opened by one. */
	public static Bundle weixin_bundle=null;
	// 阿里OSS：客户端与 STS 密钥由 readaliyunsts 建立；uploadfs "1" 才走 OSS 上传
	public OSS alioss_oss, alioss_wxxcxoss;
	public String alioss_bucketname="", alioss_curExpir="", alioss_curKeyId="", alioss_endpoint="", alioss_uploadfs="";
	public String alioss_wxxcxbucket="", alioss_wxxcxpoint="";
	// 定位
	public LocClient pub_mLocClient;
	public String c_pub_cur_lat="", c_pub_cur_lng="", c_pub_cur_city="";
	public double latdeviation=1.0, lngdeviation=1.0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CrashManager.install(this);
		pub_mOpenHelper = new SQLiteHelper(this);
		readsettings();
		c_cur_language = Locale.getDefault().getLanguage().equals("zh") ? 1 : 2;
		c_moren_webuseragent = System.getProperty("http.agent", "");
		try {
			c_pub_cur_typeface = Typeface.createFromAsset(getAssets(), "fonts/sz_georgia.ttf");
		} catch (RuntimeException e) {}
		File base = getExternalFilesDir(null);
		if (base == null) base = getFilesDir();
		PIC_TEMP_MYPATH = base + "/pic/";
		VIDEO_TEMP_MYPATH = base + "/video/";
		XCS_TEMP_MYPATH = base + "/xcs/";
		PUB_DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
		addsdquanxian(1);
		ReadSQLUser("");	//自动登录上次的会员
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) {
				activityList.remove(activity); // 关闭的窗体不再保留在容器中
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
	}

	@Override
	public void onTerminate() {
		pub_mOpenHelper.close();
		super.onTerminate();
	}

	/** Gives every public String or int field the value of the string or integer resource of the same name, when there is one. */
	private void readsettings() {
		for (Field f : pubapplication.class.getFields()) {
			boolean isstr = f.getType() == String.class;
			if (Modifier.isStatic(f.getModifiers()) || !isstr && f.getType() != int.class) continue;
			int id = getResources().getIdentifier(f.getName(), isstr ? "string" : "integer", getPackageName());
			if (id == 0) continue;
			try {
				if (isstr) f.set(this, getString(id));
				else f.setInt(this, getResources().getInteger(id));
			} catch (IllegalAccessException e) {}
		}
	}

	public static pubapplication getInstance() {
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Finishes every registered screen and drops a pending WeChat request; kill != 0 also ends the process. */
	public void exit(int code, int kill) {
		weixin_bundle = null;
		for (Activity a : activityList) {
			if (!a.isFinishing()) a.finish();
		}
		activityList.clear();
		if (kill != 0) android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 退出程序
	public void exitmain() {
		exit(0, 1);
	}

	/** Schedules the launcher screen to start again after delay ms, then ends the app. */
	public void restartAPP(Context ctx, long delay) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + delay, pi);
		}
		exitmain();
	}

	/** Runs once the user has accepted the privacy policy: reports the consent and registers the app with WeChat. */
	public void sdkinit() {
		UMConfigure.submitPolicyGrantResult(this, true);
		IWXAPI api = WXAPIFactory.createWXAPI(this, AppID_WX, true);
		api.registerApp(AppID_WX);
	}

	// ======================= 本地数据库 =======================

	private static final String[] USER_COLS = {"cUid", "cMob", "cMobPass", "cName", "cPass", "cUserPic", "cUserlocPic", "cSex",
			"cAge", "cAreaNo", "cAreaName", "cEMail", "cRsgy", "cWalkKm", "cmrbg", "cSWeibo_uid", "cQWeibo_user", "cIsYH", "cXueLi",
			"cJob", "cWX", "cQQ", "cLike", "cDescrib", "cChinHttp", "cWymb", "cWymbpic", "cCompName", "cAdd", "cISMP", "cWXOpenID",
			"cWXUnionID", "cUserVIP", "cUserGrade", "cUserQYMP", "cUserQYKT", "cTJUserno", "cEndtime"};

	/**
	 * Inserts or updates the ixvevio_user row of uid. On an existing row only the non-empty values and the
	 * non-zero ints are written, so a caller can change a few columns. isone 1 marks this user as the one
	 * that is logged in at the next start.
	 */
	public void UpdateSQLUser(String uid, String mob, String mobpass, String name, String pass, String pic, String locpic,
			String sex, String age, String areano, String areaname, String email, String rsgy, String walkkm, int isone, int show,
			String mrbg, String swbuid, String qwbuser, String isyh, String xueli, String job, String wxid, String qq,
			String like, String describ, String chinhttp, String wymb, String wymbpic, String compname, String add, String ismp,
			String wxopenid, String wxunionid, String vip, String grade, String qymp, String qykt, String tjuser, String endtime) {
		String[] vals = {uid, mob, mobpass, name, pass, pic, locpic, sex, age, areano, areaname, email, rsgy, walkkm, mrbg, swbuid,
				qwbuser, isyh, xueli, job, wxid, qq, like, describ, chinhttp, wymb, wymbpic, compname, add, ismp, wxopenid, wxunionid,
				vip, grade, qymp, qykt, tjuser, endtime};
		ContentValues cv = new ContentValues();
		for (int i = 0; i < vals.length; i++) {
			if (vals[i] != null && vals[i].length() > 0) cv.put(USER_COLS[i], vals[i]);
		}
		if (isone != 0) cv.put("iIsOne", "" + isone);
		if (show != 0) cv.put("iShow", "" + show);
		cv.put("cdate", GetNowDate(2));
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		if (isone == 1) db.execSQL("UPDATE " + SQLiteHelper.TB_NAME_USER + " SET iIsOne='0' WHERE cUid<>?", new Object[] {uid});
		if (db.update(SQLiteHelper.TB_NAME_USER, cv, "cUid=?", new String[] {uid}) == 0) {
			db.insert(SQLiteHelper.TB_NAME_USER, null, cv);
		}
	}

	/** Loads the ixvevio_user row of uid ("" = the user marked as logged in) into the c_pub_cur_* fields. */
	public void ReadSQLUser(String uid) {
		SQLiteDatabase db = pub_mOpenHelper.getReadableDatabase();
		Cursor c = uid.length() == 0
				? db.rawQuery("SELECT * FROM " + SQLiteHelper.TB_NAME_USER + " WHERE iIsOne='1' LIMIT 1", null)
				: db.rawQuery("SELECT * FROM " + SQLiteHelper.TB_NAME_USER + " WHERE cUid=? LIMIT 1", new String[] {uid});
		try {
			if (c.moveToFirst()) setuser(c);
		} finally {
			c.close();
		}
	}

	private String col(Cursor c, String name) {
		int i = c == null ? -1 : c.getColumnIndex(name);
		String v = i < 0 ? null : c.getString(i);
		return v == null ? "" : v;
	}

	/** Fills the profile fields from a user row, or clears them all (c == null). The VIP level drops to "0" once cEndtime has passed. */
	private void setuser(Cursor c) {
		c_pub_cur_user = col(c, "cUid"); c_pub_cur_name = col(c, "cName"); c_pub_cur_mob = col(c, "cMob");
		c_pub_cur_pic = col(c, "cUserPic"); c_pub_cur_locpic = col(c, "cUserlocPic"); c_pub_cur_sex = col(c, "cSex");
		c_pub_cur_age = col(c, "cAge"); c_pub_cur_area = col(c, "cAreaNo"); c_pub_cur_areaname = col(c, "cAreaName");
		c_pub_cur_email = col(c, "cEMail"); c_pub_cur_rsgy = col(c, "cRsgy"); c_pub_cur_walkkm = col(c, "cWalkKm");
		c_pub_cur_compname = col(c, "cCompName"); c_pub_cur_address = col(c, "cAdd"); c_pub_cur_qqid = col(c, "cQQ");
		c_pub_cur_wxid = col(c, "cWX"); c_pub_cur_isyh = col(c, "cIsYH"); c_pub_cur_xueli = col(c, "cXueLi");
		c_pub_cur_job = col(c, "cJob"); c_pub_cur_like = col(c, "cLike"); c_pub_cur_desc = col(c, "cDescrib");
		c_pub_cur_http = col(c, "cChinHttp"); c_pub_cur_wymb = col(c, "cWymb"); c_pub_cur_wymbpic = col(c, "cWymbpic");
		c_pub_cur_ismp = col(c, "cISMP"); c_pub_cur_wxopenid = col(c, "cWXOpenID"); c_pub_cur_wxunionid = col(c, "cWXUnionID");
		c_pub_cur_userqymp = col(c, "cUserQYMP"); c_pub_cur_userqykt = col(c, "cUserQYKT"); c_pub_cur_tjuser = col(c, "cTJUserno");
		c_pub_cur_swb_uid = col(c, "cSWeibo_uid"); c_pub_cur_qwb_user = col(c, "cQWeibo_user"); c_pub_cur_viptime = col(c, "cEndtime");
		c_pub_cur_oldvip = col(c, "cUserVIP").length() == 0 ? "0" : col(c, "cUserVIP");
		c_pub_cur_usergrade = col(c, "cUserGrade").length() == 0 ? "0" : col(c, "cUserGrade");
		c_pub_cur_uservip = c_pub_cur_viptime.length() >= 8 && DateTimeAdd(1, c_pub_cur_viptime, 1, 4) >= 0 ? "0" : c_pub_cur_oldvip;
	}

	/** Logs the current user out: the row stays (for the login list) but no longer starts logged in, and the session state is cleared. */
	public boolean userlogout() {
		pub_mOpenHelper.getWritableDatabase().execSQL("UPDATE " + SQLiteHelper.TB_NAME_USER + " SET iIsOne='0'");
		setuser(null);
		c_pub_userad_count = c_pub_userjf_count = c_pub_userxj_count = c_pub_userwt_count = "0";
		c_pub_user_zxfalg = "";
		c_cur_auyouset = 0;
		c_cur_useradset = 0;
		return true;
	}

	/** Saves a login (isjr "1" = remember the password) as the newest row of ixvevio_userlogin. */
	public void UpdateSQLUserLogin(String uid, String pass, String mob, String mobpass, String isjr) {
		ContentValues cv = new ContentValues();
		cv.put("cUid", uid);
		cv.put("cPass", pass);
		cv.put("cMob", mob);
		cv.put("cMobPass", mobpass);
		cv.put("cCreTime", GetNowDate(2));
		cv.put("iIsJR", "1".equals(isjr) ? 1 : 0);
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		db.delete(SQLiteHelper.TB_NAME_USERLOGIN, "cUid=?", new String[] {uid});
		db.insert(SQLiteHelper.TB_NAME_USERLOGIN, null, cv);
	}

	/** The saved logins, newest first, as "user@^@pass~,~user2…"; a login whose password is not remembered gives only the user. */
	public String ReadSQLUserLogin(int mode) {
		StringBuilder sb = new StringBuilder();
		Cursor c = pub_mOpenHelper.getReadableDatabase().rawQuery("SELECT cUid,cPass,iIsJR FROM " + SQLiteHelper.TB_NAME_USERLOGIN
				+ " ORDER BY cCreTime DESC,autoid DESC", null);
		try {
			while (c.moveToNext()) {
				if (sb.length() > 0) sb.append("~,~");
				sb.append(c.getString(0));
				if (c.getInt(2) == 1 && c.getString(1) != null && c.getString(1).length() > 0) sb.append("@^@").append(c.getString(1));
			}
		} finally {
			c.close();
		}
		return sb.toString();
	}

	public void DeleteSQLUserLogin(String uid) {
		pub_mOpenHelper.getWritableDatabase().delete(SQLiteHelper.TB_NAME_USERLOGIN, "cUid=?", new String[] {uid});
	}

	/**
	 * Splash configuration in ixvevio_version. With a start date it replaces the stored row and returns "";
	 * with all "" it returns "color;imagePath;jumpValue" when today lies within [cdate, cedate] and cshow is
	 * not "0", else "".
	 */
	public String UpdateSQLVersion(String cdate, String cedate, String cloginpic, String cbb, String ccolor, String cshow, String cremark) {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		if (cdate.length() > 0) {
			ContentValues cv = new ContentValues();
			cv.put("cdate", cdate);
			cv.put("cedate", cedate);
			cv.put("cloginpic", cloginpic);
			cv.put("cbb", cbb);
			cv.put("ccolor", ccolor);
			cv.put("cshow", cshow);
			cv.put("cRemark1", cremark);
			db.delete(SQLiteHelper.TB_NAME_VERSION, null, null);
			db.insert(SQLiteHelper.TB_NAME_VERSION, null, cv);
			return "";
		}
		String today = GetNowDate(8), result = "";
		Cursor c = db.rawQuery("SELECT cdate,cedate,ccolor,cloginpic,cRemark1,cshow FROM " + SQLiteHelper.TB_NAME_VERSION + " LIMIT 1", null);
		try {
			if (c.moveToFirst() && !"0".equals(col(c, "cshow")) && col(c, "cdate").compareTo(today) <= 0
					&& (col(c, "cedate").length() == 0 || col(c, "cedate").compareTo(today) >= 0)) {
				result = col(c, "ccolor") + ";" + col(c, "cloginpic") + ";" + col(c, "cRemark1");
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * 检测某列字段是否存在: installs made before a table or column was added to SQLiteHelper get it now.
	 * The missing tables are created, and every column of the current schema (built in memory) that an
	 * existing table lacks is added through SQLiteHelper.updateColumn.
	 */
	public void checktablecolumn() {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		pub_mOpenHelper.onCreate(db);
		SQLiteDatabase ref = SQLiteDatabase.create(null);
		try {
			pub_mOpenHelper.onCreate(ref);
			Cursor t = ref.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%'", null);
			try {
				while (t.moveToNext()) {
					String tb = t.getString(0);
					List<String> have = new ArrayList<String>();
					Cursor c = db.rawQuery("PRAGMA table_info(" + tb + ")", null);
					while (c.moveToNext()) have.add(c.getString(1));
					c.close();
					c = ref.rawQuery("PRAGMA table_info(" + tb + ")", null);
					while (c.moveToNext()) {
						if (!have.isEmpty() && !have.contains(c.getString(1))) pub_mOpenHelper.updateColumn(db, tb, c.getString(1), c.getString(2));
					}
					c.close();
				}
			} finally {
				t.close();
			}
		} finally {
			ref.close();
		}
	}

	// ======================= 日期与文字 =======================

	/** Now as text: 1 "yyyyMMdd" (check keys), 2 "yyyy-MM-dd HH:mm:ss", 4 "HH:mm", 8 "yyyy-MM-dd". */
	public String GetNowDate(int fmt) {
		String p = fmt == 1 ? "yyyyMMdd" : fmt == 4 ? "HH:mm" : fmt == 8 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
		return new SimpleDateFormat(p, Locale.CHINA).format(new Date());
	}

	private Date parsedate(String s) {
		for (String p : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"}) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
				f.setLenient(false);
				return f.parse(s);
			} catch (ParseException e) {}
		}
		return null;
	}

	/**
	 * Time from (date + n units) to now, in units (1 second, 2 minute, 3 hour, 4 day); mode other than 1
	 * gives the opposite sign. (1, end, 1, 4) >= 0 means the whole end day has passed. An unreadable date
	 * counts as passed.
	 */
	public double DateTimeAdd(int mode, String date, int n, int unit) {
		long u = new long[] {1000L, 60000L, 3600000L, 86400000L}[Math.max(1, Math.min(unit, 4)) - 1];
		Date d = parsedate(date);
		if (d == null) return 0;
		double diff = (System.currentTimeMillis() - d.getTime() - n * u) / (double) u;
		return mode == 1 ? diff : -diff;
	}

	/** -1, 0 or 1 as date1 is before, equal to or after date2 (0 when either cannot be read). */
	public int compare_date(String date1, String date2) {
		Date a = parsedate(date1), b = parsedate(date2);
		return a == null || b == null ? 0 : Integer.signum(a.compareTo(b));
	}

	/** A date for display: fmt 1 "yyyy年MM月dd日", else "yyyy-MM-dd"; unreadable text comes back as is. */
	public String DateTimeToDateformat(String date, int fmt) {
		Date d = parsedate(date);
		return d == null ? date : new SimpleDateFormat(fmt == 1 ? "yyyy年MM月dd日" : "yyyy-MM-dd", Locale.CHINA).format(d);
	}

	// 今天 "yyyy年M月d"，调用者加 "日"
	public String readcurdate() {
		return new SimpleDateFormat("yyyy年M月d", Locale.CHINA).format(new Date());
	}

	/** Part of the day of "HH:mm": 早上, 上午, 中午, 下午, or 晚上 (18:00 to 06:00). */
	public String TimeToGAN(String time) {
		int h = isNum(time.split(":")[0]) ? Integer.parseInt(time.split(":")[0]) : 12;
		return h < 6 || h >= 18 ? "晚上" : h < 9 ? "早上" : h < 11 ? "上午" : h < 13 ? "中午" : "下午";
	}

	// 整数字符串
	public boolean isNum(String s) {
		return s != null && s.matches("[0-9]+");
	}

	public String delHTMLTag(String html) {
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "").trim();
	}

	// 文本转HTML显示：转义并保留换行与空格
	public String zftohtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\r\n", "<br>").replace("\n", "<br>").replace("  ", "&nbsp; ");
	}

	/** One level of a "province/city/district" name: level 2 the city, 3 the district (the last part when there are fewer). */
	public String readmorecitytoone(String areaname, int level) {
		if (areaname == null || areaname.indexOf("/") <= 0) return areaname == null ? "" : areaname;
		String[] parts = areaname.split("/");
		return parts.length >= level ? parts[level - 1] : parts[parts.length - 1];
	}

	// ======================= 文件、图片、URI =======================

	// 创建应用目录
	public void addsdquanxian(int flag) {
		for (String p : new String[] {PIC_TEMP_MYPATH, VIDEO_TEMP_MYPATH, XCS_TEMP_MYPATH}) {
			new File(p).mkdirs();
		}
		c_pub_isaddpath = new File(PIC_TEMP_MYPATH).isDirectory();
	}

	private boolean copystream(InputStream in, String dest) {
		try {
			return copystream(in, new FileOutputStream(dest));
		} catch (Exception e) {
			return false;
		}
	}

	public boolean copyFile(String src, String dest) {
		try {
			return copystream(new FileInputStream(src), dest);
		} catch (Exception e) {
			return false;
		}
	}

	// 复制 assets 中的大文件
	public boolean copyBigDataToSD(String assetpath, String dest) {
		try {
			return copystream(getAssets().open(assetpath), dest);
		} catch (Exception e) {
			return false;
		}
	}

	/** Copies a picked file, given as a Uri, a content:// text or a path, to dest. */
	public boolean pubfilecopyFile(Context ctx, Uri uri, String src, String dest) {
		try {
			if (uri == null && src.startsWith("content://")) uri = Uri.parse(src);
			return copystream(uri != null ? ctx.getContentResolver().openInputStream(uri) : new FileInputStream(src), dest);
		} catch (Exception e) {
			return false;
		}
	}

	// 删除目录下所有文件 (保留目录)
	public void deleteAllFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) deleteAllFiles(f);
			f.delete();
		}
	}

	/** Deletes the files under dir last changed before time; returns how many went. */
	public int clearCacheFolder(File dir, long time) {
		int n = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return 0;
		for (File f : files) {
			if (f.isDirectory()) n += clearCacheFolder(f, time);
			if (f.lastModified() < time && f.delete()) n++;
		}
		return n;
	}

	public long getFileSize(File f) {
		return f.exists() ? f.length() : 0;
	}

	public String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) return size + "B";
		if (size < 1048576) return df.format(size / 1024.0) + "KB";
		if (size < 1073741824) return df.format(size / 1048576.0) + "MB";
		return df.format(size / 1073741824.0) + "GB";
	}

	/** Path of a file Uri, or the MediaStore DATA column of a content Uri; null when unknown. */
	public String getRealFilePath(Uri uri) {
		if (uri == null) return null;
		if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
		String path = null;
		Cursor c = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		if (c != null) {
			if (c.moveToFirst() && c.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
			c.close();
		}
		return path;
	}

	/** The MediaStore Uri of a local file in collection, added there when missing; a file Uri when the store has none. */
	private Uri mediaUri(Context ctx, Uri collection, String path) {
		Uri uri = null;
		Cursor c = ctx.getContentResolver().query(collection, new String[] {MediaStore.MediaColumns._ID},
				MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null);
		if (c != null) {
			if (c.moveToFirst()) uri = Uri.withAppendedPath(collection, "" + c.getLong(0));
			c.close();
		}
		if (uri == null && new File(path).exists()) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.MediaColumns.DATA, path);
			try {
				uri = ctx.getContentResolver().insert(collection, cv);
			} catch (Exception e) {}
			if (uri == null) uri = Uri.fromFile(new File(path));
		}
		return uri;
	}

	public Uri getImageContentUri(Context ctx, String path) {
		return mediaUri(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
	}

	public Uri getVedioContentUri(Context ctx, String path) {
		return mediaUri(ctx, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
	}

	/** Decodes the picture behind a Uri (Android Q 新特性需要这样解析); null when it cannot be read. */
	public Bitmap getBitmapFromUri(Context ctx, Uri uri, BitmapFactory.Options opts) {
		if (uri == null) return null;
		try {
			ParcelFileDescriptor pfd = ctx.getContentResolver().openFileDescriptor(uri, "r");
			try {
				return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
			} finally {
				pfd.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** A new entry for name in the public Pictures/Movies store (API 29+), or a file under DCIM/Camera before. */
	private Uri pubstoreinsert(Context ctx, String name, String envdir) {
		boolean movie = Environment.DIRECTORY_MOVIES.equals(envdir);
		if (Build.VERSION.SDK_INT >= 29) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
			cv.put(MediaStore.MediaColumns.MIME_TYPE, movie ? "video/mp4" : name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
			cv.put(MediaStore.MediaColumns.RELATIVE_PATH, envdir);
			try {
				return ctx.getContentResolver().insert(movie ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
			} catch (Exception e) {
				return null;
			}
		}
		File dir = new File(PUB_DCIM_PATH + "Camera");
		dir.mkdirs();
		return Uri.fromFile(new File(dir, name));
	}

	// 复制文件到公共相册/视频
	public Uri copyFileToPubStore(Context ctx, String src, String name, String envdir) {
		Uri uri = pubstoreinsert(ctx, name, envdir);
		try {
			if (uri != null && copystream(new FileInputStream(src), ctx.getContentResolver().openOutputStream(uri))) return uri;
		} catch (Exception e) {}
		return null;
	}

	/** Copies in to out and closes both; true when all was copied. */
	private boolean copystream(InputStream in, OutputStream out) {
		try {
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Saves bmp as a JPEG (mode 2: PNG) picture in the public gallery; its Uri, or null. */
	public Uri addPictureToAlbum(Context ctx, Bitmap bmp, String name, int mode, int quality) {
		Uri uri = bmp == null ? null : pubstoreinsert(ctx, name, Environment.DIRECTORY_PICTURES);
		if (uri == null) return null;
		try {
			OutputStream out = ctx.getContentResolver().openOutputStream(uri);
			try {
				bmp.compress(mode == 2 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
			if (Build.VERSION.SDK_INT < 29) sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			return uri;
		} catch (Exception e) {
			return null;
		}
	}

	/** Saves the picture at c_cur_web_imgurl (a long-pressed page image) to the gallery, in the background. */
	public void SaveWebViewImage() {
		final String url = c_cur_web_imgurl;
		new Thread() {
			public void run() {
				Uri uri = null;
				try {
					Bitmap bmp = Glide.with(pubapplication.this).asBitmap().load(url).submit().get();
					uri = addPictureToAlbum(pubapplication.this, bmp, c_pub_cur_user + "_web_" + System.currentTimeMillis() + ".jpg", 1, 90);
				} catch (Exception e) {}
				showpubToast(uri != null ? "图片已保存到相册" : "图片保存失败");
			}
		}.start();
	}

	private boolean savebitmap(Bitmap bmp, String path, Bitmap.CompressFormat fmt, int quality) {
		if (bmp == null || bmp.isRecycled()) return false;
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				return bmp.compress(fmt, quality, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	public boolean Bitmaptofile(Bitmap bmp, String path, int quality) {
		return savebitmap(bmp, path, Bitmap.CompressFormat.JPEG, quality);
	}

	public boolean Bitmaptofile_png(Bitmap bmp, String path, int quality) {
		return savebitmap(bmp, path, Bitmap.CompressFormat.PNG, quality);
	}

	/** bmp as Base64 JPEG text at quality (sizemode 1: scaled to 100 px wide first). */
	public String bitmapToString(Bitmap bmp, int sizemode, int quality) {
		Bitmap b = sizemode == 1 ? PicdecodeFile_4(bmp, 100) : bmp;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, quality, out);
		if (b != bmp) b.recycle();
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** Picture bytes for an upload: from path (mode 1) or bmp, scaled to w x h when both are > 0, JPEG (format 2: PNG). */
	public byte[] PicBitmaptoBytes(int mode, String path, Bitmap bmp, int w, int h, int quality, int format) {
		Bitmap b = mode == 1 ? BitmapFactory.decodeFile(path) : bmp;
		if (b == null) return null;
		if (w > 0 && h > 0) b = PicdecodeBitmap(b, w, h, 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(format == 2 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/** Scales src to w x h; mode -1 first crops the middle of src to the w:h ratio. */
	public Bitmap PicdecodeBitmap(Bitmap src, int w, int h, int mode) {
		if (src == null || w <= 0 || h <= 0) return src;
		if (mode == -1) {
			int cw = Math.min(src.getWidth(), src.getHeight() * w / h), ch = Math.min(src.getHeight(), src.getWidth() * h / w);
			src = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
		}
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	// 按宽度缩放位图
	public Bitmap PicdecodeFile_4(Bitmap src, int w) {
		return PicdecodeFile_4(src, w, 0);
	}

	/** Scales src to w x h; a 0 side follows the ratio of the other. */
	public Bitmap PicdecodeFile_4(Bitmap src, int w, int h) {
		if (src == null || w <= 0 && h <= 0) return src;
		if (w <= 0) w = Math.max(1, src.getWidth() * h / src.getHeight());
		if (h <= 0) h = Math.max(1, src.getHeight() * w / src.getWidth());
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	/** Decodes a picture file sub-sampled so that it is still at least w x h (0 = any). */
	private Bitmap decodesampled(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) return null;
		int size = 1;
		while ((w <= 0 || opts.outWidth / (size * 2) >= w) && (h <= 0 || opts.outHeight / (size * 2) >= h) && size < 64) size *= 2;
		opts = new BitmapFactory.Options();
		opts.inSampleSize = size;
		return BitmapFactory.decodeFile(path, opts);
	}

	// 图片文件缩放到 w x h (微信缩略图)
	public Bitmap PicdecodeFile_2(String path, int w, int h) {
		return PicdecodeBitmap(decodesampled(path, w, h), w, h, 0);
	}

	// 图片文件按宽度缩放
	public Bitmap PicdecodeFile_3(String path, int w) {
		return PicdecodeFile_4(decodesampled(path, w, 0), w, 0);
	}

	/** A picture file scaled, with its ratio kept, to fit in w x h. */
	public Bitmap PicdecodeFile_5(String path, int w, int h) {
		Bitmap b = decodesampled(path, w, h);
		if (b == null) return null;
		return b.getWidth() * h > b.getHeight() * w ? PicdecodeFile_4(b, w, 0) : PicdecodeFile_4(b, 0, h);
	}

	/** over drawn on a copy of base at (x, y). */
	public Bitmap mergeBitmap(Bitmap over, Bitmap base, int x, int y) {
		if (base == null) return over;
		Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
		if (over != null) new Canvas(out).drawBitmap(over, x, y, null);
		return out;
	}

	/** A copy of src whose pixels of colour from are set to colour to (0 = transparent). */
	public Bitmap eraseColor(Bitmap src, int from, int to) {
		if (src == null) return null;
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		int[] px = new int[out.getWidth() * out.getHeight()];
		out.getPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
		for (int i = 0; i < px.length; i++) {
			if (px[i] == from) px[i] = to;
		}
		out.setPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
		return out;
	}

	// 整个视图转位图
	public Bitmap convertViewToBitmap(View v, int w, int h, int mode) {
		return convertViewToBitmap(v, w, h, 0, 0, w, h, mode);
	}

	/** Draws v into a w x h bitmap (0 = its own size); mode 1 returns only the cw x ch part at (left, top). */
	public Bitmap convertViewToBitmap(View v, int w, int h, int left, int top, int cw, int ch, int mode) {
		if (w <= 0) w = Math.max(1, v.getWidth());
		if (h <= 0) h = Math.max(1, v.getHeight());
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		if (mode != 1) return b;
		left = Math.max(0, Math.min(left, w - 1));
		top = Math.max(0, Math.min(top, h - 1));
		return Bitmap.createBitmap(b, left, top, Math.max(1, Math.min(cw, w - left)), Math.max(1, Math.min(ch, h - top)));
	}

	/** Draws the lines on a transparent (bgcolor) PNG width px wide at path; true when written. */
	public boolean txtWriteImage(String path, int size, int width, int color, int bgcolor, int spacing, ArrayList<String> lines, Typeface tf) {
		if (lines == null || lines.isEmpty()) return false;
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		p.setColor(color);
		if (tf != null) p.setTypeface(tf);
		int lh = size + spacing + size / 5;
		for (String s : lines) width = Math.max(width, (int) p.measureText(s) + 1);
		Bitmap b = Bitmap.createBitmap(Math.max(width, 1), lh * lines.size() + size / 5, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(bgcolor);
		for (int i = 0; i < lines.size(); i++) c.drawText(lines.get(i), 0, lh * i + size, p);
		boolean ok = Bitmaptofile_png(b, path, 100);
		b.recycle();
		return ok;
	}

	/** Deletes an uploaded object given by its public URL from OSS (mode 2: the mini-program bucket), in the background. */
	public void deluserfilesdk(final String url, int mode) {
		final OSS oss = mode == 2 ? alioss_wxxcxoss : alioss_oss;
		final String bucket = mode == 2 ? alioss_wxxcxbucket : alioss_bucketname;
		String point = (mode == 2 ? alioss_wxxcxpoint : alioss_endpoint) + "/";
		if (oss == null || point.length() < 2 || !url.startsWith(point)) return;
		final String key = url.substring(point.length());
		new Thread() {
			public void run() {
				try {
					oss.deleteObject(new DeleteObjectRequest(bucket, key));
				} catch (Exception e) {}
			}
		}.start();
	}

	// ======================= 提示、对话框 =======================

	/** A toast from any thread. */
	public void showpubToast(final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		else mainHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(pubapplication.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showpubDialog(final Context ctx, final String title, final String msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				public void run() {
					showpubDialog(ctx, title, msg);
				}
			});
			return;
		}
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setPositiveButton(R.string.queren_btn, null).show();
	}

	// 预定义提示：6=网络不可用
	public void showWinDialog(Context ctx, int kind) {
		if (kind == 6) showpubDialog(ctx, getString(R.string.hello), getString(R.string.net_message));
	}

	/** A wait dialog with the message resid that closes itself after millis. */
	public void progress_wait(Context ctx, int millis, int resid) {
		final ProgressDialog dialog = ProgressDialog.show(ctx, null, getString(resid), true, false);
		mainHandler.postDelayed(new Runnable() {
			public void run() {
				try {
					dialog.dismiss();
				} catch (Exception e) {}
			}
		}, millis);
	}

	// 闪烁提示
	public void startFlick(View v, int millis) {
		Animation a = new AlphaAnimation(1, 0.2f);
		a.setDuration(millis);
		a.setRepeatCount(Animation.INFINITE);
		a.setRepeatMode(Animation.REVERSE);
		v.startAnimation(a);
	}

	public void stopFlick(View v) {
		v.clearAnimation();
	}

	// ======================= 微信 =======================

	public String weixin_buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	// 微信发起请求的 transaction
	public static String weixin_getTransaction() {
		return weixin_bundle == null ? "" : new GetMessageFromWX.Req(weixin_bundle).transaction;
	}

	/** bmp as bytes for WeChat: sizemode 1 a JPEG at quality, 0 a PNG; needrecycle frees bmp afterwards. */
	public byte[] bmpToByteArray(Bitmap bmp, boolean needrecycle, int sizemode, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(sizemode == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
		if (needrecycle) bmp.recycle();
		return out.toByteArray();
	}

	/** Sends a picture to WeChat (scene 1 Moments, else a chat), or answers WeChat's own request with it. */
	public void weixin_pubtobdimgsend(IWXAPI api, String title, Bitmap bmp, int scene) {
		if (bmp == null) return;
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
		msg.title = title;
		msg.thumbData = bmpToByteArray(PicdecodeFile_4(bmp, 150), true, 1, 80);
		if (weixin_bundle == null) {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = weixin_buildTransaction("img");
			req.message = msg;
			req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		} else {
			GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
			resp.transaction = weixin_getTransaction();
			resp.message = msg;
			api.sendResp(resp);
		}
	}

	// ======================= 定位与设备 =======================

	/** Location updates from the network and GPS providers into c_pub_cur_lat/lng and, through Geocoder, c_pub_cur_city. */
	public class LocClient implements LocationListener {
		private LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		public void start() {
			for (String p : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				try {
					if (!lm.isProviderEnabled(p)) continue;
					Location l = lm.getLastKnownLocation(p);
					if (l != null) onLocationChanged(l);
					lm.requestLocationUpdates(p, 5000, 10, this, Looper.getMainLooper());
				} catch (SecurityException | IllegalArgumentException e) {}
			}
		}

		public void stop() {
			lm.removeUpdates(this);
		}

		public void onLocationChanged(final Location l) {
			c_pub_cur_lat = String.valueOf(l.getLatitude());
			c_pub_cur_lng = String.valueOf(l.getLongitude());
			if (!Geocoder.isPresent()) return;
			new Thread() {
				public void run() {
					try {
						List<Address> a = new Geocoder(pubapplication.this, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
						if (a != null && !a.isEmpty() && a.get(0).getLocality() != null) c_pub_cur_city = a.get(0).getLocality();
					} catch (Exception e) {}
				}
			}.start();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {}
		public void onProviderEnabled(String provider) {}
		public void onProviderDisabled(String provider) {}
	}

	// 开始定位
	public void readlocationclient() {
		if (pub_mLocClient == null) pub_mLocClient = new LocClient();
		pub_mLocClient.start();
	}

	// 手机是否开启定位
	public boolean checkLocationPermission(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public boolean isGpsEnabled(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isBlueEnabled() {
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		return ba != null && ba.isEnabled();
	}

	// HMS Core 是否安装
	public boolean isHuaweiMobileServicesAvailable(Context ctx) {
		return checkApkExist(ctx, "com.huawei.hwid");
	}

	public boolean checkApkExist(Context ctx, String packagename) {
		try {
			ctx.getPackageManager().getApplicationInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isNetworkAvailable() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public boolean isNetworkWifi() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// ======================= 网络服务器 (web) 成员 =======================
	// Every call goes through pubfunc to <domain><c_read_pubxml_url> (reads) or <c_save_pubdata_m_url>
	// (saves) with c_lb, c_ac = MD5 of a fixed prefix and GetNowDate(1), and c_acdate; an empty
	// domain falls back to c_pub_webdomain_m. Read replies are XML, save replies "1" or a new id.

	/** Path of the upload script on c_cur_picup_domain; the uploaded file comes back under /uploadfile/. */
	private static final String c_up_pic_php = "/uploadfile/uppic.php";

	private String webdomain(String domain) {
		return domain.length() == 0 ? c_pub_webdomain_m : domain;
	}

	/** Map of parameter name, value pairs. */
	private static Map<String, String> webparams(String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
		return params;
	}

	/** A read (c_lb = lb); its reply, or "" on a failure. A retry ("1") waits longer. */
	private String webread(String domain, String lb, String retry, Map<String, String> params) {
		params.put("c_lb", lb);
		params.put("c_app", "a" + getString(R.string.name_lm));
		params.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + GetNowDate(1)));
		params.put("c_acdate", GetNowDate(1));
		String reply = pubfunc.sendPostRequest(webdomain(domain) + c_read_pubxml_url, params, "utf-8", retry.equals("1") ? 12 : 6);
		return reply.equalsIgnoreCase("http_error_400") ? "" : reply;
	}

	/** A save (c_lb = lb); the reply ("1", an id, a code), or "http_error_400". */
	private String websave(String domain, String lb, Map<String, String> params) {
		params.put("c_lb", lb);
		params.put("c_app", "a" + getString(R.string.name_lm));
		params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_" + lb + GetNowDate(1)));
		params.put("c_acdate", GetNowDate(1));
		return pubfunc.sendPostRequest(webdomain(domain) + c_save_pubdata_m_url, params, "utf-8", 6);
	}

	private static Element webxmlroot(String xml) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler());
		return builder.parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
	}

	/** The child elements of e as name, text. */
	private static Map<String, String> webxmlfields(Element e) {
		Map<String, String> fields = new HashMap<String, String>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) fields.put(n.getNodeName(), n.getTextContent());
		}
		return fields;
	}

	/** A field of a parsed row; "" when the reply has no such tag. */
	private static String webval(Map<String, String> row, String name) {
		String v = row.get(name);
		return v == null ? "" : v;
	}

	/** The lists rows of a list reply ([] when it can't be read). */
	static List<Map<String, String>> webxmllists(String xml) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try {
			NodeList lists = webxmlroot(xml).getElementsByTagName("lists");
			for (int i = 0; i < lists.getLength(); i++) rows.add(webxmlfields((Element) lists.item(i)));
		} catch (Exception e) {}
		return rows;
	}

	/** The cloud settings XML (domains, paths, switches, prices, version), or "". */
	public String readwebauyousetdata() {
		return webread(c_pub_webdomain_m, "1", "", webparams("c_uid", c_pub_cur_user));
	}

	/**
	 * Sets each settings or URL field the settings XML names to its value (the user's session and
	 * wallet fields, c_pub_cur_* and c_pub_user*, are not settings); returns the note of a newer app
	 * version ("" when there is none), or "@error@" when the XML can't be read.
	 */
	public String readwebauyousetdatatoxml(String xml) {
		Map<String, String> fields;
		try {
			fields = webxmlfields(webxmlroot(xml));
		} catch (Exception e) {
			return "@error@";
		}
		for (Map.Entry<String, String> f : fields.entrySet()) {
			if (f.getKey().startsWith("c_pub_cur_") || f.getKey().startsWith("c_pub_user")) continue;
			try {
				Field field = pubapplication.class.getField(f.getKey());
				if (field.getType() == String.class) field.set(this, f.getValue());
				else if (field.getType() == int.class && isNum(f.getValue())) field.setInt(this, Integer.parseInt(f.getValue()));
			} catch (Exception e) {}
		}
		saveloginad(fields);
		String version = webval(fields, "version");
		return version.length() > 0 && !version.equals(getString(R.string.version)) ? webval(fields, "versioninfo") : "";
	}

	/**
	 * Stores the configuration's splash ad, when it carries one, through UpdateSQLVersion: its fields are named as the
	 * ixvevio_version columns (cdate, cedate, cloginpic, ccolor, cshow, cRemark1 the jump value); its picture is
	 * downloaded once (in a worker thread) and its local path stored.
	 */
	private void saveloginad(final Map<String, String> f) {
		if (webval(f, "cdate").length() == 0 || webval(f, "cloginpic").length() == 0) return;
		new Thread() {
			public void run() {
				try {
					UpdateSQLVersion(webval(f, "cdate"), webval(f, "cedate"), getImageURI(webval(f, "cloginpic"), ""), "", webval(f, "ccolor"),
							webval(f, "cshow"), webval(f, "cRemark1"));
				} catch (Exception e) {}
			}
		}.start();
	}

	/** Reads the user's balances, counters and ad into the c_pub_user* fields (c_cur_useradset 1 once read). */
	public void readwebuseraddata(String op, String user) {
		try {
			Map<String, String> f = webxmlfields(webxmlroot(webread(c_cur_user_domain, op, "", webparams("c_uid", user))));
			if (!webval(f, "error").equals("0")) return;
			c_pub_userjf_count = webval(f, "c_jf");
			c_pub_userxj_count = webval(f, "c_xj");
			c_pub_userwt_count = webval(f, "c_wt");
			c_pub_userwt_tgzt = webval(f, "c_tgzt");
			c_pub_userad_count = webval(f, "c_adcount");
			c_pub_user_zxfalg = webval(f, "c_zxflag");
			c_pub_userad_sort = webval(f, "c_sort");
			c_pub_userad_pic = webval(f, "c_pic");
			c_pub_userad_title = webval(f, "c_title");
			c_pub_userad_name = webval(f, "c_name");
			c_pub_userad_add = webval(f, "c_add");
			c_pub_userad_http = webval(f, "c_http");
			c_pub_userad_ismy = webval(f, "c_ismy");
			c_pub_userad_adwz = webval(f, "c_adwz");
			c_pub_userad_isxfyd = webval(f, "c_isxfyd");
			c_pub_userad_css = webval(f, "c_css");
			c_pub_userad_ktzt = webval(f, "c_ktzt");
			c_pub_userad_show = webval(f, "c_show");
			c_cur_useradset = 1;
		} catch (Exception e) {}
	}

	/** The main screen's tags (c_tag, c_showtag, c_lana, c_ico rows), or "". */
	public String readwebztmbdata(String user, String sort, String lana, String a, String b, String c, String d,
			String pagesize, String page, String retry) {
		return webread(c_cur_wcj_domain, "2", retry, webparams("c_uid", user, "i_num", pagesize, "page", page));
	}

	/** Scene templates (c_lb 46): one by id, or a page by sort, type, series, keyword, tag, language, pages. */
	public String readwebhlqjdata(String op, String user, String id, String sort, String type, String xl, String a, String key,
			String tag, String lana, String flag, String cynum, String c, String pagesize, String page, String retry) {
		return webread(c_cur_wcj_domain, op, "", webparams("c_uid", user, "c_id", id, "c_sort", sort, "c_type", type, "c_xl", xl,
				"c_key", key, "c_tag", tag, "c_lana", lana, "c_cynum", cynum, "i_num", pagesize, "page", page));
	}

	/** A page of a list (c_lb op: 21 share points, 24 tasks, 29 forwards, 38 video templates, 41 circle, 44 projects). */
	public String readwebbaikedata(String op, String sort, String user, String where, String a, String ms, String my, String b,
			String tag, String pagesize, String page, int flag, String retry, String c) {
		String domain = op.equals("24") ? c_cur_hdshow_domain : op.equals("38") || op.equals("41") ? c_cur_wzshow_domain : c_cur_user_domain;
		return webread(domain, op, retry, webparams("c_sort", sort, "c_uid", user, "c_where", where, "c_ms", ms, "c_my", my,
				"c_tag", tag, "i_num", pagesize, "page", page));
	}

	/** A field of a parsed row that must be integer text; "0" when it is not. */
	private String webnum(Map<String, String> row, String name) {
		return isNum(webval(row, name)) ? webval(row, name) : "0";
	}

	/** Ends the list (c_pub_tmp_boolean) when a page holds fewer rows than its size. */
	private List<Map<String, String>> weblistpage(String xml, String pagesize) {
		List<Map<String, String>> rows = webxmllists(xml);
		c_pub_tmp_boolean = !isNum(pagesize) || rows.size() < Integer.parseInt(pagesize);
		return rows;
	}

	/** Task rows (read 24) as the adapter's task kind (5). */
	public void webrenwudatatoxml(String xml, String pagesize, int fs, ListMasterAdapter adapter) {
		for (Map<String, String> r : weblistpage(xml, pagesize)) {
			adapter.addRenWuListView(5, webval(r, "c_type"), webval(r, "c_id"), webval(r, "c_userno"), webval(r, "c_username"),
					webval(r, "c_userpic"), webval(r, "c_usersex"), webval(r, "c_title"), webval(r, "c_rwpic"), webval(r, "c_cdate"),
					webval(r, "c_edate"), webval(r, "c_monery"), webval(r, "c_price"), webval(r, "c_count"), webval(r, "c_num"),
					webnum(r, "c_istj"), webnum(r, "c_audit"), webval(r, "c_remark"), webval(r, "c_http"), webval(r, "c_wxid"), fs);
		}
	}

	/** Point records (read 21) as the adapter's points kind (4). */
	public void webfengbmdatatoxml(String xml, String pagesize, int fs, ListMasterAdapter adapter) {
		for (Map<String, String> r : weblistpage(xml, pagesize)) {
			adapter.addFengListView(4, webval(r, "c_id"), webval(r, "c_title"), webval(r, "c_uid"), webval(r, "c_lb"),
					webnum(r, "c_jf"), webval(r, "c_cdate"), webval(r, "c_ip"), webnum(r, "c_state"), fs);
		}
	}

	/** Red packets (read 29) as the adapter's red-packet kind (8). */
	public void webpyqhbdatatoxml(String xml, String pagesize, int fs, ListMasterAdapter adapter) {
		for (Map<String, String> r : weblistpage(xml, pagesize)) {
			adapter.addpyqhbListView(8, webval(r, "c_id"), webval(r, "c_uid"), webval(r, "c_text"), webval(r, "c_monery"),
					webval(r, "c_count"), webnum(r, "c_lqcount"), webval(r, "c_cdate"), webnum(r, "c_state"), fs);
		}
	}

	/** Messages on the user's projects (read 44) as the adapter's message kind (17). */
	public void webxmlydatatoxml(String xml, String pagesize, int fs, ListMasterAdapter adapter) {
		for (Map<String, String> r : weblistpage(xml, pagesize)) {
			adapter.addxmlyListView(17, webval(r, "c_id"), webval(r, "c_linkid"), webval(r, "c_uid"), webval(r, "c_zsname"),
					webval(r, "c_userpic"), webval(r, "c_remark"), webval(r, "c_cdate"), fs);
		}
	}

	/** Messages in the user's circle (read 41) as the adapter's circle-message kind (19). */
	public void webcyqlydatatoxml(String xml, String pagesize, int fs, ListMasterAdapter adapter) {
		for (Map<String, String> r : weblistpage(xml, pagesize)) {
			adapter.addcyqlyListView(19, webval(r, "c_id"), webval(r, "c_linkid"), webval(r, "c_uid"), webval(r, "c_username"),
					webval(r, "c_userpic"), webval(r, "c_text"), webval(r, "c_cdate"), fs);
		}
	}

	/** The task templates (c_id, c_title, c_context, c_shenghe, c_price rows), or "". */
	public String readwebrwmbdata() {
		return webread(c_cur_hdshow_domain, "3", "", webparams("c_uid", c_pub_cur_user));
	}

	/** Today's and tomorrow's weather of the user's area, or "". */
	public String readwebweatherdata(String op) {
		return webread(c_pub_gl_domainau, op, "", webparams("c_areano", c_pub_cur_area));
	}

	/** Keeps the weather rows (w_day "d日", w_pic "day,night" icon codes) in the "appweather" settings. */
	public void readwebweatherdatatoxml(String xml) {
		List<Map<String, String>> rows = webxmllists(xml);
		SharedPreferences.Editor edit = getSharedPreferences("appweather", 0).edit();
		for (int i = 0; i < rows.size() && i < 2; i++) {
			edit.putString("w_day_" + (i + 1), webval(rows.get(i), "w_day"));
			edit.putString("w_pic_" + (i + 1), webval(rows.get(i), "w_pic"));
		}
		edit.commit();
	}

	/** The downloadable fonts (c_fonts is the file under c_cur_fonts_path), or "". */
	public String readwebfontsdata() {
		return webread(c_cur_wby_domain, "5", "", webparams("c_uid", c_pub_cur_user));
	}

	/** Redeems a coupon code: "1" done, "2" unknown or used, else the failure. */
	public String savewebyhqdata(String op, String user, String sort, String value) {
		return websave(c_cur_user_domain, op, webparams("c_uid", user, "c_sort", sort, "c_value", value));
	}

	/** The user's add-fans profile XML (c_lb 28), or "". */
	public String readwebuserzwtjata(String op, String user) {
		return webread(c_cur_user_domain, op, "", webparams("c_uid", user));
	}

	/** Fills the c_tmp_jfval_* fields from the add-fans profile XML; false when it can't be read. */
	public boolean readuserzwtjdatatoxml(String xml) {
		try {
			Element root = webxmlroot(xml);
			NodeList lists = root.getElementsByTagName("lists");
			Map<String, String> f = lists.getLength() > 0 ? webxmlfields((Element) lists.item(0)) : new HashMap<String, String>();
			c_tmp_jfval_text = webval(f, "c_text");
			c_tmp_jfval_grpic = webval(f, "c_pic");
			c_tmp_jfval_qunpic = webval(f, "c_qunpic");
			c_tmp_jfval_mob = webval(f, "c_mob");
			c_tmp_jfval_classno = webval(f, "c_classno");
			c_tmp_jfval_classname = webval(f, "c_classname");
			c_tmp_jfval_glat = webval(f, "c_glat");
			c_tmp_jfval_glng = webval(f, "c_glng");
			c_tmp_jfval_flag = isNum(webval(f, "c_f")) ? webval(f, "c_f") : "0";
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Registers a user (the password is sent as its MD5) and logs the new user in: 0 done, 2 the id is taken, 3 the server
	 * could not be reached, 1 refused.
	 */
	public int userregdata(String user, String pass, String name, String email, String tjuser, String areano, String areaname,
			String sex, String pic, String words, String openid, String unionid, String mob, String type) {
		String reply = websave(c_cur_user_domain, "1", webparams("c_uid", user.toLowerCase(), "c_pass", MD5.lowMD5(pass),
				"c_name", name, "c_email", email, "c_tjuser", tjuser, "c_area", areano, "c_areaname", areaname, "c_sex", sex,
				"c_pic", pic, "c_words", words, "c_openid", openid, "c_unionid", unionid, "c_mob", mob, "c_type", type));
		if (reply.equals("1") && !type.equals("2")) { // the new user is logged in; an agent's registration of a subordinate keeps the agent
			UpdateSQLUser(user.toLowerCase(), mob, "", name, pass, pic, "", sex, "", areano, areaname, email, "", "", 1, 1, "", "", "", "", "",
					"", "", "", "", words, "", "", "", "", "", "", openid, unionid, "0", "0", "", "", tjuser, "");
			ReadSQLUser(user.toLowerCase());
			c_cur_useradset = 0;
		}
		return reply.equals("1") ? 0 : reply.equals("2") ? 2 : reply.equalsIgnoreCase("http_error_400") ? 3 : 1;
	}

	/** Records a registration whose login then failed, so that the account can be recovered. */
	public void userregerrordata(String user, String pass, String name, String tjuser, String remark) {
		websave(c_cur_user_domain, "2", webparams("c_uid", user, "c_pass", MD5.lowMD5(pass), "c_name", name, "c_tjuser", tjuser, "c_remark", remark));
	}

	/** Whether an id may be registered: 0 yes, 1 not allowed, 5 taken, 2 the server could not be reached. */
	public int checkuserid(String kind, String user) {
		String reply = webread(c_cur_user_domain, "7", "", webparams("c_uid", user, "c_sort", kind));
		return reply.equals("0") || reply.equals("1") || reply.equals("5") ? Integer.parseInt(reply) : 2;
	}

	/** A suggested id for registering: "m" and 7 digits. */
	public String readrnduserid() {
		return "m" + (1000000 + new Random().nextInt(9000000));
	}

	/** Makes the card of user a friend (kind "1") or a favourite ("2") of the current user. */
	public boolean webusermpscdata(String kind, String user, String name, String sex, String pic) {
		return websave(c_cur_user_domain, "8", webparams("c_uid", c_pub_cur_user, "c_sort", kind, "c_linkuid", user,
				"c_username", name, "c_usersex", sex, "c_userpic", pic)).equals("1");
	}

	/** Has the server push a message to toUser's devices ("a" Android, "i" iOS) of app appid. */
	public boolean sendumengsmsapidata(String os, String appid, String touser, String title, String text, String ticker,
			String afteropen, String lb, String activity) {
		return websave(c_cur_user_domain, "3", webparams("c_uid", c_pub_cur_user, "c_os", os, "c_appid", appid, "c_touser", touser,
				"c_title", title, "c_text", text, "c_ticker", ticker, "c_afteropen", afteropen, "c_sort", lb, "c_activity", activity)).equals("1");
	}

	/** Saves that user read or collected (flag) the project article id. */
	public boolean savereadxmsc(String op, String flag, String id, String title, String app, String user) {
		return websave(c_cur_user_domain, op, webparams("c_uid", user, "c_fs", flag, "c_id", id, "c_title", title, "c_appid", app)).equals("1");
	}

	/**
	 * After a WeChat share of c_cur_baike_wzid: counts it in wyx_share (1 friends, 2 Moments) and
	 * reports it, so the sharer earns points, when sharing is on (c_cur_baike_sharems 1).
	 */
	public void savebaikeshare() {
		if (c_pub_cur_user.length() == 0 || c_cur_baike_sharesort.length() == 0) return;
		String col = c_cur_baike_sherelb == 2 ? "iWXPYQ" : "iWXHY";
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		String[] args = new String[] {c_cur_baike_sharesort, c_pub_cur_user, c_cur_baike_wzid};
		Cursor cur = db.rawQuery("SELECT autoid FROM wyx_share where clb=? and cUid=? and cLinkID=?", args);
		if (cur.moveToFirst()) db.execSQL("UPDATE wyx_share set " + col + "=" + col + "+1 where autoid=?", new Object[] {cur.getInt(0)});
		else db.execSQL("insert into wyx_share (clb,cUid,cLinkID,iWXHY,iWXPYQ,iWB,iQQ) values(?,?,?,?,?,0,0)",
				new Object[] {c_cur_baike_sharesort, c_pub_cur_user, c_cur_baike_wzid, col.equals("iWXHY") ? 1 : 0, col.equals("iWXPYQ") ? 1 : 0});
		cur.close();
		if (c_cur_baike_sharems != 1) return;
		final Map<String, String> params = webparams("c_uid", c_pub_cur_user, "c_linkid", c_cur_baike_wzid, "c_sort", c_cur_baike_sharesort,
				"c_fs", String.valueOf(c_cur_baike_sherelb), "c_title", c_cur_baike_sherelb == 2 ? "分享到微信朋友圈" : "分享给微信好友");
		new Thread() {
			public void run() {
				websave(c_cur_wzshow_domain, "7", params);
			}
		}.start();
	}

	/** c_cur_jfdr_num: how many fans the user imported today (wyx_userdatedr). */
	public void readuserdatedrdata() {
		Cursor cur = pub_mOpenHelper.getReadableDatabase().rawQuery(
				"SELECT SUM(iDRNum) FROM wyx_userdatedr where clb='1' and cUid=? and cDate=?", new String[] {c_pub_cur_user, GetNowDate(1)});
		c_cur_jfdr_num = cur.moveToFirst() ? cur.getInt(0) : 0;
		cur.close();
	}

	/** Adds a contact (name, mobile, e-mail, company, job, note) to the phone's contacts, in group groupid when set. */
	public boolean insertmobtxl(String name, String mob, String email, String company, String job, String note, String groupid) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		String[][] rows = {
				{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name},
				{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, mob},
				{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS, email},
				{ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY, company},
				{ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.TITLE, job},
				{ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Note.NOTE, note},
				{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupid}};
		for (String[] row : rows) {
			if (row[2].length() == 0 || row[2].equals("0") && row[0].equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) continue;
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, row[0]).withValue(row[1], row[2]).build());
		}
		try {
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The area of a place: "areano;areaname", or "". */
	public String readlatlngtocity(String lat, String lng, int mode) {
		String reply = webread(c_cur_user_domain, "8", "", webparams("c_lat", lat, "c_lng", lng, "c_sort", String.valueOf(mode)));
		return reply.indexOf(";") > 0 ? reply : "";
	}

	/** Opens the membership purchase: ordinary membership when flag is "1", else the VIP one. */
	public void readjumpuservip(Context ctx, String flag) {
		Intent intent = new Intent().setClassName(ctx, getPackageName() + (c_pub_cur_user.length() == 0 ? ".UserLogin" : ".UserAdDZ"));
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_lb", flag.equals("1") ? 9 : 8);
		bundle.putString("c_go_price", flag.equals("1") ? c_cur_hyfy_pthy : c_cur_hyfy_grhy);
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		intent.putExtras(bundle);
		if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Fetches a temporary OSS key from the server (in the background) and builds alioss_oss with it. */
	public void readaliyunsts() {
		new Thread() {
			public void run() {
				try {
					Map<String, String> f = webxmlfields(webxmlroot(webread(c_cur_user_domain, "11", "", webparams("c_uid", c_pub_cur_user))));
					OSSStsTokenCredentialProvider key = new OSSStsTokenCredentialProvider(webval(f, "AccessKeyId"),
							webval(f, "AccessKeySecret"), webval(f, "SecurityToken"));
					alioss_oss = new OSSClient(getApplicationContext(), webval(f, "Endpoint"), key);
					alioss_curKeyId = webval(f, "AccessKeyId");
					alioss_curExpir = webval(f, "Expiration");
				} catch (Exception e) {}
			}
		}.start();
	}

	/** The OSS object key of an upload: "<kind>/<user>/<yyyyMMdd>/<MD5>.<extension of path>". */
	public String readaliyunuploadpath(String user, String id, String flag, String path, int kind, String name, String extra) {
		String ext = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf(".")) : ".jpg";
		return kind + "/" + user + "/" + GetNowDate(1) + "/" + MD5.lowMD5(user + id + path + System.currentTimeMillis()) + ext;
	}

	/**
	 * Uploads a picture (bmp, or the file at path when bmp is null) scaled to w x h at quality; its URL,
	 * or "" on a failure. Through OSS when the settings say so (alioss_uploadfs "1") and a key is held.
	 */
	public String uploadPicFile_b(String user, String folder, int mode, Bitmap bmp, String path, String name, String flag,
			int w, int h, int quality, int a, int kind, String extra) {
		byte[] bytes = PicBitmaptoBytes(bmp == null ? 1 : 2, path, bmp, w, h, quality, 1);
		if (bytes == null) return "";
		String filename = (name.length() > 0 ? name : user + "_" + System.currentTimeMillis()) + ".jpg";
		return webupload(user, filename, String.valueOf(kind), bytes);
	}

	/** Uploads the file at path as it is (kind 20 video, 21 contacts text, 31 music); its URL, or "". */
	public String uploadPicFile_c(String user, String path, String name, String kind) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			if (!copystream(new FileInputStream(path), bytes)) return "";
		} catch (Exception e) {
			return "";
		}
		return webupload(user, name.length() > 0 ? name : new File(path).getName(), kind, bytes.toByteArray());
	}

	private String webupload(String user, String name, String kind, byte[] bytes) {
		if (alioss_uploadfs.equals("1") && alioss_curKeyId.length() > 0 && alioss_oss != null) {
			try {
				String key = readaliyunuploadpath(user, "", "0", name, Integer.parseInt(kind), name, "");
				if (alioss_oss.putObject(new PutObjectRequest(alioss_bucketname, key, bytes)).getStatusCode() == 200) return alioss_endpoint + "/" + key;
			} catch (Exception e) {}
		}
		try {
			String ac = MD5.lowMD5("ixvevio_savepuddata_up" + GetNowDate(1));
			HttpURLConnection conn = (HttpURLConnection) new URL(webdomain(c_cur_picup_domain) + c_up_pic_php + "?c_uid=" + URLEncoder.encode(user, "utf-8")
					+ "&c_name=" + URLEncoder.encode(name, "utf-8") + "&c_kind=" + kind + "&c_ac=" + ac + "&c_acdate=" + GetNowDate(1)).openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			boolean ok = conn.getResponseCode() == 200 && copystream(conn.getInputStream(), reply);
			conn.disconnect();
			return ok && reply.toString("utf-8").startsWith("http") ? reply.toString("utf-8") : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** Downloads url (its spaces and other letters a URL can't hold encoded, as the pictures' loader does) into file; false (and no file) on a failure. */
	private boolean webdownload(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$")).openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200) return false;
			File part = new File(file.getPath() + ".part");
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			boolean ok = copystream(in, out) && part.renameTo(file);
			conn.disconnect();
			if (!ok) part.delete();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}

	/** The local copy of a picture (kept in the cache by its URL's MD5); a local path comes back as it is. */
	public String getImageURI(String url, String dir) throws Exception {
		if (!url.startsWith("http")) return url;
		String name = MD5.getMD5(url) + (url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")) : "");
		File file = new File(new File(getCacheDir(), dir.length() > 0 ? dir : "img"), name);
		if (!file.exists() && !webdownload(url, file)) throw new Exception("download failed: " + url);
		return file.getPath();
	}

	/** Downloads url to dir/name; the local path, or "" on a failure. */
	public String getFileURI(String url, String dir, String name) {
		File file = new File(dir, name);
		return webdownload(url, file) ? file.getPath() : "";
	}

	/** Downloads url into the public collection envdir (Pictures, Movies) as name; its Uri, or null. */
	public Uri downMusicVideoPicFromService(Context ctx, String url, String name, String envdir) {
		File tmp = new File(getCacheDir(), name);
		if (!webdownload(url, tmp)) return null;
		Uri uri = copyFileToPubStore(ctx, tmp.getPath(), name, envdir);
		tmp.delete();
		return uri;
	}

	/** Asks whether to download the font file (from c_cur_fonts_path into VIDEO_TEMP_MYPATH); when done, broadcasts msgwhat. */
	public void ttf_updatedown(Context ctx, String msg, final String font, final int msgwhat) {
		new AlertDialog.Builder(ctx).setTitle(R.string.hint_title).setMessage(msg)
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ttf_downFile(c_cur_fonts_path + font, font, msgwhat);
					}
				}).setNegativeButton(R.string.quxiao_btn, null).show();
	}

	/**
	 * Downloads a font file into VIDEO_TEMP_MYPATH in the background, showing downfile_Bar when the
	 * caller made one; broadcasts msgwhat as c_send_text when the font is there.
	 */
	public void ttf_downFile(final String url, final String font, final int msgwhat) {
		if (downfile_Bar != null) downfile_Bar.show();
		new Thread() {
			public void run() {
				final boolean ok = webdownload(url, new File(VIDEO_TEMP_MYPATH + font));
				mainHandler.post(new Runnable() {
					public void run() {
						if (downfile_Bar != null) downfile_Bar.dismiss();
						if (ok) sendBroadcast(new Intent("android.intent.action.drawboard_fonts").putExtra("c_send_text", String.valueOf(msgwhat)));
						else showpubToast("字体下载失败！");
					}
				});
			}
		}.start();
	}
}
