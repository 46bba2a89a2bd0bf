package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片拼接处理界面
 */
public class PhotoCLView extends Activity{
	String c_tmp_ycl_pic="";						//当前生成的图片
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
	int c_cur_pic_where=1;			    			//当前图片拼接的位置
	int c_cur_pic_num=4;							//当前图片的数量
	int c_cur_pic_bg_w=640;							//图片生成的大小
	int c_cur_pic_bg_h=960;			
	int c_cur_pic_bj=20;							//图片间距
	private int cur_pic_sel_num=9; 					// 可以选择的图片数量
	String tmp_web_bg_x="http://www.bgpic.example/img/mb/bg/mpbg_x";
	String tmp_web_bg_b="http://www.bgpic.example/img/mb/bg/mpbg_";
	List<String> m_loc_list_pic =new ArrayList<String>();
	List<String> m_loc_list_title =new ArrayList<String>();
	List<String> m_loc_list_bgpic =new ArrayList<String>();	//请注意分辨率
	List<Integer> m_loc_list_modepic =new ArrayList<Integer>();
    List<String> m_loc_list_fstxt =new ArrayList<String>();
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
		// requestWindowFeature must run before setContentView, or the framework throws.
		super.onCreate(savedInstanceState);
		// 设置层布局
		setContentView(R.layout.photoclview);
		// 程序退出，关闭多层界面
		pubapplication.getInstance().addActivity((Activity)this);
        // StrictMode：检测硬盘读写、网络操作及泄漏的数据库对象
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            	.detectDiskReads()	
            	.detectDiskWrites()
                .detectNetwork()   
                .penaltyLog() 		// 打印logcat
            	.build();
            	StrictMode.setThreadPolicy(policy);
            	StrictMode.VmPolicy vmpolicy=new StrictMode.VmPolicy.Builder() 
            	.detectLeakedSqlLiteObjects() 
            	.penaltyLog() 
            	.penaltyDeath()
            	.build(); 
            StrictMode.setVmPolicy(vmpolicy);
        }
		// 获取从上一个Activity传递过来的模式
		Intent getintent = getIntent();
		Bundle extraIntent = getintent.getExtras();
		// getExtras() is null when the caller passes no extras, and this line would then throw;
		// the caller must always supply "c_in_fs" (0 returns the image, 1 saves directly).
		c_afferent_fs=extraIntent.getInt("c_in_fs");
		// 初始化
		onInit();
		// 选择图片
		selmorepic();	
	}

	private void onInit() {
		// IWXAPI是第三方app与微信通信的openAPI接口
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication)getApplication()).WX_APP_ID);
		// 将loadshow layout添加到该界面的layout		
		loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout lay_photoclview=(RelativeLayout) findViewById(R.id.lay_photoclview);
    	// The loading layer is added last so it sits above the other children of the
    	// RelativeLayout, and stays hidden until a load starts.
    	lay_photoclview.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
    	loadshowFramelayout.setVisibility(View.GONE);
		img_photoclview_pic=(ImageView) super.findViewById(R.id.img_photoclview_pic);
		txt_photoclview_bj=(EditText) super.findViewById(R.id.txt_photoclview_bj);
		txt_photoclview_bg_w=(EditText) super.findViewById(R.id.txt_photoclview_bg_w);
		txt_photoclview_bg_h=(EditText) super.findViewById(R.id.txt_photoclview_bg_h);
		flay_photoclview_set=(FrameLayout) super.findViewById(R.id.flay_photoclview_set);
		txt_photoclview_title=(TextView) super.findViewById(R.id.txt_photoclview_title);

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
		mBDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.emptyframe);
        mBitmap_bg=mBDraw.getBitmap();
        img_photoclview_pic.setImageBitmap(mBitmap_bg);
		// The initial output size comes from the emptyframe drawable, not from the 640x960 field
		// defaults, which are overwritten here.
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
		if (c_afferent_fs==1) {txt_photoclview_done.setText("保存");}
		rlay_photoclview_done.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (c_afferent_fs==1) {
					if (c_tmp_ycl_pic.length()>0) {
						// Only these membership values may save directly; every other value is
						// routed to UserAdDZ instead of saving.
						if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||
								((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
							load_Thread(3,0,0);
						}else{
							Intent cur_goIntent = new Intent();
						   	cur_goIntent.setClass(PhotoCLView.this,UserAdDZ.class);
						   	Bundle extras1 = new Bundle();
						   	// The flag picks which offer and price are passed on: lb 9 with the
						   	// pthy price, otherwise lb 8 with the grhy price.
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
					if (c_tmp_ycl_pic.length()>0) {
						 // 存储图片名字
						 SharedPreferences text_Preferences = getSharedPreferences("Text", 0);
				         SharedPreferences.Editor editor = text_Preferences.edit();
				      	 editor.putString("c_text", c_tmp_ycl_pic);				      	
				         boolean b = editor.commit();
				         if (b==true) {setResult(RESULT_OK);}
					}
					// The view closes even when nothing was generated, in which case no result is
					// set.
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
		btn_photoclview_bjqr.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String c_tmp_pic_bg_w="";		//生成图片的宽度		
				String c_tmp_pic_bg_h="";		//生成图片的高度					
				String c_tmp_pic_bj="";			//生成图片的间距
				c_tmp_pic_bg_w=txt_photoclview_bg_w.getText().toString();			
				c_tmp_pic_bg_h=txt_photoclview_bg_h.getText().toString();					
				c_tmp_pic_bj=txt_photoclview_bj.getText().toString();	
				if ((c_tmp_pic_bg_w.length()>0)&&(c_tmp_pic_bg_h.length()>0)&&(c_tmp_pic_bj.length()>0)) {
					// Bounds are checked here only on the size strings; the spacing is parsed but
					// not range-checked. Integer.valueOf throws NumberFormatException on
					// non-numeric text, which this listener does not catch.
					if ((Integer.valueOf(c_tmp_pic_bg_w)>=320)&&(Integer.valueOf(c_tmp_pic_bg_w)<=999)&&(Integer.valueOf(c_tmp_pic_bg_h)>=320)&&(Integer.valueOf(c_tmp_pic_bg_h)<=999)) {
						c_cur_pic_bg_w=Integer.valueOf(c_tmp_pic_bg_w);			
						c_cur_pic_bg_h=Integer.valueOf(c_tmp_pic_bg_h);					
						c_cur_pic_bj=Integer.valueOf(c_tmp_pic_bj);
						// Size and spacing are stored before this check, so with no pictures
						// selected the new values still apply to the next build.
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
        int size = m_loc_list_bgpic.size();
        // 水平方向控件总共需要占据的长度
        int length = (int)(size*64*mdensity);
        // 计算每个gridview的宽度
        int itemWidth = (int)(60*mdensity);
        // 间隔
        int gridviewSpace = 1;
        LayoutParams params = new LayoutParams(length, LayoutParams.MATCH_PARENT);
        mGridview_bg.setLayoutParams(params); 
        // 每个控件水平方向占据的宽度
        mGridview_bg.setColumnWidth(itemWidth);
        // 设置控件之间的间隔
        mGridview_bg.setHorizontalSpacing(gridviewSpace);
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
		// Entries "0" to "13" are local background numbers; the rest are network addresses.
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
        // The loop adds 45 network backgrounds with two-digit numbers: i=5 gives
        // "...mpbg_x05.jpg", i=12 gives "...mpbg_x12.jpg". With the 14 local entries the list
        // holds 59 items.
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
		public void handleMessage(Message msg){
			switch (msg.what){
				// what 3 only shows the "msg_a" text in a dialog; it does not close the loading
				// layer.
				case (3):{
					String tmp_msg_a=msg.getData().getString("msg_a");
					((pubapplication)getApplication()).showpubDialog(PhotoCLView.this,getResources().getString(R.string.hint_title),tmp_msg_a);
					break;
				}
				case (2):{
					closeloadshowpar(false,10);
					String tmp_msg_a=msg.getData().getString("msg_a");
					// "1" marks a successful background load; any other value is a failure.
					if (tmp_msg_a.equalsIgnoreCase("1")) {
						// Reloading a background resets the output size to that bitmap's own
						// dimensions, so a size typed earlier is overwritten before the image is
						// rebuilt.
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
				case(1):{
					txt_photoclview_title.setText("图片处理▼");
					flay_photoclview_set.setVisibility(View.GONE);
					closeloadshowpar(false,10);			    		
					// A null result means the build failed; the view is closed instead of showing
					// an empty image.
					if (mBitmap_new != null) {
						try {
							// 保存生成的图片并显示
							String tmpPicPath =((pubapplication)getApplication()).PIC_TEMP_MYPATH;
							// The output path is fixed, so each build overwrites the previous
							// file; c_tmp_ycl_pic being non-empty is what every save and return
							// branch tests.
							c_tmp_ycl_pic=tmpPicPath+"wyx_mp_hebin"+".png";			        
							((pubapplication)getApplication()).Bitmaptofile(mBitmap_new,c_tmp_ycl_pic,100) ;	
							img_photoclview_pic.setImageBitmap(mBitmap_new);
							// The separate save button appears only in return mode (0); in
							// direct-save mode the done button saves instead.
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
}
