package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class PhotoPTView extends Activity {
	private WebView mWebmainView = null;
	private int c_afferent_fs=0;
	private int c_afferent_num=2;
	private int c_afferent_oldnum=0;
	private String c_afferent_piclist="";
	private String c_afferent_flag="0";

	private float i_tmp_moren_w=351;
	private float i_tmp_moren_h=351;
	private String c_cur_ptmb_falg="0";
	private String c_cur_ptmb_type="0";
	private String c_tmp_save_pathname="";
	private boolean c_cur_ischunqx=false;
	private String c_cur_zd_ewmpic = "";
	private String c_cur_zd_ewmtxt = "";
	private int c_cur_zd_ewmcss = 1;
	private int c_cur_zd_ewmwz = 4;
	private int c_cur_zd_ewmth = 1;

	Button btn_photoptview_mbsel,btn_photoptview_yssel;
	HorizontalScrollView hsview_photoptview_mb;
	LinearLayout hsview_photoptview_ys;
	FontsAdapter adapter_fonts;
	Receiver_DownFonts down_receiver;
	private String cur_hl_itemid = "";
	private String cur_hl_txt_fonts = "";
	private String cur_hl_txt_fontkey = "";
	private String cur_hl_txt_fontly = "";

	private String c_tmp_img_locstr = "http://androidimg_";
	private boolean c_tmp_isyouedit_flag=false;
        private String SD_CARD_PICPATH = "";
	private ProgressDialog progressDialog;
        ImageView img_frameewmshow;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1001:
				// -1 is Activity.RESULT_OK; every branch below acts only on that result code.
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						c_tmp_isyouedit_flag = true;
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Only the bounds are decoded, so outWidth/outHeight are filled without
						// allocating pixels; a failed decode leaves them at -1.
						options.inJustDecodeBounds = true;

						// On Android 10 and later, a path outside this app's own package directory
						// is read through a content URI; indexOf <= 0 also sends a path that
						// merely starts with the package name down this branch.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
							try {
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(), null, options);
							} catch (Exception e) {
							}
						} else {
							BitmapFactory.decodeFile(images.get(0),options);
						}
						
						int i_tmp_bitwidth=options.outWidth;
						int i_tmp_bitheight=options.outHeight;
						
						// scale the image to a width of 200, keeping its aspect ratio
						double t_bl = Float.valueOf(i_tmp_bitwidth) / 200f;
						i_tmp_bitwidth = 200;
						i_tmp_bitheight = (int) (((float) i_tmp_bitheight) / t_bl);
						// The element id uses the current time, so two additions in the same
						// millisecond would share an id.
						cur_hl_itemid = "az"+System.currentTimeMillis();
						// The file path is prefixed with c_tmp_img_locstr so the page receives it
						// as a URL-like string; the path is inserted between single quotes without
						// escaping.
						mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"','',"+i_tmp_bitwidth+","+i_tmp_bitheight+");");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
					}
				}
				break;
			case 1002://Face Template
				if (resultCode == -1) {
					// Values are read as strings and spliced into the script unquoted for width
					// and height, so they must be numeric text; a missing key becomes the literal
					// null.
					SharedPreferences sharedata = getSharedPreferences("tmp_create_qjmbzs", 0);
					String tmp_create_pic=sharedata.getString("qjzs_pic",null);
					String tmp_create_w=sharedata.getString("qjzs_w",null);
					String tmp_create_h=sharedata.getString("qjzs_h",null);
					String tmp_create_c=sharedata.getString("qjzs_c",null);
					c_tmp_isyouedit_flag = true;
					cur_hl_itemid = "az"+System.currentTimeMillis();
					mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+tmp_create_pic+"','"+tmp_create_c+"',"+tmp_create_w+","+tmp_create_h+");");
				}
				break;
			case 1003://Save
				if (resultCode == -1) {
					// Marks that the page body is being read for saving; the progress dialog stays
					// up until the page calls back.
					c_afferent_flag="1";
					c_cur_ptmb_falg="0";
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
				break;
			case 1005://workmatte
				if (resultCode == -1) {
					c_tmp_isyouedit_flag = true;
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','"+c_tmp_img_locstr + images.get(0) + "');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1006://EWM
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						// Only one custom code image is kept: the previous copy is deleted before
						// a new, time-stamped copy is made.
						if (c_cur_zd_ewmpic.length() > 0) {//delete old
							File fs_tmpad = new File(c_cur_zd_ewmpic);
							if (fs_tmpad.exists()) {
								 fs_tmpad.delete();
							}
						}
						String tmp_zdewmpic = ((pubapplication) getApplication()).c_pub_cur_user + "_zdewm_" + System.currentTimeMillis()+".jpg";
						// Outside the package directory on Android 10+, the copy goes through the
						// content resolver; a failed copy returns early and leaves c_cur_zd_ewmpic
						// pointing at the already deleted old file.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
							boolean isCopy=((pubapplication) getApplication()).pubfilecopyFile(PhotoPTView.this, null, images.get(0), ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic);
							if (!isCopy){
								((pubapplication) getApplication()).showpubToast("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u662f\u5426\u6709\u6743\u9650\uff0c\u518d\u8fdb\u884c\u64cd\u4f5c\u8bd5\u8bd5\u3002");
								return ;
							}
						} else {
							((pubapplication) getApplication()).copyFile(images.get(0), ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic);
						}
						c_cur_zd_ewmpic = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + tmp_zdewmpic;
						// The chosen image and its text, style, position and related setting are
						// persisted together so they are restored as one set.
						SharedPreferences mySharedPreferences = getSharedPreferences("app_pub_set", Activity.MODE_PRIVATE);
						SharedPreferences.Editor e_app = mySharedPreferences.edit();
						e_app.putString("s_ewm_pic", c_cur_zd_ewmpic);
						e_app.putString("s_ewm_txt", c_cur_zd_ewmtxt);
						e_app.putInt("s_ewm_css", c_cur_zd_ewmcss);
						e_app.putInt("s_ewm_wz", c_cur_zd_ewmwz);
						e_app.putInt("s_ewm_th", c_cur_zd_ewmth);
						e_app.commit();
						ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
						setfxewm();
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1007://Album
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						
						String tmp_user_pic="";
						// Builds a JSON array of {"url","text"} objects, skipping empty paths;
						// e.g. two paths give [{...},{...}]. Paths are not escaped.
						for(int i=0;i<images.size();i++) {
							if (images.get(i).length()>0){
								if(tmp_user_pic.length()==0){
									tmp_user_pic=tmp_user_pic+"{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
								}else{
									tmp_user_pic=tmp_user_pic+",{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
								}
							}
						}
						// Fewer than 3 characters means no non-empty path was added, so the list
						// is cleared.
						if (tmp_user_pic.length()<3){
							c_afferent_piclist="";
						}else{
							c_afferent_piclist="["+tmp_user_pic+"]";
						}
						c_afferent_num = images.size();
						// c_afferent_oldnum only grows; it keeps the largest count selected so
						// far.
						if(c_afferent_oldnum<c_afferent_num){
							c_afferent_oldnum = c_afferent_num;
						}
						
						// After a new photo set the layout is reloaded and the tab state is reset
						// to the template tab with type "0".
						load_Thread(2,0,"","1");
						setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
						btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
						btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
						hsview_photoptview_mb.setVisibility(View.VISIBLE);
						hsview_photoptview_ys.setVisibility(View.GONE);
						c_cur_ptmb_falg = "0";
						c_cur_ptmb_type = "0";
					}
				}
				break;
			case 1008://background
				if (resultCode == -1) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + images.get(0) + "','" + c_cur_ptmb_type + "');");
					}
				}
				break;
			case 1009:
				if (resultCode == -1) {
					// The previous shared bitmap is released before a new one is decoded into the
					// same application field.
					picrecycle();
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size() > 0) {
						try {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
								Uri cc_uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this, cc_uri,null);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0),null);
							}							
						} catch(OutOfMemoryError ee){						
							BitmapFactory.Options bmOptions = new BitmapFactory.Options();   
							bmOptions.inSampleSize =4;// Set the image is 1/4 of the original size
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && images.get(0).indexOf(getPackageName())<=0) {
								Uri cc_uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, images.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this, cc_uri,bmOptions);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(images.get(0),bmOptions);
							}
						}
						// Cropping starts only when a bitmap was produced; otherwise the path is
						// shown in the error toast.
						if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
							readclippic();
						}else{
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + images.get(0));
						}
					}
				}
			break;
			case 1010:
				if (resultCode == -1) {
					// The previous cropped background file is removed so only the latest one stays
					// on disk.
					if (SD_CARD_PICPATH.length() > 0) {
						File file = new File(SD_CARD_PICPATH);
						if (file.exists()) {
							file.delete();
						}
					}
					SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp" + System.currentTimeMillis() + ".jpg"; 
					// Writes the shared bitmap as JPEG at quality 90 and hands the file to the
					// page only if the write succeeded.
					if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)) {
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + SD_CARD_PICPATH + "','" + c_cur_ptmb_type + "');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 2003 leads to the single-image picker for request 1005; 2004 leads to readscpic. Both
		// require the first permission to be granted.
		if (requestCode == 2003 || requestCode == 2004) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				c_cur_ischunqx=true;
				((pubapplication) getApplication()).addsdquanxian(1);
				if (requestCode == 2003) {
					ImageSelector.builder()
						.useCamera(false) 
						.setSingle(true)
						.canPreview(false)
						.start(PhotoPTView.this, 1005);
				}else{
					readscpic();
				}
			} else {
				c_cur_ischunqx=false;
				((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_nopermerror));
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to closepub; returning false does not consume the event.
		if(keyCode == KeyEvent.KEYCODE_BACK )
    		{ closepub();       
    		}
		return false;
	}
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);		
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);			
	}
	@Override
	protected void onDestroy(){
		// Temporary files from cropping and saving are deleted when the activity ends.
		picrecycle();
        File file = new File(SD_CARD_PICPATH);
        if (file.exists()) {
            file.delete();
        }
		File file_s = new File(c_tmp_save_pathname);
        if (file_s.exists()) {
			file_s.delete();
        }
		// The font download receiver is unregistered only in mode 4, which must match when it was
		// registered.
		if (c_afferent_fs==4){
				unregisterReceiver(down_receiver);
		}
		super.onDestroy();
	}

	class FontsAdapter extends BaseAdapter {
		private final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public ImageView vh_xh;
			public LinearLayout vh_lay;
			public Button vh_btn;
		}
		ViewHolder list_holder = null;
		private LayoutInflater mInflater;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		private FontsAdapter(Context context, ListView mlsview) {	
			this.mInflater = LayoutInflater.from(context);
			
		}

		private void addFontsListView(String id, String pic, String title,String isfs, String othc,int isys) {
			
			ListViewModel postlist = new ListViewModel();
			
			postlist.list_model_id = id;
			postlist.list_model_pic = pic;
			postlist.list_model_title = title;
			postlist.list_model_isfs = isfs;
			postlist.list_model_date = othc;
			postlist.list_model_isms = 0;
			postlist.list_model_isys = isys;

			mModels.add(postlist);
		}
		private void clean() {
			this.mModels.clear();
		}
		private void clear(int position) {
			this.mModels.remove(position);
		}
		@Override
		public int getCount() {	return mModels.size();}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {return position;}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows with an empty id return the recycled view unchanged, which can be null.
			list_holder=null;
			final ListViewModel model = mModels.get(position);
			if(model.list_model_id.length()==0){
			return convertView;	
			}
			if (convertView == null) {
				list_holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.city_list_item_7, null);
				list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listitem7_logo);
				list_holder.vh_title = (TextView) convertView.findViewById(R.id.img_listitem7_title);
				list_holder.vh_xh = (ImageView) convertView.findViewById(R.id.img_listitem7_arrow);
				list_holder.vh_lay = (LinearLayout) convertView.findViewById(R.id.lay_listitem7);
				list_holder.vh_btn = (Button) convertView.findViewById(R.id.btn_listitem7_arrow);
				convertView.setTag(list_holder);
			} else {
				list_holder = (ViewHolder) convertView.getTag();
			}
			list_holder.vh_btn.setVisibility(View.GONE);

			Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_holder.vh_pic);
			// A font shows as selected only when it is marked and a font key is set; isys 0 means
			// not yet downloaded.
			if (model.list_model_isms==1 && cur_hl_txt_fontkey.length()>0){
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_on);
			}else if(model.list_model_isys==0){
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_down);
			}else{
				list_holder.vh_xh.setImageResource(R.drawable.radiobutton_off);
			}

			list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// An undownloaded font asks for confirmation and starts a download of type
						// 3; completion arrives through Receiver_DownFonts.
						if (model.list_model_isys==0){
							new AlertDialog.Builder(PhotoPTView.this)
									.setTitle(R.string.hint_title)
									.setMessage(getResources().getString(R.string.font_downhint))
									.setPositiveButton(R.string.queren_btn,
									new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
											
											((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
											((pubapplication) getApplication()).downfile_Bar.setTitle(R.string.hint_title);
											((pubapplication) getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
											((pubapplication) getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
											((pubapplication) getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
											((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path+model.list_model_date,model.list_model_date,3);
									}//public void onClick(DialogInterface dialog, int which)
									})//new DialogInterface.OnClickListener()
									.setNegativeButton(R.string.quxiao_btn,
									new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										}//public void onClick(DialogInterface dialog, int which)
									})//new DialogInterface.OnClickListener()
									.show();
							
						}else{
							// Selection is exclusive: all rows are cleared before the tapped one
							// is marked.
							for (int i = 0; i < mModels
							.size(); i++) {
								mModels.get(i).list_model_isms = 0;
							}
							cur_hl_txt_fontkey=model.list_model_date;
							cur_hl_txt_fontly=model.list_model_isfs;
							model.list_model_isms =1;
							adapter_fonts.notifyDataSetChanged();

							cur_hl_txt_fonts=cur_hl_txt_fontkey;
							// The font name is the key up to its first dot; a key longer than one
							// character without a dot makes indexOf return -1 and substring throw.
							if (cur_hl_txt_fonts.length()>1){
								cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
							}
							readdttxtshow();
						}
					}
		            });	
			return convertView;}	
	}
	public class Receiver_DownFonts extends BroadcastReceiver { 
		public void onReceive(Context context, Intent intent) { 
				String message = intent.getStringExtra("c_send_text").toString();
				// Message "3" matches the download type used for fonts; the list is rebuilt from
				// scratch so the new font appears as downloaded.
				if(message.equalsIgnoreCase("3")){
					adapter_fonts.clean();
					webfontsdatatoxml();
					adapter_fonts.notifyDataSetChanged();
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), getResources().getString(R.string.font_downok));
				}
		} 
	} 

}
