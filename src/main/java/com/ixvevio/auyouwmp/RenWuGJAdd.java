/*
 * Lets a logged-in user submit a piece of work for a task: a required text plus up to three
 * pictures, sent to a web endpoint with the task id, publisher and price passed in the starting
 * Intent. Each picture slot opens AlbumSelPhoto, and the choice comes back through the static list
 * Bimp.tempSelectBitmap, which onRestart reads for the slot stored in c_cur_up_lb. Picture slots
 * are revealed in order, so filling slot 1 shows slot 2 and filling slot 2 shows slot 3. Saving
 * runs on a worker thread that uploads each chosen picture, posts the form, and then messages
 * load_handler to hide the loading overlay.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.auyouwmp.photo.activity.AlbumSelPhoto;
import com.ixvevio.auyouwmp.photo.util.Bimp;
import com.ixvevio.auyouwmp.photo.util.ImageItem;
import com.ixvevio.auyouwmp.photo.util.PublicWay;
import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

public class RenWuGJAdd extends Activity {
	//= =====自定义控件===========================================
	private View loadshowFramelayout=null;//数据加载锁
	private ImageView imt_renwugjadd_camera;//取相片
	private ImageView imt_renwugjadd_camera2;//取相片
	private ImageView imt_renwugjadd_camera3;//取相片
	private LinearLayout lay_renwugjadd_pic2;
	private LinearLayout lay_renwugjadd_pic3;
	//文本编辑
	private EditText txt_renwugjadd_gjtext;
	/**
	 * ImageItem last chosen for each slot, kept so reopening the picker can start with that slot's
	 * current picture.
	 */
	ImageItem c_tmp_ImageItem_rw1;
	ImageItem c_tmp_ImageItem_rw2;
	ImageItem c_tmp_ImageItem_rw3;
	//=====系统使用======================================          
	private final int RETURN_PHOTO_CODE = 1005;
	private final int RETURN_LOCPIC_CODE = 1006;
	private final int RETURN_LOCPIC_CODE_MORE = 1007;
	private String SD_CARD_TEMP_DIR;
	//=====自定义变量=========================================	
	private String c_cur_rw_id="";//当前任务编号
	private String c_cur_rw_user="";//当前任务发布者用户号
	private String c_cur_rw_price="0";//当前任务赏金
	/**
	 * Slot (1 to 3) the picker was last opened for; onRestart and onActivityResult use it to
	 * decide which path and thumbnail to update.
	 */
	private int c_cur_up_lb=1;
	/**
	 * Each slot has a pair: the local path set when a picture is chosen, and the web address
	 * filled in by saverwgjdata after upload; an empty local path means the slot is unused.
	 */
	private String c_cur_loc_uprwpic="";//上传图片本地地址
	private String c_cur_web_uprwpic="";//上传图片网址
	private String c_cur_loc_uprwpic2="";//上传图片本地地址2
	private String c_cur_web_uprwpic2="";//上传图片网址2
	private String c_cur_loc_uprwpic3="";//上传图片本地地址3
	private String c_cur_web_uprwpic3="";//上传图片网址3
	/**
	 * Passed to AlbumSelPhoto as "c_num"; it stays 1 here.
	 */
	private int cur_pic_sel_num=1;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renwugjadd);	
        pubapplication.getInstance().addActivity(this);
        // On API level 11 and up, main-thread disk and network access is only logged, but a leaked
        // SQLite object kills the process because of penaltyDeath.
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
	        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	        .detectDiskReads()
	        .detectDiskWrites()
	        .detectNetwork()
	        .penaltyLog()
	        .build());
	        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	        .detectLeakedSqlLiteObjects()
	        .penaltyLog()
	        .penaltyDeath()
	        .build());
        }
        // With no current user, the screen hands over to UserLogin and closes itself.
        if (((pubapplication)getApplication()).c_pub_cur_user.length()==0)
        {//用户未登录   
			Intent intent = new Intent(); 
			intent.setClass(RenWuGJAdd.this, UserLogin.class);
			startActivity(intent);
			finish();//结束程序     
        }else
        {//用户已登陆  	
			Bundle extras = getIntent().getExtras(); 
			c_cur_rw_id=extras.getString("c_go_rwid");
			c_cur_rw_user=extras.getString("c_go_user");
			c_cur_rw_price=extras.getString("c_go_price");
			// All three extras must be non-empty before any submission is attempted.
			if (c_cur_rw_id.length()==0||c_cur_rw_user.length()==0||c_cur_rw_price.length()==0)
			{
				((pubapplication)getApplication()).showpubToast("参数错误，无法提交稿件！");
				finish();//结束程序 
			}
			onInit();//系统初始化			
			// The picker list is static, so it is cleared here to keep a selection made on another
			// screen out of slot 1.
			Bimp.tempSelectBitmap.clear();
			Bimp.max = 0;	
		}
    }
	private Handler load_handler = new Handler() {//线程处理
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After a failed upload two messages arrive, 9 from saverwgjdata and then 1 from
            // load_Thread, and each one schedules hiding the overlay.
            switch (msg.what) {
                case 1://数据保存完毕执行          	
                    closeloadshowpar(false);
                    break;   
                case 9://句柄提示！
                	((pubapplication) getApplication()).showpubToast("作务截图上传失败！请稍等再试。");
                	closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        };
    };
    //数据保存
    private void saverwgjdata(){    
    	// Each used slot is uploaded at most twice; an empty return counts as failure, and a
    	// second failure sends message 9 and returns before the form is posted, so later slots are
    	// never uploaded.
    	if (c_cur_loc_uprwpic.length()!=0)
    	{//上传图片不为空
    			c_cur_web_uprwpic=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
    					1,null,c_cur_loc_uprwpic,"","",600,600,75,1,7,"");
    			if (c_cur_web_uprwpic.length()==0)
    			{//再传一次！
    				c_cur_web_uprwpic=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
    						1,null,c_cur_loc_uprwpic,"","",600,600,75,1,7,"");
    				if (c_cur_web_uprwpic.length()==0)
    				{
    					//===发送异步消息====================
    		        	Message m=new Message();
    					m.what = 9;
    					load_handler.sendMessage(m);
    					return;
    				}
    			}          		
    	}
    	if (c_cur_loc_uprwpic2.length()!=0)
    	{//上传图片不为空
			c_cur_web_uprwpic2=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
					1,null,c_cur_loc_uprwpic2,"","",600,600,75,1,7,"");
			if (c_cur_web_uprwpic2.length()==0)
			{//再传一次！
				c_cur_web_uprwpic2=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
						1,null,c_cur_loc_uprwpic2,"","",600,600,75,1,7,"");
				if (c_cur_web_uprwpic2.length()==0)
				{
					//===发送异步消息====================
		        	Message m=new Message();
					m.what = 9;
					load_handler.sendMessage(m);
					return;
				}
			}  
    	}
    	if (c_cur_loc_uprwpic3.length()!=0)
    	{//上传图片不为空
			c_cur_web_uprwpic3=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
					1,null,c_cur_loc_uprwpic3,"","",600,600,75,1,7,"");
			if (c_cur_web_uprwpic3.length()==0)
			{//再传一次！
				c_cur_web_uprwpic3=   ((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user,"",
						1,null,c_cur_loc_uprwpic3,"","",600,600,75,1,7,"");
				if (c_cur_web_uprwpic3.length()==0)
				{
					//===发送异步消息====================
		        	Message m=new Message();
					m.what = 9;
					load_handler.sendMessage(m);
					return;
				}
			}  
    	}     	
		//====调用过程开始====================================================
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
	       	closeStrictMode();
        }
        boolean c_tmp_newid=false;
        // The check code is the lowercase MD5 of "ixvevio_savepuddata_15" followed by
        // GetNowDate(1); c_acdate sends that date again from a separate GetNowDate(1) call.
        String faccode = "ixvevio_savepuddata_"+"15"+((pubapplication)getApplication()).GetNowDate(1);
		String code=MD5.lowMD5(faccode);
		// Second check code ties the submission to the task and both users, e.g. task "12",
		// publisher "u1" and user "u2" hash the text "rwgjtj_12u1u2".
		String faccode2 = "rwgjtj_"+c_cur_rw_id+c_cur_rw_user+((pubapplication)getApplication()).c_pub_cur_user;
		String code2=MD5.lowMD5(faccode2);
		java.util.Map<String,String> params = new java.util.HashMap<String,String>();
			params.put("c_lb", "15");//后台出库类别
			params.put("c_rwid", c_cur_rw_id);//任务编号
			params.put("c_rwuserno", c_cur_rw_user);//任务发布者用户号
			params.put("c_userno",((pubapplication)getApplication()).c_pub_cur_user);//校验后用户号
			params.put("c_username",((pubapplication)getApplication()).c_pub_cur_name);//校验后用户名
			params.put("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);//校验后用户头像
			params.put("c_usersex",((pubapplication)getApplication()).c_pub_cur_sex);//校验后用户性别
			// Unused slots send an empty string, because their web address was never set.
			params.put("c_rwpic",c_cur_web_uprwpic);
			params.put("c_rwpic2",c_cur_web_uprwpic2);
			params.put("c_rwpic3",c_cur_web_uprwpic3);
			params.put("c_rwtext",txt_renwugjadd_gjtext.getText().toString());
			params.put("c_price",c_cur_rw_price);//任务赏金
			params.put("c_ac",code);//校验码	 	        
			params.put("c_ac2",code2);
			params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
    	String c_save_result="";
    	try {
	    		// The hdshow domain is preferred; the main web domain is the fallback when it is
	    		// empty, and the save path is appended to whichever is chosen.
	    		String c_hd_domain=((pubapplication)getApplication()).c_cur_hdshow_domain;
	    		if (c_hd_domain.length()==0) {
	    			c_hd_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
	    		}
				c_save_result=pubfunc.sendPostRequest(c_hd_domain+((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8",6);
				// Success is recognised only when the response is numeric; any other text is shown
				// to the user as the error code.
				c_tmp_newid=((pubapplication)getApplication()).isNum(c_save_result);	
		} catch (Exception e) {
			c_tmp_newid = false;
	    	// An exception's message becomes the error code, and String.valueOf turns a null
	    	// message into the text "null".
	    	c_save_result=String.valueOf(e.getMessage());
		}
	      if (c_tmp_newid){//插入数据是否成功	      		
	    	 ((pubapplication)getApplication()).showpubToast("稿件提交成功！");
	    	 closepub();	    			   
	      }else{
	    	 ((pubapplication)getApplication()).showpubToast("稿件提交失败！请检查您提交的内容是否有误！错误代码："+c_save_result);
	      } 
    }
    //多线程调用处理
    private void load_Thread(final int tmp_lb){
    	  // The overlay is shown on the calling (UI) thread before the worker starts.
    	  closeloadshowpar(true);
    	  new Thread(new Runnable() {
    	   @Override
    	   public void run() {
    	    // Looper.prepare gives the worker thread a message queue, which Android needs before a
    	    // Handler or Toast is created on that thread.
    	    Looper.prepare();
    	    Message m=new Message();
    	    // The message code is the requested job, so load_handler receives 1 after a save
    	    // finishes, whether or not it succeeded.
    	    m.what = tmp_lb;
    	    if (tmp_lb==1)
    	    {//新建稿件
    	    	saverwgjdata();
    	    }    	    
    	    load_handler.sendMessage(m);
    	    Looper.loop();
    	   }
    	   }).start();
    }
    //loadshow
    private void closeloadshowpar(boolean flag){
    	// true shows the overlay at once; false hides it after a 1000 ms delay through
    	// Splashhandler.
    	if (flag){
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	}else{
	    	Handler x = new Handler();
		    x.postDelayed(new Splashhandler(), 1000);
    	}
    }
    class Splashhandler implements Runnable {
	       public void run() {
	    	   loadshowFramelayout.setVisibility(View.GONE);
	       }
    }
	//==================系统自定义函数==============================================
	//系统参数初始化
	private void onInit() {
		//========自定义控件==========================================  
       loadshowFramelayout=this.getLayoutInflater().inflate(R.layout.loadshow, null);   
       ((RelativeLayout) findViewById(R.id.renwugjadd_RLayout)).addView(loadshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);   
       // The overlay starts hidden, and slots 2 and 3 stay hidden until the slot before them gets
       // a picture.
       loadshowFramelayout.setVisibility(View.GONE); 
       txt_renwugjadd_gjtext=(EditText)findViewById(R.id.txt_renwugjadd_gjtext);
       lay_renwugjadd_pic2=(LinearLayout)findViewById(R.id.lay_renwugjadd_pic2);
       lay_renwugjadd_pic2.setVisibility(View.GONE);
       lay_renwugjadd_pic3=(LinearLayout)findViewById(R.id.lay_renwugjadd_pic3);
       lay_renwugjadd_pic3.setVisibility(View.GONE);
       //退出事件
       ImageView btn_renwugjadd_return=(ImageView)findViewById(R.id.btn_renwugjadd_return);
       btn_renwugjadd_return.setOnClickListener(new ImageView.OnClickListener(){
    	   @Override
		   public void onClick(View arg0) {
    		   closepub();
		   }});
       //稿件保存
       ImageView btn_renwugjadd_save=(ImageView)findViewById(R.id.btn_renwugjadd_save);
       btn_renwugjadd_save.setOnClickListener(new ImageView.OnClickListener(){
    	   @Override
		   public void onClick(View arg0) {
    		   // A save starts only when the text is non-empty; pictures are optional.
    		   if (txt_renwugjadd_gjtext.getText().length()>0)
    		   {
	        		load_Thread(1);		
    		   }else
    		   {
    			   ((pubapplication)getApplication()).showpubToast("请先输入您完成任务的稿件内容！");
    		   }
		   }});
       //取相片1
       imt_renwugjadd_camera=(ImageView)findViewById(R.id.imt_renwugjadd_camera);
       imt_renwugjadd_camera.setOnClickListener(new ImageView.OnClickListener(){
		   public void onClick(View arg0) {
			   c_cur_up_lb=1;
	    	   // A selection left from the previous picker visit is dropped, and if this slot
	    	   // already has a picture, its ImageItem is put back at index 0 so the picker opens
	    	   // with it.
	    	   if (Bimp.tempSelectBitmap.size()>0)
	    	   {
	    		   Bimp.tempSelectBitmap.clear();
	    		   Bimp.max = 0;
	    		   if (c_cur_loc_uprwpic.length()>0)
	    		   {
	                   Bimp.tempSelectBitmap.add(0,c_tmp_ImageItem_rw1);    		
	    		   }
	    	   }
	    	   startTakeaPicture();
		   }});
       //取相片2
       imt_renwugjadd_camera2=(ImageView)findViewById(R.id.imt_renwugjadd_camera2);
       imt_renwugjadd_camera2.setOnClickListener(new ImageView.OnClickListener(){
		   public void onClick(View arg0) {
			   c_cur_up_lb=2;
	    	   if (Bimp.tempSelectBitmap.size()>0)
	    	   {
	    		   Bimp.tempSelectBitmap.clear();
	    		   Bimp.max = 0;
	    		   if (c_cur_loc_uprwpic2.length()>0)
	    		   {
	                   Bimp.tempSelectBitmap.add(0,c_tmp_ImageItem_rw2);    		
	    		   }
	    	   }
	    	   startTakeaPicture();
		   }});
       //取相片3
       imt_renwugjadd_camera3=(ImageView)findViewById(R.id.imt_renwugjadd_camera3);
       imt_renwugjadd_camera3.setOnClickListener(new ImageView.OnClickListener(){
		   public void onClick(View arg0) {
			   c_cur_up_lb=3;
	    	   if (Bimp.tempSelectBitmap.size()>0)
	    	   {
	    		   Bimp.tempSelectBitmap.clear();
	    		   Bimp.max = 0;
	    		   if (c_cur_loc_uprwpic3.length()>0)
	    		   {
	                   Bimp.tempSelectBitmap.add(0,c_tmp_ImageItem_rw3);    		
	    		   }
	    	   }
	    	   startTakeaPicture();
		   }});
	}
	private void startTakeaPicture()
	{
        // The picker is started with startActivity, not for a result, so its choice is read back
        // in onRestart when this screen comes back.
        Intent openCameraIntent = new Intent(RenWuGJAdd.this, AlbumSelPhoto.class);
        openCameraIntent.putExtra("c_num", cur_pic_sel_num);
        startActivity(openCameraIntent);
	}
	//退出
	private void closepub()
	{             					 
	     // Every activity in PublicWay.activityList that is not null is finished before this one,
	     // which closes picker screens left open.
	     for (int i = 0; i < PublicWay.activityList.size(); i++) {
		    	  if (null != PublicWay.activityList.get(i)) {
		    		  PublicWay.activityList.get(i).finish();
		   }
	    }
		finish();//结束程序 
	}
	protected void onRestart() {
		// Index 0 of the picker list is taken as the choice for slot c_cur_up_lb; if the list is
		// empty, the slot keeps its old picture.
		if (Bimp.tempSelectBitmap.size()>0)
 	   {
			 switch(c_cur_up_lb)//1-3=对应的图片位置
	         {
		         case 1:
		        	 // The list is not cleared here; the next camera click clears it before the
		        	 // picker is opened again.
		        	 c_cur_loc_uprwpic=Bimp.tempSelectBitmap.get(0).getImagePath();
		        	 c_tmp_ImageItem_rw1=Bimp.tempSelectBitmap.get(0);
		        	 if (c_cur_loc_uprwpic.length()>0)
		        	 {
		             	ImageManager2.from(this).displayImage(
		             			imt_renwugjadd_camera,
		             			c_cur_loc_uprwpic, R.drawable.loading, 60, 60,1,1);
		        	 }
		        	 // Filling slot 1 reveals slot 2, and filling slot 2 reveals slot 3; slot 3
		        	 // reveals nothing.
		        	 lay_renwugjadd_pic2.setVisibility(View.VISIBLE);
		        	 break;
		         case 2:
		        	 c_cur_loc_uprwpic2=Bimp.tempSelectBitmap.get(0).getImagePath();
		        	 c_tmp_ImageItem_rw2=Bimp.tempSelectBitmap.get(0);
		        	 if (c_cur_loc_uprwpic2.length()>0)
		        	 {
		             	ImageManager2.from(this).displayImage(
		             			imt_renwugjadd_camera2,
		             			c_cur_loc_uprwpic2, R.drawable.loading, 60, 60,1,1);
		        	 }
		        	 lay_renwugjadd_pic3.setVisibility(View.VISIBLE);
		        	 break;
		         case 3:
		        	 c_cur_loc_uprwpic3=Bimp.tempSelectBitmap.get(0).getImagePath();
		        	 c_tmp_ImageItem_rw3=Bimp.tempSelectBitmap.get(0);
		        	 if (c_cur_loc_uprwpic3.length()>0)
		        	 {
		             	ImageManager2.from(this).displayImage(
		             			imt_renwugjadd_camera3,
		             			c_cur_loc_uprwpic3, R.drawable.loading, 60, 60,1,1);
		        	 }
		        	 break;
	         }
 	   }	
		super.onRestart();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
	     // Handles only a camera result for RETURN_PHOTO_CODE; other request codes and cancelled
	     // results are ignored.
	     if (requestCode == RETURN_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
	         try {
	             File temp = new File(SD_CARD_TEMP_DIR);
	             Uri uri = null;
	             try {//把临时文件插入媒体库
	                 // The captured file is inserted into the media store, then its DATA column is
	                 // queried to get the stored file path.
	                 uri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(
	                         getContentResolver(),
	                         temp.getAbsolutePath(), null, null));
	             } catch (FileNotFoundException e) {
	                 e.printStackTrace();
	             }
	             String[] proj = {MediaStore.Images.Media.DATA};
	             Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
	             int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	             actualimagecursor.moveToFirst();
	             String img_path = actualimagecursor.getString(actual_image_column_index);
	             // Everything up to and including the first "/mnt" is cut off, e.g.
	             // "/mnt/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/a.jpg".
	             if (img_path.indexOf("/mnt")>=0)
	             {//去掉路径中的/mnt前缀
	            	 img_path = img_path.substring(img_path.indexOf("/mnt") + 4);
	             }	           
	             // Same slot rules as onRestart, but the thumbnail is 50x50 with the no_pic
	             // placeholder.
	             switch(c_cur_up_lb)//1-3=对应的图片位置
	             {
		             case 1:
		            	 c_cur_loc_uprwpic = img_path;
		            	 if (c_cur_loc_uprwpic.length() > 0) {
		                     ImageManager2.from(this).displayImage(imt_renwugjadd_camera,
		                    		 c_cur_loc_uprwpic, R.drawable.no_pic, 50, 50,1,1);
		                 }
		            	 lay_renwugjadd_pic2.setVisibility(View.VISIBLE);
		            	 break;
		             case 2:
		            	 c_cur_loc_uprwpic2 = img_path;
		            	 if (c_cur_loc_uprwpic2.length() > 0) {
		                     ImageManager2.from(this).displayImage(imt_renwugjadd_camera2,
		                    		 c_cur_loc_uprwpic2, R.drawable.no_pic, 50, 50,1,1);
		                 }
		            	 lay_renwugjadd_pic3.setVisibility(View.VISIBLE);
		            	 break;
		             case 3:
		            	 c_cur_loc_uprwpic3 = img_path;
		            	 if (c_cur_loc_uprwpic3.length() > 0) {
		                     ImageManager2.from(this).displayImage(imt_renwugjadd_camera3,
		                    		 c_cur_loc_uprwpic3, R.drawable.no_pic, 50, 50,1,1);
		                 }
		            	 break;
	             }
	             // Any exception before this point, such as a null Uri after
	             // FileNotFoundException, leaves the method silently with the slot unchanged.
	             actualimagecursor.close();
	         } catch (Exception e) {
	         }
	     }
	     
	 }
	//关闭 StrictMode 检测
	public static void closeStrictMode() {
		// Replaces the current thread's policy with one that detects everything but only logs
		// violations.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectAll()
		.penaltyLog()
		.build());
	}
	@Override
	protected void onResume() {
		super.onResume();
		 // Umeng analytics session tracking is paired here and in onPause.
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
