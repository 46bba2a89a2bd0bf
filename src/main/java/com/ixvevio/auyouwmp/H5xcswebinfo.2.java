package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.auyouwmp.tools.NotificationHelper;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;

// 加载网页
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class H5xcswebinfo extends Activity {
	private View h5dhsetFramelayout = null;
	
	DisplayMetrics c_pub_dm;
	InputMethodManager tmp_cur_imm;
	private WebView mWebmainView=null;
	private WebView mWeViewFM=null;
	
	private String c_afferent_xcsid="";
	private String c_afferent_title="";
	private String c_afferent_piclist="";
	private String c_afferent_flag="0";
	private String c_afferent_istxt="0";
	private String c_afferent_istb="0";
	private int c_afferent_lyfs=1;
	
	private IWXAPI weixin_api;
	
	private String c_tmp_img_locstr="http://androidimg_";
	private String c_tmp_web_dhcode="";
	
	private int tmp_cur_isuploading=0;
	private int c_tmp_selpic_where=0;
	private boolean c_tmp_isedittxt=false;
	private int tmp_cur_isscloading;
	
	private ProgressDialog progressDialog;
	private ProgressDialog progressupload;
	Dialog d_cur_dialog;
	
	Timer jsq_timer;
	 
	private String SD_CARD_PICPATH;
	private String tmp_mp3name;
	private MotionEvent mPreviousUpEvent;
	private MotionEvent mCurrentDownEvent;
	
	String c_cur_vediopath;
	FrameLayout flay_h5dhwebmain_load;
	LinearLayout lay_h5dhwebmain_dhcd;
	LinearLayout lay_h5dhwebmain_lpProBar;
	ProgressBar pb_h5dhwebmain_lpbar;
	RelativeLayout ray_h5dhwebmain_bottom;
	RelativeLayout ray_h5dhwebmain_yjth;
	TextView txt_h5dhwebmain_lphint;
	TextView txt_h5dhwebmain_lppfb;
	TextView txt_h5dhwebmain_title;
	
	boolean b_cur_iscrepic;
	boolean c_tmp_is_loadfinish;
	String c_tmp_locvediofile;
	String c_cur_tmp_r;
	int c_tmp_num;
	int c_jt_sumpagenum;
	int c_jt_curdhscnum;
	int c_pic_sum;
	private boolean c_tmp_is_start;
	
	private boolean c_cur_ischunqx;
	private void onInitInic() {
		c_pub_dm = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(c_pub_dm);
		
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//向微信注册包名
		weixin_api=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		txt_h5dhwebmain_title=(TextView)findViewById(R.id.txt_h5dhwebmain_title);
		txt_h5dhwebmain_title.setText(c_afferent_title);
		
		onScspPageInit();
		onFrameVIPInit();
		
		flay_h5dhwebmain_load=(FrameLayout)findViewById(R.id.flay_h5dhwebmain_load);
		
		c_tmp_web_dhcode=readwebdhshowdata();
		if(c_tmp_web_dhcode.length()==0) {
			c_tmp_web_dhcode=readwebdhshowdata();
		}
		if(c_tmp_web_dhcode.length()==0) {
			((pubapplication)getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
			finish();
		}
		
		lay_h5dhwebmain_lpProBar=(LinearLayout)findViewById(R.id.lay_h5dhwebmain_lpProBar);
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
		
		lay_h5dhwebmain_dhcd=(LinearLayout)findViewById(R.id.lay_h5dhwebmain_dhcd);
		txt_h5dhwebmain_lphint=(TextView)findViewById(R.id.txt_h5dhwebmain_lphint);
		pb_h5dhwebmain_lpbar=(ProgressBar)findViewById(R.id.pb_h5dhwebmain_lpbar);
		txt_h5dhwebmain_lppfb=(TextView)findViewById(R.id.txt_h5dhwebmain_lppfb);
		SD_CARD_PICPATH=((pubapplication)getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
		c_tmp_locvediofile=((pubapplication)getApplication()).c_pub_cur_user+"_xcs"+System.currentTimeMillis()+"_tmp.mp4";
		tmp_mp3name=((pubapplication)getApplication()).c_pub_cur_user+"_xcs_mp3name.mp3";
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tmp_cur_isscloading == 1) {
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						return true;
					} else if (tmp_cur_isscloading == 2) {
						return true;
					} else {
						if (progressDialog.isShowing()) {
							dialog.cancel();
							dialog.dismiss();
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
						}
					}
				}
				return false;
			}
	    });
		progressDialog.setTitle(null);
		
		d_cur_dialog = new AlertDialog.Builder(this) 
		.setTitle(R.string.hint_title) 
		.setMessage("当前正在上传图片,是否要确认取消上传？")
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
		@Override 
		public void onClick(DialogInterface dialog, int which) {
			tmp_cur_isuploading=2;
			progressupload.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
			progressupload.setMessage(getResources().getString(R.string.xcs_zdqx));
			if(progressupload!=null)progressupload.show();
		}})
		.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
		@Override 
		public void onClick(DialogInterface dialog, int which) {
			//返回
			if(progressupload!=null)progressupload.show();
		}})
		.create();
		
		progressupload = new ProgressDialog(this);
		progressupload.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tmp_cur_isuploading == 1) {
						if(!d_cur_dialog.isShowing())d_cur_dialog.show();
					} else if (tmp_cur_isuploading == 2) {
						return true;
					} else {
						if (progressupload.isShowing()) {
							progressupload.setCanceledOnTouchOutside(true);
							progressupload.hide();
						}
					}
					return true;
				}
				return false;
			}
	    });
		progressupload.setButton(
				DialogInterface.BUTTON_NEGATIVE, "取消上传",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
				       if(!d_cur_dialog.isShowing())d_cur_dialog.show();
					}
				});
		progressupload.setTitle(null);

		mWebmainView=(WebView)findViewById(R.id.coop_h5dhwebmain_wv);
		mWeViewFM=(WebView)findViewById(R.id.coop_h5dhwebmain_fmwv);
		if(c_afferent_lyfs==3) {
			onwebviewfminit();
		}
		
		ImageView btn_h5dhwebmain_back = (ImageView) findViewById(R.id.img_h5dhwebmain_back);
		btn_h5dhwebmain_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closepub();
			}
		});
		
		ray_h5dhwebmain_bottom=(RelativeLayout) findViewById(R.id.ray_h5dhwebmain_bottom);
		ray_h5dhwebmain_yjth=(RelativeLayout) findViewById(R.id.ray_h5dhwebmain_yjth);
		if(c_afferent_piclist.length()==0) {
			ray_h5dhwebmain_yjth.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_bottom.setVisibility(View.GONE);
		} else {
			ray_h5dhwebmain_yjth.setVisibility(View.GONE);
			ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
		}
		Button btn_h5dhwebmain_yjth = (Button) findViewById(R.id.btn_h5dhwebmain_yjth);
		btn_h5dhwebmain_yjth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_cur_ischunqx==false) {
					Dialog d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this) 
					.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)) 
					.setMessage(getResources().getString(R.string.qx_write_message))
					.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
					@Override 
					public void onClick(DialogInterface dialog, int which) {
						//确认开启写入
						ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 2003);
					}})
					.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
					@Override 
					public void onClick(DialogInterface dialog, int which) {
					//返回
					}})
					.create();
					d_cur_dialog.show();
					d_cur_dialog.setCanceledOnTouchOutside(false);
				} else {
					readimgsel(1,c_pic_sum);
				}
			}
		});
		
		TextView txt_h5dhwebmain_dhcd_a = (TextView) findViewById(R.id.txt_h5dhwebmain_dhcd_a);
		if(c_afferent_lyfs==3) {
			txt_h5dhwebmain_dhcd_a.setText("更换图片");
		} else {
			txt_h5dhwebmain_dhcd_a.setText("更换模板");
		}

		
		RelativeLayout ray_h5dhwebmain_dhcd_a = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_a);
		ray_h5dhwebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_afferent_lyfs==3) {
					if(c_afferent_istb.equalsIgnoreCase("1")) {
						((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，同步过来的相册无法更换图片。");
					} else {
						if(c_cur_ischunqx==false) {
							Dialog d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this) 
							.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)) 
							.setMessage(getResources().getString(R.string.qx_write_message))
							.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
								//确认开启写入
								ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 2003);
							}})
							.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(DialogInterface dialog, int which) {
							//返回
							}})
							.create();
							d_cur_dialog.show();
							d_cur_dialog.setCanceledOnTouchOutside(false);
						} else {
							readscpic();
						}
					}
				} else {
					((pubapplication)getApplication()).c_cur_web_imgurl="";
					
					Intent intent = new Intent(); 
					intent.setClass(H5xcswebinfo.this, UserMBSel.class); 
					Bundle bundle = new Bundle(); 
					bundle.putInt("c_go_lb", 10);		
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_xlsort", "");
					bundle.putString("c_go_type", "");	
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 0);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_xcs", "");
					bundle.putString("c_go_lysc", "");
					bundle.putString("c_go_isfhzt", "");
					intent.putExtras(bundle); 
					startActivityForResult(intent,1000);
				} 
			}
		});
		
		TextView txt_h5dhwebmain_jj_d = (TextView) findViewById(R.id.txt_h5dhwebmain_jj_d);
		
		RelativeLayout ray_h5dhwebmain_dhcd_d = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_d);
		if(c_afferent_istxt.equalsIgnoreCase("1")) {
			txt_h5dhwebmain_jj_d.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_dhcd_d.setVisibility(View.VISIBLE);
		}
		ray_h5dhwebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_isedittxt=false;
				Intent intent0 = new Intent(H5xcswebinfo.this,H5dheditlist.class);
				Bundle xcsbundle = new Bundle();
				xcsbundle.putString("c_cur_xspid", c_afferent_xcsid);		
				xcsbundle.putString("c_cur_arrpic", c_afferent_piclist);
				xcsbundle.putString("c_cur_arrtxt", "");
				xcsbundle.putString("c_cur_arrcss", "");
				xcsbundle.putInt("c_cur_pnum", 0);
				xcsbundle.putString("c_cur_pts", "");	
				xcsbundle.putInt("c_cur_clfs", 3);	
				intent0.putExtras(xcsbundle);
	  			H5xcswebinfo.this.startActivityForResult(intent0, 1002);
			}
		});
		
		RelativeLayout ray_h5dhwebmain_dhcd_b = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_b);
		ray_h5dhwebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_bycs="";
				((pubapplication)getApplication()).c_cur_web_imgurl="";
				
				Intent intent = new Intent(); 
				intent.setClass(H5xcswebinfo.this, UserMBSel.class); 
				Bundle bundle = new Bundle(); 
				bundle.putInt("c_go_lb", 9);		
				bundle.putString("c_go_sort", "");
				bundle.putString("c_go_type", "");	
				bundle.putString("c_go_id", "");
				bundle.putString("c_go_yyid", "");
				bundle.putString("c_go_price", "");
				bundle.putInt("c_go_flag", 1);
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_lxurl", "");
				bundle.putString("c_go_lysc", "");
				bundle.putString("c_go_isfhzt", "2");
				intent.putExtras(bundle); 
				startActivityForResult(intent,1001);
			}
		});
		
		TextView txt_h5dhwebmain_jj_e = (TextView) findViewById(R.id.txt_h5dhwebmain_jj_e);
		
		RelativeLayout ray_h5dhwebmain_dhcd_e = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_e);
		if(c_afferent_lyfs==3) {
			txt_h5dhwebmain_jj_e.setVisibility(View.VISIBLE);
			ray_h5dhwebmain_dhcd_e.setVisibility(View.VISIBLE);
		}
		
		ray_h5dhwebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String helpmessage=String.format(getResources().getString(R.string.sel_dgxchelp), ((pubapplication)getApplication()).c_cur_hyfy_mfnum,((pubapplication)getApplication()).c_cur_hyfy_hynum);
				new AlertDialog.Builder(H5xcswebinfo.this)
				.setTitle(R.string.nav_help)
				.setMessage(helpmessage)
				.setPositiveButton("问题反馈", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//调用问题反馈
					Intent intent = new Intent();
		            Bundle bundle = new Bundle();
		            intent.setClass(H5xcswebinfo.this, UserYjfk.class);
		            bundle.putString("c_go_txt", "我在制作动感相册《"+c_afferent_title+"》时出现了问题，内容如下：");
		            bundle.putInt("c_go_lm", 0);
		            bundle.putString("c_go_url", "");
		            intent.putExtras(bundle);
		            startActivity(intent);
				}})
				.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener()
				{
				public void onClick(DialogInterface dialog, int which) {}})
				.show();
			}
		});
		ImageView txt_h5dhwebmain_dhcd_c = (ImageView) findViewById(R.id.img_h5dhwebmain_dhcd_c);
		txt_h5dhwebmain_dhcd_c.setImageResource(R.drawable.nav_share);
		TextView txt_h5dhwebmain_dhcd_cc = (TextView) findViewById(R.id.txt_h5dhwebmain_dhcd_c);
		txt_h5dhwebmain_dhcd_cc.setText(getResources().getString(R.string.send_share));
		
		RelativeLayout ray_h5dhwebmain_dhcd_c = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_c);
		if(c_afferent_lyfs==1 || c_afferent_lyfs==3) {
			ray_h5dhwebmain_dhcd_c.setVisibility(View.VISIBLE);
		} else {
			ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
		}
		
		ray_h5dhwebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
					Intent intent = new Intent();
					intent.setClass(H5xcswebinfo.this, UserLogin.class);
					startActivity(intent);
				} else {
					if(c_afferent_lyfs==3) {
						load_Thread(4,1);
					} else {
						if(c_afferent_flag.equalsIgnoreCase("1") && c_afferent_xcsid.length()>0) {
							zhuheshareurl();
						} else {
							((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),getResources().getString(R.string.xcs_sharehint));
						}
					}
				}
			}
		});
		
		RelativeLayout ray_h5dhwebmain_set = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_set);
		ray_h5dhwebmain_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				h5dhsetFramelayout.setVisibility(View.VISIBLE);
			}
		});
		
		RelativeLayout ray_h5dhwebmain_sc = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_sc);
		ray_h5dhwebmain_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
					Intent intent = new Intent();
					intent.setClass(H5xcswebinfo.this, UserLogin.class);
					startActivity(intent);
				} else {
					if(c_afferent_piclist.length()>0) {
						if(c_tmp_is_loadfinish) {
							if(c_tmp_is_start) {
								c_tmp_is_start=false;
								MediaProjectionHelper.getInstance().startService(H5xcswebinfo.this);
							} else {
							    readscmp4();
							}
						} else {
							((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，正在加载动画素材，请稍等...");
						}
					} else {
						((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),"对不起，请先替换成自已的图片才能生成视频。");
					}
				}
			}
		});

		mWebmainView.setWebViewClient(new WebViewClient() {
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url==null || url.length()==0 || url.equalsIgnoreCase("about:blank")) {
				} else if(url.indexOf("tel:")>=0) {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+url.substring(4)));
					startActivity(intent);
				} else {
					if(url.indexOf("?wyx_dgxc_reload=")>=0) {
						readopenweb(2,0);
					} else {
						mWebmainView.loadUrl(url);
					}
				}
				return true;
			}
			
			@Override
			@SuppressLint("NewApi")
			public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
				String tmp_cur_picstr=request.getUrl().toString().toLowerCase();
				
				if(tmp_cur_picstr.contains(c_tmp_img_locstr)) {
					tmp_cur_picstr=tmp_cur_picstr.replace(c_tmp_img_locstr,"file://");
				}
				
				if((tmp_cur_picstr.lastIndexOf(".jpg")>0 || tmp_cur_picstr.lastIndexOf(".jpeg")>0 || tmp_cur_picstr.lastIndexOf(".png")>0 || tmp_cur_picstr.lastIndexOf(".gif")>0 || tmp_cur_picstr.lastIndexOf(".bmp")>0) && tmp_cur_picstr.substring(0,7).equalsIgnoreCase("file://")) {
					String tmp_cur_loadimg=tmp_cur_picstr.replace("file://", "");
					if(tmp_cur_loadimg.indexOf("?")>0) {
						String tmp_cur_cslist=tmp_cur_loadimg.substring(tmp_cur_loadimg.indexOf("?")+1);
						tmp_cur_loadimg=tmp_cur_loadimg.substring(0,tmp_cur_loadimg.indexOf("?"));
					}
					// 去除左右空格
					try {
						tmp_cur_loadimg = URLDecoder.decode(tmp_cur_loadimg.trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					
					InputStream in=null;
					Bitmap bitmap_cur_envpic=null;
					try{
						BitmapFactory.Options options=new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						FileDescriptor fileDescriptor=null;
						// 判断系统版本在Android 10以上
						if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q && tmp_cur_loadimg.indexOf(getPackageName())<=0) {
							Uri tmpuri=((pubapplication)getApplication()).getImageContentUri(H5xcswebinfo.this, tmp_cur_loadimg);
							ParcelFileDescriptor parcelFileDescriptor=null;
							try {
								parcelFileDescriptor = H5xcswebinfo.this.getContentResolver().openFileDescriptor(tmpuri, "r");
								fileDescriptor = parcelFileDescriptor.getFileDescriptor();
								BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							} catch(Exception e) {
							}
						} else {
							BitmapFactory.decodeFile(tmp_cur_loadimg, options);
						}
						
						int tmp_cur_pv=100;
						int be=1;
						int tmp_cur_w=options.outWidth;
						int tmp_cur_h=options.outHeight;
						//按图片尺寸确定压缩质量和缩小倍数
						if (tmp_cur_w >= 6000 || tmp_cur_h >= 6000) {
							be=6;
							tmp_cur_pv=88;
	            		} else if (tmp_cur_w >= 4000 || tmp_cur_h >= 4000) {
	            			be=4;
	            			tmp_cur_pv=90;
	            		} else if (tmp_cur_w >= 3000 || tmp_cur_h >= 3000) {
	            			be=3;
	            			tmp_cur_pv=95;
	            		} else if (tmp_cur_w >= 2000 || tmp_cur_h >= 2000) {
	            			be=2;
	            			tmp_cur_pv=98;
	            		} else if (tmp_cur_w >= 1000 || tmp_cur_h >= 1000) {
	            			tmp_cur_pv=90;
	            		}
						
	            		// c_cur_tmp_r为18时再多缩小一级
	            		if(c_cur_tmp_r.equalsIgnoreCase("18")) {
	            			be=be+1;
	            		}
	            		
	            		options=new BitmapFactory.Options();
	            		options.inSampleSize = be;
						
	            		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            		// 判断系统版本在Android 10以上
	            		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q && tmp_cur_loadimg.indexOf(getPackageName())<=0) {
	            			try {
	            				bitmap_cur_envpic=BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	            				bitmap_cur_envpic.compress(Bitmap.CompressFormat.JPEG, tmp_cur_pv, baos); 
	            			} catch(Exception e) {
	            			}
	            		} else {
	            			bitmap_cur_envpic=BitmapFactory.decodeFile(tmp_cur_loadimg, options);
	            			bitmap_cur_envpic.compress(Bitmap.CompressFormat.JPEG, tmp_cur_pv, baos);
	            		}
						in = new ByteArrayInputStream(baos.toByteArray());
						return new WebResourceResponse("image/jpg","UTF-8",in);
					}catch(Exception e){
					}
				}
				return super.shouldInterceptRequest(view, request);
			}
			
			@Override
		    public void onReceivedError(WebView view, int errorCode,String description,String failingUrl){
		        String data="<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
		        view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
		    }
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				c_tmp_is_loadfinish=false;
				if(b_cur_iscrepic) {
					b_cur_iscrepic=false;
					jsq_timer=new Timer(true);
					int htsc=c_jt_curdhscnum;
					
					c_tmp_num=1;
					pubforlptime(htsc*10);
					pubforlp(htsc);
				}
				
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
		    public void onPageFinished(WebView view, String url) {
				c_tmp_is_loadfinish=true;
				if(tmp_cur_isscloading!=1) {
					mWebmainView.loadUrl("javascript:playMp3(1);jstoappxcssc("+c_jt_sumpagenum+");");
				}
				super.onPageFinished(view, url);
			}
		});
		
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			 @Override 
			 public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			 { 
				 new AlertDialog.Builder(H5xcswebinfo.this) 
				 .setTitle(R.string.hint_title) 
				 .setMessage(message) 
				 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.confirm();
				 } 
				 }) 
				 .setCancelable(false) 
				 .create() 
				 .show(); 

				 return true; 
			 }
			
			 // 支持javascript的确认框
			 @Override
			 public boolean onJsConfirm(WebView view, String url, String message,
					 final JsResult result) {
				 new AlertDialog.Builder(view.getContext()) 
				 .setTitle(R.string.hint_title) 
				 .setMessage(message) 
				 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.confirm();
				 } 
				 }) 
				 .setNeutralButton(android.R.string.cancel, 
				 new DialogInterface.OnClickListener() {
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 result.cancel();
				 } 
				 }) 
				 .create() 
				 .show(); 

				 return true;
			}
		});
		// 双击网页截屏作为封面
		if(c_afferent_lyfs==3) {
			mWebmainView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				    if (event.getAction() == MotionEvent.ACTION_DOWN) { 
				    	  if (mPreviousUpEvent != null && mCurrentDownEvent != null) {
				    		  if (isConsideredDoubleTap(mCurrentDownEvent,mPreviousUpEvent, event)) {
				    			  if(c_cur_ischunqx) {
				    				  if(((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
				    					  // 双击触发截屏
				    					  webfmdraw(2);
				    					  c_tmp_selpic_where=4;
				    					  ((pubapplication)getApplication()).showpubToast("双击截屏成功，截屏图片已自动保存成封面！");
				    				  }
				    			  }
				    		  } 
				    	  }
				    	  mCurrentDownEvent = MotionEvent.obtain(event);
				    } else if (event.getAction() == MotionEvent.ACTION_UP) { 
				    	mPreviousUpEvent = MotionEvent.obtain(event);
				    } 
				    return false;
				}
			});
		}
		//初始化JS
		WebSettings webSettings = mWebmainView.getSettings();
		//设置适应屏幕
		mWebmainView.getSettings().setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
		mWebmainView.getSettings().setUseWideViewPort(true);//加大视图
		mWebmainView.getSettings().setSupportMultipleWindows(true);//允许多窗口操作
		mWebmainView.getSettings().setUseWideViewPort(true);//加大视图
		// 这里是与JS交互的接口
	    mWebmainView.addJavascriptInterface(new JsXcsInterface(this), "app_read_xcsdata");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);// 关闭内置缩放控件
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		// 允许混合内容
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		// 修改UA
		String tmpuseragent=mWebmainView.getSettings().getUserAgentString();
		if(tmpuseragent.length()==0) {
			tmpuseragent=((pubapplication)getApplication()).c_moren_webuseragent;
		}
		tmpuseragent=tmpuseragent+"wyx_dgxc_reload "+"wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		mWebmainView.getSettings().setUserAgentString(tmpuseragent);
				
		readopenweb(2,0);
		// 初始化消息
		NotificationHelper.setNotiContent(this);
		//设置系统通知器内容
		MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
			@Override
			public Notification getNotification() {
				return NotificationHelper.getInstance().createSystem()
								.setOngoing(true)
								.setTicker("正在启动生成视频操作")
								.setContentText("正在启动生成视频操作")
								.setDefaults(Notification.DEFAULT_ALL).build();
			}
		});
	}
	
	// 这里是js与调用安卓程序的接口
    private class JsXcsInterface {
        private Context mContext;
        public JsXcsInterface(Context context) {
            this.mContext = context;
        }
    
        /**
         * 这里的名字与js中的名字要一致
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readwebxcsdhsc(int bfpage) {
        	if(bfpage>0) {
        		c_jt_curdhscnum=bfpage;
        	} else {
        		c_jt_curdhscnum=c_jt_sumpagenum*c_jt_jg+c_jt_ycms;
        	}
        }
        
        @JavascriptInterface
        public void readwebxcsother(String tmp_cur_mp3,String tmp_cur_mp4,String tmp_cur_mp5) {
        	if(tmp_cur_mp3.length()>1) {
        		c_afferent_dgmp3=tmp_cur_mp3;
        	}
        }
    }
}
