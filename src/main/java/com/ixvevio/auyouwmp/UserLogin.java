/*
 * Runs the login screen: an account and password login against a server that returns XML, and a
 * WeChat login that ends in a registration overlay where the user picks an account id. Button
 * handlers call load_Thread, which does network work on a new thread and then posts a Message
 * whose what equals the task code to load_handler, which updates the views on the UI thread. State
 * is shared through pubapplication fields (current user, WeChat openid and unionid, settings
 * flags) and a local SQLite table of past logins. The WeChat path runs in order: case 18 sends the
 * auth request, onResume sees the returned ids and posts message 9 to show the overlay, confirm
 * runs the case 7 id check, useryzfh starts case 6 registration, and savesendtext_coop reports the
 * outcome as message 10.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserLogin extends Activity{
	/**
	 * Request codes that onActivityResult switches on to tell the city picker result from the
	 * registration screen result.
	 */
	private final int RETURN_CITY_CODE=1001;	//城市选择
	private final int RETURN_USER_REG_CODE=1002;	//点击注册
	Context mContext=null;
	
	//控件
	ImageButton btn_loginuser_clear;
	ImageButton btn_loginuser_more;
	EditText txt_login_user;
	EditText txt_login_pass;
	Button btn_register;
	Button btn_wx_login;
	CheckBox chk_userlogin_bc;
	LinearLayout lay_userlogin_ckyhys;
	CheckBox chk_userlogin_ckyhys;
	
	InputMethodManager tmp_cur_imm;
	
	//comm var
	String c_tmp_reg_area="277101";
	String c_tmp_reg_areaname="杭州";
	
	/**
	 * Sent as the sex value at registration; the radio group listener overwrites it with the
	 * checked button's text, and onResume with the WeChat sex.
	 */
	String c_tmp_reg_sex="女";
	String c_tmp_reg_wb_user="";
	String c_tmp_reg_wb_name="";
	String c_tmp_reg_wb_desc="";
	/**
	 * Chooses both the load_Thread case that useryzfh starts after a passed id check and the
	 * overlay title in message 9; onResume sets it to 6.
	 */
	int c_tmp_reg_lb=6;		//4：新浪微博；5：腾讯微博；6：wx登录
	String c_tmp_reg_userpic="";
	
	String tmp_wb_tenuser="t1_";		//腾讯微博用户前缀
	String tmp_wb_sinauser="s1_";		//新浪微博用户前缀

	/**
	 * Random 32-character password for each activity instance: a 36-character UUID minus its 4
	 * hyphens. regwxlogindata registers the WeChat account with it, and savesendtext_coop stores
	 * it in login history.
	 */
	String tmp_wb_userpass=UUID.randomUUID().toString().replace("-","");		//微博用户密码
	
	String c_tmp_moreuser="";
	/**
	 * Only the usernames from c_tmp_moreuser, in the same order, so the dialog index picks the
	 * matching raw entry.
	 */
	String c_tmp_moreuserno="";
	
	/**
	 * Counts WeChat button presses. It starts at 1 and the check runs before the increment, so the
	 * first press sees 1 and shows nothing; from the second press on, the register button is
	 * offered.
	 */
	int c_tmp_wx_cnum=1;
	
	/**
	 * Set to false by useryzfh when the server rejects the id (codes 1 or 5) and back to true on
	 * every edit. While false, case 7 skips the server and reports -1.
	 */
	boolean tmp_reg_ok=true;
	
	/**
	 * Guard against double submission from the confirm button. Confirm clears it; it is set back
	 * on every validation exit, on a non-zero id check, and when message 10 arrives.
	 */
	boolean c_cur_save_falg=true;
	
	ImageView img_framecoopreg_userpic;
	TextView txttitle_framecoopreg;
	TextView txt_framecoopreg_userzcts_id;	//框架//关系合作注册//随机user
	EditText edt_framecoopreg_user;	//框架//关系合作注册//user
	EditText edt_framecoopreg_mob;	//框架//关系合作注册//手机
	ImageView img_framecoopreg_useryz;	//框架//关系合作注册//user验证是否正确
	TextView txt_framecoopreg_useryzhint;	//框架//关系合作注册//user验证提示
	EditText edt_framecoopreg_name;	//框架//关系合作注册//用户名
	EditText edt_framecoopreg_tjuser;	//框架//关系合作注册//推荐人
	EditText edt_framecoopreg_desc;	//框架//关系合作注册//留言
	LinearLayout lay_framecoopreg_userhint;	//框架//关系合作注册//user提示
	TextView txt_framecoopreg_userhint_error;	//框架//关系合作注册//user提示错误信息
	RadioButton rdo_framecoopreg_idsel;	//框架//关系合作注册//user错误提示随机id
	Button btn_framecoopreg_area;	//框架//关系合作注册//地区选择
	LinearLayout lay_framecoopreg_tk;	//框架//关系合作注册//服务条款
	CheckBox chk_framecoopreg_tk;	//框架//关系合作注册//同意服务条款
	
	/**
	 * Full-screen loading overlay added over the root layout in onInit; closeloadshowpar toggles
	 * it.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Full-screen WeChat registration overlay, hidden until message 9, or until the WeChat button
	 * is pressed while openid and unionid are already set.
	 */
	private View coopregFramelayout = null;
	
	@Override
	public void onCreate(Bundle icicle){    	 
	   	// Must come before setContentView, because Android rejects window features requested after
	   	// content is set.
	   	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	
		super.onCreate(icicle);
		this.setContentView(R.layout.userlogin);   

		pubapplication.getInstance().addActivity(this);	//将当前Activity添加到Activity集合
		
		// The thread policy only detects disk and network use on the main thread and logs it. The
		// VM policy kills the process when a SQLite object is leaked (penaltyDeath).
		if(android.os.Build.VERSION.SDK_INT>10){
			//设置允许在主程序中访问网络
		    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		            .detectDiskReads()
		            .detectDiskWrites()
		            .detectNetwork()   // or .detectAll() for all detectable problems
		            .penaltyLog()
		            .build());
		    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		            .detectLeakedSqlLiteObjects()
		            .penaltyLog()
		            .penaltyDeath()
		            .build());
		}

		//加载全局变量
		if(((pubapplication)this.getApplication()).c_cur_auyouset==0){
			((pubapplication)this.getApplication()).c_cur_auyouset=1;
			load_Thread(20,0);
		}
		
		// These views are looked up before onInit because onInit attaches the text watcher to
		// txt_login_user, and its history prefill writes into all three.
		txt_login_user=(EditText)findViewById(R.id.txt_login_user);
		txt_login_pass=(EditText)findViewById(R.id.txt_login_pass);
		chk_userlogin_bc=(CheckBox)findViewById(R.id.chk_userlogin_bc);
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication)this.getApplication()).WX_APP_ID);
		
		mContext=UserLogin.this.getApplicationContext();
		
		//初始化组建方法
		onInit();	   
	}
	
	DialogInterface.OnClickListener color_select = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,int arg1) {
			// Splits the full history with the same separator that built c_tmp_moreuserno, so
			// arg1, the tapped row, indexes the matching raw entry.
			String[] colors = c_tmp_moreuser.split("~,~");
			String c_user_tmp = colors[arg1];
			// indexOf > 0 means a separator at position 0 counts as no password. Example:
			// "abc@^@123" gives user "abc" and password "123"; the +3 skips the three-character
			// separator.
			if(colors[arg1].indexOf("@^@")>0){
				txt_login_user.setText(c_user_tmp.substring(0, c_user_tmp.indexOf("@^@")));
				txt_login_pass.setText(c_user_tmp.substring(c_user_tmp.indexOf("@^@")+3));
			}else{
				txt_login_user.setText(c_user_tmp);
				txt_login_pass.setText("");
			}
		}
	};
	
	private void showmoreuser() {
		// The dialog lists only usernames, so saved passwords are not shown.
		String[] colors = c_tmp_moreuserno.split("~,~");
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more)
		.setTitle("下面是您登录过的帐号：").setItems(colors, color_select)
		.setNegativeButton("清空登录记录(清除后无法恢复)", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) { 
				//清空历史记录
        		String query = "Delete FROM ixvevio_userlogin";
        		SQLiteDatabase db = ((pubapplication)UserLogin.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
                try {
    				db.execSQL(query);
    			} catch (SQLException e) {
    			}
                c_tmp_moreuser="";
                c_tmp_moreuserno="";
                btn_loginuser_more.setVisibility(View.GONE);	//更多登陆记录
			} 
		})
		.create().show(); // 显示对话框
	}
	
	//初始化组建方法//注册
	private void onInit(){
		// Both login buttons use this to hide the keyboard before validating.
		tmp_cur_imm=(InputMethodManager)this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);	//隐藏键盘对象
		
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		//添加到根视图中
		RelativeLayout userlogincRelativeLayout = (RelativeLayout) findViewById(R.id.userlogin_RLayout);
		// Both overlays are added at full size to the root RelativeLayout, so when visible they
		// cover the login form.
		userlogincRelativeLayout.addView(loadshowFramelayout,android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);		//控制显示或关闭
		
		coopregFramelayout = super.getLayoutInflater().inflate(R.layout.framecoopreg, null);
		//添加到根视图中
		userlogincRelativeLayout.addView(coopregFramelayout,android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		coopregFramelayout.setVisibility(View.GONE);		//控制显示或关闭
		
		// Has to run after the registration overlay is attached, because oncoopregInit finds some
		// overlay views through the activity's findViewById, which only searches views already in
		// the window.
		oncoopregInit();

		txt_login_user.addTextChangedListener(textWatcher);	//事件
		
		btn_loginuser_clear=(ImageButton)findViewById(R.id.btn_loginuser_clear);	//清除
		// Hidden at first; the text watcher or a single saved history entry makes it visible.
		btn_loginuser_clear.setVisibility(View.GONE);
		btn_loginuser_clear.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				txt_login_user.setText("");
				txt_login_pass.setText("");
			}			
		});
		
		btn_loginuser_more=(ImageButton)findViewById(R.id.btn_loginuser_more);	//更多登陆记录
		btn_loginuser_more.setVisibility(View.GONE);
		btn_loginuser_more.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(c_tmp_moreuser.length()>0) showmoreuser();
			}			
		});
		
		//返回
		final ImageView img_m_userlogin_return=(ImageView)findViewById(R.id.img_m_userlogin_return);
		img_m_userlogin_return.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		//注册按钮
		btn_register=(Button) findViewById(R.id.btn_register);	//注册
		// Starts hidden; the wx login flag below decides its visibility, and failure paths in
		// load_handler show it.
		btn_register.setVisibility(View.GONE);
		btn_register.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
		    	intent.setClass(UserLogin.this, UserReg.class);
		    	Bundle bundle=new Bundle();
		    	bundle.putString("c_in_type", "1");
		    	bundle.putString("c_in_dluser", "");
		    	intent.putExtras(bundle);
		    	startActivityForResult(intent,RETURN_USER_REG_CODE);	//用户注册
			}
		});
		
		//登陆按钮
		Button btn_login=(Button) findViewById(R.id.btn_login);	//登陆
		btn_login.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
		    	if (tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//收缩输入法
				
		    	// The agreement checkbox is checked before the empty-field check, so a user who
		    	// has not agreed never sees the empty-field toast. Only after both pass does
		    	// load_Thread(1,1) start the login.
		    	if(chk_userlogin_ckyhys.isChecked()==false){
		    		((pubapplication)UserLogin.this.getApplication()).startFlick(lay_userlogin_ckyhys,300);
		    		((pubapplication)UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					// Flashes the agreement row and stops the flicker after 3000 ms.
					new Handler().postDelayed(new Runnable(){
						public void run() {
							((pubapplication)UserLogin.this.getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					},3000);
		    		return;
		    	}else if(txt_login_user.getText().length()==0 || txt_login_pass.getText().length()==0){
		    		((pubapplication)UserLogin.this.getApplication()).showpubToast("对不起，请输入您的会员帐号或密码！");
		    		return;
		    	}
				load_Thread(1,1);		//登陆连接
			}
		});
		
		//微信登录按钮
		btn_wx_login=(Button) findViewById(R.id.btn_wx_login);	//登陆
		// Flag "1" shows only WeChat login, "2" shows both buttons, and any other value shows only
		// register. Handler case 20 repeats this mapping once fresh settings arrive.
		if(((pubapplication)this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")){
			btn_wx_login.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.GONE);
		}else if(((pubapplication)this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")){
			btn_wx_login.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
		}else{
			btn_wx_login.setVisibility(View.GONE);
			btn_register.setVisibility(View.VISIBLE);
		}
		btn_wx_login.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
		    	if (tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//收缩输入法
				
		    	if(chk_userlogin_ckyhys.isChecked()==false){
		    		((pubapplication)UserLogin.this.getApplication()).startFlick(lay_userlogin_ckyhys,300);
		    		((pubapplication)UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					new Handler().postDelayed(new Runnable(){
						public void run() {
							((pubapplication)UserLogin.this.getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					},3000);
		    		return;
		    	}else{
					//检查是否安装微信
					boolean issyscurwx=((pubapplication)UserLogin.this.getApplication()).checkApkExist(UserLogin.this, "com.tencent.mm");
					if(issyscurwx==false){
						((pubapplication)UserLogin.this.getApplication()).showpubDialog(UserLogin.this, getResources().getString(R.string.hint_title),"对不起，手机上没有安装微信，无法用微信登录！");
						return;
					}
					//没有openid和union值时进行获取
					if(((pubapplication)UserLogin.this.getApplication()).c_tmp_login_openid.length()>1 
		    				&& ((pubapplication)UserLogin.this.getApplication()).c_tmp_login_unionid.length()>1){
		    			coopregFramelayout.setVisibility(View.VISIBLE);
		    		}else{
		    			load_Thread(18,1);		//微信登录连接
		    		}
					if(c_tmp_wx_cnum>1){
						((pubapplication)UserLogin.this.getApplication()).showpubToast("微信登录不了？试试直接注册！");
						btn_register.setVisibility(View.VISIBLE);
					}
					c_tmp_wx_cnum++;
		    	}
			}
		});
		
		//用户协议和隐私政策
		lay_userlogin_ckyhys=(LinearLayout)findViewById(R.id.lay_userlogin_ckyhys);
		chk_userlogin_ckyhys=(CheckBox)findViewById(R.id.chk_userlogin_ckyhys);
		TextView txt_userlogin_ckyhys=(TextView)findViewById(R.id.txt_userlogin_ckyhys);
		txt_userlogin_ckyhys.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//开通网页
				String tmp_c_cur_domain=((pubapplication)UserLogin.this.getApplication()).c_pub_cur_webmain_m;	//不带HTTP://////
				// An empty current domain falls back to the default site domain.
				if(tmp_c_cur_domain.length()==0){
					tmp_c_cur_domain=((pubapplication)UserLogin.this.getApplication()).c_pub_webdomain_m;	//带HTTP://////
				}
				// Builds the URL as domain + policy path + "?c_app=a" + the app name string
				// resource, then opens it in webmain.
				String c_tmp_url=tmp_c_cur_domain+((pubapplication)UserLogin.this.getApplication()).c_wyx_help_ystk
						+"?c_app=a"+UserLogin.this.getResources().getString(R.string.name_lm);
				callopenweb(c_tmp_url,0,0,"","","",0);
			}
		});
		
		//新浪微博登陆
		LinearLayout lay_userlogin_sina=(LinearLayout)findViewById(R.id.lay_userlogin_sina);
		lay_userlogin_sina.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {

			}
		});
		
		//腾讯微博登陆
		LinearLayout lay_userlogin_qqwb=(LinearLayout)findViewById(R.id.lay_userlogin_qqwb);
		lay_userlogin_qqwb.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//加载保存的
		String tmpuserstr=((pubapplication)this.getApplication()).ReadSQLUserLogin(0);	//读取当前登陆用户
		if(tmpuserstr.length()!=0){
			if(tmpuserstr.indexOf("~,~")>0){	//多登录用户
				btn_loginuser_more.setVisibility(View.VISIBLE);
				btn_loginuser_clear.setVisibility(View.GONE);
				c_tmp_moreuser=tmpuserstr;
				String[] c_tmp_user = tmpuserstr.split("~,~");
				for(int i=0;i<c_tmp_user.length;i++){
					// Empty pieces, such as one left by a trailing separator, are skipped.
					if(c_tmp_user[i].length()>0){
						String tmp_user="";
						if(c_tmp_user[i].indexOf("@^@")>0){
							tmp_user=c_tmp_user[i].substring(0,c_tmp_user[i].indexOf("@^@"));
						}else{
							tmp_user=c_tmp_user[i];
						}
						if(c_tmp_moreuserno.length()==0){
							c_tmp_moreuserno=tmp_user;
						}else{
							c_tmp_moreuserno+="~,~"+tmp_user;
						}
					}
				}
				tmpuserstr=tmpuserstr.substring(0,tmpuserstr.indexOf("~,~"));
			}else{
				btn_loginuser_clear.setVisibility(View.VISIBLE);
			}
			//加载
			if(tmpuserstr.indexOf("@^@")>0){
				txt_login_user.setText(tmpuserstr.substring(0,tmpuserstr.indexOf("@^@")));
				txt_login_pass.setText(tmpuserstr.substring(tmpuserstr.indexOf("@^@")+3));
			}else{
				txt_login_user.setText(tmpuserstr);
			}
			// Any loaded history ticks both the remember box and the agreement box.
			chk_userlogin_bc.setChecked(true);
			chk_userlogin_ckyhys.setChecked(true);
		}
		
		//依据位置信息进行城市选择
		if(((pubapplication)this.getApplication()).c_pub_cur_lat.length()!=0){
			// readlatlngtocity returns "code;name", split at the first ";" into area code and area
			// name.
			String tmp_wz_cityinfo=((pubapplication)this.getApplication()).readlatlngtocity(((pubapplication)this.getApplication()).c_pub_cur_lat, ((pubapplication)this.getApplication()).c_pub_cur_lng,1);
			if(tmp_wz_cityinfo.length()!=0){
				c_tmp_reg_area=tmp_wz_cityinfo.substring(0,tmp_wz_cityinfo.indexOf(";"));
				c_tmp_reg_areaname=tmp_wz_cityinfo.substring(tmp_wz_cityinfo.indexOf(";")+1);
			}
		}
	}
	
	//初始化组建方法//注册
	private void oncoopregInit(){
		//关闭
		ImageView bth_del_framecoopreg=(ImageView)coopregFramelayout.findViewById(R.id.bth_del_framecoopreg);
		// Closing only hides the overlay. The openid and unionid stay set, so the next WeChat
		// press reopens it directly.
		bth_del_framecoopreg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	
				coopregFramelayout.setVisibility(View.GONE);
			}
		});
		
		txttitle_framecoopreg=(TextView)coopregFramelayout.findViewById(R.id.txttitle_framecoopreg);	//标题
		edt_framecoopreg_user=(EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_user);	//用户id
		edt_framecoopreg_user.addTextChangedListener(textUserWatcher);	//事件
		edt_framecoopreg_mob=(EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_mob);	//手机号
		img_framecoopreg_useryz=(ImageView)coopregFramelayout.findViewById(R.id.img_framecoopreg_useryz);	//是否验证过
		img_framecoopreg_useryz.setVisibility(View.GONE);
		txt_framecoopreg_useryzhint=(TextView)coopregFramelayout.findViewById(R.id.txt_framecoopreg_useryzhint);	//验证提示
		txt_framecoopreg_useryzhint.setVisibility(View.GONE);
		// Looked up through the activity, which works only because onInit has already attached the
		// overlay to the root layout.
		lay_framecoopreg_userhint=(LinearLayout)findViewById(R.id.lay_framecoopreg_userhint);
		lay_framecoopreg_userhint.setVisibility(View.GONE);
		txt_framecoopreg_userhint_error=(TextView)findViewById(R.id.txt_framecoopreg_userhint_error);
		txt_framecoopreg_userzcts_id=(TextView)findViewById(R.id.txt_framecoopreg_userzcts_id);	//随机id
		// Suggested id from the app. Tapping the radio button or the text copies it into the id
		// field, which triggers textUserWatcher and resets the verification state.
		txt_framecoopreg_userzcts_id.setText(((pubapplication)this.getApplication()).readrnduserid());
		rdo_framecoopreg_idsel=(RadioButton)findViewById(R.id.rdo_framecoopreg_idsel);	//是否使用随机id
		rdo_framecoopreg_idsel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
			}
		});
		txt_framecoopreg_userzcts_id.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
			}
		});
		edt_framecoopreg_name=(EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_name);	//用户名称
		img_framecoopreg_userpic=(ImageView)coopregFramelayout.findViewById(R.id.img_framecoopreg_userpic);	//头像
		edt_framecoopreg_tjuser=(EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_tjuser);		//推荐人
		
		edt_framecoopreg_desc=(EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_desc);	//留言
		RadioGroup rdo_framecoopreg_group=(RadioGroup)coopregFramelayout.findViewById(R.id.rdo_framecoopreg_group);	//性别
		rdo_framecoopreg_group.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int id = arg0.getCheckedRadioButtonId();
		        // Stores the checked radio button's label text as the sex value sent at
		        // registration.
		        RadioButton rb = (RadioButton)coopregFramelayout.findViewById(id);
		        c_tmp_reg_sex=rb.getText().toString();
			}
		});
		btn_framecoopreg_area=(Button)coopregFramelayout.findViewById(R.id.btn_framecoopreg_area);	//地区
		btn_framecoopreg_area.setText(c_tmp_reg_areaname);
		btn_framecoopreg_area.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The loading overlay is shown and hidden around the launch. The chosen city comes
				// back through onActivityResult.
				closeloadshowpar(true);
				Intent intent=new Intent();
				intent.setClass(UserLogin.this,citylist.class);
				Bundle bundle=new Bundle();
				bundle.putInt("c_go_lb", 0);
				intent.putExtras(bundle);
				startActivityForResult(intent,RETURN_CITY_CODE);	//城市选择
				
				closeloadshowpar(false);
			}
		});
		TextView txt_framecoopreg_tk=(TextView)findViewById(R.id.txt_framecoopreg_tk);
		txt_framecoopreg_tk.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//开通网页
				String tmp_c_cur_domain=((pubapplication)UserLogin.this.getApplication()).c_pub_cur_webmain_m;	//不带HTTP://////
				if(tmp_c_cur_domain.length()==0){
					tmp_c_cur_domain=((pubapplication)UserLogin.this.getApplication()).c_pub_webdomain_m;	//带HTTP://////
				}
				String c_tmp_url=tmp_c_cur_domain+((pubapplication)UserLogin.this.getApplication()).c_wyx_help_fwtk
						+"?c_app=a"+UserLogin.this.getResources().getString(R.string.name_lm);
				callopenweb(c_tmp_url,0,0,"","","",0);
			}
		});
		lay_framecoopreg_tk=(LinearLayout)findViewById(R.id.lay_framecoopreg_tk);
		chk_framecoopreg_tk=(CheckBox)findViewById(R.id.chk_framecoopreg_tk);

		//点击确认
		Button btn_framecoopreg_queren=(Button)coopregFramelayout.findViewById(R.id.btn_framecoopreg_queren);
		btn_framecoopreg_queren.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	
		    	// Checks run in this order: terms box, double-submit guard, mobile number, id
		    	// length, then the server check load_Thread(7,1). Every exit after the guard is
		    	// taken sets c_cur_save_falg back to true so the user can retry.
		    	if(chk_framecoopreg_tk.isChecked()==false){
		    		((pubapplication)UserLogin.this.getApplication()).startFlick(lay_framecoopreg_tk,300);
		    		((pubapplication)UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》服务条款。");
					new Handler().postDelayed(new Runnable(){
						public void run() {
							((pubapplication)UserLogin.this.getApplication()).stopFlick(lay_framecoopreg_tk);
						}
					},3000);	
		    		return;
		    	}
				
				//储存修改
				if(c_cur_save_falg==false) {
					return;
				}else{
					c_cur_save_falg=false;
				}
				
				boolean tmp_ok=true;
				String c_tmp_mob=edt_framecoopreg_mob.getText().toString();
				// A mobile number is required only when c_cur_reg_mobflag is "2" or "3". It must
				// be at least 10 characters and pass isNum; for example "138" fails on length.
				if(((pubapplication)UserLogin.this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") 
						|| ((pubapplication)UserLogin.this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")){
					if(c_tmp_mob.length()<10 
							|| ((pubapplication)UserLogin.this.getApplication()).isNum(c_tmp_mob)==false){
						((pubapplication)UserLogin.this.getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
						tmp_ok=false;
					}
				}
				if(tmp_ok==false) {
					c_cur_save_falg=true;
					return;
				}
				
				// The id must be 4 to 20 characters. The character set is enforced while typing by
				// textUserWatcher.
				if(edt_framecoopreg_user.getText().length()<4 
						|| edt_framecoopreg_user.getText().length()>20){
					img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
					txt_framecoopreg_useryzhint.setText("←请输入帐号");
					txt_framecoopreg_useryzhint.setTextColor(Color.RED);
					img_framecoopreg_useryz.setVisibility(View.VISIBLE);
					txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
					
					((pubapplication)UserLogin.this.getApplication()).showpubToast("请先输入会员帐号！必须是字母或数字，长度4~20位之间。");
					lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
					rdo_framecoopreg_idsel.setChecked(false);
					txt_framecoopreg_userhint_error.setText("请先输入会员帐号！必须是字母或数字，长度4~20位之间。");
					txt_framecoopreg_useryzhint.setVisibility(View.GONE);
					c_cur_save_falg=true;
					return;
				}
				load_Thread(7,1);
			}
		});
	}
	
	//注册和联网提示信息
	private Handler load_handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
		switch(msg.what){
		case 20: //读取全局变量a,p,wx,wb
			Bundle setbundle=msg.getData();	//获取
			String tmp_cur_read_set=setbundle.getString("msg_a");
			// The raw settings text is fetched on the worker and parsed here. "@error@" means
			// parsing found no data, so the load flag is reset for a later retry.
			String tmp_cur_set_reads=((pubapplication)UserLogin.this.getApplication()).readwebauyousetdatatoxml(tmp_cur_read_set);
			if(tmp_cur_set_reads.equalsIgnoreCase("@error@")){	//没有取到数据
				((pubapplication)UserLogin.this.getApplication()).c_cur_auyouset=0;	//从新取
			}else {
				//处理圈子登录注册
				if(((pubapplication)UserLogin.this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")){
					btn_wx_login.setVisibility(View.VISIBLE);
					btn_register.setVisibility(View.GONE);
				}else if(((pubapplication)UserLogin.this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")){
					btn_wx_login.setVisibility(View.VISIBLE);
					btn_register.setVisibility(View.VISIBLE);
				}else{
					btn_wx_login.setVisibility(View.GONE);
					btn_register.setVisibility(View.VISIBLE);
				}
			}
			return;
		case 7: //user验证返回
			closeloadshowpar(false);
			Bundle bundle7=msg.getData();	//验证信息
			// msg_i carries checkuserid's code, or -1 when tmp_reg_ok was already false.
			useryzfh(bundle7.getInt("msg_i"));		//给出验证返回信息
			return;
		case 9: //微信登录获取头像和名称
			closeloadshowpar(false);
			// Fills the overlay from the fields onResume copied from the WeChat result; the user
			// id field is left empty for the user to choose.
			edt_framecoopreg_user.setText(c_tmp_reg_wb_user);
			edt_framecoopreg_name.setText(c_tmp_reg_wb_name);
			edt_framecoopreg_desc.setText(c_tmp_reg_wb_desc);
			//显示头像
			if(c_tmp_reg_userpic.length()>0){
				// Loads the remote avatar at 50x50 with no_person as the placeholder.
				ImageManager2.from(UserLogin.this).displayImage(img_framecoopreg_userpic,c_tmp_reg_userpic,R.drawable.no_person,50,50, 1, 1);
			}
			switch(c_tmp_reg_lb){
			case 4:
				txttitle_framecoopreg.setText("新浪微博授权会员信息确认");
				break;
			case 5:
				txttitle_framecoopreg.setText("腾讯微博授权会员信息确认");
				break;
			case 6:
				txttitle_framecoopreg.setText("微信授权会员信息确认");
				break;
			}
			coopregFramelayout.setVisibility(View.VISIBLE);
			return;
		case 10:
			// Final registration result from savesendtext_coop. 1 closes the screen; anything else
			// shows the register button and keeps the overlay for another try.
			c_cur_save_falg=true;
			closeloadshowpar(false);
			Bundle bundlefh=msg.getData();
			int tmp_reg_ok=bundlefh.getInt("msg_i");
			if(tmp_reg_ok==1){
				coopregFramelayout.setVisibility(View.GONE);
				((pubapplication)UserLogin.this.getApplication()).showpubToast("微信登录成功！");
				//回到主页
				finish();
			}else{
				btn_register.setVisibility(View.VISIBLE);
				coopregFramelayout.setVisibility(View.VISIBLE);
				((pubapplication)UserLogin.this.getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
			}
			return;
		// Case 1 falls through to case 4's break, so a password login only hides the loading
		// overlay here. userlogindata has already finished the activity or shown its error.
		case 1:	//自己登陆返回		
		case 4:	//新浪微博登陆返回			
			break;
		case 5:	//腾讯微博登陆返回	
			Bundle bundle1=msg.getData();
			int tmp_login_ok=bundle1.getInt("msg_i");
			if(tmp_login_ok==1){
				coopregFramelayout.setVisibility(View.GONE);
				((pubapplication)UserLogin.this.getApplication()).showpubToast("微博登录成功！");
				//回到主页
				finish();
			}else{
				btn_register.setVisibility(View.VISIBLE);
				coopregFramelayout.setVisibility(View.VISIBLE);
				((pubapplication)UserLogin.this.getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
			}
			return;
		default:
			return;
		}
			
		closeloadshowpar(false);
		} 
	}; 
	
	private TextWatcher textUserWatcher = new TextWatcher(){ 
		@Override 
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { 
		} 
		 @Override 
		  public void onTextChanged(CharSequence s, int start, int before, int count) { 
		 } 
		 @Override 
		    public void afterTextChanged(Editable s) { 
			// Any edit makes the id eligible for a server check again and shows the gray format
			// hint. If a verification icon was showing, the icon and the hint are both hidden
			// instead.
			tmp_reg_ok=true;
			txt_framecoopreg_useryzhint.setText("只能字母或数字，其它特殊字符或中文暂不支持");
			txt_framecoopreg_useryzhint.setTextColor(Color.GRAY);
			txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.GONE);
			//清除验证信息
			if(img_framecoopreg_useryz.getVisibility() == View.VISIBLE){
				img_framecoopreg_useryz.setVisibility(View.GONE);
				txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			}
			
			try{
				String getStr=s.toString();
				// Only the last character is checked: 0-9, A-Z, a-z and '_' are kept, and anything
				// else is deleted. The delete fires this watcher again on the shorter text. On
				// empty text the substring call throws, and the catch shows the toast.
				char[] indexst=getStr.substring(getStr.length()-1, getStr.length()).toCharArray();
		        for(char isnum:indexst){
		    		if(isnum>='0' && isnum<='9'){
		    			return;
		    		}else if(isnum>='A' && isnum<='Z'){
		    			return;
		    		}else if(isnum>='a' && isnum<='z'){
		    			return;
		    		}else if(isnum=='_'){
		    			return;
		    		}else{
		    			s.delete(getStr.length()-1, getStr.length());	//删除
		    		}
		    	}
		    }catch(Exception ex){	
		    	((pubapplication)UserLogin.this.getApplication()).showpubToast("只能输入数字或字母");
		 	}
		 } 
	}; 
	
	//登录帐号输入时显示或隐藏清除按钮
	private TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows the clear button only while the login field holds text.
			if(s.toString().length()>0){
				btn_loginuser_clear.setVisibility(View.VISIBLE);
			}else{
				btn_loginuser_clear.setVisibility(View.GONE);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};
	
	/**
	 * Turns checkuserid's code into the overlay's verification icon and hint. Codes 1 and 5 also
	 * block further server checks until the id is edited. A code with no case changes no views but
	 * still releases the save guard.
	 */
	private void useryzfh(int zcfh){
		switch (zcfh){
		 case -1:
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
				txt_framecoopreg_useryzhint.setText("请先重新输入新的会员号后再进行保存！");
				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
				txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
				lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
				rdo_framecoopreg_idsel.setChecked(false);
				txt_framecoopreg_userhint_error.setText("请先重新输入新的会员号后再进行保存！");
				txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			 break;
	     case 0:	//成功		
	    	 img_framecoopreg_useryz.setImageResource(R.drawable.yz_ok);
	    	 txt_framecoopreg_useryzhint.setText("恭喜您，该会员帐号可以注册！");
			 txt_framecoopreg_useryzhint.setTextColor(Color.BLUE);
			 img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			 txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
	         break;
	     case 1:
	    	 tmp_reg_ok=false;
	    	 img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
	    	 txt_framecoopreg_useryzhint.setText("该会员号不能注册，请重新输入！");
			 txt_framecoopreg_useryzhint.setTextColor(Color.RED);
			 img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			 txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			 lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			 rdo_framecoopreg_idsel.setChecked(false);
			 txt_framecoopreg_userhint_error.setText("请先重新输入新的会员号后再进行保存！");
			 txt_framecoopreg_useryzhint.setVisibility(View.GONE);
	         break;	 
	     case 2: //错误
	    	 img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
			 txt_framecoopreg_useryzhint.setText("网络不给力，无法链接服务器！");
			 txt_framecoopreg_useryzhint.setTextColor(Color.RED);
			 img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			 txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			 lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			 rdo_framecoopreg_idsel.setChecked(false);
			 txt_framecoopreg_userhint_error.setText("网络不给力，无法链接服务器！");
			 txt_framecoopreg_useryzhint.setVisibility(View.GONE);
	     break;
	     case 5:
	    	 tmp_reg_ok=false;
	    	 img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
	    	 txt_framecoopreg_useryzhint.setText("该会员号别人已注册，请重新输入！");
			 txt_framecoopreg_useryzhint.setTextColor(Color.RED);
			 img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			 txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			 lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			 rdo_framecoopreg_idsel.setChecked(false);
			 txt_framecoopreg_userhint_error.setText("该会员号别人已注册，请重新输入！");
			 txt_framecoopreg_useryzhint.setVisibility(View.GONE);
		     break;
	     }
		
		// Only a passed check (0) hides the overlay and starts registration with c_tmp_reg_lb (6
		// runs regwxlogindata). The save guard stays false until message 10 arrives.
		if(zcfh==0){
			coopregFramelayout.setVisibility(View.GONE);
			load_Thread(c_tmp_reg_lb,1);
		}else{
			c_cur_save_falg=true;
		}
	}
	
	//线程//情况处理
	private void load_Thread(final int tmp_lb,int c_show_load){
		// With no network only a toast is shown, and a settings load (20) resets its flag so a
		// later open retries.
		if(((pubapplication)this.getApplication()).isNetworkAvailable()==false){	//检测网络
			if(tmp_lb==20) ((pubapplication)UserLogin.this.getApplication()).c_cur_auyouset=0;	//从新取
			((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}else{
			if(c_show_load==1) closeloadshowpar(true);	//打开提示
			
			Thread thread=new Thread(new Runnable(){

				@Override
				public void run() {
					// Gives the worker a Looper, so the Handlers created in savesendtext_coop bind
					// to this thread and their 2000 ms retries run after Looper.loop() starts.
					Looper.prepare(); 
					Message msg=new Message();
					// what is always the task code, and a message is sent after every case,
					// including 1, 6 and 18, which add no data.
					msg.what=tmp_lb;
					switch(tmp_lb){
					case 1:	//点击登陆
						if(userlogindata("0","1",txt_login_user.getText().toString().trim(),txt_login_pass.getText().toString().trim())){
							 //返回主页面
							finish();
						}
						break;
					case 6:	//微信注册登录
						regwxlogindata();
						break;
					case 18:	//微信登陆
						//发微信登陆
						SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "android_wyx";
						weixin_api.sendReq(req);
						((pubapplication)UserLogin.this.getApplication()).c_cur_wyxreturn_flag=1;
						((pubapplication)UserLogin.this.getApplication()).c_tmp_login_openid="";
						((pubapplication)UserLogin.this.getApplication()).c_tmp_login_unionid="";
						((pubapplication)UserLogin.this.getApplication()).c_tmp_login_nickname="";
						((pubapplication)UserLogin.this.getApplication()).c_tmp_login_headimgurl="";
						((pubapplication)UserLogin.this.getApplication()).c_tmp_login_sex="";
						break;
					case 7:	//检查会员足否存在								
						// -1 is reported without a server call when the current id was already
						// rejected.
						int tmp_ok=-1;
						if(tmp_reg_ok){
							// The id is lowercased before the existence check, the same way
							// regwxlogindata lowercases it for registration.
							tmp_ok=((pubapplication)UserLogin.this.getApplication()).checkuserid("1",edt_framecoopreg_user.getText().toString().toLowerCase());
						}		
						Bundle bundle=new Bundle();
						bundle.putInt("msg_i", tmp_ok);
						msg.setData(bundle);
						break;
					case 20:  //读取全局变量
						Bundle webbundle=new Bundle();
						// Only the raw text is fetched here; parsing happens in handler case 20.
						webbundle.putString("msg_a", ((pubapplication)UserLogin.this.getApplication()).readwebauyousetdata());
						msg.setData(webbundle);
						break;
					}
					load_handler.sendMessage(msg); 	
					Looper.loop(); 
				} 						
			});	
			thread.start();	
		}
	}
	
	/**
	 * Requests the user XML with c_lb and c_sort as given, the MD5 of the password, and c_ac, the
	 * MD5 of a fixed prefix plus GetNowDate(1), sent with that date. On success it copies every
	 * profile field into pubapplication and saves the user and login rows. It returns true only on
	 * full success.
	 */
	private boolean userlogindata(String c_tmp_lmno,String c_tmp_sort,String c_pub_cur_user,String c_pub_cur_pass){
		 try {
			String tmp_md5_est=MD5.lowMD5("ixvevio_pubdata_"+((pubapplication)UserLogin.this.getApplication()).GetNowDate(1));
			String tmp_md5_pass=MD5.lowMD5(c_pub_cur_pass);
			
			String c_cur_user_domain=((pubapplication)this.getApplication()).c_cur_user_domain;
			// An empty user domain falls back to the default site domain.
			if(c_cur_user_domain.length()==0) c_cur_user_domain=((pubapplication)this.getApplication()).c_pub_webdomain_m;

			String urlpath=c_cur_user_domain+((pubapplication)this.getApplication()).c_read_pubxml_url
					+"?c_lb="+c_tmp_lmno+"&c_sort="+c_tmp_sort+"&c_uid="+c_pub_cur_user+"&c_pass="+tmp_md5_pass+"&c_ac="+tmp_md5_est+"&c_acdate="+((pubapplication)UserLogin.this.getApplication()).GetNowDate(1);	//地址
		    String returnxml=pubfunc.getContent(urlpath,"utf-8",6);	//取得数据
		    // "http_error_400" is getContent's failure result and is treated as a load error.
		    if(returnxml.equalsIgnoreCase("http_error_400")){
	    		((pubapplication)UserLogin.this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
	    		return false;
		    }
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder=factory.newDocumentBuilder();
		    Document doc=builder.parse(new ByteArrayInputStream(returnxml.getBytes()));
		    Element rootElement=doc.getDocumentElement();
		    
			// Error 0 means success, 3 means wrong password, 9 means the account is cancelled, and
			// any other value gives a generic failure.
			String tmp_error=rootElement.getElementsByTagName("error").item(0).getFirstChild().getNodeValue();		//返回信息
			if(Integer.parseInt(tmp_error)!=0){
				if(Integer.parseInt(tmp_error)==3){	//密码错误
					((pubapplication)UserLogin.this.getApplication()).showpubDialog(UserLogin.this, "提示","登陆密码错误！");	
					return false;
				}else if(Integer.parseInt(tmp_error)==9){	//会员已注销
					((pubapplication)UserLogin.this.getApplication()).showpubDialog(UserLogin.this, "提示","登陆失败，您的会员状态已注销！");	
					return false;
				}else{
					((pubapplication)UserLogin.this.getApplication()).showpubToast("对不起，会员登陆失败！");
					return false;	
				}
			}
		    
			// Each tag is read through item(0).getFirstChild(), so a missing tag or an empty
			// element throws and ends in the catch below with false.
			String tmp_name=rootElement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();		//用户名
			String tmp_areano=rootElement.getElementsByTagName("areano").item(0).getFirstChild().getNodeValue();		//地区编号
			String tmp_areaname=rootElement.getElementsByTagName("areaname").item(0).getFirstChild().getNodeValue();		//地区名称
			String tmp_userpic=rootElement.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue();		//头像
			String tmp_usersex=rootElement.getElementsByTagName("usersex").item(0).getFirstChild().getNodeValue();		//性别
			String tmp_userage=rootElement.getElementsByTagName("userage").item(0).getFirstChild().getNodeValue();		//年龄
			String tmp_email=rootElement.getElementsByTagName("email").item(0).getFirstChild().getNodeValue();		//邮箱
			String tmp_walkday=rootElement.getElementsByTagName("rsgy").item(0).getFirstChild().getNodeValue();		//日收公益
			String tmp_walkkm=rootElement.getElementsByTagName("userkm").item(0).getFirstChild().getNodeValue();
			
			String tmp_compname=rootElement.getElementsByTagName("c_compname").item(0).getFirstChild().getNodeValue();		//公司
			String tmp_address=rootElement.getElementsByTagName("c_add").item(0).getFirstChild().getNodeValue();		//地址
			String tmp_xueli=rootElement.getElementsByTagName("c_xueli").item(0).getFirstChild().getNodeValue();		//学历
			String tmp_job=rootElement.getElementsByTagName("c_job").item(0).getFirstChild().getNodeValue();		//职位
			String tmp_mob=rootElement.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue();		//手机号
			String tmp_qq=rootElement.getElementsByTagName("c_qq").item(0).getFirstChild().getNodeValue();		//QQ号
			String tmp_yahoo=rootElement.getElementsByTagName("c_yahoo").item(0).getFirstChild().getNodeValue();		//微信号
			String tmp_userwymb=rootElement.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue();		//名片编号
			String tmp_wxopenid=rootElement.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue();		//公众号登录id
			String tmp_wxunionid=rootElement.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue();		//公众号登录id
			String tmp_viptime=rootElement.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();		//会员
			String tmp_dlgrade=rootElement.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue();		//代理会员等级
			
			String tmp_qymp=rootElement.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue();		//签约名牌
			String tmp_qympkt=rootElement.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue();		//签约名牌卡套
			String tmp_tjuser=rootElement.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue();		//推荐人
			String tmp_hyend=rootElement.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();		//会员止日期
			
			// The server sends "0" for empty text fields, so these are blanked. Sex, age,
			// distance, VIP, grade, referrer and card fields keep "0".
			if(tmp_name.equalsIgnoreCase("0")) tmp_name="";
			
			if(tmp_areano.equalsIgnoreCase("0")) tmp_areano="";
			if(tmp_areaname.equalsIgnoreCase("0")) tmp_areaname="";
			if(tmp_userpic.equalsIgnoreCase("0")) tmp_userpic="";
			if(tmp_email.equalsIgnoreCase("0")) tmp_email="";
			if(tmp_compname.equalsIgnoreCase("0")) tmp_compname="";
			if(tmp_address.equalsIgnoreCase("0")) tmp_address="";
			if(tmp_walkday.equalsIgnoreCase("0")) tmp_walkday="";
			if(tmp_xueli.equalsIgnoreCase("0")) tmp_xueli="";
			if(tmp_job.equalsIgnoreCase("0")) tmp_job="";
			if(tmp_mob.equalsIgnoreCase("0")) tmp_mob="";
			if(tmp_qq.equalsIgnoreCase("0")) tmp_qq="";
			if(tmp_yahoo.equalsIgnoreCase("0")) tmp_yahoo="";
			if(tmp_wxopenid.equalsIgnoreCase("0")) tmp_wxopenid="";
			if(tmp_wxunionid.equalsIgnoreCase("0")) tmp_wxunionid="";
			if(tmp_hyend.equalsIgnoreCase("0")) tmp_hyend="";
			
			//读取微信和OO
			String tmp_wxid="";
			// The WeChat id is the text after "1:" up to the next ";". For example "1:abc;2:x"
			// gives "abc".
			if(tmp_yahoo.indexOf("1:")>=0){
				tmp_wxid=tmp_yahoo.substring(tmp_yahoo.indexOf("1:")+2);
				if(tmp_wxid.indexOf(";")>=0) tmp_wxid=tmp_wxid.substring(0,tmp_wxid.indexOf(";"));
			}
			String tmp_like=rootElement.getElementsByTagName("c_like").item(0).getFirstChild().getNodeValue();
			if(tmp_like.equalsIgnoreCase("0")) tmp_like="";
			String tmp_describ=rootElement.getElementsByTagName("c_describ").item(0).getFirstChild().getNodeValue();
			if(tmp_describ.equalsIgnoreCase("0")) tmp_describ="";
			String tmp_chinhttp=rootElement.getElementsByTagName("c_chinhttp").item(0).getFirstChild().getNodeValue();
			if(tmp_chinhttp.equalsIgnoreCase("0")) tmp_chinhttp="";
				
			String tmp_ispictrue="";	//类型图片
			String tmp_wymbpic="";
			// A one-character picture value means there is no uploaded photo. Otherwise
			// getImageURI resolves a local copy, and failures leave it empty.
			if(tmp_userpic.length()==1){
				tmp_userpic="";		//性别头像
			}else{
				try{
					tmp_ispictrue=((pubapplication)UserLogin.this.getApplication()).getImageURI(tmp_userpic,"");
				} catch (Exception ex) {}
			}
			//名片背景
			String c_cur_url=((pubapplication)getApplication()).c_pub_webdomain_m+"/img/blog/top_"+tmp_userwymb+".jpg";
			try{
				tmp_wymbpic=((pubapplication)getApplication()).getImageURI(c_cur_url,"");
			} catch (Exception ex) {
				tmp_wymbpic=c_cur_url;
			}
			
			((pubapplication)this.getApplication()).c_pub_cur_user=c_pub_cur_user;
			((pubapplication)this.getApplication()).c_pub_cur_name=tmp_name;
			((pubapplication)this.getApplication()).c_pub_cur_pic=tmp_userpic;
			((pubapplication)this.getApplication()).c_pub_cur_locpic=tmp_ispictrue;		//本地图像
			((pubapplication)this.getApplication()).c_pub_cur_sex=tmp_usersex;
			((pubapplication)this.getApplication()).c_pub_cur_age=tmp_userage;
			((pubapplication)this.getApplication()).c_pub_cur_area=tmp_areano;
			((pubapplication)this.getApplication()).c_pub_cur_areaname=tmp_areaname;
			((pubapplication)this.getApplication()).c_pub_cur_walkkm=tmp_walkkm;
			((pubapplication)this.getApplication()).c_pub_cur_rsgy=tmp_walkday;
			((pubapplication)this.getApplication()).c_pub_cur_mob=tmp_mob;
			((pubapplication)this.getApplication()).c_pub_cur_email=tmp_email;
			((pubapplication)this.getApplication()).c_pub_cur_wxid=tmp_wxid;
			((pubapplication)this.getApplication()).c_pub_cur_qqid=tmp_qq;
			((pubapplication)this.getApplication()).c_pub_cur_compname=tmp_compname;
			((pubapplication)this.getApplication()).c_pub_cur_address=tmp_address;
			((pubapplication)this.getApplication()).c_pub_cur_xueli=tmp_xueli;
			((pubapplication)this.getApplication()).c_pub_cur_job=tmp_job;
			((pubapplication)this.getApplication()).c_pub_cur_like=tmp_like;
			((pubapplication)this.getApplication()).c_pub_cur_desc=tmp_describ;
			((pubapplication)this.getApplication()).c_pub_cur_http=tmp_chinhttp;

			((pubapplication)this.getApplication()).c_pub_cur_wymb=tmp_userwymb;
			((pubapplication)this.getApplication()).c_pub_cur_wymbpic=tmp_wymbpic;
			
			((pubapplication)this.getApplication()).c_pub_cur_wxopenid=tmp_wxopenid;
			((pubapplication)this.getApplication()).c_pub_cur_wxunionid=tmp_wxunionid;
			((pubapplication)this.getApplication()).c_pub_cur_oldvip=tmp_viptime;	//兼容
			((pubapplication)this.getApplication()).c_pub_cur_viptime=tmp_hyend;	//最小到期日
			String tmp_cur_vip=tmp_viptime;
			// With an end date of at least 8 characters, a non-negative DateTimeAdd result forces
			// the stored VIP value to "0".
			if(tmp_hyend.length()>=8){
				double tmp_add_val=((pubapplication)UserLogin.this.getApplication()).DateTimeAdd(1,tmp_hyend,1,4);	//减去
				if(tmp_add_val>=0) tmp_cur_vip="0";	//过期取消VIP--0
			}
			((pubapplication)this.getApplication()).c_pub_cur_uservip=tmp_cur_vip;
			((pubapplication)this.getApplication()).c_pub_cur_usergrade=tmp_dlgrade;	//代理会员等级
			((pubapplication)this.getApplication()).c_pub_cur_userqymp=tmp_qymp;	//签约名牌
			((pubapplication)this.getApplication()).c_pub_cur_userqykt=tmp_qympkt;	//签约名牌卡套
			((pubapplication)this.getApplication()).c_pub_cur_tjuser=tmp_tjuser;	//推荐人
			
			((pubapplication)this.getApplication()).c_cur_useradset=0;	//刷新
			((pubapplication)this.getApplication()).UpdateSQLUser(c_pub_cur_user,((pubapplication)this.getApplication()).c_pub_cur_mob,"",tmp_name,c_pub_cur_pass,tmp_userpic,tmp_ispictrue,tmp_usersex,tmp_userage,tmp_areano,tmp_areaname,tmp_email
					,tmp_walkday,tmp_walkkm,1,1,"","","","",tmp_xueli,tmp_job,tmp_wxid,tmp_qq,tmp_like,tmp_describ,tmp_chinhttp,tmp_userwymb,tmp_wymbpic,tmp_compname,tmp_address,"",tmp_wxopenid,tmp_wxunionid
					,tmp_cur_vip,tmp_dlgrade,tmp_qymp,tmp_qympkt,tmp_tjuser,tmp_hyend);
			
			((pubapplication)this.getApplication()).c_cur_baike_add=0;	//重新读取WIKI词条
			// "1" when the remember box is checked; passed to the login history save.
			String tmp_bc="0";
			if(chk_userlogin_bc.isChecked()) tmp_bc="1";
			((pubapplication)this.getApplication()).UpdateSQLUserLogin(c_pub_cur_user,c_pub_cur_pass,"","",tmp_bc);
			
			return true;
		 } catch (Exception ex) {
			 ((pubapplication)this.getApplication()).showpubToast("对不起，会员登陆异常出错！"+ex.getMessage().toString());
			 return false;
		 }
	}
	
	/**
	 * Registers the WeChat account and always ends by sending message 10 with msg_i 1 for success
	 * or 0 for failure. Return codes 2 or 3 from userregdata lead to up to two login attempts with
	 * sort "2" and an empty password, 2000 ms apart, before failure is reported.
	 */
	private void savesendtext_coop(final String tmp_user,final String tmp_pass,final String tmp_name,final String c_tmp_email,final String tmp_areano,final String tmp_areaname
			,final String tmp_sex,final String tmp_pic,final String tmp_words,final String tmp_open,final String tmp_union
			,final String tmp_mob){
		try{
			// The referrer comes from private preferences, not from the overlay's referrer field.
			SharedPreferences preferences = getSharedPreferences("app_umeng_ulink", MODE_PRIVATE);
			String c_tmp_tjuser =preferences.getString("c_umeng_tjuser","");		//推荐好友
			
			final int tmp_rid=((pubapplication)this.getApplication()).userregdata(tmp_user,tmp_pass,tmp_name,c_tmp_email,c_tmp_tjuser,tmp_areano,tmp_areaname,tmp_sex,tmp_pic,tmp_words,tmp_open,tmp_union,tmp_mob,"1");	//注册用户
			// 0 means registered. The login is saved to history with the remember flag "1".
			if(tmp_rid==0){
				((pubapplication)this.getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass,"","","1");
				Message msg=new Message();
				msg.what=10;	//微信控制
				Bundle bundle=new Bundle();
				bundle.putInt("msg_i", 1);
				msg.setData(bundle);
				load_handler.sendMessage(msg); 	
			}else{
				((pubapplication)this.getApplication()).showpubToast("网络有点慢，正在努力加载中...");
				// This Handler binds to the worker thread's Looper prepared in load_Thread, so the
				// delayed runnables run on that thread.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						if(tmp_rid==2 || tmp_rid==3){	//再次验证服务器
							boolean tmp_ok=false;
							try{
								tmp_ok=userlogindata("0","2",tmp_user,"");
							}catch(Exception ex){
						    }
							if(tmp_ok){
								Message msgt=new Message();
								msgt.what=10;	//微信控制
								Bundle bundle=new Bundle();
								bundle.putInt("msg_i", 1);
								msgt.setData(bundle);
								load_handler.sendMessage(msgt); 
							}else{
								((pubapplication)UserLogin.this.getApplication()).showpubToast("请稍等，我正在努力加载中...");
								new Handler().postDelayed(new Runnable(){
									public void run() {
										boolean tmp_okt=false;
										try{
											tmp_okt=userlogindata("0","2",tmp_user,"");
										}catch(Exception ex){
									    }
										Message msgt=new Message();
										msgt.what=10;	//微信控制
										Bundle bundle=new Bundle();
										if(tmp_okt){
											bundle.putInt("msg_i", 1);
										}else{
											bundle.putInt("msg_i", 0);
										}
										msgt.setData(bundle);
										load_handler.sendMessage(msgt);
									}
								},2000);
							}
						}else{
							// Other non-zero codes are reported as failure without retrying.
							Message msgt=new Message();
							msgt.what=10;	//微信控制
							Bundle bundle=new Bundle();
							bundle.putInt("msg_i", 0);
							msgt.setData(bundle);
							load_handler.sendMessage(msgt); 
						}
					}
				},2000);
			}
		}catch(Exception ex){
			// Any exception during registration is reported as failure, so the save guard is
			// always released.
			Message msg=new Message();
			msg.what=10;	//微信控制
			Bundle bundle=new Bundle();
			bundle.putInt("msg_i", 0);
			msg.setData(bundle);
			load_handler.sendMessage(msg); 
		}
	}
	
	//调用浏览网页//////////////////////////////////////////////////////////////////
	private void callopenweb(String c_tmp_url,int c_tmp_zoom,int c_tmp_isshare,String c_tmp_shareurl,String c_tmp_sharename,String c_tmp_sharevalue,int inweb_nextlb){
		if(((pubapplication)this.getApplication()).isNetworkAvailable()==false){	//检测网络
			((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}else{
			// The loading overlay is shown and hidden around the launch of webmain, with zoom,
			// share and URL passed as extras.
			closeloadshowpar(true);	//打开提示
			Intent intent=new Intent();
			intent.setClass(UserLogin.this, webmain.class);
			Bundle bundle=new Bundle();
			bundle.putInt("c_zoom", c_tmp_zoom);		//默认是否缩小
			bundle.putInt("c_share", c_tmp_isshare);
			bundle.putString("c_cur_url", c_tmp_url);
			bundle.putString("c_share_url", c_tmp_shareurl);
			bundle.putString("c_share_name", c_tmp_sharename);
			bundle.putString("c_share_text", c_tmp_sharevalue);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);	//关闭提示
		}
	}
	
	//显示或关闭进度条
	private void closeloadshowpar(boolean lb){
		//显示或关闭进度条
		if(lb==true){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			loadshowFramelayout.setVisibility(View.GONE);
		}
	}
	
	//点返回时
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	switch(requestCode){
    	case RETURN_CITY_CODE:			//选择城市
    		if(resultCode==Activity.RESULT_OK){
	    		SharedPreferences preferences = getSharedPreferences( "Text", MODE_PRIVATE);
		        String city_name_result = preferences.getString("city_name", null);
		        String city_id_result=preferences.getString("city_info", null);
		        // The city code is the part of city_info before "@$@"; for example "A1@$@x" gives
		        // "A1". The name comes from city_name.
		        String city_info_result=city_id_result.substring(0,city_id_result.indexOf("@$@"));
		        
	    		btn_framecoopreg_area.setText(city_name_result);
	    		c_tmp_reg_area=city_info_result;
	    		c_tmp_reg_areaname=city_name_result;
    		}
    		break;
		case RETURN_USER_REG_CODE:			//点击注册
			// A successful registration screen closes this login screen as well.
			if(resultCode==Activity.RESULT_OK){
				finish();
			}
			break;  
    	default:
    		break;
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Created in onCreate and used by load_Thread case 18 to send the auth request.
	 */
	private IWXAPI weixin_api;
	@Override
	protected void onResume() {
		//先从新判断是否已登录
		if(((pubapplication)this.getApplication()).c_pub_cur_user.length()>1){
			//关闭当前窗口
			finish();
		}else{
			// Hides any loading overlay left by case 18, which posts no message that would hide
			// it.
			closeloadshowpar(false);
			
			//登陆后回调
			if(((pubapplication)this.getApplication()).c_tmp_login_openid.length()>1 
					&& ((pubapplication)this.getApplication()).c_tmp_login_unionid.length()>1  
					&& coopregFramelayout.getVisibility()==View.GONE){
				c_tmp_reg_wb_user="";
				c_tmp_reg_wb_name=((pubapplication)UserLogin.this.getApplication()).c_tmp_login_nickname;
				c_tmp_reg_wb_desc="";
				if(((pubapplication)UserLogin.this.getApplication()).c_tmp_login_headimgurl.length()>0){
					c_tmp_reg_userpic=((pubapplication)UserLogin.this.getApplication()).c_tmp_login_headimgurl;
				}else{
					c_tmp_reg_userpic="";
				}
				c_tmp_reg_sex=((pubapplication)UserLogin.this.getApplication()).c_tmp_login_sex;
				
				c_tmp_reg_lb=6;	//6：wx登录
				Message msg=new Message();
				msg.what=9;
				load_handler.sendMessage(msg);
			}

		}
		super.onResume();
	}
	
	/**
	 * Runs on the case 6 worker thread. It reads the overlay fields, lowercases the id and
	 * registers with the random password, the chosen area, sex, avatar and the WeChat ids.
	 */
	private void regwxlogindata(){
		String tmp_user=edt_framecoopreg_user.getText().toString().toLowerCase();
		String tmp_name=edt_framecoopreg_name.getText().toString();
		String tmp_words=edt_framecoopreg_desc.getText().toString();
		String tmp_mob=edt_framecoopreg_mob.getText().toString();
		
		//提交注册
		savesendtext_coop(tmp_user,tmp_wb_userpass,tmp_name,"",c_tmp_reg_area,c_tmp_reg_areaname,c_tmp_reg_sex,c_tmp_reg_userpic,tmp_words
				,((pubapplication)UserLogin.this.getApplication()).c_tmp_login_openid,((pubapplication)UserLogin.this.getApplication()).c_tmp_login_unionid,tmp_mob);
	}
	
}
