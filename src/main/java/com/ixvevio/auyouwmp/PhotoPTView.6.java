package com.ixvevio.auyouwmp;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.Random;

public class PhotoPTView extends Activity {

	private ProgressDialog progressDialog; //处理数据提示
	
    private View loadshowFramelayout = null;
    private int c_afferent_fs=0;
    private String c_afferent_linkid="";
    private String c_afferent_xl="";
    private String c_afferent_title="";
    private String c_afferent_price="0";
    private String c_afferent_zfprice="0";
    
	private int c_screen_w=480;
	private int c_screen_h=800;
	
	private String c_cur_ptmb_falg="0";
	private String c_cur_ptmb_width="351";
	private String c_cur_ptmb_height="351";
	
	private String cur_tmp_returnxml="";
	
	int s_share_day=3;     //剩余次数
	int s_share_num=0;     //总频率
	String s_share_date="";    
	
	private boolean c_tmp_edit_flag=false;
	private boolean c_tmp_issave_flag=false;
	
	private UMShareListener umShareListener_a;
	private Handler load_handler;

	private void readumengshareurl(){
		
		if(((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo"))
		{
			String tmp_webshare_name="";
			String tmp_webshare_url="";
			String tmp_webshare_text="";
			
			String c_wcj_sortmenu_soutag=((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
			String c_weburl_stringtag="生日|开业|招生|报聘|美容|招商|促销";
			// An empty tag list from the application falls back to the fixed list, so split always
			// yields at least one element.
			if(c_wcj_sortmenu_soutag.length()<1) c_wcj_sortmenu_soutag=c_weburl_stringtag;
            String[] tmp_tag_array=c_wcj_sortmenu_soutag.split("\\|"); 
			
            // Bound is length+1, so one extra outcome (rndInt == length) picks the generic
            // download page instead of a tag; each tag and the download page are equally likely.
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
            	// A tag written as "name_value" is split so the part before the first underscore
            	// becomes the display name and the rest goes into the URL; an underscore at index
            	// 0 does not split, and the whole tag is used for both.
            	if(tmp_webshare_url.indexOf("_")>0)
            	{
                	tmp_webshare_name=tmp_webshare_url.substring(0, tmp_webshare_url.indexOf("_"));
                	tmp_webshare_url=tmp_webshare_url.substring(tmp_webshare_url.indexOf("_")+1);
            	}		
            	else tmp_webshare_name=tmp_webshare_url;
            	
            	tmp_webshare_text="推荐精美的"+tmp_webshare_name+"专题，轻松制作请柬宣传页";
            	
    			tmp_webshare_url=((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_tag="+tmp_webshare_url+"&c_app=a"+getResources().getString(R.string.name_lm);
    			
    			// The user id is appended only when the grade is not "0".
    			if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
    			{
    				String tmp_out_user = ((pubapplication) getApplication()).c_pub_cur_user;
    				tmp_webshare_url=tmp_webshare_url + "&c_user="+tmp_out_user;
    			}
            }
			
            String tmp_webshare_title=getResources().getString(R.string.ixvevio_apptext);
            // This overwrites the text built above, so every share uses this format; on the
            // download-page branch the name is empty and the text starts with an empty topic.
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
		String tmp_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
		SharedPreferences setPreferences = getSharedPreferences("app_haoping_set", 0);
		s_share_day = setPreferences.getInt("s_share_day", 3);
		s_share_num = setPreferences.getInt("s_share_num", 0);
		s_share_date = setPreferences.getString("s_share_date", "");
    	
		// A count of zero or below means the free days are used up, so the share prompt is shown
		// instead of counting down.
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
	
	/**
	 * Both buttons do the same bookkeeping and differ only in the argument passed to
	 * readweixinurl. Touching outside the dialog does not close it.
	 */
	private void jumpshare(final String tmp_cur_date)
	{
		new AlertDialog.Builder(PhotoPTView.this)
		.setTitle("温馨提示")
		.setMessage("帮我们推荐一款免费的拼图软件吧，您的推荐是我们最大的动力，我们会不断的完善和改进应用，非常感谢。")
		.setPositiveButton("分享朋友圈", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				readweixinurl(1);
				s_share_num++;
	    		SharedPreferences settings =  getSharedPreferences("app_haoping_set", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		// Each share resets the count to total shares times 8, so the first share gives 8
	    		// days before the next prompt, the second 16, and so on.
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
	
	/**
	 * Runs the FFmpeg command asynchronously; on success the input file tmp_oldname is deleted and
	 * the result at tmp_path+tmp_name is opened in UserGifPlay. On failure, a what=10 message
	 * reports the error through load_handler.
	 */
	private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_name,final String tmp_oldname,int tmp_yydmid) {
		
		Message m = new Message();
		m.what=30;
		Bundle a = new Bundle();
		a.putString("msg_a", "正在处理图片，请不要关闭窗体或锁屏，请稍等...");
		m.setData(a);
		load_handler.sendMessage(m);		
		
		// Outside touches are blocked while encoding and allowed again just before dismissing on
		// success.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		FFmpegKit.executeAsync(command,
				new ExecuteCallback() {
					// This callback runs on an FFmpegKit thread, not the UI thread, so failure is
					// reported by message to load_handler.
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
							
							// Template flag "1" maps to c_in_flag false; any other value maps to
							// true.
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
		
		// The paid price is copied from the incoming price just before launching, so UserAdDZ
		// always receives the current c_afferent_price.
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
		// The result arrives in onActivityResult under request code 1003.
		startActivityForResult(intent,1003);
	}	
	
	//-------------------------------------------------------------------------------------------------------------
	private void callopenweb(String tmp_weburl,int tmp_iszoom,int tmp_share,String tmp_shareurl,String tmp_sharetitle, String tmp_sharedescription)
	{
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
		// Without a network connection, only a toast is shown and no thread or message is started.
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			if(tmp_param_a==1) closeloadshowpar(true);
			// The worker prepares and loops its own Looper, so it never ends after sending its
			// message.
			new Thread(new Runnable() {public void run() {Looper.prepare();
					Message m = new Message();
					// The message id equals tmp_lb; only tmp_lb 1 carries data, and other values
					// send an empty message.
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
						// An empty reply is retried exactly once with the same arguments; if it is
						// still empty, an empty string is sent in msg_a.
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
				Looper.loop();}
			}).start();						
		}
		else ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
	}	
	
	//-----------------------------显示或关闭加载动画--------------------------------
    private void closeloadshowpar(boolean par_a){
	
    	// Showing is immediate, but hiding waits 1000 ms, so the loading view stays up for at
    	// least a second after the close call.
    	if(par_a){loadshowFramelayout.setVisibility(View.VISIBLE);}		
    	else{new Handler().postDelayed(new Runnable(){public void run() {
    		loadshowFramelayout.setVisibility(View.GONE);
		}}, 1000);}
    }
    
   //--------------关闭窗体事务处理--------------------------------------------------------
   private void closepub()
   {
	 // A confirmation appears only when the view was opened with mode 4 and edited but not saved;
	 // any other case closes at once.
	 if(c_afferent_fs==4&&c_tmp_edit_flag&&(!c_tmp_issave_flag))
     {     
		 new AlertDialog.Builder(PhotoPTView.this)
		 .setTitle(getResources().getString(R.string.hint_title))
		 .setMessage(getResources().getString(R.string.zppt_editsavehint))
		 .setPositiveButton(getResources().getString(R.string.queren_btn),new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 // RESULT_OK is set only if a save happened, so the caller can tell whether to
				 // reload.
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
		
		// Scales the template to fit the screen while keeping its aspect ratio: the smaller of the
		// two ratios is used. For example, with a 480x800 screen and a 351x351 template, the
		// ratios are 1.37 and 2.28, so 1.37 is kept and the clip area is 480x480.
		float tmp_x_num=Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width); 
		float tmp_y_num=Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height); 
		
		if(tmp_y_num<tmp_x_num) tmp_x_num=tmp_y_num;
		
		// Casting to int truncates, so the result can be one pixel smaller than the exact product.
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
		// The result arrives in onActivityResult under request code 1010.
		startActivityForResult(intent,1010);
   }
   
   //----------------------清理图片资源--------------------------------------------------
	private void picrecycle(){
		// The shared bitmap is recycled only if it is present and not yet recycled; the field is
		// then cleared so no later code draws a recycled bitmap.
		if(((pubapplication) getApplication()).c_pub_cur_main_bitmap != null&&(!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()))
		{
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null; 
			System.gc();
		}
	}
	
}
