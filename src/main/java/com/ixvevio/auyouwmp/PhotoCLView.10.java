package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends Activity  {
	GridViewbgpicAdapter GridViewfsbtnAdapter;
	DisplayMetrics dm;
	private Handler load_handler;
	private View loadshowFramelayout;
	EditText txt_photoclview_bg_h;
	EditText txt_photoclview_bg_w;
	String c_tmp_ycl_pic="";
	Bitmap mBitmap_cp,mBitmap_new,mBitmap_bg;
	int c_cur_pic_where=1,c_cur_pic_bg_w=640,c_cur_pic_bg_h=960;
	BitmapDrawable mBDraw;
	
	String tmp_web_bg_x="http://pics.example/img/mb/bg/mpbg_x",
			tmp_web_bg_b="http://pics.example/img/mb/bg/mpbg_";
	List<String> m_loc_list_pic=new ArrayList<String>(),
			m_loc_list_title=new ArrayList<String>(),
			m_loc_list_bgpic=new ArrayList<String>();
	
	/**
	 * Picks the combine routine by how many source pictures are selected, one routine for each
	 * count from 1 to 9.
	 */
	private void cllocpic()
    {    	
    	// The list is created at field initialisation and only cleared afterwards, so the size is
    	// what matters. Sizes of 0 or above 9 match no case and leave mBitmap_new as it was.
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
	 * Returns "1" once the background at idx has been fetched and decoded to the current
	 * background width, and "" when the fetch throws or yields no local path.
	 */
	private String readwebbgpic(int idx)
    {
		String backvalue="";
		// Thumbnail URLs use the mpbg_x prefix; replacing it with mpbg_ gives the full-size image
		// of the same entry.
		String web_path=m_loc_list_bgpic.get(idx).replace(tmp_web_bg_x, tmp_web_bg_b);
		String tmp_imgpath="";
		try{
	    	tmp_imgpath=((pubapplication)getApplication()).getImageURI(web_path,"");
	    }catch (Exception e) {	tmp_imgpath="";}
		if(tmp_imgpath.length()>0)
		{
			// Only the width is passed here, so c_cur_pic_bg_h is left unchanged even if the
			// decoded picture differs in height.
			mBitmap_bg=((pubapplication)this.getApplication()).PicdecodeFile_3(tmp_imgpath,c_cur_pic_bg_w);
			backvalue="1";
		}		
		return backvalue;
    }
		
	/**
	 * Copies the processed picture into the public gallery and returns the message to show. The
	 * file name joins the current user and the current millisecond, so repeated saves do not
	 * overwrite each other.
	 */
	private String saveclpictoloc()
	{
		String backvalue="",
			tmp_newpicname=((pubapplication)getApplication()).c_pub_cur_user+System.currentTimeMillis()+".png";
		// From API 29, files go through the shared store under Pictures and are addressed by a
		// content Uri; earlier releases copy straight into DCIM.
		if (Build.VERSION.SDK_INT>=29)
        {
			Uri tmp_newloc=((pubapplication)getApplication()).copyFileToPubStore(this,
					c_tmp_ycl_pic,tmp_newpicname,Environment.DIRECTORY_PICTURES);
			if(null!=tmp_newloc)
			{
				backvalue="图片已保存到相册中";
				// The scan broadcast makes the new file appear in gallery apps without waiting for
				// a rescan.
				Intent tmpintent_upd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        	tmpintent_upd.setData(tmp_newloc);
	        	sendBroadcast(tmpintent_upd);
			}    		
        }
        else
        {
        	String tm_newlocpic_dir=((pubapplication)getApplication()).PUB_DCIM_PATH+File.separator+"Camera"+File.separator;
        	// Falls back to the DCIM root when it has no Camera folder.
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
		// Either branch leaves backvalue empty on failure, so one check covers both.
		if (backvalue.length()==0)
			backvalue="图片保存失败!";
		return backvalue;		
    }

	/**
	 * Runs one job off the UI thread: 1 rebuilds the combined picture, 2 loads the web background
	 * at index tmp_page, 3 saves the result to the gallery. When showLoad is 1 the loading overlay
	 * is shown first.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_page,int showLoad)
    {  
		if(1==showLoad)
			closeloadshowpar(true,10);   
        
        // The worker calls Looper.prepare() and Looper.loop(), so the thread keeps running after
        // it posts its result; load_handler receives msg.what equal to tmp_lb, with "msg_a" set
        // only for cases 2 and 3.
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
                Looper.loop();
            }
        }).start();
    }
	/**
	 * true shows the overlay at once; false hides it after tt milliseconds, posted on a Handler of
	 * the calling thread.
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
	
	private void closepub()
    {
		finish();
    }
	
	/**
	 * Grid of background choices. Positions 0 to 13 are fixed entries drawn from resources, and
	 * later positions are web thumbnails loaded from their URL. Entries with an empty path get no
	 * image and no click handler.
	 */
	public class GridViewbgpicAdapter extends BaseAdapter
	{
		private Context mContext; 
		private List<String> mPaths;
		public GridViewbgpicAdapter(Context context, List<String> paths)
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
			// The holder is a field that is reset on every call; it is used only within this call.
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
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
		            public void onClick(View view)
		            {
	            		// A background cannot be applied until source pictures exist, so the user
	            		// is sent to pick them first.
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
	    							// The frame backgrounds take their size from the drawable, and
	    							// the size fields are updated to match. The plain colour
	    							// entries below keep the current size.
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
	    							// Web backgrounds load on the worker thread, since
	    							// readwebbgpic fetches over the network.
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
	 * Grid of layout buttons. Position 0 does nothing; any later position becomes c_cur_pic_where
	 * and triggers a recombine.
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
		// 1007 reloads the selected pictures from the tmp_xcpic table, 1008 sets a local
		// background picture, and 1009 replaces the selection with the pictures returned by the
		// picker.
		switch(requestCode)
		{
			case 1007:
			{
	           // The break happens only when both conditions hold, so a cancelled result that
	           // still carries data goes on to be processed.
	           if(resultCode!=RESULT_OK && data==null)
	                break;
	           try
	           {
					// The lists are cleared before the query runs. If the query returns no rows
					// they stay empty and the grid is not rebuilt.
					m_loc_list_pic.clear();
					m_loc_list_title.clear();
					c_cur_pic_where=1;
	           		SQLiteDatabase db =((pubapplication)this.getApplication()).pub_mOpenHelper.getWritableDatabase();
					// Rows are taken in iDesc order, then by cdate, so m_loc_list_pic and
					// m_loc_list_title stay index-aligned.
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
	 	            	getmodeList(i);
	 	               setmodeGridView(dm.density);
	 	               load_Thread(1,0,1);
	 	            }
	 	            cursor.close();
	           }catch(Exception te) {;}           
	           break;
			}
	        case 1008:
	        {
	           if(resultCode!=RESULT_OK && data==null)
	                break;
	           List<String> tmp_pic_bg_list=(ArrayList<String>)data.getStringArrayListExtra("select_result");
	           if(tmp_pic_bg_list.size()>0)
	           {
	        	   // Decoded to fit the current background size, and the size fields are then
	        	   // replaced with the real size of the bitmap.
	        	   mBitmap_bg=((pubapplication)this.getApplication()).PicdecodeFile_5(tmp_pic_bg_list.get(0),c_cur_pic_bg_w,c_cur_pic_bg_h);
	        	   c_cur_pic_bg_w=mBitmap_bg.getWidth();
		    	   c_cur_pic_bg_h=mBitmap_bg.getHeight();
		           txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
		           txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
	        	   load_Thread(1,0,1);
	           }
	           break;
	        }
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
		        	   // An empty title is added for each picture so the title list stays the same
		        	   // length as the picture list.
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
	 * Frees the bitmaps and deletes the temporary processed file. mBitmap_bg is not recycled here
	 * because it can be a resource bitmap shared through the drawable.
	 */
	@SuppressWarnings("deprecation")
	private void destory_Bimap() {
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
		if(c_tmp_pic.exists())
			c_tmp_pic.delete();

	}
	@Override 
	protected void onDestroy() 
	{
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
