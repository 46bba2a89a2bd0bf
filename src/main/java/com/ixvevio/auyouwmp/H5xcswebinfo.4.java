package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5xcswebinfo extends Activity {
	private View h5dhsetFramelayout = null;   //展示参数设置界面
	TextView txt_h5dhwebmain_title;
	EditText edt_frameh5dhset_title;
	private String[] ydsd_choices,jgsj_choices,kssj_choices,dxsl_choices;
	CheckBox chk_frameh5dhset_pyset,chk_frameh5dhset_szfmset,chk_frameh5dhset_szwyset;
	// The price and flag are compared as strings. A price of "0" means free, and flag "0" means
	// not yet bought.
	private String c_afferent_locid="",c_afferent_title="",c_afferent_price="0",c_afferent_flag="0";
	private int c_afferent_lyfs=1;
	// Empty strings for speed, delay and interval mean "use the default" and are placed in the
	// settings string as empty fields.
	private String c_cru_tmp_mbcspz="",c_cru_tmp_pzydsd="",c_cru_tmp_pzkssj="",c_cru_tmp_pzjgsj="",
			c_cru_tmp_pzisfm="1",c_cru_tmp_pzisfm_value="1",c_cru_tmp_pziswy="1",c_cru_tmp_pziswy_value="1";
	private String c_tmp_web_dhcode="";
	InputMethodManager tmp_cur_imm;
	String c_cur_tmp_r,c_jt_bv;
	// Sets up the settings panel from the current c_cru_tmp_* values and attaches its handlers. It
	// needs h5dhsetFramelayout, tmp_cur_imm and the choice arrays to be set before it runs.
	private void onScspPageInit(){
		TextView txt_title=(TextView) h5dhsetFramelayout.findViewById(R.id.txttitle_frameh5dhset);
		txt_title.setText("展示参数设置");
		(( ImageView ) h5dhsetFramelayout.findViewById( R.id.bth_del_frameh5dhset )).setOnClickListener( new View.OnClickListener() { // 关闭设置面板
            @Override
            public void onClick( View v1 ){
				h5dhsetFramelayout.setVisibility(View.GONE);
        		//关闭输入法键盘
        		if(tmp_cur_imm.isActive()){
        			tmp_cur_imm.hideSoftInputFromWindow(v1.getApplicationWindowToken(), 0);
        		}  
            }
        } );
		// This is looked up on the activity, not the panel. It is hidden because the mode choice
		// does not apply to this page.
		RadioGroup rdo_frameh5dhset_fs=(RadioGroup) findViewById(R.id.rdo_frameh5dhset_fs);
		rdo_frameh5dhset_fs.setVisibility(View.GONE);
		edt_frameh5dhset_title=(EditText)h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_title);
		edt_frameh5dhset_title.setText(c_afferent_title);
		LinearLayout lay_frameh5dhset_selmp3=(LinearLayout) h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_selmp3);
		lay_frameh5dhset_selmp3.setVisibility(View.GONE);
		TextView txt_frameh5dhset_timehint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_timehint);
		txt_frameh5dhset_timehint.setVisibility(View.GONE);
		final TextView txt_frameh5dhset_pshint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_pshint);
		final TextView txt_frameh5dhset_smhint=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_smhint);
		txt_frameh5dhset_smhint.setText("参数设置说明：\n移动速度：表示动画及图片移动时的速度；\n每张秒数：表示图片展示时的时间间隔秒数；\n加载延长：表示相册刚加载时的延长时间；\n根据上面的设置动画移动速度和图片展示间隔时间来展示动感相册效果");
		txt_frameh5dhset_pshint.setText("移动速度：");
		final Button edt_frameh5dhset_ps=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ps);
		edt_frameh5dhset_ps.setText("默认移动速度");
		// Restores the label for a speed chosen earlier. A value not in this list keeps the
		// default label, but it is still sent in the settings string.
		if(c_cru_tmp_pzydsd.length()>0){
			switch (c_cru_tmp_pzydsd) {
			case "0.2":edt_frameh5dhset_ps.setText("加快 3 倍");break;
			case "0.5":edt_frameh5dhset_ps.setText("加快 2 倍");break;
			case "0.6":edt_frameh5dhset_ps.setText("加快 1.5 倍");break;
			case "0.8":edt_frameh5dhset_ps.setText("加快 1.2 倍");break;
			case "1":edt_frameh5dhset_ps.setText("正常速度");break;
			case "1.5":edt_frameh5dhset_ps.setText("放慢 1.5 倍");break;
			case "2":edt_frameh5dhset_ps.setText("放慢 2 倍");break;
			case "2.5":edt_frameh5dhset_ps.setText("放慢 2.5 倍");break;
			case "3":edt_frameh5dhset_ps.setText("放慢 3 倍");break;
			default:break;
			}
		}
		edt_frameh5dhset_ps.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择图片展示时的移动速度：")
				   .setItems(ydsd_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Each index must match the order of ydsd_choices. Index 0 clears the
						// value so the default speed is used. The labels here must stay the same
						// as the ones in the init switch above, or reopening the panel shows a
						// different label.
						switch (arg1) {
						case 0:
							c_cru_tmp_pzydsd="";
							edt_frameh5dhset_ps.setText("默认移动速度");
							break;
						case 1:
							c_cru_tmp_pzydsd="0.2";
							edt_frameh5dhset_ps.setText("加快 3 倍");
							break;
						case 2:
							c_cru_tmp_pzydsd="0.5";
							edt_frameh5dhset_ps.setText("加快 2 倍");
							break;
						case 3:
							c_cru_tmp_pzydsd="0.6";
							edt_frameh5dhset_ps.setText("加快 1.5 倍");
							break;
						case 4:
							c_cru_tmp_pzydsd="0.8";
							edt_frameh5dhset_ps.setText("加快 1.2 倍");
							break;
						case 5:
							c_cru_tmp_pzydsd="1";
							edt_frameh5dhset_ps.setText("正常速度");
							break;
						case 6:
							c_cru_tmp_pzydsd="1.5";
							edt_frameh5dhset_ps.setText("放慢 1.5 倍");
							break;
						case 7:
							c_cru_tmp_pzydsd="2";
							edt_frameh5dhset_ps.setText("放慢 2 倍");
							break;
						case 8:
							c_cru_tmp_pzydsd="2.5";
							edt_frameh5dhset_ps.setText("放慢 2.5 倍");
							break;
						case 9:
							c_cru_tmp_pzydsd="3";
							edt_frameh5dhset_ps.setText("放慢 3 倍");
							break;
						default:break;
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final Button edt_frameh5dhset_ms=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ms);
		edt_frameh5dhset_ms.setText("默认间隔秒数");
		// The interval label is only restored when the stored value is numeric. Otherwise the
		// default label stays.
		if(c_cru_tmp_pzjgsj.length()>0&&((pubapplication) getApplication()).isNum(c_cru_tmp_pzjgsj)){
			edt_frameh5dhset_ms.setText("显示"+c_cru_tmp_pzjgsj+"秒");
		}
		edt_frameh5dhset_ms.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择图片展示的间隔秒数：")
				   .setItems(jgsj_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(arg1==0){
							c_cru_tmp_pzjgsj="";
							edt_frameh5dhset_ms.setText("默认间隔秒数");
						}else{
							// Choice index 0 is the default. Any other index n stores n+2 seconds,
							// so index 1 gives "3" and index 5 gives "7". The jgsj_choices list
							// must follow this order.
							c_cru_tmp_pzjgsj=""+(arg1+2);
							edt_frameh5dhset_ms.setText("显示"+c_cru_tmp_pzjgsj+"秒");
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final TextView txt_frameh5dhset_ksms=(TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_ksms);
		txt_frameh5dhset_ksms.setText("加载延长:");
		final Button edt_frameh5dhset_ksms=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ksms);
		edt_frameh5dhset_ksms.setText("默认");
		// Stored delay is in milliseconds, so it is divided by 1000 for display, e.g. "5000" shows
		// as 5 seconds. "0" means no delay and "" means default.
		if(c_cru_tmp_pzkssj.length()>0&&((pubapplication) getApplication()).isNum(c_cru_tmp_pzkssj)){
			if(c_cru_tmp_pzkssj.equalsIgnoreCase("0")){
				edt_frameh5dhset_ksms.setText("不延长");
			}else{
				edt_frameh5dhset_ksms.setText("延长"+(Integer.valueOf(c_cru_tmp_pzkssj)/1000)+"秒");
			}
		}
		edt_frameh5dhset_ksms.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
				   .setTitle("请选择相册加载时的延长秒数：")
				   .setItems(kssj_choices,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(arg1==0){
							c_cru_tmp_pzkssj="";
							edt_frameh5dhset_ksms.setText("默认");
						}else if(arg1==1){
							c_cru_tmp_pzkssj="0";
							edt_frameh5dhset_ksms.setText("不延长");
						}else{
							// Choice index 2 maps to 1 second, index 3 to 2 seconds, and so on.
							// The button shows whole seconds, but the stored value gets "000"
							// appended so it is in milliseconds, e.g. index 4 gives "3000".
							c_cru_tmp_pzkssj=""+(arg1-1);
							edt_frameh5dhset_ksms.setText("延长"+c_cru_tmp_pzkssj+"秒");
							c_cru_tmp_pzkssj+="000";
						}
					}})
				  .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create().show();
			 }});
		final Button edt_frameh5dhset_cc=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc);
		edt_frameh5dhset_cc.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 ((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");
			 }});
		final Button edt_frameh5dhset_dx=(Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_dx);
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				 new AlertDialog.Builder(H5xcswebinfo.this).setIcon(android.R.drawable.ic_menu_more)
					.setTitle("请选择压缩的大小：")
					.setItems(dxsl_choices,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Picking a quality sets both the r value and the video bitrate option
							// together. The bitrate string starts with a space so it can be added
							// straight onto a command line.
							switch (arg1) {
							case 0:
								c_cur_tmp_r="2";
								c_jt_bv=" -b:v 5000k";
								edt_frameh5dhset_dx.setText("高清");
								break;
							case 1:
								c_cur_tmp_r="18";
								c_jt_bv=" -b:v 300k";
								edt_frameh5dhset_dx.setText("普通");
								break;
							default:break;
							}
						}})
					.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}}).create().show();
			 }});
		chk_frameh5dhset_szfmset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_szfmset);
		if(c_cru_tmp_pzisfm.equalsIgnoreCase("0")){
			chk_frameh5dhset_szfmset.setChecked(false);
		}else{
			chk_frameh5dhset_szfmset.setChecked(true);
		}
		Button btn_frameh5dhset_fmsel=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_fmsel);
		btn_frameh5dhset_fmsel.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_imgurl="";//图片url地址
				Intent _intent=new Intent();
				_intent.setClass(H5xcswebinfo.this, UserMBSel.class);
				Bundle b=new Bundle();
				b.putInt("c_go_lb",11);
				b.putString("c_go_sort","");
				b.putString("c_go_xlsort","");
				b.putString("c_go_type","");
				b.putString("c_go_id","");
				b.putString("c_go_yyid","");
				b.putString("c_go_price","");
				b.putInt("c_go_flag",0);
				b.putString("c_go_title","");
				b.putString("c_go_xcs","");
				b.putString("c_go_lysc","");
				b.putString("c_go_isfhzt","");
				_intent.putExtras(b);
				startActivityForResult(_intent,1004);			
			}});
		Button btn_frameh5dhset_wysel=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_wysel);
		btn_frameh5dhset_wysel.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).c_cur_web_imgurl="";//图片url地址
				Intent _intent=new Intent();
				_intent.setClass(H5xcswebinfo.this, UserMBSel.class);
				Bundle b=new Bundle();
				// This matches the cover picker except for c_go_lb 12 and the request code.
				b.putInt("c_go_lb",12);
				b.putString("c_go_sort","");
				b.putString("c_go_xlsort","");
				b.putString("c_go_type","");
				b.putString("c_go_id","");
				b.putString("c_go_yyid","");
				b.putString("c_go_price","");
				b.putInt("c_go_flag",0);
				b.putString("c_go_title","");
				b.putString("c_go_xcs","");
				b.putString("c_go_lysc","");
				b.putString("c_go_isfhzt","");
				_intent.putExtras(b);
				startActivityForResult(_intent,1005);			
			}});
		chk_frameh5dhset_szwyset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_szwyset);
		if(c_cru_tmp_pziswy.equalsIgnoreCase("0")){
			chk_frameh5dhset_szwyset.setChecked(false);
		}else{
			chk_frameh5dhset_szwyset.setChecked(true);
		}
		chk_frameh5dhset_szwyset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Unchecking the tail option is reverted when the source is 3, the item is not yet
            	// bought (flag "0") and the price is not "0". In that case the user goes to
            	// payment instead. Checking the box is never blocked.
            	if(!isChecked){
            		//收费且未购买时不允许取消，转去支付
            		if(c_afferent_lyfs==3&&c_afferent_flag.equalsIgnoreCase("0")&&!c_afferent_price.equalsIgnoreCase("0")){
            			// Re-checking the box from inside its own listener calls this listener
            			// again with isChecked true, which does nothing, so there is no loop.
            			chk_frameh5dhset_szwyset.setChecked(true);
	            		//尚无本地id时先创建数据，成功后再跳转支付
	    	      		if(c_afferent_locid.length()==0){
	    	        		boolean isSucc=createdgxcdata();
	    	        		if(isSucc){
	    	        			jumpxcjspay();
	    	        		}else{
	    	        			((pubapplication)getApplication()).showpubToast("操作异常！请稍后再试试。");
	    	        		}
	    	        	}else{
	    	        		jumpxcjspay();
	    	        	}
            		}
            	}
            }});
		chk_frameh5dhset_pyset=(CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_pyset);
		Button btn_queren=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_queren);
		btn_queren.setText("确认设置");
		btn_queren.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
        		//关闭输入法键盘
        		if(tmp_cur_imm.isActive()){
        			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		}  
        		// A checked box restores the value saved in the *_value field instead of a fixed
        		// "1". An unchecked box always stores "0".
        		if(chk_frameh5dhset_szfmset.isChecked()){
        			c_cru_tmp_pzisfm=c_cru_tmp_pzisfm_value;
        		}else{
        			c_cru_tmp_pzisfm="0";
        		}
        		if(chk_frameh5dhset_szwyset.isChecked()){
        			c_cru_tmp_pziswy=c_cru_tmp_pziswy_value;
        		}else{
        			c_cru_tmp_pziswy="0";
        		}
        		// Settings string is "1_speed_delay_interval_cover_tail" with empty fields kept,
        		// so positions never shift. Example: speed "0.5", delay "3000", interval "4",
        		// cover on "1", tail off "0" gives "1_0.5_3000_4_1_0".
        		c_cru_tmp_mbcspz="1"+"_"+c_cru_tmp_pzydsd+"_"+c_cru_tmp_pzkssj+"_"+c_cru_tmp_pzjgsj+"_"+
        			c_cru_tmp_pzisfm+"_"+c_cru_tmp_pziswy;
        		//主要重新组装代码
        		c_tmp_web_dhcode=readwebdhshowdata();
        		readopenweb(2,0);
        		txt_h5dhwebmain_title.setText(edt_frameh5dhset_title.getText().toString());
				h5dhsetFramelayout.setVisibility(View.GONE);
			 }});
		final Button btn_qingchu=(Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_quxiao);
		btn_qingchu.setVisibility(View.GONE);
		// The cache clear button is only shown when the source is 3.
		if(c_afferent_lyfs==3){
			btn_qingchu.setVisibility(View.VISIBLE);
		}
		btn_qingchu.setText("清除缓存");
		btn_qingchu.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				((pubapplication)getApplication()).clearCacheFolder(getApplicationContext().getCacheDir(),System.currentTimeMillis());
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				((pubapplication)getApplication()).showpubToast("已清除缓存");
			 }});
	}
}
