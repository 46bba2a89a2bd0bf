package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5xcswebinfo extends Activity {

// 传递过来的参数
private String c_afferent_locid = "",c_afferent_xcsid = "";
private String c_afferent_title = "";
private String c_afferent_pic = "";
private String c_afferent_locpic = "";
private String c_afferent_dgmbid = "";
private String c_afferent_dgmp3 = "";
private String c_afferent_dgcspz = "";
private String c_afferent_piclist = "";
private String c_afferent_price = "0";
private String c_afferent_yfjg = "0";
private String c_afferent_zfprice = "0";
private String c_afferent_istxt = "0";
// 传递过来的参数

private String c_cru_tmp_mbmp3 = "";
private String c_cru_tmp_mbcspz = "";
private int c_tmp_selpic_where = 0;
private boolean c_tmp_isedittxt = false;

ProgressBar pb_h5dhwebmain_lpbar;
TextView txt_h5dhwebmain_lppfb;
FrameLayout flay_h5dhwebmain_load;
LinearLayout lay_h5dhwebmain_dhcd;
LinearLayout lay_h5dhwebmain_lpProBar; // 进度条
TextView txt_h5dhwebmain_lphint;

private ProgressDialog progressDialog;

// 视频制作相关
JSONObject json_pub_Object;
Timer jsq_timer;//计时器
String c_cur_vediopath;
int c_jt_curpagenum;
String c_cur_locvediofile;
private String c_tmp_all_txtcmd;
int c_tmp_num,c_tmp_ffmpeg_num;
int i_sp_duration;
private int tmp_cur_isscloading;

private Handler load_handler;


  private void pubforlp(int tmp_summs){
  	TimerTask task = new TimerTask(){
  		public void run(){
  			if (tmp_summs < c_jt_curpagenum) {
  				Message messagea = new Message();
  				messagea = new Message();
				messagea.what = 32;
				load_handler.sendMessage(messagea);
  				jsq_timer.cancel();
  				jsq_timer.purge();
  				jsq_timer = null;
  			}
  			c_jt_curpagenum ++;
  		}
  	};
  	jsq_timer.schedule(task, 0, 1000);
  }

  private void pubforlptime(int tmp_x){
		new Handler().postDelayed(new Runnable(){
		    @Override
		    public void run() {
		    	pb_h5dhwebmain_lpbar.setProgress(c_tmp_num);
		    	if (c_tmp_num>98) {
		    		txt_h5dhwebmain_lppfb.setText("99%");
				} else {
					txt_h5dhwebmain_lppfb.setText(c_tmp_num+"%");
				}
		    	c_tmp_num++;
		    	if (c_tmp_num <= 100) {
		    		pubforlptime(tmp_x);
				}
		    }
		}, tmp_x);
	}

  private void pubforlpend(){
	  //结束录屏，处理生成视频
	  MediaProjectionHelper.getInstance().stopMediaRecorder();
	  if (progressDialog == null) {
		  progressDialog = new ProgressDialog(this);
	  }
	  progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
	  progressDialog.setCanceledOnTouchOutside(false);
	  progressDialog.show();
	  lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
	  flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
	  flay_h5dhwebmain_load.setVisibility(View.GONE);
	  lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
	  txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");
  }

  private void execFFmpegBinary(final String[] command,final String c_local_path,final String c_sdcard_path,final String c_sdcard_pathbak,final int tmp_num) {
		  String c_tmp_str = "正在生成视频，请不要关闭窗体或锁屏，请稍等...";
		  c_tmp_num=1;
		  if (tmp_num == 4) {
			  c_tmp_str = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
			  c_tmp_ffmpeg_num = 4;
		  } else {
			  c_tmp_ffmpeg_num = 5;
		  }
		  Message messagea = new Message();
		  messagea.what = 30;
		  Bundle b = new Bundle();
		  b.putInt("msg_f", 1);
		  b.putString("msg_a", c_tmp_str);
		  messagea.setData(b);
		  load_handler.sendMessage(messagea);
		  progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			FFmpegKit.executeAsync(command, new ExecuteCallback() {
			@Override
			public void apply(Session session) {
				final ReturnCode returnCode = session.getReturnCode();
				if (ReturnCode.isSuccess(returnCode)) {
					switch (tmp_num) {
					  case 1:
						  Message messagea = new Message();
						  messagea.what = 11;
						  load_handler.sendMessage(messagea);
						  break;
					  case 3:
						  Message messageao = new Message();
						  messageao.what = 11;
						  load_handler.sendMessage(messageao);
						  break;
						case 4://音乐合成后，继续执行生成视频命令
							String[] cmdvedio = c_tmp_all_txtcmd.split(" ");
							if (cmdvedio.length!=0) {
								execFFmpegBinary(cmdvedio,c_cur_vediopath,c_cur_locvediofile,"",5);
							} 
							break;
						case 5://生成视频后保存
							Message messagen = new Message();
							messagen.what = 11;
							load_handler.sendMessage(messagen);
							break;
						 
						default:
						  break;
					  }

					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
				} else {
					if (tmp_num == 4) {
						lpffmpegmp4mp3(1);
					} else {
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
						readrawmusic();
						tmp_cur_isscloading = 0;
						((pubapplication) getApplication()).showpubToast("视频定制失败！");
					}

				}
			}
		}, new LogCallback() {
			@Override
				public void apply(Log log) {
				if (log.getMessage().contains("time=")) {
					String tmp_cur_log = log.getMessage().split("time=")[1];
					// 时间格式 时:分:秒.毫秒，取整秒计算进度
					String[] loglist = tmp_cur_log.split(":");
					String c1a=loglist[2].split(" ")[0];
					float tmp_cur_second=(int)(Integer.parseInt(loglist[0])*3600+Integer.parseInt(loglist[1])*60+Float.valueOf(c1a));
					int tmp_per = (int)(tmp_cur_second /  i_sp_duration*100);
					if (tmp_per > 99) {
						tmp_per = 99;
					}
					Message messagea = new Message();
					messagea.what = 30;
					Bundle b = new Bundle();
					b.putInt("msg_f", 1);
					if (c_tmp_ffmpeg_num == 4) {
						b.putString("msg_a", "正在合成音乐(进程："+tmp_per+"%)，请不要关闭窗体或锁屏，请稍等...");
					} else {
						b.putString("msg_a", "正在生成视频(总长"+i_sp_duration+"秒,正在处理第"+(int)tmp_cur_second+"秒)，请不要关闭窗体或锁屏，请稍等...");
					}
					messagea.setData(b);
					load_handler.sendMessage(messagea);
				}
				}
			}, new StatisticsCallback() {
		 			@Override
		 			public void apply(Statistics stats) {
		 		}
			});
	}

  //支付跳转
  private void jumpuserpay() {
		Intent intent = new Intent();
		intent.setClass(H5xcswebinfo.this, com.ixvevio.auyouwmp.UserAdDZ.class);
		Bundle bundle = new Bundle();
		if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1010);// 跳转支付后返回
	}

  //单个模板支付跳转
  private void jumpxcjspay() {
		c_afferent_zfprice = c_afferent_price;
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {//会员折扣
			c_afferent_zfprice = String.valueOf((int)(Float.valueOf(c_afferent_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
			if (Integer.valueOf(c_afferent_zfprice) <=0) {
				c_afferent_zfprice = "1";
			}
		}
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(this, com.ixvevio.auyouwmp.UserAdDZ.class);
		bundle.putInt("c_go_lb", 16);
		bundle.putString("c_go_grade", c_afferent_xcsid);
		bundle.putString("c_go_price", c_afferent_zfprice);// 收费金额
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", c_afferent_title);// 产品名
		bundle.putString("c_go_text", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1011);// 跳转支付后返回
	}

 private boolean createdgxcdata() {
	 boolean tmp_status = true;
	 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
	 String c_now_time = ((pubapplication) getApplication()).GetNowDate(2);
	 String insertSql_one = "insert into xcs_dgxclist (cUid,cType,cWXUnionID,cLinkID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMp3,cDGMBID,cDGCSPZ,cIsTxt,cIsTB,cDate,cModiDate,cRemark) values(" + 
	 	"?,'',?,?,?,?,?,'','',?,'0','','',?,'0','0',?,?,?,?,'0',?,?,'');";
	 Object[] insertArgs = new Object[] {
	 	((pubapplication) getApplication()).c_pub_cur_user,
	 	((pubapplication) getApplication()).c_pub_cur_wxunionid,
	 	c_afferent_dgmbid,
	 	c_afferent_pic,
	 	c_afferent_locpic,
	 	c_afferent_title,
	 	c_afferent_price,
	 	c_afferent_piclist,
	 	c_afferent_dgmp3,
	 	c_afferent_dgmbid,
	 	c_afferent_dgcspz,
	 	c_afferent_istxt,
	 	c_now_time,
	 	c_now_time};
	 try {
		 dbip.execSQL(insertSql_one, insertArgs);
		 Cursor tmp_cursor = dbip.rawQuery("select autoid from xcs_dgxclist where cLinkID=? and cDate=? and  cUid=?",
				 new String[] {c_afferent_dgmbid, c_now_time, ((pubapplication) getApplication()).c_pub_cur_user});
		 if (tmp_cursor.moveToNext()) {
			 	c_afferent_locid = tmp_cursor.getString(0);
			 }
		 tmp_cursor.close();
	 } catch (SQLException E) {
		 tmp_status = false;
	 }
	 return tmp_status;
 }

 private boolean editdgxcdata() {
	 boolean tmp_status = true;
	 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
	 List<Object> updateArgs = new ArrayList<Object>();
	 String updateSql_one = "UPDATE xcs_dgxclist set cDGMBID=?";
	 updateArgs.add(c_afferent_dgmbid);
	 if (c_cru_tmp_mbmp3.length() > 0) {
		 updateSql_one += ",cDGMp3=?";
		 updateArgs.add(c_cru_tmp_mbmp3);
	 }
	 if (c_cru_tmp_mbcspz.length() > 0) {
		 updateSql_one += ",cDGCSPZ=?";
		 updateArgs.add(c_cru_tmp_mbcspz);
	 }
	 if (c_afferent_title.length() > 0) {
		 updateSql_one += ",cTitle=?";
		 updateArgs.add(c_afferent_title);
	 }
	 if (c_afferent_pic.length() > 0) {
		 updateSql_one += ",cPic=?";
		 updateArgs.add(c_afferent_pic);
	 }
	 if (c_afferent_locpic.length() > 0) {
		 updateSql_one += ",cLocPic=?";
		 updateArgs.add(c_afferent_locpic);
	 }
	 if (c_afferent_piclist.length() > 0) {
		 updateSql_one += ",cImgLists=?";
		 updateArgs.add(c_afferent_piclist);
	 }
	 updateSql_one += " where autoid=?";
	 updateArgs.add(c_afferent_locid);
	 updateSql_one += " and cUid=?";
	 updateArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
	 try {
		 dbip.execSQL(updateSql_one, updateArgs.toArray());
	 } catch (SQLException E) {
		 tmp_status = false;
	 }
	 return tmp_status;
 }

  //保存作品
	 private void savelocxcsedit(int tmp_flag,String tmp_cur_id,String tmp_cur_text) {
		 SQLiteDatabase dbip = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		 List<Object> updateArgs = new ArrayList<Object>();
		 String updateSql_one = "UPDATE xcs_dgxclist set ";
		 if (tmp_flag == 1) {
			 updateSql_one +=  "cLinkXcsID = ?,cFlag = '1' ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 2) {
			 updateSql_one +=  "cFlag = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 3) {
			 updateSql_one +=  "cZFFlag = ?,cYFJG = ? ";
			 updateArgs.add(tmp_cur_id);
			 updateArgs.add(tmp_cur_text);
		 } else if (tmp_flag == 4) {//本地视频
			 updateSql_one +=  "cLocPic = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 5) {//封面图
			 updateSql_one +=  "cPic = ? ";
			 updateArgs.add(tmp_cur_id);
		 } else if (tmp_flag == 6) {//标题
			 updateSql_one +=  "cTitle = ? ";
			 updateArgs.add(tmp_cur_id);
		 }
		 updateSql_one +=  "where autoid = ? and cUid = ? ";
		 updateArgs.add(c_afferent_locid);
		 updateArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
		 try {
			   dbip.execSQL(updateSql_one, updateArgs.toArray());
		   } catch (SQLException E) {
		   }
	 }

  private boolean dgxcwebdata() {
  		boolean tmp_dhflag = true;
  		boolean tmp_okflag = false;
  		String tmp_sign = MD5.lowMD5("create_album_insert06"+((pubapplication) getApplication()).c_pub_cur_wxunionid+
  			((pubapplication) getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
  		Map<String, String> params = new HashMap<String, String>();
  		params.put("c_lb", "6");
  		params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
  		params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
  		params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
  		params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
  		params.put("cMBID", c_afferent_dgmbid);
  		params.put("cMusic", c_afferent_dgmp3);
  		params.put("cTitle", c_afferent_title);
  		params.put("cFmpic", c_afferent_pic);
  		params.put("cCspz", c_afferent_dgcspz);
  		params.put("cTxtJson", c_afferent_piclist);
  		params.put("cxfjg", c_afferent_price);
  		if (!c_afferent_yfjg.equalsIgnoreCase("0")) {
  			params.put("cyfzt", c_afferent_yfjg);
  		}
  		params.put("isedit", "0");
  		params.put("c_sign", tmp_sign);
  		params.put("c_app", "a"+getResources().getString(R.string.name_lm));
  		try {
  			String tmp_dm_address = ((pubapplication) getApplication()).c_cur_wby_domain
  					+ ((pubapplication) getApplication()).c_read_dgxc_url;
  			String json_pub_param = pubfunc.sendPostRequest(tmp_dm_address, params,
  					"utf-8", 6);

  			if (json_pub_param.equalsIgnoreCase("http_error_400")) {
  				tmp_dhflag = false;
  			} else {
  				json_pub_Object = new JSONObject(json_pub_param);
  				String json_pub_dh = json_pub_Object
  						.optString("success", "false");
  				if (json_pub_dh.equalsIgnoreCase("true")) {
  					c_afferent_xcsid = json_pub_Object.optString("data", "");
  					// 服务端已创建成功，本地保存出错时仍返回成功
  					tmp_okflag = true;
  					savelocxcsedit(1,c_afferent_xcsid,"");
  				} else {
  					tmp_dhflag = false;
  				}
  				json_pub_Object = null;
  			}
  		} catch (Exception e) {
  			tmp_dhflag = tmp_okflag;
  		}
  		return tmp_dhflag;
  	}

 private boolean dgxceditwebdata() {
	boolean tmp_dhflag = false;
		String tmp_sign = MD5.lowMD5("update_model_res6" + 
			((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm)+
			c_afferent_dgmbid + "1" + c_afferent_xcsid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "6");
		params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xcid", c_afferent_xcsid);
		params.put("cMBID", c_afferent_dgmbid);
		String tmp_edit_mp3 = c_afferent_dgmp3;
		if (c_cru_tmp_mbmp3.length() > 0) {
			tmp_edit_mp3 = c_cru_tmp_mbmp3;
		}
		params.put("cMusic", tmp_edit_mp3);
		params.put("cTitle", c_afferent_title);
		params.put("cFmpic", c_afferent_pic);
		params.put("cCspz", c_cru_tmp_mbcspz);
		params.put("cTxtJson", c_afferent_piclist);
		params.put("isedit", "1");
		params.put("c_sign", tmp_sign);
		params.put("c_app", "a"+getResources().getString(R.string.name_lm));
		try {
			String tmp_dm_address = ((pubapplication) getApplication()).c_cur_wby_domain
					+ ((pubapplication) getApplication()).c_read_dgxc_url;
			String json_pub_param = pubfunc.sendPostRequest(tmp_dm_address, params,
					"utf-8", 6);

			if (!json_pub_param.equalsIgnoreCase("http_error_400")) {
				json_pub_Object = new JSONObject(json_pub_param);
				String json_pub_dh = json_pub_Object
						.optString("success", "false");
				if (json_pub_dh.equalsIgnoreCase("true")) {
					tmp_dhflag = true;
					c_tmp_isedittxt = false;
					c_tmp_selpic_where = 0;
				}
				json_pub_Object = null;
			}
		} catch (Exception e) {
		}
		return tmp_dhflag;
	}

}
