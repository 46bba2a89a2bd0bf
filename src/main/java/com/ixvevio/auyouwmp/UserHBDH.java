/*
 * An Android screen where a logged-in user converts part of their cash balance into another
 * balance, picked with a radio group. A text watcher fills the target amount as ten times the
 * typed amount. The confirm button checks the input against the cached cash balance and asks for
 * confirmation. After that, load_Thread runs saveuserhbdhata on a worker thread: it posts the form
 * and, when the reply is "1", updates the balances cached on the pubapplication object and
 * finishes with RESULT_OK. A loading overlay is shown with closeloadshowpar(true) and hidden one
 * second after closeloadshowpar(false).
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UserHBDH extends Activity {
	
	/**
	 * Label of the checked radio button, "积分" until the group changes. The watcher and
	 * saveuserhbdhata both read it, and saveuserhbdhata uses it to pick the c_dbsort code.
	 */
	private String c_tmp_sort_name = "积分";	
	/**
	 * Inflated only in onInit, so closeloadshowpar must not be called before onInit has run.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Request code given to UserAdDZ and matched again in onActivityResult.
	 */
	private final int RETURN_MOBPAY_CODE = 2002;
	EditText txt_userhbdh_dhxj;
	TextView txt_userhbdh_dhjb;
	TextView txt_userhbdh_name;
	TextView txt_userhbdh_kyxj;	
	TextView txt_userhbdh_yyjf;
	
	private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
        	int after) {        
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
        	int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        	// Empty text clears the derived field. Otherwise the text is parsed as a float and
        	// multiplied by 10 under either label, so "200" gives 2000.0.
        	if (s.toString().length() > 0){
    			double n_tmp_count = 0;
        		if (c_tmp_sort_name.equalsIgnoreCase("金币"))
        			n_tmp_count = (float)Float.parseFloat(s.toString())*10;
        		else
        			n_tmp_count = (float)Float.parseFloat(s.toString())*10;
        		// Joining a double to a string keeps the decimal, so the field shows "2000.0", and
        		// that string is later sent as c_dhB.
        		txt_userhbdh_dhjb.setText(""+n_tmp_count);
    		}
			else{
				txt_userhbdh_dhjb.setText("");
			}
        }
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {        
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhbdh);
		pubapplication.getInstance().addActivity(this);
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
             // Both policies are set only above SDK 10. The VM policy kills the process on a
             // leaked SQLite object; the thread policy only logs disk and network access on this
             // thread.
             StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
             StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // An empty current user counts as logged out: the login screen opens and this one finishes
        // without onInit, so the overlay is never created.
        if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
        	Intent intent = new Intent();
        	intent.setClass(UserHBDH.this, UserLogin.class);
        	startActivity(intent);  
        	finish();
        }
        else
        	onInit();
	}
	
	private void onInit(){
		LayoutInflater mInflater = super.getLayoutInflater(); 
		loadshowFramelayout = mInflater.inflate(R.layout.loadshow,null);
		RelativeLayout loadshowLayout =(RelativeLayout)findViewById(R.id.userhbdh_RLayout);
		// -1 is MATCH_PARENT for both width and height, so the overlay covers the whole layout; it
		// starts hidden.
		loadshowLayout.addView(loadshowFramelayout,-1,-1);
		loadshowFramelayout.setVisibility(View.GONE);
		txt_userhbdh_dhxj = (EditText)findViewById(R.id.txt_userhbdh_dhxj);
		txt_userhbdh_dhxj.addTextChangedListener(textWatcher);
		txt_userhbdh_dhjb = (TextView)findViewById(R.id.txt_userhbdh_dhjb);
		txt_userhbdh_name = (TextView)findViewById(R.id.txt_userhbdh_name);
		txt_userhbdh_kyxj = (TextView)findViewById(R.id.txt_userhbdh_kyxj);
		txt_userhbdh_kyxj.setText(((pubapplication)getApplication()).c_pub_userxj_count);
		txt_userhbdh_yyjf = (TextView)findViewById(R.id.txt_userhbdh_yyjf);
		txt_userhbdh_yyjf.setText(((pubapplication)getApplication()).c_pub_userjf_count);
		// The watcher is already attached, so this line sets the derived field to "2000.0", and
		// the next line then resets it to "2000".
		txt_userhbdh_dhxj.setText("200");
		txt_userhbdh_dhjb.setText("2000");
		
        ImageView btn_userhbdh_return = (ImageView)findViewById(R.id.btn_userhbdh_return);
        btn_userhbdh_return.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		chkexiteditdialog();        		
        	}
        });
		
		Button btn_userhbdh_qrdh = (Button)findViewById(R.id.btn_userhbdh_qrdh);
		btn_userhbdh_qrdh.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		if (txt_userhbdh_dhxj.getText().length() == 0){
        			((pubapplication)getApplication()).showpubToast("请先输入要兑换的可用现金！");
        		}
        		else{
    				String c_errinfo = "";
    				String c_dhxj = txt_userhbdh_dhxj.getText().toString();
    				// pubapplication.isNum decides whether the amount is accepted; a rejected
    				// amount gets the integers-only toast.
    				if (!((pubapplication)getApplication()).isNum(c_dhxj)){
    					c_errinfo = "您要兑换现金输入错误！必须是整数。";
    				}
    				if (c_errinfo.length() > 0){
    					((pubapplication)getApplication()).showpubToast(c_errinfo);
    				}
    				else{
    					String c_xjcount = ((pubapplication)getApplication()).c_pub_userxj_count;
    					// Both sides are compared as floats, and the cached balance string is
    					// parsed here. For example, 200 against a cached "150.5" fails and shows
    					// the insufficient-cash toast.
    					if (Float.valueOf(c_dhxj)<=Float.valueOf(c_xjcount)){
    						new AlertDialog.Builder(UserHBDH.this).setTitle(R.string.hello).setMessage("确认定制后将从您的现金上扣除"+c_dhxj+"元作为进行兑换？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
	    	  				    public void onClick(DialogInterface dialog,int whichButton){
	    	  				    	// Passing 1 is the only path that reaches saveuserhbdhata.
	    	  				    	load_Thread(1);
	    	  				    }
    	  				    }).setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
    	  					    public void onClick(DialogInterface dialog, int whichButton){    	  				    	
    	  					    }
    	  				    }).create().show();
    					}
    					else
    						((pubapplication)getApplication()).showpubToast("对不起，您当前的可用现金不足！请先充值后才能兑换，谢谢！");
    				}
        		}        			
      		}
        });
		
		Button btn_userhbdh_xjcz = (Button)findViewById(R.id.btn_userhbdh_xjcz);
		btn_userhbdh_xjcz.setOnClickListener(new OnClickListener(){
		   public void onClick(View v){
			   Intent intent = new Intent();
			   intent.setClass(UserHBDH.this, UserAdDZ.class);
			   Bundle bundle = new Bundle();
			   // Extras read by UserAdDZ, with a fixed price of "200" and empty text fields.
			   bundle.putInt("c_go_lb",0);
			   bundle.putString("c_go_grade","0");
			   bundle.putString("c_go_price","200");
			   bundle.putString("c_go_num","");
			   bundle.putString("c_go_type","");
			   bundle.putString("c_go_title", "");
			   bundle.putString("c_go_text", "");
			   intent.putExtras(bundle);
			   startActivityForResult(intent,RETURN_MOBPAY_CODE); 
		   }
		});

		Button btn_userhbdh_adhelp = (Button)findViewById(R.id.btn_userhbdh_adhelp);
		btn_userhbdh_adhelp.setOnClickListener(new OnClickListener(){
		   public void onClick(View v){
				// An empty main page address falls back to the default domain, and the help path
				// is appended to it.
				String c_cur_url = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if (c_cur_url.length() == 0)
					 c_cur_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
				// The overlay shows while webmain starts and is hidden one second later.
				closeloadshowpar(true);
				Intent intent = new Intent();
    				intent.setClass(UserHBDH.this, webmain.class);
    				Bundle bundle = new Bundle();
    				bundle.putInt("c_zoom", 0);
    				bundle.putInt("c_share", 0);
    				bundle.putString("c_cur_url", c_cur_url+((pubapplication)getApplication()).c_wyx_help_jfsm);
    				bundle.putString("c_share_url","");
    				bundle.putString("c_share_name","");
    				bundle.putString("c_share_text","");
    				intent.putExtras(bundle);
    				startActivity(intent);
    				closeloadshowpar(false);
	    	 	}
		});
		
		RadioGroup dhsort_group = (RadioGroup)findViewById(R.id.rdo_userhbdh_group);
		dhsort_group.setOnCheckedChangeListener(new OnCheckedChangeListener(){ 
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	// Switching kind clears both amount fields; the watcher sees the empty text and
            	// clears the derived field again.
            	RadioButton myRB = (RadioButton)findViewById(group.getCheckedRadioButtonId());
            	c_tmp_sort_name = myRB.getText().toString();
            	txt_userhbdh_name.setText("兑换"+c_tmp_sort_name+"：");
            	txt_userhbdh_dhxj.setText("");
            	txt_userhbdh_dhjb.setText("");
            }				
        });
	}
	
	/**
	 * Runs on the worker thread from load_Thread. c_ac is MD5.lowMD5 of a fixed prefix plus
	 * GetNowDate(1), and c_acdate sends that same date. c_ac2 hashes a prefix, the user and both
	 * amount strings, so the amounts sent must match the ones hashed.
	 */
	private void saveuserhbdhata(){
		String txtCodeTemp = "ixvevio_savepuddata_12"+((pubapplication)getApplication()).GetNowDate(1);
		txtCodeTemp = MD5.lowMD5(txtCodeTemp);// 先用当前日期加密
		String txtCodeTemp_1 = "wyx_12"+((pubapplication)getApplication()).c_pub_cur_user+txt_userhbdh_dhxj.getText().toString()+txt_userhbdh_dhjb.getText().toString();
		String txtCodeTemp_2 = MD5.lowMD5(txtCodeTemp_1);// 然后讲参数加串加密	
		Map<String, String> map = new HashMap<String,String>();
		map.put("c_lb","12");
		map.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
		// "金币" maps to c_dbsort 1; any other label, including the default "积分", maps to 2.
		if (c_tmp_sort_name.equalsIgnoreCase("金币"))
			map.put("c_dbsort", "1");
		else
			map.put("c_dbsort", "2");
		map.put("c_dhA", txt_userhbdh_dhxj.getText().toString());
		map.put("c_dhB", txt_userhbdh_dhjb.getText().toString());
		map.put("c_mob", ((pubapplication)getApplication()).c_pub_cur_mob);
		map.put("c_lm", "2");
		map.put("c_ac2", txtCodeTemp_2);// 编码二次加密参数
		map.put("c_ac", txtCodeTemp);// 编码
		map.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
		String suturl = "";
		boolean c_type = false;
		try {
			suturl = ((pubapplication)getApplication()).c_cur_user_domain;
			if (suturl.length() == 0)
				suturl = ((pubapplication)getApplication()).c_pub_webdomain_m;
			suturl = suturl+((pubapplication)getApplication()).c_save_pubdata_m_url;// 提交数据的地址模块
			// Success only when the reply equals "1", ignoring case. "http_error_400", any other
			// reply, or an exception caught below all leave c_type false.
			String postResult = pubfunc.sendPostRequest(suturl, map, "utf-8",6);
			if (!postResult.equalsIgnoreCase("http_error_400")){					
				if (postResult.equalsIgnoreCase("1")){
					c_type = true;
				}
			}
		} catch (Exception e) {
			// 发生网络异常
		}
		// The cached balances change locally. For example, cash "500", amount "200", derived
		// "2000.0" and points "30" give cash "300.0" and points "2030.0".
		if (c_type == true){
			String c_tmp_xjdh = txt_userhbdh_dhxj.getText().toString();
			String c_tmp_jbdh = txt_userhbdh_dhjb.getText().toString();
			String c_tmp_userxj_count = String.valueOf(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)-Float.valueOf(c_tmp_xjdh));
			((pubapplication)getApplication()).c_pub_userxj_count = c_tmp_userxj_count;
			String c_tmp_userjf_count = String.valueOf(Float.valueOf(((pubapplication)getApplication()).c_pub_userjf_count)+Float.valueOf(c_tmp_jbdh));
			((pubapplication)getApplication()).c_pub_userjf_count = c_tmp_userjf_count;
			((pubapplication)getApplication()).showpubToast(c_tmp_sort_name+"兑换成功！");
			// Tells the caller the exchange went through before this screen closes.
			setResult(Activity.RESULT_OK);
			finish();
		}
		else{
			((pubapplication)getApplication()).showpubToast(c_tmp_sort_name+"兑换失败！请检查您现金输入是否有误！");
		}
	}
	
	private void chkexiteditdialog(){
  	    // The positive button finishes the screen; the negative one only dismisses the dialog.
  	    new AlertDialog.Builder(UserHBDH.this).setTitle(R.string.hello).setMessage("您还没有积分兑换，是否离开页面？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
  	    	public void onClick(DialogInterface dialog,int whichButton){
  				    finish();
  				}
	    }).setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
  					public void onClick(DialogInterface dialog, int whichButton){
  				    }
  				}).create().show();
  	}
	
    /**
     * Shows the overlay on the calling thread, then does the save off the main thread.
     * Looper.prepare gives the worker a Looper before the save, and Looper.loop then keeps that
     * thread processing its queue.
     */
    private void load_Thread(int tmp_lb){
	   	 closeloadshowpar(true);
	   	 new Thread(new Runnable(){
	   		public void run(){
	   	    	Looper.prepare();
	   			Message message = new Message();
	   			message.what = tmp_lb; 
	   			if (message.what == 1)
	   				saveuserhbdhata();
	   			// Sent whatever the save result, so the overlay is always scheduled to hide.
	   			load_handler.sendMessage(message);
	   	 	    Looper.loop();
	   		}
	   	}).start();
	}
    
    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler load_handler = new Handler(){
   	 	@Override
   	 	public void handleMessage(Message msg){
   			if (msg.what == 1){
   				closeloadshowpar(false);
   			}
   	 	}
   	};
       
    private void closeloadshowpar(boolean c_type){        
    	if (c_type == true){
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	}
    	else{
    		// A Handler with no arguments is bound to the calling thread's Looper; the overlay is
    		// hidden 1000 ms later.
    		Handler x = new Handler();   	  
    		x.postDelayed(new Runnable(){
    			public void run(){
    				loadshowFramelayout.setVisibility(View.GONE);
    			}
    	    },1000);
       	}        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from UserAdDZ refreshes the screen. readwebuseraddata is called
		// with "18" and the current user, then the cached cash is shown wrapped in "￥" and "元".
		if ((requestCode == RETURN_MOBPAY_CODE) && (resultCode == Activity.RESULT_OK)) {
			((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
			txt_userhbdh_kyxj.setText("￥"+((pubapplication)getApplication()).c_pub_userxj_count+"元");
		}
        super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chkexiteditdialog();
		}
		return false;
	}
   
	@Override
	protected void onResume() {        
		super.onResume();
		// Analytics sessions are paired: resumed here and paused in onPause.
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
