/*
 * Lets a logged-in user choose or make one picture, give it a short caption, upload it and post it
 * to the server as a record. onCreate either previews a picture passed in the extras or opens the
 * chooser. Chooser results come back through onActivityResult. A gallery pick is decoded into the
 * application's shared bitmap and sent to the clip screen, and that bitmap is then written to a
 * temporary JPEG whose path becomes c_cur_pic. Saving runs on a worker thread that uploads the
 * file, posts the details, and then asks load_handler to hide the loading overlay.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserPhotoAdd extends Activity
{
	/**
	 * Local path or URL of the picture to upload. Empty means nothing has been chosen, and
	 * funchecksave refuses to save in that case.
	 */
	private String c_cur_pic = "";
	/**
	 * Maximum count passed to the image selector, so only one picture can be picked.
	 */
	private int cur_pic_sel_num=1;
	EditText edt_userphotoadd_title;
	EditText edt_userphotoadd_text;
	ImageView img_userphotoadd_pic;
	private View loadshowFramelayout = null;
	/**
	 * Keeps a second tap on the save button from starting funchecksave again. It is set back to
	 * true as soon as funchecksave returns, which is before the background upload ends.
	 */
	private boolean c_tmp_click_flag = true;
	/**
	 * Both paths are filled in onInit from the application's temporary picture directory, and the
	 * clipped result is always written to the same file name.
	 */
	private String SD_CARD_PICPATH = "";
	private String SD_CARD_PICFILE = "";
	/**
	 * Request codes that onActivityResult uses to tell the picture screen, the clip screen and the
	 * gallery selector apart.
	 */
	private final int RETURN_PICCL_CODE = 2000;
	private final int RETURN_CLIP_CODE = 1003;
	private final int REQUEST_CODE_MORE_PIC = 1005;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature has to run before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userphotoadd);		
		pubapplication.getInstance().addActivity(this);
		if (android.os.Build.VERSION.SDK_INT > 10) 
		{ 
			// Logs disk and network access on the main thread; the VM policy kills the process
			// when leaked SQLite objects are detected.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads() .detectDiskWrites() .detectNetwork() .penaltyLog() .build()); 
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder() .detectLeakedSqlLiteObjects() .penaltyLog() .penaltyDeath() .build()); 
		}
		// Assumes the launching intent carries extras, since the bundle is used without a null
		// check.
		Bundle bundle = this.getIntent().getExtras();  
		if (bundle.getString("c_pic")!=null)
		{
			c_cur_pic = bundle.getString("c_pic");
		}
        // An empty current user id means nobody is logged in, so the login screen opens and this
        // activity finishes without building its views.
        if ( ((pubapplication) getApplication()).c_pub_cur_user.length() == 0)
        {
        	Intent intent = new Intent();
			intent.setClass(UserPhotoAdd.this, UserLogin.class);
			startActivity(intent);
			UserPhotoAdd.this.finish();
		}
        else
        {
        	onInit();
        	if (c_cur_pic.length()>0)
    		{
    			// c_cur_pic is cleared before the preview, so a passed-in picture is only
    			// displayed and the user still has to pick one before saving.
    			String f_tmp_url = c_cur_pic;
    			c_cur_pic = "";
    			onPictoCF(f_tmp_url);
    		}
    		else
    		{
    			// With no picture passed in, the chooser opens straight away.
    			startTakeaPicture(0);
    		}
        }
	}
	
	private void onPictoCF(String f_tmp_url)
	{
		// Strings of zero or one character are not displayed.
		if (f_tmp_url.length()>1)
		{
			ImageManager2.from(UserPhotoAdd.this).displayImage(img_userphotoadd_pic, f_tmp_url, R.drawable.panel_add_icon, 96, 96, 1, 1);     
		}
	}
	
	private void onInit()
	{
		// The loading overlay is added over the whole layout and stays hidden until load_Thread
		// shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout)findViewById(R.id.userphotoadd_RLayout)).addView(loadshowFramelayout,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.txt_userphotoadd_hint)).setText("上传图片大小说明");
		ImageView img = ((ImageView)findViewById(R.id.img_userphotoadd_pichint));
		ImageManager2.from(UserPhotoAdd.this).displayImage(img, ((pubapplication) getApplication()).c_pub_webdomain_m+"/img/help/mppicup.png", R.drawable.loading, 480, 756, 1, 1);     
	
		edt_userphotoadd_title = (EditText) findViewById(R.id.edt_userphotoadd_title);
		edt_userphotoadd_title.setHint("请输入图片的简要说明");
		// The hint is cleared while the field has focus and restored only if the field is left
		// empty.
		edt_userphotoadd_title.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (hasFocus)
				{
					edt_userphotoadd_title.setHint("");
				}
				else
				{
					if (edt_userphotoadd_title.length()==0) edt_userphotoadd_title.setHint("请输入图片的简要说明");
				} 	
			}
		});
		edt_userphotoadd_text = (EditText) findViewById(R.id.edt_userphotoadd_text);
		// The detail field is hidden, so the text sent with the record is normally empty.
		edt_userphotoadd_text.setVisibility(View.GONE);
		edt_userphotoadd_text.setHint("请输入图片的详细描述");
		edt_userphotoadd_text.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (hasFocus)
				{
					edt_userphotoadd_text.setHint("");
				}
				else
				{
					if (edt_userphotoadd_text.length()==0) edt_userphotoadd_text.setHint("请输入图片的详细描述");
				} 	
			}
		});
		img_userphotoadd_pic = (ImageView) findViewById(R.id.img_userphotoadd_pic);
		img_userphotoadd_pic.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				startTakeaPicture(0);
			}
		});
		
		((ImageView) this.findViewById(R.id.btn_userphotoadd_return)).setOnClickListener(new View.OnClickListener() 
        { 
	        public void onClick(View view) 
	        {
	        	closepub();
	        }
        });
		
		((RelativeLayout) this.findViewById(R.id.ray_userphotoadd_save)).setOnClickListener(new View.OnClickListener() 
        { 
	        public void onClick(View view) 
	        {
	        	if (c_tmp_click_flag)
	        	{
	        		c_tmp_click_flag = false;
	        		funchecksave();
	        	}
	        }
        });
		SD_CARD_PICPATH =((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		// Each clip result overwrites this single temporary file.
		SD_CARD_PICFILE = SD_CARD_PICPATH+"wyx_android_tmpPhoto.jpg";
	}
	
	private void funchecksave()
	{
		// An empty title is replaced with "无" so the record always has a title.
		if (edt_userphotoadd_title.getText().length()==0) edt_userphotoadd_title.setText("无");
		if (c_cur_pic.length() != 0)
		{
			if (((pubapplication) getApplication()).isNetworkAvailable())
			{
				load_Thread();
			}
			else
			{
				((pubapplication) getApplication()).showpubToast("对不起，网络错误无法保存！");
			}
		}
		else
		{
			((pubapplication) getApplication()).showpubToast("对不起，您还没有选择要上传的图片！");
		}
		c_tmp_click_flag = true;
	}
	private void load_Thread()
	{
		// The overlay is shown on the UI thread before the worker starts, and load_handler hides
		// it again when the save ends.
		closeloadshowpar(true);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Looper.prepare gives the worker a message queue so code it calls can create
				// handlers, toasts or dialogs; Looper.loop then keeps running that queue after
				// savewebdata returns.
				Looper.prepare();
				savewebdata();			
				Looper.loop();
			}
		}).start(); 
	}
	private void startTakeaPicture(int f_type)
	{
		// Item 0 opens the gallery selector and item 1 opens PhotoCLView. Both results come back
		// through onActivityResult.
		MMAlert.showAlert(UserPhotoAdd.this, getString(R.string.select_photo), UserPhotoAdd.this.getResources().getStringArray(R.array.select_photo_item_one), "个性图片处理", new MMAlert.OnAlertSelectId() 
		{
			public void onClick(int whichButton) 
			{
				switch (whichButton) 
				{
				   case 0:
						ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(false)  //设置是否单选
						.canPreview(true) //是否可以预览图片
						.setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
						.start(UserPhotoAdd.this, REQUEST_CODE_MORE_PIC); // 打开相册
				    break;
				   case 1:
						Intent intent = new Intent();
						intent.setClass(UserPhotoAdd.this,PhotoCLView.class);
						intent.putExtra("c_in_fs", 0);
						startActivityForResult(intent, RETURN_PICCL_CODE);
					break; 
				}                    
			}  
		}); 
	}
	private void savewebdata()
	{
	    // Runs on the worker thread and works from a local copy of the chosen path.
	    String c_cur_pic2 = c_cur_pic;
	    if (c_cur_pic2.length()>1)
		{	
	    	// Object storage is used only when alioss_uploadfs is "1" and a key id is present;
	    	// otherwise the application's uploadPicFile_b does the upload.
	    	if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)
    		{
    			String tmpwebpic_path_file = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "", "0", c_cur_pic2, 3, "", "");
    			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, tmpwebpic_path_file, c_cur_pic2);
    			try 
    			{
    			    PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
    			    // On status 200 the URL is built as endpoint + "/" + object key, so endpoint E
    			    // and key k give "E/k". Any other status or an exception leaves it empty,
    			    // which webpictosaveweb reports as an upload failure.
    			    if (putResult.getStatusCode() == 200)
    			    {
    			    	c_cur_tmp_uppic =((pubapplication) getApplication()).alioss_endpoint +"/"+tmpwebpic_path_file;
    			    }
    			    else
    			    {
    			    	c_cur_tmp_uppic ="";
    			    }
    			} catch (Exception e) 
    			{
    			    // Request exception
    				c_cur_tmp_uppic ="";
    			}
    		}
    		else
    		{	
    			c_cur_tmp_uppic = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "", 1, null, c_cur_pic2, "", "0", -1, -1, 100, 1, 3, "");
    		}
			webpictosaveweb(c_cur_tmp_uppic);
		}
	    else
	    {
	    	((pubapplication) getApplication()).showpubToast("提示：请先选择要上传的图片！");
	    }
	}
	/**
	 * Uploaded picture address from savewebdata, empty when the upload failed.
	 */
	private String c_cur_tmp_uppic = "";
	/**
	 * Posts the record as category "19" with the title, text, GetNowDate(2) and the uploaded
	 * picture. On success it sets RESULT_OK and finishes, and message 1 hides the overlay whether
	 * the post succeeded or not.
	 */
	private void webpictosaveweb(String f_tmp_pic)
	{
		if (f_tmp_pic.length()>0)
		{
			String f_title = edt_userphotoadd_title.getText().toString();
			String f_text = edt_userphotoadd_text.getText().toString();
			String f_tmp_curdate = ((pubapplication) getApplication()).GetNowDate(2);
			try
            {
				if (savedetaildata("19",f_title,f_text,f_tmp_curdate,f_tmp_pic,((pubapplication) getApplication()).c_pub_cur_user,((pubapplication) getApplication()).c_pub_cur_area,((pubapplication) getApplication()).c_pub_cur_areaname))
				{
                setResult(Activity.RESULT_OK);
                UserPhotoAdd.this.closepub();
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(UserPhotoAdd.this, "提示", "保存失败！");
				}
            }
            catch(Exception e)
            {
            	((pubapplication) getApplication()).showpubDialog(UserPhotoAdd.this, "提示", "保存失败！");  
            }
			Message message = new Message();
			message.what = 1 ;
			load_handler.sendMessage(message);
		}
		else
		{
			((pubapplication) getApplication()).showpubDialog(UserPhotoAdd.this, "提示", "图片上传失败！");  
			// The failed-upload path must also send message 1, otherwise the overlay would stay
			// visible.
			load_handler.sendEmptyMessage(1);
		}
	} 
	/**
	 * Builds the form fields and posts them. It returns true only when the response body is
	 * exactly "1", and "http_error_400" shows a network-error toast and returns false.
	 */
	private boolean savedetaildata(String c_lb,String c_title,String c_text,String c_date,String c_pic,String my_user,String c_area,String c_areaname) throws Exception
	{
		boolean f_flag = false; 
		// An empty user id falls back to the logged-in user.
		if (my_user.length()==0) my_user = ((pubapplication) getApplication()).c_pub_cur_user;
		String date13_tmp =((pubapplication) getApplication()).GetNowDate(1);
		// Check value is the lowercase MD5 of a fixed prefix, the category and the GetNowDate(1)
		// string, sent with the date in c_acdate.
		String c_ac = MD5.lowMD5("SAVEPUBDATA_SALT_"+c_lb+date13_tmp);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", c_lb);
		params.put("c_uid", my_user);//发表用户的用户id
		params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);//发表用户的称呼
		params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);//发表用户的用户头像
		params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);//发表用户的性别
		params.put("c_date", c_date);//发表日期
		params.put("c_title", c_title);//标题
		params.put("c_text", c_text);//内容
		// 相对路径补全为图片上传域名下的完整地址
		if (c_pic.length()>7)
		{
			if (!c_pic.substring(0,7).equalsIgnoreCase("http://") && !c_pic.substring(0,8).equalsIgnoreCase("https://") && c_pic.toLowerCase().indexOf(((pubapplication) getApplication()).c_cur_picup_domain)<0)
			{
				c_pic = ((pubapplication) getApplication()).c_cur_picup_domain + "/uploadfile/"+c_pic;
			}
		}
		else
		{
			c_pic ="";
		}
		params.put("c_pic", c_pic); //封面图片
		params.put("i_sort", "2");
		params.put("c_ac", c_ac);//数据校验：MD5(校验前缀+c_lb+当前日期)
		params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));//数据校验使用日期
		String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		String c_tmp_domain;
		// A user-specific domain takes precedence, and c_pub_webdomain_m is used when it is empty.
		if (c_cur_user_domain.length()==0)
		{
			c_tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		else
		{
			c_tmp_domain = c_cur_user_domain;
		}
		String result = pubfunc.sendPostRequest(c_tmp_domain+((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8",6);
		if(result.equalsIgnoreCase("http_error_400"))//http错误
        {
        	((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
        	return false;
        }
		if (result.equalsIgnoreCase("1"))   f_flag = true;
		return f_flag;
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread even
	 * when the worker sends the message.
	 */
	private Handler load_handler = new Handler() 
	{
		@Override 
		public void handleMessage(Message message) 
		{
			if(message.what == 1)
			{
				closeloadshowpar(false);
			}
		}
	};
	/**
	 * true shows the overlay and false hides it, despite the method name.
	 */
	private void closeloadshowpar(boolean f_type)
	{
    	if (f_type)
    	{
    		loadshowFramelayout.setVisibility(View.VISIBLE);
		}
    	else
    	{
    		loadshowFramelayout.setVisibility(View.GONE);
		} 
	}
	private void closepub()
	{
		this.finish();
	}
	private void readclippic()
	{
		// Clip size is 640x960, raised by 1.5 to 960x1440 only when the screen exceeds both scaled
		// values. For example a 1080x1920 screen gets 960x1440, while a 720x1280 screen keeps
		// 640x960.
		int f_bitmap_w = 640;
		int f_bitmap_h = 960;
		if (((pubapplication) getApplication()).c_pub_cur_displaymetrics>f_bitmap_w*1.5 && ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h>f_bitmap_h*1.5)
		{
			f_bitmap_w = (int) (f_bitmap_w*1.5);
			f_bitmap_h = (int) (f_bitmap_h*1.5);
		} 
		Intent intent = new Intent();
		intent.setClass(UserPhotoAdd.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", f_bitmap_w);
		bundle.putInt("c_go_height", f_bitmap_h);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 1);//个性处理
		intent.putExtras(bundle);
		startActivityForResult(intent, RETURN_CLIP_CODE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
    	switch (requestCode) 
    	{ 
    		//照片处理后返回，赋值使用大图
    		case RETURN_PICCL_CODE:
	            if (resultCode== Activity.RESULT_OK) 
	            { 
	            	// The processed picture path is read from the "Text" preferences under key
	            	// "c_text".
	            	c_cur_pic = UserPhotoAdd.this.getSharedPreferences("Text", 0).getString("c_text", null);
	            	ImageManager2.from(UserPhotoAdd.this).displayImage(img_userphotoadd_pic, c_cur_pic, R.drawable.loading, 96, 96, 1, 1);
				}
			break;
    		//选择图片后返回处理图片
    		case REQUEST_CODE_MORE_PIC:
    			if (resultCode == RESULT_OK)
                {
                	// Only the first selected path is used.
                	ArrayList<String>  arrayList_pic = data.getStringArrayListExtra("select_result");
                    if (arrayList_pic.size()>0)
                    {
    					// The previous shared bitmap is recycled before a new one is decoded into
    					// it.
    					picrecycle();
                    	try 
    					{
                    		// On API 29 and above, a path that does not contain the package name
                    		// is loaded through a content URI; other paths are decoded straight
                    		// from the file.
                    		if (android.os.Build.VERSION.SDK_INT >= 29 && arrayList_pic.get(0).indexOf(getPackageName())<=0)//29 版本以上适配
                    		{
                    			Uri f_img_uri = ((pubapplication) getApplication()).getImageContentUri(UserPhotoAdd.this, arrayList_pic.get(0));
                    			((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserPhotoAdd.this, f_img_uri, null);
                    		}
                    		else
                    		{
                    			((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(arrayList_pic.get(0), null);//取到位图
                    		}
    					} 
    					catch (OutOfMemoryError e)//oom异常
    					{
    						BitmapFactory.Options local_options= new BitmapFactory.Options();
    						// Each side is divided by 4, so the retry decodes about 1/16 of the
    						// pixels.
    						local_options.inSampleSize = 4;//缩小为原来的1/4
    						if (android.os.Build.VERSION.SDK_INT >= 29 && arrayList_pic.get(0).indexOf(getPackageName())<=0)//29 版本以上适配
                    		{
                    			Uri f_img_uri = ((pubapplication) getApplication()).getImageContentUri(UserPhotoAdd.this, arrayList_pic.get(0));
                    			((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserPhotoAdd.this, f_img_uri, local_options);
                    		}
                    		else
                    		{
                    			((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(arrayList_pic.get(0), local_options);//取到缩小为原来1/4的位图
                    		}
    					}
    					// Only a decoded bitmap goes on to the clip screen; a null result shows an
    					// error toast.
    					if (((pubapplication) getApplication()).c_pub_cur_main_bitmap !=null)
    					{
    						readclippic();
    					}
    					else
    					{
    						((pubapplication) getApplication()).showpubToast("图片加载错误!");
    					}
    				}
                }
    		break;
    		//图片处理完返回使用小图
    		case RETURN_CLIP_CODE:
	            // Handled whatever the resultCode is: the shared bitmap is written to the
	            // temporary JPEG at quality 100, and that file becomes the picture to upload.
	            boolean c_tmp_flag = ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICFILE, 100);
	        	if (c_tmp_flag)
	        	{
	        		c_cur_pic = SD_CARD_PICFILE;
	        		ImageManager2.from(UserPhotoAdd.this).displayImage(img_userphotoadd_pic, c_cur_pic, R.drawable.loading, 96, 96, 1, 1);
	        	}
	        	else
	        	{
		        	((pubapplication) getApplication()).showpubDialog(UserPhotoAdd.this, "提示", "图片裁剪失败！");  
	        	}
	        	// The bitmap is freed whether writing succeeded or not.
	        	picrecycle();
			break;
    	}
        super.onActivityResult(requestCode, resultCode, data);
	}

	private void picrecycle()
	{ 
		// Recycles the shared bitmap and clears the reference so later checks see null; System.gc
		// only requests a collection.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap !=null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) 
		{
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle(); 
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null; 
			System.gc();
		}
	}
	
	@Override
	protected void onDestroy() 
	{  	
		// Frees the shared bitmap when the activity is destroyed, since the application keeps the
		// reference beyond this screen.
		picrecycle();
		super.onDestroy();
	}
}
