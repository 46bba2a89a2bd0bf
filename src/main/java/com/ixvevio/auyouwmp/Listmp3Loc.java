/*
 * Shows the audio files listed in the device media store and lets the user pick one, returning its
 * file path to the caller through the application object's c_cur_web_imgurl field with RESULT_OK.
 * onCreate builds the header and hint views and checks storage permission. Once permission is
 * held, either at once or after onRequestPermissionsResult, it starts a Search_mp3 thread. That
 * thread fills the shared list bit from a media store query and then posts message 1 to mHandler,
 * which attaches the adapter on the UI thread. A second route uses the system audio picker, whose
 * result arrives in onActivityResult.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.auyouwmp.tools.TimeChange;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Listmp3Loc extends Activity{
	private ListView mListView;
	private mp3detailListviewAdapter adapter;
	/**
	 * Written only by the Search_mp3 thread and read only after its message reaches mHandler. The
	 * adapter is given this same list object, so an adapter position is also a valid index into
	 * bit inside the row click handlers.
	 */
	private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
	/**
	 * Request codes that route results back: 1004 to onActivityResult for the system picker, 2001
	 * to onRequestPermissionsResult.
	 */
	private final int REQUEST_CODE_PICK_MP3 = 1004;
	private final int PERMISSION_WRITE_CODE_B=2001;//定义读写权限码
	String c_cur_mp3_url="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listvedioloc);
		
		// The thread policy logs disk and network access on the main thread. The VM policy kills
		// the process when a SQLite object such as a Cursor leaks without close(), which is why
		// Search_mp3 closes its cursor.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}		
		
		TextView txt_listvedioloc_title=(TextView) findViewById(R.id.txt_listvedioloc_title);
		txt_listvedioloc_title.setText("选择音乐文件");
		ImageView img_listvedioloc_return=(ImageView) findViewById(R.id.img_listvedioloc_return);
		img_listvedioloc_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closepub();
			}
		});
		ImageView img_listvedioloc_refresh=(ImageView) findViewById(R.id.img_listvedioloc_refresh);
		TextView txt_listvedioloc_refresh=(TextView) findViewById(R.id.txt_listvedioloc_refresh);
		img_listvedioloc_refresh.setImageResource(R.drawable.nav_next);
		txt_listvedioloc_refresh.setText("换种方式选择");
		RelativeLayout ray_listvedioloc_refresh=(RelativeLayout) findViewById(R.id.ray_listvedioloc_refresh);
		ray_listvedioloc_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					// Fallback to the system chooser. The picked item comes back in
					// onActivityResult under REQUEST_CODE_PICK_MP3, and a failure to launch it
					// only shows a dialog.
					Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
					intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mp3;audio/amr;audio/wav");
					startActivityForResult(intent, REQUEST_CODE_PICK_MP3);
				}catch(Exception err){
					((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,"提示","对不起，不能调用系统音乐文件(可能没有权限原因)！" + err.getMessage().toString());
				}
			}
		});
		final FrameLayout flay_listvedioloc_txlhint=(FrameLayout) findViewById(R.id.flay_listvedioloc_txlhint);
		TextView txt_listvedioloc_txlhint=(TextView) findViewById(R.id.txt_listvedioloc_txlhint);
		txt_listvedioloc_txlhint.setText("上面只列出本手机上有权限目录的音乐文件，如您手机上还有其它音乐文件可以复制到相册目录中就可以显示出来");
		ImageView img_listvedioloc_txlhintdel=(ImageView) findViewById(R.id.img_listvedioloc_txlhintdel);
		img_listvedioloc_txlhintdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flay_listvedioloc_txlhint.setVisibility(View.GONE);
			}
		});
		LinearLayout lay_listvedioloc_ml=(LinearLayout) findViewById(R.id.lay_listvedioloc_ml);
		if(android.os.Build.VERSION.SDK_INT>=29){
			lay_listvedioloc_ml.setVisibility(View.GONE);
		}else{
			lay_listvedioloc_ml.setVisibility(View.VISIBLE);
		}
		mListView = (ListView) findViewById(R.id.listview_listvedioloc);
		//彈出窗口询问是否需要读写权限
		if (ContextCompat.checkSelfPermission(Listmp3Loc.this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED) {
			Dialog alertDialog = new AlertDialog.Builder(this).
					setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)).
					setMessage(getResources().getString(R.string.qx_write_message)).
					setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {						
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(Listmp3Loc.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_B);
						}
					}).
					setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {						
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
			alertDialog.show();
			// A tap outside the dialog does not dismiss it.
			alertDialog.setCanceledOnTouchOutside(false);
       } else {   
    	   ((pubapplication) getApplication()).addsdquanxian(1);
			Search_mp3 mp3 = new Search_mp3(); 
			mp3.start();
       }
	}
	private void closepub(){
		this.finish();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {	
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_WRITE_CODE_B: {	
				// Only the first result, write storage as the first requested entry, decides the
				// outcome. An empty grantResults array, as after an interrupted request, counts as
				// denial and closes the screen.
				if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,getResources().getString(R.string.hint_title),"对不起，没有权限是无法执行该功能。");
					finish();
				} else {
					((pubapplication) getApplication()).addsdquanxian(1);
					Search_mp3 mp3 = new Search_mp3();
					mp3.start();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of -1 is RESULT_OK. getRealFilePath turns the returned content Uri into a
		// file path; when it yields null the screen stays open and explains how to make the file
		// accessible.
		if (requestCode == REQUEST_CODE_PICK_MP3 && resultCode == -1 && data != null) {
				String tpath=((pubapplication) getApplication()).getRealFilePath(data.getData());
				if(tpath!=null){
					((pubapplication) getApplication()).c_cur_web_imgurl=tpath;
					setResult(RESULT_OK);
					closepub();
				}else{
					((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,getResources().getString(R.string.hint_title),"对不起，无法获取该音乐的权限！\n您可以把该音乐复制到公用的相册目录下(打开手机自带的文件管理，找到对应的音乐文件，进行复制)，这样就有权限操作了。");
				}
				
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs the media store query off the main thread and never touches views. Its only outputs are
	 * the entries added to bit and the what=1 message to mHandler.
	 */
	class Search_mp3 extends Thread {
	    @Override
	    public void run() {   

	        // If external storage is not mounted, or the query returns null, the thread ends
	        // without sending a message, and no adapter is ever set.
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;            
	            // The rows come back sorted ascending by TITLE_KEY, and the loop below walks from
	            // last to first. So bit ends in descending title order: titles A, B, C are added
	            // as C, B, A.
	            Cursor c = getContentResolver().query(uri, new String[] {MediaStore.Audio.Media._ID,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.ARTIST,MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media.SIZE,MediaStore.Audio.Media.DURATION}, null, null,MediaStore.Audio.Media.TITLE_KEY);
	            if (c == null) {
	            	return;
    			} 
    			// On an empty cursor, moveToLast fails and leaves the position before the first
    			// row, so the loop is skipped. The cursor is still closed and message 1 is sent,
    			// giving an adapter with zero rows.
    			c.moveToLast();
    			while (!(c.isBeforeFirst())) {
    				String id = c.getString(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
    				String title = c.getString(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    				String File = c.getString(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    				String artist = c.getString(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
    				String album = c.getString(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
    				long size = c.getLong(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
    				// DURATION is read as an int and widened to long before it is stored.
    				long duration = c.getInt(c
    						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    // The text after the last dot of the path becomes a prefix on the artist:
                    // "/music/song.mp3" with artist "X" gives "(mp3)X". With no dot, lastIndexOf
                    // returns -1, so the whole path becomes the prefix.
                    String t=File.substring(File.lastIndexOf(".") + 1);
    				artist="("+t+")"+artist;
    				BitmapEntity  enty=new BitmapEntity(title,File,artist,album,size,duration);
    				bit.add(enty);
    				c.moveToPrevious();
	            }
	            // Closing before signalling means the cursor is released before the UI uses the
	            // data, which keeps the StrictMode leak check satisfied.
	            if (c != null) {
					c.close();
					mHandler.sendEmptyMessage(1);
				}
	            
	        }
	    }

	}
	/**
	 * One list row. uri holds the file system path from the DATA column, not a content Uri, and
	 * artist already carries the extension prefix added during the scan.
	 */
	class BitmapEntity {
		private String name;
		private String artist;
		private String album;
		private String uri;
		private long size;
		private long duration;
		
		public BitmapEntity(String name, String uri, String artist, String album,long size,long duration) {
			this.name = name;
			this.uri = uri;
			this.artist=artist;
			this.album=album;
			this.size=size;
			this.duration=duration;					
		}
		public long getSize() {
			return size;
		}
		public void setSize(long size) {
			this.size = size;
		}
		public long getDuration() {
			return duration;
		}
		public void setDuration(long duration) {
			this.duration = duration;
		}
		public BitmapEntity() {
			super();
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getArtist() {
			return artist;
		}
		public void setArtist(String artist) {
			this.artist = artist;
		}
		public String getAlbum() {
			return album;
		}
		public void setAlbum(String album) {
			this.album = album;
		}
		public String getUri() {
			return uri;
		}
		public void setUri(String uri) {
			this.uri = uri;
		}

	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (bit != null) {
					adapter = new mp3detailListviewAdapter(Listmp3Loc.this, bit);
					mListView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Binds BitmapEntity rows to listmp3locview. While it holds bit, clean() and clear(position)
	 * modify bit itself.
	 */
	class mp3detailListviewAdapter extends BaseAdapter {
		private Context context;
		private List<BitmapEntity> objects = new ArrayList<BitmapEntity>();
		private LayoutInflater layoutInflater;
		
		public mp3detailListviewAdapter(Context context, List<BitmapEntity> objects) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.objects = objects;
		}
		/**
		 * Swaps the backing list reference and returns the argument unchanged.
		 */
		public List<BitmapEntity> setObjects(List<BitmapEntity> objects) {
			this.objects = objects;
			return objects;
		}

		@Override
		public int getCount() {
			return objects.size();
		}
		@Override
		public BitmapEntity getItem(int position) {
			return (BitmapEntity) objects.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void clean() {
			objects.clear();
		}
		public void clear(int position) {
			objects.remove(position);
		}
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A fresh row is inflated on every call and the recycled view argument is ignored, so
			// a new ViewHolder is built each time.
			view = layoutInflater.inflate(R.layout.listmp3locview, null);
			final ViewHolder holder = new ViewHolder();
			
			holder.cont = (LinearLayout) view.findViewById(R.id.lay_listmp3locview_cont);
			holder.tv = (TextView) view.findViewById(R.id.txt_listmp3locview_title);
			holder.artist = (TextView) view.findViewById(R.id.txt_listmp3locview_artist);
			holder.album = (TextView) view.findViewById(R.id.txt_listmp3locview_album);
			holder.size = (TextView) view.findViewById(R.id.txt_listmp3locview_size);
			holder.duration = (TextView) view.findViewById(R.id.txt_listmp3locview_time);
			holder.cbtn = (Button) view.findViewById(R.id.btn_listmp3locview_sel);
			view.setTag(holder);
			initializeViews((BitmapEntity) getItem(position), (ViewHolder) view.getTag());

			holder.cont.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try{
						 Intent it = new Intent(Intent.ACTION_VIEW);  
		                 Uri uri = Uri.parse("file://" + bit.get(position).getUri());  
		                 it.setDataAndType(uri, "audio/mp3");  
		                 startActivity(it);
					}catch (Exception e) {
					} 
				}
			});
			
			holder.cbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The select button checks that the file still exists on disk, since a media
					// store row can outlive its file. On success it hands off the path the same
					// way as the picker route.
					if(new File(bit.get(position).getUri()).exists()){
						((pubapplication) getApplication()).c_cur_web_imgurl=bit.get(position).getUri();
						setResult(RESULT_OK);
						closepub();
						}else{
						((pubapplication) getApplication()).showpubDialog(Listmp3Loc.this,"提示","对不起，该文件已不存在，请重新选择或重启一下刷新。");
					}
				}
			});
			
			return view;
		}

   		private void initializeViews(BitmapEntity object, ViewHolder holder) {
			holder.tv.setText(object.getName());
			holder.artist.setText(object.getArtist());
			holder.album.setText(object.getAlbum());
			// The string concatenation passes a String to setText, so a numeric result is shown as
			// text and not read as a resource id.
			holder.size.setText(TimeChange.bytes2kb(object.getSize())+"");
			holder.duration.setText(TimeChange.setTime(object.getDuration()));
		}
		protected class ViewHolder {
			private LinearLayout cont;
			private TextView tv;
			private TextView artist;
			private TextView album;
			private ImageView imgv;
			private TextView size;
			private TextView duration;
			private Button cbtn;
		}
	}
	/**
	 * Reads the embedded cover image with MediaMetadataRetriever and decodes it. Any failure
	 * returns null, including a file with no embedded picture, where the null array makes
	 * data.length throw. The finally block always tries to release the retriever.
	 */
	private Bitmap createAlbumArt(final String filePath) {
	    Bitmap bitmap = null;
	    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
	    try {
	      mmr.setDataSource(filePath);
	      byte[] data = mmr.getEmbeddedPicture();
	      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	        try {
				mmr.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    return bitmap;
	}
}
