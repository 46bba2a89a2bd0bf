package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.photo.util.ImageItem;
import com.ixvevio.auyouwmp.photo.util.PublicWay;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.RoundProgressBar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserZWTJ extends Activity{
	ImageView img_userzwtj_save;
	ImageButton btn_userzwtj_clear;
	TextView txt_userzwtj_save;
	TextView txt_userzwtj_hint;
	TextView txt_userzwtj_drhint,txt_userzwtj_title,txt_userzwtj_zwtjhint,txt_userzwtj_jfzcihint;
	ImageView imt_userzwtj_camera,imt_userzwtj_quncamera,img_userzwtj_areamore,img_userzwtj_glatlng;
	RadioButton rdo_userzwtj_a,rdo_userzwtj_b;
	Button btn_userzwtj_kt,btn_userzwtj_sm,btn_userzwtj_drfs,btn_userzwtj_scfs,btn_userzwtj_areaname;
	EditText txt_userzwtj_tjtext,txt_userzwtj_mob,txt_userzwtj_class,edt_userzwtj_area;
	EditText edt_userzwtj_mobduan,edt_userzwtj_mobnum;
	CheckBox chk_userzwtj_glaglng,chk_userzwtj_glws,chk_userzwtj_sjcs;
	LinearLayout lay_userzwtj_areasel,lay_userzwtj_glws,lay_userzwtj_sjcs,lay_userzwtj_zxhd;
	LinearLayout lay_userzwtj_drmob,lay_userzwtj_flag,lay_userzwtj_drfs,lay_userzwtj_sjsl;
	LinearLayout lay_userzwtj_zwtjinfo,lay_userzwtj_jfzcinfo;
	RelativeLayout ray_userzwtj_save;
	ImageItem c_tmp_ImageItem_jf,c_tmp_ImageItem_jq;
	private String SD_CARD_TEMP_DIR;
	Cursor myCursor_read;
	SQLiteDatabase tmp_cur_db;
	private View loadshowFramelayout=null,loadprobarshowFramelayout=null;
	private RoundProgressBar loadprogressshow_round;
	final private int RETURN_CITY_CODE = 1001;
	final private int RETURN_MAP_DW_CODE = 1002;
	final private int RETURN_SELECTTAG_CODE = 1003;
	final private int RETURN_PHOTO_CODE = 1005;
	final private int RETURN_CLIP_CODE = 1006;
	final private int RETURN_PIC_CODE = 1007;
	final private int REQUEST_CODE_PICK_TXT = 1008;	
	final private int RETURN_PAY_CODE=2000;
	private String c_tmp_cur_lat="",c_tmp_cur_lng="";
	private String c_cur_upload_pic="",c_cur_upload_qunpic="",c_cur_web_pic="",c_cur_web_qunpic="";
	private int c_tmp_cur_iswhere=1,c_tmp_cur_ismode=0,c_tmp_cur_isfalg=0,c_tmp_set_flag=0,cur_pic_sel_num=1;
	private int c_tmp_addnum=0,c_tmp_delnum=0;
	private Bitmap tmp_jf_bitmap = null;
	private Bitmap tmp_jq_bitmap = null;
	private String c_afferent_type="1",c_cmp_drmob_txt="";
	/* 业务处理 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userzwtj);
		/* Add this Activity to the AppManager */
		pubapplication.getInstance().addActivity(this);
		if (Build.VERSION.SDK_INT>10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length()==0) {
			Intent intent = new Intent();		
			intent.setClass(UserZWTJ.this, UserLogin.class);					
            startActivity(intent);
            this.finish();
		} else {
			Intent intent_i=getIntent();
			Bundle bundle_i=intent_i.getExtras();
			c_afferent_type=bundle_i.getString("c_in_type");//加粉方式
			onInit();	
			//处理地区选择页面
			lay_userzwtj_areasel.setVisibility(View.GONE);
			lay_userzwtj_glws.setVisibility(View.GONE);
			lay_userzwtj_sjcs.setVisibility(View.GONE);
			lay_userzwtj_zxhd.setVisibility(View.GONE);
			lay_userzwtj_sjsl.setVisibility(View.GONE);
			lay_userzwtj_drmob.setVisibility(View.GONE);
			if (c_afferent_type.equalsIgnoreCase("1")) {
				lay_userzwtj_jfzcinfo.setVisibility(View.GONE);
				txt_userzwtj_jfzcihint.setVisibility(View.GONE);
				lay_userzwtj_zwtjinfo.setVisibility(View.VISIBLE);
				txt_userzwtj_zwtjhint.setVisibility(View.VISIBLE);
				ray_userzwtj_save.setVisibility(View.VISIBLE);
				img_userzwtj_save.setImageResource(R.drawable.btn_done_selector);
				txt_userzwtj_save.setText("保存");
			} else {
				lay_userzwtj_jfzcinfo.setVisibility(View.VISIBLE);
				txt_userzwtj_jfzcihint.setVisibility(View.VISIBLE);
				lay_userzwtj_zwtjinfo.setVisibility(View.GONE);
				txt_userzwtj_zwtjhint.setVisibility(View.GONE);
				img_userzwtj_save.setImageResource(R.drawable.nav_help);
				txt_userzwtj_save.setText("帮助");
				if (((pubapplication) this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("2")) {
					ray_userzwtj_save.setVisibility(View.INVISIBLE);
				}				
				if (c_afferent_type.equalsIgnoreCase("2")) {
					txt_userzwtj_title.setText("全国加粉");
					lay_userzwtj_areasel.setVisibility(View.VISIBLE);
				} else if (c_afferent_type.equalsIgnoreCase("3")) {
					txt_userzwtj_title.setText("地区加粉");	
					lay_userzwtj_areasel.setVisibility(View.VISIBLE);
					Intent intent2 = new Intent();
					intent2.setClass(UserZWTJ.this,citylist.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb",2);
					intent2.putExtras(bundle);
					startActivityForResult(intent2,RETURN_CITY_CODE);
				} else if (c_afferent_type.equalsIgnoreCase("4")) {
					txt_userzwtj_title.setText("过滤加粉");	
					lay_userzwtj_glws.setVisibility(View.VISIBLE);
					lay_userzwtj_sjcs.setVisibility(View.VISIBLE);			
				} else if (c_afferent_type.equalsIgnoreCase("5")) {
					txt_userzwtj_title.setText("自选号段");	
					lay_userzwtj_zxhd.setVisibility(View.VISIBLE);
					lay_userzwtj_sjsl.setVisibility(View.VISIBLE);
					if (((pubapplication) this.getApplication()).c_cur_jf_drflag.equalsIgnoreCase("0")) {
						lay_userzwtj_drmob.setVisibility(View.GONE);
					} else {
						lay_userzwtj_drmob.setVisibility(View.VISIBLE);
					}				
				}
			}
		}
	}
	/** 
	 * 初始化加载界面 
	 */  
	private void onInit() { 
		txt_userzwtj_title=(TextView)findViewById(R.id.txt_userzwtj_title);
		txt_userzwtj_zwtjhint=(TextView)findViewById(R.id.txt_userzwtj_zwtjhint);
		txt_userzwtj_zwtjhint.setVisibility(View.GONE);
		lay_userzwtj_zwtjinfo=(LinearLayout)findViewById(R.id.lay_userzwtj_zwtjinfo);
		lay_userzwtj_zwtjinfo.setVisibility(View.GONE);
		txt_userzwtj_jfzcihint=(TextView)findViewById(R.id.txt_userzwtj_jfzcihint);
		txt_userzwtj_jfzcihint.setVisibility(View.GONE);
		lay_userzwtj_jfzcinfo=(LinearLayout)findViewById(R.id.lay_userzwtj_jfzcinfo);
		lay_userzwtj_jfzcinfo.setVisibility(View.GONE);
		lay_userzwtj_flag=(LinearLayout)findViewById(R.id.lay_userzwtj_flag);
		lay_userzwtj_flag.setVisibility(View.GONE);	
		lay_userzwtj_areasel=(LinearLayout)findViewById(R.id.lay_userzwtj_areasel);
		lay_userzwtj_zxhd=(LinearLayout)findViewById(R.id.lay_userzwtj_zxhd);
		lay_userzwtj_zxhd.setVisibility(View.GONE);		
		lay_userzwtj_sjsl=(LinearLayout)findViewById(R.id.lay_userzwtj_sjsl);
		lay_userzwtj_sjsl.setVisibility(View.GONE);
		edt_userzwtj_mobduan=(EditText)findViewById(R.id.edt_userzwtj_mobduan);
		int randnum = (int)(10000+Math.random()*90000);
   	    edt_userzwtj_mobduan.setText("13"+randnum);
   	    edt_userzwtj_mobnum=(EditText)findViewById(R.id.edt_userzwtj_mobnum);
   	    rdo_userzwtj_a=(RadioButton)findViewById(R.id.rdo_userzwtj_a);
   	    rdo_userzwtj_b=(RadioButton)findViewById(R.id.rdo_userzwtj_b);
   	    imt_userzwtj_camera=(ImageView)findViewById(R.id.imt_userzwtj_camera);
   	    imt_userzwtj_quncamera=(ImageView)findViewById(R.id.imt_userzwtj_quncamera);
		txt_userzwtj_tjtext=(EditText)findViewById(R.id.txt_userzwtj_tjtext);
		txt_userzwtj_mob=(EditText)findViewById(R.id.txt_userzwtj_mob);
		txt_userzwtj_mob.setText(((pubapplication) this.getApplication()).c_pub_cur_mob);	
		txt_userzwtj_class=(EditText)findViewById(R.id.txt_userzwtj_class);
		txt_userzwtj_hint= (TextView) findViewById(R.id.txt_userzwtj_hint);	
		txt_userzwtj_hint.setText("注：上传您的个人微信二维码图片，开通微信超级加粉功能，24小时加粉爽翻天，还有推广佣金赚不停。");		
		if (((pubapplication) this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("2")) {
			txt_userzwtj_hint.setVisibility(View.GONE);
		}
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout rtl = (RelativeLayout) findViewById(R.id.userzwtj_RLayout);
		rtl.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		loadprobarshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadprogressshow, null);
		rtl.addView(loadprobarshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadprobarshowFramelayout.setVisibility(View.GONE);
		loadprogressshow_round= (RoundProgressBar)findViewById(R.id.loadprogressshow_round);
   	    //返回
   	    ImageView btn_userzwtj_return = (ImageView) findViewById(R.id.btn_userzwtj_return); 
   	    btn_userzwtj_return.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		chkexiteditdialog();
        	} 
   	    });
   	    //完成
   	    img_userzwtj_save = (ImageView) findViewById(R.id.img_userzwtj_save);     
   	    txt_userzwtj_save = (TextView) findViewById(R.id.txt_userzwtj_save);   	   
   	    ray_userzwtj_save = (RelativeLayout) findViewById(R.id.ray_userzwtj_save);   	    
   	    ray_userzwtj_save.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		if (c_afferent_type.equalsIgnoreCase("1")) {
        			if (lay_userzwtj_zwtjinfo.getVisibility()==View.VISIBLE) {//保存资料        		
	        			if ((c_cur_web_pic.length()>1||c_cur_upload_pic.length()>1||tmp_jq_bitmap!=null||tmp_jf_bitmap!=null)
	            				&&txt_userzwtj_tjtext.getText().toString().length()>1) {
	                		load_Thread(1);
	                	} else {
	                		((pubapplication) UserZWTJ.this.getApplication()).showpubToast("请先上传二维码图片或自我推荐说明！");
	                	}
	        		} else {
	        			lay_userzwtj_zwtjinfo.setVisibility(View.VISIBLE);
	        			txt_userzwtj_zwtjhint.setText("加粉设置");
	        		}	
        		} else {
	        		if (((pubapplication) UserZWTJ.this.getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1")
	        				||((pubapplication) UserZWTJ.this.getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")) {
	        			String c_tmp_help="";
	        			if (c_afferent_type.equalsIgnoreCase("2")) {
	        				c_tmp_help="一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；\n二、设置后好直接点批量加粉按钮；\n三、然后打开微信通讯录去添加即可；";
	        			} else if (c_afferent_type.equalsIgnoreCase("3")) {
	        				c_tmp_help="一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；\n二、设置后好先选择你想导入的地区，选择好地区后再直接点批量加粉按钮；\n三、然后打开微信通讯录去添加即可；";
	        			} else if (c_afferent_type.equalsIgnoreCase("4")) {
	        				c_tmp_help="一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；\n二、设置后好根据自已的需求，是否对上面的2项设置作打钩；\n三、然后点批量加粉按钮；\n四、最后打开微信通讯录去添加即可；";
	            		} else {
	            			c_tmp_help="一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；\n二、输入您想导入的前7位手机号码段，然后输入本次导入想要导多少个手机用户到手机通讯录中；\n三、然后点批量加粉按钮；\n四、最后打开微信通讯录去添加即可；";
	            		}
	        			new AlertDialog.Builder(UserZWTJ.this).setTitle("加粉操作步骤：").setMessage(c_tmp_help).setPositiveButton("通讯录和微信的设置->查看", new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog, int which) {
	    						String c_tmp_wyx_url = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m.length() == 0 ? 
	    								((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m
	        							: ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
	    						callopenweb(c_tmp_wyx_url
	    								+ ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_help_cjjfsm
	    								+ "?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"&c_fs=2&c_xsnr=1",0,0,"","","",0);
	    					}
	    				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog, int which) {
	    								}
	    				}).create().show();
	        		} else {
	        			new AlertDialog.Builder(UserZWTJ.this).setTitle(R.string.hello).setMessage("您还没有开通加粉功能，不能批量添加，马上去开通？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
	            			public void onClick(DialogInterface dialog, int which) {
	            				Intent intent = new Intent();
	 							intent.setClass(UserZWTJ.this, UserAdDZ.class);
	 							Bundle bundle = new Bundle();
	 							bundle.putInt("c_go_lb",4);
	 							bundle.putString("c_go_grade","0");
	 							bundle.putString("c_go_price",((pubapplication) UserZWTJ.this.getApplication()).c_cur_hyfy_cjjf);
	 							bundle.putString("c_go_num","");
	 							bundle.putString("c_go_type","");
	 							bundle.putString("c_go_title","");
	 							bundle.putString("c_go_text","");
	 							intent.putExtras(bundle);
	 							startActivityForResult(intent,RETURN_PAY_CODE);
	            			}
	            		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
	            		public void onClick(DialogInterface dialog, int which) {
	            		}
	            		}).create().show();
	        		}	
        		}		   		
        	} 
   	    });
   	 	//朋友圈二维码
		imt_userzwtj_camera=(ImageView)findViewById(R.id.imt_userzwtj_camera); 
		imt_userzwtj_camera.setOnClickListener(new OnClickListener() { 
			public void onClick(View v) { 
				c_tmp_cur_iswhere=1;
				startTakeaPicture();
			} 
		});
		//群聊天二维码
		imt_userzwtj_quncamera=(ImageView)findViewById(R.id.imt_userzwtj_quncamera);
		imt_userzwtj_quncamera.setOnClickListener(new OnClickListener() { 
			public void onClick(View v) { 
				c_tmp_cur_iswhere=2;
				startTakeaPicture();				
			} 
		});		
   	    //开通超级加粉
   	    btn_userzwtj_kt=(Button)findViewById(R.id.btn_userzwtj_kt);
   	 	btn_userzwtj_kt.setVisibility(View.GONE);
   	    btn_userzwtj_kt.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		if (c_tmp_cur_isfalg==0) {	//购买	
        			Intent intent = new Intent();
 					intent.setClass(UserZWTJ.this, UserAdDZ.class);
 					Bundle bundle = new Bundle();
 					bundle.putInt("c_go_lb",4);
 					bundle.putString("c_go_grade","0");
 					bundle.putString("c_go_price",((pubapplication) UserZWTJ.this.getApplication()).c_cur_hyfy_cjjf);
 					bundle.putString("c_go_num","");
 					bundle.putString("c_go_type","");
 					bundle.putString("c_go_title","");
 					bundle.putString("c_go_text","");
 					intent.putExtras(bundle);
 					startActivityForResult(intent,RETURN_PAY_CODE);
        		} else {
        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您已经开通超级加粉功能！");
        		}
        	} 
   	    });
   	    RadioGroup rdg_userzwtj_group = (RadioGroup)findViewById(R.id.rdo_userzwtj_group);
   	    rdg_userzwtj_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
                //获取变更后的选中项的ID 
            	int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
            	RadioButton rb = (RadioButton)UserZWTJ.this.findViewById(radioButtonId);
            	if (rb.getText().toString().indexOf("开通(公开)")>=0) {
    				c_tmp_set_flag=1;				
    			} else if (rb.getText().toString().indexOf("开通(不公开)")>=0) {
    				c_tmp_set_flag=2;				
    			}
            }
         });
   	    //标签处理
   	    txt_userzwtj_class.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		Intent intent = new Intent(); 
        		intent.setClass(UserZWTJ.this, SelectTag.class); 
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb",2);
				bundle.putInt("c_go_num",1);
				bundle.putString("c_go_value",txt_userzwtj_class.getText().toString());
				intent.putExtras(bundle);
    			startActivityForResult(intent,RETURN_SELECTTAG_CODE);  		
        	} 
   	    });
   	 	ImageView img_userzwtj_userzwtj= (ImageView) findViewById(R.id.img_userzwtj_userzwtj);
   	 	img_userzwtj_userzwtj.setOnClickListener(new OnClickListener() { 
   	 		public void onClick(View v) { 
   	 			Intent intent = new Intent(); 
        		intent.setClass(UserZWTJ.this, SelectTag.class); 
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb",2);
				bundle.putInt("c_go_num",1);
				bundle.putString("c_go_value",txt_userzwtj_class.getText().toString());
				intent.putExtras(bundle);
    			startActivityForResult(intent,RETURN_SELECTTAG_CODE);  			
        	} 
   	    });
   	    //记录位置
   	    img_userzwtj_glatlng=(ImageView)findViewById(R.id.img_userzwtj_glatlng); 
   	    img_userzwtj_glatlng.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		readmaploc();
        	} 
   	    });
   	    chk_userzwtj_glaglng=(CheckBox)findViewById(R.id.chk_userzwtj_glaglng); 
   	    chk_userzwtj_glaglng.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		if (chk_userzwtj_glaglng.isChecked()) {
        			if (c_tmp_cur_lat.length()!=0&&c_tmp_cur_lng.length()!=0) {
	        			img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
	        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("记录当前您的位置坐标！");
        			} else {
        				((pubapplication) UserZWTJ.this.getApplication()).showpubToast("请先定位当前您的位置坐标！");
        				chk_userzwtj_glaglng.setChecked(false);
        				readmaploc();
        			}
	        	} else {
	        		img_userzwtj_glatlng.setImageResource(R.drawable.btn_local);
	        		((pubapplication) UserZWTJ.this.getApplication()).showpubToast("不记录当前您的位置坐标！");
	        	}
        	} 
   	    });
   	    //地区处理
   	    edt_userzwtj_area=(EditText)findViewById(R.id.edt_userzwtj_area);
   	    btn_userzwtj_areaname=(Button)findViewById(R.id.btn_userzwtj_areaname);
   	    btn_userzwtj_areaname.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		if (c_tmp_cur_isfalg!=0) {	
	        		new AlertDialog.Builder(UserZWTJ.this).setTitle("提示").setMessage("建议不要选地区，某些地区开通及绑定的用户相对来说会比较少，是否继续？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
	        			public void onClick(DialogInterface dialog, int which) {		        	
		        			Intent intent = new Intent(); 
		                    intent.setClass(UserZWTJ.this,citylist.class);
		                    Bundle bundle = new Bundle();
		        			bundle.putInt("c_go_lb",2);
		        			intent.putExtras(bundle);
		        			startActivityForResult(intent,RETURN_CITY_CODE);
	        			}
	        		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) {
	        				edt_userzwtj_area.setText("");
	        				btn_userzwtj_areaname.setText(getResources().getString(R.string.txt_hz_qg));
	        				btn_userzwtj_clear.setVisibility(View.GONE);
	        				img_userzwtj_areamore.setVisibility(View.VISIBLE);
	        			}
	        		}).create().show();		        		
        		} else {
        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您还没有开通超级加粉功能，开通后才能操作！");
        		}
        	} 
   	    });
   	 	img_userzwtj_areamore=(ImageView)findViewById(R.id.img_userzwtj_areamore);
   	 	img_userzwtj_areamore.setVisibility(View.VISIBLE);
   	    btn_userzwtj_clear=(ImageButton)findViewById(R.id.btn_userzwtj_clear);
   	    btn_userzwtj_clear.setVisibility(View.GONE);
   	 	btn_userzwtj_clear.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		edt_userzwtj_area.setText("");
        		btn_userzwtj_areaname.setText(getResources().getString(R.string.txt_hz_qg));
        		btn_userzwtj_clear.setVisibility(View.GONE);
				img_userzwtj_areamore.setVisibility(View.VISIBLE);
        	} 
   	    });
   	    //过滤加粉
   	    lay_userzwtj_glws=(LinearLayout)findViewById(R.id.lay_userzwtj_glws);
   	 	chk_userzwtj_glws=(CheckBox)findViewById(R.id.chk_userzwtj_glws); 
   	    //手机传输
   	    lay_userzwtj_sjcs=(LinearLayout)findViewById(R.id.lay_userzwtj_sjcs);
   	    chk_userzwtj_sjcs=(CheckBox)findViewById(R.id.chk_userzwtj_sjcs); 
   	    if(((pubapplication) this.getApplication()).c_cur_jf_drfs.equalsIgnoreCase("0")) {
   	    	chk_userzwtj_sjcs.setChecked(true);
   	    } else {
   	    	chk_userzwtj_sjcs.setChecked(false);
   	    }
   	    //导入处理
   	    lay_userzwtj_drfs=(LinearLayout)findViewById(R.id.lay_userzwtj_drfs);
   	    btn_userzwtj_drfs=(Button)findViewById(R.id.btn_userzwtj_drfs);
   	    btn_userzwtj_drfs.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		if (c_tmp_cur_isfalg!=0) {
	    			if (c_afferent_type.equalsIgnoreCase("5")) {
	    				String tmp_duan=edt_userzwtj_mobduan.getText().toString(),tmp_num=edt_userzwtj_mobnum.getText().toString();
	    				if (tmp_duan.length()==7&&((pubapplication) UserZWTJ.this.getApplication()).isNum(tmp_duan)
	    						&&tmp_num.length()>0&&((pubapplication) UserZWTJ.this.getApplication()).isNum(tmp_num)) {
	    					load_Thread(5);
		    			} else {
		    				((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"提示","对不起，您输入的手机号码段(前7位)或产生数不对，必须是数字。");
		    			}
	    			} else {
	    				if (((pubapplication) UserZWTJ.this.getApplication()).c_cur_jfdr_num<Integer.valueOf(((pubapplication) UserZWTJ.this.getApplication()).c_cur_jf_drcs).intValue()) {//每天导入粉丝数
			    			new AlertDialog.Builder(UserZWTJ.this).setTitle(R.string.hello).setMessage("批量导入粉丝用户可能会花很长时间(中间不能停止)，确认要导入用户到手机通讯录中吗(成功导入后请直接到微信通讯录中添加用户)？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
			        			public void onClick(DialogInterface dialog, int which) {		        	
			        				load_Thread(3);//先下拉列表数据手机用户
			        			}
			        		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
			        			public void onClick(DialogInterface dialog, int which) {
			        			}
			        		}).create().show();
			    		} else {
			    			((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"提示","对不起，您今天已经导入"+((pubapplication) UserZWTJ.this.getApplication()).c_cur_jf_drcs+"次用户，只能明后天再导了，每天导入太多可能会被微信限制，谢谢！");
			    		}
	    			}
        		} else {
        			if (!((pubapplication) UserZWTJ.this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("2")) {
	        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您还没有开通超级加粉功能，开通后才能操作！");   
	        		}
        		}
        	} 
   	    });
   	 	//手机导入
   	    lay_userzwtj_drmob=(LinearLayout)findViewById(R.id.lay_userzwtj_drmob);
   	 	lay_userzwtj_drmob.setVisibility(View.GONE);
   	    Button btn_userzwtj_drmob=(Button)findViewById(R.id.btn_userzwtj_drmob);
   	 	btn_userzwtj_drmob.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		if (c_tmp_cur_isfalg!=0) {	
	    			new AlertDialog.Builder(UserZWTJ.this).setTitle("操作步骤").setMessage("一、首先从手机上选择您要导入的文本文件(.txt后缀)；\n二、选择后会直接进行导入到您手机通讯录(注：如果文件中手机号比较多时会分成200个一组，分组进行导入，需耐心等待)；").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
	        			public void onClick(DialogInterface dialog, int which) {		        	
	        				Intent intent = new Intent(Intent.ACTION_PICK);
		            		intent.setType("*/*");
		        			startActivityForResult(intent,REQUEST_CODE_PICK_TXT);     
	        			}
	        		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) {
	        			}
	        		}).create().show();
        		} else {
        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您还没有开通超级加粉功能，开通后才能操作！");
        		}
        	} 
   	    });
   	 	//删除粉丝
   	 	btn_userzwtj_scfs=(Button)findViewById(R.id.btn_userzwtj_scfs);
   	    btn_userzwtj_scfs.setVisibility(View.GONE);
		btn_userzwtj_scfs.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) { 
        		//删除数据
        		if (c_tmp_cur_isfalg != 0) {
        			new AlertDialog.Builder(UserZWTJ.this).setTitle(R.string.hello).setMessage("确认要删除手机通讯录中之前导入的粉丝手机联系人吗？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
            			public void onClick(DialogInterface dialog, int which) {
            				load_Thread(4);
            			}
            		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int which) {
            			}
            		}).create().show();	        		
	        	} else {
        			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您还没有开通超级加粉功能，开通后才能操作！");
        		}
        	} 
   	    });
   	 	//说明
	    btn_userzwtj_sm=(Button)findViewById(R.id.btn_userzwtj_sm);	    
	    btn_userzwtj_sm.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		//微信超级加粉说明
        		String c_tmp_wyx_url = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m.length() == 0 ? 
						((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m
						: ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
        		callopenweb(c_tmp_wyx_url
    					+ ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_help_cjjfsm
    					+ "?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"&c_fs=2&c_xsnr=1",0,0,"","","",0);
        	} 
   	    });
	    //查看微信超级加粉操作说明
	    Button btn_userzwtj_smcjjf=(Button)findViewById(R.id.btn_userzwtj_smcjjf);
	    btn_userzwtj_smcjjf.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		String c_tmp_wyx_url = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m.length() == 0 ? 
						((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m
						: ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
        		callopenweb(c_tmp_wyx_url
       					+ ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_help_cjjf
       					+ "?c_lm="+getResources().getString(R.string.name_lm)+"&c_ktjf="+c_tmp_cur_isfalg+"&user="+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"&c_xsjg=0",0,0,"","","",0);
        	} 
   	    });
	    txt_userzwtj_drhint=(TextView)findViewById(R.id.txt_userzwtj_drhint);
   	    txt_userzwtj_drhint.setText("每天可以导"+((pubapplication) this.getApplication()).c_cur_jf_drcs+"次，当天如果导完了第二天可继续导"+((pubapplication) this.getApplication()).c_cur_jf_drcs+"次，如果某地区没有用户可以反馈给我们，立即反馈>>");
   	    txt_userzwtj_drhint.setVisibility(View.GONE);
   	    txt_userzwtj_drhint.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		String c_tmp_area=btn_userzwtj_areaname.getText().toString(),c_tmp_hint="";
        		if (c_tmp_area.equalsIgnoreCase(getResources().getString(R.string.txt_hz_qg))) {
        			c_tmp_hint="";
        		} else {
        			c_tmp_hint="目前没有("+c_tmp_area+")地区的用户，请尽快更新处理一下，谢谢！";
        		}
        		Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(UserZWTJ.this,UserYjfk.class);//显示意见反馈
				bundle.putString("c_go_txt",c_tmp_hint);
		        bundle.putInt("c_go_lm",0);
		        bundle.putString("c_go_url","");
		        intent.putExtras(bundle);
		    	startActivity(intent);
        	} 
   	    });
   	    SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory() + File.separator + "wyx_android_tmpPhoto.jpg";
	    if (((pubapplication) this.getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("-1")) {		    	
	    	load_Thread(2);
	    } else {
	    	readuserzwtjdatatoxml("",true);
	    }  	    
   	 	//判断导入到的群组是否存在
   	    chklxrgroups();   	    
   	    ((pubapplication) this.getApplication()).readuserdatedrdata();
   	    tmp_cur_db = ((pubapplication) this.getApplication()).pub_mOpenHelper.getWritableDatabase();
   	    btn_userzwtj_drfs.setText("批量加粉("+((pubapplication) this.getApplication()).c_cur_jfdr_num+")\n导入用户到微信通讯录");
	}
	private void updatedatedrdata() {
		//判断是否已经存在
		String sql = "SELECT iDRNum FROM wyx_userdatedr where clb='1' and cUid='"+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"' "
        		+"and cDate='"+((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1)+"' limit 1";
		myCursor_read = tmp_cur_db.rawQuery(sql, null);
        if(myCursor_read.moveToFirst()) {
        	sql= "UPDATE wyx_userdatedr set iDRNum=iDRNum+1 where clb='1' and cUid='"+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"' "
    	    		+"and cDate='"+((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1)+"'";
        	try {
        		tmp_cur_db.execSQL(sql);
        	} catch (SQLException e) {}
        } else {
        	sql= "insert into wyx_userdatedr (clb,cUid,cMob,cDate,iDRNum,cRemark) values('1','"+((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user+"','','"
        			+((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1)+"',1,'');";
        	try {
        		tmp_cur_db.execSQL(sql);
        	} catch (SQLException e) {}
        }
        myCursor_read.close();
	}
	private void chklxrgroups() {//加粉
   	    boolean c_isgroups=false;
   	    try {
   	    final Cursor cursor = getContentResolver().query(
   	   	     Groups.CONTENT_URI, null, null, null, null);
   	    	if (cursor.moveToFirst()) {
   	    	 do {
   	    		 int c_groupid = cursor.getInt(cursor
   	    			.getColumnIndex(Groups._ID));
   	    		 if (((pubapplication) this.getApplication()).app_groupId==c_groupid) {
   	    			 c_isgroups=true;
   	    		 }
   	    	   } while (cursor.moveToNext());
   	    	}
   	    	cursor.close();
   	    	if (!c_isgroups) {
   	    		ContentValues values = new ContentValues();
   	    		values.put(Groups._ID,((pubapplication) this.getApplication()).app_groupId);
   	    		values.put(Groups.TITLE,getResources().getString(R.string.app_name));
   	    		getContentResolver().insert(Groups.CONTENT_URI, values);
   	    		values.clear();
   	    	}
   	    }catch (Exception e) {
   	    	((pubapplication) this.getApplication()).app_groupId=0;
   	    }
	}
	private void readmaploc() {
		String c_tmp_lat=c_tmp_cur_lat.length()>0?c_tmp_cur_lat:"0";
		String c_tmp_lng=c_tmp_cur_lng.length()>0?c_tmp_cur_lng:"0";
		Intent intent = new Intent(); 
        intent.setClass(UserZWTJ.this,maploc.class);
        Bundle bundle = new Bundle();
		bundle.putString("c_areano","");
		bundle.putString("c_areaname","");  			
        bundle.putDouble("c_lat",Float.parseFloat(c_tmp_lat));	
		bundle.putDouble("c_lng",Float.parseFloat(c_tmp_lng));	
		intent.putExtras(bundle);
		startActivityForResult(intent,RETURN_MAP_DW_CODE);  
	}
	/**
	 * 打开网页
	 * 
	 */
	private void callopenweb(String c_url,int c_real_w,int c_share,String c_share_url,String c_share_name,String c_share_text,int c_lm) {
		boolean net=((pubapplication) this.getApplication()).isNetworkAvailable();
		if (net == true) {
			Intent intent = new Intent(); 		
    		intent.setClass(UserZWTJ.this,webmain.class);	
    		Bundle bundle = new Bundle();	 
    		bundle.putInt("c_zoom", c_real_w);
    		bundle.putInt("c_share", c_share);//是否需要分享和分享类别
    		bundle.putString("c_cur_url", c_url);
    		bundle.putString("c_share_url", c_share_url);
    		bundle.putString("c_share_name", c_share_name);
    		bundle.putString("c_share_text", c_share_text);
    		intent.putExtras(bundle);
            startActivity(intent);
		} else {
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}		
	}
	private void callopenwebtwo(String c_url) {//带分享的
		boolean net=((pubapplication) this.getApplication()).isNetworkAvailable();
		if (net == true) {
			Intent intent = new Intent(); 		
    		intent.setClass(UserZWTJ.this,coopwebmain.class);	
    		Bundle bundle = new Bundle();	 
    		bundle.putString("c_cur_url", c_url);
    		bundle.putString("c_cur_user", "");//用户ID
    		bundle.putString("c_cur_username", "");//用户姓名
    		bundle.putString("c_cur_userpic", "");//用户头像  			
    		bundle.putString("c_cur_usersex", "");//用户性别
    		bundle.putString("c_cur_area", "");//用户地区
    		bundle.putString("c_cur_areaname", "");//用户地区名
    		bundle.putString("c_cur_wzgrade", "0");//加好友级别
    		bundle.putInt("c_share", 1);//是否需要分享
    		bundle.putString("c_share_pic",((pubapplication) this.getApplication()).c_pub_cur_pic);//分享图片
    		bundle.putInt("c_share_sort", 0);
    		bundle.putInt("c_share_ms", 0);
    		intent.putExtras(bundle);
            startActivity(intent);
		} else {
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}		
	}
	private void savewebdata() { 	
        if (c_cur_upload_pic.length()!=0||tmp_jf_bitmap!=null) {
        	c_cur_web_pic = ((pubapplication) this.getApplication()).uploadPicFile_b(((pubapplication) this.getApplication()).c_pub_cur_user,"",2,tmp_jf_bitmap,c_cur_upload_pic,"","",200,200,100,1,9,"");
        }
        if (c_cur_upload_qunpic.length()!=0||tmp_jq_bitmap!=null) {
        	c_cur_web_qunpic = ((pubapplication) this.getApplication()).uploadPicFile_b(((pubapplication) this.getApplication()).c_pub_cur_user,"",2,tmp_jq_bitmap,c_cur_upload_qunpic,"","",200,200,100,1,10,"");
        }	
        //保存用户配置信息        
        saveuserinfodata();
     }    
	private void saveuserinfodata() { 	
		String c_tmp_http_url = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain.length()==0?
				((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m:((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain;
		String tmp_ac=MD5.lowMD5("SAVE_SALT_PLACEHOLDER"+((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
		String tmp_m=c_tmp_cur_ismode == 1 ? "2":"1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb","21");
		params.put("c_mode",tmp_m);
		params.put("c_uid",((pubapplication) this.getApplication()).c_pub_cur_user);
		params.put("c_username",((pubapplication) this.getApplication()).c_pub_cur_name);
		params.put("c_userpic",((pubapplication) this.getApplication()).c_pub_cur_pic);
		params.put("c_usersex",((pubapplication) this.getApplication()).c_pub_cur_sex);
		params.put("c_text",txt_userzwtj_tjtext.getText().toString());
		params.put("c_pic",c_cur_web_pic);
		params.put("c_qunpic",c_cur_web_qunpic);
		params.put("c_mob",txt_userzwtj_mob.getText().toString());
		params.put("c_f",c_tmp_set_flag+"");
		params.put("c_classno","");
		params.put("c_classname",txt_userzwtj_class.getText().toString());
		if (!chk_userzwtj_glaglng.isChecked()) {
			c_tmp_cur_lat="-0";
			c_tmp_cur_lng="-0";
		}
		params.put("c_glat",c_tmp_cur_lat);
		params.put("c_glng",c_tmp_cur_lng);
		params.put("c_ac",tmp_ac);
		params.put("c_acdate",((pubapplication) this.getApplication()).GetNowDate(1));
		String return_text = pubfunc.sendPostRequest(c_tmp_http_url+((pubapplication) UserZWTJ.this.getApplication()).c_save_pubdata_m_url,params,"utf-8",6);
		if (return_text.equalsIgnoreCase("http_error_400")) {
        	((pubapplication) UserZWTJ.this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
        	return;
        }			
		if (return_text.equalsIgnoreCase("1")) {
			((pubapplication) this.getApplication()).c_tmp_jfval_grpic=c_cur_web_pic;
			((pubapplication) this.getApplication()).c_tmp_jfval_qunpic=c_cur_web_qunpic;
			((pubapplication) this.getApplication()).c_tmp_jfval_text=txt_userzwtj_tjtext.getText().toString();
			((pubapplication) this.getApplication()).c_tmp_jfval_classno="";
			((pubapplication) this.getApplication()).c_tmp_jfval_classname=txt_userzwtj_class.getText().toString();
			if (!chk_userzwtj_glaglng.isChecked()) {
				((pubapplication) this.getApplication()).c_tmp_jfval_glat="";
				((pubapplication) this.getApplication()).c_tmp_jfval_glng="";
			} else {
				((pubapplication) this.getApplication()).c_tmp_jfval_glat=c_tmp_cur_lat;
				((pubapplication) this.getApplication()).c_tmp_jfval_glng=c_tmp_cur_lng;
			}
			((pubapplication) this.getApplication()).c_tmp_jfval_mob=txt_userzwtj_mob.getText().toString();
			if (c_tmp_cur_isfalg==0) {		//购买				
				Intent intent = new Intent();
				intent.setClass(UserZWTJ.this, UserAdDZ.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_lb",4);
				bundle.putString("c_go_grade","0");
				bundle.putString("c_go_price",((pubapplication) UserZWTJ.this.getApplication()).c_cur_hyfy_cjjf);
				bundle.putString("c_go_num","");
				bundle.putString("c_go_type","");
				bundle.putString("c_go_title","");
				bundle.putString("c_go_text","");
				intent.putExtras(bundle);
				startActivity(intent);
				this.closepub();
			} else {
				((pubapplication) this.getApplication()).showpubToast("保存成功！");	
				setResult(RESULT_OK);
				this.closepub();
			}	
		} else {
			((pubapplication) this.getApplication()).showpubToast("对不起，保存失败！");
		}
	} 
	//读取数据
	public boolean readuserzwtjdatatoxml(String c_get_userxml,boolean isreadnet) {
		boolean tmp_load_i=true;
		if (!isreadnet) {
			tmp_load_i=((pubapplication) UserZWTJ.this.getApplication()).readuserzwtjdatatoxml(c_get_userxml);			
		}
		if (tmp_load_i) {
			c_cur_web_pic=((pubapplication) this.getApplication()).c_tmp_jfval_grpic;
			if (c_cur_web_pic.length()>0) {
				ImageManager2.from(UserZWTJ.this).displayImage(imt_userzwtj_camera, c_cur_web_pic, R.drawable.loading,60,60,0,1);
			}
			c_cur_web_qunpic=((pubapplication) this.getApplication()).c_tmp_jfval_qunpic;
			if (c_cur_web_qunpic.length()>0) {
				ImageManager2.from(UserZWTJ.this).displayImage(imt_userzwtj_quncamera, c_cur_web_qunpic, R.drawable.loading,60,60,0,1);
			}
			txt_userzwtj_tjtext.setText(((pubapplication) this.getApplication()).c_tmp_jfval_text);
			if (((pubapplication) UserZWTJ.this.getApplication()).c_tmp_jfval_mob.length()>0) {
				txt_userzwtj_mob.setText(((pubapplication) this.getApplication()).c_tmp_jfval_mob);
			}			
			c_tmp_cur_ismode=1;	
			c_tmp_cur_isfalg=Integer.valueOf(((pubapplication) this.getApplication()).c_tmp_jfval_flag);
			if (c_tmp_cur_ismode==1&&c_tmp_cur_isfalg==0) {
				btn_userzwtj_kt.setVisibility(View.VISIBLE);
			}
			if (((pubapplication) this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("2")) {
				btn_userzwtj_kt.setVisibility(View.GONE);
			}
			if (c_tmp_cur_isfalg != 0) {
				lay_userzwtj_flag.setVisibility(View.VISIBLE);
				btn_userzwtj_sm.setVisibility(View.VISIBLE);
				lay_userzwtj_drfs.setVisibility(View.VISIBLE);
				btn_userzwtj_scfs.setVisibility(View.VISIBLE);
				if(((pubapplication) this.getApplication()).c_cur_jf_drfs.equalsIgnoreCase("0")) {
			    	txt_userzwtj_drhint.setVisibility(View.GONE);
			    } else {
			    	txt_userzwtj_drhint.setVisibility(View.VISIBLE);
			    }
				if (c_tmp_cur_isfalg==1) {//公开
	    			rdo_userzwtj_a.setChecked(true);
					rdo_userzwtj_b.setChecked(false);
	    		} else {
	    			rdo_userzwtj_a.setChecked(false);
	    			rdo_userzwtj_b.setChecked(true);
	    		}
				btn_userzwtj_drfs.setBackgroundResource(R.drawable.btn_selector_c01);
				btn_userzwtj_scfs.setBackgroundResource(R.drawable.btn_selector_c01);
				txt_userzwtj_hint.setText("注：您已开通超级加粉功能，请查看上面的“加粉操作说明”开使您的超级加粉之路吧(请不要太频繁进行导入，否则可能微信会进行限制)。");
			} else {
				lay_userzwtj_flag.setVisibility(View.GONE);
				txt_userzwtj_zwtjhint.setText("加粉设置");
				btn_userzwtj_sm.setVisibility(View.GONE);
				btn_userzwtj_scfs.setVisibility(View.GONE);
				txt_userzwtj_drhint.setVisibility(View.GONE);
				btn_userzwtj_drfs.setBackgroundResource(R.drawable.btn_selector_c12);
				btn_userzwtj_scfs.setBackgroundResource(R.drawable.btn_selector_c12);
				txt_userzwtj_hint.setText("注：您还没有开通超级加粉功能(如果您已充值开通提示还未开通，可退出app再登录进来看一下)，开通微信超级加粉收费"+((pubapplication) this.getApplication()).c_cur_hyfy_cjjf+"元，一次缴费永久使用，24小时加粉爽翻天，还有推广佣金赚不停。");
			}
			if (((pubapplication) this.getApplication()).c_tmp_jfval_glat.length()>1
					&&((pubapplication) this.getApplication()).c_tmp_jfval_glng.length()>1) {
				c_tmp_cur_lat=((pubapplication) this.getApplication()).c_tmp_jfval_glat;
		        c_tmp_cur_lng=((pubapplication) this.getApplication()).c_tmp_jfval_glng;	
				img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
				chk_userzwtj_glaglng.setChecked(true);
			}
			txt_userzwtj_class.setText(((pubapplication) this.getApplication()).c_tmp_jfval_classname);			
    	} else {
    		((pubapplication) UserZWTJ.this.getApplication()).showpubToast("网络异常，您的自我推荐信息读取失败，稍后再试！");
    	}
		return tmp_load_i;
	}
	/* 读取后台地区手机用户 */
	public String readwebuserzwtjmoblist(String c_lb,String c_my_uid,String c_areano,String c_areaname,int c_retry) {
		String return_text = "",c_tmp_w="";
		try {		
			String c_tmp_fs="1",c_tmp_num="20";
			String c_tmp_http_url = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain.length()==0?
					((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m:((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain;
			Map<String, String> params = new HashMap<String, String>();
			String tmp_ac,tmp_ac2;	
			params.put("c_lb",c_lb);
			params.put("c_uid",c_my_uid);
			params.put("c_areano",c_areano);
			params.put("c_areaname",c_areaname);			
			if (((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")) {
				c_tmp_num="40";
			}
			params.put("i_num",c_tmp_num);
			if (chk_userzwtj_glws.isChecked()) {//过滤加粉
				c_tmp_w="1";
			}
			params.put("c_w", c_tmp_w);
			if (chk_userzwtj_sjcs.isChecked()) {
				c_tmp_fs="0";
			}
			params.put("c_fs",c_tmp_fs);	
			tmp_ac=MD5.lowMD5("PUBDATA_SALT_PLACEHOLDER"+((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
			params.put("c_ac",tmp_ac);
			params.put("c_acdate",((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
			tmp_ac2=MD5.lowMD5("PLJF_SALT_PLACEHOLDER"+c_lb+c_my_uid+c_tmp_num);
			params.put("c_ac2",tmp_ac2);
			if (c_retry==0) {//第一次
				params.put("rnd",""+Math.random());
			}
			String c_tmp_back = pubfunc.sendPostRequest(c_tmp_http_url+((pubapplication) UserZWTJ.this.getApplication()).c_read_pubxml_url,params,"utf-8",6);
			if (!c_tmp_back.equalsIgnoreCase("http_error_400")) {
			    return_text = c_tmp_back;
			}
		} catch (Exception e) { }
		return return_text;
	}
	
	public boolean readuserzwtjmobdatatoxml(String c_get_userxml,int c_tmp_gps) {		
		double c_tmp_count=0,c_tmp_step=0,c_tmp_bj=0;
		int iSno = 1;
		if (c_tmp_gps==0)	{
			c_tmp_addnum=0;//添加用户数量
		}
		try {
			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
	        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			InputStream iostr = new ByteArrayInputStream(c_get_userxml.getBytes());
			Document doc = dombuilder.parse(iostr);
            Element root = doc.getDocumentElement();
			NodeList nl_page = root.getElementsByTagName("date_count");
            Element e_page = null;
            String tmp_c_pageallnum = "";
            e_page = (Element) nl_page.item(0);
            tmp_c_pageallnum = e_page.getFirstChild().getNodeValue();
            if (!tmp_c_pageallnum.equalsIgnoreCase("0")) {
				c_tmp_count=Float.valueOf(tmp_c_pageallnum);
				c_tmp_step=100.0/c_tmp_count;
				NodeList nl_record = root.getElementsByTagName("lists");
                if (nl_record.getLength() > 0) {//读取好友列表
					String c_tmp_username,c_tmp_mob,c_tmp_uid;
					Element e_record;
					NodeList nl_field;					
					SQLiteDatabase tmp_cur_db=((pubapplication) this.getApplication()).pub_mOpenHelper.getWritableDatabase();
					String sql;				
					Cursor myCursor;
					boolean c_tmp_i;					
                    for (int loop = 0; loop < nl_record.getLength(); loop++) {			
                        iSno = loop + 1;						
						c_tmp_bj = iSno * c_tmp_step;
                        loadprogressshow_round.setProgress((int)c_tmp_bj);  
                        e_record = (Element) nl_record.item(loop);
                        nl_field = e_record.getElementsByTagName("c_uid");
                        c_tmp_uid = nl_field.item(0).getFirstChild().getNodeValue();
                        nl_field = e_record.getElementsByTagName("c_username");
                        c_tmp_username = nl_field.item(0).getFirstChild().getNodeValue();
                        nl_field = e_record.getElementsByTagName("c_mob");
                        c_tmp_mob = nl_field.item(0).getFirstChild().getNodeValue();
                        //判断是否已经存在
						sql = "SELECT cMob FROM wyx_jfmobuser where clb='1' and cMob=? limit 1";
						myCursor = tmp_cur_db.rawQuery(sql, new String[] {c_tmp_mob});
						c_tmp_i=false;
						if(myCursor.moveToFirst()) {
							c_tmp_i=true;
						}
						if (!c_tmp_i) {
							c_tmp_i=((pubapplication) UserZWTJ.this.getApplication()).insertmobtxl(c_tmp_username,c_tmp_mob,"",
									getResources().getString(R.string.app_name),"","",
									""+((pubapplication) this.getApplication()).app_groupId);
							//添加成功了则插入到数据库中
							if (c_tmp_i) {
								c_tmp_addnum++;
								sql= "insert into wyx_jfmobuser (clb,cUid,cMob,cDate,cRemark) values('1',?,?,?,'');";
					        	try {
					        		tmp_cur_db.execSQL(sql, new Object[] {c_tmp_uid, c_tmp_mob,
					        				((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(2)});
					        	} catch (SQLException e) {}
							}
						}
						myCursor.close();
                    }
                }
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("网络异常，读取粉丝用户失败，稍后再试！"+e.getMessage());
			return false;
		}
	}
	private void startTakeaPicture() {
		Intent intent_upload = new Intent(Intent.ACTION_PICK);
		intent_upload.setType("image/*");//选择图片
		startActivityForResult(intent_upload,RETURN_PIC_CODE);
	}
	//删除通讯录记录
	private void dellocmoblxs() {
		c_tmp_delnum=0;	
		SQLiteDatabase tmp_cur_db=((pubapplication) this.getApplication()).pub_mOpenHelper.getWritableDatabase();
		final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		Cursor cur = null;
		final ContentResolver cr = this.getContentResolver();
		cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			String c_tmp_id = cur.getString(cur.getColumnIndex(Contacts._ID));// 获取id
		 	String c_tmp_name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));// 获取显示名称
		 	String c_tmp_num = "";
		 	int isphone=cur.getInt(cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
			if (isphone>0) {
				final Cursor pp = getContentResolver().query(
						CommonDataKinds.Phone.CONTENT_URI, null,
						CommonDataKinds.Phone.CONTACT_ID + " =" + c_tmp_id,
						null, null);
				if (pp.moveToFirst()) {
	                do {
	                    c_tmp_num = pp.getString(pp.getColumnIndex(CommonDataKinds.Phone.NUMBER));
	                } while (pp.moveToNext());
	            }
	            pp.close();
			}
			if (c_tmp_num.length()>0) {
				String sql = "SELECT cMob FROM wyx_jfmobuser where clb='1' and cMob=? limit 1";
				final Cursor myCursor = tmp_cur_db.rawQuery(sql, new String[] {c_tmp_num});
				if(myCursor.moveToFirst()) {
					operationList.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI).
				    	withSelection(RawContacts.CONTACT_ID + "=" + c_tmp_id, null)
				    	.build());				
					operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				    	.withSelection(ContactsContract.Data.CONTACT_ID + "=" + c_tmp_id, null)
				    	.build());	
					c_tmp_delnum++;
				}
				myCursor.close();
			}
		} 
		cur.close();
		if (operationList.size()>0) {
			try {
				getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
			} catch (Exception e) { 
				((pubapplication) this.getApplication()).showpubToast("删除失败！");
			}
		}
	}
	private void readclippic() {
		Intent intent = new Intent(); 		
        intent.setClass(UserZWTJ.this,ClipPicture.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_width",400);//宽
		bundle.putInt("c_go_height",400);//高
		bundle.putString("c_go_bs","0");
		bundle.putInt("c_go_where",1);
		intent.putExtras(bundle);			
		startActivityForResult(intent,RETURN_CLIP_CODE);
	}
	private void closepub()  {
		for (int i = 0; i < PublicWay.activityList.size(); i++) {
			if (PublicWay.activityList.get(i) != null) {
				PublicWay.activityList.get(i).finish();
			}
		}
		this.finish();
	}
	/* 请求结果码：处理不同的业务逻辑 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
	        case RETURN_CITY_CODE://返回地区
	        	if (resultCode == RESULT_OK) {                 	  
	        		SharedPreferences sp_city = getSharedPreferences("Text",MODE_PRIVATE);
        			String c_return_name = sp_city.getString("city_name",null);
        			String c_return_info = sp_city.getString("city_info",null);	
        			String c_return_areano=c_return_info.substring(0,c_return_info.indexOf("@$@"));
        			edt_userzwtj_area.setText(c_return_areano);
        			btn_userzwtj_areaname.setText(c_return_name);
        			btn_userzwtj_clear.setVisibility(View.VISIBLE);
        			img_userzwtj_areamore.setVisibility(View.GONE);
	            }
	        	break;	
	        case RETURN_MAP_DW_CODE://获取定位
	        	if (resultCode == RESULT_OK) {                 	  
	        		SharedPreferences sp_dw = getSharedPreferences("LatLngText",MODE_PRIVATE);	
	        		c_tmp_cur_lat = sp_dw.getString("dw_lat",null);
	        		c_tmp_cur_lng = sp_dw.getString("dw_lng",null);	
	        		img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
	        		chk_userzwtj_glaglng.setChecked(true);
	            }
        		break;
	        case RETURN_SELECTTAG_CODE://选取标签
	        	if (resultCode == RESULT_OK) {                 	  
	        		SharedPreferences sp_info = getSharedPreferences("SelectTagText",MODE_PRIVATE);
        			String tagNameFromSelectTag = sp_info.getString("tag_text",null);	
        			txt_userzwtj_class.setText(tagNameFromSelectTag);
	            }
        		break;
	        case RETURN_PHOTO_CODE://拍照后返回
    			if (resultCode == RESULT_OK) {
					try {
						File sd_FP = new File(SD_CARD_TEMP_DIR);
						Uri uri;
						try {
							uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),sd_FP.getAbsolutePath(), null, null));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							uri = null;
						}
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
						int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						String img_path = actualimagecursor.getString(actual_image_column_index);
						if (img_path.indexOf("/mnt") >= 0) {
							img_path = img_path.substring(img_path.indexOf("/mnt") + 4);
						}
						actualimagecursor.close();
	                	picrecycle(1);
	                	((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(img_path, null);
						if (((pubapplication) this.getApplication()).c_pub_cur_main_bitmap != null) {
                    		readclippic();
                    	} else {
                    		((pubapplication) this.getApplication()).showpubToast("图片加载错误!");
                    	} 						
					} catch (Exception e) {}
				}        			
        		break;
	        case RETURN_CLIP_CODE://剪切图片后返回
				if (c_tmp_cur_iswhere==1) {
					imt_userzwtj_camera.setImageBitmap(null);//清空之前的图片
					picrecycle(2);
	            	tmp_jf_bitmap=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.copy(Bitmap.Config.ARGB_8888, false);
	            	picrecycle(1);
            		imt_userzwtj_camera.setImageBitmap(tmp_jf_bitmap);
				} else {
					imt_userzwtj_quncamera.setImageBitmap(null);//清空之前的图片
					picrecycle(3);
					tmp_jq_bitmap=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.copy(Bitmap.Config.ARGB_8888, false);
					picrecycle(1);
					imt_userzwtj_quncamera.setImageBitmap(tmp_jq_bitmap);
				}
        		break;
	        case RETURN_PIC_CODE:
	        	if (resultCode == RESULT_OK) {
		        	Uri uri = data.getData();  
		     		String img_path = ((pubapplication) this.getApplication()).getRealFilePath(uri);    
	            	//发送，显示
	            	picrecycle(1);
	            	((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(img_path, null);
	            	if (((pubapplication) this.getApplication()).c_pub_cur_main_bitmap != null) {
	            		readclippic();
	            	} else {
	            		((pubapplication) this.getApplication()).showpubToast("图片加载错误!");
	            	} 
	        	}
	        	break;
	        case REQUEST_CODE_PICK_TXT:
				if (resultCode == RESULT_OK) {             		
            		c_cmp_drmob_txt ="";
		        	Uri uri = data.getData(); 
		        	c_cmp_drmob_txt = ((pubapplication) this.getApplication()).getRealFilePath(uri);
	                if (c_cmp_drmob_txt != null) {
	                	load_Thread(7);
	                }
				}
				break;
	        case RETURN_PAY_CODE:
	        	if (resultCode == RESULT_OK) {	        		
	        		c_tmp_cur_isfalg=1;
	        		((pubapplication) this.getApplication()).c_tmp_jfval_flag ="1";
	        		btn_userzwtj_kt.setVisibility(View.GONE);
	    			lay_userzwtj_drfs.setVisibility(View.VISIBLE);
				}
	        	break;
        }
    }
    //读取文件夹中某文件
    private boolean getFileContent(String fileName) {
    	boolean readfileisok=false;
    	c_tmp_addnum = 0;    	
    	File file = new File(fileName);
		if (!file.isDirectory()) {		
			if (file.getName().endsWith(".txt")) {	
            	try {
            		InputStream insputstream = new FileInputStream(file);            	
    	            InputStreamReader inputreader = new InputStreamReader(insputstream,"UTF-8");
    	            BufferedReader buffreader = new BufferedReader(inputreader);
    	            String line="",c_tmp_xml="";
    	            int nums=1,i_num=200;
    	            while (( line = buffreader.readLine()) != null) {
    	            	if (line.length()>=11&&line.length()<13) {
    	            		if (i_num>=nums) {
    	            			c_tmp_xml+="<lists><c_uid>0</c_uid><c_username><![CDATA[自已号段"+nums+"]]></c_username><c_mob>"+line+"</c_mob></lists>";
    	            			nums++;
    	            		} else {
    	            			c_tmp_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>"+c_tmp_xml+"<date_count>"+nums+"</date_count><t_count>"+nums+"</t_count></root>";
				        		if (c_tmp_xml.length()>1) {
				        			readfileisok=true;
				        			readuserzwtjmobdatatoxml(c_tmp_xml,1);
				        		}
				        		nums=1;
				        		c_tmp_xml="<lists><c_uid>0</c_uid><c_username><![CDATA[自已号段"+nums+"]]></c_username><c_mob>"+line+"</c_mob></lists>";
				        		nums++;
    	            		}
					    }
    	            }
    	            insputstream.close();
    	            if (nums>1&&c_tmp_xml.length()>1) {
			        	c_tmp_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>"+c_tmp_xml+"<date_count>"+nums+"</date_count><t_count>"+nums+"</t_count></root>";
			        	if (c_tmp_xml.length()>1) {
			        		readfileisok=true;
			        		readuserzwtjmobdatatoxml(c_tmp_xml,1);
			        	}
			        }
	         	} catch (FileNotFoundException e) {
            		((pubapplication) this.getApplication()).showpubToast("导入错误，请检查是否有效的文件，文本文件中手机号必须一个手机一行！");
            	}catch (IOException e) {
            		((pubapplication) this.getApplication()).showpubToast("导入错误，请检查是否有效的文件，文本文件中手机号必须一个手机一行！");
            	}
    		} else {
    			((pubapplication) this.getApplication()).showpubToast("格式错误，请选择正确的文本文件(如：*.txt)！");
    		}
        }
    	if (readfileisok) {
    		if (((pubapplication) this.getApplication()).c_cur_jf_drflag.equalsIgnoreCase("2")) {
    			String tmp_c_file=((pubapplication) this.getApplication()).uploadPicFile_c(((pubapplication) this.getApplication()).c_pub_cur_user,fileName,"","21");
    			if (tmp_c_file.length()==0) {
    				tmp_c_file=((pubapplication) this.getApplication()).uploadPicFile_c(((pubapplication) this.getApplication()).c_pub_cur_user,fileName,"","21");
    			}
    		}
    	}
    	return readfileisok;
	}
	private void chkexiteditdialog() {
		if (c_tmp_cur_ismode == 1) {
			this.closepub();
		} else {
			new AlertDialog.Builder(UserZWTJ.this).setTitle(R.string.hello).setMessage("如果要保存加粉设置请点击右上角的“√”即可；如果不想保存则再次确认离开？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         					
    			public void onClick(DialogInterface dialog, int which) {
    				closepub();
    			}
    		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			} 
    		}).create().show();	
		}	
	}
	//开启线程处理数据
	private void load_Thread(final int tmp_lb) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable() == true) {
			if (tmp_lb==3||tmp_lb==5||tmp_lb==7) {
				loadprobarshowFramelayout.setVisibility(View.VISIBLE);    			
			} else {
				loadshowFramelayout.setVisibility(View.VISIBLE);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					Message msg_req=new Message();
					msg_req.what = tmp_lb;
					Bundle messageBundle = new Bundle();
					switch (tmp_lb) {
						case 1:
							savewebdata();
							break;
						case 2:
							String return_msg=((pubapplication) UserZWTJ.this.getApplication()).readwebuserzwtjata("28",((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
							if (return_msg.length()<1) {
								return_msg=((pubapplication) UserZWTJ.this.getApplication()).readwebuserzwtjata("28",((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
								if (return_msg.length()<1) {
									return_msg=((pubapplication) UserZWTJ.this.getApplication()).readwebuserzwtjata("28",((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
								}
							}
							messageBundle.putString("msg_a", return_msg);
							msg_req.setData(messageBundle);
							break;
						case 3:
							String c_tmp_xml = readwebuserzwtjmoblist("33",((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user,edt_userzwtj_area.getText().toString(),btn_userzwtj_areaname.getText().toString(),0);
							if (c_tmp_xml.length()<1) {
								c_tmp_xml = readwebuserzwtjmoblist("33",((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user,edt_userzwtj_area.getText().toString(),btn_userzwtj_areaname.getText().toString(),1);
							}
							if (c_tmp_xml.length()>1) {
			        			readuserzwtjmobdatatoxml(c_tmp_xml,0);
			        		}
							break;
						case 4:
			        		dellocmoblxs();
		        			break;
						case 5://自选号段
							String tmp_duan=edt_userzwtj_mobduan.getText().toString(),tmp_num=edt_userzwtj_mobnum.getText().toString();
							int randnum;
					        String c_tmp_xml1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>";
							for (int i=1;i<=Integer.valueOf(tmp_num);i++) {					
								randnum = (int)(1000+Math.random()*9999);
					        	c_tmp_xml1+="<lists><c_uid>0</c_uid><c_username><![CDATA[号段"+i+"]]></c_username><c_mob>"+tmp_duan+""+randnum+"</c_mob></lists>";
					        }
			        		c_tmp_xml1 = c_tmp_xml1+"<date_count>"+tmp_num+"</date_count><t_count>"+tmp_num+"</t_count></root>";
			        		if (c_tmp_xml1.length()>1) {					    			
				        		readuserzwtjmobdatatoxml(c_tmp_xml1,0);
				        	}
							break;
						case 7:
							getFileContent(c_cmp_drmob_txt);
							break;
					}
					load_handler.sendMessage(msg_req);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			int serverback_two = msg.what;
			switch (serverback_two) {
				case 1: //保存
					loadshowFramelayout.setVisibility(View.GONE);					
					break;
				case 2: //读取设置
					Bundle bundle=msg.getData();
			   	 	String c_back=bundle.getString("msg_a");
			   	 	readuserzwtjdatatoxml(c_back,false);
			   	 	loadshowFramelayout.setVisibility(View.GONE);
					break;
				case 3: //批量加粉
					if (c_tmp_addnum > 0) {
						((pubapplication) UserZWTJ.this.getApplication()).c_cur_jfdr_num++;
			        	updatedatedrdata();//更新导入数量
			        	btn_userzwtj_drfs.setText("批量加粉("+((pubapplication) UserZWTJ.this.getApplication()).c_cur_jfdr_num+")\n导入用户到微信通讯录");
						((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"导入成功","本次共添加了" + c_tmp_addnum + "个粉丝用户！请先去微信通讯录中去添加用户，添加完成后先删除已经添加过的用户，最好过1个小时后再进行导入。");
					} else {
						((pubapplication) UserZWTJ.this.getApplication()).showpubToast("本次没有搜索到粉丝用户，请稍后再试！");	
					}
					loadprobarshowFramelayout.setVisibility(View.GONE);
					break;
				case 4: //删除粉丝
        			if (c_tmp_delnum>0) {
        				((pubapplication) UserZWTJ.this.getApplication()).showpubToast("本次共删除了"+c_tmp_delnum+"个粉丝用户！");
        				((pubapplication) UserZWTJ.this.getApplication()).showpubToast("本次共删除了"+c_tmp_delnum+"个粉丝用户！");
        			} else {
        				((pubapplication) UserZWTJ.this.getApplication()).showpubToast("本次没有搜索到粉丝用户，请稍后再试！");
        			}
        			loadshowFramelayout.setVisibility(View.GONE);
        			break;
				case 5: //导入自选号段
					if (c_tmp_addnum > 0) {
						((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"导入成功","本次共添加了" + c_tmp_addnum + "个手机段用户！请先去微信通讯录中去添加用户，添加完成后先删除已经添加过的用户，最好过1个小时后再进行导入。");
					} else {
						((pubapplication) UserZWTJ.this.getApplication()).showpubToast("本次没有搜索到手机段用户，请稍后再试！");	
					}
					loadprobarshowFramelayout.setVisibility(View.GONE);
					break;
				case 7: //导入txt文本用户
					c_cmp_drmob_txt = "";
					if (c_tmp_addnum > 0) {						
						((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"导入成功","本次共导入" + c_tmp_addnum + "个手机用户！");
					} else {
						((pubapplication) UserZWTJ.this.getApplication()).showpubToast("可能您选择文本文件有错误或格式不对，没有导入手机用户！");	
					}
					loadprobarshowFramelayout.setVisibility(View.GONE);
					break;
			}
		}
	};
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) { 
		case KeyEvent.KEYCODE_BACK:
			chkexiteditdialog();
			return false; 
		}
		return false;
	}
	private void picrecycle(int tmp_c_lb) {
		switch(tmp_c_lb) {
			case 1:
				if (((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_main_bitmap != null
		            		&&!((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
					((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_main_bitmap.recycle();
					((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_main_bitmap = null;
		            	}		           
				break;
			case 2:
				if (tmp_jf_bitmap != null
			            		&&!tmp_jf_bitmap.isRecycled()) {
						tmp_jf_bitmap.recycle();
						tmp_jf_bitmap = null;
			            	}
				break;
			case 3:
				if (tmp_jq_bitmap != null
				            		&&!tmp_jq_bitmap.isRecycled()) {
							tmp_jq_bitmap.recycle();
							tmp_jq_bitmap = null;
				            	}
				break;
		}
	}
    /** 销毁*/
    @Override
	protected void onDestroy() {
    	picrecycle(1);
    	picrecycle(2);
    	picrecycle(3);
    	System.gc();
		super.onDestroy();
	}
    @Override
	protected void onPause() {
		super.onPause();
	}
    @Override
    protected void onResume() {
    	if (c_tmp_cur_isfalg!=0) {
    		lay_userzwtj_flag.setVisibility(View.VISIBLE);
    		btn_userzwtj_sm.setVisibility(View.VISIBLE);
			btn_userzwtj_scfs.setVisibility(View.VISIBLE);
			if(((pubapplication) this.getApplication()).c_cur_jf_drfs.equalsIgnoreCase("0")) {
		    	txt_userzwtj_drhint.setVisibility(View.GONE);
		    } else {
		    	txt_userzwtj_drhint.setVisibility(View.VISIBLE);
		    }
			btn_userzwtj_drfs.setBackgroundResource(R.drawable.btn_selector_c01);
			btn_userzwtj_scfs.setBackgroundResource(R.drawable.btn_selector_c01);
		} else {
			lay_userzwtj_flag.setVisibility(View.GONE);
			btn_userzwtj_sm.setVisibility(View.GONE);
			btn_userzwtj_scfs.setVisibility(View.GONE);
			txt_userzwtj_drhint.setVisibility(View.GONE);
			btn_userzwtj_drfs.setBackgroundResource(R.drawable.btn_selector_c12);
			btn_userzwtj_scfs.setBackgroundResource(R.drawable.btn_selector_c12);
		}
    	super.onResume();
    }    
}
