package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5xcswebinfo extends Activity{
	private WebView mWebmainView;
	TextView txt_h5dhwebmain_title;
	RelativeLayout ray_h5dhwebmain_yjth;
	RelativeLayout ray_h5dhwebmain_bottom;
	CheckBox chk_frameh5dhset_szfmset;
	CheckBox chk_frameh5dhset_szwyset;
	private String c_afferent_title="";//写入传送过来的标题
	private String c_afferent_dgmp3="";//写入传送过来的单个MP3地址
	private String c_afferent_dgcspz="";//写入传送过来的单个MP3配置
	private String c_afferent_piclist="";//写入传送过来的图片数组
	private String c_afferent_yfjg="0";//写入传送过来的音频加工(0仅图片转视频,1图片+音频转视频)
	private String c_afferent_zfprice="0";//写入传送过来的转发加工所需要的费用
	private String c_afferent_flag="0";//写入传送过来的是否需要更新动画中的后处理的标识
	private String c_afferent_scflag="0";//1H5幻灯片,2H5幻灯片转视频,3转发加工视频(转视频加工的作品断点重新加工)
	private String c_cru_tmp_mbid="",c_cru_tmp_isxgmb="",c_cru_tmp_mbmp3="",c_cru_tmp_mbcspz="";
	private String c_cru_tmp_pzydsd="",c_cru_tmp_pzkssj="",c_cru_tmp_pzjgsj="",c_cru_tmp_pzisfm="1",
			c_cru_tmp_pzisfm_value="1",c_cru_tmp_pziswy="1",c_cru_tmp_pziswy_value="1";
	private String c_cru_tmp_onepic="";
	private String c_tmp_web_dhcode="";//写入编辑状态下的幻灯片
	private int tmp_cur_isuploading=0,c_tmp_selpic_where=0;//0编辑,1上传中,2转发加工,3编辑,4发布
	private boolean c_tmp_isedittxt=false;//编辑态下是否显示，标题编辑栏
	private View h5dhsetFramelayout = null;//H5幻灯片设置窗口
	private int tmp_cur_isscloading=0;
	private ProgressDialog progressupload;//进度提示
	String c_cur_vediopath;
	//是否已获得存储权限
	private boolean c_cur_ischunqx;
	private boolean c_tmp_is_start;
	int c_jt_jg,c_jt_ycms,c_jt_sumpagenum,c_jt_curdhscnum;
	int c_pic_sum;
	private String c_cur_tmp_locmp3_all;

	@Override
		public void onRequestPermissionsResult(int requestCode,  String[] permissions,
											   int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			if (requestCode == 2003) {
				String describe="";
				// An empty grantResults array, which happens when the request is cancelled, is
				// treated as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//用户同意使用该权限
					c_cur_ischunqx=true;
					//记录写内存的权限
					((pubapplication) H5xcswebinfo.this.getApplication()).addsdquanxian(1);
					readscpic();
				} else {
					c_cur_ischunqx=false;
					//用户不同意,向用户展示该权限作用
					describe =  H5xcswebinfo.this.getResources().getString(R.string.qjlb_nopermerror);
					((pubapplication) H5xcswebinfo.this
							.getApplication()).showpubDialog(
							H5xcswebinfo.this,
							H5xcswebinfo.this.getResources().getString(R.string.hint_title),
							describe);
				}
			}
		}
	/**
	 * 按下返回键关闭设置窗口或退出页面
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back first closes the settings panel. The page only closes when neither
				// generating (tmp_cur_isscloading) nor uploading (tmp_cur_isuploading) is set to
				// 1. Returning false lets the key pass on to the default handling.
				if (h5dhsetFramelayout.getVisibility() == View.VISIBLE) {
					h5dhsetFramelayout.setVisibility(View.GONE);
				} else if (tmp_cur_isscloading!=1 && tmp_cur_isuploading!=1) {
					closepub();
				}
			}
			return false;
		}

		@Override
		protected void onResume() {
			//VIP初始化
			if (((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("1")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("2")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("5")
					|| ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("6")
					|| !((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				// VIP levels 1, 2, 5, 6 or any non-"0" grade get the member picture limit;
				// everyone else gets the free limit. This is recomputed on every resume.
				c_pic_sum=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_hyfy_hynum;
			} else {
				c_pic_sum=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_hyfy_mfnum;
			}
			super.onResume();
			if(mWebmainView!=null){
				// Music is resumed here and paused in onPause, so audio follows the page's
				// visibility.
				mWebmainView.loadUrl("javascript:playMp3(1);");
			}
			//Umeng
			MobclickAgent.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			if(mWebmainView!=null){
				mWebmainView.loadUrl("javascript:playMp3(0);");
			}
			//Umeng
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		protected void onDestroy() {
			//先清空，上次的动画数据
			if(mWebmainView!=null){
				// The page is blanked before destruction so the previous animation does not keep
				// running or playing.
				mWebmainView.loadUrl("about:blank");
				mWebmainView.getSettings().setDomStorageEnabled(false);
				mWebmainView.getSettings().setGeolocationEnabled(false);
			}
			if (((pubapplication) H5xcswebinfo.this.getApplication())
					.c_pub_cur_user.length() > 0) {
				// The capture service and the temporary MP3 are cleaned up only when a user is
				// logged in.
				MediaProjectionHelper.getInstance().stopService(this);
				//删除本地临时MP3文件
				File file_legu0 = new File(
						c_cur_vediopath + c_cur_tmp_locmp3_all);
				if (file_legu0.exists()) {
					file_legu0.delete();
				}
				if(progressupload!=null){
					progressupload.dismiss();
					progressupload=null;
				}
			}
			super.onDestroy();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
										Intent data) {
			switch (requestCode) {
			case 1000:
				if (resultCode == Activity.RESULT_OK) {
					// Picker results come back through the shared application field
					// c_cur_web_imgurl, not through the result Intent.
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_mbid=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
						c_cru_tmp_isxgmb=c_cru_tmp_mbid;
						c_afferent_dgcspz="";
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
					}
				}
				break;
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					// A length of at least 2 is needed here, while the other results accept any
					// non-empty URL.
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>1){
						c_cru_tmp_mbmp3=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
						// The URL is put inside a single-quoted JS literal without escaping, so a
						// quote in it would break the call.
						mWebmainView.loadUrl("javascript:changeMp3('"+c_cru_tmp_mbmp3+"',1);");
					}
				}
				break;
			case 1002:
				if (resultCode == Activity.RESULT_OK) {
					SharedPreferences sharedPreferences=getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
					String tmp_xcspic = sharedPreferences.getString("qjzs_pic", "");
					if(tmp_xcspic.length()>3)
					{
						// Single quotes are removed because the list is later placed into
						// JavaScript text.
						tmp_xcspic=tmp_xcspic.replace("'", "");
						c_tmp_isedittxt=true;//编辑标题，图片态
						c_tmp_selpic_where=3;//编辑态
						c_afferent_piclist=tmp_xcspic;
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
					}
				}
				break;
			case 1003:
				if (resultCode == Activity.RESULT_OK) {
					SharedPreferences sharedPreferences=getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
					String editstr = sharedPreferences.getString("qjzs_h", "");
					if (editstr.length()>0) {
						txt_h5dhwebmain_title.setText(editstr);
						c_afferent_title=editstr;
					}
				}
				break;
			case 1004:
				if (resultCode == Activity.RESULT_OK) {
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_pzisfm_value=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
					}
				}
				break;
			case 1005:
				if (resultCode == Activity.RESULT_OK) {
					if(((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl.length()>0){
						c_cru_tmp_pziswy_value=((pubapplication)H5xcswebinfo.this.getApplication()).c_cur_web_imgurl;
					}
				}
				break;
			case 1011:
				if (resultCode == Activity.RESULT_OK) {
					// After the paid reprocess step succeeds, the fee becomes the audio processing
					// value and is saved before the view is rebuilt.
					c_afferent_flag="1";
					c_afferent_yfjg=c_afferent_zfprice;
					savelocxcsedit(3,c_afferent_flag,c_afferent_yfjg);
					chk_frameh5dhset_szwyset.setChecked(false);
					h5dhsetFramelayout.setVisibility(View.GONE);
					if (chk_frameh5dhset_szfmset.isChecked()) {
						c_cru_tmp_pzisfm=c_cru_tmp_pzisfm_value;
					}else{
						c_cru_tmp_pzisfm="0";
					}
					c_cru_tmp_pziswy="0";
					// The settings string is six fields joined by "_": "1", speed, start time,
					// interval, cover flag, tail flag. The tail flag is forced to "0" on this
					// path.
					c_cru_tmp_mbcspz="1"+"_"+c_cru_tmp_pzydsd+"_"+c_cru_tmp_pzkssj+"_"+c_cru_tmp_pzjgsj+
							"_"+c_cru_tmp_pzisfm+"_"+c_cru_tmp_pziswy;
					c_tmp_web_dhcode=readwebdhshowdata();
					readopenweb(2,0);
				}
				break;
			case 2002:
				if(resultCode== Activity.RESULT_OK){
					if(!c_cur_ischunqx){
						c_cur_ischunqx=true;
						((pubapplication) H5xcswebinfo.this.getApplication()).addsdquanxian(1);
					}
					// This assumes the picker always returns the "select_result" list; a null data
					// or null list would throw here.
					ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
					String tmp_cpic_str="";
					if(selectList.size()>0){
						for (int tmp_id = 0; tmp_id < selectList.size(); tmp_id++) {
							if(selectList.get(tmp_id).length()>0){
								if(tmp_cpic_str.length()==0){
									tmp_cpic_str=tmp_cpic_str+
											"{\"url\":\""+selectList.get(tmp_id)+"\",\"text\":\"\"}";
								}else{
									tmp_cpic_str=tmp_cpic_str+
											",{\"url\":\""+selectList.get(tmp_id)+"\",\"text\":\"\"}";
								}
							}
						}
					}
					// Only non-empty paths are turned into entries, so an all-empty selection
					// leaves the string empty and skips the whole update.
					if(tmp_cpic_str.length()>3)
					{
						// Mode 2 adds the new pictures to the existing list. Every other mode
						// replaces the list and takes the first selected picture as the main
						// picture.
						if(c_tmp_selpic_where==2){
							if(c_afferent_piclist.length()>0){
								// This appends to a JSON array string by dropping its trailing "]"
								// and adding the new entries. For example "[{a}]" plus "{b}"
								// becomes "[{a},{b}]". It relies on the stored list always ending
								// with "]".
								c_afferent_piclist=c_afferent_piclist.substring(0, c_afferent_piclist.length()-1)+","+tmp_cpic_str+"]";
							}else{
								c_afferent_piclist="["+tmp_cpic_str+"]";
							}
						}else{
							c_cru_tmp_onepic=selectList.get(0);//主图
							readwebfm();
							c_afferent_piclist="["+tmp_cpic_str+"]";
						}
						// A reprocess job that gets new pictures is turned back into a plain
						// slide-to-video job, and that is saved locally.
						if (c_afferent_scflag.equalsIgnoreCase("3")) {
							c_afferent_scflag="2";
							savelocxcsedit(2,c_afferent_scflag,"");
						}
						//重新计算时间
						c_jt_sumpagenum=c_afferent_piclist.split("\"url\":").length;
						c_jt_curdhscnum=c_jt_jg*c_jt_sumpagenum+c_jt_ycms;
						if (c_jt_sumpagenum>5) {
							((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_tmp_locdgxclist = c_afferent_piclist;
						}
						c_tmp_web_dhcode=readwebdhshowdata();
						readopenweb(2,0);
						if (c_afferent_piclist.length()>0) {
							ray_h5dhwebmain_yjth.setVisibility(View.GONE);
							ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 10086:
				switch (resultCode){
					case Activity.RESULT_OK:
						// The screen capture must be set up with the granted result before
						// readscmp4 starts recording.
						MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data,true,true);
						readscmp4();
						break;
					default:
						// On refusal the capture service is stopped and c_tmp_is_start is set so
						// the flow is not left waiting.
						c_tmp_is_start=true;
						MediaProjectionHelper.getInstance().stopService(this);
						((pubapplication) H5xcswebinfo.this.getApplication()).showpubToast("对不起，没有录屏权限，无法生成该视频！");
						break;
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	//将异常原样抛出
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// This relies on the unchecked cast to throw any Throwable, including checked ones,
		// without declaring it. It never returns normally.
		throw (T) thrown;
	}

	//用于调用android原生代码的接口,H5调用的JS给原生代码传参
	private class JsXcsInterface {
		private Context mContext;

		/** 实例化接口方法里需要的东西 */
		public JsXcsInterface(Context context) {
			mContext = context;
		}
		//当前幻灯片展现时间
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void readwebxcsdhsc(int sumsc){
			// A non-positive duration from the page falls back to pages times gap plus extra time.
			if (sumsc>0) {
				c_jt_curdhscnum=sumsc;
			}else{
				c_jt_curdhscnum=c_jt_sumpagenum*c_jt_jg+c_jt_ycms;
			}
		}

		//接收H5传回的单个MP3地址
		@SuppressLint("JavascriptInterface")
		@JavascriptInterface
		public void readwebxcsother(String dgmp3,String cspz,String dhcode){
			// Only a non-trivial MP3 address replaces the stored one; cspz and dhcode are ignored.
			if (dgmp3.length()>1) {
				c_afferent_dgmp3=dgmp3;
			}
		}
	}
}
