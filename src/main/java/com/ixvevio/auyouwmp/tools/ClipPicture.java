/*
 * Shows the image held on the application object under a fixed crop frame drawn by ClipView, lets
 * the user drag, pinch, rotate and recolour it, then writes the cropped result back to that same
 * shared bitmap field. onCreate reads the frame size, a multiplier string and an entry mode from
 * the intent extras, shrinks the frame to fit the screen, wires the buttons, and waits for the
 * first layout pass before adding ClipView. ClipView's first draw-complete callback places the
 * image centred on the frame. Touches edit one Matrix, which moves the picture on screen and is
 * also used at save time to render cur_bitmap at the displayed scale before the frame region is
 * cut out on a worker thread. The worker reports back through load_handler, which sets RESULT_OK
 * and finishes on success.
 */
package com.ixvevio.auyouwmp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.pubapplication;

import java.math.BigDecimal;

/**
 * Implements OnTouchListener so that touches on img_clippic arrive in onTouch, where they drive
 * the shared matrix.
 */
public class ClipPicture extends Activity implements View.OnTouchListener
{
    /**
     * The one transform for the picture. readpicmatrix adds the first scale and offset, onTouch
     * rebuilds it on every move, and getRealWidth_aaa renders cur_bitmap through it and, in the
     * enlarged-output case, post-scales it further.
     */
    private Matrix matrix = new Matrix(); // 保存当前的Matrix
    /**
     * Snapshot taken when a gesture starts. Each move restores it before applying the total offset
     * or scale measured from the gesture start, so changes from earlier move events do not pile
     * up.
     */
    private Matrix savedMatrix = new Matrix(); // 保存手势开始时的Matrix
    // 动作事件
    private int NONE = 0; // 初始化状态
    /**
     * DRAG and ZOOM are compared against mode, and NONE is its value between gestures.
     */
    private int DRAG = 1; // 拖动
    /**
     * ZOOM is entered only when a second finger lands more than 10 px from the first.
     */
    private int ZOOM = 2; // 缩放
    /**
     * Becomes DRAG on the first finger down, ZOOM on a valid second finger, and NONE when any
     * finger lifts. After one of two fingers lifts, moves do nothing until a fresh first-finger
     * down.
     */
    private int mode = NONE; // 当前的事件
    /**
     * Screen point of the first finger at ACTION_DOWN. The drag offset is the current point minus
     * this one.
     */
    private PointF start = new PointF(); // 拖动事件使用
    /**
     * Midpoint of pointers 0 and 1 when zoom starts, and the fixed pivot for the whole pinch.
     */
    private PointF mid = new PointF(); // 缩放事件使用
    /**
     * Finger distance when the zoom starts. Scale is newDist / oldDist, so fingers moving from 100
     * px apart to 150 px apart give a scale of 1.5 applied to savedMatrix.
     */
    private float oldDist = 1f; // 缩放事件使用
    // 剪切区宽度(px)
    private int clip_width = 300;
    // 剪切区高度(px)
    private int clip_height = 300;
    // 剪切区域预设剪切倍数(0代表没有倍数时用默认分辨率)
    private String clip_beishu = "0";
    // 剪切功能
    private ClipView clipview;
    // 剪切适应图片视图
    private ImageView img_clippic;
    // 剪切区大小调整文字
    private TextView txt_clippic_tkdx;
    // 剪切区背景调整文字
    private TextView txt_clippic_bgset;
    // 确定按钮
    private View ray_clippic_save;
    // 当前图片
    private Bitmap cur_bitmap;
    // 当前使用何种方式进入
    private int clip_where = 0;
    // 各类参照图框返回时大小
    private int clip_go_width = 300;
    /**
     * With clip_go_width, holds the frame size as received in the extras, before any screen
     * fitting. The reset buttons restore it, and the mode-4 save uses it as the output size.
     */
    private int clip_go_height = 300;
    // 参照图的放大倍数
    private double clip_zoom = 1;
    // 当前使用模板宽度
    private int cur_tk_w = 1;
    // 是否第一次绘制完成，第一次时读取图片位置
    private boolean c_cur_is_one = true;
    // 结束是是否回收图片 flase不回收
    private boolean c_is_recycle = false;

    // 装载进度条显示框
    private View loadshowFramelayout = null;
    // 背景色设置对话框
    private View colorsetFramelayout = null;
    // 当前临时选定的背景颜色
    int c_cur_tmp_sel_color = 0;

	/**
	 * Layout setup, all in order: load and possibly downscale the shared bitmap, read the extras,
	 * fit the frame to the screen, wire the controls, and defer ClipView creation until
	 * img_clippic has been laid out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clippicture);
		// 如果 Android 版本大于 2.3.3版，则使用严格模式
		if (Build.VERSION.SDK_INT > 10)
		{
			// Logs disk reads and writes and network use on this thread instead of throwing.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// penaltyDeath kills the process when a leaked SQLite object is detected.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// finish() does not stop onCreate, so the rest of the setup still runs with cur_bitmap
		// left null. readpicmatrix later sees the null and finishes again.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null)
		{
			((pubapplication) getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			finish();
		} else
		{
		    // 如果图片尺寸太大，缩小到4000*
		    int cwidth = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getWidth();
		    // Either side above 4000 sends the image through PicdecodeFile_4. Wider images pass
		    // 4000 in the first size argument, and others, squares included, pass it in the
		    // second. For example, 5000×3000 takes the first branch and 5000×5000 takes the
		    // second. Smaller images make cur_bitmap the very same object as the shared field,
		    // which is why Bitmaptorotate will not recycle that object.
		    int cheight = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getHeight();
            // The limit is checked on each side separately, so 4001×10 is also reprocessed.
            if (cwidth > 4000 || cheight > 4000)
            {
                if (cwidth > cheight)
                {
                    // 按宽度适应
                    cur_bitmap = ((pubapplication) getApplication())
                            .PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap, 4000, 0);
                } else
                {
                    // 按高度适应
                    cur_bitmap = ((pubapplication) getApplication())
                            .PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap, 0, 4000);
                }
            } else
                cur_bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
		}
		// 获得上个页面传过来的数据
		Bundle bundle = getIntent().getExtras();
		// Without extras the defaults stay at 300×300, multiplier "0" and mode 0.
		if (bundle != null)
		{
            // Bundle.getInt returns 0 for a missing key. A zero width is replaced by 300 further
            // down. getString returns null for a missing key, and that case is handled where the
            // multiplier buttons are hidden.
            clip_width = bundle.getInt("c_go_width");
            clip_height = bundle.getInt("c_go_height");
            // The multiplier is kept as text and parsed with Float.valueOf only when a mode-3 size
            // button is pressed.
            clip_beishu = bundle.getString("c_go_bs");
            clip_where = bundle.getInt("c_go_where");
            // 添加框框时用，不改动
            clip_go_width = clip_width;
            // The fitting below may change clip_width and clip_height, but these copies keep the
            // requested size.
            clip_go_height = clip_height;
		}
		// 进度提示框和对话框载入
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.clippic_RLayout);
		// Progress overlay that fills the root RelativeLayout. It stays hidden until
		// closeloadshowpar(true) is called.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// FILL_PARENT in both directions makes the overlay cover the whole crop screen.
		rl.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		// The colour panel is inflated but not attached here. Each initClipView call attaches it
		// with addContentView, after clipview, so it sits above the frame.
		colorsetFramelayout = super.getLayoutInflater().inflate(
		        R.layout.framecolorset, null);
		// The panel starts hidden and is shown only by the background-colour button.
		colorsetFramelayout.setVisibility(View.GONE);
		// Must follow the inflate above, because it looks up the radio buttons inside
		// colorsetFramelayout.
		onColorInit();
        // 获取可用的屏幕高度
        int disp_h = ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h
                - getResources().getDimensionPixelSize(R.dimen.dialog_top_margin)
                - getResources().getDimensionPixelSize(R.dimen.photo_thum_48)
                - getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		// 判断屏幕是否容得下剪切框，否则按较大的缩放比例缩小剪切框
        if (((pubapplication) getApplication()).c_pub_cur_displaymetrics < clip_width
				|| disp_h < clip_height)
		{
			// 屏幕太窄，需要缩小剪切框尺寸
			int tmp_c = ((pubapplication) getApplication()).c_pub_cur_displaymetrics
					- getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);

			// Ratios of the requested size to the usable width and height. With tmp_c 700, disp_h
			// 1000 and a 1400×1000 request, tmp_zoom_w is 2.0 and tmp_zoom_h is 1.0.
			double tmp_zoom_w = Float.valueOf(clip_go_width)
					/ Float.valueOf(tmp_c);
			double tmp_zoom_h = Float.valueOf(clip_go_height)
					/ Float.valueOf(disp_h);
			// The larger ratio decides, so both sides fit and the aspect ratio is kept. In the
			// example, width wins, giving a 700×500 frame with clip_zoom 2.0.
			if (tmp_zoom_w > tmp_zoom_h)
			{
				clip_width = tmp_c;
				// clip_zoom above 1 later makes a mode-4 save scale the crop back up to
				// clip_go_width × clip_go_height.
				clip_zoom = tmp_zoom_w;
				// The other side is divided by the same ratio and truncated to int, so 1000 / 2.0
				// gives 500.
				clip_height = (int) (Float.valueOf(clip_go_height) / tmp_zoom_w);
			} else
			{
                // Height-bound case: the frame takes the full disp_h, and the width shrinks by the
                // height ratio.
                clip_width = (int) (Float.valueOf(clip_go_width) / tmp_zoom_h);
                clip_zoom = tmp_zoom_h;
                clip_height = disp_h;
            }
		}
		// A width of 0 or less, for example from a missing extra, falls back to 300. Only the
		// width is checked.
		if (clip_width < 1) clip_width = 300;
		
		// 当没有参照时隐藏
		LinearLayout lay_clippic_btn = (LinearLayout) findViewById(R.id.lay_clippic_btn);
		// Mode 0 hides the row of frame-size buttons.
		if (clip_where == 0) lay_clippic_btn.setVisibility(ImageView.GONE);
		else lay_clippic_btn.setVisibility(ImageView.VISIBLE);
		// 调整顶部文字
        TextView txt_clippic_tkmc = (TextView) findViewById(R.id.txt_clippic_tkmc);
		// Only mode 3 relabels the heading.
		if (clip_where == 3) txt_clippic_tkmc.setText("图框比例：");

		// 当前大小提示文字
        txt_clippic_tkdx = (TextView) findViewById(R.id.txt_clippic_tkdx);
		// The size label shows the frame after screen fitting, which may be smaller than the
		// requested size.
		String tmp_str_w = "大小：";
		tmp_str_w += clip_width;
		tmp_str_w += "×";
		tmp_str_w += clip_height;
		txt_clippic_tkdx.setText(tmp_str_w);
		// 设置图片自适应
        img_clippic = (ImageView) findViewById(R.id.img_clippic);
        // Every gesture on the picture goes to onTouch, which rewrites the image matrix.
        img_clippic.setOnTouchListener(this);
		txt_clippic_bgset = (TextView) findViewById(R.id.txt_clippic_bgset);
	    // The overlay is hidden by a delayed runnable three seconds after onCreate.
	    final FrameLayout flay_clippic = (FrameLayout) findViewById(R.id.flay_clippic);

	    // A Handler made here is bound to the main looper, so the delayed hide runs on the UI
	    // thread.
	    new Handler().postDelayed(new Runnable()
		{
			public void run() 
			{
				flay_clippic.setVisibility(ImageView.GONE);
			}
		}, 3000);

        // img_clippic has no real top or bottom until layout finishes, so ClipView is built from a
        // global-layout callback.
        ViewTreeObserver vto = img_clippic.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@SuppressWarnings("deprecation")
			public void onGlobalLayout()
			{
				// The listener removes itself first, so the callback runs once. Later layout
				// passes would otherwise add another ClipView each time.
				img_clippic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// The image view's top and bottom become ClipView's custom bar heights, so the
				// frame is placed relative to the picture area.
				initClipView(img_clippic.getTop(), img_clippic.getBottom());
			}
		});

        // Back button: detaches the bitmap from the view and closes without setting a result.
        ImageView clippic_back = (ImageView) findViewById(R.id.btn_clippic_return);
		clippic_back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// The shared bitmap is left untouched, so the caller still holds the image it
				// passed in.
				img_clippic.setImageBitmap(null);
				finish();
			}
		});
		// 原图返回
		RelativeLayout ray_clippic_ytsave = (RelativeLayout) findViewById(R.id.ray_clippic_ytsave);
		// Returns the uncropped image. After confirmation it sets RESULT_OK without writing the
		// shared field, so the caller receives its original bitmap.
		ray_clippic_ytsave.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// 提示会失真
			    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
			    {
			        // The confirmation dialog appears only while the shared bitmap still exists.
			        // Otherwise an error dialog is shown instead.
			        new AlertDialog.Builder(ClipPicture.this).setTitle("注意(不推荐)")
                        .setMessage("原图返回时图片将不会进行裁剪(争对透明图比较有效)，如果选择的图片大小和页面显示位置的大小长宽相差很大时可能图片看上去会有拉伸或变形。")
                        .setPositiveButton(R.string.queren_btn,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        img_clippic.setImageBitmap(null);
                                        // No crop has run, so the shared bitmap still holds the
                                        // original picture.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                        .setNegativeButton(R.string.quxiao_btn,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Cancel only closes the dialog, and the user stays on the
                                        // crop screen.
                                        return;
                                    }
                                }).create().show();
			    } else
                {
			        ((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "提示", "图片加载错误，请返回后重新选择试试。");
			        // The error dialog is shown and the activity stays open.
			        return;
			    }
			}
		});
		// 确定
		ray_clippic_save = (View) findViewById(R.id.ray_clippic_save);
		// Confirm starts the crop.
		ray_clippic_save.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0)
			{
				// Task 1 runs getRealWidth_aaa on a worker thread, and the second argument 1 shows
				// the progress overlay before the thread starts.
				load_Thread(1, 1);
				
			}
		});
		// 旋转90度
        RelativeLayout ray_clippic_xz = (RelativeLayout) findViewById(R.id.ray_clippic_xz);
		// Rotates the working bitmap by 90 degrees, turning it clockwise on screen. The view keeps
		// the current matrix, so the rotated picture is drawn with the same scale and offset from
		// its own top-left corner.
		ray_clippic_xz.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// cur_bitmap has to be reassigned because Bitmaptorotate may recycle the old one.
				cur_bitmap = Bitmaptorotate(cur_bitmap, 90);
				// A null return from Bitmaptorotate, which happens when createBitmap throws, leads
				// to the low-memory dialog and restartAPP.
				if (cur_bitmap != null) img_clippic.setImageBitmap(cur_bitmap);
                else
                {
                    ((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "警告",
                            "对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！");
                    ((pubapplication) getApplication()).restartAPP(ClipPicture.this, 10);
                    return;
                }
			}
		});
		// 调整背景色
        RelativeLayout lay_clippic_bgset = (RelativeLayout) findViewById(R.id.lay_clippic_bgset);
		// Shows the colour panel added by initClipView. Its own buttons hide it again.
		lay_clippic_bgset.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
			    colorsetFramelayout.setVisibility(View.VISIBLE);
			}
		});

		// 切换剪切区域
        TextView txt_clippic_qh_a = (TextView) findViewById(R.id.txt_clippic_qh_a);
		// First size button. In mode 3 it always restores the requested size. In other modes it
		// acts only when the current template is not 1, and otherwise shows a toast with the
		// current size.
		txt_clippic_qh_a.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
			    // Each rebuild removes the old clipview and the colour panel from their parents
			    // before initClipView adds them again. addContentView would otherwise throw,
			    // because a view can have only one parent.
			    if (clip_where == 3)
                {
                    // 不管当前是什么尺寸，重置为原始尺寸
                    clip_width = clip_go_width;
                    clip_height = clip_go_height;
                    txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                    // 重置读取
                    ((ViewGroup) clipview.getParent()).removeView(clipview);
                    ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                    // c_cur_is_one is already false, so the new ClipView does not run
                    // readpicmatrix again. The picture stays where the user left it, and only the
                    // frame changes.
                    initClipView(img_clippic.getTop(), img_clippic.getBottom());
                } else
                {
                    // Mode 2 and the remaining modes share the same reset logic. They differ only
                    // in how the second and third buttons size the frame.
                    if (clip_where == 2)
                    {
                        // cur_tk_w records which of the three sizes is showing. Pressing the
                        // button for the current size only shows a toast, so nothing is rebuilt.
                        if (cur_tk_w != 1)
                        {
                            // 不管当前是什么尺寸，重置为原始尺寸
                            clip_width = clip_go_width;
                            clip_height = clip_go_height;
                            txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                            // 重置读取
                            ((ViewGroup) clipview.getParent()).removeView(clipview);
                            ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                            initClipView(img_clippic.getTop(), img_clippic.getBottom());
                            // Set after the rebuild, so the next press of this button takes the
                            // toast branch.
                            cur_tk_w = 1;
                        } else
                        {
                            ((pubapplication) getApplication()).showpubToast("当前图框就是大小："
                                    + clip_width + "×" + clip_height);
                        }
                    } else
                    {
                        if (cur_tk_w != 1)
                        {
                            // 不管当前是什么尺寸，重置为原始尺寸
                            clip_width = clip_go_width;
                            clip_height = clip_go_height;
                            txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                            // 重置读取
                            ((ViewGroup) clipview.getParent()).removeView(clipview);
                            ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                            initClipView(img_clippic.getTop(), img_clippic.getBottom());
                            cur_tk_w = 1;
                        } else
                        {
                            ((pubapplication) getApplication()).showpubToast("当前图框就是大小："
                                    + clip_width + "×" + clip_height);
                        }
                    }
                }
			}
		});
        TextView txt_clippic_qh_b = (TextView) findViewById(R.id.txt_clippic_qh_b);
		// Second size button. Mode 3 divides the requested size by the multiplier, mode 2 switches
		// to a fixed 480×90, and other modes derive a size from the request and the image view
		// height.
		txt_clippic_qh_b.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
			    // Mode 3 recalculates on every press without checking cur_tk_w.
			    if (clip_where == 3)
                {
                    // 按倍数计算尺寸
                    clip_width = (int) (Float.valueOf(clip_go_width) / Float.valueOf(clip_beishu));
                    clip_height = (int) (Float.valueOf(clip_go_height) / Float.valueOf(clip_beishu));
                    txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                    // 重置读取
                    ((ViewGroup) clipview.getParent()).removeView(clipview);
                    ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                    initClipView(img_clippic.getTop(), img_clippic.getBottom());
                } else
                {
                    if (clip_where == 2)
                    {
                        // Only this branch and the other-mode branch below update cur_tk_w. In
                        // mode 3 it keeps its starting value.
                        if (cur_tk_w != 2)
                        {
                            // Mode 2's second size is a fixed 480×90 frame.
                            clip_width = 480;
                            clip_height = 90;
                            txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                            // 重置读取
                            ((ViewGroup) clipview.getParent()).removeView(clipview);
                            ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                            initClipView(img_clippic.getTop(), img_clippic.getBottom());
                            cur_tk_w = 2;
                        } else
                        {
                            ((pubapplication) getApplication()).showpubToast("当前图框就是大小："
                                    + clip_width + "×" + clip_height);
                        }
                    } else
                    {
                        if (cur_tk_w != 2)
                        {
                            // Width is 100 less than requested. Height is the image view height
                            // minus 99, capped at 800. A 1000 px view gives 901, which is capped
                            // to 800.
                            clip_width = clip_go_width - 100;
                            clip_height = img_clippic.getBottom() - img_clippic.getTop() - 99;
                            if (clip_height > 800) clip_height = 800;
                            txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                            // 重置读取
                            ((ViewGroup) clipview.getParent()).removeView(clipview);
                            ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                            initClipView(img_clippic.getTop(), img_clippic.getBottom());
                            cur_tk_w = 2;
                        } else
                        {
                            ((pubapplication) getApplication()).showpubToast("当前图框就是大小："
                                    + clip_width + "×" + clip_height);
                        }
                    }
                }
			}
		});
        TextView txt_clippic_qh_c = (TextView) findViewById(R.id.txt_clippic_qh_c);
		// Third size button. Mode 3 uses twice the multiplier size, and other modes use the screen
		// width, capped at 600, with the requested height minus 200.
		txt_clippic_qh_c.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
			    // 600×400 with multiplier "2" gives 600 / 2 × 2 = 600 and 400 / 2 × 2 = 400, which
			    // is the requested size again.
			    if (clip_where == 3)
                {
                    // 按倍数计算尺寸
                    clip_width = (int) (Float.valueOf(clip_go_width) / Float.valueOf(clip_beishu) * 2);
                    clip_height = (int) (Float.valueOf(clip_go_height) / Float.valueOf(clip_beishu) * 2);
                    txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                    // 重置读取
                    ((ViewGroup) clipview.getParent()).removeView(clipview);
                    ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                    initClipView(img_clippic.getTop(), img_clippic.getBottom());
                } else
                {
                    // Mode 2 hides this button further down, so in practice this branch handles
                    // the other modes.
                    if (cur_tk_w != 3)
                    {
                        // 按屏幕宽度作为框框宽度(最大600)
                        clip_width = ((pubapplication) getApplication()).c_pub_cur_displaymetrics;
                        // On a 1080 px-wide screen the width becomes 600. On a 480 px screen it
                        // stays 480.
                        if (clip_width > 600) clip_width = 600;
                        clip_height = clip_go_height - 200;
                        txt_clippic_tkdx.setText("大小：" + clip_width + "×" + clip_height);
                        // 重置读取
                        ((ViewGroup) clipview.getParent()).removeView(clipview);
                        ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
                        initClipView(img_clippic.getTop(), img_clippic.getBottom());
                        cur_tk_w = 3;
                    } else
                    {
                        ((pubapplication) getApplication()).showpubToast("当前图框就是大小："
                                + clip_width + "×" + clip_height);
                    }
                }
			}
		});
		// 不同情况隐藏准备
        if (clip_where == 2)
        {
            // Mode 2 gives the first two buttons their own backgrounds and hides the third.
            txt_clippic_qh_a.setBackgroundResource(R.drawable.thumb_tmp_d);
            txt_clippic_qh_b.setBackgroundResource(R.drawable.thumb_tmp_e);
            // The second button's mode-2 size is 480×90, so it is hidden when the frame already
            // starts 480 wide.
            if(clip_width == 480) txt_clippic_qh_b.setVisibility(View.GONE);
        	txt_clippic_qh_c.setVisibility(View.GONE);
        } else
        {
            if (clip_where == 3)
            {
                // Mode 3 relabels the three buttons as screen, 1:1 and 1:2.
                txt_clippic_qh_a.setBackgroundResource(R.drawable.thumb_tmp_wu);
                txt_clippic_qh_b.setBackgroundResource(R.drawable.thumb_tmp_wu);
                txt_clippic_qh_c.setBackgroundResource(R.drawable.thumb_tmp_wu);
                // 如果是图片框，可重置切换
                txt_clippic_qh_a.setText("屏幕");
                txt_clippic_qh_b.setText("1：1");
                txt_clippic_qh_c.setText("1：2");
            } else
            {
                // Mode 4 hides the heading and all three size buttons, leaving only the frame from
                // the extras.
                if (clip_where == 4)
                {
                    // 如果只是普通剪切时 隐藏所有工具
                    txt_clippic_tkmc.setVisibility(View.GONE);
                    txt_clippic_qh_a.setVisibility(View.GONE);
                    txt_clippic_qh_b.setVisibility(View.GONE);
                    txt_clippic_qh_c.setVisibility(View.GONE);
                }
            }
        }
        // A null or "0" multiplier hides the second and third buttons in every mode. This also
        // keeps the mode-3 branches that divide by the multiplier from being reached.
        if (clip_beishu == null || clip_beishu.equalsIgnoreCase("0"))
        {
            // 没有倍数隐藏2个按钮
        	txt_clippic_qh_b.setVisibility(View.GONE);
        	txt_clippic_qh_c.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Wires the colour panel. Each colour radio clears all eleven radios, checks itself, stores
	 * its colour in c_cur_tmp_sel_color and renames the background label. The buttons after the
	 * radios either apply that colour to the label or pass it to eraseColor on cur_bitmap.
	 */
	private void onColorInit()
	{
		((ImageView) colorsetFramelayout.findViewById(R.id.bth_del_framecolorset)).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		
		// Exclusivity is kept by hand in each click handler: setradiofalg unchecks every radio
		// before the clicked one is checked.
		chk_framecolorset_font_black = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_black);
		chk_framecolorset_font_black.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// Clearing must come before setChecked(true), or the clicked radio would be
				// unchecked again.
				setradiofalg();
				chk_framecolorset_font_black.setChecked(true);
				// The stored value is what a save uses as the fill for the area outside the
				// picture, and what the confirm button applies to the label text.
				c_cur_tmp_sel_color = getResources().getColor(R.color.white_n);
				txt_clippic_bgset.setText("黑色");
			}
		});
		
		chk_framecolorset_font_white = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_white);
		chk_framecolorset_font_white.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_white.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.black);
				txt_clippic_bgset.setText("白色");
			}
		});
		
		chk_framecolorset_font_red = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_red);
		chk_framecolorset_font_red.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_red.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.red);
				txt_clippic_bgset.setText("红色");
			}
		});
		
		chk_framecolorset_font_orange = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_orange);
		chk_framecolorset_font_orange.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_orange.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.orange);
				txt_clippic_bgset.setText("橙色");
			}
		});
		
		chk_framecolorset_font_yellow = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_yellow);
		chk_framecolorset_font_yellow.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_yellow.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.yellow);
				txt_clippic_bgset.setText("黄色");
			}
		});
		
		chk_framecolorset_font_green = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_green);
		chk_framecolorset_font_green.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_green.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.green_4);
				txt_clippic_bgset.setText("绿色");
			}
		});
		
		chk_framecolorset_font_cyan = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_cyan);
		chk_framecolorset_font_cyan.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_cyan.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.cyan);
				txt_clippic_bgset.setText("青色");
			}
		});
		
		chk_framecolorset_font_blue = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_blue);
		chk_framecolorset_font_blue.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_blue.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.blue);
				txt_clippic_bgset.setText("蓝色");
			}
		});
		
		chk_framecolorset_font_purple = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_purple);
		chk_framecolorset_font_purple.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_purple.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.purple);
				txt_clippic_bgset.setText("紫色");
			}
		});
		
		chk_framecolorset_font_grey = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_grey);
		chk_framecolorset_font_grey.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_grey.setChecked(true);
				c_cur_tmp_sel_color = getResources().getColor(R.color.grey);
				txt_clippic_bgset.setText("灰色");
			}
		});
		
		chk_framecolorset_font_tran = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_tran);
		chk_framecolorset_font_tran.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				// 0 means no fill. A save skips eraseColor on the canvas, so the area outside the
				// picture stays transparent, and confirm shows the label in black.
				c_cur_tmp_sel_color = 0;
				txt_clippic_bgset.setText("透明背景");
			}
		});
		
		((Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_queren)).setOnClickListener(new View.OnClickListener() 
		{
			// Confirm changes only the label's text colour. The chosen colour stays in
			// c_cur_tmp_sel_color until a save uses it.
			public void onClick(View arg0) 
			{
				// A zero colour would give invisible text, so black is used instead.
				if(c_cur_tmp_sel_color == 0) txt_clippic_bgset.setTextColor(getResources().getColor(R.color.black));
				else  txt_clippic_bgset.setTextColor(c_cur_tmp_sel_color);
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		
		((Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_glds)).setOnClickListener(new View.OnClickListener() 
		{
			// Passes cur_bitmap, the chosen colour and 0 to eraseColor and shows the result. The
			// selection is then reset to transparent.
			public void onClick(View arg0) 
			{
				// cur_bitmap is replaced by the returned bitmap, so later rotation and saving work
				// on the changed image.
				cur_bitmap = ((pubapplication) getApplication()).eraseColor(cur_bitmap, c_cur_tmp_sel_color,0);
				img_clippic.setImageBitmap(cur_bitmap);
				colorsetFramelayout.setVisibility(View.GONE);
				//同时修改当前的背景色
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				c_cur_tmp_sel_color = 0;
				txt_clippic_bgset.setText("透明背景");
			}
		});
		
		((Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_tmth)).setOnClickListener(new View.OnClickListener() 
		{
			// Same call with the last two arguments swapped: 0 first, then the chosen colour. Here
			// the selection is kept.
			public void onClick(View arg0) 
			{
				cur_bitmap = ((pubapplication) getApplication()).eraseColor(cur_bitmap, 0, c_cur_tmp_sel_color);
				img_clippic.setImageBitmap(cur_bitmap);
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Unchecks all eleven colour radios. Every colour handler calls it first, so at most one ends
	 * up checked.
	 */
	private void setradiofalg()
	{
		chk_framecolorset_font_black.setChecked(false);
		chk_framecolorset_font_white.setChecked(false);
		chk_framecolorset_font_red.setChecked(false);
		chk_framecolorset_font_orange.setChecked(false);
		chk_framecolorset_font_yellow.setChecked(false);
		chk_framecolorset_font_green.setChecked(false);
		chk_framecolorset_font_cyan.setChecked(false);
		chk_framecolorset_font_blue.setChecked(false);
		chk_framecolorset_font_purple.setChecked(false);
		chk_framecolorset_font_grey.setChecked(false);
		chk_framecolorset_font_tran.setChecked(false);
	}
	/**
	 * Colour radios found inside colorsetFramelayout by onColorInit. They are null until that
	 * method has run.
	 */
	RadioButton chk_framecolorset_font_black, chk_framecolorset_font_white, chk_framecolorset_font_red, chk_framecolorset_font_orange,
	chk_framecolorset_font_yellow, chk_framecolorset_font_green, chk_framecolorset_font_cyan, chk_framecolorset_font_blue, 
	chk_framecolorset_font_purple, chk_framecolorset_font_grey, chk_framecolorset_font_tran;
	/**
	 * Builds a new ClipView with the current clip_width and clip_height. The image view's top and
	 * bottom are passed as bar heights. Before calling again, the caller must remove the previous
	 * clipview and colour panel from their parents.
	 */
	private void initClipView(int top, int down) 
	{
		// A new instance is made on every call. The clipview field always refers to the latest
		// one, which the save code reads margins and size from.
		clipview = new ClipView(ClipPicture.this);
		clipview.setCustomTopBarHeight(top);
		clipview.setCustomBottomBarHeight(down);
		// 设置剪切框高宽
		clipview.setClipWidth(clip_width);
		clipview.setClipHeight(clip_height);
		// The listener places the picture only once, on the first frame drawn after onCreate.
		clipview.addOnDrawCompleteListener(new com.ixvevio.auyouwmp.tools.ClipView.OnDrawListenerComplete()
		{
            public void onDrawCompelete()
            {
				// This flag makes the first draw of the first ClipView centre and scale the image.
				// Frames rebuilt by the size buttons keep the user's current matrix.
				if (c_cur_is_one)
				{
					c_cur_is_one = false;
					readpicmatrix();
				}
			}
		});
		// Added after the layout inflated in onCreate, so the frame is drawn over the picture. The
		// colour panel is added last and sits above the frame.
		addContentView(clipview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		addContentView(colorsetFramelayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	// 读取图片到合适位置
	private void readpicmatrix()
	{
		// The listener is dropped before doing any work, so later redraws of this ClipView cannot
		// place the image again.
		clipview.removeOnDrawCompleteListener();
		if (cur_bitmap != null)
		{

			// The frame's size and margins come from the ClipView that has just drawn, so they
			// reflect any clamping done inside ClipView.
			int HEIGHT = clipview.getClipHeight();
			int WIDTH = clipview.getClipWidth();
			// 剪切框中心点
			int left = clipview.getClipLeftMargin() + (WIDTH / 2);
			// Integer halves: a 301 px frame uses 150 as its half size.
			int top = clipview.getClipTopMargin() + (HEIGHT / 2);

			int fix_w = cur_bitmap.getWidth();
			int fix_h = cur_bitmap.getHeight();
			// 按剪切框宽度缩放，横图按剪切框高度缩放
			float rx = WIDTH * 1.0f / fix_w;
			if (fix_w > fix_h)
			{
				rx = HEIGHT * 1.0f / fix_h;
			}
			// 缩放后宽度高度的一半
			float sw1 = (fix_w * rx) / 2;
			// getCustomTopBarHeight holds img_clippic's top, passed in by initClipView, so it is
			// added to the half height and taken off the translation together with it.
			float sh1 = clipview.getCustomTopBarHeight() + (fix_h * rx) / 2;
			// 默认中间位置
			img_clippic.setScaleType(ImageView.ScaleType.MATRIX);
			// Scale is applied before translation, so the translation is in screen pixels and not
			// multiplied by rx. With rx 0.3 and a frame centre at x = 200, the image is moved to x
			// = 200 − 300 = −100.
			matrix.postScale(rx, rx);
			matrix.postTranslate(left - sw1, top - sh1);
			img_clippic.setImageMatrix(matrix);
			img_clippic.setImageBitmap(cur_bitmap);
		} else
		{
			((pubapplication) getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			// With no bitmap there is nothing to place, so the activity ends.
			finish();
		}
	}
	
	/**
	 * Returning true for every event keeps the view receiving the rest of each gesture.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
        ImageView view = (ImageView) v;
		// ACTION_MASK strips the pointer index bits, so second-finger down and up events match
		// their constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		// 主点按下
		case MotionEvent.ACTION_DOWN:
			// Snapshot taken before any movement. Every DRAG move restores it and adds the total
			// offset from start.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		// 副点按下
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Finger pairs 10 px apart or closer do not start a zoom. This keeps oldDist away from
			// tiny values that would make newDist / oldDist jump.
			if (oldDist > 10f)
			{
				// The zoom starts from the matrix as it is now, including any drag done before the
				// second finger landed.
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Any finger lifting ends the gesture. The matrix keeps its last value.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG)
			{
				// Always rebuilds from the snapshot, so a drag of 50 px right produces one 50 px
				// offset rather than the sum of all move deltas.
				matrix.set(savedMatrix);
				// 拖动图片
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

			} else if (mode == ZOOM)
			{
				float newDist = spacing(event);
				// The same 10 px floor as the start, so a nearly closed pinch leaves the matrix
				// unchanged.
				if (newDist > 10f)
				{
					matrix.set(savedMatrix);
					// 普通缩放拉伸图片
					float scale = newDist / oldDist;
					// Scaling about mid keeps the point between the fingers fixed on screen.
					matrix.postScale(scale, scale, mid.x, mid.y);// 縮放
				}
			}
			break;
		}
		// Applied after every event, including down and up events that did not change the matrix.
		view.setImageMatrix(matrix);

		return true;
	}

	// 计算两点距离
	private float spacing(MotionEvent event) 
	{
		// Uses pointers 0 and 1 only. It is called only from a second-finger down or a ZOOM move,
		// when at least two pointers exist. Offsets of 3 and 4 give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 计算两点中点
	private void midPoint(PointF point, MotionEvent event)
	{
		// Average of the first two pointer positions, written into the supplied PointF so no new
		// object is made per event.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	// 截取剪切框内的屏幕图像
    @SuppressWarnings("unused")
    private void getBitmap()
	{
		// Captures the window's drawing cache and cuts out the frame rectangle. The status-bar
		// height is added so window coordinates line up with the frame's margins.
		try
		{
			// 获得整个窗体的截图
			View rootview = getWindow().getDecorView();
			// 设置cache
			rootview.setDrawingCacheEnabled(true);
			// 创建图片缓存
            rootview.buildDrawingCache();
			// 获得状态栏高度
			Rect frame = new Rect();
			this.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The visible display frame's top serves as the status-bar height.
			int statusBarHeight = frame.top;
			// bitmap作为剪切的框的截图
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = Bitmap.createBitmap(rootview.getDrawingCache(),
					clipview.getClipLeftMargin(), clipview
							.getClipTopMargin()
							+ statusBarHeight, clipview.getClipWidth(),
							clipview.getClipHeight());
            // 清除缓存
            rootview.destroyDrawingCache();
		} catch (Exception e)
		{
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
	}

    // 得到真是剪切图片，取图片中真正框内位置拷贝
	@SuppressWarnings("unused")
	private String getRealWidth()
    {
        // Screen-capture crop limited to the part of the frame the picture covers. The cut is
        // pasted at its X, Y offset into a transparent bitmap the size of the frame.
        String c_cur_msg = "";
		Rect r = img_clippic.getDrawable().getBounds();
		// 获取图片当前大小
		int bmpWidth = r.width();
		// Drawable bounds give the unscaled size. The matrix scale below turns it into the
		// on-screen size.
		int bmpHeight = r.height();
		// 图像当前宽度和高度
		float[] values = new float[9];
		matrix.getValues(values);
        // MSCALE_X is used for both sides because the matrix only receives equal x and y scale
        // factors and translations. Rotation is applied to the bitmap itself, not the matrix.
        bmpWidth = (int) (new BigDecimal(bmpWidth * values[Matrix.MSCALE_X]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
		bmpHeight = (int) (new BigDecimal(bmpHeight * values[Matrix.MSCALE_X]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
		float x = values[Matrix.MTRANS_X];
		float y = values[Matrix.MTRANS_Y];
		// 算出上或左剪切剩余宽度
		LinearLayout lay_clippic_top = (LinearLayout) findViewById(R.id.lay_clippic_top);
        // The expression is just x rounded half up. Taking away the frame's left margin gives the
        // picture's left edge relative to the frame, negative when the picture starts left of it.
        int X = (int) (new BigDecimal(values[Matrix.MSCALE_X] * 0 + 1 * x).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue())
                - clipview.getClipLeftMargin();
        // The height of lay_clippic_top is added to bring the image view's y into the same space
        // as the frame's top margin.
        int Y = (int) (new BigDecimal(values[Matrix.MSCALE_Y] * 0 + 1 * y).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue())
                - clipview.getClipTopMargin() + lay_clippic_top.getHeight();

        // A picture that starts 100 px left of the frame loses 100 px of width, and the copy
        // starts at the frame edge.
        if (X < 0)
        {
            bmpWidth = bmpWidth - Math.abs(X);
            // 设置为实际开始位置
            X = 0;
        }
        if (Y < 0)
        {
            bmpHeight = bmpHeight - Math.abs(Y);
            Y = 0;
        }
        // 只要缩放后的大小比框框小就用框的大小
        if (clipview.getClipWidth() < bmpWidth)
        {
            bmpWidth = clipview.getClipWidth();
        }
        if (clipview.getClipHeight() < bmpHeight)
        {
            bmpHeight = clipview.getClipHeight();
        }
        // Also keeps the copy inside the frame when the picture starts partway in. With X = 200 in
        // a 300 px frame, the width is limited to 100.
        if ((bmpWidth + X) > clipview.getClipWidth())
        {
            bmpWidth = clipview.getClipWidth() - X;
        }
        if ((bmpHeight + Y) > clipview.getClipHeight())
        {
            bmpHeight = clipview.getClipHeight() - Y;
        }

        // A width or height of 0 or less means the picture does not reach the frame at all.
        if (bmpWidth > 0 && bmpHeight > 0)
        {
            try
            {
                // 获得整个窗体的截图
                View rootview = getWindow().getDecorView();
                // 设置cache
                rootview.setDrawingCacheEnabled(true);
                // 创建图片缓存
                rootview.buildDrawingCache();
                // 获得状态栏高度
                Rect frame = new Rect();
                this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                // bitmap作为剪切的框的截图
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = Bitmap.createBitmap(rootview.getDrawingCache(),
                        clipview.getClipLeftMargin() + X, clipview.getClipTopMargin() + statusBarHeight + Y, bmpWidth,
                        bmpHeight);
                // 剪切完成显示进度
                closeloadshowpar(true);
                // 单独建立一张全透时图片，把刚才的图片拷贝到这个图片中间
                Bitmap try_bitmap = Bitmap.createBitmap(clipview.getClipWidth(),
                        clipview.getClipHeight(), Bitmap.Config.ARGB_8888);
                // 拼图进去
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
                        .mergeBitmap(try_bitmap, ((pubapplication) getApplication()).c_pub_cur_main_bitmap, X, Y);
                // try_bitmap is recycled once mergeBitmap has returned.
                if (try_bitmap != null && !try_bitmap.isRecycled())
                {
                    try_bitmap.recycle();
                    System.gc();
                }
                // 清除缓存
                rootview.destroyDrawingCache();
            } catch (Exception e)
            {
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
                c_cur_msg = "裁剪失败，操作异常!" + e.getMessage().toString();
            }
        } else
        {
            c_cur_msg = "当前图片不在裁剪区域，无法裁剪！";
        }
        return c_cur_msg;
	}

    // 得到真是剪切图片，取图片中真正框内位置拷贝
    private String getRealWidth_aaa()
    {
        // Crop used by the save button. It works out where the scaled picture lies relative to the
        // frame and builds a canvas, frame-sized or requested-size, filled with the chosen colour.
        // It renders cur_bitmap through the matrix at full resolution, cuts out the part inside
        // the frame, and merges it into the canvas at X, Y. An empty return string means success,
        // and anything else is a message to show.
        String c_cur_msg = "";
        Rect r = img_clippic.getDrawable().getBounds();
        // 获取图片当前大小
        int bmpWidth = r.width();
        int bmpHeight = r.height();
        // 图像当前宽度和高度
        float[] values = new float[9];
        matrix.getValues(values);
        // The same uniform-scale rule as in getRealWidth: width and height both use MSCALE_X.
        bmpWidth = (int) (new BigDecimal(bmpWidth * values[Matrix.MSCALE_X]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
        bmpHeight = (int) (new BigDecimal(bmpHeight * values[Matrix.MSCALE_X]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        // 算出上或左剪切剩余宽度
        LinearLayout lay_clippic_top = (LinearLayout) findViewById(R.id.lay_clippic_top);
        // The picture's rounded left edge relative to the frame, negative when it starts left of
        // the frame.
        int X = (int) (new BigDecimal(values[Matrix.MSCALE_X] * 0 + 1 * x).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue())
                - clipview.getClipLeftMargin();
        // As with X, lay_clippic_top's height aligns the image view's y with the frame's top
        // margin.
        int Y = (int) (new BigDecimal(values[Matrix.MSCALE_Y] * 0 + 1 * y).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue())
                - clipview.getClipTopMargin() + lay_clippic_top.getHeight();
        // 缩放后图片中开始剪切的位置
        int cl_x = 0, cl_y = 0;

        // Example: a 1200 px image at scale 0.5 is 600 px wide. Starting 150 px left of the frame
        // gives cl_x 150 and width 450, then X becomes 0. The frame-width cap below reduces the
        // width to 300.
        if (X < 0)
        {
            cl_x = Math.abs(X);
            bmpWidth = bmpWidth - Math.abs(X);
            // 设置为实际开始位置
            X = 0;
        }
        if (Y < 0)
        {
            cl_y = Math.abs(Y);
            bmpHeight = bmpHeight - Math.abs(Y);
            Y = 0;
        }
        // 只要缩放后的大小比框框小就用框的大小
        if (clipview.getClipWidth() < bmpWidth)
        {
            bmpWidth = clipview.getClipWidth();
        }
        if (clipview.getClipHeight() < bmpHeight)
        {
            bmpHeight = clipview.getClipHeight();
        }

        // A width or height of 0 or less means the frame does not overlap the picture, and the
        // not-in-frame message is returned.
        if (bmpWidth > 0 && bmpHeight > 0)
        {
            // 单独建立一张全透时图片，把刚才的图片拷贝到这个图片中间
            Bitmap try_bitmap = null;
            // Mode 4 with a frame shrunk to fit the screen produces output at the requested size.
            // All measurements are scaled up by zoom_a.
            if (clip_where == 4 && clip_zoom > 1)
            {
                try_bitmap = Bitmap.createBitmap(clip_go_width,
                        clip_go_height, Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap starts fully transparent, so a zero colour leaves the
                // background clear.
                if (c_cur_tmp_sel_color != 0)
                    try_bitmap.eraseColor(c_cur_tmp_sel_color);
                // 把所有框框按比例放大到原始尺寸
                float zoom_a = Float.valueOf(clip_go_width) / Float.valueOf(clipview.getClipWidth());
                bmpWidth = (int) (Float.valueOf(bmpWidth) * zoom_a);
                bmpHeight = (int) (Float.valueOf(bmpHeight) * zoom_a);
                cl_x = (int) (Float.valueOf(cl_x) * zoom_a);
                cl_y = (int) (Float.valueOf(cl_y) * zoom_a);
                X = (int) (Float.valueOf(X) * zoom_a);
                Y = (int) (Float.valueOf(Y) * zoom_a);
                // Enlarges the matrix used to render cur_bitmap below by zoom_a, so the rendered
                // picture matches the enlarged offsets and sizes.
                matrix.postScale(zoom_a, zoom_a);
            } else
            {
                try_bitmap = Bitmap.createBitmap(clipview.getClipWidth(),
                        clipview.getClipHeight(), Bitmap.Config.ARGB_8888);
                // Same optional fill as the enlarged branch, on a canvas the size of the frame.
                if (c_cur_tmp_sel_color != 0)
                    try_bitmap.eraseColor(c_cur_tmp_sel_color);
            }
            if (cur_bitmap != null)
            {
                // 整个裁剪之前，先把原始要裁剪的图像按照它原来的缩放比例进行缩放，可以保证裁出来的图像的清晰度
                cur_bitmap = Bitmap.createBitmap(cur_bitmap, 0, 0,
                        cur_bitmap.getWidth(), cur_bitmap.getHeight(),
                        matrix, true);
                // 再进行预览界面上的统一裁剪
                if ((bmpWidth - cl_x) > cur_bitmap.getWidth()) bmpWidth = cur_bitmap.getWidth() - cl_x;
                if ((bmpHeight - cl_y) > cur_bitmap.getHeight()) bmpHeight = cur_bitmap.getHeight() - cl_y;
                // Replaces cur_bitmap with just the visible part, which the next line merges into
                // the canvas.
                cur_bitmap = Bitmap.createBitmap(cur_bitmap, cl_x, cl_y, bmpWidth, bmpHeight);
                // 拼图进去
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
                        .mergeBitmap(try_bitmap, cur_bitmap, X, Y);
            } else 
            {
            	c_cur_msg = "图片异常，可能内存不足原因";
            }
            // try_bitmap is recycled once mergeBitmap has returned.
            if (try_bitmap != null && !try_bitmap.isRecycled())
            {
                try_bitmap.recycle();
                System.gc();
            }
        } else
        {
            // Returned when the scaled picture lies completely outside the frame.
            c_cur_msg = "当前图片不在裁剪区域，无法裁剪！";
        }
        return c_cur_msg;
    }
	
	// 进度条显示
    private Handler load_handler = new Handler()
	{
		// Runs on the main thread. The handler is created during activity construction and so is
		// bound to the main looper. Only messages with what 1, the crop result, are handled.
		public void handleMessage(Message msg)
		{
			// Other what values carry no bundle and are ignored.
			if (msg.what == 1)
			{
				Bundle temp_msg = msg.getData();
				// load_Thread always puts msg_a into the bundle for task 1, so back_msg is not
				// null here.
				String back_msg = temp_msg.getString("msg_a");
				// 如果为空则剪切成功
				if (back_msg.length() == 0)
				{
				    // An empty message with a null shared bitmap is treated as running out of
				    // memory. The user may restart the app or stay on the screen.
				    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
                    {
                        ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                        // The caller receives RESULT_OK and reads the cropped image from the
                        // shared field.
                        setResult(RESULT_OK);
                        finish();
                    } else 
                    {
                    	new AlertDialog.Builder(ClipPicture.this).setTitle(R.string.hello)
                        .setMessage("对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！")
                        .setPositiveButton(R.string.queren_btn,
                                new DialogInterface.OnClickListener() 
                                {
                                    public void onClick(DialogInterface dialog, int which) 
                                    {
                                        // restartAPP runs after finish() has been requested.
                                        finish();
                                        ((pubapplication) getApplication()).restartAPP(ClipPicture.this, 10);
                                    }
                                })
                                .setNegativeButton(R.string.quxiao_btn,
                                        new DialogInterface.OnClickListener() 
                                {
                                    public void onClick(DialogInterface dialog, int which) 
                                    {
                                        return;
                                    }
                                }).create().show();
					}
					
				} else
				{
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "提示", back_msg);
				}
				// The overlay is hidden a second later in every what-1 case, even when the
				// activity is already finishing.
				closeloadshowpar(false);
			}
		}
	};

	// 启动线程
    private void load_Thread(final int i, final int showloa)
	{
		// The overlay is shown on the calling thread before the worker starts.
		if (showloa == 1) closeloadshowpar(true);
		// Runs the crop off the UI thread; the result string goes back through load_handler, so UI
		// work happens on the main thread. The looper is quit after sending, so Looper.loop
		// returns and the thread ends.
		new Thread(new Runnable()
		{
			public void run()
			{
                // prepare gives the worker thread a looper, so the later myLooper().quit() call
                // has one to act on.
                Looper.prepare();
                Message msg = new Message();
				msg.what = i;
				String msg_a = "";
				Bundle temp_msg = new Bundle();
				// Only task 1 does work and fills the bundle. Any other value sends an empty
				// message, which the handler ignores.
				if (i == 1)
				{
					// Runs off the main thread and reads the matrix, the clipview margins and the
					// view sizes there.
					msg_a = getRealWidth_aaa();// 得到真是剪切图片
					temp_msg.putString("msg_a", msg_a);
					msg.setData(temp_msg);
				}
				// The handler passes the result string to the main thread, where the dialogs and
				// finish() calls are made.
				load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
			}
		}).start();
	}

	// 显示或关闭进度条
	private void closeloadshowpar(boolean onorclose)
	{
		// Showing takes effect at once, and hiding is delayed by one second through a Handler on
		// the calling thread's looper.
		if (onorclose)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else
		{
			// Callers in the shown code run on the main thread, so this runnable runs there too.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	// 位图旋转
    private Bitmap Bitmaptorotate(Bitmap c_bitmap, int rotateDegree)
	{
        // The source is recycled once the copy succeeds, unless it is the shared app bitmap, so
        // callers must switch to the returned bitmap. On failure it returns null and the original is kept.
        if (c_bitmap == null) return null;
        // Holds the rotated copy, which replaces the caller's bitmap.
        Bitmap cc_bitmap;
		try
		{
			Matrix m = new Matrix();
			m.postRotate(rotateDegree);
			// Filtering is on, so the rotated pixels are interpolated. A 1000×600 bitmap rotated
			// by 90 comes out 600×1000.
			cc_bitmap = Bitmap.createBitmap(c_bitmap, 0, 0,
					c_bitmap.getWidth(), c_bitmap.getHeight(), m, true);
			// 回收
            if (c_bitmap != null && !c_bitmap.isRecycled()
                    && c_bitmap != ((pubapplication) getApplication()).c_pub_cur_main_bitmap)
            {
                c_bitmap.recycle();
                System.gc();
            }
            return cc_bitmap;
		} catch (Exception e)
		{
			// The caller treats null as low memory.
			return null;
		}
	}
    // 回收图片
    private void picrecycle()
    {
        // Recycles the working bitmap once and nulls the field, so a second call does nothing.
        if (cur_bitmap != null && !cur_bitmap.isRecycled())
        {
            cur_bitmap.recycle();
            cur_bitmap = null;
            System.gc();
        }
    }
    // 回收图片
    @Override
    protected void onDestroy()
    {
        // Detaches the bitmap from the view before the optional recycle.
        img_clippic.setImageBitmap(null);
        // 需要时才回收图片
        if (c_is_recycle) picrecycle();
        super.onDestroy();
    }

    // 按返回键
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back detaches the bitmap and closes without setting a result, like the back button. The
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			img_clippic.setImageBitmap(null);
			finish();
		}
		return false;
	}
}
