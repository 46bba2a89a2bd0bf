package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import com.ixvevio.auyouwmp.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 分享个人相书
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class H5xcswebinfo extends Activity{
	
	private View loadshowFramelayout = null;				// 启动等待对象ID
	private String c_afferent_locid = "";  				// 传入参数(本地编号)
	private String c_afferent_xcsid = "";  				// 传入参数(编号ID)
	private String c_afferent_pic = ""; 	 			// 传入参数(图片链接1)
	private String c_afferent_locpic = ""; 	 			// 传入参数(图片链接2)
	private String c_afferent_oldlocpic = ""; 			// 传入参数(图片链接3)
	private String c_afferent_dgmbid = "";  			// 传入参数(默认模板id)
	private String c_afferent_dgmp3 = "";  				// 传入参数(默认模板mp3)
	private String c_afferent_dgcspz = "";  			// 传入参数(默认模板其它配置)
	private String c_afferent_piclist = "";  			// 传入参数(图片列表)
	private int c_afferent_lyfs = 1;					// 传入参数(来源方式)
	
	private String c_cru_tmp_mbid = "",c_cru_tmp_mbmp3 = "",c_cru_tmp_mbcspz = "",c_cru_tmp_pzydsd = "",			  // 当前临时配置
			         c_cru_tmp_pzkssj = "",c_cru_tmp_pzjgsj = "",c_cru_tmp_pzisfm = "1",c_cru_tmp_pzisfm_value = "1",
			         c_cru_tmp_pziswy = "1",c_cru_tmp_pziswy_value = "1",c_cru_tmp_onepic = "";
	
	private String tmp_mp3name;									 // 临时MP3文件
	private int c_tmp_selpic_where=0;
	private Handler load_handler;
	String c_cur_vediopath,c_tmp_locvediofile;
	int c_jt_ycms,c_jt_jg,c_jt_sumpagenum,c_jt_curdhscnum;
	private IWXAPI weixin_api; // 微信对象
	
	private void readweixin(int wxscenee,String wxsharetitle,String wxsharehtml) {
		if(((pubapplication)getApplication()).checkApkExist(H5xcswebinfo.this, "com.tencent.mm")){
			String wxthum = "\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002";
			// Flag "0" uses the SDK, "1" hands off to WeChat's share screens by intent, and any
			// other value falls back to copying to the clipboard.
			if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = wxsharehtml;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = wxsharetitle;
				msg.description = wxthum;
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				// Size argument 1 and quality 90 go to the application's thumbnail encoder. WeChat
				// rejects thumbnails over its size limit, so a larger icon needs a smaller
				// setting.
				int thmsize = 1;
				msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,thmsize,90);
				// With no pending request bundle this starts a fresh share. Otherwise it answers
				// the request WeChat opened this screen with and then closes the screen.
				if(pubapplication.weixin_bundle == null){
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					if(wxscenee == 0){
						req.scene = SendMessageToWX.Req.WXSceneSession; // 消息发送到的场景：会话
						((pubapplication)getApplication()).c_cur_baike_sherelb = 1;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline; // 消息发送到的场景：朋友圈
						((pubapplication)getApplication()).c_cur_baike_sherelb = 2;
					}
					weixin_api.sendReq(req);
				}else{
					GetMessageFromWX.Resp res = new GetMessageFromWX.Resp();
					res.transaction = pubapplication.weixin_getTransaction();
					res.message = msg;
					weixin_api.sendResp(res);
					finish();
				}
			}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
				((pubapplication)getApplication()).showpubToast("\u6b63\u5728\u8c03\u7528\u5fae\u4fe1\u5206\u4eab\uff0c\u8bf7\u7a0d\u7b49...");
				if(wxscenee == 0){
					try{
						Intent shareIntent = new Intent(Intent.ACTION_SEND);  
						shareIntent.setType("text/plain");  
						shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, wxsharetitle+"\n"+wxsharehtml);
						startActivity(shareIntent); 
					}catch(Exception e){
						((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}
				}else{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	        		ContentResolver cr = getContentResolver();
	              	// Writes the app icon into the shared image store so the timeline screen gets
	              	// a content Uri. Each share adds another copy, and a null return from
	              	// insertImage makes Uri.parse throw outside the try block below.
	              	Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(cr, bmp, null, null));
	              	try{
				        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
				        shareIntent.setComponent(comp);
				        shareIntent.setAction("android.intent.action.SEND");
				        shareIntent.setType("image/*");
				        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				        // WeChat's timeline screen reads its caption from this extra key rather
				        // than EXTRA_TEXT.
				        shareIntent.putExtra("Kdescription",wxsharetitle+"\n"+wxsharehtml);
				        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				        startActivity(shareIntent);
	              	}catch(Exception e){
	              		((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
		          	}
				}
			}else{
	        	ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	        	// Title and link are separated by a blank line here, but by a single newline in
	        	// the intent paths above.
	        	cmb.setText(wxsharetitle+"\n\n"+wxsharehtml);
	        	AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		    	builder2.setTitle("\u590d\u5236\u5206\u4eab");
		    	builder2.setMessage("1\u3001\u590d\u5236\u5185\u5bb9\u53ca\u7f51\u5740(\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\u4e2d)\n2\u3001\u70b9\u51fb\u6253\u5f00\u5fae\u4fe1(\u627e\u5230\u67d0\u597d\u53cb\u6216\u6253\u5f00\u670b\u53cb\u5708\u53d1\u5e03)\n3\u3001\u5c06\u590d\u5236\u7684\u5185\u5bb9\u7c98\u8d34\u5e76\u53d1\u5e03\u5373\u53ef");
		    	builder2.setPositiveButton("\u6253\u5f00\u5fae\u4fe1", new DialogInterface.OnClickListener() {
		  			@Override
		  			public void onClick(DialogInterface dialog, int which) {
		  				try{
			  				Intent intentwx = new Intent();
			  				ComponentName cnwx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			  				intentwx.setAction(Intent.ACTION_MAIN);
			  				intentwx.addCategory(Intent.CATEGORY_LAUNCHER);
			  				intentwx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  				intentwx.setComponent(cnwx);
			  				startActivity(intentwx);
		  				}catch(Exception e){
		  					((pubapplication)getApplication()).showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
		          		}
		  			}  
		  		});  
		    	builder2.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {  
		  			@Override  
		  			public void onClick(DialogInterface dialog, int which) {  
		  			}  
		  		});  
		    	builder2.create().show();  
			}
		}else{
  			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}
	
	/*
	 * 启动载入线程
	 */
	private void load_Thread(final int tmp_lb,int tmp_showpar){
		if(tmp_showpar == 1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper and then blocks in loop() after sending,
				// so the thread never ends on its own.
				Looper.prepare();
				Message msg = new Message();     
				msg.what = tmp_lb;
				Bundle b = new Bundle();// 存放数据     
				boolean tmp_isok = true;
				
				switch(tmp_lb){
				 case 2: // 解析图片列表及相册配置
					 if(!c_afferent_piclist.equalsIgnoreCase("")&&(c_afferent_piclist.length()>10)){
						 // Counts pages by splitting on the "url" key text rather than parsing
						 // JSON, so one entry gives two pieces; the page count is one more than
						 // the number of url keys.
						 String[] pics = c_afferent_piclist.split("\"url\":");
						 c_jt_sumpagenum = pics.length;
						 // Uses c_jt_jg and c_jt_ycms as they stand at this point, before the
						 // config string below sets them, so the count reflects whatever earlier
						 // values they held. Example: 5 pages, c_jt_jg 3, c_jt_ycms 2 gives 5*3+2
						 // = 17.
						 c_jt_curdhscnum = (c_jt_sumpagenum*c_jt_jg)+(c_jt_ycms);
						 try{
							 JSONArray js = new JSONArray(c_afferent_piclist);
							 c_cru_tmp_onepic = js.getJSONObject(0).optString("url","");
						 }catch(Exception e){
							 c_cru_tmp_onepic = "";
						 }
						 if((c_afferent_dgcspz.length()>0)&&(c_afferent_dgcspz.indexOf("_")>0)){
							 // The trailing "_1" keeps split from dropping a final empty field, so
							 // a config ending in "_" still yields every index up to its last
							 // separator.
							 String[] dgcspz = (c_afferent_dgcspz+"_1").split("_");
							 // Indexes 1 to 3 are read only when at least four fields exist; index
							 // 0 is never read here.
							 if(dgcspz.length>3){
								 if(dgcspz[1].length()>0){c_cru_tmp_pzydsd = dgcspz[1];}
								 if(dgcspz[2].length()>0){c_cru_tmp_pzkssj = dgcspz[2];
								 	c_jt_ycms = Integer.valueOf(dgcspz[2]);
								 	// The start time field is divided down to whole units, so 2500
								 	// becomes 2. A non-numeric field throws NumberFormatException,
								 	// which nothing here catches.
								 	c_jt_ycms = c_jt_ycms/1000;
								 }
								 if(dgcspz[3].length()>0){c_cru_tmp_pzjgsj = dgcspz[3];
									 c_jt_jg = Integer.valueOf(dgcspz[3]);
								 }
							 }
							 // Both flags at indexes 4 and 5 need at least six pieces after the
							 // "_1" padding, meaning the stored string already had five
							 // separators.
							 if(dgcspz.length>5){
								 if(dgcspz[4].length()>0){c_cru_tmp_pzisfm = dgcspz[4];
									 c_cru_tmp_pzisfm_value = c_cru_tmp_pzisfm;
								 }
								 if(dgcspz[5].length()>0){c_cru_tmp_pziswy = dgcspz[5];
									 c_cru_tmp_pziswy_value = c_cru_tmp_pziswy;
								 }
							 }else{
								 // A config with too few fields for the two flags gets "_1_1"
								 // appended, so later saves send both flags as 1.
								 c_afferent_dgcspz = c_afferent_dgcspz+"_1_1";
							 }
						 }
					 }
					 break;
				 case 3: // 生成相册并上传图片
					 if(c_afferent_xcsid.length()==0){
						 tmp_isok = dgxcwebdata();
					 }
					 // Uploading runs only when an existing record id was passed in or the create
					 // call just succeeded.
					 if(tmp_isok){
						 uploadwebdgxcpic();
					 }
					 b.putBoolean("msg_a", tmp_isok);     
					 msg.setData(b); 
					 break;
				}
				// The message goes out for every case. Only case 3 attaches a "msg_a" result flag,
				// so a handler reading it for case 2 gets the Bundle default.
				load_handler.sendMessage(msg);
				Looper.loop();
			}
		}).start();
	}
	
	/** 
     * 删除临时目录的视频及音乐文件
     **/
	private void delloctmpvdo(int Starttype){
	    File delivsdcardfile = new File(c_cur_vediopath+c_tmp_locvediofile); // 是否存在
		if(delivsdcardfile.exists()){
			delivsdcardfile.delete();
		}	
		// Type 0 also removes the temporary music file; any other value keeps it and deletes only
		// the video.
		if(Starttype == 0){
		    delivsdcardfile = new File(c_cur_vediopath+tmp_mp3name); // 是否存在
			if(delivsdcardfile.exists()){
				delivsdcardfile.delete();
			}	
		}
	}
	
	/** 
     * 显示或隐藏处理等待进度条
     */
	private void closeloadshowpar(boolean tmp_bo){
		if(tmp_bo){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			loadshowFramelayout.setVisibility(View.GONE);
		} 
	}
	
	/** 
     * 保存个人相书背景音乐等内容到本地
     */
	private void savelocdgdata(){
        ((pubapplication)getApplication()).c_cur_web_imgurl = "";
        ((pubapplication)getApplication()).c_cur_web_bycs = "";
        ((pubapplication)getApplication()).c_cur_loc_mp4url = "";
		SQLiteDatabase db_insert = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
		List<Object> tmp_args = new ArrayList<Object>();
		String tmp_sql="UPDATE xcs_xclist set cModiDate=? ";
		tmp_args.add(((pubapplication)getApplication()).GetNowDate(2));
		// Each field is written only when set, so an empty value keeps the stored column. The same
		// values are mirrored into application fields, and empty ones are cleared first.
		if(c_cru_tmp_mbid.length()>0){
			((pubapplication)getApplication()).c_cur_web_imgurl = c_cru_tmp_mbid;
			tmp_sql = tmp_sql+",cDGMBID = ? ";
			tmp_args.add(c_cru_tmp_mbid);
		}
		if(c_cru_tmp_mbmp3.length()>0){
			((pubapplication)getApplication()).c_cur_web_bycs = c_cru_tmp_mbmp3;
			tmp_sql = tmp_sql+",cDGMp3 = ? ";
			tmp_args.add(c_cru_tmp_mbmp3);
		}
		if(c_cru_tmp_mbcspz.length()>0){
			((pubapplication)getApplication()).c_cur_loc_mp4url = c_cru_tmp_mbcspz;
			tmp_sql = tmp_sql+",cDGCSPZ = ? ";
			tmp_args.add(c_cru_tmp_mbcspz);
		}
		tmp_sql = tmp_sql+"where autoid = ?";
		tmp_args.add(c_afferent_locid);
		try{
			// The statement always starts with the modify date, so it stays valid even when no
			// template field changed. SQL errors are ignored, and an id matching no row updates
			// nothing.
			db_insert.execSQL(tmp_sql, tmp_args.toArray());
		}catch(SQLException ex2){};	
	}
	
	/** 
     * 保存个人相书背景音乐等内容到服务器
     */
	private void savewebdgdata(){
		/********************************* 安全验证 ******************************/
		String sign = MD5.lowMD5("get_model_list14"+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		// An empty record id still goes into the hash, though this method is only called when the
		// id is present.
		String sign2 = MD5.lowMD5("update_xcsmb_"+c_afferent_xcsid+((pubapplication)getApplication()).c_pub_cur_user+"14a"+getResources().getString(R.string.name_lm));
		Map<String, String> map = new HashMap<String, String>();
		map.put("b_type", "14");
		map.put("user", ((pubapplication)getApplication()).c_pub_cur_user); 
		map.put("c_unionid", ((pubapplication)getApplication()).c_pub_cur_wxunionid);
		map.put("c_xid", c_afferent_xcsid); 
		String tmp_mbid,tmp_mbmp3,tmp_mbcspz;
		tmp_mbid = c_cru_tmp_mbid;
		tmp_mbmp3 = c_cru_tmp_mbmp3;
		tmp_mbcspz = c_cru_tmp_mbcspz;
		// Fields the user did not change fall back to the values passed in, so the server receives
		// a full set each time.
		if(c_cru_tmp_mbid.length()==0){
			tmp_mbid = c_afferent_dgmbid;
		}
		if(c_cru_tmp_mbmp3.length()==0){
			tmp_mbmp3 = c_afferent_dgmp3;
		}
		if(c_cru_tmp_mbcspz.length()==0){
			tmp_mbcspz = c_afferent_dgcspz;
		}
		map.put("c_dgmbid", tmp_mbid); 
		map.put("c_dgmp3", tmp_mbmp3); 
		map.put("c_dgcspz", tmp_mbcspz); 
		map.put("c_app", "a"+getResources().getString(R.string.name_lm));
		map.put("sign", sign);
		map.put("sign2", sign2);
		try{
			// The response and any failure are ignored, so the local save above stands even if the
			// server update fails.
			pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_xcs_url,map,"utf-8",6);
		}catch(Exception e){
		}		
	}
	
	/** 
	  * 播放内嵌铃音  
	  */
	private void readrawmusic(){
		Uri uri = Uri.parse("android.resource://"                                   
                  + getPackageName() + "/2131492871") ;   
        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri) ;   
        rt.play();
	}
	
	/** 
     * 在内置浏览页面中打开网址
     */
	private void callopenweb(String url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text)
	{
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent intent = new Intent();
			intent.setClass(H5xcswebinfo.this, webmain.class);
			Bundle b= new Bundle();  
			b.putInt("c_zoom", c_zoom);
			b.putInt("c_share", c_share);
			b.putString("c_cur_url", url);
			b.putString("c_share_url", c_share_url); 
			b.putString("c_share_name", c_share_name); 
			b.putString("c_share_text", c_share_text); 
			b.putString("c_go_isclose", "1");
			intent.putExtras(b);
			startActivity(intent); 
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/** 
     * 关闭处理
     */
	private void closepub(){
		// Only source modes 1 and 3 check for unsaved changes; every other mode simply closes.
		if((c_afferent_lyfs==1)||(c_afferent_lyfs==3)){
			if((((pubapplication)getApplication()).c_pub_cur_user.length()>0)&&(c_afferent_piclist.length()>0)){
				// In mode 3 a new album with pictures but no local id is created without asking,
				// and RESULT_OK is returned.
				if((c_afferent_lyfs==3)&&(c_afferent_locid.length()==0)&&(c_afferent_piclist.length()>0)){
					createdgxcdata();
					H5xcswebinfo.this.setResult(Activity.RESULT_OK);
					finish();
				}
				else if((!c_cru_tmp_mbid.equalsIgnoreCase(""))||(!c_cru_tmp_mbmp3.equalsIgnoreCase(""))||(!c_cru_tmp_mbcspz.equalsIgnoreCase(""))||(c_tmp_selpic_where>0)){
					AlertDialog.Builder builder = new AlertDialog.Builder(H5xcswebinfo.this);
					builder.setTitle(R.string.hint_title);
					builder.setMessage("\u5f53\u524d\u76f8\u518c\u6709\u66f4\u6362\u8fc7\u5185\u5bb9\uff0c\u786e\u8ba4\u4fdd\u5b58\u9000\u51fa\uff1f");
					builder.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(c_afferent_lyfs==3){
								if(c_afferent_locid.length()==0){
									createdgxcdata();
								}else{
								    if(c_afferent_xcsid.length()>0){
									    // Re-uploads the cover only when a local picture exists
									    // and differs from the one it started with.
									    if((c_afferent_locpic.length()>0)&&(!c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic))){
									    	String oldv = c_afferent_pic;
									    	c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);
									    	if(c_afferent_pic.length()>0){
									    		// The old cover file is deleted only if its path
									    		// lies under this user's and this album's folder.
									    		// Matching is case-insensitive, and a match at index
									    		// 0 is skipped.
									    		if((oldv.toLowerCase().indexOf("/dgxc/"+((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0)){
									    			((pubapplication)getApplication()).deluserfilesdk(oldv,2);
									    		}
									    	}else{
									    		// If the upload returns empty, the old link is
									    		// restored so the record keeps a cover.
									    		c_afferent_pic = oldv;
									    	}
									    }
							    		dgxceditwebdata();
								    }
								    editdgxcdata();
								}
							}else{
								savelocdgdata();
								if(c_afferent_xcsid.length()>0){
								    savewebdgdata();
								}
							}
							H5xcswebinfo.this.setResult(Activity.RESULT_OK);
							finish();
						}
					});	
					builder.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancel closes without setting a result, so the caller sees
							// RESULT_CANCELED.
							finish();
						}
					});	
					builder.show();
				}else{
					if(c_afferent_lyfs==3){
						// With nothing changed, mode 3 still reports RESULT_OK when an existing
						// local record was opened.
						if(c_afferent_locid.length()>0){
							H5xcswebinfo.this.setResult(Activity.RESULT_OK);
						}
					}
					finish();
				}
			}else{
				finish();
			}
		}else{
			finish();
		}	
	}
	
}
