package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class H5xcswebinfo extends Activity {
	private Handler load_handler;
	private ProgressDialog progressupload;

	private View loadshowFrameVIPlayout = null;
	private WebView mWebmainView = null;
	private WebView mWeViewFM = null;

	private String c_afferent_locid = ""; //传上一页来的本地草稿id，如果传了则表示本页是打开草稿状态
	private String c_afferent_xcsid = ""; //传上一页来的动感相册ID
	private String c_afferent_pic = ""; //传上一页来的封面截图
	private String c_afferent_locpic = ""; //传上一页来的封面本地路径
	private String c_afferent_oldlocpic = ""; //记录是否更换图片,判断是否需要重新上传
	private String c_afferent_dgmbid = ""; //传上一页来的模板ID
	private String c_afferent_dgmp3 = ""; //传上一页来的背景音乐URL
	private String c_afferent_piclist = ""; //传上一页来的图片列表
	private String c_afferent_flag = "0"; //传上一页来的标记
	private String c_afferent_scflag = "0"; //传上一页来的标记，2 和 3 表示图片已上传云端，3 代表本地草稿可分享
	private int c_afferent_lyfs=1;//来源方式
	private String c_cru_tmp_mbid="";	//临时保存模板ID
	private String c_cru_tmp_mbmp3="";	//临时保存背景音乐
	private String c_cru_tmp_mbcspz = "";	//临时保存参数集合
	private String c_cru_tmp_onepic = "";//临时保存封面图url
	private String c_tmp_img_locstr="http://androidimg_";//android本地化img开头
	private String c_tmp_web_dhcode="";//web端导航所需HTML代码
	private int tmp_cur_isuploading=0;//正在上传的封面
	private int c_tmp_selpic_where=0;//选图方式 0 未选 1 全部更换 2 插入
	int c_jt_sumpagenum;
	int c_pic_sum;

	private void onwebviewfminit() {
		// ---设置对应JS协议事件----
		mWeViewFM.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String uRL) {
				view.loadUrl(uRL);
				return true;
			}
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String realurls = request.getUrl().toString().toLowerCase();
				if(realurls.contains(c_tmp_img_locstr)) {
					realurls = realurls.replace(c_tmp_img_locstr,"file://");
				}
				if((realurls.lastIndexOf(".jpg")>0 || realurls.lastIndexOf(".jpeg")>0|| realurls.lastIndexOf(".png")>0 || realurls.lastIndexOf(".gif")>0 || realurls.lastIndexOf(".bmp")>0) && realurls.substring(0,7).equalsIgnoreCase("file://")) {
					realurls=realurls.replace("file://","");
					try {
						realurls = URLDecoder.decode(realurls.trim(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						//
					}
					if(!isfmlocalimg(realurls)) {
						return super.shouldInterceptRequest(view, request);
					}
					try{
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						FileDescriptor fileDescriptor = null;
						if(Build.VERSION.SDK_INT>=29 && realurls.indexOf(getPackageName())<=0){
							Uri myimguri= ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this,realurls);
							ParcelFileDescriptor parcelFileDescriptor = null;
							try {
								parcelFileDescriptor = getContentResolver().openFileDescriptor(myimguri, "r");
								fileDescriptor = parcelFileDescriptor.getFileDescriptor();
								BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							} catch (Exception e) {
								//
							}
						}else {
							BitmapFactory.decodeFile(realurls, options);
						}
						//按图片尺寸确定采样比例和压缩质量,可有效控制内存使用占比
						int i_ImgAppSizeZoom=100;
						int m_sampleSize=1;
						int imgWidth = options.outWidth;
						int imgHeight = options.outHeight;
						//得到大小缩放比例
						if (imgWidth >= 6000 || imgHeight >= 6000) {
							m_sampleSize=6;
							i_ImgAppSizeZoom=88;
						} else if (imgWidth >= 4000 || imgHeight >=4000) {
							m_sampleSize=4;
							i_ImgAppSizeZoom=90;
						}else if (imgWidth >= 3000 || imgHeight >= 3000) {
							m_sampleSize=3;
							i_ImgAppSizeZoom=95;
						}else if (imgWidth >= 2000 || imgHeight >= 2000) {
							m_sampleSize=2;
							i_ImgAppSizeZoom=98;
						}else if (imgWidth >= 1000 || imgHeight >= 1000) {
							i_ImgAppSizeZoom=90;
						}
						BitmapFactory.Options newOpts = new BitmapFactory.Options();
						newOpts.inSampleSize = m_sampleSize;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Bitmap imgbit = null;
						if(Build.VERSION.SDK_INT>=29 && realurls.indexOf(getPackageName())<=0) {
							try{
								imgbit = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, newOpts);
								imgbit.compress(Bitmap.CompressFormat.JPEG,i_ImgAppSizeZoom,baos);
							}catch (Exception e){
								//
							}
						}else {
							imgbit=BitmapFactory.decodeFile(realurls, newOpts);
							imgbit.compress(Bitmap.CompressFormat.JPEG,i_ImgAppSizeZoom,baos);
						}
						ByteArrayInputStream inputimg = new ByteArrayInputStream(baos.toByteArray());//实例
						WebResourceResponse respimg = new WebResourceResponse("image/jpg", "UTF-8", inputimg);
						Message msg = new Message();
						msg.what = 7;
						load_handler.sendMessage(msg);
						return respimg;
					} catch (Exception e) {
						//
					}
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
			}
		});
		//---设置对应JS事件提示---
		mWeViewFM.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setCancelable(false)
						.create()
						.show();
				return true;
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
			            .setPositiveButton(android.R.string.ok,
			            	new AlertDialog.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int which) {
			            		result.confirm();
			            	}
			            })
			            .setNeutralButton(android.R.string.cancel,
			            	new AlertDialog.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int which) {
			            		result.cancel(); 
			            	}
			            })
			            .create()
			            .show();
			    return true;
			}
		});
		mWeViewFM.getSettings().setJavaScriptEnabled(true);
		mWeViewFM.getSettings().setBuiltInZoomControls(true);
		mWeViewFM.getSettings().setDomStorageEnabled(true);
		mWeViewFM.getSettings().setGeolocationEnabled(true);
		mWeViewFM.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if(Build.VERSION.SDK_INT >= 21){
			mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		String tmpuas=mWeViewFM.getSettings().getUserAgentString();
		if(tmpuas.length()==0) {tmpuas=((pubapplication) getApplication()).c_moren_webuseragent;}
		tmpuas +=" wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		mWeViewFM.getSettings().setUserAgentString(tmpuas);

		if(c_cru_tmp_onepic.length()>0 && c_afferent_locid.length()==0) {readwebfm();}
	}

	//只允许读取当前封面对应的本地图片
	private boolean isfmlocalimg(String m_path) {
		String[] m_allow = {c_cru_tmp_onepic, c_afferent_locpic};
		for (String m_one : m_allow) {
			if (m_one == null || m_one.trim().length() == 0) continue;
			String m_loc = m_one.trim();
			if (m_loc.regionMatches(true, 0, "file://", 0, 7)) {
				m_loc = m_loc.substring(7);
			}
			if (m_loc.equalsIgnoreCase(m_path)) return true;
		}
		return false;
	}

	private void readimgsel(int m_type,int m_sum) {
		c_tmp_selpic_where=m_type;
		ImageSelector.builder()
				.useCamera( false ) // 设置是否使用拍照
				.setSingle(false) //设置是否单选
				.canPreview( false ) //是否可以预览图片
				.setMaxSelectCount(m_sum) //图片的最大选择数量
				.start(this, 2002 ); // 打开相册
	}

	private void readscpic() {
		MMAlert.showAlert(this, getResources().getString(R.string.nav_editpic),getResources().getStringArray(R.array.select_dgxcsel_item),
				null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						if (whichButton==0) {
							if(c_afferent_scflag.equalsIgnoreCase("2") || c_afferent_scflag.equalsIgnoreCase("3")) {
								((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title),
										"对不起，图片已上传云端，无法重新更换所有图片，您可以选择插入图片方式。");
							}else {
								readimgsel(1, c_pic_sum);
							}
						} else if (whichButton==1) {
							if(c_jt_sumpagenum<c_pic_sum) {
								int maxsel=c_pic_sum-c_jt_sumpagenum;
								readimgsel(2, maxsel);
							}else {
								((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title),
										"对不起，图片已达上限，最多能选"+c_pic_sum+"张图片");
							}
						}
					}
		});
	}

	private void readwebfm() {
		String realurls = c_cru_tmp_onepic;
		if(!realurls.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !realurls.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
			//本地图片加上本地化前缀
			realurls = c_tmp_img_locstr+realurls;
		}
		mWeViewFM.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_dgxc_fmshow+"?c_mbid="+c_afferent_dgmbid+"&c_pic="+ realurls);
	}

	//判断是否双击事件，有效控制二次点击
	private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,MotionEvent secondDown) {
		if (secondDown.getEventTime() - firstUp.getEventTime() > 200) {
			return false;
		}
		final int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
		final int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
		return deltaX * deltaX + deltaY * deltaY < 10000;
	}

	//分享操作
	private void onreadshare(){
		boolean isableshare=true;
		if(c_afferent_locid.length()==0){
			isableshare=createdgxcdata();//判断是否打开草稿的，如果不是就自动添加本地草稿
		}
		if(isableshare) {
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_flag.equalsIgnoreCase("1")) {
				if(c_afferent_scflag.equalsIgnoreCase("3")) {
					//本地草稿
					if(c_cru_tmp_mbid.length()>0 || c_cru_tmp_mbmp3.length() >0 || c_cru_tmp_mbcspz.length()>0 || c_tmp_selpic_where >0) {
						//需要编辑，更新本地文件,然后上传，编辑云端数据
						if(c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic) ) {
							//判断到有不一样就重新上传
							String cru_delc_afferent_pic=c_afferent_pic;
							c_afferent_pic=uploadaliyunoss(c_afferent_locpic,2);
							if(c_afferent_pic.length()>0) {
								if(cru_delc_afferent_pic.toLowerCase().indexOf("/dgxc/"+ ((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0) {
									//只能删除自家的
									((pubapplication)getApplication()).deluserfilesdk(cru_delc_afferent_pic,2);
								}
							}else {
								c_afferent_pic=cru_delc_afferent_pic;
							}
						}
						dgxceditwebdata();//更新本地草稿信息
						editdgxcdata();//编辑更新云端草稿相册信息
					}
					zhuheshareurl();//使用上面得出的结果操作分享
				}else {
					new AlertDialog.Builder(this)
							.setTitle(R.string.hint_title)
							.setMessage("当前展示的图片是在你本地手机上，需上传至云端好友才能查看，现在是否上传图片？")
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Message msg = new Message();
									msg.what = 30;
									Bundle b = new Bundle();
									b.putInt("msg_f", 2);
									b.putString("msg_a", "正在上传图片，请稍等...");
									msg.setData(b);
									load_handler.sendMessage(msg);

									progressupload.setCanceledOnTouchOutside(false);
									progressupload.show();
									tmp_cur_isuploading = 1;
									load_Thread(3, 0);//编辑处理
								}
							})
							.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									//取消分享
								}
							})
							.create()
							.show();
				}
			}else {
				if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
					loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
				}else {
					jumpxcjspay();
				}
			}
		}else {
			((pubapplication) getApplication()).showpubDialog(this,
					getResources().getString(R.string.hint_title), "操作异常！请重新操作试试。");
		}
	}

	//组合分享的url路径
	private void zhuheshareurl () {
		String c_chkcode1 = "read_xcs_share_"+c_afferent_xcsid;
		c_chkcode1 = MD5.lowMD5(c_chkcode1);
		c_chkcode1 = ((pubapplication)getApplication()).c_cur_dgxc_domain+((pubapplication)getApplication()).c_read_xcs_dgxc
				+"/"+c_afferent_lyfs+"_"+c_afferent_xcsid+"_"+c_chkcode1;
		c_chkcode1 +="?c_app=a"+getResources().getString(R.string.name_lm);
		if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
			c_chkcode1 += "&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
		}
		if(((pubapplication)getApplication()).c_pub_cur_name.length()>0) {
			String tmp_c_pub_cur_s_name = "";//昵称转URL编码，防乱码
			try{
				tmp_c_pub_cur_s_name = URLEncoder.encode(((pubapplication)getApplication()).c_pub_cur_name,"UTF-8");
			}catch (UnsupportedEncodingException e){
				//
			}
			c_chkcode1 += "&c_uname="+tmp_c_pub_cur_s_name;
		}
		c_chkcode1 += "&c_upic="+((pubapplication)getApplication()).c_pub_cur_pic;
		readopensend(c_chkcode1);
	}

	//组合网页数据
	private void readopenweb(int m_type,int m_sumpicnum) {
		c_tmp_web_dhcode=c_tmp_web_dhcode.replace("ImgList='';","ImgList='"+c_afferent_piclist+"';");
		if(c_cru_tmp_mbmp3.length()>0) {
			c_tmp_web_dhcode=c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>","<script type=\"text/javascript\">mp3url='"+c_cru_tmp_mbmp3+"';</script>");
		}else if(c_afferent_dgmp3.length()>0) {
			c_tmp_web_dhcode=c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>","<script type=\"text/javascript\">mp3url='"+c_afferent_dgmp3+"';</script>");
		}
		mWebmainView.loadDataWithBaseURL("file:///android_asset/", c_tmp_web_dhcode, "text/html; charset=UTF-8", null,null);
	}
}
