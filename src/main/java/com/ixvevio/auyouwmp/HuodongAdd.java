/*
 * Lets a logged-in user compose and publish an event with a title, body, optional image (a typed
 * web address or a picture picked from the gallery), address, phone, fee, start and end dates, a
 * category code and a display-mode code. onCreate sends a user with no session to the login
 * screen; otherwise onInit wires the views and setDateTime pre-fills the start date. Saving is
 * checked on the UI thread, then the loading overlay is shown and savehdxxdata runs on a worker
 * thread. savehdxxdata uploads any local image, posts the form and passes the new id back through
 * load_handler, which opens the event page and closes this screen. Gallery and speech results
 * arrive in onActivityResult, which fills c_cur_loc_uppic or the body text.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuodongAdd extends Activity {
	
	private Button btn_huodongadd_sdate,btn_huodongadd_edate;
	private EditText txt_huodongadd_title,txt_huodongadd_pic,txt_huodongadd_text,txt_huodongadd_add,txt_huodongadd_tel,txt_huodongadd_monery;
	private ImageView imt_huodongadd_camera;
	/**
	 * Obtained at the end of onInit and used by the save handler to hide the soft keyboard before
	 * the overlay appears.
	 */
	InputMethodManager tmp_cur_imm;
	/**
	 * Both overlays are inflated in onInit and laid over the whole root layout; they stay GONE
	 * until the save flow or the web-address hint shows them.
	 */
	private View webhintFramelayout = null,loadshowFramelayout = null;
	/*当前操作*/
	private String c_cur_share_pic="";
	/**
	 * Category code sent as c_sort. It stays "6" until the category radio group maps a checked
	 * label to 1 through 6 or 9.
	 */
	private String c_cur_tmp_sort="6";
	/**
	 * Display-mode code sent as c_fs: "0" when the checked button's label equals the reading-mode
	 * text, otherwise "1".
	 */
	private String c_cur_tmp_fs="0";
	/* Dialog ID */
	private final int SHOW_DATAPICK_A = 0; // 日期显示
	private final int SHOW_DATAPICK_B = 1; // 日期显示
	private final int DATE_DIALOG_A = 3;
	private final int DATE_DIALOG_B = 4;
	/**
	 * Shared by both date pickers. The month is zero-based as in Calendar, and whichever picker
	 * last set these values seeds the next one opened.
	 */
	private int mYear,mMonth,mDay;
	
	/* 语音识别参数 */
	private final int RETURN_RECOGNITION_CODE = 1030;			
	/**
	 * 1030 replaces the body with the recognised text; 1031 appends it and restarts recognition
	 * for another phrase.
	 */
	private final int RETURN_RECOGNITION_LJCODE = 1031;			             
	/* 图片获取参数 */
	private final int REQUEST_CODE_MORE_PIC = 1006;   //获取图片
    private File SD_CARD_PICFILE = null;
	/**
	 * Path of the re-encoded gallery image, set in onActivityResult. When it is non-empty,
	 * savehdxxdata uploads that file before posting.
	 */
	private String c_cur_loc_uppic="";//当前要上传的图片
	/**
	 * Server-side image reference returned by the upload; when it is empty, the typed picture
	 * address is sent instead.
	 */
	private String c_cur_web_uppic="";
	/**
	 * Passed to the image selector as the maximum selection count; onActivityResult only uses the
	 * first returned path.
	 */
	private int cur_pic_sel_num=1; //可选图片的张数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.huodongadd);
//		客户端在onCreate方法中调用 addActivity()方法
		pubapplication.getInstance().addActivity(this);
		// Above API 10, main-thread disk and network access is logged, and a leaked SQLite object
		// ends the process.
		if(Build.VERSION.SDK_INT>10){
	    	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()  
	                .detectDiskWrites().detectNetwork().penaltyLog().build());   
		   StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
	    }
	    // An empty current user means no session. The login screen is opened and this activity
	    // finishes without onInit, so none of its views are wired.
	    if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){
	     	  Intent maintab = new Intent();				 
			  maintab.setClass(HuodongAdd.this,UserLogin.class);
			  startActivity(maintab);//进入登录界面
			  finish();
	    }else{
			onInit();
			setDateTime();//设置时间
	    }
       
	}
	private void onInit(){
		/*加载等待插件*/
		loadshowFramelayout =super.getLayoutInflater().inflate(R.layout.loadshow,null);
		RelativeLayout mlayout_mainid = (RelativeLayout) findViewById(R.id.huodongadd_RLayout);
		// The -1, -1 sizes are MATCH_PARENT, so the overlay covers the whole screen and blocks
		// touches while it is visible.
		mlayout_mainid.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		/*初始化网址提示*/
    	webhintFramelayout=super.getLayoutInflater().inflate(R.layout.framewebaddhint,null);
    	mlayout_mainid.addView(webhintFramelayout,-1,-1);
    	webhintFramelayout.setVisibility(View.GONE);
	    // Needs webhintFramelayout to be inflated first, because onWebAddInit looks up its
	    // children.
	    onWebAddInit();
		txt_huodongadd_title=(EditText) findViewById(R.id.txt_huodongadd_title);
		txt_huodongadd_title.setHint("输入活动标题");
		txt_huodongadd_pic=(EditText) findViewById(R.id.txt_huodongadd_pic);
		txt_huodongadd_add=(EditText) findViewById(R.id.txt_huodongadd_add);
		txt_huodongadd_text=(EditText) findViewById(R.id.txt_huodongadd_text);
		txt_huodongadd_tel=(EditText) findViewById(R.id.txt_huodongadd_tel);
		txt_huodongadd_monery=(EditText) findViewById(R.id.txt_huodongadd_monery);
		/*返回按钮*/
		ImageView imt_huodongadd_return = (ImageView) findViewById(R.id.btn_huodongadd_return);
		imt_huodongadd_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Confirmation is asked only when a title or body has been typed; the other fields
				// are dropped without asking.
				if(txt_huodongadd_title.getText().length()!=0 || txt_huodongadd_text.getText().length()!=0){
					chkexiteditdialog();
				}else{
					closepub();
				}
			}
		});	
		RelativeLayout ray_huodongadd_save = (RelativeLayout) findViewById(R.id.ray_huodongadd_save);	
		ray_huodongadd_save.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				String tmp_msg="";
				// Only the end date is checked for emptiness, because setDateTime always fills the
				// start date.
				if(btn_huodongadd_edate.getText().length()<=0 || txt_huodongadd_title.getText().length()==0 || txt_huodongadd_text.getText().length()==0){
					((pubapplication)getApplication()).showpubToast("请先选择活动时间或输入活动标题及内容！");
				}
				else{
					String tmp_pic=txt_huodongadd_pic.getText().toString().toLowerCase();
					if(tmp_pic.length()>7){
						if(tmp_pic.substring(0, 7).equalsIgnoreCase("http://")){
							String tmp_pic_end="";
							tmp_pic_end=tmp_pic.substring(tmp_pic.length()-4);
							if(!(tmp_pic_end.equalsIgnoreCase(".jpg") || tmp_pic_end.equalsIgnoreCase("jpeg") || tmp_pic_end.equalsIgnoreCase(".png") || tmp_pic_end.equalsIgnoreCase(".gif"))){
								tmp_msg="您设置活动图片地址不正确！目前只支持.jpg,.jpeg,.png,.gif";
							}
						}else{
							tmp_msg="您设置活动图片地址不正确！必须是网络上的图片地址。";
						}
					}
					if(tmp_msg.length()==0){
						if (tmp_cur_imm.isActive()) {
							tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						// Request code 1 makes the worker thread in load_Thread call savehdxxdata.
						load_Thread(1);
					}else{
						((pubapplication)getApplication()).showpubToast(tmp_msg);
					}
				}
			}
		});	
		imt_huodongadd_camera = (ImageView) findViewById(R.id.imt_huodongadd_camera);
		imt_huodongadd_camera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// For one fixed user domain the gallery is not opened; a dialog is shown instead.
				if(((pubapplication)getApplication()).c_cur_user_domain.equalsIgnoreCase("http://m.appsite.example")){
					((pubapplication)getApplication()).showpubDialog(HuodongAdd.this, "提示", "暂不支持图片上传！图片上传功能即将上线。");
				}else{
					startTakeaPicture();//p:获取手机存储图片功能
				}
			}
		});
		ImageView imt_huodongadd_chat = (ImageView) findViewById(R.id.imt_huodongadd_chat);
		imt_huodongadd_chat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startVoiceRecognitionActivity(1);//p:获取文字说明/转文字
			}
		});	
		ImageView imt_huodongadd_ljchat = (ImageView) findViewById(R.id.imt_huodongadd_ljchat);
		imt_huodongadd_ljchat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startVoiceRecognitionActivity(2);//p:获取文字说明/转文字
			}
		});	
		/*检测语音识别功能*/
		PackageManager pm = getPackageManager();
		// When no activity handles speech recognition, the voice buttons are hidden and the plain
		// hint is used. The list is captured by the body field's focus listener so that it
		// restores the matching hint.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
		if (activities.size() == 0) {
			((LinearLayout) findViewById(R.id.lay_huodongadd_chat)).setVisibility(View.GONE);
			txt_huodongadd_text.setHint("请输入活动内容...");
		}else{
			txt_huodongadd_text.setHint("请输入活动内容，也可通过左边的语音进行输入！");
		}
		//焦点事件
		txt_huodongadd_title.setOnFocusChangeListener(new OnFocusChangeListener()
	    {
	        @Override
	        public void onFocusChange(View v, boolean hasFocus)
	        {
	            // The hint is cleared while the field is focused and restored on blur only if the
	            // field is still empty.
	            if(hasFocus){
	            	txt_huodongadd_title.setHint("");
	            }else{
	            	if(txt_huodongadd_title.length()==0){
	            		txt_huodongadd_title.setHint("请输入活动标题");
	            	}
	            }
	        }
	    });
		txt_huodongadd_text.setOnFocusChangeListener(new OnFocusChangeListener()
	    {
	        @Override
	        public void onFocusChange(View v, boolean hasFocus)
	        {
	            if(hasFocus){
	            	txt_huodongadd_text.setHint("");
	            }else{
	            	if(txt_huodongadd_text.length()==0){
	            		if (activities.size() == 0) {
	            			txt_huodongadd_text.setHint("请输入活动内容...");
	            		}else{
	            			txt_huodongadd_text.setHint("请输入活动内容，也可通过左边的语音进行输入！");
	            		}
	            	}
	            }
	        }
	    });
		//类型
		RadioGroup rdo_infowipes_mode = (RadioGroup)findViewById(R.id.rdo_huodongadd_hdfs);
		rdo_infowipes_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	  		@Override
	  		public void onCheckedChanged(RadioGroup group, int checkedId) {
	  			// Reads the checked id from the group and compares the button's visible label, so
	  			// the codes depend on the label text rather than on view ids.
	  			int radioButtonId = group.getCheckedRadioButtonId();
	  			RadioButton rb = (RadioButton)HuodongAdd.this.findViewById(radioButtonId);
	  			if(rb.getText().toString().equalsIgnoreCase("阅读方式")){
	  				c_cur_tmp_fs="0";
	  			}else{
	  				c_cur_tmp_fs="1";
	  			}
	  		}
	  	 });
		RadioGroup rdo_senteen_ms = (RadioGroup)findViewById(R.id.rdo_huodongadd_sort);
		rdo_senteen_ms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	  		@Override
	  		public void onCheckedChanged(RadioGroup group, int checkedId) {
	  			int radioButtonId2 = group.getCheckedRadioButtonId();
	  			RadioButton rb2 = (RadioButton)HuodongAdd.this.findViewById(radioButtonId2);
	  			// Labels hd_sort_a to hd_sort_f map to "1" to "6" and hd_sort_g maps to "9". A
	  			// label that matches none of them leaves the previous code unchanged.
	  			if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_a))){
	  				c_cur_tmp_sort="1";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_b))){
	  				c_cur_tmp_sort="2";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_c))){
	  				c_cur_tmp_sort="3";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_d))){
	  				c_cur_tmp_sort="4";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_e))){
	  				c_cur_tmp_sort="5";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_f))){
	  				c_cur_tmp_sort="6";
	  			}else if(rb2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hd_sort_g))){
	  				c_cur_tmp_sort="9";
	  			}
	  		}
	  	 });
		/*日期选择*/
		btn_huodongadd_sdate = (Button) findViewById(R.id.btn_huodongadd_sdate);
		btn_huodongadd_sdate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clicks only post message 0 or 1; dateandtimeHandler turns these into showDialog
				// calls with the matching dialog id.
				Message m = new Message(); 
				m.what = 0;
				dateandtimeHandler.sendMessage(m);
			}
		});
		btn_huodongadd_edate = (Button) findViewById(R.id.btn_huodongadd_edate);
		btn_huodongadd_edate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Message m = new Message(); 
				m.what = 1;
				dateandtimeHandler.sendMessage(m);
			}
		});
		/*网址提交帮助提示*/
    	LinearLayout lay_huodongadd_webadd = (LinearLayout) findViewById(R.id.lay_huodongadd_webadd);
    	lay_huodongadd_webadd.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			webhintFramelayout.setVisibility(View.VISIBLE);
    		}
    	});
    	
    	tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	// Fixed file in the external storage root, assigned here once the views are set up.
    	SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory()+File.separator+"wyx_android_tmpPhoto.jpg");
	}
	/*初始化网址提交帮助提示*/
	private void onWebAddInit(){
		// Wires both close controls of the web-submission hint panel. It fills in the submission
		// address, which is replaced by a fixed value for one user domain, and the logged-in
		// account name.
		TextView txt_no_framewebaddhint = (TextView) webhintFramelayout
				.findViewById(R.id.txt_no_framewebaddhint);
		txt_no_framewebaddhint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webhintFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView bth_del_framewebaddhint = (ImageView) webhintFramelayout
				.findViewById(R.id.bth_del_framewebaddhint);
		bth_del_framewebaddhint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webhintFramelayout.setVisibility(View.GONE);
			}
		});
		TextView txt_framewebaddhint_weburl = (TextView) webhintFramelayout
				.findViewById(R.id.txt_framewebaddhint_weburl);
        String c_wyx_fabu_url=((pubapplication)getApplication()).c_wyx_fabu_url;
    	if(((pubapplication)getApplication()).c_cur_user_domain.equalsIgnoreCase("http://m.appsite.example")){
    		c_wyx_fabu_url="www.appsite.example/fabu";
    	}
		txt_framewebaddhint_weburl.setText(c_wyx_fabu_url);
		TextView txt_framewebaddhint_zhmm = (TextView) webhintFramelayout
				.findViewById(R.id.txt_framewebaddhint_zhmm);
		txt_framewebaddhint_zhmm.setText("登陆帐号："+ ((pubapplication)getApplication()).c_pub_cur_user);
	}
	/**
	 * Runs on the worker thread started by load_Thread. Its result reaches the UI only through
	 * load_handler: message 9 carries the new id and the sort code. Toasts report success or
	 * failure.
	 */
	private void savehdxxdata(String tmp_sort,String tmp_fs,String tmp_sdate,String tmp_edate,String tmp_title,String tmp_webpic,String tmp_text,String tmp_add,String tmp_tel,String tmp_monery) {
		String c_ac,c_ac2;
		String tmp_pic="";
		boolean isnum =false;
		// The upload is tried once more when the first attempt returns an empty string; if both
		// fail, the typed address is used below.
		if(c_cur_loc_uppic.length()!=0){
			c_cur_web_uppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"", 1,null,c_cur_loc_uppic,tmp_pic,"0",0,0,75,1,0,"");
			if(c_cur_web_uppic.length()==0){
				c_cur_web_uppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"", 1,null,c_cur_loc_uppic,tmp_pic,"0",0,0,75,1,0,"");
			}
		}
		if(c_cur_web_uppic.length()==0){
			c_cur_web_uppic=tmp_webpic;
		}
    	// c_ac is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and that same date
    	// string is also sent as c_acdate. c_ac2 hashes a second prefix with the VIP level and
    	// user id.
    	c_ac=MD5.lowMD5("AC_SALT_PLACEHOLDER"+((pubapplication)getApplication()).GetNowDate(1));
		c_ac2=MD5.lowMD5("AC2_SALT_PLACEHOLDER"+((pubapplication)getApplication()).c_pub_cur_uservip + ((pubapplication)getApplication()).c_pub_cur_user);
		Map<String, String> params = new HashMap<String, String>();
    	// The record type is always "6" for events; the category itself travels in c_sort.
    	params.put("c_lb", "6");
    	params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
		params.put("c_username", ((pubapplication)getApplication()).c_pub_cur_name);
		params.put("c_userpic", ((pubapplication)getApplication()).c_pub_cur_pic);
		params.put("c_usersex", ((pubapplication)getApplication()).c_pub_cur_sex);
		params.put("c_title", tmp_title);
    	params.put("c_text", tmp_text);
    	params.put("c_add", tmp_add);
    	params.put("c_pic", c_cur_web_uppic);
    	params.put("c_tel", tmp_tel);
    	params.put("c_monery", tmp_monery);
    	params.put("c_sdate", tmp_sdate);
    	params.put("c_edate", tmp_edate);
    	params.put("c_sort", tmp_sort);
    	params.put("c_fs", tmp_fs);
    	params.put("c_vip", ((pubapplication)getApplication()).c_pub_cur_uservip);
    	params.put("c_area", ((pubapplication)getApplication()).c_pub_cur_area);
    	params.put("c_areaname", ((pubapplication)getApplication()).c_pub_cur_areaname);
    	params.put("c_ac", c_ac);
    	params.put("c_ac2", c_ac2);
    	params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
		String tmp_txt="";
    	try {
    		// Posts to the event-display domain, or to the general mobile domain when that is
    		// empty.
    		String tmp_hd_pic_server_domain=((pubapplication)getApplication()).c_cur_hdshow_domain;
    		if(tmp_hd_pic_server_domain.length()==0){
    			tmp_hd_pic_server_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
    		}
    		tmp_txt = pubfunc.sendPostRequest(tmp_hd_pic_server_domain + ((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
    		// A numeric response is taken as success and used as the new event id. A non-numeric
    		// reply or any exception counts as failure.
    		isnum = ((pubapplication)getApplication()).isNum(tmp_txt);
    	}catch(Exception e){
       		isnum=false;
       	}
    	if(isnum){//上传成功
    		((pubapplication)getApplication()).c_cur_baike_add=2;
    		Message m = new Message();
    		m.what=9;
    		Bundle bundle = new Bundle();
    		bundle.putString("msg_id",tmp_txt);
    		bundle.putString("msg_sort",tmp_sort);
        	m.setData(bundle);
        	load_handler.sendMessage(m);
        	((pubapplication)getApplication()).showpubToast("活动发布成功！");
    	}else{
    		((pubapplication)getApplication()).showpubToast("活动发布失败！请检查您发布的内容是否有误！");
    	}
	}
	/**
	 * Opens the event page in coopwebmain. When tmp_url is empty the address is built from the id:
	 * with c_cur_infoshowfs 1, id 12 and user u gives "/huodong/info.asp?c_id=12&c_zid=u&c_app=a"
	 * plus name_lm. Any other mode gives "/huodong/info_12_u~a" plus name_lm plus ".html".
	 * tmp_sort must parse as an integer for c_share_sort; the codes set in this file all do.
	 */
	private void readcoopwebmain(String tmp_weiba_huati,String tmp_sort,String tmp_url) {
		Intent mainshow = new Intent();
		mainshow.setClass(HuodongAdd.this,coopwebmain.class);
		Bundle bundle = new Bundle();
		if(tmp_url.length()==0){
			tmp_url=((pubapplication)getApplication()).c_cur_hdshow_domain;
			if(tmp_url.length()==0){
				tmp_url=((pubapplication)getApplication()).c_pub_webdomain_m;
			}
			if(((pubapplication)getApplication()).c_cur_infoshowfs==1){
				tmp_url=tmp_url + "/huodong/info.asp?c_id=" + tmp_weiba_huati;
				if(((pubapplication)getApplication()).c_pub_cur_user.length()!=0){
					tmp_url=tmp_url + "&c_zid=" + ((pubapplication)getApplication()).c_pub_cur_user;
				}
				tmp_url=tmp_url + "&c_app=a" + getResources().getString(R.string.name_lm);
			}else{
				tmp_url=tmp_url + "/huodong/info_" + tmp_weiba_huati;
				if(((pubapplication)getApplication()).c_pub_cur_user.length()!=0){
					tmp_url=tmp_url + "_" + ((pubapplication)getApplication()).c_pub_cur_user;
				}
				tmp_url=tmp_url + "~a" + getResources().getString(R.string.name_lm);
				tmp_url=tmp_url + ".html";
			}
		}
		bundle.putString("c_cur_url",tmp_url);
		bundle.putString("c_cur_user", ((pubapplication)getApplication()).c_pub_cur_user);
		bundle.putString("c_cur_username", ((pubapplication)getApplication()).c_pub_cur_name);
		bundle.putString("c_cur_userpic", ((pubapplication)getApplication()).c_pub_cur_pic);
		bundle.putString("c_cur_usersex", ((pubapplication)getApplication()).c_pub_cur_sex);
		bundle.putString("c_cur_area", "");
		bundle.putString("c_cur_areaname", "");
		bundle.putString("c_cur_wzgrade", "0");
		bundle.putInt("c_share", 1);
		bundle.putString("c_share_pic", c_cur_share_pic);
		bundle.putInt("c_share_sort", Integer.valueOf(tmp_sort));
		bundle.putInt("c_share_ms", 0);
		mainshow.putExtras(bundle);
		startActivity(mainshow);
	}
	/* 日期显示 */
	private void setDateTime() {
		// Starts from tomorrow. The start button is filled only while it is empty, so a date
		// already shown is kept.
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		if(btn_huodongadd_sdate.getText().length()==0){
			updateDateDisplay(1);
		}
	}
	/**
	 * Formats as year-MM-DD with zero padding. For example, mMonth 2 and mDay 5 give "-03-05",
	 * because the month is zero-based and 1 is added. tmp_lb 1 targets the start button, 2 the end
	 * button, and any other value updates neither.
	 */
	private void updateDateDisplay(int tmp_lb) {
		StringBuilder c_date=new StringBuilder();
		c_date.append(mYear).append("-").append(
			((mMonth+1)<10)? ("0"+(mMonth+1)) : (mMonth+1)).append("-").append(
			(mDay<10)? ("0"+mDay) : mDay);
		if(tmp_lb==1){
			btn_huodongadd_sdate.setText(c_date);
		}else if(tmp_lb==2){
			btn_huodongadd_edate.setText(c_date);
		}
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener_a = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(1);
		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener_b = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(2);
		}
	};
	/**
	 * Created during field initialisation on the main thread, so showDialog runs on the UI looper.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK_A:
				showDialog(DATE_DIALOG_A);
				break;
			case SHOW_DATAPICK_B:
				showDialog(DATE_DIALOG_B);
				break;
			}
		}
	};
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_A:
			return new DatePickerDialog(this, mDateSetListener_a,mYear, mMonth, mDay);
		case DATE_DIALOG_B:
			return new DatePickerDialog(this, mDateSetListener_b,mYear, mMonth, mDay);
		}
		return null;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_A:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_B:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
	/* 语音识别 */
	private void startVoiceRecognitionActivity(int tmp_fhcode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说您要书写的内容：");
		if(tmp_fhcode==1){//语音请求码
			startActivityForResult(intent, RETURN_RECOGNITION_CODE); 
		}else{
			startActivityForResult(intent, RETURN_RECOGNITION_LJCODE); 
		}
	}
	/** 返回 */
	private void chkexiteditdialog(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.hello)
		.setMessage("活动发布还没有保存，是否确认离开？")
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() 
		 {
			public void onClick(DialogInterface dialog, int which) {
	            closepub();
		   }
		 })
		.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() 
		 {
			public void onClick(DialogInterface dialog, int which) {
		   }
		 }).create().show();
	}
	/** 加载等待 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
       	  switch (msg.what) {
       	     //加载等待
       	  case 1:
       	        closeloadshowpar(false);
	            break;
       	  //活动显示
       	  case 9:
       	       Bundle resultData = msg.getData();
               final String tmp_msg_id = resultData.getString("msg_id");
               final String tmp_msg_sort = resultData.getString("msg_sort");
        	   readcoopwebmain(tmp_msg_id,tmp_msg_sort,"");
        	   closepub();
       		   break;
       	  }
		}
	};
	/**加载等待框*/
	private void load_Thread(final int tmp_lb) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message m = new Message();
				m.what=tmp_lb;
				if(m.what==1){//上传
					savehdxxdata(c_cur_tmp_sort,c_cur_tmp_fs,btn_huodongadd_sdate.getText().toString(),btn_huodongadd_edate.getText().toString(),txt_huodongadd_title.getText().toString(),txt_huodongadd_pic.getText().toString(),txt_huodongadd_text.getText().toString(),txt_huodongadd_add.getText().toString(),txt_huodongadd_tel.getText().toString(),txt_huodongadd_monery.getText().toString());
				}
				load_handler.sendMessage(m);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}
	/**
	 * true shows the overlay immediately; false hides it 1000 ms later, through a Handler bound to
	 * the calling thread's looper.
	 */
	private void closeloadshowpar(boolean tmp_lb) {
  	   if(tmp_lb==true){
  		 loadshowFramelayout.setVisibility(View.VISIBLE);
  	   }else{
  		   new Handler().postDelayed(new Runnable() {  
  		         public void run() { 
  		        	loadshowFramelayout.setVisibility(View.GONE);
  		        }  
  		    }, 1000);  

  		  
  	   }
	}
	//调用相册，可选择多张照片
	private void startTakeaPicture(){
		// Gallery only, no camera, with preview; the result returns to onActivityResult under
		// REQUEST_CODE_MORE_PIC.
		ImageSelector.builder()
		         .useCamera(false) // 设置是否使用拍照
		         .setSingle(false)  //设置是否单选
		         .canPreview(true) //是否可以预览图片
		         .setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
		         .start(HuodongAdd.this, REQUEST_CODE_MORE_PIC); // 打开相册
	}
	private void closepub(){
		finish();
	}
	/* 从外部程序返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_MORE_PIC) {
			if(resultCode==RESULT_OK){
				ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
	            if(selectPaths.size()>0){
					picrecycle();
					try{
						// On API 29 and above, a path that does not contain the package name after
						// its first character is read through a content URI; other paths are
						// decoded directly from the file.
						if(Build.VERSION.SDK_INT>=29 && selectPaths.get(0).indexOf(getPackageName())<=0){
							Uri uri = ((pubapplication)getApplication()).getImageContentUri(this, selectPaths.get(0));
							((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).getBitmapFromUri(this,uri,null);
						}else{
							((pubapplication)getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(selectPaths.get(0), null);  
						}
					}catch(OutOfMemoryError e){
						// On OutOfMemoryError the decode is retried with inSampleSize 4, which
						// gives a quarter of the width and height, so 1/16 of the pixels.
						BitmapFactory.Options options_msg = new BitmapFactory.Options();  
						options_msg.inSampleSize = 4;
						if(Build.VERSION.SDK_INT>=29 && selectPaths.get(0).indexOf(getPackageName())<=0){
							Uri uri = ((pubapplication)getApplication()).getImageContentUri(this, selectPaths.get(0));
							((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).getBitmapFromUri(this,uri,options_msg);
						}else{
							((pubapplication)getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(selectPaths.get(0), options_msg);  
						}
					}
	            	if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null){
	                	// The bitmap is re-encoded as JPEG at quality 80 into one fixed temp file,
	                	// so each new pick overwrites the last. Only a successful write sets
	                	// c_cur_loc_uppic and shows a 50x50 thumbnail on the camera button.
	                	String tmp_msg_pic_mypath=((pubapplication)getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto.jpg";
	            		Boolean bool = ((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).c_pub_cur_main_bitmap,tmp_msg_pic_mypath,80);
	            		if(bool){
	            			c_cur_loc_uppic=tmp_msg_pic_mypath;
	            			ImageManager2.from(HuodongAdd.this).displayImage(imt_huodongadd_camera,c_cur_loc_uppic,R.drawable.no_pic,50,50,1,1);
	            		}else{
	            			((pubapplication)getApplication()).showpubToast("图片加载错误!");
	            		}
	            	}else{
	            		((pubapplication)getApplication()).showpubToast("图片加载错误2!");
		            }
	            }
			}
        }else if (requestCode == RETURN_RECOGNITION_CODE) { 
			// The first candidate replaces the body. When recognition is cancelled, data can be
			// null, and the resulting exception is swallowed, leaving the text unchanged.
			try{
				ArrayList<String> tmp_suggestions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	           	txt_huodongadd_text.setText(tmp_suggestions.get(0));
			}catch(Exception e){
			}
		}else if (requestCode == RETURN_RECOGNITION_LJCODE) { 
			// Appends the first candidate after a comma when the body already has text, confirms
			// it with a toast and relaunches recognition. The loop continues until a cancelled or
			// empty result throws and is swallowed.
			try{
				ArrayList<String> tmp_suggestions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	           	String text=txt_huodongadd_text.getText().toString();
	           	if(text.length()!=0){
	           		text=text + "," ;
	           	}
	       		text=text + tmp_suggestions.get(0);
	       		txt_huodongadd_text.setText(text);
		    	((pubapplication)getApplication()).showpubToast("成功添加："+tmp_suggestions.get(0)+"，继续..." );
		    	startVoiceRecognitionActivity(2);
			}catch(Exception e){
			}
		} 
	}
	private void picrecycle(){
		 // The decoded bitmap is held on the application object, so the previous one is recycled
		 // and cleared before a new pick replaces it.
		 if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			 ((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();  
			 ((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
	    }
	}
	@Override
 	protected void onResume() {
 		super.onResume();
 	    // Pairs with the onPause call to record this screen's session in the analytics agent.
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
