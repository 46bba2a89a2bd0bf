/*
 * Lets the user build a picture card from text passed in the launching intent, two images picked
 * from the gallery and one of four background sets, then captures the card area of the window as a
 * bitmap and offers it for sharing. Tapping an image area records in c_tmp_cur_iswhere which slot
 * the next gallery result fills, and onActivityResult uses that flag to show the chosen file in
 * that slot and keep a decoded copy for rotation. The main image can be dragged and pinch-zoomed
 * through TouchListener, which rewrites its image matrix on every touch event. The decoded bitmaps
 * live in fields and are recycled in onDestroy.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.MMAlert.OnAlertSelectId;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

public class ClipDZPic extends Activity {

	LinearLayout lay_clipdzpic_top;
	RelativeLayout rlay_clipdzpic_zz;
	RelativeLayout clipdzbg_RLayout;
	RelativeLayout rlay_clipdzpic_foot;
	ImageView img_clipdzpic_bg;
	ImageView img_clipdzpic_ewm;
	ImageView img_clipdzpic_close;
	TextView txt_clipdzpic_nr;
	TextView txt_clipdzpic_zz;
	ImageView txt_clipdzpic_close;
	/**
	 * Index of the background set now shown; the next button adds one before switching, so
	 * starting from 1 the first tap shows set 2.
	 */
	int tmp_cur_where_pic = 1;

	private ImageView img_clipdzpic;

	private View ray_clipdzpic_save;

	private final int REQUEST_CODE_MORE_PIC = 1006;
	private File SD_CARD_PICFILE = null;
	/**
	 * Maximum count handed to the image selector; onActivityResult reads only the first returned
	 * path anyway.
	 */
	private int cur_pic_sel_num = 1;

	private IWXAPI weixin_api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipdzpic);
		// Above API 10, main-thread disk and network access is only logged, while a leaked SQLite
		// object kills the process because of penaltyDeath.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		Bundle extras = getIntent().getExtras();
		String blb_text = (String) extras.getString("c_go_text");
		SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "wyx_android_tmpPhoto.jpg");
		// 控件初始化。
		txt_clipdzpic_nr = (TextView) findViewById(R.id.txt_clipdzpic_nr);
		txt_clipdzpic_zz = (TextView) findViewById(R.id.txt_clipdzpic_zz);
		// Both spans cover index 0 to 1, the first character, so c_go_text must hold at least one
		// character or setSpan throws IndexOutOfBoundsException.
		SpannableStringBuilder style = new SpannableStringBuilder(blb_text);
		// 设置首字的文字颜色
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.white_n)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置首字的字体大小（绝对值,单位：像素）
		style.setSpan(new AbsoluteSizeSpan(60), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_clipdzpic_nr.setText(style);
		txt_clipdzpic_zz.setText("―――――"
				+ ((pubapplication) getApplication()).c_pub_cur_name);

		lay_clipdzpic_top = (LinearLayout) findViewById(R.id.lay_clipdzpic_top);
		rlay_clipdzpic_zz = (RelativeLayout) findViewById(R.id.rlay_clipdzpic_zz);
		clipdzbg_RLayout = (RelativeLayout) findViewById(R.id.clipdzbg_RLayout);
		// Set 1 is applied here to match the starting value of tmp_cur_where_pic.
		clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_1);
		rlay_clipdzpic_foot = (RelativeLayout) findViewById(R.id.rlay_clipdzpic_foot);
		rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_1);
		img_clipdzpic = (ImageView) findViewById(R.id.img_clipdzpic);
		img_clipdzpic.setOnTouchListener(new TouchListener());
		img_clipdzpic_bg = (ImageView) findViewById(R.id.img_clipdzpic_bg);
		img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_1);
		// The frame image and its surrounding layout both target slot 1 before opening the
		// selector.
		img_clipdzpic_bg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_tmp_cur_iswhere = 1;
				startTakeaPicture();
			}
		});
		RelativeLayout r_img_clipdzpic = (RelativeLayout) findViewById(R.id.rlay_clipdzpic);
		r_img_clipdzpic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_tmp_cur_iswhere = 1;
				startTakeaPicture();
			}
		});
		img_clipdzpic_ewm = (ImageView) findViewById(R.id.img_clipdzpic_ewm);
		img_clipdzpic_ewm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Slot 2 makes the next gallery result go to img_clipdzpic_ewm and to the rotate
				// button.
				c_tmp_cur_iswhere = 2;
				startTakeaPicture();
			}
		});
		txt_clipdzpic_close = (ImageView) findViewById(R.id.txt_clipdzpic_close);
		txt_clipdzpic_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlay_clipdzpic_zz.setVisibility(View.GONE);
			}
		});
		img_clipdzpic_close = (ImageView) findViewById(R.id.img_clipdzpic_close);
		img_clipdzpic_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlay_clipdzpic_foot.setVisibility(View.INVISIBLE);
			}
		});

		ImageView btn_return = (ImageView) findViewById(R.id.btn_clipdzpic_return);
		btn_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closepub();
			}
		});
		ray_clipdzpic_save = (View) findViewById(R.id.ray_clipdzpic_save);
		ray_clipdzpic_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The close icons are hidden before the capture so they are left out of the shared
				// bitmap, then shown again after it.
				txt_clipdzpic_close.setVisibility(View.INVISIBLE);
				img_clipdzpic_close.setVisibility(View.INVISIBLE);
                Bitmap image_bitmap = getBitmap();
                if(image_bitmap != null){
                    readxtwxshare(image_bitmap);
                }else{
                    ((pubapplication) getApplication()).showpubDialog(
                            ClipDZPic.this, "提示", "图片获取失败！");
                }
				txt_clipdzpic_close.setVisibility(View.VISIBLE);
				img_clipdzpic_close.setVisibility(View.VISIBLE);
			}
		});
		RelativeLayout r_posmap_yd = (RelativeLayout) findViewById(R.id.ray_clipdzpic_next);
		r_posmap_yd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Traced: 1 becomes 2 and shows set 2; at 4 set 4 is shown and the index drops to
				// 0, so the next tap gives 0 + 1 = 1 and wraps to set 1.
				tmp_cur_where_pic = tmp_cur_where_pic + 1;
				switch(tmp_cur_where_pic){
				case 1:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_1);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_1);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_1);
					break;
				case 2:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_2);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_2);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_2);
					break;
				case 3:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_3);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_3);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_3);
					break;
				case 4:
					clipdzbg_RLayout.setBackgroundResource(R.drawable.dzpic_bg_4);
					rlay_clipdzpic_foot.setBackgroundResource(R.drawable.dzpic_ewm_4);
					img_clipdzpic_bg.setImageResource(R.drawable.dzpic_xk_4);
					tmp_cur_where_pic = 0;
					break;
				}
			}
		});
		//旋转
		RelativeLayout r_next_rotate_clipdzpic_tab_set = (RelativeLayout) findViewById(R.id.ray_clipdzpic_xz);// 旋转
		r_next_rotate_clipdzpic_tab_set.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Each tap turns the last chosen slot 90 degrees clockwise and replaces
						// the Glide-loaded image with the rotated decoded copy; before any pick
						// the field is null, Bitmaptorotate returns null and the slot is cleared.
						if(c_tmp_cur_iswhere == 1){
							tmp_xk_bitmap = Bitmaptorotate(tmp_xk_bitmap, 90);
							img_clipdzpic.setImageBitmap(tmp_xk_bitmap);
						}else{
							tmp_ewm_bitmap = Bitmaptorotate(tmp_ewm_bitmap, 90);
							img_clipdzpic_ewm.setImageBitmap(tmp_ewm_bitmap);
						}
					}
				});
		
		// This API object is shared by both share options in readxtwxshare.
		weixin_api = WXAPIFactory.createWXAPI(ClipDZPic.this, ((pubapplication) getApplication()).wx_weixinid);
	}
	
	/**
	 * Crops the decor view's drawing cache to the card: x starts at 0, y at status bar height plus
	 * top bar height, and the size is that of clipdzbg_RLayout. For example, a 72 px status bar
	 * and a 144 px top bar start the crop at y 216. The card must therefore sit flush under the
	 * top bar at the left edge, or the crop is offset or exceeds the cache and createBitmap
	 * throws.
	 */
	private Bitmap getBitmap() {
	    View view = getWindow().getDecorView();
	    view.setDrawingCacheEnabled(true);
	    view.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame starts below the status bar, so its top edge gives the status bar
        // height.
        int statusBarHeight = frame.top;
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, lay_clipdzpic_top.getHeight()+statusBarHeight, clipdzbg_RLayout.getWidth(), clipdzbg_RLayout.getHeight());
	    view.destroyDrawingCache();
	    return bitmap;
	}
	
	/**
	 * Returns a new filtered bitmap turned by the given degrees; at 90 the sides swap, so 800x600
	 * becomes 600x800. A null input gives null.
	 */
	private Bitmap Bitmaptorotate(Bitmap bitmap, int degrees) {
		if (bitmap != null) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			bitmap = Bitmap
					.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			return bitmap;
		}
		return null;
	}
	
	// 启动相册
	private void startTakeaPicture() {
		// The result returns to onActivityResult under REQUEST_CODE_MORE_PIC; which slot it fills
		// depends on c_tmp_cur_iswhere set just before this call.
		ImageSelector.builder()
				// 不使用相机
				.useCamera(false)
				// 不设置单选
				.setSingle(false)
				// 图片列表支持预览
				.canPreview(true)
				// 设置最多选择图片张数
				.setMaxSelectCount(cur_pic_sel_num)
				// start
				.start(this, REQUEST_CODE_MORE_PIC);
	}
	//关闭界面
	private void closepub() {
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and other request codes change nothing.
		if (requestCode == REQUEST_CODE_MORE_PIC && resultCode == RESULT_OK) {
			// 获取返回的图片列表
			ArrayList<String> paths = data
					.getStringArrayListExtra(
							"select_result");// 选择结果
			// An empty list leaves both slots as they were. Glide shows the picture through its
			// content Uri, while decodeFile keeps a full-size copy for rotation that is null if
			// the file cannot be decoded.
			if(paths.size() > 0){
			    Uri imageUri = ((pubapplication) getApplication()).getImageContentUri(ClipDZPic.this, paths.get(0));
			    if(c_tmp_cur_iswhere == 1){
			    	Glide.with(this).load(imageUri).into(img_clipdzpic);
			    	tmp_xk_bitmap = BitmapFactory.decodeFile(paths.get(0));
			    }else{
					Glide.with(this).load(imageUri).into(img_clipdzpic_ewm);
					tmp_ewm_bitmap = BitmapFactory.decodeFile(paths.get(0));
			    }
			}
		}
		
	}
	
	private void readweixin(Bitmap image_bitmap) {
		WXImageObject imgobj = new WXImageObject(image_bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgobj;
		Bitmap bmp = Bitmap.createScaledBitmap(image_bitmap, 150, 150, true);
		image_bitmap.recycle();
		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(bmp, true,0,100);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
		req.message = msg;
		//微信朋友圈
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		weixin_api.sendReq(req);
	}

	/**
	 * Shows a choice list from send_share_weixin; choices 0 and 1 pass that same index as the last
	 * argument to the application's send helper, and any other index does nothing.
	 */
	private void readxtwxshare(final Bitmap bmp) {
		MMAlert.showAlert(
				ClipDZPic.this,
				this.getString(R.string.send_share),
				this.getResources()
						.getStringArray(R.array.send_share_weixin), null,
				new OnAlertSelectId() {
					public void onClick(int which) {
						// 微信
						switch (which) {
						case 0:
							((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "",bmp, 0);
							break;
						case 1:
							((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "",bmp, 1);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Decoded copies of the two slots; rotation reads and replaces them, and picrecycle frees
	 * them.
	 */
	private Bitmap tmp_xk_bitmap = null;
	private Bitmap tmp_ewm_bitmap = null;
	/**
	 * Holds a small state machine: a single finger drags, a second finger switches to zoom, and
	 * lifting any finger ends the gesture until the next ACTION_DOWN.
	 */
	private final class TouchListener implements OnTouchListener {
		/** 记录是拖拉照片模式还是放大缩小照片模式 */
		private static final int MODE_DRAG = 1;// 拖拉照片模式
		private static final int MODE_ZOOM = 2;// 放大缩小照片模式
		private int mode = 0;// 初始状态

		/** 用于记录开始时候的坐标位置 */
		private PointF startPoint = new PointF();
		/** 用于记录拖拉图片移动的坐标位置 */
		private Matrix matrix = new Matrix();
		/** 用于记录图片要进行拖拉时候的坐标位置 */
		private Matrix currentMatrix = new Matrix();

		/** 两个手指的开始距离 */
		private float startDis;
		/** 两个手指的中间点 */
		private PointF midPoint;

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mode = MODE_DRAG;
				// Snapshots the matrix now in effect so each move is applied relative to where the
				// drag began.
				currentMatrix.set(img_clipdzpic.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			// After the second finger lifts, mode is 0, so the remaining finger's moves do nothing
			// until a new touch starts.
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_DRAG) {
					float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
					float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
					// Rebuilt from the snapshot on each move so offsets don't add up; a start of
					// (100,100) and a finger at (130,80) give a translation of (30,-20).
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);

				} else if (mode == MODE_ZOOM) {
					float endDis = distance(event);// 结束距离
					// Skips distances of 10 px or less; otherwise a start distance of 200 and a
					// current one of 300 scale by 1.5 about the starting midpoint.
					if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
						float scale = endDis / startDis;// 得到缩放倍数
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}

				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mode = MODE_ZOOM;
				startDis = distance(event);
				// Midpoint and snapshot are taken only when the fingers start more than 10 px
				// apart.
				if (startDis > 10f) { // 两个手指并拢在一起的时候像素大于10
					midPoint = mid(event);
					currentMatrix.set(img_clipdzpic.getImageMatrix());

				}
				break;
			}
			// Applied on every event, including down and up, where the matrix still holds the last
			// transform so the image does not jump; returning true keeps the later moves coming to
			// this listener.
			img_clipdzpic.setImageMatrix(matrix);
			return true;
		}

		/** 计算两个手指间的距离 */
		private float distance(MotionEvent event) {
			// Reads pointer indexes 0 and 1, so it is called only on ACTION_POINTER_DOWN and in
			// zoom mode, when two pointers exist.
			float dx = event.getX(1) - event.getX(0);
			float dy = event.getY(1) - event.getY(0);
			/** 使用勾股定理返回两点之间的距离 */
			return (float) Math.sqrt(dx * dx + dy * dy);
		}

		/** 计算两个手指间的中间点 */
		private PointF mid(MotionEvent event) {
			float midX = (event.getX(1) + event.getX(0)) / 2;
			float midY = (event.getY(1) + event.getY(0)) / 2;
			return new PointF(midX, midY);
		}

    }
	
	// 释放bitmap 必须
	private void picrecycle() {
		// Each bitmap is recycled only when present and not already recycled, then its field is
		// set to null so rotation cannot reuse it.
		if (tmp_xk_bitmap != null && !tmp_xk_bitmap.isRecycled()) {
			tmp_xk_bitmap.recycle(); // 回收图片所占的内存
			tmp_xk_bitmap = null;
			System.gc(); // 提醒系统及时回收
		}
		if (tmp_ewm_bitmap != null && !tmp_ewm_bitmap.isRecycled()) {
			tmp_ewm_bitmap.recycle(); // 回收图片所占的内存
			tmp_ewm_bitmap = null;
			System.gc(); // 提醒系统及时回收
		}
	}
	
	@Override
	protected void onDestroy() {
		// Bitmaps are released before the superclass tears the activity down.
		picrecycle();
		super.onDestroy();
	}

	/**
	 * 1 targets img_clipdzpic and any other value targets img_clipdzpic_ewm; click handlers set it
	 * before the selector opens, and onActivityResult and the rotate button read it.
	 */
	private int c_tmp_cur_iswhere = 1;

}
