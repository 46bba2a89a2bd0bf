/*
 * Lets a signed-in user compose and publish a paid task: title, description, review standard,
 * contact details, a total reward and a per-submission price, from which the number of submissions
 * is worked out live. A template list parsed from XML held by the application can fill the form,
 * speech recognition can replace or keep appending to the two long text fields, and an album
 * picker supplies one picture, read back through Bimp when the activity restarts. Saving checks
 * the inputs on the UI thread, then load_Thread runs savehdxxdata on a worker thread, which
 * uploads the picture and posts the form. On success a message to load_handler opens the published
 * task's page and closes this screen. Three overlay views (loading, template list, publish help)
 * sit over the layout and are only shown or hidden, never removed.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.auyouwmp.photo.activity.AlbumSelPhoto;
import com.ixvevio.auyouwmp.photo.util.Bimp;
import com.ixvevio.auyouwmp.photo.util.PublicWay;
import com.ixvevio.auyouwmp.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the form state for one new task; all fields are filled in onInit, which runs only when a
 * user is signed in.
 */
public class RenWuAdd extends Activity {
	
	private EditText txt_renwuadd_title;
	private EditText txt_renwuadd_rwtext;
	private EditText txt_renwuadd_http;
	private EditText txt_renwuadd_shtext;
	private EditText txt_renwuadd_mob;
	private EditText txt_renwuadd_wxid;
	private EditText txt_renwuadd_xsje;
	/**
	 * Shows the user's available balance as text; the same value is the upper limit for the total
	 * reward when saving, and it is reloaded after a RETURN_PAY_CODE result.
	 */
	private TextView txt_renwuadd_kyje;
	/**
	 * Declared as a Button, but it only displays the submission count that jishuannum writes; the
	 * user never types into it.
	 */
	private Button txt_renwuadd_num;
	private EditText txt_renwuadd_price;
	private ImageView imt_renwuadd_camera;
	
	//悬浮窗口(用来列表选择模版)
	private View listviewlistFramelayout=null;
	//悬浮窗口ListView
	private ListView listV_framelistviewlist=null;	
	//悬浮窗口(用来帮助说明)
	private View webhintFramelayout=null;
	//加载窗口
	private View loadshowFramelayout=null;
	
	/**
	 * Request codes for speech results: 1030 and 1032 replace the description or review text,
	 * while 1031 and 1033 append to it and start the recognizer again.
	 */
	private final int RETURN_RECOGNITION_CODE = 1030;
	private final int RETURN_RECOGNITION_LJCODE = 1031;
	
	private final int RETURN_RECOGNITION_SHCODE = 1032;
	private final int RETURN_RECOGNITION_SHLJCODE = 1033;
	
	/**
	 * The RETURN_PHOTO_CODE branch of onActivityResult reads the picture back from
	 * SD_CARD_PICFILE.
	 */
	private final int RETURN_PHOTO_CODE = 1005;
	private final int RETURN_LOCPIC_CODE = 1006;
	private final int RETURN_LOCPIC_CODE_MORE = 1007;
	/**
	 * Passed by callopenweb when recodes is 1, so that coming back refreshes the balance label.
	 */
	private final int RETURN_PAY_CODE = 2000;

	/**
	 * c_cur_loc_uprwpic is the local path of the chosen picture, c_cur_web_uprwpic is whatever the
	 * upload returns, and c_tmp_yy_type is sent as c_type; it stays "1" until a template is
	 * picked.
	 */
	private String c_cur_loc_uprwpic="",c_cur_web_uprwpic="",c_tmp_yy_type="1";
	
	/**
	 * Plain hints are used when no speech recognizer exists; the longer chat hints point the user
	 * to the voice buttons.
	 */
	private String c_tmp_rwhint="在这里输入任务详细说明...";
	private String c_tmp_shhint="在这里输入任务完成审核标准...";
	private String c_tmp_rwchathint="在这里输入任务详细说明，也可通过左边的语音进行输入！";
	private String c_tmp_shchathint="在这里输入任务完成审核标准，也可通过左边的语音进行输入！";
	
	//任务模版数据
	List<Map<String, Object>> rwmblist_data=new ArrayList<Map<String, Object>>();
	
	/**
	 * Fixed file at the root of external storage, assigned at the end of onInit.
	 */
	private File SD_CARD_PICFILE=null; 
	private String SD_CARD_TEMP_DIR;
	/**
	 * Sent to the album picker as c_num, the number of pictures it may select.
	 */
	private int cur_pic_sel_num=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renwuadd);
		// Hands this activity to the application's addActivity.
		pubapplication.getInstance().addActivity(this); 
		// On API levels above 10, disk and network access on the main thread is logged, and a
		// leaked SQLite object kills the process.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.penaltyLog()
					.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.penaltyLog()
					.penaltyDeath()
					.build()); 
		} 
		// With no signed-in user the activity goes to the login screen and finishes without
		// running onInit, so none of the view fields are set.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(RenWuAdd.this,UserLogin.class); 
			startActivity(intent); 
			finish();
		}else {
		  onInit();
		  // Clears any pictures left over from an earlier picker session, so onRestart only shows
		  // a picture chosen from this screen.
		  Bimp.tempSelectBitmap.clear();
		  Bimp.max = 0;
		}		
	}
	
	private void onInit() {
        //加载窗口
        loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow, null);  
        RelativeLayout all_layout= (RelativeLayout)this.findViewById(R.id.renwuadd_RLayout);  
        // The overlays are added after the content and fill the whole layout, so each one covers
        // the form while it is visible; they start out GONE.
        all_layout.addView(loadshowFramelayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);//关闭窗口
        
        //悬浮窗口(列表)
        listviewlistFramelayout=super.getLayoutInflater().inflate(R.layout.framelistviewlist, null);  
        all_layout.addView(listviewlistFramelayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        listviewlistFramelayout.setVisibility(View.GONE);//关闭窗口
        // The list overlay must be inflated before its listeners and adapter are wired up.
        onListRWMBInit();
        
        //悬浮窗口(帮助说明)
        webhintFramelayout=super.getLayoutInflater().inflate(R.layout.framewebaddhint, null);  
        all_layout.addView(webhintFramelayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        webhintFramelayout.setVisibility(View.GONE);//关闭窗口
        // Same order for the help overlay, which onWebAddInit wires up.
        onWebAddInit();
        
        txt_renwuadd_title=(EditText) findViewById(R.id.txt_renwuadd_title);
        txt_renwuadd_rwtext=(EditText) findViewById(R.id.txt_renwuadd_rwtext); 
        txt_renwuadd_http=(EditText) findViewById(R.id.txt_renwuadd_http); 
        txt_renwuadd_shtext=(EditText) findViewById(R.id.txt_renwuadd_shtext); 
        txt_renwuadd_mob=(EditText) findViewById(R.id.txt_renwuadd_mob);
        // The contact number and WeChat id start out with the values stored in the application for
        // this user.
        txt_renwuadd_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
        txt_renwuadd_wxid=(EditText) findViewById(R.id.txt_renwuadd_wxid);
        txt_renwuadd_wxid.setText(((pubapplication) getApplication()).c_pub_cur_wxid);
        txt_renwuadd_xsje=(EditText) findViewById(R.id.txt_renwuadd_xsje);
        txt_renwuadd_kyje=(TextView) findViewById(R.id.txt_renwuadd_kyje);
        txt_renwuadd_kyje.setText(((pubapplication) getApplication()).c_pub_userxj_count);
        txt_renwuadd_num=(Button) findViewById(R.id.txt_renwuadd_num); 
        txt_renwuadd_price=(EditText) findViewById(R.id.txt_renwuadd_price);
        //输入悬赏金额时监听事件
        txt_renwuadd_xsje.addTextChangedListener(xsjeWatcher);
        //输入每个稿件金额时监听事件
        txt_renwuadd_price.addTextChangedListener(priceWatcher);
        
		ImageView btn_return = (ImageView) findViewById(R.id.btn_renwuadd_return);
		btn_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                closepub();
			}
		}); 
		
        ImageView btn_save = (ImageView) findViewById(R.id.btn_renwuadd_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in this order: required fields, price of at least 0.5, integer count,
                // reward of at least 100, reward no more than the balance. For example, reward 150
                // with price 0.4 stops at the price check; reward 150 with price 1.5 gives a count
                // of 100 and passes on to the reward checks.
                if (txt_renwuadd_title.getText().length()<=0||txt_renwuadd_rwtext.getText().length()==0||
                		txt_renwuadd_mob.getText().length()==0||txt_renwuadd_xsje.getText().length()==0||
                		txt_renwuadd_num.getText().length()==0||txt_renwuadd_price.getText().length()==0) {
				   ((pubapplication) getApplication()).showpubToast("请先输入任务标题、内容、联系方式及稿件金额等内容！");
                   return;
                }else if (isLowPrice(txt_renwuadd_price.getText().toString())) {
                	((pubapplication) getApplication()).showpubToast("每个稿件悬赏金额不能小于0.5元！"); 
                	return;
                }else if (!((pubapplication) getApplication()).isNum(txt_renwuadd_num.getText().toString())) {
                	((pubapplication) getApplication()).showpubToast("您输入的悬赏金额或每个稿件的金额不符合要求，同时稿件数量必须是整数！"); 
                	return;
                }else if (Float.valueOf(txt_renwuadd_xsje.getText().toString())<100) {
                	((pubapplication) getApplication()).showpubToast("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！"); 
                	return;
                }else if (Float.valueOf(txt_renwuadd_xsje.getText().toString())>Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)) {
                	((pubapplication) getApplication()).showpubToast("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！"); 
                	return;                	
                }
                // Shows the loading overlay and runs savehdxxdata on a worker thread; the rest of
                // the flow continues in load_handler.
                load_Thread(1);
            }
        });        
        
        
        imt_renwuadd_camera = (ImageView) findViewById(R.id.imt_renwuadd_camera);
        imt_renwuadd_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opens the album picker; its result comes back through Bimp in onRestart, not
            	// through onActivityResult.
            	startTakeaPicture();           	
            }
        });
        ImageView imt_renwuadd_rwchat = (ImageView) findViewById(R.id.imt_renwuadd_rwchat);
        imt_renwuadd_rwchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              //显示说话界面
              startVoiceRecognitionActivity(RETURN_RECOGNITION_CODE);
        }
        });
        ImageView imt_renwuadd_rwljchat = (ImageView) findViewById(R.id.imt_renwuadd_rwljchat);
        imt_renwuadd_rwljchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              //显示说话界面
              startVoiceRecognitionActivity(RETURN_RECOGNITION_LJCODE);
            }
        });
        ImageView imt_renwuadd_shchat = (ImageView) findViewById(R.id.imt_renwuadd_shchat);
        imt_renwuadd_shchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              //显示说话界面
              startVoiceRecognitionActivity(RETURN_RECOGNITION_SHCODE);
            }
        });
        ImageView imt_renwuadd_shljchat = (ImageView) findViewById(R.id.imt_renwuadd_shljchat);
        imt_renwuadd_shljchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              //显示说话界面
              startVoiceRecognitionActivity(RETURN_RECOGNITION_SHLJCODE);
            }
        });        
        //测试手机是否具有语音识别功能
        PackageManager pm = getPackageManager();
        // Looks for any activity that can handle speech recognition. With none, the voice rows are
        // hidden and the plain hints are used. The list is final because the focus listeners below
        // check it again.
        final List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
          LinearLayout lay_renwuadd_rwchat = (LinearLayout) findViewById(R.id.lay_renwuadd_rwchat);
          lay_renwuadd_rwchat.setVisibility(View.GONE);
          LinearLayout lay_renwuadd_shchat = (LinearLayout) findViewById(R.id.lay_renwuadd_shchat);
          lay_renwuadd_shchat.setVisibility(View.GONE);
          txt_renwuadd_rwtext.setHint(c_tmp_rwhint);
          txt_renwuadd_shtext.setHint(c_tmp_shhint);
        }else {
          txt_renwuadd_rwtext.setHint(c_tmp_rwchathint);
          txt_renwuadd_shtext.setHint(c_tmp_shchathint);
        }
         
    	// Clears the hint while the field has focus and restores it on blur only if the field is
    	// still empty.
    	txt_renwuadd_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    	public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	txt_renwuadd_title.setHint("");
                }else {
                	if (txt_renwuadd_title.length()==0) {
                		txt_renwuadd_title.setHint("请输入任务标题");
                    }
                }
            }  
        });
    	
    	txt_renwuadd_rwtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    	public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                	txt_renwuadd_rwtext.setHint("");
                }else {
                	// Restores the same hint that was chosen at start-up, depending on whether a
                	// recognizer exists.
                	if (txt_renwuadd_rwtext.length()==0) {
                    //测试手机是否具有语音识别功能
                      if (activities.size() == 0) {
                        txt_renwuadd_rwtext.setHint(c_tmp_rwhint);
                      }else{
                        txt_renwuadd_rwtext.setHint(c_tmp_rwchathint);
                      }
                    }
                }
            }  
        });
    	txt_renwuadd_shtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        	public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                    	txt_renwuadd_shtext.setHint("");
                    }else {
                    	if (txt_renwuadd_shtext.length()==0) {
                    	//测试手机是否具有语音识别功能
                          if (activities.size() == 0) {
                    		txt_renwuadd_shtext.setHint(c_tmp_shhint); 
                          }else{
                            txt_renwuadd_shtext.setHint(c_tmp_shchathint);
                          }
                        }
                    }
                }  
            });
        
        Button btn_renwuadd_xjcz = (Button) findViewById(R.id.btn_renwuadd_xjcz);
         
        // Opens the recharge screen with fixed extras; it is started without a request code, so
        // onActivityResult does not handle its return.
        btn_renwuadd_xjcz.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        	  Intent intent = new Intent();
              intent.setClass(RenWuAdd.this,UserAdDZ.class); 
              Bundle bundle = new Bundle();
              bundle.putInt("c_go_lb", 0); 
              bundle.putString("c_go_grade", "0"); 
              bundle.putString("c_go_price", "500"); 
              bundle.putString("c_go_num", ""); 
              bundle.putString("c_go_type", ""); 
              bundle.putString("c_go_title", ""); 
              bundle.putString("c_go_text", "");            	            	
        	  intent.putExtras(bundle); 
        	  RenWuAdd.this.startActivity(intent);        		
        	}
        });

        //选择模版列表
        Button btn_renwuadd_mbsel = (Button) findViewById(R.id.btn_renwuadd_mbsel);
        btn_renwuadd_mbsel.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Shows the template overlay; its rows were already loaded in onListRWMBInit.
        		listviewlistFramelayout.setVisibility(View.VISIBLE);
        	}
        });
        
        //发布任务网页帮助
        Button btn_renwuadd_help_a = (Button) findViewById(R.id.btn_renwuadd_help_a);
        btn_renwuadd_help_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Uses the application's current main URL, or the default domain if that is empty,
            	// followed by the help path; both help buttons open the same page.
            	String c_tmp_url=((pubapplication) getApplication()).c_pub_cur_webmain_m;
            	if (c_tmp_url.length()==0) {
            		c_tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // recodes is 0, so the browser is started without waiting for a result.
                callopenweb(c_tmp_url+((pubapplication) getApplication()).c_wyx_help_rwsm,0,0,"","","",0);
          	}
        });
        Button btn_renwuadd_help_b = (Button) findViewById(R.id.btn_renwuadd_help_b);
        btn_renwuadd_help_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	String c_tmp_url=((pubapplication) getApplication()).c_pub_cur_webmain_m;
            	if (c_tmp_url.length()==0) {
            		c_tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                callopenweb(c_tmp_url+((pubapplication) getApplication()).c_wyx_help_rwsm,0,0,"","","",0);
          	}
        });
        //自己网站发布任务提示
	    LinearLayout lay_renwuadd_webadd = (LinearLayout) findViewById(R.id.lay_renwuadd_webadd);
	    lay_renwuadd_webadd.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	   		    // Shows the overlay with the publish address and login account that onWebAddInit
	   		    // filled in.
	   		    webhintFramelayout.setVisibility(View.VISIBLE);
			}
	    });
	    // Path of the photo file read in the RETURN_PHOTO_CODE branch.
	    SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory() + File.separator + "wyx_android_tmpPhoto.jpg");
    		
	    
	}
	
	/**
	 * Text that cannot be parsed counts as too low, so the save stops on the 0.5 message: "0.49"
	 * and "abc" give true, "0.5" gives false.
	 */
	private boolean isLowPrice(String price) {
		try {
			return Float.parseFloat(price) < 0.5;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	//显示任务模版列表
	private void onListRWMBInit(){  
		// Both the text and the image control close the overlay without changing the form.
		TextView no_framewebaddhint = (TextView) listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
		no_framewebaddhint.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	listviewlistFramelayout.setVisibility(View.GONE);
          }
		});
        ImageView bth_del_framewebaddhint = (ImageView) listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
        bth_del_framewebaddhint.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	listviewlistFramelayout.setVisibility(View.GONE);
          }
		});        
		listV_framelistviewlist=(ListView) listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
        //生成适配器，数组===》ListItem
        SimpleAdapter memaidadapter=new SimpleAdapter(this,getrwmbData(),
        		R.layout.city_list_item_3,
        		new String[]{"db_a"},
        		new int[]{R.id.txt_list_item_3});
        listV_framelistviewlist.setAdapter(memaidadapter);
        //添加点击事件
        listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
     	  public void onItemClick(AdapterView<?> av, View v, int index,long arg3) {
     		// Copies the chosen template into the form and keeps its id for c_type. Setting the
     		// price fires priceWatcher, which recomputes the count.
     		c_tmp_yy_type=rwmblist_data.get(index).get("db_id").toString();
     		txt_renwuadd_title.setText(rwmblist_data.get(index).get("db_a").toString());
     		txt_renwuadd_rwtext.setText(rwmblist_data.get(index).get("db_b").toString());
     		txt_renwuadd_shtext.setText(rwmblist_data.get(index).get("db_c").toString());
     		txt_renwuadd_price.setText(rwmblist_data.get(index).get("db_d").toString());
     		listviewlistFramelayout.setVisibility(View.GONE);
     	  }
     	});	  
	}	
	    
	//读取任务模版数据
	private List<Map<String, Object>> getrwmbData(){
	    // An empty string gives a toast and the list as it is. Otherwise date_count "0" means no
	    // records, and each "lists" element becomes one map built from the text of c_id, c_title,
	    // c_context, c_shenghe and c_price. Any exception, such as a missing tag or an empty
	    // element, is caught silently, and rows added before it stay: with three records where the
	    // third lacks c_price, two rows appear.
	    String c_web_data=((pubapplication) getApplication()).readwebrwmbdata();
	    if (c_web_data.length()>0) {
	       try{ 
		     DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		     DocumentBuilder builder = factory.newDocumentBuilder();
		     Document doc = builder.parse(new ByteArrayInputStream(c_web_data.getBytes()));
		     Element rootElement = doc.getDocumentElement();
		     // Reads the record count from the first date_count element's text.
		     String c_web_act=rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
		     if (!c_web_act.equalsIgnoreCase("0")) {//查询到相关信息
		       NodeList nodes = rootElement.getElementsByTagName("lists");//读取所有记录
		       if(nodes.getLength()>0){//防止没有
		 	     Map<String, Object> m;
			     for(int i=0; i<nodes.getLength();i++){
			         Element book = (Element) nodes.item(i);                    
			         m = new HashMap<String, Object>();
			         m.put("db_id", book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue());
			         m.put("db_a", book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue());
			         m.put("db_b", book.getElementsByTagName("c_context").item(0).getFirstChild().getNodeValue());
			         m.put("db_c", book.getElementsByTagName("c_shenghe").item(0).getFirstChild().getNodeValue());
			         m.put("db_d", book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue());
			         rwmblist_data.add(m);
	            }
               }            
	     	}
          }catch (Exception e) { 
          }
       }else{
    	((pubapplication) getApplication()).showpubToast("网络错误，无法加载任务模板数据！稍后再试。");
    	return rwmblist_data;
       }
       return rwmblist_data;    
	}	
		
	
	/**
	 * Wires the two close controls of the publish-help overlay and fills in the publish address
	 * and the signed-in account.
	 */
	private void onWebAddInit() {
		//帮助说明
		TextView no_framewebaddhint = (TextView) webhintFramelayout.findViewById(R.id.txt_no_framewebaddhint);
        no_framewebaddhint.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	webhintFramelayout.setVisibility(View.GONE);
          }
         });
        ImageView bth_del_framewebaddhint = (ImageView) webhintFramelayout.findViewById(R.id.bth_del_framewebaddhint);
        bth_del_framewebaddhint.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	webhintFramelayout.setVisibility(View.GONE);
          }
		});        
        TextView txt_framewebaddhint_weburl  = (TextView) webhintFramelayout.findViewById(R.id.txt_framewebaddhint_weburl);
        String c_tmp_fabuurl=((pubapplication) getApplication()).c_wyx_fabu_url;
        // When the user's domain equals this one constant, a fixed publish address is shown in
        // place of the application's c_wyx_fabu_url.
        if (((pubapplication) getApplication()).c_cur_user_domain.equalsIgnoreCase("http://m.taskhub.example")) {
        	c_tmp_fabuurl="www.taskhub.example/fabu";
        }
        txt_framewebaddhint_weburl.setText(c_tmp_fabuurl);        
        TextView txt_framewebaddhint_zhmm  = (TextView) webhintFramelayout.findViewById(R.id.txt_framewebaddhint_zhmm); 
        txt_framewebaddhint_zhmm.setText("登陆帐号："+((pubapplication) getApplication()).c_pub_cur_user);
	}	
	
	//回调函数,处理语音识别、拍照及充值返回的结果
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked: a cancelled recognizer usually returns null data, the call
		// throws, the catch swallows it and the field stays as it was.
		if (requestCode == RETURN_RECOGNITION_CODE) {
	       try{
		    ArrayList<String> text = data 
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			//结果写入TextView 
		    txt_renwuadd_rwtext.setText(text.get(0));
		   }catch (Exception e) { 
		   }
		}else if (requestCode == RETURN_RECOGNITION_LJCODE) {
		   try{
		    //显示结果到文字框中 
		    ArrayList<String> text = data 
		     .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Append mode joins with a comma: existing "a" plus recognized "b" gives "a,b". The
            // recognizer then restarts, and the loop ends when a result has no data and the
            // exception skips the restart.
            String c_tmp_rwyy=txt_renwuadd_rwtext.getText().toString();
            if (c_tmp_rwyy.length()!=0) {
            	c_tmp_rwyy=c_tmp_rwyy+",";
            }
		    txt_renwuadd_rwtext.setText(c_tmp_rwyy+text.get(0));
		    //系统提示语音输入成功
		    ((pubapplication) getApplication()).showpubToast("成功添加："+text.get(0)+"，继续..."); 
		    //继续语音输入
		    startVoiceRecognitionActivity(RETURN_RECOGNITION_LJCODE);
	      }catch (Exception e) { 
	      } 
        }else if (requestCode == RETURN_RECOGNITION_SHCODE) {
	       try{
		    ArrayList<String> text = data 
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			//结果写入TextView 
		    txt_renwuadd_shtext.setText(text.get(0));
		   }catch (Exception e) { 
		   }
		}else if (requestCode == RETURN_RECOGNITION_SHLJCODE) {
		   try{
		    //显示结果到文字框中 
		    ArrayList<String> text = data 
		     .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Same append-and-restart loop as above, for the review text field.
            String c_tmp_rwyy=txt_renwuadd_shtext.getText().toString();
            if (c_tmp_rwyy.length()!=0) {
            	c_tmp_rwyy=c_tmp_rwyy+",";
            }
		    txt_renwuadd_shtext.setText(c_tmp_rwyy+text.get(0));
		    //系统提示语音输入成功
		    ((pubapplication) getApplication()).showpubToast("成功添加："+text.get(0)+"，继续...");
		    //继续语音输入
		    startVoiceRecognitionActivity(RETURN_RECOGNITION_SHLJCODE);
	      }catch (Exception e) { 
	      }        	
		}else if (requestCode == RETURN_PHOTO_CODE) {  
			if (resultCode == RESULT_OK) {  
			 try{
		      Uri localUri = null;  
		      try {  
		    	// Adds the photo file to MediaStore; if the file is missing, localUri stays null
		    	// and the query below throws into the outer catch.
		    	localUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), SD_CARD_PICFILE.getAbsolutePath(),null,null));  
		      } catch (FileNotFoundException e1) {  
		      }  
		      //根据路径得到该媒体的游标资源，也可以 getContext（）.managerQuery();  
		      String[] projections = new String[]{MediaStore.Images.Media.DATA};  
		      Cursor cursor = getContentResolver().query(localUri,projections, null, null, null);  
		      //获取该资源所在的列索引  
		      int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
		      cursor.moveToFirst();  
		      String path = cursor.getString(index); 
		      // Drops everything up to and including "/mnt": "/mnt/sdcard/x.jpg" becomes
		      // "/sdcard/x.jpg".
		      if (path.indexOf("/mnt")>=0) {
		        path=path.substring(path.indexOf("/mnt")+4);
              }
		      cursor.close();  
		      c_cur_loc_uprwpic=path;
              // Shows the chosen picture in the camera button, with no_pic as the placeholder.
              ImageManager2.from(RenWuAdd.this).displayImage(imt_renwuadd_camera,c_cur_loc_uprwpic,R.drawable.no_pic,50,50,1,1);              
             }catch (Exception e) { 
		     }
			}
		}else if (requestCode == RETURN_PAY_CODE) {  
			if (resultCode == RESULT_OK) {  
			  //用户充值返回
              ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
              txt_renwuadd_kyje.setText(((pubapplication) getApplication()).c_pub_userxj_count);
			}
		}  
		
	}
	
	//多条自由模式对话框
	private void startVoiceRecognitionActivity(int cur_vib) { 
		//创建一个说话的意图 ，启动语音识别
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		//EXTRA_LANGUAGE_MODEL语言模式，这定义语言模式用于识别语音,LANGUAGE_MODEL_FREE_FORM自由模式,EXTRA_PROMPT提示语，说”请说您要书写的内容“ 
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM );
		//提示文字
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"请说您要书写的内容："  ); 
		startActivityForResult(intent, cur_vib); 
	}

	/**
	 * Clearing the reward clears the count; any other change recomputes it against the current
	 * price.
	 */
	private final TextWatcher xsjeWatcher = new TextWatcher() { 
		@Override 
		public void afterTextChanged(Editable s) { 
			//根据悬赏金额重新计算稿件数量
			if (s.toString().length()>0) {
			  jishuannum(s.toString(),txt_renwuadd_price.getText().toString());
			}else{
			  txt_renwuadd_num.setText("");
            }
		} 

		@Override 
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) { 
		} 

		@Override 
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { 
		} 
		};   
		
		
	/**
	 * Only the last character is checked: if it is not a digit or '.', it is deleted and a toast
	 * is shown, so "1.5a" becomes "1.5". The delete fires this watcher again with the shorter
	 * text, and that nested call also recomputes.
	 */
	private final TextWatcher priceWatcher = new TextWatcher() { 
		@Override 
		public void afterTextChanged(Editable s) { 
		  //只允许输入数字和小数点，并重新计算稿件数量
		  if (s.toString().length()>0) { 
		    String tmp_sub_intt= s.toString().substring(s.toString().length()-1, s.toString().length());
		    char subCharAt = tmp_sub_intt.toCharArray()[0];//获得字符串中的char
			boolean isInt = (subCharAt == '.' || (subCharAt >= '0' && subCharAt <= '9'));//判断是否是包含只数字
			if(!isInt){//除非是输入的只是'.'时，否则就报错
				s.delete(s.toString().length()-1,s.toString().length());//将不能通过的字符删除
			    ((pubapplication) getApplication()).showpubToast("只能输入数字");				
			}
		    // Checked again because the delete may have emptied the field.
		    if (s.toString().length()>0) {
			   jishuannum(txt_renwuadd_xsje.getText().toString(),s.toString());
			}else{
			   txt_renwuadd_num.setText("");
			}
          }else{
			  txt_renwuadd_num.setText("");
          }
		} 

		@Override 
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) { 
		} 

		@Override 
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { 
		} 
		};   
    
		/**
		 * Works out count = reward / price and writes it to the count button, or clears the button
		 * when either input is empty or the price is "0".
		 */
		private void jishuannum(String xsje , String price){
		  try{
		  // Only the literal "0" is excluded here; "0.0" reaches the 0.1 check and gets the
		  // minimum-price toast.
		  if (xsje.length()>0&&price.length()>0&&!price.equalsIgnoreCase("0")){
		   if (Float.parseFloat(price)>=0.1){
		    // 150 / 1.5 gives "100.0", and the zero fraction is cut to "100"; 100 / 3 gives
		    // "33.333332", which keeps its decimals.
		    String c_num_f=String.valueOf(Float.parseFloat(xsje)/Float.parseFloat(price));
		    if (c_num_f.indexOf(".")>0){  
		 	int tmp0=Integer.valueOf(c_num_f.substring(c_num_f.indexOf(".")+1)).intValue();
			if (tmp0==0) {
		      c_num_f=c_num_f.substring(0,c_num_f.indexOf("."));
			}  
		    }
		    txt_renwuadd_num.setText(c_num_f);
           }else{
			((pubapplication) getApplication()).showpubToast("每个稿件的报酬不能小于0.1元！"); 
			txt_renwuadd_num.setText("");
		   } 
          }else{
		    txt_renwuadd_num.setText("");
	      }
		  }catch (Exception e) { 
			 ((pubapplication) getApplication()).showpubToast("输入有误，必须是数字！");
      	  }		
		}
	
		/**
		 * Runs on the worker thread from load_Thread, so the network calls here stay off the UI
		 * thread.
		 */
		private void savehdxxdata(){	
		    //判断是否更新了图片
            if (c_cur_loc_uprwpic.length()!=0) {
               // Uploads the chosen picture and tries once more if the first attempt returns an
               // empty string; after two failures c_rwpic is sent empty.
               c_cur_web_uprwpic = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user,"",1,null,c_cur_loc_uprwpic,"","",600,600,75,1,7,"");
			    if (c_cur_web_uprwpic.length()==0) {
				   c_cur_web_uprwpic = ((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user,"",1,null,c_cur_loc_uprwpic,"","",600,600,75,1,7,""); 
			    }
			}
		    // c_ac is a lowercase MD5 over a fixed prefix, the category "14" and the current date
		    // from GetNowDate(1); the same date goes out as c_acdate.
		    String c_d_ac=MD5.lowMD5("YOUR_SAVEPUBDATA_SALT_"+"14"+((pubapplication) getApplication()).GetNowDate(1));
		    Map<String,String> params = new HashMap<String,String>(); 
		    params.put("c_lb", "14"); 
		    params.put("c_mode", "1"); 
		    params.put("c_id", "");	
		    params.put("c_title", txt_renwuadd_title.getText().toString()); 
		    params.put("c_mob", txt_renwuadd_mob.getText().toString()); 
		    params.put("c_monery", txt_renwuadd_xsje.getText().toString()); 
		    params.put("c_num", txt_renwuadd_num.getText().toString()); 	
		    params.put("C_price", txt_renwuadd_price.getText().toString()); 		
		    params.put("c_type", c_tmp_yy_type); 
		    params.put("c_userno", ((pubapplication) getApplication()).c_pub_cur_user); 
		    params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name); 
		    params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic); 
		    params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex); 
		    params.put("c_wxid", txt_renwuadd_wxid.getText().toString()); 
		    params.put("c_qqid", ""); 		
		    params.put("c_rwpic", c_cur_web_uprwpic); 	
		    params.put("c_rwtext", txt_renwuadd_rwtext.getText().toString()); 
		    params.put("c_shtext", txt_renwuadd_shtext.getText().toString()); 
		    params.put("c_http", txt_renwuadd_http.getText().toString()); 
		    params.put("c_remark", ""); 
		    params.put("c_ac",c_d_ac); 	
		    params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1)); 
		    String c_web_info ="";
		    boolean bz_result=false;
	        try{ 
	        	// Posts to c_cur_hdshow_domain, or to the default domain if that is empty. A reply
	        	// that isNum accepts counts as success and is used as the new task's id.
	        	String c_tmp_url=((pubapplication) getApplication()).c_cur_hdshow_domain;
                    if (c_tmp_url.length()==0) {
            		 c_tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
                    }
	     	    c_web_info =pubfunc.sendPostRequest(c_tmp_url+((pubapplication) getApplication()).c_save_pubdata_m_url, params,"utf-8",6);  
	        	bz_result=((pubapplication) getApplication()).isNum(c_web_info);
			}catch (Exception e) { 
			}
		    // On success, message 9 hands the id, user and price to load_handler. A publish flag
		    // is also stored both in the "user_flagset" preferences and in the application.
		    if (bz_result) {
		        ((pubapplication) getApplication()).c_cur_baike_add=3;
			    Message message = new Message();//创建Message 对象
			    message.what=9;	
			    Bundle data = new Bundle();  
				data.putString("msg_id",c_web_info);
				data.putString("msg_uid",((pubapplication) getApplication()).c_pub_cur_user);  
				data.putString("msg_price",txt_renwuadd_price.getText().toString());  
			    message.setData(data);
			    //发送消息到Handler  
			    load_handler.sendMessage(message);
			    //保存有发布任务的标识
			    SharedPreferences cfg_user_flagset = getSharedPreferences(
						"user_flagset", 0);
                SharedPreferences.Editor edit = cfg_user_flagset.edit();	
				edit.putString("user_rw_isaddfalg", "1");
				edit.commit();
				((pubapplication) getApplication()).c_cur_isaddrw_flag="1";			
				((pubapplication) getApplication()).showpubToast("任务发布成功！");
		    }else{
		        ((pubapplication) getApplication()).showpubToast("任务发布失败！请检查您发布的内容是否有误！"); 
		    }      
		}
		
		//调取内置浏览器
	    private void callopenweb(String url,int cur_mod,int cur_chare,String sharewebUrl,String sharewebName,String wxshareinfo,int recodes) {
		  if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
		    /* 创建新对象 */
		    Intent intent = new Intent();     
		    /* 指定intent要启动的类 */
		    intent.setClass(RenWuAdd.this, webmain.class);
		    /*使用Bundle来传值*/
		    Bundle bundle = new Bundle();   
		    /*传入一个参数*/ 
		    bundle.putInt("c_zoom", cur_mod);
		    bundle.putInt("c_share", cur_chare);
		    bundle.putString("c_cur_url",url);
		    bundle.putString("c_share_url",sharewebUrl);
		    bundle.putString("c_share_name",sharewebName);
		    bundle.putString("c_share_text",wxshareinfo);  
		    intent.putExtras(bundle);
		    /*启动*/
		    if (recodes==1) {
		   	  // A request code is used only when recodes is 1, so only that case returns to the
		   	  // RETURN_PAY_CODE branch.
		   	  startActivityForResult(intent,RETURN_PAY_CODE); 
		    }else{
		      startActivity(intent); 
		    }
			closeloadshowpar(false);				
		  }else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));  
		  }	
		}	    
		/**
		 * Opens the page of the task just published, using the id returned by the server.
		 */
		private void readrwwebshow(String srw_id,String c_id,String c_price) {
		       Intent intent = new Intent();     
			   intent.setClass(this, RenWuWebShow.class); 
		       Bundle bundle = new Bundle();	
			   String c_url_a="";
			   String c_tmp_url=((pubapplication) getApplication()).c_cur_hdshow_domain;
                if (c_tmp_url.length()==0) {
           		 c_tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
                }	        	
		       // Mode 1 builds a query-string URL; any other value builds a static page name. For
		       // id 123 and user u1 that is ".../renwu/info_123_u1~a" plus the name_lm string plus
		       // ".html".
		       if (((pubapplication) getApplication()).c_cur_infoshowfs==1) {
                 c_url_a=c_tmp_url+"/renwu/info.asp?"+"c_id="+srw_id;
                 if (((pubapplication) getApplication()).c_pub_cur_user.length()!=0) {
                   c_url_a=c_url_a+"&c_zid="+((pubapplication) getApplication()).c_pub_cur_user;
                 }
                 c_url_a=c_url_a+"&c_app=a"+this.getResources().getString(R.string.name_lm);
		       }else{
                 c_url_a=c_tmp_url+"/renwu/info_"+srw_id;
                 if (((pubapplication) getApplication()).c_pub_cur_user.length()!=0) {
                	c_url_a=c_url_a+"_"+((pubapplication) getApplication()).c_pub_cur_user; 
                 }
                 c_url_a=c_url_a+"~a"+this.getResources().getString(R.string.name_lm)+".html";
		       }
		       bundle.putString("c_cur_url",c_url_a);
		       // Opens the page with sharing on and the id, publisher and price of the task; both
		       // flags are 0.
		       bundle.putInt("c_share",1);
		       bundle.putString("c_go_rwid",srw_id);
		       bundle.putString("c_go_rwuser",c_id);
		       bundle.putString("c_go_rwprice",c_price);
		       bundle.putInt("c_go_rwflag",0);
		       bundle.putInt("c_go_rwaudit",0);
		       intent.putExtras(bundle); 
		   	   RenWuAdd.this.startActivity(intent);         	    
		}
			
		//创建Handler对象 (用于线程通信) 
		private Handler load_handler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {// msg.what 取整型,arg1取整型，obj取对象
				case 1:
	                // Sent by load_Thread after every save attempt, successful or not, so the
	                // loading overlay is always hidden.
	                closeloadshowpar(false);	
					break;
				case 9:	
					    String c_tmp_msg_addflag=msg.getData().getString("msg_id");
					    String c_tmp_msg_addrwuid=msg.getData().getString("msg_uid");
					    String c_tmp_msg_price=msg.getData().getString("msg_price");	
					    // Sent only after a successful save, and always before message 1: it opens
					    // the task page and then closes this screen along with the picker
					    // activities.
					    readrwwebshow(c_tmp_msg_addflag,c_tmp_msg_addrwuid,c_tmp_msg_price);
					    closepub();	
	                    break;						    
				}
			}
		};	
		
		
		/** 
		* 创建线程（用于线程通信） 
		* Thread线程类 
		* Runnable有一个实现了所有方法的方法run（） 
		*/ 
		private void load_Thread(final int tmp_lb) {
			// The overlay is shown here, before the worker starts, and message 1 hides it again.
			closeloadshowpar(true);
			/** 
			* 当一个类实现了Runnable接口时， 
			* 这个类就有了多线程的特征，但是目前这个类还不是线程类。 
			*/ 
			Runnable load = new Runnable() {

				@Override
				public void run() {
					  // Gives the worker thread a Looper, which Android requires before a Handler
					  // can be created on it.
					  Looper.prepare();//初始化当前线程的Looper    
		              Message message = new Message();//创建Message 对象
		              message.what=tmp_lb;
		              switch(tmp_lb) {  
		                 case 1:  
		                	savehdxxdata();	
		                    break;  
		              }                 
					  //发送消息到Handler  
					  load_handler.sendMessage(message);   
					  // quit is called before loop, so loop returns at once and the thread ends.
					  Looper.myLooper().quit();
					  Looper.loop();//调用loop循环，处理MessageQueue    
				}  

			};
			//新建一个对象,与load绑定在一起，载入实例 
			Thread loadhandler = new Thread(load);
			//启动线程,启动以后回自动调用load里面run（）方法，实现多线程 
			loadhandler.start();  

		}			
		
		//显示或关闭加载窗口
		private void closeloadshowpar(boolean tmp_flag){
	       // Showing happens at once; hiding is delayed by one second through a Handler on the
	       // calling thread. In the code here that thread is always the UI thread.
	       if(tmp_flag){
		     loadshowFramelayout.setVisibility(View.VISIBLE);//显示窗口
	       }else{
	         new Handler().postDelayed(new Runnable() {
	     	   public void run() {
			     loadshowFramelayout.setVisibility(View.GONE);//关闭窗口
	 	       }
	          },1000);  	
	       }
	    }	

		//打开相册选择图片
		private void startTakeaPicture(){
		  // Started without a request code; the picked image path is read back from Bimp in
		  // onRestart.
		  Intent intent_s = new Intent(RenWuAdd.this,AlbumSelPhoto.class); 
		  intent_s.putExtra("c_num",cur_pic_sel_num);
		  startActivity(intent_s); 
		}
		
		//保存返回
	    private void closepub(){
	      // Finishes every non-null activity registered in PublicWay.activityList, such as the
	      // picker screens, before finishing itself.
	      for(int i = 0; i < PublicWay.activityList.size(); i++){
	        if (null != PublicWay.activityList.get(i)){
	    	  PublicWay.activityList.get(i).finish();
	        }
	      }
	     finish();
	    }   
		
	    @Override
	    protected void onRestart() {
	       // Runs when returning from the album picker; since onCreate cleared Bimp, only a
	       // picture chosen from this screen is picked up, and the first one is taken as the task
	       // picture.
	       if (Bimp.tempSelectBitmap.size() > 0) {
	    	   c_cur_loc_uprwpic = Bimp.tempSelectBitmap.get(0).getImagePath();
	           ImageManager2.from(this).displayImage(imt_renwuadd_camera,c_cur_loc_uprwpic,R.drawable.no_pic,50,50,1,1);	
	       }
	       super.onRestart();
	    }
		@Override
		protected void onResume(){
			super.onResume();
  	      // Analytics session tracking; onResume and onPause must stay paired.
  	      MobclickAgent.onResume(this);
		}
		@Override
		protected void onPause(){
			super.onPause();
			MobclickAgent.onPause(this);
		}	
		@Override
		protected void onDestroy() {	
		  super.onDestroy();
		}

}
