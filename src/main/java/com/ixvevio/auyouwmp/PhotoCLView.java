/*
 * Lets the user pick pictures and lays them out on a background bitmap in a style chosen from a
 * thumbnail strip. The result is either handed back to the caller as a file path or copied to the
 * shared picture store. onCreate reads the mode from the "c_in_fs" extra, builds the screen in
 * onInit and opens the picker. Picker results arrive in onActivityResult, which refills
 * m_loc_list_pic, rebuilds the style strip with getmodeList and setmodeGridView, and starts a
 * composition. Every slow step goes through load_Thread: its worker runs cllocpic, readwebbgpic or
 * saveclpictoloc and posts a message whose what code selects a branch of load_handler on the main
 * thread. cllocpic picks combineBitmaps_N by the picture count N, and every combiner reads the
 * shared fields mBitmap_bg, c_cur_pic_bg_w, c_cur_pic_bg_h, c_cur_pic_bj and c_cur_pic_where.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap.Config;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片拼接处理界面
 *
 * Builds collage bitmaps from a background image and the paths in m_loc_list_pic. The output is
 * always c_cur_pic_bg_w by c_cur_pic_bg_h, which is 640 by 960 by default.
 *
 * Activity that lays out the photos in m_loc_list_pic on a background at one of eight layout
 * styles, chosen by c_cur_pic_where.
 */
public class PhotoCLView extends Activity{
	/**
	 * Path of the last composed PNG. It stays empty until load_handler case 1 writes one. The done
	 * and save buttons refuse to act while it is empty. destory_Bimap deletes that file unless it
	 * equals the path stored under "c_text".
	 */
	String c_tmp_ycl_pic="";						//当前生成的图片
    /**
     * Set from the "c_in_fs" extra in onCreate. In mode 1 the done button saves to the gallery,
     * subject to the membership check, and the standalone save panel stays hidden. In mode 0 the
     * done button hands the path back through SharedPreferences, and the save panel appears after
     * the first composition.
     */
    private int c_afferent_fs=0;					//传入的模式：0返回生成的图片；1直接保存
    FrameLayout flay_photoclview_set,flay_photoclview_save;
    ImageView img_photoclview_pic;
    TextView txt_photoclview_title;
    EditText txt_photoclview_bj,txt_photoclview_bg_w,txt_photoclview_bg_h;
    Bitmap mBitmap_bg,mBitmap_cp,mBitmap_new;
	BitmapDrawable mBDraw;
	GridView mGridview_bg,mGridview_fs;
	GridViewbgpicAdapter GridViewfsbtnAdapter;
	GridViewbgpicAdapter gridViewbgpicAdapter;
	/**
	 * Layout style index read by every combiner. It is reset to 1 on each new selection and set to
	 * the tapped position in the style strip. Position 0 of that strip is ignored, so style
	 * numbers start at 1 and style P matches the thumbnail at position P. A value that a combiner
	 * has no case for leaves only the stretched background in the output.
	 */
	int c_cur_pic_where=1;			    			//当前图片拼接的位置
	int c_cur_pic_num=4;							//当前图片的数量
	/**
	 * Canvas size of each composition. onInit replaces these defaults with the size of the
	 * emptyframe drawable, and frame or picked backgrounds reset them from the new bitmap. The
	 * confirm button accepts typed values only between 320 and 999.
	 */
	int c_cur_pic_bg_w=640;							//图片生成的大小
	int c_cur_pic_bg_h=960; // 图片合成 背景图 高
	/**
	 * Spacing in pixels, used both as the outer margin and as the gap between tiles in every
	 * layout. For a 640 by 960 canvas with spacing 20, the inner area is 600 or 580 wide and 920,
	 * 900, 880 or 860 tall, depending on how many gaps the style has across and down.
	 */
	int c_cur_pic_bj=20;							//图片间距
	/**
	 * Cap passed to the multi-picture selector. cllocpic has combiners for counts 1 to 9 only.
	 */
	private int cur_pic_sel_num=9; 					// 可以选择的图片数量
	/**
	 * Prefix of the background strip entries from position 14 on. readwebbgpic swaps it for
	 * tmp_web_bg_b to get the path it actually fetches.
	 */
	String tmp_web_bg_x="http://www.bgpic.example/img/mb/bg/mpbg_x";
	String tmp_web_bg_b="http://www.bgpic.example/img/mb/bg/mpbg_";
	/**
	 * Paths of the chosen pictures, in layout order: index i decides which slot of the active
	 * style a picture fills. Entries of length zero are skipped by every combiner and do not shift
	 * the others into their slots.
	 */
	List<String> m_loc_list_pic =new ArrayList<String>(); // 所有选择到的图片
	/**
	 * Kept index-aligned with m_loc_list_pic. It holds names from the database selection and empty
	 * strings for picker selections.
	 */
	List<String> m_loc_list_title =new ArrayList<String>();
	/**
	 * Background strip entries filled by getbgList: 14 local entries "0" to "13", whose position
	 * selects a bundled drawable in GridViewbgpicAdapter, then 45 remote entries. For the local
	 * ones only the position matters; the string just has to be non-empty to be bound.
	 */
	List<String> m_loc_list_bgpic =new ArrayList<String>();	//请注意分辨率
	/**
	 * Drawable ids of the style strip. getmodeList replaces this list object each time, so the
	 * adapter must be rebuilt after it.
	 */
	List<Integer> m_loc_list_modepic =new ArrayList<Integer>(); // 模板缩略图列表
    List<String> m_loc_list_fstxt =new ArrayList<String>();
	/**
	 * Screen metrics read once in onInit. Their density sizes both horizontal strips and is reused
	 * whenever onActivityResult rebuilds the style strip.
	 */
	DisplayMetrics dm; 
	// IWXAPI是第三方app与微信通信的openAPI接口
	private IWXAPI weixin_api;
	private final int  RETURN_LOCPIC_CODE_MORE=1007;		//选择多张图片返回
	private final int  RETURN_LOCPIC_CODE_BGPIC=1008;		//选择背景图片返回
	private final int  REQUEST_CODE_MORE_PIC=1009;			//选择多张返回
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState){
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before any content is set, or the window throws. Calling
		// it ahead of super.onCreate and setContentView satisfies that.
		super.onCreate(savedInstanceState);
		// 设置层布局
		setContentView(R.layout.photoclview);
		// 程序退出，关闭多层界面
		pubapplication.getInstance().addActivity((Activity)this);
        // StrictMode：检测硬盘读写、网络操作及泄漏的数据库对象
        if (Build.VERSION.SDK_INT > 10) {
            // Disk and network access on this thread is only logged. The PNG write in load_handler
            // and similar main-thread file work therefore show up in logcat without stopping the
            // app.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            	.detectDiskReads()	
            	.detectDiskWrites()
                .detectNetwork()   
                .penaltyLog() 		// 打印logcat
            	.build();
            	StrictMode.setThreadPolicy(policy);
            	// penaltyDeath makes any leaked SQLite object that the VM detects fatal. Every
            	// cursor opened in this class, such as the one in onActivityResult, has to reach
            	// close().
            	StrictMode.VmPolicy vmpolicy=new StrictMode.VmPolicy.Builder() 
            	.detectLeakedSqlLiteObjects() 
            	.penaltyLog() 
            	.penaltyDeath()
            	.build(); 
            StrictMode.setVmPolicy(vmpolicy);
        }
		// 获取从上一个Activity传递过来的模式
		Intent getintent = getIntent();
		// getExtras() is null when the caller sent no extras, so callers must start this screen
		// with a bundle. A bundle without "c_in_fs" gives getInt's default of 0, the hand-back
		// mode.
		Bundle extraIntent = getintent.getExtras();
		c_afferent_fs=extraIntent.getInt("c_in_fs");
		// 初始化
		onInit();
		// 选择图片
		selmorepic();	
	}

	/**
	 * Binds views and listeners, loads the default emptyframe background and sizes the canvas from
	 * it, then fills both horizontal strips. The overlay is inflated first because
	 * closeloadshowpar dereferences loadshowFramelayout. dm must be filled before setbgGridView
	 * and setmodeGridView read its density. The style strip starts with the two-picture thumbnails
	 * until a selection arrives.
	 */
	private void onInit() {
		// IWXAPI是第三方app与微信通信的openAPI接口
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication)getApplication()).WX_APP_ID);
		// 将loadshow layout添加到该界面的layout		
		loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// The overlay covers the whole root RelativeLayout and starts hidden. load_Thread shows
		// it, and load_handler hides it after each job.
		RelativeLayout lay_photoclview=(RelativeLayout) findViewById(R.id.lay_photoclview);
    	lay_photoclview.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
    	loadshowFramelayout.setVisibility(View.GONE);
		img_photoclview_pic=(ImageView) super.findViewById(R.id.img_photoclview_pic);
		txt_photoclview_bj=(EditText) super.findViewById(R.id.txt_photoclview_bj);
		txt_photoclview_bg_w=(EditText) super.findViewById(R.id.txt_photoclview_bg_w);
		txt_photoclview_bg_h=(EditText) super.findViewById(R.id.txt_photoclview_bg_h);
		flay_photoclview_set=(FrameLayout) super.findViewById(R.id.flay_photoclview_set);
		txt_photoclview_title=(TextView) super.findViewById(R.id.txt_photoclview_title);

		// The title doubles as the toggle for the settings panel, with the arrow in its text
		// tracking the state. load_handler case 1 forces the panel back to the collapsed state
		// after each composition.
		txt_photoclview_title.setOnClickListener(new TextView.OnClickListener() {
			public void onClick(View v) {
				if (flay_photoclview_set.getVisibility()==View.GONE){
					txt_photoclview_title.setText("图片处理▲");
					flay_photoclview_set.setVisibility(View.VISIBLE);
				}else{
					txt_photoclview_title.setText("图片处理▼");
					flay_photoclview_set.setVisibility(View.GONE);
				}
			}
			});			
		// Default background. The canvas size is taken from this bitmap, so the 640 by 960 field
		// defaults only apply before this point.
		mBDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.emptyframe);
        mBitmap_bg=mBDraw.getBitmap();
        img_photoclview_pic.setImageBitmap(mBitmap_bg);
		c_cur_pic_bg_w=mBitmap_bg.getWidth();
		c_cur_pic_bg_h=mBitmap_bg.getHeight();		
		txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
		txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
		//返回
		ImageView btn_photoclview_return=(ImageView)super.findViewById(R.id.btn_photoclview_return);
		btn_photoclview_return.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				closepub();
			}
		});
		//退出保存
		RelativeLayout rlay_photoclview_done=(RelativeLayout)super.findViewById(R.id.rlay_photoclview_done);
		TextView txt_photoclview_done=(TextView)super.findViewById(R.id.txt_photoclview_done);
		// In direct-save mode the done button is relabelled and saves the picture instead of
		// returning it.
		if (c_afferent_fs==1) {txt_photoclview_done.setText("保存");}
		rlay_photoclview_done.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (c_afferent_fs==1) {
					if (c_tmp_ycl_pic.length()>0) {
						// Only c_pub_cur_uservip values "1", "2", "5" and "6" save straight away
						// through load_Thread(3,0,0), which shows no overlay. Any other value
						// opens UserAdDZ instead. That screen gets c_go_lb 9 with price
						// c_cur_hyfy_pthy when c_cur_jf_isktsy is "1", otherwise c_go_lb 8 with
						// c_cur_hyfy_grhy. Nothing is saved on that path, and this screen stays
						// open.
						if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
							load_Thread(3,0,0);
						}else{
							Intent cur_goIntent = new Intent();
						   	cur_goIntent.setClass(PhotoCLView.this,UserAdDZ.class);
						   	Bundle extras1 = new Bundle();
						   	if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
							   	extras1.putInt("c_go_lb", 9);
							   	extras1.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_pthy);
						   	}else{
							   	extras1.putInt("c_go_lb", 8);
							   	extras1.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_grhy);
						   	}
							extras1.putString("c_go_grade", "1");
							extras1.putString("c_go_title", "");
							extras1.putString("c_go_text", "");
							cur_goIntent.putExtras(extras1);
							startActivity(cur_goIntent);
						}
					}else{
						((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");
					}
				}else{
					// The result goes back through SharedPreferences, not the result intent. The
					// path is stored under "c_text" in "Text", and RESULT_OK is set only when
					// commit() reports success. With no composition yet, the screen still closes
					// and the default result stands.
					if (c_tmp_ycl_pic.length()>0) {
						 // 存储图片名字
						 SharedPreferences text_Preferences = getSharedPreferences("Text", 0);
				         SharedPreferences.Editor editor = text_Preferences.edit();
				      	 editor.putString("c_text", c_tmp_ycl_pic);				      	
				         boolean b = editor.commit();
				         if (b==true) {setResult(RESULT_OK);}
					}
					closepub();
				}
			}
		});
		//选择图片
		Button btn_photoclview_selpic=(Button)super.findViewById(R.id.btn_photoclview_selpic);
		btn_photoclview_selpic.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				selmorepic();
			}
		});
        //重新生成确认
		Button btn_photoclview_bjqr=(Button)super.findViewById(R.id.btn_photoclview_bjqr);
		// Re-reads size and spacing from the three fields. All three must be non-empty, and width
		// and height must each lie between 320 and 999: for example 640 by 960 passes, while 300
		// by 960 shows the range toast. The spacing gets no range check. Values are stored only
		// after validation, so a rejected input leaves the previous canvas size in place.
		btn_photoclview_bjqr.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String c_tmp_pic_bg_w="";		//生成图片的宽度		
				String c_tmp_pic_bg_h="";		//生成图片的高度					
				String c_tmp_pic_bj="";			//生成图片的间距
				c_tmp_pic_bg_w=txt_photoclview_bg_w.getText().toString();			
				c_tmp_pic_bg_h=txt_photoclview_bg_h.getText().toString();					
				c_tmp_pic_bj=txt_photoclview_bj.getText().toString();	
				if ((c_tmp_pic_bg_w.length()>0)&&(c_tmp_pic_bg_h.length()>0)&&(c_tmp_pic_bj.length()>0)) {
					if ((Integer.valueOf(c_tmp_pic_bg_w)>=320)&&(Integer.valueOf(c_tmp_pic_bg_w)<=999)&&(Integer.valueOf(c_tmp_pic_bg_h)>=320)&&(Integer.valueOf(c_tmp_pic_bg_h)<=999)) {
						c_cur_pic_bg_w=Integer.valueOf(c_tmp_pic_bg_w);			
						c_cur_pic_bg_h=Integer.valueOf(c_tmp_pic_bg_h);					
						c_cur_pic_bj=Integer.valueOf(c_tmp_pic_bj);
						// Without pictures, the new sizes are kept but composition is replaced by
						// reopening the picker.
						if (m_loc_list_pic.size()==0) {
							((pubapplication)getApplication()).showpubToast("请先选择要处理的图片！");
							selmorepic();
						}else{
							load_Thread(1,0,1);
						}
					}else{
						((pubapplication)getApplication()).showpubToast("背景图的高度(320~999之间)或宽度(320~999之间)必须在这个范围内。");
					}
				}else{
					((pubapplication)getApplication()).showpubToast("请先输入图片的边距或背景图的高度和宽度！");
				}
			}
		});		
		//图片保存
		flay_photoclview_save=(FrameLayout)super.findViewById(R.id.flay_photoclview_save);
		flay_photoclview_save.setVisibility(View.GONE);
		// This panel is made visible only in mode 0, after the first composition (see load_handler
		// case 1). It saves without the membership check that the done button applies in mode 1.
		flay_photoclview_save.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_ycl_pic.length()>0) {	
					load_Thread(3,0,0);
				}else{
					((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");
				}
			}
		});
		mGridview_bg = (GridView) findViewById(R.id.gview_photoclview_bg);
		mGridview_fs = (GridView) findViewById(R.id.gview_photoclview_fs);
		// 屏幕相关
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 背景图片相关
		getbgList();
		setbgGridView(dm.density);
		// 分享模式相关
		getmodeList(2);
		setmodeGridView(dm.density);
	}
    /**
     * 设置背景图gridview的显示内容以及加载数据
     */
    private void setbgGridView(float mdensity) {
        // Lays the background strip out as one row: one column per entry, each 60 dp wide in a 64
        // dp slot. The GridView is made as wide as the whole row so that its parent can scroll it.
        // With the 59 entries from getbgList at density 2.0, the view is 59*64*2 = 7552 px wide
        // and each column is 120 px.
        int size = m_loc_list_bgpic.size();
        // 水平方向控件总共需要占据的长度
        int length = (int)(size*64*mdensity);
        // 计算每个gridview的宽度
        int itemWidth = (int)(60*mdensity);
        // 间隔
        int gridviewSpace = 1;
        // These are LinearLayout.LayoutParams, so the GridView's parent is expected to be a
        // LinearLayout. The height follows the parent.
        LayoutParams params = new LayoutParams(length, LayoutParams.MATCH_PARENT);
        mGridview_bg.setLayoutParams(params); 
        // 每个控件水平方向占据的宽度
        mGridview_bg.setColumnWidth(itemWidth);
        // 设置控件之间的间隔
        mGridview_bg.setHorizontalSpacing(gridviewSpace);
        // NO_STRETCH keeps every column at itemWidth instead of spreading the columns over the
        // computed width.
        mGridview_bg.setStretchMode(GridView.NO_STRETCH);
        // 控件占据的列数
        mGridview_bg.setNumColumns(size);
        GridViewbgpicAdapter bgpicAdapter = new GridViewbgpicAdapter(this,m_loc_list_bgpic); 
        mGridview_bg.setAdapter(bgpicAdapter);
    }
    /**
     * 获得背景图片列表：本地编号及网络图片地址
     */
	private List<String> getbgList() {
		// Adds 14 local placeholders, then 45 remote entries numbered 01 to 45. Single-digit
		// numbers get a leading zero, so i = 7 gives tmp_web_bg_x followed by "07.jpg". The list
		// is appended to without clearing, so onInit must call this only once.
		m_loc_list_bgpic.add("0");
		m_loc_list_bgpic.add("1");
		m_loc_list_bgpic.add("2");
		m_loc_list_bgpic.add("3");
		m_loc_list_bgpic.add("4");
		m_loc_list_bgpic.add("5");
		m_loc_list_bgpic.add("6");
		m_loc_list_bgpic.add("7");
		m_loc_list_bgpic.add("8");
		m_loc_list_bgpic.add("9");
		m_loc_list_bgpic.add("10");
		m_loc_list_bgpic.add("11");
		m_loc_list_bgpic.add("12");
		m_loc_list_bgpic.add("13");
		String tmp="";
        for(int i=1;i<46;i++){
        	if (i<10) {
        		tmp="0"+i;
        	}else{
        		tmp=""+i;
        	}
        	m_loc_list_bgpic.add(tmp_web_bg_x+tmp+".jpg");
        }
		return m_loc_list_bgpic;
	}    

    /**
     * 设置分享模式gridview的显示内容以及加载数据
     */

    private void setmodeGridView(float mdensity) {
        // Same one-row sizing as setbgGridView, applied to the style strip. It must follow every
        // getmodeList call, because only the new adapter binds the freshly created
        // m_loc_list_modepic; the old adapter would keep the previous list object. For three
        // pictures there are 11 entries, so at density 3.0 the row is 11*64*3 = 2112 px wide.
        int size = m_loc_list_modepic.size();
        // 水平方向控件总共需要占据的长度
        int length = (int)(size*64*mdensity);
        // 计算每个gridview的宽度
        int itemWidth = (int)(60*mdensity);
        // 间隔
        int gridviewSpace = 1;

        LayoutParams params = new LayoutParams(length, LayoutParams.MATCH_PARENT);
        mGridview_fs.setLayoutParams(params); 

        // 每个控件水平方向占据的宽度
        mGridview_fs.setColumnWidth(itemWidth);
         
        // 设置控件之间的间隔
        mGridview_fs.setHorizontalSpacing(gridviewSpace);

        mGridview_fs.setStretchMode(GridView.NO_STRETCH);

        // 控件占据的列数
        mGridview_fs.setNumColumns(size);

        GridViewfsbtnAdapter fsbtnAdapter = new GridViewfsbtnAdapter(this,m_loc_list_modepic); 
        mGridview_fs.setAdapter(fsbtnAdapter);
    }

    // 加载提示层
	private View loadshowFramelayout=null;
	// 数据调用
	private Handler load_handler=new Handler(){
		// Runs on the main thread. The Handler is created while the activity object is
		// constructed, which binds it to the main looper, so the load_Thread workers deliver here
		// and UI calls are allowed. what 1 follows a composition, 2 a remote background load, and
		// 3 a gallery save.
		public void handleMessage(Message msg){
			switch (msg.what){
				// Shows the text returned by saveclpictoloc in a dialog. Saves start without the
				// overlay, so there is nothing to hide here.
				case (3):{
					String tmp_msg_a=msg.getData().getString("msg_a");
					((pubapplication)getApplication()).showpubDialog(PhotoCLView.this,getResources().getString(R.string.hint_title),tmp_msg_a);
					break;
				}
				// readwebbgpic returns "1" when it replaced mBitmap_bg. The canvas size and size
				// fields are then taken from the new bitmap before a composition starts.
				case (2):{
					closeloadshowpar(false,10);
					String tmp_msg_a=msg.getData().getString("msg_a");
					if (tmp_msg_a.equalsIgnoreCase("1")) {
						c_cur_pic_bg_w=mBitmap_bg.getWidth();
						c_cur_pic_bg_h=mBitmap_bg.getHeight();		
						txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
						txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
						load_Thread(1,0,1);
					}else{
						((pubapplication)getApplication()).showpubToast("加载引用背景图片失败！");
					}
					break;
				}
				// Collapses the settings panel, schedules the overlay to hide after 10 ms, writes
				// mBitmap_new to the fixed name wyx_mp_hebin.png under PIC_TEMP_MYPATH, and
				// displays it. Because the name is fixed, each composition targets the same file.
				// Setting c_tmp_ycl_pic unlocks the done and save buttons.
				case(1):{
					txt_photoclview_title.setText("图片处理▼");
					flay_photoclview_set.setVisibility(View.GONE);
					closeloadshowpar(false,10);			    		
					if (mBitmap_new != null) {
						try {
							// 保存生成的图片并显示
							String tmpPicPath =((pubapplication)getApplication()).PIC_TEMP_MYPATH;
							c_tmp_ycl_pic=tmpPicPath+"wyx_mp_hebin"+".png";			        
							((pubapplication)getApplication()).Bitmaptofile(mBitmap_new,c_tmp_ycl_pic,100) ;	
							img_photoclview_pic.setImageBitmap(mBitmap_new);
							// The standalone save panel is offered only in mode 0. Mode 1 saves
							// through the done button.
							if ((c_afferent_fs==0)&&(flay_photoclview_save.getVisibility()==View.GONE)) {
								flay_photoclview_save.setVisibility(View.VISIBLE);
							}
						} catch (NullPointerException e) {
							((pubapplication)getApplication()).showpubToast("图片加载失败！");
							closepub();
						}
					}else {
						((pubapplication)getApplication()).showpubToast("图片传入错误！");
						closepub();
					}
					break;
				}
	
			}
		}
	};

	// 根据不同模板类型返回选图模板列表
	private List<Integer> getmodeList(int tmpno) {
		// Builds the style thumbnails for a picture count. Position 0 is fs_x0, which
		// GridViewfsbtnAdapter ignores, so thumbnail P selects style P. The counts per picture
		// number, 6, 5, 10, 10, 11, 10, 10, 10 and 8 for 1 to 9, equal the number of style cases
		// in combineBitmaps_1 to combineBitmaps_9. Any other count leaves only the placeholder. A
		// new list object replaces the old one, so setmodeGridView has to follow.
		m_loc_list_modepic.clear(); m_loc_list_modepic=null; m_loc_list_modepic = new ArrayList<Integer>();
		m_loc_list_modepic.add(R.drawable.fs_x0);
		
		switch (tmpno) {
		case 1:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_1_6);
			break;
		case 2:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_2_5);
			break;
		case 3:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_3_10);
			break;
		case 4:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_4_10);
			break;
		case 5:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_10);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_5_11);
			break;
		case 6:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_6_10);
			break;
		case 7:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_7_10);
			break;
		case 8:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_8);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_9);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_8_10);
			break;
		case 9:
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_1);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_2);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_3);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_4);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_5);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_6);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_7);
			m_loc_list_modepic.add(R.drawable.thumb_tmp_9_8);
			break;
		default:
			break;
		}
		
		return m_loc_list_modepic;
	}

	// 选多张图片
	private void selmorepic() {
		// Opens the multi-picture gallery picker without camera, capped at cur_pic_sel_num. The
		// result comes back in onActivityResult under request code 1009 as the "select_result"
		// string list, which replaces the whole selection.
		ImageSelector.builder()
                 .useCamera(false) // 设置是否使用拍照
                 .setSingle(false)  //设置是否单选
                 .canPreview(true) //是否可以预览图片
                 .setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
                 .start(PhotoCLView.this, 1009); // 打开相册
	}

	// 选背景图片
	private void sellocbgpic() {
		// Single-picture picker for a custom background. Its result arrives under request code
		// 1008, and only the first path is used.
		ImageSelector.builder()
        .useCamera(false) // 设置是否使用拍照
        .setSingle(true)  //设置是否单选
        .canPreview(true) //是否可以预览图片
        .start(PhotoCLView.this, 1008); // 打开相册
	}

	// 图片合成用 模版1
	private Bitmap combineBitmaps_1() {
		// Single-picture layouts. Returns null without a background; otherwise it returns a new
		// ARGB bitmap of the current canvas size, with the background stretched over it and the
		// picture drawn into one region. Style 1 fills the area inside the margin. Styles 2 to 5
		// use the top-left, top-right, bottom-left and bottom-right quarters of that area, with no
		// gap between the quarters. Style 6 centres a quarter-size tile. Every non-empty path is
		// drawn into the same region.
		if (this.mBitmap_bg == null ) return null;
		
		Bitmap bgBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bgBitmap);
		RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		// The background is scaled to the full canvas whatever its own size, so a small colour
		// drawable becomes an even fill.
		canvas.drawBitmap(this.mBitmap_bg, null, dst, null);
		
		int mdw=0;
		int mdh=0;
		int mdx=0;
		int mdy=0;
		
		// Releases the bitmap decoded by the previous composition before new ones are decoded.
		// mBitmap_cp is shared by every combiner and by destory_Bimap.
		if (this.mBitmap_cp != null) {
        	if (!this.mBitmap_cp.isRecycled()) {
        		this.mBitmap_cp.recycle();
        		this.mBitmap_cp = null;
        		System.gc();
        	}
        }
		
		for (int i=0; i<m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length()>0) {
				// 每张图片都按模板的同一位置和大小绘制
				switch (this.c_cur_pic_where) {
				case 1:
					// Whole inner area: for a 640 by 960 canvas with spacing 20, the picture is
					// requested at 600 by 920 and drawn at (20,20).
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 2:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					// A quarter of the inner area, 300 by 460 in the same example, drawn at
					// (20,20).
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 3:
					// The right quarters start at the margin plus half the inner width, 20 + 300 =
					// 320, so they abut the left quarters without a gap.
					mdx=c_cur_pic_bj+ (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2; mdy=c_cur_pic_bj;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 4:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj+(c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 5:
					mdx=c_cur_pic_bj+(c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2; mdy=c_cur_pic_bj+(c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				case 6:
					// Offset by a quarter of the inner size on each axis: (20+150, 20+230) =
					// (170,250) for a 300 by 460 tile, whose centre then sits at the canvas centre
					// (320,480).
					mdx=c_cur_pic_bj+((c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2)/2; mdy=c_cur_pic_bj +((c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2)/2;
					mdw = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj)/2;
					mdh = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj)/2;
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdw, mdh);
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					break;
				default:
					break;
				}
			}
		}
		
		
		canvas.save();
		canvas.restore(); 
		
		return bgBitmap;
	}

	// 图片合成用 模版2
	private Bitmap combineBitmaps_2() {
		// Two-picture layouts. Styles 1 to 3 stack the pictures vertically, splitting the height
		// left after three gaps 1:2, 1:1 and 2:1. Style 4 places them side by side. Style 5 draws
		// the first over the whole inner area and the second as a square in its bottom-right
		// corner. mdws and mdhs carry the first picture's size into the second iteration, so the
		// list order matters.
		if (this.mBitmap_bg == null ) return null;
		
		Bitmap bgBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bgBitmap);
		RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(this.mBitmap_bg, null, dst, null);
		
		int mdw=0;
		int mdh=0;
		int mdx=0;
		int mdy=0;
		// 当前图片的宽高，会沿用到下一张图片
		int mdws=150;
		int mdhs=150;
		
		if (this.mBitmap_cp != null) {
        	if (!this.mBitmap_cp.isRecycled()) {
        		this.mBitmap_cp.recycle();
        		this.mBitmap_cp = null;
        		System.gc();
        	}
        }
		
		for (int i=0; i<m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length()>0) {
				switch (this.c_cur_pic_where) {
				case 1:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					// mdh is the height left after three gaps. For 960 - 60 = 900, the first
					// picture is 300 tall at y 20, and the second starts at 20 + 300 + 20 = 340
					// with height 600, ending 20 above the bottom.
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						mdhs = mdh/3;
					} else if (i==1) {
						// mdy must be computed from mdhs before mdhs is overwritten with the
						// second height; otherwise the picture would be placed by its own height.
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						mdhs = mdh/3*2;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 2:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					// Equal halves: 450 each, with the second picture at y 490 in the 640 by 960,
					// spacing 20 example.
					if (i==0) {
						mdhs = mdh/2;
					} else if (i==1) {
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						mdhs = mdh/2;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 3:
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdh = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					
					// Reverse of style 1: the first picture takes 600, and the second is 300 tall
					// at y 640.
					if (i==0) {
						mdhs = mdh/3*2;
					} else if (i==1) {
						mdy = c_cur_pic_bj+mdhs+c_cur_pic_bj;
						mdhs = mdh/3;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 4:
					// The width left after three gaps is 580, so each picture is 290 by 920 and
					// the second starts at x 330. mdws is set only for i == 0 and reused for i ==
					// 1.
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					mdhs = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						mdws = mdw/2;
					} else if (i==1) {
						mdx = c_cur_pic_bj+mdws+c_cur_pic_bj;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				case 5:
					// The first picture's full inner size is saved in mdw and mdh so that the
					// second can be a square one third of that width: 200 for a 600-wide area. It
					// is drawn at (20+600-200, 20+920-200) = (420,740), flush with the inner
					// bottom-right corner and on top of the first picture.
					mdx=c_cur_pic_bj; mdy=c_cur_pic_bj;
					mdws = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					mdhs = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
					
					if (i==0) {
						mdw = mdws;
						mdh = mdhs;
					} else if (i==1) {
						// 右下角的小方图
						mdws = mdw/3;
						mdhs = mdws;
						
						mdx = c_cur_pic_bj+mdw-mdws;
						mdy = c_cur_pic_bj+mdh-mdws;
					}
					
					this.mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), mdws, mdhs);
					
					canvas.drawBitmap(this.mBitmap_cp, mdx, mdy, null);
					
					break;
				default:
					break;
				}
			}
		}
		
		
		canvas.save();
		canvas.restore(); 
		
		return bgBitmap;
	}

    /** 按 c_cur_pic_where 指定的版式，把 m_loc_list_pic 中的前三张图拼到背景图上 */
    private Bitmap combineBitmaps_3() {
        // Three-picture layouts 1 to 10. x and y restart at the margin for each picture. iw and ih
        // survive between iterations, and several cases read the previous picture's ih before
        // replacing it, so pictures are placed in list order.
        if(mBitmap_bg==null) {
            return null;
        }
        Bitmap bmft = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);        //创建一个bitmap

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 抗锯齿
        paint.setTextSize(12); //字体大小
        paint.setTypeface(Typeface.DEFAULT_BOLD); //采用默认粗体
        paint.setColor(Color.WHITE); //采用的颜色

        Canvas canvas = new Canvas(bmft);
        RectF dstF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, null, dstF, null);

        if(mBitmap_cp!=null&&(!mBitmap_cp.isRecycled())) {
            mBitmap_cp.recycle();
            mBitmap_cp=null;

            System.gc();
        }

        int iw = 0, ih = 0, x, y;                // x起始X轴坐标 y起始Y轴坐标
        int tw, th;                               // 当前版式可用的总宽、总高
        iw=150;
        ih=150;

        for (int i = 0; i < m_loc_list_pic.size(); i++) {
            if(m_loc_list_pic.get(i).length()<=0) continue;

            x = c_cur_pic_bj;
            y = c_cur_pic_bj;

            switch (c_cur_pic_where) {
                // Three equal rows of (960 - 80)/3 = 293 at y 20, 333 and 646, for a 640 by 960
                // canvas with spacing 20.
                case 1:	//三图上下排列，等高
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    ih=(c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/3;

                    switch (i) {
                        case 0:
                            y = c_cur_pic_bj;
                            break;
                        case 1:
                            y = c_cur_pic_bj + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            y = c_cur_pic_bj + ih + c_cur_pic_bj + ih + c_cur_pic_bj;
                            break;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // th is the height after three gaps (900). The top picture takes th/3*2 = 600. The
                // two below are (600-20)/2 = 290 wide and 300 tall at y 640, the second at x 330.
                // The third picture's y uses two copies of th/3, which is the same integer as the
                // top height th/3*2.
                case 2:	//上一大，下二小并排
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=(iw-c_cur_pic_bj)/2;
                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=th/3;
                            break;
                        case 2:
                            ih=th/3;
                            iw=(iw-c_cur_pic_bj)/2;

                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Same shape as style 2 with a 1:1 split: the top picture is 600 by 450, and the
                // bottom pair are 290 by 450 at y 490.
                case 3:	//上一下二，上下等高
                    iw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            ih=th/2;
                            break;
                        case 1:
                            iw=(iw-c_cur_pic_bj)/2;
                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=th/2;
                            break;
                        case 2:
                            ih=th/2;
                            iw=(iw-c_cur_pic_bj)/2;

                            y = c_cur_pic_bj + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // The left column is one 290 by 920 picture. The right column holds two pictures
                // (920-20)/2 = 450 tall at x 330, y 20 and 490. The third picture's y comes from
                // the second picture's ih, so the third must follow the second.
                case 4:	//左一，右二上下等分
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=th;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/2;

                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/2;

                            y = c_cur_pic_bj + ih + c_cur_pic_bj; // 此时 ih 仍是上一张图的高度
                            ih=(th-c_cur_pic_bj)/2;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Top picture 600 by 600. The bottom row splits 600 - 20 into thirds: 386 on the
                // left at x 20 and 193 on the right at x 20+193+193+20 = 426, both 300 tall at y
                // 640.
                case 5:	//上一，下二（左宽右窄）
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;

                    switch (i) {
                        case 0:
                            iw=tw;
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=(tw-c_cur_pic_bj)/3*2;
                            ih=th/3;
                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=(tw-c_cur_pic_bj)/3;
                            ih=th/3;

                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            x=c_cur_pic_bj + iw +iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Heights in the ratio 1:2:3 of th = 880: 146, 292 and 438 at y 20, 186 and 498.
                // For the third picture, ih/3 and ih/3*2 give back the first two heights, so its y
                // is the margin plus both heights plus two gaps.
                case 6:	//三图上下排列，高度 1:2:3
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw;
                            ih=th/6;
                            break;
                        case 1:
                            iw=tw;
                            ih=th/6*2;
                            y = c_cur_pic_bj + th/6 + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw;
                            ih=th/6*3;

                            y = c_cur_pic_bj + ih/3 + ih/3*2 + c_cur_pic_bj + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Top row 193 and 386 wide (thirds of 580) and 360 tall, with the second at x 233.
                // The bottom picture is 600 by 540 at y 400.
                case 7:	//上二（左窄右宽），下一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=(tw-c_cur_pic_bj)/3;
                            ih=th/5*2;
                            break;
                        case 1:
                            iw=(tw-c_cur_pic_bj)/3*2;

                            ih=th/5*2;
                            x=c_cur_pic_bj + (tw-c_cur_pic_bj)/3 +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw;
                            ih=th/5*3;
                            y = c_cur_pic_bj + th/5*2 + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Left column 290 wide: 600 tall at y 20 and 300 tall at y 640. The right column
                // is one 290 by 920 picture at x 330.
                case 8:	//左二（上大下小），右一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/3*2;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=(th-c_cur_pic_bj)/3;

                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/2;
                            ih=th;

                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // The left picture takes three fifths of 580 (348). The right pair take two fifths
                // (232) at x = 20 + 232*3/2 + 20 = 388, which equals the left width plus a gap.
                // Their heights are 450, at y 20 and 490.
                case 9://左一宽，右二上下等分
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/5*3;
                            ih=th;
                            break;
                        case 1:
                            iw=tw/5*2;
                            ih=(th-c_cur_pic_bj)/2;
                            x=c_cur_pic_bj + iw*3/2 +c_cur_pic_bj;
                            break;
                        case 2:
                            iw=tw/5*2;
                            ih=(th-c_cur_pic_bj)/2;

                            y = c_cur_pic_bj + ih + c_cur_pic_bj;

                            x=c_cur_pic_bj + iw*3/2 +c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                // Two 290 by 600 pictures side by side on top. The bottom one is tw plus one gap,
                // 600 wide, and 300 tall at y 640.
                case 10://上二等宽，下一
                    tw=c_cur_pic_bg_w - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    th=c_cur_pic_bg_h - c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;
                    switch (i) {
                        case 0:
                            iw=tw/2;
                            ih=th/3*2;
                            break;
                        case 1:
                            iw=tw/2;
                            ih=th/3*2;
                            x=c_cur_pic_bj + iw +c_cur_pic_bj;
                            break;
                        case 2:
                            ih=th/3;
                            iw=tw+c_cur_pic_bj;
                            y = c_cur_pic_bj + ih + ih + c_cur_pic_bj;
                        default:
                            break;
                    }

                    mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih); 
                    canvas.drawBitmap(mBitmap_cp, x, y, null);
                    break;
                default:
                    break;
            }
        }
        canvas.save();// 保存
        canvas.restore();// 恢复

        return bmft;
    }

    // 按照c_cur_pic_where选择的布局把选中的图片画到背景图上
    private Bitmap combineBitmaps_4()
    {
    	// Four-picture layouts 1 to 10. In every case n is the x and l the y passed to drawBitmap,
    	// and both restart at the margin for each picture. iw and ih keep their last values, so an
    	// index above 3 is drawn at the margin with the previous picture's size. k_w and k_h are
    	// unit cells taken from the area left after each style's gaps.
    	if (mBitmap_bg==null) return null;
    	
    	Bitmap createdBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint PaintBg = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        PaintBg.setTextSize(12);
        PaintBg.setTypeface(Typeface.DEFAULT_BOLD);
        PaintBg.setColor(Color.WHITE);
        Canvas canvasTemp = new Canvas(createdBitmap);
        RectF r=new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);//绝对位置
        canvasTemp.drawBitmap(mBitmap_bg, null, r, null);
        if(mBitmap_cp!=null && !mBitmap_cp.isRecycled())
		{
			mBitmap_cp.recycle();
			mBitmap_cp=null;
			System.gc();
		}

        int i,l,n;
        int k_w,k_h,k_bj;
        int iw=150;//默认图片大小，未设置时沿用上一张的大小
        int ih=150;
        k_bj=c_cur_pic_bj;
        for(i=0;i<m_loc_list_pic.size();i++){
        	if(m_loc_list_pic.get(i).length()>0){
        		l=k_bj;n=k_bj;
        		switch(c_cur_pic_where)
        		{
        		// 2 by 2 grid of cells (640-60)/2 = 290 by (960-60)/2 = 450, at x 20 or 330 and y
        		// 20 or 490.
        		case 1://1方式按照行数列数折叠
        			{
        			    int c_pic_ix=c_cur_pic_bg_w;
        			    int c_pic_iy=c_cur_pic_bg_h;
        			    k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
        			    k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;
        			    iw=k_w;ih=k_h;//图片大小，按照布局份数收缩
        			    if(i==0){//选中的1图片
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	n=k_bj*1+k_w+k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==2){//选中的3图片
        			    	n=k_bj;l=k_bj*1+k_h+k_bj;//图片左，上位置调整
        			    }
        			    else if(i==3){//选中的4图片
        			    	n=k_bj*1+k_w+k_bj;l=k_bj*1+k_h+k_bj;//图片左，上位置调整
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		// One 600 by 600 picture on top, then three cells of (640-80)/3 = 186 by 300 at y
        		// 640 and x 20, 226 and 432.
        		case 2://2方式按照列数行数折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        				k_w=(c_pic_ix-k_bj-k_bj-k_bj-k_bj)/3;//布局的划分
        		    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;

        		    	if(i==0){//选中的1图片
        			    	iw=c_pic_ix-k_bj-k_bj;
        			    	ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	iw=k_w;//图片按照布局缩放
        			    	ih=k_h;
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=k_bj;
        			    }
        			    else if(i==2){//选中的3图片
        			    	iw=k_w;ih=k_h;//图片按照布局缩放
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=iw+k_bj+k_bj;
        			    }
        			    else if(i==3){//选中的4图片
        			    	iw=k_w;ih=k_h;//图片按照布局缩放
        			    	l=k_bj+k_bj+ih*2;//图片左，上位置调整
        			    	n=iw+iw+k_bj+k_bj+k_bj;
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		// Top-left 290 by 450. Two half-height pictures of (450-20)/2 = 215 are stacked at
        		// x 330, at y 20 and 255. A full-width 600 by 450 picture sits at y 490.
        		case 3://3方式按照行数列数折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        				k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
        		    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;

        		    	if(i==0){//选中的1图片
        			    	iw=k_w;
        			    	ih=k_h;//图片按照布局缩放
        			    	n=k_bj;l=k_bj;//图片左，上位置调整
        			    }
        			    else if(i==1){//选中的2图片
        			    	iw=k_w;//图片按照布局缩放
        			    	ih=(k_h-k_bj)/2;
        			    	l=k_bj;//图片左，上位置调整
        			    	n=k_bj+iw+k_bj;
        			    }
        			    else if(i==2){//选中的3图片
        			    	iw=k_w;//图片按照布局缩放
        			    	ih=(k_h-k_bj)/2;
        			    	l=k_bj+ih+k_bj;//图片左，上位置调整
        			    	n=k_bj+iw+k_bj;
        			    }
        			    else if(i==3){//选中的4图片
        			    	iw=c_pic_ix-k_bj-k_bj;//图片按照布局缩放
        			    	ih=k_h;
        			    	n=k_bj;l=k_bj+k_bj+ih;//图片左，上位置调整
        			    }
        			}
        			mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
            		canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
        			break;
        		// The width is split into fifths of 580 (116). The top row is 348 then 232, and
        		// the bottom row is 232 then 348, each 450 tall. The bottom-right picture starts
        		// at 20+20+232 = 272.
        		case 4://4方式按照行列折叠
        			{
        				int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
        			    k_w=(c_pic_ix-k_bj-k_bj-k_bj)/5;//布局的划分
        			    k_h=(c_pic_iy-k_bj-k_bj-k_bj)/2;
    	        	    if(i==0){//选中的1图片
    		        	    iw=k_w*3;
    		        	    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;//图片按照布局缩放
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    				    	iw=k_w*2;//图片按照布局缩放
	        			    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    l=k_bj;//图片左，上位置调整
	        			    n=k_bj+k_w*3+k_bj;
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w*2;
    				    	ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    n=k_bj;
	        			    l=k_bj+k_bj+k_h;
    				    }
    				    else if(i==3){//选中的4图片
    				    	iw=k_w*3;
	        			    ih=(c_pic_iy-k_bj-k_bj-k_bj)/2;
	        			    n=k_bj+k_bj+k_w*2;
	        			    l=k_bj+k_bj+k_h;
    				    }
        			}
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // Here k_h is the full inner height, 920. The left picture is 290 by 920. The
    		    // right column holds three pictures of (920-40)/3 = 293 at y 20, 333 and 646.
    		    case 5://5方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj);
    			    	if(i==0){//选中的1图片
    		        	    iw=k_w;
    		        	    ih=k_h;//图片按照布局缩放 
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    					    iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    				        n=k_bj+k_w+k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    				    	l=k_bj+k_bj+ih;
    				    	n=k_bj+k_w+k_bj;
    				    }
    				    else if(i==3){//选中的4图片
    					    iw=k_w;ih=(k_h-k_bj-k_bj)/3;//图片按照布局缩放
    					    l=k_bj+k_bj+ih+k_bj+ih;
    					    n=k_bj+k_w+k_bj;
    				    }
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // k_h is a sixth of 880 (146). The left column has heights 438, 292 and 146 at y
    		    // 20, 478 and 790. The right picture is 290 by 920 at x 330.
    		    case 6://6方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj-k_bj)/6;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=k_h*3;//图片按照布局缩放
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
							iw=k_w;ih=k_h*2;
							n=k_bj;
							l=k_bj+k_bj+k_h*3;//图片左，上位置调整
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=k_h;//图片按照布局缩放
							n=k_bj;
							l=k_bj+k_bj+k_h*3+k_bj+k_h*2;//图片左，上位置调整
						}
						else if(i==3){//选中的4图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj);//图片按照布局缩放
							n=k_bj+k_bj+iw;
							l=k_bj;//图片左，上位置调整
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // All pictures are 290 wide. The left column is 600 then 300 tall, and the right
    		    // column 300 then 600 tall, with the tall right picture starting at y 340.
    		    case 7://7方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    l=k_bj;
						    n=k_bj+k_w+k_bj;
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
							l=k_bj+k_bj+ih*2;
							n=k_bj;
						}
						else if(i==3){//选中的4图片
							iw=(c_pic_ix-k_bj-k_bj-k_bj)/2;//图片按照布局缩放 
							ih=k_h*2;
							l=k_bj+k_bj+k_h;
							n=k_bj+k_bj+k_w;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // Mirror of style 7: the left column is 300 over 600, and the right column 600
    		    // over 300.
    		    case 8://8方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/2;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
    		        	    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
    		        	    n=k_bj;l=k_bj;//图片左，上位置调整
    				    }
    				    else if(i==1){//选中的2图片
    					    iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
    				        l=k_bj;
    				        n=k_bj+k_w+k_bj;
    				    }
    				    else if(i==2){//选中的3图片
    				    	iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放
    				    	l=k_bj+k_bj+k_h;
    				    	n=k_bj;
    				    }
    				    else if(i==3){//选中的4图片
    					    iw=(c_pic_ix-k_bj-k_bj-k_bj)/2;//图片按照布局缩放 
    					    ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    					    l=k_bj+k_bj+k_h*2;
    					    n=k_bj+k_bj+k_w;
    				    }
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // Cells are 193 by 300. The top row is 193 and 386 wide at height 300. The bottom
    		    // row has the same widths at height 600, starting at y 340 with the wide one at x
    		    // 233.
    		    case 9://9方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/3;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							iw=k_w;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=k_w*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    l=k_bj;
						    n=k_bj+k_bj+k_w;
						}
						else if(i==2){//选中的3图片
							iw=k_w;ih=k_h*2;//图片按照布局缩放
							l=k_bj+k_bj+k_h;
							n=k_bj;
						}
						else if(i==3){//选中的4图片
							iw=k_w*2;ih=k_h*2;//图片按照布局缩放 
							l=k_bj+k_bj+k_h;
							n=k_bj+k_bj+k_w;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
    		    // Top row 386 by 600 and 193 by 600; bottom row 386 by 300 and 193 by 300. This
    		    // gives x 20 and 426, and y 20 and 640.
    		    case 10://10方式按照列设置图片位置
    			    {
    			    	int c_pic_ix=c_cur_pic_bg_w;
        				int c_pic_iy=c_cur_pic_bg_h;
    			    	k_w=(c_pic_ix-k_bj-k_bj-k_bj)/3;//布局的划分
    			    	k_h=(c_pic_iy-k_bj-k_bj-k_bj)/3;
    			    	if(i==0){//选中的1图片
							iw=k_w*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;//图片按照布局缩放 
							n=k_bj;l=k_bj;//图片左，上位置调整
						}
						else if(i==1){//选中的2图片
						    iw=(c_pic_ix-k_bj-k_bj-k_bj)/3;//图片按照布局缩放
						    ih=(c_pic_iy-k_bj-k_bj-k_bj)/3*2;
						    l=k_bj;
						    n=iw*2+k_bj+k_bj;
						}
						else if(i==2){//选中的3图片
							iw=(c_pic_ix-k_bj-k_bj-k_bj)/3*2;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj;
							l=ih*2+k_bj+k_bj;
						}
						else if(i==3){//选中的4图片
						    iw=(c_pic_ix-k_bj-k_bj-k_bj)/3;ih=(c_pic_iy-k_bj-k_bj-k_bj)/3;//图片按照布局缩放 
							n=k_bj+k_w+k_bj+k_w;
							l=k_bj+k_h+k_bj+k_h;
						}
    			    }
    			    mBitmap_cp = ((pubapplication)this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), iw, ih);
    				canvasTemp.drawBitmap(mBitmap_cp, n,l, null);
    				break;
        		}
        	}
        }
        canvasTemp.save();
        canvasTemp.restore();
        return createdBitmap;
    }

	/**
	 * Five-picture layouts 1 to 11. Each style sets its inner area iw by ih and then positions
	 * pictures by index. pw and ph are set by an earlier index and read by later ones, so list
	 * order matters. An index above 4 is drawn at the margin with the previous size. The spacing
	 * is copied into m to keep the formulas short.
	 */
	private Bitmap combineBitmaps_5() {
  	  if(mBitmap_bg == null) return null;
      Bitmap tmp_bg = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,Bitmap.Config.ARGB_8888); 
      Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG); 
      pp.setTextSize(12);//设置字体大小
      pp.setTypeface(Typeface.DEFAULT_BOLD);//设置字体是否为加粗字体
      pp.setColor(Color.WHITE);//设置字体颜色
      Canvas cas = new Canvas(tmp_bg); 
      RectF tmpbgrectf = new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);
      cas.drawBitmap(mBitmap_bg, null, tmpbgrectf, null);

	  if(mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
		  mBitmap_cp.recycle();
		  mBitmap_cp = null;
		  System.gc();
	  }

	  int h = 150;
	  int w = 150;
	  int tleft = 0;
	  int ttop = 0;
	  int rh = c_cur_pic_bg_h;
	  int rw = c_cur_pic_bg_w;
	  int ih = 0;
	  int iw = 0;
	  int ph = 0;	//各照片间保留的格子高度
	  int pw = 0;	//各照片间保留的格子宽度

	  int m = c_cur_pic_bj;
	  switch(c_cur_pic_where) {		//照片排版类型
	  // The left picture is three fifths of 580 (348) by 920. The right column has four pictures
	  // of (920-60)/4 = 215 at x 388 and y 20, 255, 490 and 725. ph is set by the second picture,
	  // so the third to fifth depend on it.
	  case 1:
		  iw = rw - m - m - m;
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = iw / 5 * 3; h = ih; break;
	    		  case 1: tleft = m + iw / 5 * 3 + m; ttop = m; w = iw / 5 * 2; ph = (ih-m-m-m)/4; h = ph; break;
	    		  case 2: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m; w = iw / 5 * 2; h = ph; break;
	    		  case 3: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m + ph + m; w = iw / 5 * 2; h = ph; break;
	    		  case 4: tleft = m + iw / 5 * 3 + m; ttop = m + ph + m + ph + m + ph + m; 
	    		  w = iw / 5 * 2; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  // Left: two 386 by 450 pictures at y 20 and 490 (indices 0 and 3). Right column at x 426:
	  // three pictures 193 wide and (920-40)/3 = 293 tall at y 20, 333 and 646 (indices 1, 2 and
	  // 4).
	  case 2:
		  iw = rw - m - m - m;
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = iw / 3 * 2; h = (ih-m)/2; pw = w; break;
	    		  case 1: tleft = m + pw + m; ttop = m; w = iw / 3; ph = (ih-m-m)/3; h = ph; break;
	    		  case 2: tleft = m + pw + m; ttop = m + ph + m; w = iw / 3; h = ph; break;
	    		  case 3: tleft = m; ttop = m + (ih-m)/2 + m; w = pw; h = (ih-m)/2; break;
	    		  case 4: tleft = m + pw + m; ttop = m + ph + m + ph + m; w = iw / 3; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  // The big top-left picture is two thirds each way, 386 by 600. Two 193 by 290 pictures sit
	  // beside it at x 426. The bottom row is 386 and 193 wide by 300 at y 640.
	  case 3:
		  iw = rw - m - m;
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 3 * 2; ph = (ih - m) / 3 * 2; h = ph; pw = w; break;
	    		  case 1: tleft = m + pw + m; ttop = m; w = (iw - m) / 3; h = (ph - m) / 2; break;
	    		  case 2: w = (iw - m) / 3; h = (ph - m) / 2; tleft = m + pw + m; ttop = m + h + m; break;
	    		  case 3: tleft = m; ttop = m + m + ph; w = pw; h = (ih - m) / 3; break;
	    		  case 4: tleft = m + pw + m; ttop = m + m + m + (ph - m) / 2 + (ph - m) / 2; 
	    		  w = (iw - m) / 3; h = (ih - m) / 3; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  // Top picture 600 by 450. Four 290 by 215 pictures form a 2 by 2 block below it, at y 490
	  // and 725.
	  case 4:
		  iw = (rw - m - m);
		  ih = rh - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = iw; ph = ih / 2; h = ph; break;
	    		  case 1: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m; ttop = m + ph + m; break;
	    		  case 2: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m + w + m; ttop = m + ph + m; break;

	    		  case 3: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m; ttop = m + m + m + h + ph; break;
	    		  case 4: w = (iw - m) / 2; h = (ph - m) / 2; tleft = m + w + m; ttop = m + m + m + h + ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  // The height after four gaps (880) is cut into sevenths of 125, with rows of 2, 3 and 2
	  // sevenths. That gives two 290 by 250 pictures on top, a 600 by 375 picture at y 290, and
	  // two 290 by 250 pictures at y 685.
	  case 5: 
		  iw = (rw - m - m);
		  ih = rh - m - m - m - m;
		  // iih is declared here but its scope is the whole switch block. Cases 9 to 11 assign it
		  // before use, so the declaration has to stay inside this switch.
		  int iih = ih / 7; //一节的高度
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 2; ph = iih * 2; h = ph; break;
	    		  case 1: w = (iw - m) / 2; tleft = m + m + w; ttop = m; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = iw; h = iih * 3; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + iih * 3; w = (iw - m) / 2; h = ph; break;
	    		  case 4: w = (iw - m) / 2; tleft = m + m + w; ttop = m + m + m + ph + iih * 3; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  // A 2 by 2 block of 290 by 293, followed by a full-width 600 by 293 picture at y 646.
	  case 6:
		  iw = (rw - m - m);
		  ih = rh - m - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; pw = (iw - m) / 2; ph = ih / 3; w = pw; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 3: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 4: tleft = m; ttop = m + m + m + ph + ph; w = iw; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  // Left column 348 wide with three 293-tall pictures at y 20, 333 and 646 (indices 0, 1 and
	  // 3). Right column 232 wide with two 450-tall pictures at y 20 and 490 (indices 2 and 4).
	  case 7:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 5 * 3; ph = (ih - m - m) / 3; h = ph; pw = w; break;
	    		  case 1: tleft = m; ttop = m + m + ph; w = pw; h = ph; break;
	    		  case 2: tleft = m + m + pw; ttop = m; w = (iw - m) / 5 * 2; h = (ih - m) / 2; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + ph; w = pw; h = ph; break;
	    		  case 4: w = (iw - m) / 5 * 2; h = (ih - m) / 2; tleft = m + m + pw; ttop = m + m + h; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  // Left: 290 by 600, then 290 by 300 at y 640. Right: 290 by 300 at y 20, 290 by 280 at y 340
	  // (a gap shorter), and 290 by 300 at y 640.
	  case 8:
		  iw = (rw - m - m - m);
		  ih = rh - m - m - m;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
				  switch(i) {
	    		  case 0: tleft = m; ttop = m; pw = iw / 2; ph = ih / 3; w = pw; h = ph * 2; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw; h = ph; break;
	    		  case 2: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = ph - m; break;
	    		  case 3: tleft = m; ttop = m + m + ph * 2; w = pw; h = ph; break;
	    		  case 4: tleft = m + m + pw; ttop = m + m + ph * 2; w = pw; h = ph; break; 
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  // Like style 5, but the top and bottom rows split thirds of 580 as 1:2 and 2:1: 193 and 386
	  // on top, and 386 and 193 at y 685.
	  case 9:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  iih = (ih - m - m) / 7;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 3; pw = w; ph = iih * 2; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = pw * 2; h = ph; break;
	    		  case 2: tleft = m; ttop = m + m + ph; w = iw; h = iih * 3; break;
	    		  case 3: tleft = m; ttop = m + m + m + ph + iih * 3; w = pw * 2; h = ph; break;
	    		  case 4: tleft = m + m + pw * 2; ttop = m + m + m + ph + iih * 3; w = pw; h = ph; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;

	  // Top picture 600 by 720, four fifths of 900. Four 135 by 180 pictures follow in a row at y
	  // 760, x 20, 175, 330 and 485. pw is set by the second picture.
	  case 10:
		  iw = (rw - m - m);
		  ih = rh - m - m - m;
		  iih = ih / 5; //一节的高度
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = iw; ph = iih * 4; h = ph; break;
	    		  case 1: tleft = m; ttop = m + m + ph; pw = (iw - m - m - m) / 4; w = pw; h = iih; break;
	    		  case 2: tleft = m + m + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  case 3: tleft = m + m + m + pw + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  case 4: tleft = m + m + m + m + pw + pw + pw; ttop = m + m + ph; w = pw; h = iih; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  // Left picture 348 by 640, five sevenths of 900 (128*5). Three 232 by 200 pictures sit
	  // beside it at y 20, 240 and 460. A 600 by 256 picture spans the bottom at y 680.
	  case 11:
		  iw = (rw - m - m);
		  ih = rh - m - m;
		  iih = (ih - m) / 7;
		  for(int i = 0; i < m_loc_list_pic.size(); i++) {
			  if(m_loc_list_pic.get(i).length() > 0) {
	    		  switch(i) {
	    		  case 0: tleft = m; ttop = m; w = (iw - m) / 5 * 3; pw = w; ph = iih * 5; h = ph; break;
	    		  case 1: tleft = m + m + pw; ttop = m; w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; break;
	    		  case 2: w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; tleft = m + m + pw; ttop = m + m + h; break;
	    		  case 3: w = (iw - m) / 5 * 2; h = (ph - m - m) / 3; tleft = m + m + pw; ttop = m + m + m + h + h; break;
	    		  case 4: tleft = m; ttop = m + m + ph; w = iw; h = iih * 2; break;
	    		  default: tleft = m; ttop = m; break;
	    		  }
	    		  mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), w, h);
	    		  cas.drawBitmap(mBitmap_cp, tleft, ttop, null);
			  }
		  }
		  break;
	  }
	
      cas.save(); 
      cas.restore(); 
	  return tmp_bg;
	}

	/****************************************************************************************************
	 * 以下为添加固定方式显示图片 //
	 ****************************************************************************************************/

	// 将相册图片按当前显示方式排列到背景图上，合成新的bitmap
	private Bitmap combineBitmaps_6() {
		// Six-picture layouts 1 to 10. zt_w1 and zt_h1 hold a style's base width and height.
		// save_w and save_h copy them at the start of an iteration and restore them after drawing,
		// so a case can change one picture's size without affecting the next. zt_w2 and zt_h2 keep
		// the last drawn size for the branch that handles indices above 5. The two local
		// canvas-size variables shadow the fields for the rest of the method.
		Bitmap zhmImg = null;
		int bj1 = 0; // 图片左边位置
		int bj2 = 0; // 图片顶部位置
		// 未设置尺寸前的默认宽高
		int zt_w1 = 0;
		int zt_h1 = 0;
		int zt_w2 = 150;
		int zt_h2 = 150;
		int area_w = 0;
		int area_h = 0;
		int save_w = 0;
		int save_h = 0;
		int c_cur_pic_bg_w = this.c_cur_pic_bg_w;
		int c_cur_pic_bg_h = this.c_cur_pic_bg_h;
		Canvas can;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		if (mBitmap_bg == null)
			return null; // 规避背景图片未定义出错
		zhmImg = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Config.ARGB_8888);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		can = new Canvas(zhmImg);
		// 绘制背景图片
		RectF dstRect = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		can.drawBitmap(mBitmap_bg, null, dstRect, null);
		// 回收图片
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		int bj = c_cur_pic_bj;
		// 按不同方式，顺序排列图片
		// 超过6张图片时沿用上一张图片的尺寸，放在左上角
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() > 0) {
				switch (c_cur_pic_where) {
				// Left column 290 by 450 at y 20 and 490 (indices 0 and 3). Right column: four 290
				// by 215 pictures at x 330 and y 20, 255, 490 and 725.
				case 1:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						zt_h2 = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj) / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = zt_h1;
									bj1 = bj;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_h2 = (zt_h1 - bj) / 2;
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = (zt_h1 - bj) / 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h2;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1, zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// Like style 1 but with the top half mirrored: the left column has two 290 by 215
				// pictures at y 20 and 255, and the right has one 290 by 450 at y 20. The bottom
				// half repeats style 1.
				case 2:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						zt_h2 = (zt_h1 - bj) / 2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj;
							bj2 = bj + bj + zt_h2;
						} else {
							if (i == 2) {
								zt_h2 = area_h / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj;
							} else {
								if (i == 3) {
									zt_h2 = zt_h1;
									bj1 = bj;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_h2 = (zt_h1 - bj) / 2;
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = (zt_h1 - bj) / 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h2;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// A full-width 600 by 293 picture on top, two 290-wide pictures at y 333, and
				// three (600-40)/3 = 186-wide pictures at y 646. Setting save_w for the fourth
				// picture keeps 186 as the base width for the last two.
				case 3:
					area_w = c_cur_pic_bg_w - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w1 = area_w;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w1 = (area_w - bj) / 2;
							bj1 = bj;
							bj2 = bj + bj + zt_h1;
						} else {
							if (i == 2) {
								zt_w1 = (area_w - bj) / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w1 = (area_w - bj - bj) / 3;
									save_w = zt_w1;
									bj1 = bj;
									bj2 = bj + bj + bj + zt_h1 + zt_h1;
								} else {
									if (i == 4) {
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + bj + zt_h1 + zt_h1;
									} else {
										if (i == 5) {
											bj1 = bj + bj + bj + zt_w1 + zt_w1;
											bj2 = bj + bj + bj + zt_h1 + zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// Three rows of two 290 by 293 pictures at x 20 and 330, y 20, 333 and 646. Only
				// positions change between indices.
				case 4:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 3;
						save_w = zt_w1;
						save_h = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// Widths in thirds of 580 give rows of 193+386, 290+290 and 386+193, all 293 tall.
				// The drawn width here is zt_w2, while zt_w1 stays at the third (193) because this
				// style never reassigns it after the first picture.
				case 5:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_h = zt_h1;
					if (i == 0) {
						zt_w2 = area_w / 3;
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w1 = zt_w2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w2 = zt_w1 * 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_w2 = area_w / 2;
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w2 = area_w / 2;
									bj1 = bj + bj + zt_w2;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w2 = zt_w1 * 2;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											zt_w2 = zt_w1;
											bj1 = bj + bj + zt_w1 * 2;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w2,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					break;
				// Four 290 by 215 pictures in a 2 by 2 block, then two 290 by 450 pictures at y
				// 490.
				case 6:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						zt_h2 = (zt_h1 - bj) / 2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj) / 2;
								bj1 = bj;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = (zt_h1 - bj) / 2;
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h2;
								} else {
									if (i == 4) {
										zt_h2 = zt_h1;
										bj1 = bj;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = zt_h1;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + zt_h1;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// The height after five gaps is 860, so the quarters are 215. A 2 by 2 block of
				// 290 by 215 comes first, then two full-width 600 by 215 pictures at y 490 and
				// 725.
				case 7:
					area_w = c_cur_pic_bg_w - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						zt_w1 = (area_w - bj) / 2;
						zt_h1 = area_h / 4;
						save_w = zt_w1;
						save_h = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w1 = area_w;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1 + zt_h1;
									} else {
										if (i == 5) {
											zt_w1 = area_w;
											bj1 = bj;
											bj2 = bj + bj + bj + bj + zt_h1
													+ zt_h1 + zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				// Rows of a 386-wide and a 193-wide picture, all 293 tall, at y 20, 333 and 646.
				// zt_w2 alternates between zt_w1 and a third of the width.
				case 8:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_h = zt_h1;
					if (i == 0) {
						zt_w1 = area_w / 3 * 2;
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w2 = zt_w1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w2 = area_w / 3;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_w2 = zt_w1;
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w2 = area_w / 3;
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w2 = zt_w1;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											zt_w2 = area_w / 3;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w2,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					break;

				// The base cell is 193 by 293, from thirds of 580 by 880. The top row is 386 then
				// 193 at x 426, the middle row 193 then 386 at x 233, and the bottom row 386 then
				// 193. Doubled widths are set on zt_w1 and undone by the restore from save_w.
				case 9:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						save_w = area_w / 3;
						save_h = area_h / 3;
						zt_w1 = save_w * 2;
						zt_h1 = save_h;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1 * 2;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
									zt_w1 = zt_w1 * 2;
								} else {
									if (i == 4) {
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
										zt_w1 = zt_w1 * 2;
									} else {
										if (i == 5) {
											bj1 = bj + bj + zt_w1 * 2;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;

				// The left picture is three fifths each way, 348 by 540. Three 232 by 166 pictures
				// sit beside it at y 20, 206 and 392. Two 290 by 360 pictures sit below at y 580.
				case 10:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 5 * 3;
						zt_h2 = area_h / 5 * 3;
						zt_h1 = zt_h2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w1 = area_w / 5 * 2;
							save_w = zt_w1;
							zt_h2 = (zt_h1 - bj - bj) / 3;
							bj1 = bj + bj + area_w / 5 * 3;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj - bj) / 3;
								bj1 = bj + bj + area_w / 5 * 3;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = (zt_h1 - bj - bj) / 3;
									bj1 = bj + bj + area_w / 5 * 3;
									bj2 = bj + bj + bj + zt_h2 + zt_h2;
								} else {
									if (i == 4) {
										zt_w1 = area_w / 2;
										zt_h2 = area_h / 5 * 2;
										bj1 = bj;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_w1 = area_w / 2;
											zt_h2 = area_h / 5 * 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + zt_h1;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;

				default:
					break;
				}
			}
		}
		can.save();
		can.restore();
		return zhmImg;
	}

	/**
	 * Seven-picture layouts 1 to 10. tmpdrawpicw and tmpdrawpich are the base tile set by the
	 * first picture (by the second for the width in style 9). tmpcurpicw and tmpcurpich start from
	 * that base on every iteration and change only for pictures that differ from it. A style
	 * number with no case skips drawing through continue.
	 */
	private Bitmap combineBitmaps_7() {
		Bitmap result = null;
		if (mBitmap_bg == null)
			return null;
		result = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvasTemp = new Canvas(result);
		RectF bRect = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvasTemp.drawBitmap(mBitmap_bg, null, bRect, null);
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		int bj = c_cur_pic_bj;
		// base tile size, set by the first pictures of a layout and kept for the rest
		int tmpdrawpicw = 0;
		int tmpdrawpich = 0;
		// size of the previously drawn picture, reused for pictures beyond the layout
		int tmplastpicw = 150;
		int tmplastpich = 150;
		int tmpdrawpicleft = bj;
		int tmpdrawpictop = bj;
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() > 0) {
				int tmpareaw;
				int tmpareah;
				int tmpcurpicw = tmpdrawpicw;
				int tmpcurpich = tmpdrawpich;

				switch (c_cur_pic_where) {

				// A row of three 186 by 220 tiles, a 600 by 440 picture at y 260, then another row
				// of three tiles at y 720, for 640 by 960 with spacing 20.
				case 1:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpareah / 2;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ (tmpareah / 2);
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// A 2 by 2 block of 290 by 293, then three 186-wide pictures at y 646 and x 20,
				// 226 and 432.
				case 2:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = (tmpareaw - bj) / 2;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpcurpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpcurpicw = (tmpareaw - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpcurpicw
								+ tmpcurpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Base tile 186 by 293. Indices 0 and 2 are two tiles plus a gap wide (392),
				// giving rows of 392+186, 392+186 and three tiles.
				case 3:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Base tile 186 by 450. The left and right columns hold two 450-tall tiles each.
				// The middle column at x 226 holds three 293-tall tiles at y 20, 333 and 646.
				case 4:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = (tmpareah - bj) / 2;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpcurpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpcurpich
								+ tmpcurpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Rows of 186+392, three tiles, and 392+186, each 293 tall.
				case 5:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Rows of 392+186, three tiles, and 392+186, each 293 tall.
				case 6:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = tmpareah / 3;
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + (tmpdrawpicw * 2 + bj);
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = tmpdrawpicw * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Columns 1 and 2 hold two 186 by 450 tiles each. Column 3 at x 432 holds three
				// 293-tall tiles.
				case 7:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 3;
						tmpdrawpich = (tmpareah - bj) / 2;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpcurpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 6:
						tmpcurpich = (tmpareah - bj - bj) / 3;
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpcurpich
								+ tmpcurpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Base tile 290 by 215. The first picture spans two rows (450 tall), and the rest
				// fill a two-column grid at y 20, 255, 490 and 725.
				case 8:
					tmpareaw = c_cur_pic_bg_w - bj - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = tmpareaw / 2;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				case 9:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					// A 600 by 450 picture across the top, then two rows of three 186 by 215 tiles
					// at y 490 and 725.
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						// the width of the following tiles is only set by the second picture
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicw = (tmpareaw - bj - bj) / 3;
						tmpcurpicw = tmpdrawpicw;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					case 4:
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 5:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					case 6:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj + bj + bj + bj + tmpdrawpich
								+ tmpdrawpich + tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				// Four 135 by 215 tiles on top, two 290 by 215 tiles at y 255, and a 600 by 450
				// picture at y 490.
				case 10:
					tmpareaw = c_cur_pic_bg_w - bj - bj;
					tmpareah = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					switch (i) {
					case 0:
						tmpdrawpicw = (tmpareaw - bj - bj - bj) / 4;
						tmpdrawpich = tmpareah / 4;
						tmpcurpicw = tmpdrawpicw;
						tmpcurpich = tmpdrawpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					case 1:
						tmpdrawpicleft = bj + bj + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 2:
						tmpdrawpicleft = bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 3:
						tmpdrawpicleft = bj + bj + bj + bj + tmpdrawpicw
								+ tmpdrawpicw + tmpdrawpicw;
						tmpdrawpictop = bj;
						break;
					case 4:
						tmpcurpicw = (tmpareaw - bj) / 2;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 5:
						tmpcurpicw = (tmpareaw - bj) / 2;
						tmpdrawpicleft = bj + bj + tmpcurpicw;
						tmpdrawpictop = bj + bj + tmpdrawpich;
						break;
					case 6:
						tmpcurpicw = tmpareaw;
						tmpcurpich = tmpdrawpich * 2 + bj;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj + bj + bj + tmpdrawpich
								+ tmpdrawpich;
						break;
					default:
						tmpcurpicw = tmplastpicw;
						tmpcurpich = tmplastpich;
						tmpdrawpicleft = bj;
						tmpdrawpictop = bj;
						break;
					}
					break;
				default:
					continue;
				}

				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(
						m_loc_list_pic.get(i), tmpcurpicw, tmpcurpich);
				canvasTemp.drawBitmap(mBitmap_cp, tmpdrawpicleft,
						tmpdrawpictop, null);
				// Records this picture's size for the branch that places indices above 6.
				tmplastpicw = tmpcurpicw;
				tmplastpich = tmpcurpich;
			}
		}
		canvasTemp.save();
		canvasTemp.restore();
		return result;
	}

	/**
	 * Eight-picture layouts 1 to 10. pic_c_w and pic_c_h are the working size. pic_s_w and pic_s_h
	 * capture the base at the top of each iteration and are written back after drawing, so
	 * widening one picture does not widen the next. The first picture of a style sets the base,
	 * except in style 6, where the third does. pic_p_w and pic_p_h keep the last drawn size for
	 * indices above 7.
	 */
	private Bitmap combineBitmaps_8() {
		if (mBitmap_bg == null)
			return null;

		Bitmap bmp;
		bmp = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);

		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint1.setTextSize(12f);
		paint1.setTypeface(Typeface.DEFAULT_BOLD);// typeFace是一个Typeface对象

		paint1.setColor(Color.WHITE);

		Canvas canvas = new Canvas(bmp);

		RectF destRectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, destRectF, null);
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}

		int pic_c_w = 0; // 宽
		int pic_c_h = 0; // 高
		int pic_p_w = 150; // 上一张图片的宽
		int pic_p_h = 150; // 上一张图片的高
		int pic_x = c_cur_pic_bj; // 左，X坐标
		int pic_y = c_cur_pic_bj;// 上，Y坐标

		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() > 0) {
				// 本张图片画完后恢复的基准宽高
				int pic_s_w = pic_c_w;
				int pic_s_h = pic_c_h;
				// 显示图片
				switch (c_cur_pic_where) {
				// Two columns of 290 by 215 tiles in four rows at y 20, 255, 490 and 725, for 640
				// by 960 with spacing 20.
				case 1:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);

					break;
				// Three columns of 186-wide tiles. The side columns hold three 293-tall tiles, and
				// the middle column holds two 450-tall ones at y 20 and 490 (indices 1 and 6). For
				// index 6 the height is changed before its y is computed, so that y uses 450.
				case 2:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;

						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:

						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// The base of 186 by 215 is saved before the first picture is enlarged to 392 by
				// 450. The second picture is 186 by 450 at x 432. Two rows of three base tiles
				// follow at y 490 and 725.
				case 3:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_c_w = pic_c_w * 2 + c_cur_pic_bj;// 宽
						pic_c_h = pic_c_h * 2 + c_cur_pic_bj;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + (pic_c_w * 2 + c_cur_pic_bj);
						pic_y = c_cur_pic_bj;
						pic_c_h = pic_c_h * 2 + c_cur_pic_bj;// 高
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj);
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + (pic_c_h * 2 + c_cur_pic_bj) + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Three rows of three 186 by 293 tiles, except the fourth picture, which is two
				// tiles plus a gap wide (392). Its x and y are set before its width grows.
				case 4:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;

						break;
					case 3:

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_w = (pic_c_w * 2 + c_cur_pic_bj);// 宽
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					case 6:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					case 7:

						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// The middle row holds two pictures of (186*3+20)/2 = 289 each, at x 20 and 329.
				// The top and bottom rows hold three 186 by 293 tiles each.
				case 5:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:

						pic_c_w = ((pic_c_w * 3 + c_cur_pic_bj) / 2);// 宽

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:

						pic_c_w = ((pic_c_w * 3 + c_cur_pic_bj) / 2);// 宽

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Two 290 by 450 pictures on top. The third picture sets the base to 186 by 215
				// for two rows of three below, at y 490 and 725.
				case 6:
					// 上半部分高
					int pic_t_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;

					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = pic_t_h;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = pic_t_h;// 高
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (pic_t_h - c_cur_pic_bj) / 2;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_t_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_t_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Base 290 by 220. The top row is a 290 tile plus two 135-wide pictures at x 330
				// and 485. The middle row is two 290 by 440 pictures. The bottom row at y 720 is
				// two 135-wide pictures at x 20 and 175 plus one 290 at x 330.
				case 7:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						break;
					case 2:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_h = (pic_c_h * 2);// 高
						break;
					case 4:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_h = (pic_c_h * 2);// 高
						break;
					case 5:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					case 6:
						pic_c_w = ((pic_c_w - c_cur_pic_bj) / 2);// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h * 3;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Rows of three 186 by 215 tiles at y 20 and 725, with two full-width 600 by 215
				// pictures between them at y 255 and 490.
				case 8:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 3;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:

						pic_c_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:

						pic_c_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 6:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Base 145 by 215, from quarters of 580. Each row pairs a 145 tile with a 435-wide
				// picture (three tiles): x 20 and 185 in rows 1 and 3, and x 20 and 475 in rows 2
				// and 4.
				case 9:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;

						pic_c_w = (pic_c_w * 3);
						break;
					case 2:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 3:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w * 3;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;
						break;
					case 5:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 6:
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;

						pic_c_w = (pic_c_w * 3);
						break;
					case 7:
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w * 3;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_c_h + pic_c_h + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				// Base 290 by 450. The top-left quarter holds two 135 by 450 pictures, and the
				// top-right two 290 by 215 at y 20 and 255. The bottom-left holds two 290 by 215
				// at y 490 and 725, and the bottom-right two 135 by 450 at x 330 and 485.
				case 10:
					switch (i) {
					case 0:
						pic_c_w = (c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 宽
						pic_c_h = (c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 2;// 高
						pic_s_w = pic_c_w;
						pic_s_h = pic_c_h;
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽

						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					case 1:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 2:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高

						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj;
						break;
					case 3:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 4:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_s_h;
						break;
					case 5:
						pic_c_h = (pic_c_h - c_cur_pic_bj) / 2;// 高
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_h + pic_c_h;
						break;
					case 6:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + pic_s_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					case 7:
						pic_c_w = (pic_c_w - c_cur_pic_bj) / 2;// 宽
						pic_x = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_s_w + pic_c_w;
						pic_y = c_cur_pic_bj + c_cur_pic_bj + pic_c_h;
						break;
					default:
						pic_c_w = pic_p_w;
						pic_c_h = pic_p_h;
						pic_x = c_cur_pic_bj;
						pic_y = c_cur_pic_bj;
						break;
					}

					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),
							pic_c_w, pic_c_h);

					canvas.drawBitmap(mBitmap_cp, pic_x, pic_y, null);
					break;
				default:
					continue;
				}

				// 记录本张图片大小，并恢复基准宽高
				pic_p_w = pic_c_w;
				// Restoring the base here is what lets the per-index cases above shrink or widen a
				// single picture.
				pic_p_h = pic_c_h;
				pic_c_w = pic_s_w;
				pic_c_h = pic_s_h;
			}
		}

		canvas.save();
		canvas.restore();

		return bmp;
	}

	/**
	 * 合成照片为一个九宫格
	 * @return 合成后的图片，没有背景图时返回null
	 */
	private Bitmap combineBitmaps_9() {
		// Nine-picture layouts 1 to 8. Style 1 passes l as x and t as y to drawBitmap; styles 2 to
		// 8 pass t as x and l as y, so in those styles l is built from heights and t from widths.
		// w_pic and h_pic keep the last size, which the default branch reuses for indices above 8.
		if (mBitmap_bg == null) {
			return null;
		}
		int l, t, w_cp, h_cp, w_pic, h_pic, w_all, h_all;
		Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG); // 绘图相关的变量

		paint.setTextSize(12);// 画文字
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);

		Canvas canvas = new Canvas(bitmap);
		RectF rectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, rectF, null);

		// 释放上一次解码的图片
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		// 单元格尺寸在各样式的第一张时计算，之后沿用
		w_cp = 0;
		h_cp = 0;
		// 解码图片用的尺寸，没有新尺寸时沿用上一张的
		w_pic = 150;
		h_pic = 150;
		
		//顺序显示照片，第9张以后的按上一张的尺寸画在左上角
		for (int ia = 0; ia < m_loc_list_pic.size(); ia++) {
			if (m_loc_list_pic.get(ia).length()<=0) continue;	//路径不为空才处理
			switch (c_cur_pic_where) {
			// 3 by 3 grid of cells (640-80)/3 = 186 by (960-80)/3 = 293, at x 20, 226, 432 and y
			// 20, 333, 646.
			case 1://
				w_all = c_cur_pic_bg_w - c_cur_pic_bj*4;	// 去掉白边后的宽度
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;	// 去掉白边后的高度
				switch (ia) {
				case 0:
					w_cp = w_all / 3;	// 一个图片的宽度
					h_cp = h_all / 3;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, l, t, null);
				break;
			// Cells of 140 by 220 (quarters of 560 by 880) in a 3 by 3 arrangement whose middle
			// column is two cells wide and whose middle row is two cells tall. Columns start at x
			// 20, 180 and 480; rows at y 20, 260 and 720.
			case 2:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj*4;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;
				switch (ia) {
				case 0:
					w_cp = w_all / 4;	// 一个图片的宽度
					h_cp = h_all / 4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp*2;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp*2;
					h_pic = h_cp*2;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp*2;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*3;
					w_pic = w_cp;
					h_pic = h_cp;
					break;

				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// Rows of 2, 3 and 4 pictures: 290 by 440 at y 20, 186 by 293 at y 480, and 135 by 146
			// at y 793.
			case 3:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*4;
				switch (ia) {
				case 0:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_all / 2;
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				case 1:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_all / 2;
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 2:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj;
					break;
				case 3:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 4:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;
					h_pic = h_all / 3;
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 5:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_all / 6;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_all/3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;

				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// A 600 by 450 picture on top (four 135 cells plus three gaps), then two rows of four
			// 135 by 215 pictures at y 490 and 725.
			case 4:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj*3;
				switch (ia) {
				case 0:
					w_cp = w_all / 4;	// 一个图片的宽度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp*4 + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj;
					h_pic = h_all / 2;
					break;
				case 1:
					h_cp = (h_all/2 - c_cur_pic_bj) / 2;	// 一个图片的高度
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_all/2;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_all/2 + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// A 2 by 2 block of 290 by 136, a 600 by 293 picture at y 332, and four 135 by 293
			// pictures at y 645.
			case 5:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = w_all / 2;	// 一个图片的宽度
					h_cp = (h_all/3 - c_cur_pic_bj) / 2;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					w_pic = w_cp*2 + c_cur_pic_bj;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj;
					break;
				case 5:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_cp - c_cur_pic_bj) / 2;
					h_pic = h_all/3;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp + h_pic;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// Four 135 by 293 pictures on top, one 600 by 293 at y 333, and four more at y 646.
			case 6:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;	// 一个图片的宽度
					h_cp = h_all/3;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_all;
					h_pic = h_cp;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp + w_cp + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// Three 186 by 220 pictures on top, two 290 by 440 at y 260, and four 135 by 220 at y
			// 720.
			case 7:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = (w_all - c_cur_pic_bj - c_cur_pic_bj) / 3;	// 一个图片的宽度
					h_cp = h_all/4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_cp*2;
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					break;
				case 4:
					w_pic = (w_all - c_cur_pic_bj) / 2;
					h_pic = h_cp*2;
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 5:	//底部4张
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					break;
				case 6:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_pic;
					break;
				case 7:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic;
					break;
				case 8:
					w_pic = (w_all - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;
					h_pic = h_cp;
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_pic + w_pic + w_pic;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			// Three columns 186 wide: a row 220 tall at y 20, a row 440 tall at y 260, and another
			// 220-tall row at y 720.
			case 8:
				w_all = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				h_all = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj-c_cur_pic_bj - c_cur_pic_bj;
				switch (ia) {
				case 0:
					w_cp = w_all / 3;	// 一个图片的宽度
					h_cp = h_all / 4;	// 一个图片的高度
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 1:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 2:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 3:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 4:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 5:
					l = c_cur_pic_bj + c_cur_pic_bj + h_cp;
					t = c_cur_pic_bj + c_cur_pic_bj+c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp*2;
					break;
				case 6:
					l = c_cur_pic_bj + c_cur_pic_bj+c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 7:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + w_cp;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				case 8:
					l = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + h_cp*3;
					t = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + w_cp*2;
					w_pic = w_cp;
					h_pic = h_cp;
					break;
				default:
					l = c_cur_pic_bj;
					t = c_cur_pic_bj;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ia), w_pic, h_pic);// 解码图片
				canvas.drawBitmap(mBitmap_cp, t, l, null);
				break;
			default:
				break;
			}
		}
		canvas.save();
		canvas.restore();
		return bitmap;
	}

	/**
	 * Runs on the load_Thread worker and picks the combiner by the number of selected paths,
	 * counting empty ones. Counts of 0 or above 9 match no case and leave mBitmap_new as it was,
	 * so load_handler either rewrites the previous result or, when there is none, closes the
	 * screen.
	 */
	private void cllocpic()
    {    	
    	if(null!=m_loc_list_pic)
        	switch(m_loc_list_pic.size())
        	{
	        	case 1:
	        		mBitmap_new=combineBitmaps_1();
	        		break;
	        	case 2:
	        		mBitmap_new=combineBitmaps_2();
	        		break;
	        	case 3:
	        		mBitmap_new=combineBitmaps_3();
	        		break;
	        	case 4:
	        		mBitmap_new=combineBitmaps_4();
	        		break;
	        	case 5:
	        		mBitmap_new=combineBitmaps_5();
	        		break;
	        	case 6:
	        		mBitmap_new=combineBitmaps_6();
	        		break;
	        	case 7:
	        		mBitmap_new=combineBitmaps_7();
	        		break;
	        	case 8:
	        		mBitmap_new=combineBitmaps_8();
	        		break;
	        	case 9:
	        		mBitmap_new=combineBitmaps_9();
	        		break;
	    	}
        else
        	((pubapplication)this.getApplication()).showpubToast("请先选择要处理的图片！");
    }

	/**
	 * Runs on the worker. It turns strip entry idx into the fetch path by swapping tmp_web_bg_x
	 * for tmp_web_bg_b, asks getImageURI for a local path, and decodes that path with
	 * PicdecodeFile_3 at the current canvas width into mBitmap_bg. It returns "1" when a path came
	 * back and "" otherwise; an exception from getImageURI counts as no path. For idx 20 the entry
	 * ends in "07.jpg".
	 */
	private String readwebbgpic(int idx)
    {
		String backvalue="";
		String web_path=m_loc_list_bgpic.get(idx).replace(tmp_web_bg_x, tmp_web_bg_b);
		String tmp_imgpath="";
		try{
	    	tmp_imgpath=((pubapplication)getApplication()).getImageURI(web_path,"");
	    }catch (Exception e) {	tmp_imgpath="";}
		if(tmp_imgpath.length()>0)
		{
			mBitmap_bg=((pubapplication)this.getApplication()).PicdecodeFile_3(tmp_imgpath,c_cur_pic_bg_w);
			backvalue="1";
		}		
		return backvalue;
    }

	/**
	 * Copies the composed PNG to public storage under a name made from c_pub_cur_user and the
	 * current millisecond time. From API 29 on, copyFileToPubStore places it in the Pictures
	 * collection; below that, it goes into DCIM's Camera folder, or DCIM itself when that folder
	 * is missing. A media-scan broadcast follows a successful copy. The returned text is shown by
	 * load_handler case 3.
	 */
	private String saveclpictoloc()
	{
		String backvalue="",
			tmp_newpicname=((pubapplication)getApplication()).c_pub_cur_user+System.currentTimeMillis()+".png";
		if (Build.VERSION.SDK_INT>=29)
        {
			Uri tmp_newloc=((pubapplication)getApplication()).copyFileToPubStore(this,
					c_tmp_ycl_pic,tmp_newpicname,Environment.DIRECTORY_PICTURES);
			if(null!=tmp_newloc)
			{
				backvalue="图片已保存到相册中";
				Intent tmpintent_upd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        	tmpintent_upd.setData(tmp_newloc);
	        	sendBroadcast(tmpintent_upd);
			}    		
        }
        else
        {
        	String tm_newlocpic_dir=((pubapplication)getApplication()).PUB_DCIM_PATH+File.separator+"Camera"+File.separator;
        	if (!(new File(tm_newlocpic_dir)).exists())
        	{
        		tm_newlocpic_dir=((pubapplication)getApplication()).PUB_DCIM_PATH;
        	}
        	String tm_newlocpic=tm_newlocpic_dir+tmp_newpicname;
        	boolean ret=((pubapplication)getApplication()).copyFile(c_tmp_ycl_pic,tm_newlocpic);
			if(ret)
			{
				backvalue="图片已保存到相册中";
				Intent tmpintent_upd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        	tmpintent_upd.setData(Uri.fromFile(new File(tm_newlocpic)));
	        	sendBroadcast(tmpintent_upd);
			}
        }
		if (backvalue.length()==0)
			backvalue="图片保存失败!";
		return backvalue;		
    }

	/**
	 * Starts a background job: 1 composes, 2 loads remote background number tmp_page, and 3 saves
	 * to the gallery. With showLoad 1 the overlay is shown first, on the calling thread, which
	 * must therefore be the main thread.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_page,int showLoad)
    {  
		if(1==showLoad)
			closeloadshowpar(true,10);   
        
        // The worker calls Looper.prepare() and quits its looper after sending, so Looper.loop()
        // returns; load_handler receives msg.what equal to tmp_lb, with "msg_a" set only for
        // cases 2 and 3.
        new Thread(new Runnable(){
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                msg.what = tmp_lb;
                Bundle data=new Bundle();
    			switch(tmp_lb)
    			{
    				case 1:
    					cllocpic();
    					break;
    				case 2:
    					data.putString("msg_a",readwebbgpic(tmp_page));
    					msg.setData(data);
    					break;
    				case 3:
    					data.putString("msg_a",saveclpictoloc());
    					msg.setData(data);
    					break;
    			}
        		
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }
	/**
	 * Shows the overlay at once, or hides it tt milliseconds later through a Handler on the
	 * calling thread's looper. The callers here pass 10 and run on the main thread, where that
	 * looper exists.
	 */
	private void closeloadshowpar(boolean whichshow,int tt)
    {
    	if(whichshow)
    	{
    		loadshowFramelayout.setVisibility(View.VISIBLE);  
    	}
    	else
    	{
    		Handler tmp_timer_1=new Handler();
        	tmp_timer_1.postDelayed(new Runnable(){
        		
    			public void run() {
    				loadshowFramelayout.setVisibility(View.GONE);	
    				}   },tt);
    	}    	
    }

	/**
	 * All exits from this screen go through here; onDestroy then releases the bitmaps and the
	 * temporary file.
	 */
	private void closepub()
    {
		finish();
    }

	/**
	 * Adapter for the background strip. Rows come from the photocllistview layout with their label
	 * hidden. Positions 0 to 13 show bundled drawables, and later positions load their remote
	 * entry at 60 by 60 through ImageManager2 with a loading placeholder. A tap does nothing
	 * useful until pictures are chosen; after that it replaces mBitmap_bg and recomposes.
	 */
	public class GridViewbgpicAdapter extends BaseAdapter
	{
		private Context mContext; 
		private List<String> mPaths;
		public GridViewbgpicAdapter(Context context, List<String> paths)
		{
			// Inflation uses the application context, so rows get the application theme rather
			// than the activity's.
			mContext = context.getApplicationContext();
			this.mPaths = paths;
		}
		public int getCount()
		{
			return this.mPaths.size();
		}
		public Object getItem(int paramInt)
		{
			if (paramInt >= getCount())
				return null;
			return this.mPaths.get(paramInt);
		}
		public long getItemId(int paramInt)
		{
			return paramInt;
		}

		/**
		 * Kept as a field but reset at the start of every getView, so it carries no state between
		 * calls.
		 */
		ViewHolder list_bgholder = null;
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView,ViewGroup paramViewGroup)
		{
			list_bgholder = null;
			if (convertView == null)
			{
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg = ((ImageView)convertView.findViewById(R.id.img_photocllistview));
				list_bgholder.vh_btntxt = ((TextView)convertView.findViewById(R.id.txt_photocllistview));
				convertView.setTag(list_bgholder);
			}
			else
			{
				list_bgholder = (ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_btntxt.setVisibility(View.GONE);
			// Rows are bound only when their string is non-empty; getbgList adds no empty entries.
			if(mPaths.get(position).length()>0)
			{
				switch(position)
				{
					case 0:
						list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x0);
						break;
					case 1:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x1);
			    		break;
			    	case 2:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x2);
			    		break;
			    	case 3:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x3);
			    		break;
			    	case 4:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
			    		break;
			    	case 5:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
			    		break;
			    	case 6:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
			    		break;
			    	case 7:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
			    		break;
			    	case 8:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
			    		break;
			    	case 9:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
			    		break;
			    	case 10:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
			    		break;
			    	case 11:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
			    		break;
			    	case 12:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
			    		break;
			    	case 13:
			    		list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
			    		break;
			    	default:            			
						ImageManager2.from(mContext).displayImage(
								list_bgholder.vh_bgimg,mPaths.get(position),
			        			R.drawable.loading,60, 60,0, 1); 
						break;
				}
				// A new listener is set on each bind, capturing this position. Position 0 does
				// nothing and 1 opens the background picker. Positions 2 and 3 load frame
				// drawables and resize the canvas to them. Positions 4 to 13 load colour drawables
				// and keep the current canvas size. Later positions fetch a remote background on
				// the worker.
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
		            public void onClick(View view)
		            {
	            		if(m_loc_list_pic.size()==0)
	            		{
	            			((pubapplication)getApplication()).showpubToast("请先选择要处理的图片！");
	            			selmorepic();
	            		}
	            		else
	            		{
	            			switch(position)
	    					{
	    						case 0:
	    							break;
	    						case 1:
	    							sellocbgpic();
	    							break;
	    						case 2:
	    							// Frames change c_cur_pic_bg_w, c_cur_pic_bg_h and the size
	    							// fields, so the confirm button then shows the frame's size.
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.emptyframe));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							c_cur_pic_bg_w=mBitmap_bg.getWidth();
		    						c_cur_pic_bg_h=mBitmap_bg.getHeight();    							
			    					txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
			    					txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
	    							load_Thread(1,0,1);
	    							break;
	    						case 3:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.emptyframeno));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							c_cur_pic_bg_w=mBitmap_bg.getWidth();
		    						c_cur_pic_bg_h=mBitmap_bg.getHeight();
			    					txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
			    					txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
	    							load_Thread(1,0,1);
	    							break;
	    						case 4:
	    							// Colour drawables leave the canvas size unchanged; the
	    							// combiners stretch the bitmap over the whole canvas.
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_black));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 5:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_blue));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 6:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_brown));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 7:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_green));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 8:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_orange));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 9:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_pink));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 10:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_purple));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 11:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_red));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 12:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_white));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						case 13:
	    							mBDraw=((BitmapDrawable)getResources().getDrawable(R.drawable.c_yellow));
	    							mBitmap_bg=mBDraw.getBitmap();
	    							load_Thread(1,0,1);
	    							break;
	    						default:
	    							// For remote backgrounds the position is passed as the index
	    							// into m_loc_list_bgpic that readwebbgpic reads.
	    							load_Thread(2,position,1);
	    							break;
	    					}
	            		}
		            }
		        });
			}
			return convertView;
		}

		public final class ViewHolder
		{
			public TextView vh_btntxt;
			public ImageView vh_bgimg;
		}
	}

	/**
	 * Adapter for the style strip: each cell shows the drawable id at its position. Tapping
	 * position P > 0 with pictures chosen sets c_cur_pic_where to P and recomposes. Tapping with
	 * no pictures reopens the picker instead.
	 */
	public class GridViewfsbtnAdapter extends BaseAdapter
	{
		private Context mContext; 
		private List<Integer> mPaths;
		public GridViewfsbtnAdapter(Context context, List<Integer> paths)
		{
			mContext = context.getApplicationContext();
			this.mPaths = paths;
		}
		public int getCount()
		{
			return this.mPaths.size();
		}
		public Object getItem(int paramInt)
		{
			if (paramInt >= getCount())
				return null;
			return this.mPaths.get(paramInt);
		}
		public long getItemId(int paramInt)
		{
			return paramInt;
		}

		ViewHolder list_bgholder = null;
		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView,ViewGroup paramViewGroup)
		{
			list_bgholder = null;
			if (convertView == null)
			{
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg = ((ImageView)convertView.findViewById(R.id.img_photocllistview));
				list_bgholder.vh_btntxt = ((TextView)convertView.findViewById(R.id.txt_photocllistview));
				convertView.setTag(list_bgholder);
			}
			else
			{
				list_bgholder = (ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_btntxt.setVisibility(View.GONE);
			list_bgholder.vh_bgimg.setImageResource(mPaths.get(position));
			list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
	            public void onClick(View view)
	            {
	            	if(position>0)
	            	{
	            		if(m_loc_list_pic.size()==0)
	            		{
	            			((pubapplication)getApplication()).showpubToast("请先选择要处理的图片！");
	            			selmorepic();
	            		}
	            		else
	            		{
	            			c_cur_pic_where=position;
	            			load_Thread(1,0,1);
	            		}
	            	}
	            }
	        });
			return convertView;
		}

		public final class ViewHolder
		{
			public TextView vh_btntxt;
			public ImageView vh_bgimg;
		}
	}

	@ Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  
	{
		// Handles the three picker results. The early break in each case is taken only when the
		// result is not OK and no intent came back.
		switch(requestCode)
		{
			// Replaces the selection with the tmp_xcpic rows of the current user, ordered by iDesc
			// then cdate, storing each path and name. Only a non-empty result rebuilds the style
			// strip and recomposes; with no rows, the lists stay cleared. Exceptions are caught
			// and ignored.
			case 1007:
			{
	           if(resultCode!=RESULT_OK && data==null)
	                break;
	           try
	           {
					m_loc_list_pic.clear();
					m_loc_list_title.clear();
					c_cur_pic_where=1;
	           		SQLiteDatabase db =((pubapplication)this.getApplication()).pub_mOpenHelper.getWritableDatabase();
					String sql="SELECT cpicpath,cname FROM tmp_xcpic where cuid=? order by iDesc,cdate";
					Cursor cursor=db.rawQuery(sql,new String[]{
							String.valueOf(((pubapplication)this.getApplication()).c_pub_cur_user)});
	 	            int i=0;
	 	            if (cursor.moveToFirst())
	 	            {
	 	            	do
	 	            	{
	 	            	String tmpc1=cursor.getString(cursor.getColumnIndex("cpicpath"));
	 	            	String tmpc2=cursor.getString(cursor.getColumnIndex("cname"));
	 		            m_loc_list_pic.add(tmpc1);
	 		            m_loc_list_title.add(tmpc2);		           
	 		            i++;
	 	            	} while (cursor.moveToNext());
	 	            	// i counts the rows. More than nine rows get only the placeholder
	 	            	// thumbnail, and cllocpic then leaves mBitmap_new unchanged.
	 	            	getmodeList(i);
	 	               setmodeGridView(dm.density);
	 	               load_Thread(1,0,1);
	 	            }
	 	            cursor.close();
	           }catch(Exception te) {;}           
	           break;
			}
	        // Decodes the first chosen picture as the new background, requested at the current
	        // canvas size. The canvas then takes the decoded bitmap's own size before recomposing.
	        case 1008:
	        {
	           if(resultCode!=RESULT_OK && data==null)
	                break;
	           List<String> tmp_pic_bg_list=(ArrayList<String>)data.getStringArrayListExtra("select_result");
	           if(tmp_pic_bg_list.size()>0)
	           {
	        	   mBitmap_bg=((pubapplication)this.getApplication()).PicdecodeFile_5(tmp_pic_bg_list.get(0),c_cur_pic_bg_w,c_cur_pic_bg_h);
	        	   c_cur_pic_bg_w=mBitmap_bg.getWidth();
		    	   c_cur_pic_bg_h=mBitmap_bg.getHeight();
		           txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
		           txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
	        	   load_Thread(1,0,1);
	           }
	           break;
	        }
			// A non-empty multi-selection replaces both lists, resets the style to 1, and rebuilds
			// the style strip for the new count before composing. An empty one keeps the previous
			// selection.
			case 1009:
	        {
	           if(resultCode!=RESULT_OK && data==null)
	                break;
	           List<String> tmp_pic_bigpic_list=(ArrayList)data.getStringArrayListExtra("select_result");
	           if(tmp_pic_bigpic_list.size()>0)
	           {
					m_loc_list_pic.clear();
					m_loc_list_title.clear();
					c_cur_pic_where=1;
		           for(int i=0;i<tmp_pic_bigpic_list.size();i++)
		           {
		        	   m_loc_list_pic.add(tmp_pic_bigpic_list.get(i));
		        	   m_loc_list_title.add("");
		           }
		           getmodeList(tmp_pic_bigpic_list.size());
	               setmodeGridView(dm.density);
	               load_Thread(1,0,1);
	           }
	           break;
	        }
        }  
    } 
	/**
	 * Frees the bitmaps and deletes the temporary processed file, unless it was handed back. mBitmap_bg is not recycled here
	 * because it can be a resource bitmap shared through the drawable.
	 */
	@SuppressWarnings("deprecation")
	private void destory_Bimap() {
		// Runs from onDestroy. mBitmap_cp holds only the last picture decoded by a combiner, and
		// mBitmap_new the last composition.
		if ( mBitmap_cp!= null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		if ( mBitmap_new!= null && !mBitmap_new.isRecycled()) {
			mBitmap_new.recycle();
			mBitmap_new= null;
			System.gc();
		}
		if ( mBDraw!= null) 
			mBDraw= null;
		File c_tmp_pic=new File(c_tmp_ycl_pic);
		// The comparison keeps the file handed back in mode 0. Because the temporary name is
		// fixed, a "c_text" value left by an earlier hand-back to the same path also matches, and
		// the file is kept.
		if(c_tmp_pic.exists() && !c_tmp_ycl_pic.equals(getSharedPreferences("Text", 0).getString("c_text", ""))) //交回调用者的图片留给它用
			c_tmp_pic.delete();

	}
	@Override 
	protected void onDestroy() 
	{
		// Releases bitmaps and the temporary file before the framework teardown.
		destory_Bimap();
	    super.onDestroy();	    
	}

	@Override 
	protected void onResume() 
	{
	    super.onResume();	    
	}

	@Override 
	protected void onPause() 
	{
	    super.onPause();	    
	}
}
