/*
 * Lets the user pick a map point and saves it for the calling screen. onCreate reads the starting
 * area, keyword and coordinates from the intent extras, fills gaps from saved preferences or the
 * city picker, then builds the map and the controls. Each way of choosing a point goes through
 * readmapmarketpng: a long press, a keyword search result, the city picker, a list tap or the
 * device's own position. That method draws the single marker and keeps its converted coordinates
 * in c_log_dwlat/c_log_dwlng, which the save button writes to the "LatLngText" preferences before
 * finishing with RESULT_OK. Locating the device needs a permission check, then a check that
 * location service is on, then jumpdwdata's two-second delayed read of the application's last fix.
 */
package com.ixvevio.auyouwmp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class maploc extends Activity {
	/**
	 * Map controller taken from mMapView; every marker, zoom and centering call goes through it.
	 */
	private BaiduMap mBMapMan;
	private ProgressDialog progressDialog =null;// 检索操作的进度对话框
	SimpleAdapter adapter_soulist; 
	ListView listv_mapshow_soulist;
	LinearLayout lay_mapshow_soulist;
    Button btn_mapshow_city;
    TextView txt_mapshow_hint;
    EditText txt_mapshow_key;
	MapView mMapView = null;
	PoiSearch mPoiSearch;
	InputMethodManager tmp_cur_imm;
	/**
	 * Fallback map centre in map-SDK coordinates, used when no coordinates arrive in the extras
	 * and no saved position applies.
	 */
	private double c_cur_lat = 39.904214;
	private double c_cur_lng = 116.407413;
	/**
	 * Last marked point converted back by bd09togcj02; it stays 0 until a marker is placed, and
	 * the save button writes it as it stands.
	 */
	private double c_log_dwlat = 0;
	private double c_log_dwlng = 0;

	private String c_cur_areano = "";
	private String c_cur_areaname = ""; 
	private String c_cur_keyname = ""; //检索关键词
	private int c_cur_readfs = 1; //默认1读取经纬度定位，2使用关键词检索
	
	/**
	 * Request codes that tell the city picker, the permission prompt and the location-settings
	 * screen apart in the result callbacks.
	 */
	private final int RETURN_CITY_CODE = 1001;
	private final int PERMISSION_GPS_CODE=1002; //检查权限
	private final int RETURN_GPS_CODE=1003; //跳转到开启GPS	
	
	SharedPreferences tmp_user_preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because the window feature can no longer change once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maploc);

        if(android.os.Build.VERSION.SDK_INT > 10 ) {	//系统版本号
            // Logs main-thread disk and network access; the VM policy kills the process on a
            // leaked SQLite object.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build()); 
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        
		Bundle b = this.getIntent().getExtras();
		c_cur_areano = b.getString("c_areano");	//行政代码
		c_cur_areaname = b.getString("c_areaname");	//地区名称
		c_cur_keyname = b.getString("c_keyname");	//检索 关键词
		double tmp_lat = b.getDouble("c_lat");	//纬度
		double tmp_lng = b.getDouble("c_lng");	//经度
		c_cur_readfs = b.getInt("c_fs");	//1读取经纬度定位，2使用关键词检索		
		
        // Only non-zero incoming coordinates are converted into the map's datum, so (0,0) means
        // "none given" and the fallback centre stays.
        if(tmp_lat != 0 || tmp_lng != 0) {
			//谷歌(国测局)转百度
			double[] tmp_bd = gcj02tobd09(tmp_lng,tmp_lat);
			c_cur_lat =  tmp_bd[1];
			c_cur_lng =  tmp_bd[0];	
        }
		if(c_cur_keyname==null)c_cur_keyname="";
		if(c_cur_areaname!=null && c_cur_areaname.indexOf("/")>0) c_cur_areaname = ((pubapplication) getApplication()).readmorecitytoone(c_cur_areaname, 3);
		// Keyword mode with no keyword drops back to coordinate mode, so onInit_map marks a point
		// rather than searching for an empty string.
		if(c_cur_readfs==2 && c_cur_keyname.length()==0) c_cur_readfs = 1;
		
	    // Found before onInit_map because readmapmarketpng writes the hint text and may run from
	    // there.
	    txt_mapshow_hint = (TextView) findViewById(R.id.txt_mapshow_hint);
		if(c_cur_areaname==null || c_cur_areaname.length()==0) {
			tmp_user_preferences =getSharedPreferences("user_locinfo", 0);					
			String tmp_cur_area = tmp_user_preferences.getString("user_area","");	//保存的地区名称
			String tmp_cur_lat = tmp_user_preferences.getString("user_lat","0");	//保存的纬度
			String tmp_cur_lng = tmp_user_preferences.getString("user_lng","0");	//保存的经度
			// A saved area restores both the name and, when the intent gave no coordinates, the
			// saved latitude and longitude; with nothing saved the city picker opens instead.
			if(tmp_cur_area!=null && tmp_cur_area.length()>0) {
					if(tmp_lat == 0 && tmp_lng == 0) {
						c_cur_lat = Float.valueOf(tmp_cur_lat);
						c_cur_lng = Float.valueOf(tmp_cur_lng);
					}
					c_cur_areaname = tmp_cur_area;	
			}else {
				readcitylist(); //选择地区
			}
		}

		onInit_map();
		onInit();
        // Device location is requested only when the caller supplied no coordinates.
        if(tmp_lat == 0 && tmp_lng == 0) readdwdata();
	}

	private void onInit() {
		((pubapplication) getApplication()).readlocationclient(); //开始定位
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);		
		
		// One dialog is reused by every search; the search listener dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		
		// 返回
		ImageView img_mapshow_back = (ImageView) findViewById(R.id.img_mapshow_back);
		// Back leaves without calling setResult, so the caller gets the default cancelled result.
		img_mapshow_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 关闭虚拟键盘
				if (tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
				finish();
			}
		});
		// 保存按钮
		RelativeLayout ray_mapshow_save = (RelativeLayout) findViewById(R.id.ray_mapshow_save);
		ray_mapshow_save
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// 关闭虚拟键盘
						if (tmp_cur_imm.isActive())tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);

						// The caller reads the chosen point from "LatLngText": coordinates from
						// the last marker, the current area name, and whatever keyword is typed.
						SharedPreferences tmpLatLngText =getSharedPreferences("LatLngText",0);
						SharedPreferences.Editor tmpLatLngEditor = tmpLatLngText.edit();
						tmpLatLngEditor.putString("dw_lat", String.valueOf(c_log_dwlat)); 
						tmpLatLngEditor.putString("dw_lng", String.valueOf(c_log_dwlng)); 
						tmpLatLngEditor.putString("dw_areaname", c_cur_areaname); 
						tmpLatLngEditor.putString("dw_keyname",txt_mapshow_key.getText().toString());										
						// RESULT_OK is set only when commit reports success; the activity finishes
						// either way.
						if(tmpLatLngEditor.commit()){ 
							setResult(RESULT_OK);
						}
						finish();
					}
				});

		// 检索内容 -start
		// 区域显示
		btn_mapshow_city = (Button) findViewById(R.id.btn_mapshow_city);
		// With no area name, the button shows the application's current area run through
		// readmorecitytoone, but c_cur_areaname itself stays empty.
		if (c_cur_areaname != null && c_cur_areaname.length() > 0) {
			btn_mapshow_city.setText(c_cur_areaname);
		} else {
			if (((pubapplication) getApplication()).c_pub_cur_areaname.length() > 0) {
				btn_mapshow_city.setText(((pubapplication) getApplication())
						.readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname,3));
			}
		}
		btn_mapshow_city.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readcitylist();
			}
		});

		// 文本显示
		txt_mapshow_key = (EditText) findViewById(R.id.txt_mapshow_key);
		Button btn_mapshow_search = (Button) findViewById(R.id.btn_mapshow_search);
		txt_mapshow_key.setVisibility(View.VISIBLE);
        btn_mapshow_search.setVisibility(View.VISIBLE);

		if(c_cur_keyname.length() > 0)txt_mapshow_key.setText(c_cur_keyname);

		// 检索按钮
		btn_mapshow_search
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (txt_mapshow_key.getText().length() > 0) {
							//关闭虚拟键盘
							if (tmp_cur_imm.isActive())tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
							// Asks for the first page of up to 20 matches in the current area;
							// results come back through poiListener.
							mPoiSearch.searchInCity(new 
									PoiCitySearchOption()
								    .city(c_cur_areaname)
								    .keyword(txt_mapshow_key.getText().toString())
								    .pageNum(0)
								    .pageCapacity(20));	
							progressDialog.setMessage("正在检索，请稍等...");//弹出对话框，提示用户搜索中
							// Touching outside cannot close the dialog during the search;
							// poiListener allows it again and dismisses it.
							progressDialog.setCanceledOnTouchOutside(false);	//触摸对话框外不消失
							progressDialog.show();
						} else {
							((pubapplication) getApplication()).showpubDialog(
									maploc.this, "提示", "请先输入要检索的内容。");
						}
					}
				});
		// 检索内容 -end

		// 当前位置
		ImageButton btn_mapshow_local = (ImageButton) findViewById(R.id.btn_mapshow_local);
		btn_mapshow_local.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readdwdata();
			}
		});
		
		//搜到到列表
		lay_mapshow_soulist = (LinearLayout) findViewById(R.id.lay_mapshow_soulist);
		lay_mapshow_soulist.setVisibility(View.GONE);
		listv_mapshow_soulist = (ListView) findViewById(R.id.listv_mapshow_soulist);
		// Positions match the entries in soulist_data because the adapter is built from that same
		// list.
		listv_mapshow_soulist.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LatLng tmp_cur_latlng= (LatLng) soulist_data.get(position).get("db_latlng");
	        	readmapmarketpng(tmp_cur_latlng);
	        	//关闭虚拟键盘
	        	if (tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
			}
		});
		
		ImageView img_mapshow_soulist = (ImageView) findViewById(R.id.img_mapshow_soulist);
		img_mapshow_soulist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 关闭虚拟键盘
				if (tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				lay_mapshow_soulist.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Sets up the map view, long-press handling and the search client, then shows the start point:
	 * a marker in coordinate mode, or a city search in keyword mode when both area and keyword are
	 * set.
	 */
	private void onInit_map() {
		mMapView = (MapView) findViewById(R.id.bmapsView);
		// 设置并显示缩放控件
        mMapView.showZoomControls(true);
		
		mBMapMan = mMapView.getMap();
		mBMapMan.setMyLocationEnabled(true); //开启地图的定位图层
        //长按地图事件
        mBMapMan.setOnMapLongClickListener(maplong_listener);
	    mPoiSearch = PoiSearch.newInstance();
	    mPoiSearch.setOnGetPoiSearchResultListener(poiListener);   	
	    if (c_cur_readfs == 1)  readmapmarketpng(new LatLng(c_cur_lat,c_cur_lng));
	    else {
			if(c_cur_areaname.length()>0 && c_cur_keyname.length()>0) {
			    mPoiSearch.searchInCity(new 
			    		PoiCitySearchOption()
					    .city(c_cur_areaname)
					    .keyword(c_cur_keyname)
					    .pageNum(0)
					    .pageCapacity(20)); 
			}
	    }
	}
	
	/** 百度地图长按事件 */
	OnMapLongClickListener maplong_listener = new OnMapLongClickListener() { 
	    // A long press vibrates and then moves the single marker to the pressed point.
	    public void onMapLongClick(LatLng point) {    	
	    	readvibratordata();
	    	readmapmarketpng(point);
	    } 
	};
	
   /**
    * Opens the city picker for a result; the extra c_go_lb = 3 goes along to that screen, and the
    * choice comes back in onActivityResult under RETURN_CITY_CODE.
    */
   private void readcitylist() {
		Intent intent = new Intent();
		intent.setClass(this, citylist.class);
		Bundle b = new Bundle();
		b.putInt("c_go_lb", 3); // 标记返回地图用
		intent.putExtras(b);
		startActivityForResult(intent,RETURN_CITY_CODE);
	}	
   
	
	/**
	 * Rows behind the result list; each map holds a point under "db_latlng" and display text under
	 * "db_title".
	 */
	private List<Map<String, Object>> soulist_data = new ArrayList<Map<String,Object>>();
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
	    // On success the first match is marked at once; the list opens only when there is more
	    // than one match to choose from.
	    public void onGetPoiResult(PoiResult result) {
	        //获取POI检索结果
	    	if (result.error != SearchResult.ERRORNO.NO_ERROR) {
	            //选择地区后，搜索关键词			                
	            ((pubapplication) getApplication()).showpubToast("没找到要检索的内容！您可以选择地区后再搜索试试。");	            
	        } else {
		        readmapmarketpng(result.getAllPoi().get(0).location);
		    	//列表显示搜索到的位置
		    	if(result.getAllPoi().size()>1) {
			      	// The old rows are cleared here, before getsoulistData appends to the same
			      	// list, so one search's results do not pile on top of the last.
			      	soulist_data.clear();
			      	adapter_soulist = null;
			    	adapter_soulist = new SimpleAdapter(maploc.this,
			    					getsoulistData(result), 
			    					R.layout.city_list_item_8,//ListItem的XML实现
			    					new String[] { "db_title" },							
			    					new int[] { R.id.txt_list_item_8});
			    	listv_mapshow_soulist.setAdapter(adapter_soulist);
			    	adapter_soulist.notifyDataSetChanged(); //数据更新
			    	lay_mapshow_soulist.setVisibility(View.VISIBLE);	 //恢复显示
		    	}else{
			        lay_mapshow_soulist.setVisibility(View.GONE);  //不显示列表	    		
			    }
	        }
	        // Runs for both error and success, so the progress dialog closes whatever the outcome.
	        if (progressDialog != null) {
	          progressDialog.setCanceledOnTouchOutside(true);	//允许点击对话框外关闭对话框
	          progressDialog.dismiss();
	       }
	    }

	    public void onGetPoiDetailResult(PoiDetailResult result) {
	    }
	    public void onGetPoiIndoorResult(PoiIndoorResult result){
	    }

		@Override
		public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {
	        if (progressDialog != null) {
		          progressDialog.setCanceledOnTouchOutside(true);	//允许点击对话框外关闭对话框
		          progressDialog.dismiss();
	         }
		}						    
	};  
	
   /**
    * Appends at most 30 rows from the result to soulist_data and returns that same field list.
    * Each title reads "[city]name" with the address on a second line. A null or empty result adds
    * nothing and returns the list as it was.
    */
   private List<Map<String, Object>> getsoulistData(PoiResult locList) {
	    if (locList != null && locList.getAllPoi().size()>0){
	    	int tmp_curpos = 30;
	    	if(locList.getAllPoi().size()<30) tmp_curpos = locList.getAllPoi().size(); 
			for (int i=0; i<tmp_curpos; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("db_latlng", locList.getAllPoi().get(i).location);
				map.put("db_title", "["+locList.getAllPoi().get(i).city + "]"+locList.getAllPoi().get(i).name+"\n"+locList.getAllPoi().get(i).address);
				soulist_data.add(map);
			}
	    }

		return soulist_data;
	}
 
	/**
	 * 定位数据更新
	 */
	private void readdwdata() {
		// Starts as granted and is set to denied only when a location permission is missing, so
		// the service check and jumpdwdata run only with both permissions held.
		int permissionCheck= PackageManager.PERMISSION_GRANTED;
		// On API 29 and later, the same foreground permissions are checked and requested.
		if (Build.VERSION.SDK_INT >= 29) {
			// Both fine and coarse location are needed; if either is missing, a dialog explains
			// why, and its confirm button requests both under PERMISSION_GPS_CODE.
			if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
					|| (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				permissionCheck=PackageManager.PERMISSION_DENIED;
				final AlertDialog tmp_dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.app_name)+ getResources().getString(R.string.qx_location_title))
						.setMessage(getResources().getString(R.string.qx_location_message))
						.setPositiveButton(getResources().getString(R.string.qx_btn_queren),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface,int i) {
										ActivityCompat.requestPermissions(maploc.this,
												new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSION_GPS_CODE);
									}
								})
						.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface,int i) {
									}
								}).create();
				tmp_dialog.show();
				// 触摸对话框外不会消失
				tmp_dialog.setCanceledOnTouchOutside(false);
			}
		}else{
			//低于Android 10时只需前台定位权限
			if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
					|| (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				permissionCheck=PackageManager.PERMISSION_DENIED;
				final AlertDialog tmp_dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_location_title))
						.setMessage(getResources().getString(R.string.qx_location_message))
						.setPositiveButton("允许",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface,int i) {
										ActivityCompat.requestPermissions(maploc.this,
												new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSION_GPS_CODE);
									}
								})
						.setNegativeButton("不允许",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface,int i) {
									}
								}).create();
				tmp_dialog.show();
				// 触摸对话框外不会消失
				tmp_dialog.setCanceledOnTouchOutside(false);
			}
		}
		if (permissionCheck==PackageManager.PERMISSION_GRANTED) {
			// Permission alone is not enough: with the device's location service off, the location
			// settings screen opens, and RETURN_GPS_CODE brings control back to onActivityResult.
			if(!((pubapplication) getApplication()).checkLocationPermission(maploc.this)) { //判断手机是否开启定位
				((pubapplication) getApplication()).showpubToast("您好，您需先开启定位服务才能定位当前位置。");
				try {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent,RETURN_GPS_CODE);
				}catch (Exception e) {
					((pubapplication) getApplication()).showpubDialog(maploc.this,
							getResources().getString(R.string.hint_title),"调用开启定位服务失败！您可以手动去开启定位服务。");
				}
			}else {
				jumpdwdata();
			}
		}
	}

	/**
	 * Restarts the application's location client, shows a two-second wait, and then reads the
	 * application's current latitude and longitude strings. Both must be non-empty; they are
	 * scaled by the application's latdeviation and lngdeviation, marked, and the area name and
	 * button take the located city when one is known.
	 */
	private void jumpdwdata() {
		((pubapplication) getApplication()).readlocationclient();		
		((pubapplication) getApplication()).progress_wait(maploc.this,2000,R.string.dw_message);		    
		Handler dwhandler = new Handler();
		dwhandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(((pubapplication) getApplication()).c_pub_cur_lat.length()>0 && ((pubapplication) getApplication()).c_pub_cur_lng.length()>0) {
					LatLng tmp_cur_latlng = new LatLng(Float.valueOf(((pubapplication) getApplication()).c_pub_cur_lat) * ((pubapplication) getApplication()).latdeviation, 
							Float.valueOf(((pubapplication) getApplication()).c_pub_cur_lng) * ((pubapplication) getApplication()).lngdeviation);							
					readmapmarketpng(tmp_cur_latlng);
					if(((pubapplication) getApplication()).c_pub_cur_city.length()>0) {
						c_cur_areaname = ((pubapplication) getApplication()).c_pub_cur_city;
						btn_mapshow_city.setText(((pubapplication) getApplication()).c_pub_cur_city);
					}
				}else {

					((pubapplication) getApplication()).showpubDialog(
							maploc.this,
							"提示","您必须先打开App的定位权限及定位位置服务，才能定位当前位置！\n如何设置：手机中打开设置->(应用)应用管理->"
							+ getResources().getString(R.string.app_name)
							+ "->权限管理->位置信息(定位)->打开允许");
				}
			}
		},2000);  //延时2秒再执行上面的内容
	}

	/**
	 * Central point for placing a marker: clears all overlays so only one marker ever shows, zooms
	 * to level 19, and animates the centre to the point. It then converts the point with
	 * bd09togcj02 and keeps the result for the save button and the hint text.
	 */
	private void readmapmarketpng(LatLng tmp_latlng) {
        if (tmp_latlng != null) {
        	mBMapMan.clear(); //清除地图标注
        	// 覆盖物构造参数
          	BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.select_poi);	            	
            MarkerOptions oo = new MarkerOptions().position(tmp_latlng).zIndex(14).icon(bitmap);	
            mBMapMan.addOverlay(oo);
            mBMapMan.setMapStatus(MapStatusUpdateFactory.zoomTo(19.0f));//19f是地图缩放的级别，级别越大越清晰；
            mBMapMan.animateMapStatus(MapStatusUpdateFactory.newLatLng(tmp_latlng));	             
    		
			//百度转谷歌(国测局)
			double[] tmp_bd = bd09togcj02(tmp_latlng.longitude,tmp_latlng.latitude);
			c_log_dwlat = tmp_bd[1];
			c_log_dwlng = tmp_bd[0];
			// The hint shows the converted latitude first, then longitude, because bd09togcj02
			// returns longitude at index 0.
			txt_mapshow_hint.setText(getResources().getString(R.string.txt_hint_map)+"；G坐标："+c_log_dwlat+","+c_log_dwlng);
        } else {
			((pubapplication) getApplication()).showpubToast("地图加载失败，请关闭后再打开试试或权限是否关闭！");
        }

	}
   
	/** 点击地图后震动 */
   private void readvibratordata() {
		// The pattern starts at once and vibrates 50 ms, pauses 50 ms, vibrates 300 ms, then
		// pauses 50 ms; -1 plays it only once.
		Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[]{0,50,50,300,50},-1);
   }
	
	/**
	 * Equals pi × 3000 / 180 and serves as the frequency in both conversions' sine and cosine
	 * terms.
	 */
	private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	/**
	 * 百度地图转GPS国测坐标系
	 */
	private double[] bd09togcj02(double bd_lon, double bd_lat) {
		//(BD-09)-->(GCJ-02) 
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new double[]{gg_lon, gg_lat};
	}
	
	/**
	 * GPS国测坐标系转百度地图
	 */
	private double[] gcj02tobd09(double gg_lon, double gg_lat) {
		// The exact reverse of bd09togcj02: it grows the radius, turns the angle forward, then
		// adds the offsets back. Argument and return order are both longitude first.
		double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * x_pi);
		double theta = Math.atan2(gg_lat, gg_lon) + 0.000003 * Math.cos(gg_lon * x_pi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		return new double[]{bd_lon, bd_lat };
	}
	
 	/**
     * 用户权限申请的回调方法
     */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_GPS_CODE) {
            // Only the first result is checked, which is fine location because it comes first in
            // the request array.
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) { //有权限
                //请求用户开启定位服务
                if(!((pubapplication) getApplication()).checkLocationPermission(maploc.this)) { //判断手机是否开启定位
                    ((pubapplication) getApplication()).showpubToast("您好，您需先开启定位服务才能定位当前位置。");
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,RETURN_GPS_CODE);
                    }catch (Exception e) {
      					((pubapplication) getApplication()).showpubDialog(maploc.this,
      							getResources().getString(R.string.hint_title),"调用开启定位服务失败！您可以手动去开启定位服务。");
                    }
                }else {
                	jumpdwdata();
                }
			} else {
				((pubapplication) getApplication()).showpubDialog(
						maploc.this,"提示","您必须先打开定位权限，才能定位当前位置！\n如何设置：手机中打开设置->(应用)应用管理->"
						+ getResources().getString(R.string.app_name)
						+ "->权限管理->位置信息(定位)->打开允许");
			}
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent myIntent) {
		switch (requestCode) {
		case RETURN_CITY_CODE:
			// The picker leaves its choice in the "Text" preferences. city_info holds at least
			// three parts split by "@$@"; for "name@$@30.5@$@114.3", tmp_lat becomes "30.5" and
			// tmp_lng becomes "114.3".
			if (resultCode == RESULT_OK) { // -1
				SharedPreferences tmpquickread = getSharedPreferences("Text", 0);
				String tmp_cur_areaname = tmpquickread.getString("city_name", null);
				c_cur_areaname = tmp_cur_areaname;
				String tmp_city_info = tmpquickread.getString("city_info",null);
				String tmp_lat_lng = tmp_city_info.substring(tmp_city_info.indexOf("@$@")+3);			
				
				String tmp_lat = tmp_lat_lng.substring(0,tmp_lat_lng.indexOf("@$@"));	
				String tmp_lng = tmp_lat_lng.substring(tmp_lat_lng.indexOf("@$@")+3);	
				
				//有经纬度则直接标注，否则按地区名检索
				if(!tmp_lat.equalsIgnoreCase("0") && !tmp_lng.equalsIgnoreCase("0")) {
					LatLng tmp_cur_latlng = new LatLng(Float.valueOf(tmp_lat) * ((pubapplication) getApplication()).latdeviation, 
							Float.valueOf(tmp_lng) * ((pubapplication) getApplication()).lngdeviation);							
					readmapmarketpng(tmp_cur_latlng);
				} else {
					mPoiSearch.searchInCity(new 
							PoiCitySearchOption()
						    .city(c_cur_areaname)
						    .keyword(c_cur_areaname)
						    .pageNum(0)
						    .pageCapacity(20));	
				}
				btn_mapshow_city.setText(c_cur_areaname);
				// The choice is saved as the user's area so onCreate can restore it next time;
				// tmp_user_preferences is still null here when onCreate found an area in the
				// extras.
				if (tmp_user_preferences == null) tmp_user_preferences = getSharedPreferences("user_locinfo", 0);
				SharedPreferences.Editor SPTest = tmp_user_preferences.edit();
				SPTest.putString("user_area", c_cur_areaname);
				SPTest.putString("user_lat", tmp_lat);
				SPTest.putString("user_lng", tmp_lng);
				SPTest.commit();
			}
			break;
			case RETURN_GPS_CODE:
				// Positioning restarts only if the location service is on after returning from settings.
				if(((pubapplication) getApplication()).checkLocationPermission(maploc.this)){
					jumpdwdata();
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, myIntent);
	}	
	
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		((pubapplication) getApplication()).pub_mLocClient.stop();
		// 关闭定位图层
        mBMapMan.setMyLocationEnabled(false); 
        
        mPoiSearch.destroy();	   
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (progressDialog != null) { //进度对话框创建了就销毁
			progressDialog.dismiss();
			progressDialog = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Keeps the map view's lifecycle and the analytics session in step with the activity's
		// pause and resume.
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
