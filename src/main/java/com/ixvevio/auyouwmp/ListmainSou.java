/*
 * Shows a topic screen that searches templates by tag or sort, lists the results in a paged grid,
 * and lets the user preview or open them or share the topic. load_Thread runs each request on a
 * worker thread and posts the raw XML to load_handler by message code. The refresh methods then
 * parse it with webhlqjdatatoxml or webxspdatatoxml into TagAdapter rows, and read back the
 * end-of-list flag that the parsers leave on the shared application object. Scrolling to the last
 * loaded row, tapping a tab or tag chip, and pulling down all go back into load_Thread with a page
 * number. onInit must run before any load, because it creates the overlays, adapter and listeners
 * that every later step uses.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.auyouwmp.tools.MMAlert.OnAlertSelectId;
import com.ixvevio.auyouwmp.tools.PullRefreshLayout;
import com.ixvevio.auyouwmp.tools.VideoView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One grid holds two row kinds: kind 16 rows come from the tag search feed and kind 15 rows come
 * from the video-template feed. The field c_tmp_is_dhlm decides which feed paging and
 * pull-to-refresh reload. PullRefreshLayout reports drag progress through the two listener
 * interfaces, and this class answers them in onPullOut, onPullIn and onSnapToTop.
 */
public class ListmainSou extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    // 头部布局
    private TextView mActionText;
    /**
     * Views in the pull-to-refresh header. onSnapToTop hides the arrow and shows the spinner, and
     * pull_dataloaded swaps them back and writes the update time.
     */
    private View mActionImage;
    private View mProgress;
    private TextView mTimeText;
    // 动画
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    // 下拉刷新
    private PullRefreshLayout mPullLayout;
    
    /**
     * When true, the next tap on a video row resumes the loaded video instead of setting a new
     * path. The close button, the confirm button and playback completion all reset it to false.
     */
    private boolean isPaused = false;
    /**
     * Screen size in pixels, captured once in onInit. The prepared listener uses it to fit the
     * video into the overlay.
     */
    private int c_screen_w = 0;
    private int c_screen_h = 0;
    /**
     * WeChat API handle created in onInit. readweixin uses it to send a share request or to answer
     * a pending request.
     */
    private IWXAPI weixin_api;
    /**
     * State of the video row the user last tapped, copied from its ListViewModel in the row click
     * handler and read by showdzmorepub. The price comes from kyjf, the template URL from area,
     * its command from wxid, the H5 picture set from yyjf and the audio command from remark.
     */
    private String c_cur_tmp_xspid = "";
    private String c_cur_tmp_xspprice = "0";
    private String c_cur_tmp_xsptitle = "";
    private String c_cur_tmp_xspmburl = "";
    private String c_cur_tmp_xspmbcmd = "";
    private String c_cur_tmp_xsph5pic = "";
    private String c_cur_tmp_xsppycmd = "";
    /**
     * Row type of the tapped video. The value 4 sends showdzmorepub to the H5 editor instead of
     * the template order screen.
     */
    private int c_cur_tmp_xspmbms = 1;
    /**
     * Full-screen overlays that onInit adds on top of the content. viewshowFramelayout plays a
     * video preview and loadshowFramelayout is the loading cover.
     */
    private View viewshowFramelayout = null;
    private View loadshowFramelayout = null;
    /**
     * Entry mode passed in c_in_fs. When it is 3, the more button closes this screen instead of
     * opening the topic list.
     */
    private int c_cur_tmp_soufs = 1;
    /**
     * Search parameters taken from the intent and sent by load_Thread on every request. A blank
     * showtag falls back to the tag, type and cynum default to "0", and lana defaults to "1" or
     * "2" by app language.
     */
    private String c_cur_tmp_title = "";
    private String c_cur_tmp_soutag = "";
    private String c_cur_tmp_showtag = "";
    private String c_cur_tmp_soutype = "0";
    private String c_cur_tmp_sousort = "";
    private String c_cur_tmp_sousortxl = "";
    private String c_cur_tmp_cynum = "0";
    private String c_cur_tmp_soulana = "";
    
    /**
     * Tag-search row chosen for the photo flow. These fields are kept so that a later activity
     * result can forward the same row. The 320 by 486 defaults match the page size defaults used
     * by webhlqjdatatoxml.
     */
    private String c_sel_tmp_linkid = "";
    private String c_sel_tmp_hlid = "";
    private String c_sel_tmp_type = "";
    private String c_sel_tmp_sort = "";
    private String c_sel_tmp_xl = "";
    private String c_sel_tmp_title = "";
    private String c_sel_tmp_pic = "";
    private String c_sel_tmp_price = "";
    private int c_sel_tmp_pwidth = 320;
    private int c_sel_tmp_pheight = 486;
    
    /**
     * Active feed mode. 1 means the tag search feed and 2 means the video-template feed. 3 is set
     * by the hidden album tab just before it leaves the screen.
     */
    private int c_tmp_is_dhlm = 1;
    /**
     * Share link built by readsharepub and read by readweixin and readumengshare. It must be
     * rebuilt before every share.
     */
    private String c_cur_tg_url = "";
    /**
     * Tag chips parsed from the stored tag history. getsortList replaces this list and
     * GridViewTagAdapter reads it.
     */
    List<String> m_loc_list_sorttxt = new ArrayList<String>();
    /**
     * Written by the worker thread in load_Thread. Each result is also copied into its Message
     * bundle, so handlers read the bundle rather than this field.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Page number of the last requested page. It is reset to 1 by each first-page refresh and
     * incremented by the scroll listener.
     */
    private int coefficient = 1; 
    /**
     * Visible-end position that last triggered a page load. The scroll listener uses it so the
     * same position does not fire twice.
     */
    private int m_cur_listitem = 0;
    /**
     * Row count that must be reached before the next page is requested. It starts at 20 and grows
     * by 20 per page, matching the page size "20" sent to the server.
     */
    private int m_cur_listitemcount = 20;
    /**
     * True once a parser reports a short page. After that the scroll listener stops requesting
     * pages until load_Thread starts a new first page.
     */
    private boolean endOfAlbums = false;
    /**
     * Comma-wrapped list of tags already shared, stored under s_share_zt_tag in preferences, for
     * example ",t,,u,".
     */
    private String c_tmp_share_text = "";
    /**
     * True when the current tag has been shared or the share prompt was dismissed. Tag-search row
     * taps show the share prompt while it is false.
     */
    private boolean c_tmp_share_falg = false;
    
    private TagAdapter adapter;
    GridViewTagAdapter grid_adapter;
    GridView gview_listmainsou_sort;
    GridView mListView;
    HorizontalScrollView hlay_listmainsou_sort;
    FrameLayout flay_listmainsou_nodata;
    TextView txt_listmainsou_title;
    ImageView img_listmainsou_ztmore;
    ImageView img_listmainsou_share;
    TextView txt_listmainsou_ztlb_a;
    TextView txt_listmainsou_ztlb_b;
    TextView txt_listmainsou_ztlb_c;
    TextView txt_listmainsou_ztlb_d;
    TextView txt_listmainsou_ztlb_e;
    TextView txt_listmainsou_ztlb_f;
    RelativeLayout rlay_listmainsou_footer;
    Button btn_frameviewshow_cancel;
    MediaController mMediaCtrl;
    private VideoView mVideoView;
    Button btn_frameviewshow_queren;
    /**
     * Message code posted after a first page is shown, so load_handler hides the loading cover
     * after its one-second delay.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Request codes for activity results. 1001 and 1004 return picked image paths, and 1003
     * returns from ordering. 1002 is passed when starting PhotoPTView but has no case in
     * onActivityResult.
     */
    private final int REQUEST_CODE_MORE_PIC = 1001;
	private final int RETURN_REFRESH_CODE = 1002;
	private final int REQUEST_CODE_ADDDZ = 1003;
	private final int REQUEST_DGXC_PIC = 1004;
    
    @Override
    public void onCreate(Bundle icicle) {
    	// Must run before setContentView; Android rejects window features requested after content
    	// is added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(R.layout.listmainsou);
        // StrictMode is applied on API 11 and above. Thread violations are only logged, but a
        // leaked SQLite object kills the process because of penaltyDeath.
        if (Build.VERSION.SDK_INT > 10 ) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                    .detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // Only c_in_title is defaulted when missing. The other string extras are read as sent and
        // then tested with length(), and c_in_fs becomes 0 when absent because of getInt.
        Bundle bundle  =  this.getIntent().getExtras();
        if (bundle != null) {
        	c_cur_tmp_title = bundle.getString("c_in_title");
        	if(c_cur_tmp_title == null) {
        		c_cur_tmp_title = "";
        	}
        	c_cur_tmp_soutag = bundle.getString("c_in_tag");
        	c_cur_tmp_showtag = bundle.getString("c_in_showtag");
        	c_cur_tmp_soutype = bundle.getString("c_in_type");
        	c_cur_tmp_sousort = bundle.getString("c_in_sort");
        	c_cur_tmp_sousortxl = bundle.getString("c_in_sortxl");
        	c_cur_tmp_cynum = bundle.getString("c_in_cynum");
        	c_cur_tmp_soulana = bundle.getString("c_in_lana");
        	c_cur_tmp_soufs = bundle.getInt("c_in_fs");
        	// Blank values are replaced: the label falls back to the tag, and type and cynum fall
        	// back to "0".
        	if(c_cur_tmp_showtag.length() == 0) {
        		c_cur_tmp_showtag = c_cur_tmp_soutag;
        	}
        	if(c_cur_tmp_soutype.length() == 0) {
        		c_cur_tmp_soutype = "0";
        	}
        	if(c_cur_tmp_cynum.length() == 0) {
        		c_cur_tmp_cynum = "0";
        	}
        	// A blank language becomes "1" when the app language is 1, and "2" for any other
        	// language.
        	if(c_cur_tmp_soulana.length() == 0) {
        		c_cur_tmp_soulana = "1";
        		if(((pubapplication) getApplication()).c_cur_language != 1) {
        			c_cur_tmp_soulana = "2";
        	    }
            }
        	// Records the tag at the front of the "|"-separated history on the application object,
        	// but only when that history is already non-empty. Both sides are wrapped in "|" so a
        	// match covers a whole entry. For example, with "a|b", tag "b" is found as "|b|" and
        	// nothing changes, while tag "c" gives "c|a|b".
        	if(c_cur_tmp_soulana.equalsIgnoreCase("1")) {
        		if(((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length() > 0) {
            		// When the label differs from the tag, the entry is stored as label_tag, so
            		// GridViewTagAdapter can show the label part and search by the tag part.
            		if(c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
            			String tagflag = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
            			if (tagflag.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
            				((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            			}
            		} else {
            			String tagflag = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
            			if (tagflag.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
            				((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            			}
            		}
                }
        	} else {
        		// The same rule applies to the English history, used when the language is not "1".
        		if(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length() > 0) {
            		if(c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
            			String tagflag = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
            			if (tagflag.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
            				((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
            			}
            		} else {
            			String tagflag = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
            			if (tagflag.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
            				((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
            			}
            		}
                }
        	}
        }
        // Runs after the extras are read, because it sets the title from them and checks the share
        // flag against the tag.
        onInit();
        // The tag chip strip is offered only when a tag is given and there is no sub-sort.
        // Otherwise the sort strip and the more icon are hidden.
        if(c_cur_tmp_sousortxl.length() == 0 && c_cur_tmp_soutag.length() > 0) {
        	readshowtag();
        } else {
            LinearLayout layout_sort = (LinearLayout) findViewById(R.id.lay_listmainsou_sort);
            layout_sort.setVisibility(View.GONE);
            img_listmainsou_ztmore.setVisibility(View.GONE);
        }
        // Loads page 1 of the tag search feed with the incoming sort and shows the loading cover.
        load_Thread(MSG_LOADING,1,c_cur_tmp_sousort,"1");
   }
	
	/**
	 * Builds the screen state. It reads the screen size and share history, creates the overlays,
	 * wires every click and scroll handler, and attaches the grid adapter.
	 */
	private void onInit() {
		c_screen_w = getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = getWindowManager().getDefaultDisplay().getHeight();
		// The share flag is set when the comma-wrapped history contains ",tag,". For example,
		// ",t,,u," matches tag "u" but not "t2".
		SharedPreferences share_haoping_set = getSharedPreferences("app_haoping_set", 0);
		c_tmp_share_text = share_haoping_set.getString("s_share_zt_tag", "");
		if(c_cur_tmp_soutag.length() > 0 && c_tmp_share_text.length() > 0) {
			if(c_tmp_share_text.indexOf("," + c_cur_tmp_soutag + ",") >= 0) {
				c_tmp_share_falg = true;
			}
		}
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		final RelativeLayout main_pay_layout = (RelativeLayout) findViewById(R.id.listmainsou_RLayout);
		// Both overlays are added at full size (-1 is MATCH_PARENT) above the content and start
		// hidden. onDZVideoInit looks up views inside viewshowFramelayout, so it has to run after
		// that layout is inflated.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		main_pay_layout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow, null);
		main_pay_layout.addView(viewshowFramelayout, -1, -1);
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();
		flay_listmainsou_nodata = (FrameLayout) findViewById(R.id.flay_listmainsou_nodata);
		flay_listmainsou_nodata.setVisibility(View.GONE);
		rlay_listmainsou_footer = (RelativeLayout) findViewById(R.id.rlay_listmainsou_footer);
		rlay_listmainsou_footer.setVisibility(View.GONE);
		txt_listmainsou_title = (TextView) findViewById(R.id.txt_listmainsou_title);
		// The header shows the explicit title when one was given, and otherwise the tag label if
		// that is non-empty.
		if(c_cur_tmp_title.length() > 0) {
			txt_listmainsou_title.setText(c_cur_tmp_title);
		} else {
			if(c_cur_tmp_showtag.length() > 0) {
				txt_listmainsou_title.setText(c_cur_tmp_showtag);
			}
		}
        // TOP_SHOW_HEIGHT is static on PullRefreshLayout, so it is set here and set again in
        // onResume for this screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_200);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainsou);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
		hlay_listmainsou_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainsou_sort);
		hlay_listmainsou_sort.setVisibility(View.GONE);
		gview_listmainsou_sort = (GridView) findViewById(R.id.gview_listmainsou_sort);
		ImageView tmp_img = (ImageView) this.findViewById(R.id.img_listmainsou_return);
		tmp_img.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
		        finish();
		    }
		});
		RelativeLayout tmp_RelativeLayout = (RelativeLayout) this.findViewById(R.id.ray_listmainsou_my);
		// A logged-in user, meaning the user name is non-empty, goes to UserMain brought to the
		// front. Anyone else goes to the login screen.
		tmp_RelativeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	if(((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {		
					Intent intent = new Intent(ListmainSou.this, UserMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
			    } else {
			    	Intent intent = new Intent();
					intent.setClass(ListmainSou.this, UserLogin.class);
			        startActivity(intent);
			    }
		    }
		});
		img_listmainsou_share = (ImageView) findViewById(R.id.img_listmainsou_share);
		img_listmainsou_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readsharepub(0);
			}
		});
        //设置添加点击事件
		txt_listmainsou_ztlb_a = (TextView) findViewById(R.id.txt_listmainsou_ztlb_a);
		// The first tab returns to the plain tag search. It clears the sort and passes the current
		// label and tag, so soutagevent also restores the header title.
		txt_listmainsou_ztlb_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "";
				soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_a);
			}
		});
		txt_listmainsou_ztlb_b = (TextView) findViewById(R.id.txt_listmainsou_ztlb_b);
		// The sort list "1,2,3,4,5,7" is searched with empty tag arguments. soutagevent replaces
		// the title and tag only when the sort is empty, so the field c_cur_tmp_soutag keeps its
		// value and load_Thread still sends it with this sort.
		txt_listmainsou_ztlb_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "1,2,3,4,5,7";
				soutagevent("","",c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_b);
			}
		});
		txt_listmainsou_ztlb_c = (TextView) findViewById(R.id.txt_listmainsou_ztlb_c);
		// Searches sort "8" by the same rule as the other sort tabs: the stored tag is kept and
		// sent with the request.
		txt_listmainsou_ztlb_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "8";
				soutagevent("","",c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_c);
			}
		});
		txt_listmainsou_ztlb_d = (TextView) findViewById(R.id.txt_listmainsou_ztlb_d);
		// Switches the grid to the video-template feed. Later paging and pull-to-refresh then use
		// message codes 3 and 4 instead of 1 and 2.
		txt_listmainsou_ztlb_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 2;
				soutagdzsp("","","");
				showbtntxtcolor(txt_listmainsou_ztlb_d);
			}
		});
		// This tab is hidden at start. If shown and tapped, it opens the album screen with empty
		// filters.
		txt_listmainsou_ztlb_e = (TextView) findViewById(R.id.txt_listmainsou_ztlb_e);
		txt_listmainsou_ztlb_e.setVisibility(View.GONE);
		txt_listmainsou_ztlb_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 3;
				Intent intent = new Intent(ListmainSou.this, ListmainDGXC.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_tag", "");
				bundle.putString("c_in_xl", "");
				bundle.putString("c_in_tj", "");
				bundle.putInt("c_in_flag",0);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		txt_listmainsou_ztlb_f = (TextView) findViewById(R.id.txt_listmainsou_ztlb_f);
		// Searches sort "6". With app language 1, refreshhllistview puts an album shortcut row at
		// the top of this result.
		txt_listmainsou_ztlb_f.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "6";
				soutagevent("","",c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_f);
			}
		});
		img_listmainsou_ztmore = (ImageView) findViewById(R.id.img_listmainsou_ztmore);
		// Opens the topic list with an empty sort. In entry mode 3 it closes this screen instead,
		// which leads back to the screen that opened it.
		img_listmainsou_ztmore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(c_cur_tmp_soufs == 3) {
					finish();
				} else {
					Intent intent = new Intent();
				    intent.setClass(ListmainSou.this, ListmainZT.class);// 设置启动的Activity class
				    Bundle bundle = new Bundle();
					String tmp_sort = "";
					bundle.putString("c_in_sort", tmp_sort); // 选中栏目,默认字段栏目
				    intent.putExtras(bundle);
				    startActivity(intent);// 启动Activity即android.app.Activity实例
				}
			}
		});
		// The same adapter is refilled for both feeds; the refresh methods clear it or append to
		// it.
		mListView = (GridView) findViewById(R.id.lview_listmainsou);
		adapter = new TagAdapter(this, mListView, ((pubapplication) getApplication()));
		mListView.setAdapter(adapter);
		// Paging fires when the visible end reaches the expected count. For example, with 20 rows
		// loaded, first=12 and visible=8 gives 20, so page 2 is requested, the threshold becomes
		// 40 and the footer spinner shows. The m_cur_listitem check stops repeated scroll events
		// at the same position from loading twice.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if ((firstVisibleItem + visibleItemCount) > 0 
						&& totalItemCount > 0 
						&& (firstVisibleItem + visibleItemCount) == m_cur_listitemcount 
						&& !endOfAlbums 
						&& m_cur_listitem != (firstVisibleItem + visibleItemCount)) {
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmainsou_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;					
					coefficient += 1;
					// Code 2 appends tag search rows and code 4 appends video rows. The empty sort
					// argument matters only for the video feed; the tag feed passes it through to
					// the server as sent.
					if(c_tmp_is_dhlm == 1) {
						load_Thread(2,1,"",""+coefficient);
					} else {
						load_Thread(4,1,"",""+coefficient);
					}
				}
			}
		});
	}
	
	/**
	 * Greys all six tabs and then marks the chosen one red, so exactly one tab is highlighted.
	 */
	private void showbtntxtcolor(TextView txt_cur_sel) {
		txt_listmainsou_ztlb_a.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_b.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_c.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_d.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_e.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_f.setTextColor(getResources().getColor(R.color.grey_4));
		txt_cur_sel.setTextColor(getResources().getColor(R.color.red_4));
	}
	
	/**
	 * Shows the chip strip only when the Chinese history has a "|" after its first character. For
	 * language 2 the chips come from the English history instead.
	 */
	private void readshowtag() {
		if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if(((pubapplication) getApplication()).c_cur_language == 2) {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en);
			} else {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag);
			}
			setsortGridView(metrics.density);
			hlay_listmainsou_sort.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * The parameters shadow the fields of the same name. The title and stored tag change only when
	 * the sort is empty. Page 1 is then reloaded and the grid jumps back to its top.
	 */
	private void soutagevent(String c_cur_tmp_showtag,String c_cur_tmp_soutag,String c_cur_tmp_sousort) {
		if(c_cur_tmp_sousort.length() == 0) {
			if(c_cur_tmp_title.length() > 0 && c_cur_tmp_showtag.length() == 0) {
				txt_listmainsou_title.setText(c_cur_tmp_title);
			} else {
				txt_listmainsou_title.setText(c_cur_tmp_showtag);
			}
			this.c_cur_tmp_soutag = c_cur_tmp_soutag;
		}
		load_Thread(MSG_LOADING,1,c_cur_tmp_sousort,"1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}
	/**
	 * Loads page 1 of the video feed as code 3, which also clears the grid. The tag arguments are
	 * not used and the sort is passed through as given.
	 */
	private void soutagdzsp(String c_cur_tmp_showtag,String c_cur_tmp_soutag,String c_cur_tmp_sousort) {
		load_Thread(3,1,c_cur_tmp_sousort,"1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}
	
	/**
	 * Rebuilds the chip list from a "|"-separated history and skips empty parts. For example,
	 * "x|y_z|" gives the chips "x" and "y_z". The regex escape is needed because split takes a
	 * pattern.
	 */
	private List<String> getsortList(String c_puts_sort){
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
        // 避免"."、"|"、"\"划分的特殊性
        String[] array = c_puts_sort.split("\\|");
        for(int loop=0;loop<array.length;loop++) {
        	if(array[loop].length() > 0) {
        		m_loc_list_sorttxt.add(array[loop]);
        	}
        }
        return m_loc_list_sorttxt;
    }
	/**
	 * Sizes the chip grid as one row wide enough for every chip. With 8 chips, language 1 and
	 * density 2, each column is 90 px and the grid is 8*45*2+100 = 820 px wide, so it scrolls
	 * inside the horizontal view.
	 */
	private void setsortGridView(float f_density_){
		int size = m_loc_list_sorttxt.size();
		int int_numw = 45;
		if(((pubapplication) getApplication()).c_cur_language == 2) {
			int_numw = 80;
		}
		// Six chips or fewer always use 60 dp columns, overriding the language width. More chips
		// left-align their container (gravity 3 is Gravity.LEFT), so scrolling starts at the first
		// chip.
		if(m_loc_list_sorttxt.size() <= 6) {
			int_numw = 60;
		} else {
			FrameLayout.LayoutParams layoutparams1 = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutparams1.gravity = 3;
			LinearLayout lay_sort_grid_hint = (LinearLayout) findViewById(R.id.lay_listmainsou_grid);
			lay_sort_grid_hint.setLayoutParams(layoutparams1);
		}
        int columnWidth = (int) (int_numw * f_density_); // 设置列表项宽
        int gridviewWidth = (int) (size * (int_numw) * f_density_)+100; //设置GridView的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT); //创建布局参数,LinearLayout.LayoutParams.FILL_PARENT为整个布局满屏
		gview_listmainsou_sort.setLayoutParams(params); //设置布局参数
        gview_listmainsou_sort.setColumnWidth(columnWidth); // 设置列表项宽
        gview_listmainsou_sort.setHorizontalSpacing(1); // 设置列表项水平间距
        gview_listmainsou_sort.setStretchMode(GridView.NO_STRETCH);
        // One column per chip, with NO_STRETCH keeping every column at the computed width.
        gview_listmainsou_sort.setNumColumns(size); // 设置列数量=列表集合数
        grid_adapter = new GridViewTagAdapter(this, m_loc_list_sorttxt);
        gview_listmainsou_sort.setAdapter(grid_adapter);
    }
	
	/**
     * 点赞视频简单介绍
     */
    private void onDZVideoInit() {
    	// Wires the video preview overlay. It sets up the close and confirm buttons, the
    	// membership hint, and the listeners that start and scale playback once the video is
    	// ready.
    	btn_frameviewshow_cancel = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_cancel);
    	btn_frameviewshow_cancel.setText(getResources().getString(R.string.close_btn));
    	btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
    	// Close rewinds and stops the video, hides the overlay and leaves full screen, undoing
    	// what a video row tap set up.
    	btn_frameviewshow_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	isPaused = false;
            	mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE);
        		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    }
		});
    	ImageButton img_btn_frameviewshow_play = (ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
    	img_btn_frameviewshow_play.setVisibility(View.GONE);
    	TextView txt_frameviewshow_viphint = (TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_viphint);
    	txt_frameviewshow_viphint.setVisibility(View.VISIBLE);
    	// Members of levels 1, 2, 5 and 6 see their discount. The rate times ten gives the label,
    	// so a rate of "0.8" reads as 8 折.
    	if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
    			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
    			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
    			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ) {
    		txt_frameviewshow_viphint.setText("您是普通会员可享受定制的" + (int) (Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk) * 10) + "折");
    	}
    	btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
    	// Confirm needs a login. A logged-in user has the preview stopped and closed the same way
    	// as Close, and then moves on to ordering through showdzmorepub.
    	btn_frameviewshow_queren.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	if(((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            		Intent intent = new Intent();
    				intent.setClass(ListmainSou.this, UserLogin.class);
    		        startActivity(intent);
            	} else {
            		isPaused = false;
                	mVideoView.seekTo(0);
    				mVideoView.stopPlayback();
    				viewshowFramelayout.setVisibility(View.GONE);
            		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                	showdzmorepub();
            	}
		    }
		});
    	mVideoView = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
    	// When playback ends, the video is rewound and stopped, the loading cover is hidden, and
    	// both buttons are shown again.
    	mVideoView.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if(mVideoView != null) {
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					isPaused = false;
					closeloadshowpar(false);
					btn_frameviewshow_queren.setVisibility(View.VISIBLE);
					btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
				}
			}
		});
		// Playback starts only if the overlay is still visible, so a preview closed before it was
		// ready does not start playing.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if(viewshowFramelayout.getVisibility() == View.VISIBLE) {
					closeloadshowpar(false);
					mVideoView.start();
					int videoWidth = 0;
					int videoHeight = 0;
					if(mVideoView.getVideoWidth()>0 && mVideoView.getVideoHeight()>0) {
						videoWidth = mVideoView.getVideoWidth();
						videoHeight = mVideoView.getVideoHeight();
						int w = videoWidth;
						int h = videoHeight;
						// On a landscape screen the height is fixed: 1920x1080 with a 1280x720
						// video gives h=1080 and w=1080/720*1280=1920. On a portrait screen the
						// width is fixed: 1080x1920 with the same video gives w=1080 and
						// h=1080/1280*720=607.
						if(c_screen_w > c_screen_h) {
							h = c_screen_h;
							if(c_screen_w > videoWidth) {
								w = (int) (h * 1.0 / videoHeight * videoWidth);
							} else {
								w = c_screen_w;
							}
						} else {
							w = c_screen_w;
							if(c_screen_h > videoHeight) {
								h = (int) (w * 1.0 / videoWidth * videoHeight);
							} else {
								h = c_screen_h;
							}
						}
						mVideoView.setVideoScale(w, h);
					}
				}
			}
		});
    }
    /**
     * Works out the final price for the tapped video and opens the matching order or editor screen
     * for a result.
     */
    private void showdzmorepub() {
		String tmp_jsflag = "1";
		// Mode "2" means the row has both a template URL and a command longer than one character.
		if(c_cur_tmp_xspmburl.length() > 1 && c_cur_tmp_xspmbcmd.length() > 1) {
			tmp_jsflag = "2";
		}
		// The discount applies only when "|hyfw|" appears after the first character of the menu
		// flag and the member level is 1, 2, 5 or 6. Price "30" at rate "0.8" becomes "24". Mode
		// "2" rows become "0" for these members, matching the member-free label in the grid.
		if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ) {
				c_cur_tmp_xspprice = String.valueOf((int) (Float.valueOf(c_cur_tmp_xspprice) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
				if (tmp_jsflag.equalsIgnoreCase("2")) {
					c_cur_tmp_xspprice = "0";
			    }
			}
		}
		Intent myintent = new Intent();
		Bundle bundle  =  new Bundle();
		// Row type 4 goes to the H5 editor with its picture and audio settings. Any other type
		// goes to the template order screen with the pricing mode.
		if(c_cur_tmp_xspmbms == 4) {
			myintent.setClass(ListmainSou.this, H5dhwebmain.class);
			bundle.putString("c_go_xspid",c_cur_tmp_xspid);
			bundle.putString("c_go_bmid","");
			bundle.putString("c_go_title",c_cur_tmp_xsptitle);
			bundle.putString("c_go_mburl",c_cur_tmp_xspmburl);
			bundle.putString("c_go_mbjsset",c_cur_tmp_xspmbcmd);
			bundle.putString("c_go_mbpicset",c_cur_tmp_xsph5pic);
			bundle.putString("c_go_mbmp3",c_cur_tmp_xsppycmd);
		} else {
			myintent.setClass(ListmainSou.this, ListmainDZSPBMMX.class);
			bundle.putString("c_go_xspid",c_cur_tmp_xspid);
			bundle.putString("c_go_bmid","");
			bundle.putString("c_go_title",c_cur_tmp_xsptitle);
			bundle.putString("c_go_mburl",c_cur_tmp_xspmburl);
			bundle.putString("c_go_mbcmd",c_cur_tmp_xspmbcmd);
			bundle.putString("c_go_pycmd",c_cur_tmp_xsppycmd);
			bundle.putString("c_go_mbzzfs",tmp_jsflag);
		}
		bundle.putString("c_go_price",c_cur_tmp_xspprice);
		bundle.putInt("c_go_payflag",0);
		myintent.putExtras(bundle);
		// A RESULT_OK return under REQUEST_CODE_ADDDZ opens the user's order list in
		// onActivityResult.
		startActivityForResult(myintent,REQUEST_CODE_ADDDZ);
	}
    
    /**
     * Replaces the grid with page 1 of the tag search feed and resets paging so the scroll
     * listener waits for 20 rows again.
     */
    private void refreshhllistview(String xmlstr) { // 常用活动列表视图刷新
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1; 
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// For sort "6" in language 1, a fixed album row with id "-1" is put first. Its sort "-1"
		// selects the album icon, and a tap opens the album screen.
		if(c_cur_tmp_sousort.equalsIgnoreCase("6") && ((pubapplication) getApplication()).c_cur_language == 1) {
			adapter.addHLListView(16,"-1","","-1","","","","一键生成动感相册",((pubapplication) getApplication()).alioss_endpoint + "/uploadfile/2020/09/20200921172926.jpg","12","","","","0","","","","","",0,0);
		}
        webhlqjdatatoxml(xmlstr,"20",adapter);
        // The parser leaves the end flag on the application object, so it has to be read right
        // after parsing, before any other parse can change it.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
		// The cover is already hidden directly; this message also runs closeloadshowpar(false),
		// which schedules one more hide a second later.
		Message msg_bk = new Message();
		msg_bk.what = MSG_LOADBK;
		load_handler.sendMessage(msg_bk);
	}
    
    /**
     * Appends the next tag search page. Nothing is cleared and the paging counters are kept.
     */
    private void refreshhlnextlistview(String xmlstr) { // 常用活动列表视图刷新
		webhlqjdatatoxml(xmlstr,"20",adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces the grid with page 1 of the video feed and wraps it in two fixed rows. A
	 * member-only row comes first and a more-videos row comes last.
	 */
	private void refresxspklistview(String xmlstr) { // 点赞模板列表视图刷新
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1; 
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// Type 99 makes this row show the member-only label and open the photo picker when tapped.
		// Its template URL and command are longer than one character and its price is "2", not
		// "0".
		adapter.addDZXSPListView(15,"","aaaaaaaaaaaaaaaa","可更换模板的动感相册视频",((pubapplication) getApplication()).alioss_endpoint + "/uploadfile/2020/09/20200921172926.jpg","999",99,"","10","2","999","","aaaaaaaaaaa","","","","");
        webxspdatatoxml(xmlstr,"20",adapter);
        // Type 199 hides the price, title and badge, shows the more-videos image and opens the
        // video template list when tapped.
        adapter.addDZXSPListView(15,"","bbbbbbbbbbbbbbbb","","","999",199,"","10","2","999","","aaaaaaaaaaa","","","","");
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
		Message msg_bk = new Message();
		msg_bk.what = MSG_LOADBK;
		load_handler.sendMessage(msg_bk);
	}
	
	/**
	 * Appends the next video feed page without clearing or resetting the paging counters.
	 */
	private void refreshxspnextlistview(String xmlstr) { // 常用视频模板列表视图刷新
		webxspdatatoxml(xmlstr,"20",adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
	}
	
	/**
	 * Parses a tag search page into kind 16 rows. It returns true when date_count is not "0", but
	 * returns false without rows when the parse fails before that point.
	 */
	private boolean webhlqjdatatoxml(String xml,String pagesize,TagAdapter adapter_cy) {
		boolean tmp_bool = false;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			// date_count holds the number of rows in this page. The end-of-list decision below
			// compares it with the page size.
			NodeList books = root.getElementsByTagName("date_count");
			Element book = (Element) books.item(0);
			String tmp_count = book.getFirstChild().getNodeValue();
			if(!tmp_count.equalsIgnoreCase("0")) {
				NodeList listitems = root.getElementsByTagName("lists");
				if (listitems.getLength()>0){
					for (int i = 0; i < listitems.getLength(); i++) {
						Element itemrecord = (Element) listitems.item(i);
				        // Each lists element needs all these children, each with a text node. If
				        // one is missing, an exception ends the parse silently; rows added before
				        // it stay in the adapter and the end flag keeps its old value.
				        String c_id = itemrecord.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
				        String c_sort = itemrecord.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
				        String c_xl = itemrecord.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
				        String c_type = itemrecord.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
				        String c_sceneid = itemrecord.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
				        String c_sceneurl = itemrecord.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
				        String c_title = itemrecord.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
				        String c_pic = itemrecord.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
				        String c_price = itemrecord.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
				        String c_dzcount = itemrecord.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
				        String c_formset = itemrecord.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
				        String c_addset = itemrecord.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
				        String c_xcsset = itemrecord.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
				        String c_smurl = itemrecord.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
				        String c_dzurl = itemrecord.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
				        String c_isglid = itemrecord.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
				        String c_ptnum = itemrecord.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
				        String c_cynum = itemrecord.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
				        String c_pagew = itemrecord.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
				        // A page width or height that is not numeric falls back to 320 by 486.
				        int int_pagew = 0;
				        if(((pubapplication) getApplication()).isNum(c_pagew)) {
				        	int_pagew = Integer.valueOf(c_pagew);
				        } else {
				        	int_pagew = 320;
				        }
				        String c_pageh = itemrecord.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
				        int int_pageh = 0;
				        if(((pubapplication) getApplication()).isNum(c_pageh)) {
				        	int_pageh = Integer.valueOf(c_pageh);
				        } else {
				        	int_pageh = 486;
				        }
				        // The server uses "0" for empty text, so those values are turned into "".
				        if(c_sceneid.equalsIgnoreCase("0")) {
				        	c_sceneid = "";
				        }
				        if(c_sceneurl.equalsIgnoreCase("0")) {
				        	c_sceneurl = "";
				        }
				        // Relative scene links get a domain plus "/v/". Types 5 and 6 use one
				        // domain, types 1 and 3 another, and every other type a third. For
				        // example, type 1 with "abc" becomes the second domain plus "/v/abc".
				        if(!(c_sceneurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
				        		||  c_sceneurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://"))) {
				        	if(c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") || c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
				        		if(c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
				        			c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + c_sceneurl;
				        		} else {
				        			c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + c_sceneurl;
				        		}
				        	} else {
				        		c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + c_sceneurl;
				        	}
				        }
				        if(c_pic.equalsIgnoreCase("0")) {
				        	c_pic = "";
				        }
				        if(c_title.equalsIgnoreCase("0")) {
				        	c_title = "";
				        }
				        if(c_formset.equalsIgnoreCase("0")) {
				        	c_formset = "";
				        }
				        if(c_smurl.equalsIgnoreCase("0")) {
				        	c_smurl = "";
				        }
				        if(c_dzurl.equalsIgnoreCase("0")) {
				        	c_dzurl = "";
				        }
				        if(c_isglid.equalsIgnoreCase("0")) {
				        	c_isglid = "";
				        }
				        // The fields are stored by position into the shared model. The sort goes
				        // to isfs, xl to edate, scene id to wxid, form set to remark, add set to
				        // sdate, album set to yyjf, and page width and height to isms and isys.
				        adapter_cy.addHLListView(16,c_id,c_type,c_sort,c_xl,c_sceneid,c_sceneurl,c_title,c_pic,c_price,c_dzcount,c_formset,c_addset,c_xcsset,c_smurl,c_dzurl,c_isglid,c_ptnum,c_cynum,int_pagew,int_pageh);
					}
				}
				tmp_bool = true;
			} else {
				tmp_bool = false;
			}
			// A page shorter than "20" ends paging. "13" sets the flag to true, "20" sets it to
			// false, and "0" sets it to true.
			if(!pagesize.equalsIgnoreCase(tmp_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception ex) {
		}
		return tmp_bool;
	}
	
    /**
     * Parses a video feed page into kind 15 rows. It starts as true and becomes false on an empty
     * page or any exception.
     */
    public boolean webxspdatatoxml(String xml,String pagesize,TagAdapter adapter_cy) {
    	boolean tmp_bool = true;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			NodeList books = root.getElementsByTagName("date_count");
			Element book = (Element) books.item(0);
			String tmp_count = book.getFirstChild().getNodeValue();
			if(!tmp_count.equalsIgnoreCase("0")) {
				NodeList listitems = root.getElementsByTagName("lists");
				if (listitems.getLength()>0){
					for (int i = 0; i < listitems.getLength(); i++) {
						Element itemrecord = (Element) listitems.item(i);
				        String c_id = itemrecord.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
				        String c_type = itemrecord.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue(); // 文件类型
				        String c_sort = itemrecord.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue(); // 视频分类
				        String c_title = itemrecord.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); // 主题
				        String c_pic = itemrecord.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue(); // 图片路径
				        String c_url = itemrecord.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue(); // 视频1
				        String c_mburl = itemrecord.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue(); // 视频2
				        String c_spcmd = itemrecord.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
				        String c_spcmdi = itemrecord.getElementsByTagName("c_spcmdi").item(0).getFirstChild().getNodeValue();
				        String c_pycmd = itemrecord.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
				        String c_yjprice = itemrecord.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue(); // 原价
				        String c_xjprice = itemrecord.getElementsByTagName("c_xjprice").item(0).getFirstChild().getNodeValue(); // 现价
				        String c_cmdprice = itemrecord.getElementsByTagName("c_cmdprice").item(0).getFirstChild().getNodeValue(); // 生成收费价格
				        String c_dzcount = itemrecord.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue(); // 点赞数
				        String c_flag = itemrecord.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue(); // 标识
				        String c_time = itemrecord.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue(); // 发布时间
				        String c_sptj = itemrecord.getElementsByTagName("c_sptj").item(0).getFirstChild().getNodeValue();
				        
				        // 非mp4地址时按编码规则还原视频地址
				        int interest_start = c_url.indexOf(".mp4");
				        // Links that do not contain ".mp4" after the first character are rebuilt.
				        // After removing "wyx_", the last two three-character groups swap, the
				        // first four characters become a folder, and ".mp4" is added. For example,
				        // "2020ABCxyz" becomes the domain plus "2020/2020xyzABC.mp4".
				        if(interest_start <= 0) {
				        	c_url = c_url.replace("wyx_","");
				        	String strHz = c_url.substring(c_url.length()-3, c_url.length());
							String strAZ = c_url.substring(c_url.length()-6, c_url.length()-3);
							String strFM1 = c_url.substring(0, c_url.length()-6) + strHz;
							c_url = strFM1 + strAZ;
							c_url = ((pubapplication) getApplication()).c_cur_video_domain + c_url.substring(0,4) + "/" + c_url + ".mp4";
				        }
				        // Type 4 rows keep their second link and their command price unchanged.
				        if(c_type.equalsIgnoreCase("4")) {
				        } else {
				        	// A second link longer than one character is rebuilt the same way
				        	// unless it is already an mp4. An mp4 link or a missing link sets the
				        	// command price to the current price; a missing link is also blanked.
				        	if(c_mburl.length() > 1) {
						        interest_start = c_mburl.indexOf(".mp4");
						        if(interest_start <= 0) {
						        	c_mburl = c_mburl.replace("wyx_","");
						        	String strHz = c_mburl.substring(c_mburl.length()-3, c_mburl.length());
									String strAZ = c_mburl.substring(c_mburl.length()-6, c_mburl.length()-3);
									String strFM1 = c_mburl.substring(0, c_mburl.length()-6) + strHz;
									c_mburl = strFM1 + strAZ;
									c_mburl = ((pubapplication) getApplication()).c_cur_video_domain + c_mburl.substring(0,4) + "/" + c_mburl + ".mp4";
						        } else {
						        	c_cmdprice = c_xjprice;
						        }
				        	} else {
				        		c_mburl = "";
				        		c_cmdprice = c_xjprice;
				        	}
				        }
				        // "0" means no command, so each command value becomes "" here.
				        if(c_spcmd.equalsIgnoreCase("0")) {
				        	c_spcmd = "";
				        }
				        if(c_spcmdi.equalsIgnoreCase("0")) {
				        	c_spcmdi = "";
				        }
				        if(c_pycmd.equalsIgnoreCase("0")) {
				        	c_pycmd = "";
				        }
				        // Rows whose command is "@" are skipped.
				        if(!c_spcmd.equalsIgnoreCase("@")) {
							// The row's type becomes its isms, so the 99 and 199 values are left
							// for the fixed rows. For the user names matched here, the title is
							// prefixed with the id, for example "12-Title".
							adapter_cy.addDZXSPListView(15,c_url,c_mburl,
									((((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))) ||
									(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))) ||
									(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) ||
									(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) ? c_id + "-" + c_title : c_title),
									c_pic,c_id,Integer.valueOf(c_type),c_sort,c_yjprice,c_cmdprice,c_dzcount,c_flag,c_spcmd,c_spcmdi,c_pycmd,c_time,c_sptj);
				        }
					}
				}
			} else {
				// A zero count adds no rows and returns false, but the end flag below is still
				// set, to true, since "0" differs from "20".
				tmp_bool = false;
			}
			if(!pagesize.equalsIgnoreCase(tmp_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception ex) {
			tmp_bool = false;
		}
		return tmp_bool;
	}
    
    /**
	 * 调用在线文档编辑类
	 */
	private void openwebeditmain(String c_tmp_http,String c_tmp_id,String c_tmp_lb,String c_tmp_is,String c_tmp_cjid,
			String c_tmp_title,String c_tmp_pic,String c_tmp_price,String c_tmp_remark,String c_tmp_sdate,
			String c_tmp_edate,String c_tmp_yyjf,String c_tmp_usersex,String c_tmp_pic6,String c_tmp_pic9) {
		// Opens the online editor for a tag search row. The parameters are routed by position, not
		// by name: for example, c_tmp_edate carries the row's xl into c_go_xl and c_tmp_cjid
		// carries its scene id. Without a network connection only a toast is shown.
		if(((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();// 创建Intent对象
			intent.setClass(ListmainSou.this, webeditmain.class);// 设置启动的Activity class
			Bundle bundle  =  new Bundle();
			bundle.putString("c_cur_url",c_tmp_http);
			bundle.putString("c_go_hlid",c_tmp_id);
			bundle.putString("c_go_type",c_tmp_lb);
			bundle.putString("c_go_sort",c_tmp_is);
			bundle.putString("c_go_xl",c_tmp_edate);
			bundle.putString("c_go_cjid",c_tmp_cjid);
			bundle.putString("c_go_yycjid","");
			bundle.putString("c_go_title",c_tmp_title);
			bundle.putString("c_go_desc","");
			bundle.putString("c_go_pic",c_tmp_pic);
			bundle.putString("c_go_price",c_tmp_price);
			bundle.putInt("c_go_payflag",0);
			bundle.putString("c_go_flag","0");
			bundle.putString("c_go_form",c_tmp_remark);
			bundle.putString("c_go_add",c_tmp_sdate);
			bundle.putString("c_go_xcs",c_tmp_yyjf);
			bundle.putString("c_go_smurl",c_tmp_usersex);
			bundle.putString("c_go_dzurl",c_tmp_pic6);
			bundle.putString("c_go_cynum",c_tmp_pic9);
			// The edit mode is fixed at 2, the mj flag at 0 and the pay flag at 0 for every row
			// opened from this screen.
			bundle.putInt("c_go_edit",2);
			bundle.putInt("c_go_ismj",0);
			intent.putExtras(bundle);//用Bundle传递一组类型和数值
			startActivity(intent);// 启动Activity即android.app.Activity实例
		} else  {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * 分享推广信息
	 */
	private void readsharepub(int tmp_way) {
		// Builds the topic share link and then either shares straight to the WeChat timeline or
		// lets the user pick a channel.
		String strTmpTag = c_cur_tmp_soutag;
		try {
			// The tag is URL-decoded before it goes into the link. If the encoding is not
			// supported, the raw tag is kept.
			strTmpTag = URLDecoder.decode(strTmpTag, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain;
		// For example, the download domain plus "/zt/?c_app=a" plus the app code plus "&c_tag=t".
		// When there is no tag, the sort and sub-sort are used instead.
		c_cur_tg_url = c_cur_tg_url + "/zt/?c_app=a" + getResources().getString(R.string.name_lm);
		if(strTmpTag.length() > 0) {
			c_cur_tg_url = c_cur_tg_url + "&c_tag=" + strTmpTag;
		} else {
			c_cur_tg_url = c_cur_tg_url + "&c_sort=" + c_cur_tmp_sousort + "&c_sortxl=" + c_cur_tmp_sousortxl;
		}
		// The user name is added only when the user's grade is not "0". A title, when present, is
		// appended last as c_name.
		if(!(((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))) {
			c_cur_tg_url = c_cur_tg_url + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		}
		if(c_cur_tmp_title.length() > 0) {
			c_cur_tg_url = c_cur_tg_url + "&c_name=" + c_cur_tmp_title;
	    }
		// Way 1, used by the grid's share prompt, goes straight to the WeChat timeline, since
		// readweixin treats any value other than 0 as the timeline.
		if(tmp_way == 1) {
			readweixin(tmp_way);
	    } else {
	    	MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item3),
	    	null,new OnAlertSelectId() {
	    		 // Choices 0 and 1 share to a WeChat chat or the timeline, choice 2 opens the
	    		 // third-party share panel, and any other choice does nothing.
	    		 public void onClick(int whichButton) {
				 	switch (whichButton) {
					case 0:
					case 1:
						readweixin(whichButton);
						break;
					case 2:
						readumengshare();
						break;
					default:
						break;
				}}});
	    }
	}
	
	/**
	 * Shares the topic link to WeChat. The path depends on application flags: the SDK, system
	 * share intents, or a copy-and-open fallback.
	 */
	private void readweixin(int intclickid) {
		// A login flag of "0" blocks WeChat sharing and only shows a toast.
		if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
        } else {
    		String wxPackageName = "com.tencent.mm";
            // The share is recorded only when WeChat is installed. The tag is appended
            // comma-wrapped to the preference list, so the prompt will not show again for it on
            // later visits.
            if(((pubapplication) getApplication()).checkApkExist(ListmainSou.this, wxPackageName)) {
            	if(!c_tmp_share_falg) {
					if(c_cur_tmp_soutag.length() > 0) {
						c_tmp_share_text = c_tmp_share_text + "," + c_cur_tmp_soutag + ",";
						SharedPreferences share_haoping_set = getSharedPreferences("app_haoping_set", 0);
						SharedPreferences.Editor editor = share_haoping_set.edit();
						editor.putString("s_share_zt_tag", c_tmp_share_text);
						editor.commit();
					}
					c_tmp_share_falg = true;
				}
            	// Sharing goes ahead only while the return flag is 0; otherwise a please-retry
            	// toast is shown.
            	if(((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
            		String c_msg_result = "推荐精美的" + c_cur_tmp_showtag + "专题";
            		if(c_cur_tmp_showtag.length() == 0) {
            			c_msg_result = "推荐精美的" + c_cur_tmp_title + "专题";
                    }
            		// Mode "0" sends a web page message through the WeChat SDK. The message has a
            		// title, a fixed description and a thumbnail.
            		if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
	            		WXWebpageObject webpage = new WXWebpageObject();
	            		webpage.webpageUrl = c_cur_tg_url;
	            		WXMediaMessage msg = new WXMediaMessage(webpage);
	            		msg.title = c_msg_result;
	            		msg.description = getResources().getString(R.string.app_name) + "提供精美的设计，海量的模板，轻松制作请柬工具";
	            		Bitmap thumb = null;
	            		// The thumbnail is taken from the local picture, then from the remote
	            		// picture, and then from the app icon, each at 40 by 40.
	            		if(((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
	            			thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
	            		} else {
	            			if(((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
	            				String uri = "";
	        					try {
	        						uri = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic,"");
	        					} catch (Exception e) {
	        					}
	        					thumb = ((pubapplication) getApplication()).PicdecodeFile_2(uri,40,40);
	            			}
	            		}
	            		if (thumb == null) {
	            			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	            		}
	            		// The thumbnail bitmap is converted into the byte array the SDK message
	            		// expects.
	            		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80);
	        			// With no stored WeChat bundle, a request is sent to a chat for choice 0
	        			// and to the timeline otherwise. With a bundle, the pending WeChat message
	        			// request is answered with its saved transaction and this screen closes.
	        			if(pubapplication.weixin_bundle == null) {
	        				final SendMessageToWX.Req req = new SendMessageToWX.Req();
		            	    req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		            	    req.message = msg;
		            	    if(intclickid == 0) {
		            	    	req.scene = SendMessageToWX.Req.WXSceneSession;
		            	    } else {
		            	    	req.scene = SendMessageToWX.Req.WXSceneTimeline;
		            	    }
		            	    weixin_api.sendReq(req);
		                } else {
		            		final GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		            	    resp.transaction = pubapplication.weixin_getTransaction();
		            	    resp.message = msg;
		            	    weixin_api.sendResp(resp);
		            	    finish();
		                }
	                } else {
	                	// Mode "1" starts WeChat's own share screens through system intents
	                	// instead of the SDK.
	                	if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
	                		((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
	                		// Choice 0 sends plain text with the title and link to WeChat's chat
	                		// share screen. If that screen cannot be started, a toast is shown.
	                		if(intclickid == 0) {
	                			try {
	                				Intent intent = new Intent("android.intent.action.SEND");
	                				intent.setType("text/plain");
	                				ComponentName componetName = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");    
	                				intent.setComponent(componetName); 
	                				intent.setAction(Intent.ACTION_SEND);  
	                				// 纯文本  
	                				intent.setType("text/plain"); 
	                				intent.putExtra(Intent.EXTRA_TEXT, c_msg_result + "\n" + c_cur_tg_url);  
	                				startActivity(intent);
	        					} catch (Exception e) {
	        						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
	        					}
	                		} else {
	                			// The timeline screen needs an image, so the thumbnail, or the app
	                			// icon as fallback, is saved into MediaStore to get a content URI.
	                			// The text goes in the Kdescription extra.
	                			Intent intent = new Intent("android.intent.action.SEND");
	                			Bitmap thumb = null;
	                			Uri uri = null;
	                			if(((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
	                				thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
	                			} else {
	                				if(((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
		                    			String tmp = "";
		            					try {
		            						tmp = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic,"");
		            					} catch (Exception e) {
		            					}
		                    			thumb = ((pubapplication) getApplication()).PicdecodeFile_2(tmp,80,80);
		                    		}
	                			}
	                    		if(thumb != null) {
		                    		final String path = MediaStore.Images.Media.insertImage(getContentResolver(), thumb, null, null);
		                    		uri = Uri.parse(path);
		                		} else {
		                			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		                			final String path = MediaStore.Images.Media.insertImage(getContentResolver(), thumb, null, null);
		                			uri = Uri.parse(path);
		                		}
	    						try {
	    					    	ComponentName componetName = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
	    							intent.setComponent(componetName);
	    							intent.setAction("android.intent.action.SEND");  
	    							intent.setType("image/*"); /* 此处可发送多种文件 */  
	    							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                				intent.putExtra("Kdescription", c_msg_result + "\n" + c_cur_tg_url);
	                				intent.putExtra(Intent.EXTRA_STREAM, uri);  
	    							startActivity(intent);
	    						} catch (Exception e) {
	    							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
	    						}
	                		}
	                	} else {
	                		// Any other mode copies the title and link to the clipboard and shows
	                		// steps, with a button that launches WeChat's main screen.
	                		ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	                		copy.setText(c_msg_result + "\n\n" + c_cur_tg_url);
	                		AlertDialog dialog = new AlertDialog.Builder(ListmainSou.this)
	                		.setTitle("复制分享")
	                		.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
	                		.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
	                			public void onClick(DialogInterface dialog, int which) {
	                				try {
	                					Intent intent = new Intent();  
	    					            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");  
	    					            intent.setAction(Intent.ACTION_MAIN);  
	    					            intent.addCategory(Intent.CATEGORY_LAUNCHER);  
	    					            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    					            intent.setComponent(cmp);  
	    					            startActivity(intent);
	            					} catch (Exception e) {
	            						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
	            					}
	                			}
	                		})
	                		.setNegativeButton("取消", new DialogInterface.OnClickListener() { // 显示取消按钮
	                		    public void onClick(DialogInterface dialog, int which) {
	                		    }
	                		})
	                		.create();
	                		// 显示对话框
	                		dialog.show();
	                	}
	                }
            	} else {
            		((pubapplication) getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
        		}
            } else {
            	// Without WeChat the prompt is still marked as handled for this visit, but nothing
            	// is written to preferences.
            	if(!c_tmp_share_falg) {
					c_tmp_share_falg = true;
				}
            	((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
            }
        }
	}
	
	/**
	 * Opens the share panel for Sina, QQ and QZone with the app icon and a web card for the topic
	 * link. The text uses the tag label, or the title when there is no label.
	 */
	private void readumengshare() {
		String c_msg_result_title = getResources().getString(R.string.ixvevio_apptext);
		String c_msg_result = "推荐精美的" + c_cur_tmp_showtag + "专题，查看地址：" + c_cur_tg_url;
		String c_msg_result_content = c_msg_result;
		if(c_cur_tmp_showtag.length() == 0) {
			c_msg_result_content = "推荐精美的" + c_cur_tmp_title + "专题，查看地址：" + c_cur_tg_url;
        }
		String c_msg_share_url = c_cur_tg_url;
		
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));//资源文件
		UMWeb web = new UMWeb(c_msg_share_url);
		web.setTitle(c_msg_result_title);  //标题
		web.setThumb(image);  //缩略图
		web.setDescription(c_msg_result_content);//描述
		new ShareAction(ListmainSou.this)
		.withText(c_msg_result_title)
		.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE) 
		.withMedia(image)
		.withText(c_msg_result_title)
		.withMedia(web)//分享内容
		.setCallback(umShareListener)//回调监听器
		.open();
	}
	
	/**
	 * Reports the share outcome from the third-party share panel as toasts. Nothing is done when a
	 * share starts.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        	((pubapplication) getApplication()).showpubToast("分享取消");
        }
    };
    
	/**
	 * Starts one background request. The type selects the feed and is also the message code
	 * handled by load_handler; 1 and 2 are tag search first and next pages, 3 and 4 are video
	 * first and next pages.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_loadbar,final String tmp_sort,final String tmp_page) {
		if(((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			// Every caller passes 1 here, so the loading cover is always shown. A first page of
			// the tag feed also clears the end flag so paging can restart.
			if(tmp_loadbar == 1) {
				closeloadshowpar(true);
			}
			if(tmp_lb == 1) {
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
                @Override
                public void run() {
                	// The worker thread gets its own looper. Looper.loop() then keeps that thread
                	// running after the result is posted.
                	Looper.prepare();
                	Message msg_net = new Message();
					msg_net.what = tmp_lb;
					Bundle bdl_net = new Bundle();
					// The search fields are read on the worker thread when the request runs, so a
					// change made before this point is included.
					if(tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",((pubapplication) getApplication()).c_pub_cur_user,"",tmp_sort,c_cur_tmp_soutype,c_cur_tmp_sousortxl,"","",c_cur_tmp_soutag,c_cur_tmp_soulana,"",c_cur_tmp_cynum,"","20",tmp_page,"1");
						// An empty reply is retried once with the same arguments. For the video
						// feed the retry changes one argument to "1".
						if(cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",((pubapplication) getApplication()).c_pub_cur_user,"",tmp_sort,c_cur_tmp_soutype,c_cur_tmp_sousortxl,"","",c_cur_tmp_soutag,c_cur_tmp_soulana,"",c_cur_tmp_cynum,"","20",tmp_page,"1");
						}
						bdl_net.putString("msg_a",cur_tmp_returnxml);
						msg_net.setData(bdl_net);
					} else if(tmp_lb == 3 || tmp_lb == 4) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38",tmp_sort,((pubapplication) getApplication()).c_pub_cur_user,"0","","1,2,3,4","","",c_cur_tmp_soutag,"20",tmp_page,0,"","");
						if(cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38",tmp_sort,((pubapplication) getApplication()).c_pub_cur_user,"0","","1,2,3,4","","",c_cur_tmp_soutag,"20",tmp_page,0,"1","");
						}
						bdl_net.putString("msg_a",cur_tmp_returnxml);
						msg_net.setData(bdl_net);
					}
					// load_handler belongs to the main looper, so the refresh methods run on the
					// UI thread.
					load_handler.sendMessage(msg_net);
					Looper.loop();
                }
            }).start();
        } else  {
        	((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
	}
	
	/**
	 * Routes each result by its code: 1 replaces and 2 appends tag search rows, 3 replaces and 4
	 * appends video rows, and 99 hides the loading cover.
	 */
	private Handler load_handler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 常用活动列表加载
				refreshhllistview(msg.getData().getString("msg_a"));
				break;
			case 2: // 常用活动列表加载更多
				refreshhlnextlistview(msg.getData().getString("msg_a"));
				break;
			case 3: // 点赞模板加载
				refresxspklistview(msg.getData().getString("msg_a"));
				break;
			case 4: // 常用视频模板加载
				refreshxspnextlistview(msg.getData().getString("msg_a"));
				break;
			case 99:
				closeloadshowpar(false);
				break;
			default: 
				break;
			}
        }
    };
    
    /**
     * Opens the partner web page for a URL with empty user details. The cover is shown and a hide
     * is scheduled around the launch. Without a network connection only a toast is shown.
     */
    private void callopenwebtwo(String mUrl) {
		if(((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();// 创建Intent对象
    		intent.setClass(ListmainSou.this, coopwebmain.class);// 设置启动的Activity class
    		Bundle bundle  =  new Bundle();
    		bundle.putString("c_cur_url",mUrl);
    		bundle.putString("c_cur_user","");
    		bundle.putString("c_cur_username","");
    		bundle.putString("c_cur_userpic","");
    		bundle.putString("c_cur_usersex","");
    		bundle.putString("c_cur_area","");
    		bundle.putString("c_cur_areaname","");
    		bundle.putString("c_cur_wzgrade","0");
    		bundle.putInt("c_share",0);
    		bundle.putString("c_share_pic","");
			bundle.putInt("c_share_sort",0);
			bundle.putInt("c_share_ms",0);
    		intent.putExtras(bundle);//用Bundle传递一组类型和数值
    		startActivity(intent);// 启动Activity即android.app.Activity实例
    		closeloadshowpar(false);
		} else  {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
    
	/**
	 * true shows the loading cover at once. false hides it one second later through a Handler on
	 * the calling thread's looper, so a pending hide still runs even if the cover is shown again
	 * within that second.
	 */
	private void closeloadshowpar(boolean tmp_bool) {
		if(tmp_bool) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler=new Handler(); 
			Runnable runnable = new Runnable(){     
				@Override 
				public void run() { 
					loadshowFramelayout.setVisibility(View.GONE);
				}     
			}; 
			handler.postDelayed(runnable, 1000); // 1000ms后执行runnable操作
		}
	}
	
	/**
	 * Handles results from the photo picker, ordering and album picker. Each branch goes on to the
	 * next screen with the selected data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String tmp_picl = "";
		switch (requestCode) {			
		case REQUEST_CODE_MORE_PIC:
			if (resultCode == RESULT_OK) {
			    // An OK result is expected to carry the path list under select_result.
			    ArrayList<String> images = data.getStringArrayListExtra("select_result");
			    if(images.size() > 0) {
			    	String tmp_pic_list = ""; 
					for(int i=0;i<images.size();i++) {
						if(images.get(i).length() > 0){
							if(tmp_pic_list.length() == 0) {
								// Builds a JSON-style array of the paths; empty paths are skipped.
								// For example, "a.jpg" and "b.jpg" give
								// [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}].
								tmp_pic_list += "{\"url\":\""+ images.get(i) + "\",\"text\":\"\"}";
							} else {
								tmp_pic_list += ",{\"url\":\""+ images.get(i) + "\",\"text\":\"\"}";
							}
						}
					}
					tmp_picl = "";
					// If every path was empty, the list stays "" and the photo screen gets an
					// empty piclist.
					if(tmp_pic_list.length() >= 3) {
						tmp_pic_list = "[" + tmp_pic_list + "]";
						tmp_picl = tmp_pic_list;
					}
					Intent intent = new Intent();
					intent.setClass(ListmainSou.this, PhotoPTView.class);
					Bundle bundle  =  new Bundle();
					int c_ms = 4;
					bundle.putInt("c_in_fs",c_ms);
					// The count is the number of returned paths, including any empty ones. The row
					// data comes from the c_sel_ fields saved when the row was tapped.
					bundle.putInt("c_in_num",images.size());
					bundle.putInt("c_in_width",c_sel_tmp_pwidth);
					bundle.putInt("c_in_height",c_sel_tmp_pheight);
					bundle.putString("c_in_linkid",c_sel_tmp_linkid);
					bundle.putString("c_in_hlid",c_sel_tmp_hlid);
					bundle.putString("c_in_type",c_sel_tmp_type);
					bundle.putString("c_in_sort",c_sel_tmp_sort);
					bundle.putString("c_in_xl",c_sel_tmp_xl);
					bundle.putString("c_in_piclist",tmp_picl);
					bundle.putString("c_in_title",c_sel_tmp_title);
					bundle.putString("c_in_pic",c_sel_tmp_pic);
					bundle.putString("c_in_locpic","");
					bundle.putString("c_in_price",c_sel_tmp_price);
					bundle.putString("c_in_flag","0");
					bundle.putString("c_in_lochbid","");
					bundle.putString("c_in_loctext","");
					intent.putExtras(bundle);
					startActivityForResult(intent,RETURN_REFRESH_CODE);
			    }
			}
			break;
		case REQUEST_CODE_ADDDZ:
			if (resultCode == RESULT_OK) {
				// A successful order opens the current user's order list with type "1".
				Intent myintent = new Intent(ListmainSou.this, ListmainDZXSPBM.class);
			    Bundle bundle  =  new Bundle();
			    bundle.putString("c_in_type","1");
			    bundle.putString("c_in_user",((pubapplication) getApplication()).c_pub_cur_user);
			    myintent.putExtras(bundle);
			    startActivity(myintent);
			}
			break;
		case REQUEST_DGXC_PIC:
			if (resultCode == RESULT_OK) {
			    // Paths from the album picker that the member-only video row opened go into a new
			    // album with fixed empty settings and price "0".
			    ArrayList<String> images = data.getStringArrayListExtra("select_result");
			    if(images.size() > 0) {
			    	String tmp_pic_list = ""; 
					for(int i=0;i<images.size();i++) {
						if(images.get(i).length() > 0){
							if(tmp_pic_list.length() == 0) {
								tmp_pic_list += "{\"url\":\""+ images.get(i) + "\",\"text\":\"\"}";
							} else {
								tmp_pic_list += ",{\"url\":\""+ images.get(i) + "\",\"text\":\"\"}";
							}
						}
					}
					tmp_picl = "";
					if(tmp_pic_list.length() >= 3) {
						tmp_pic_list = "[" + tmp_pic_list + "]";
						tmp_picl = tmp_pic_list;
					}
					Intent intent = new Intent();// 创建Intent对象
					intent.setClass(ListmainSou.this, H5xcswebinfo.class);// 设置启动的Activity class
					Bundle bundle  =  new Bundle();
					bundle.putString("c_go_locid","");
					bundle.putString("c_go_xcsid","");
					bundle.putString("c_go_title","动感相册视频");
					bundle.putString("c_go_desc","");
					bundle.putString("c_go_pic","");
					bundle.putString("c_go_locpic","");
					bundle.putString("c_go_dgmbid","");
					bundle.putString("c_go_dgmp3","");
					bundle.putString("c_go_dgcspz","");
					bundle.putString("c_go_piclist",tmp_picl);
					bundle.putString("c_go_price","0");
					bundle.putString("c_go_yfjg","0");
					bundle.putString("c_go_istxt","0");
					bundle.putString("c_go_flag","0");
					bundle.putString("c_go_scflag","0");
					bundle.putString("c_go_istb","0");
					bundle.putInt("c_go_lyfs",2);
					intent.putExtras(bundle);// 用Bundle传递一组类型和数值
					startActivity(intent);// 启动Activity即android.app.Activity实例
			    }
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    protected void onResume() {
    	// The header height is set again whenever this screen returns, because the value is static
    	// on the class.
    	PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_200);
        super.onResume();
        // Usage statistics need onResume and onPause calls paired with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
	/**
	 * True from snap-to-top until pull_dataloaded. While it is set, drag callbacks leave the
	 * header alone so the loading state stays visible.
	 */
	private boolean mInLoading;
    /**
     * Pull handler codes. load_Thread also uses 1 and 2 as its tag-search first and next page
     * codes.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    @Override
    public void onPullOut() {
        if (mInLoading) {
            return;
        }
        mActionText.setText(R.string.note_pull_refresh);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateUpAnimation);
    }

    @Override
    public void onPullIn() {
        if (mInLoading) {
            return;
        }
        mActionText.setText(R.string.note_pull_down);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateDownAnimation);
    }

    @Override
    public void onSnapToTop() {
        if (mInLoading) {
            return;
        }
        mInLoading = true;
        mPullLayout.setEnableStopInActionView(true);
        mActionImage.clearAnimation();
        mActionImage.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mActionText.setText(R.string.note_pull_loading);
        pull_mHandler.sendEmptyMessage(MSG_LOADING);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    /**
     * Closes the header after a refresh. The text and arrow depend on whether the user is still
     * pulling, and the update time is stamped.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * MSG_LOADING reloads page 1 of the current feed. The header closes one second later as
     * MSG_LOADED, without waiting for the reply.
     */
    private Handler pull_mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING: {
                	if(c_tmp_is_dhlm == 1) {
                		load_Thread(MSG_LOADING,1,c_cur_tmp_sousort,"1");
    				} else {
    					load_Thread(3,1,"","1");
    				}
                	
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                }
                case MSG_LOADED: {
                    pull_dataloaded();
                    break;
                }
            }
        }
    };
    
    /**
     * Shows the tag history chips as buttons. The chip for the current tag is highlighted, and
     * tapping a chip searches that tag.
     */
    private class GridViewTagAdapter extends BaseAdapter {
    	public final class ViewHolder
        {
    		public Button vh_sorttxt;
        }
    	/**
    	 * A single holder reference is kept as a field and reset on every getView call, so it is
    	 * valid only within that call.
    	 */
    	ViewHolder list_bgholder = null;
        /** 上下文 */
        private Context mContext;
        /** 分类标签集合 */
        private List<String> mPaths;
        public GridViewTagAdapter(Context context, List<String> paths) {
            // The application context is kept so the adapter does not hold the activity.
            this.mContext = context.getApplicationContext();
            this.mPaths = paths;
        }
        @Override
        public int getCount() {
            return mPaths.size();
        }
        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mPaths.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	list_bgholder = null;
            if (convertView == null)
            {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            }
            else
            {
            	list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));
            list_bgholder.vh_sorttxt.setTextSize(13);
            if(mPaths.get(position).length() > 0){
            	String str_cur = mPaths.get(position);
            	// A chip such as "Spring_flowers" shows "Spring" and stands for tag "flowers". An
            	// underscore at index 0 is not treated as a separator.
            	if(str_cur.indexOf("_") > 0) {
            		str_cur = str_cur.substring(0,str_cur.indexOf("_"));
            	}
            	list_bgholder.vh_sorttxt.setText(str_cur);
            } else {
            	list_bgholder.vh_sorttxt.setText("");
            }
            // With no current tag, the first chip is highlighted. Otherwise a chip is highlighted
            // when the part after its underscore matches the tag, ignoring case.
            if(c_cur_tmp_soutag.length() == 0 && position == 0) {
            	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else {
            	String str_soutag = mPaths.get(position);
                if(str_soutag.indexOf("_") > 0) {
                	str_soutag = str_soutag.substring(str_soutag.indexOf("_")+1);
                }
                if(c_cur_tmp_soutag.equalsIgnoreCase(str_soutag)) {
                	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
                } else {
                	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                }
            }
            
            // Makes the chip's tag current, clears the sort and reloads page 1 with the chip's
            // label as title. The first tab is marked and the chips are redrawn to move the
            // highlight.
            list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	c_tmp_is_dhlm = 1;
                	c_cur_tmp_soutag = mPaths.get(position);
					String tmp_showtag = c_cur_tmp_soutag;
					if(c_cur_tmp_soutag.indexOf("_") > 0) {
						tmp_showtag = tmp_showtag.substring(0,c_cur_tmp_soutag.indexOf("_"));
						c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_")+1);
					}
					c_cur_tmp_sousort = "";
					soutagevent(tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
					showbtntxtcolor(txt_listmainsou_ztlb_a);
					grid_adapter.notifyDataSetChanged();
            }});
            return convertView;
        }
    }
	
	/**
	 * Holds both row kinds in one list and draws them with one layout. A row's kind, 15 or 16,
	 * decides how the shared ListViewModel fields are read.
	 */
	class TagAdapter extends BaseAdapter{  
        /** 列表数据集合 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        TagAdapter.ViewHolder list_holder = null;
        private Context mContext;
        private pubapplication mApp;
        public TagAdapter(Context context, GridView mListView,pubapplication app) {
        	this.mInflater = LayoutInflater.from(context);
        	this.mContext = context; //传入相关信息
            this.mApp = app;
        }
        /**
         * Stores a tag search row (kind 16). The model's field names do not match their contents:
         * for example, isfs holds the sort and isms and isys hold the page width and height.
         */
        public void addHLListView(int int_sort,String list_id,String list_lb,String list_isfs,
				                  String list_edate,String list_wxid,String list_http,
				                  String list_title,String list_pic,String list_price,
				                  String list_count,String list_remark,String list_sdate,
				                  String list_yyjf,String list_usersex,String list_pic6,
				                  String list_pic7,String list_pic8,String list_pic9,int int_isms,int int_isys) {
        	ListViewModel model = new ListViewModel();
        	model.list_model_sort = int_sort;
        	model.list_model_id = list_id;
			model.list_model_lb = list_lb;
			model.list_model_isfs = list_isfs;
			model.list_model_edate = list_edate;
			model.list_model_wxid = list_wxid;
			model.list_model_http = list_http;
			model.list_model_title = list_title;
			model.list_model_pic = list_pic;
			model.list_model_price = list_price;
			model.list_model_count = list_count;
			model.list_model_remark = list_remark;
			model.list_model_sdate = list_sdate;
			model.list_model_yyjf = list_yyjf;
			model.list_model_usersex = list_usersex;
			model.list_model_pic6 = list_pic6;
			model.list_model_pic7 = list_pic7;
			model.list_model_pic8 = list_pic8;
			model.list_model_pic9 = list_pic9;
			model.list_model_isms = int_isms;
			model.list_model_isys = int_isys;
            mModels.add(model);
        }
        /**
         * Stores a video row (kind 15). Here isms holds the type, area the second link, wxid the
         * command, yyjf the H5 pictures, remark the audio command and date the time.
         */
        public void addDZXSPListView(int int_sort,String list_http,String list_area,String list_title,
                String list_pic, String list_id, int int_dhid, String list_flag, String list_yjprice,
                String list_cmdprice, String list_dzcount, String list_dzurl, String list_collurl, String list_mcurl,
                String list_time,String list_cjid,String list_remark) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = int_sort;
            model.list_model_http = list_http;
            model.list_model_area = list_area;
            model.list_model_title = list_title;
            model.list_model_pic = list_pic;
            model.list_model_id = list_id;
            model.list_model_isms = int_dhid;
            model.list_model_lb = list_flag;
            model.list_model_monery = list_yjprice;
            model.list_model_kyjf = list_cmdprice;
            model.list_model_count = list_dzcount;
            model.list_model_isfs = list_dzurl;
            model.list_model_wxid = list_collurl;
            model.list_model_yyjf = list_mcurl;
            model.list_model_remark = list_time;
            model.list_model_date = list_cjid;
            model.list_model_sdate = list_remark;
            mModels.add(model);
        }
        /**
         * Empties the list. The caller must call notifyDataSetChanged afterwards.
         */
        public void clean() {
        	mModels.clear();
        }
        /**
         * Removes one row by index. An index outside the list throws.
         */
        public void clear(int index) {
        	mModels.remove(index);
        }
        @Override
        public int getCount() {  
            return mModels.size();  
        }  
  
        @Override 
        public Object getItem(int i) {  
            if (i >= getCount()) {  
                return null;  
            }  
            return mModels.get(i);  
        }  
  
        @Override  
        public long getItemId(int i) {  
            return i;  
        }  
  
        @Override  
        public View getView(int i, View cView, ViewGroup viewgroup) {
        	list_holder = null;
        		final ListViewModel model = mModels.get(i);
        		switch(model.list_model_sort) {  
					case 15: //点赞视频模板
	            		// A row with an empty id gets no binding, and the view passed in is
	            		// returned unchanged.
	            		if(model.list_model_id.length() == 0) {
	            			
						} else {
							if(cView == null) {
								list_holder = new ViewHolder();
					    		cView = mInflater.inflate(R.layout.listmainviewcj, null);
			        		    list_holder.vh_pic = (ImageView) cView.findViewById(R.id.img_listmainviewcj_pic);
					    		list_holder.vh_title = (TextView) cView.findViewById(R.id.txt_listmainviewcj_name);
					    		list_holder.vh_laytitle = (LinearLayout) cView.findViewById(R.id.lay_listmainviewcj_hint);
					    		list_holder.vh_flay = (FrameLayout) cView.findViewById(R.id.fLay_listmainviewcj_tstb);
					    		list_holder.vh_tstb = (ImageView) cView.findViewById(R.id.img_listmainviewcj_tstb);
					    		list_holder.vh_layprice = (LinearLayout) cView.findViewById(R.id.lay_listmainviewcj_price);
					    		list_holder.vh_txtprice= (TextView) cView.findViewById(R.id.txt_listmainviewcj_price);
					    		list_holder.vh_txtisydt = (TextView) cView.findViewById(R.id.txt_listmainviewcj_isydt);
					    		list_holder.vh_flayxcs = (FrameLayout) cView.findViewById(R.id.fLay_listmainviewcj_xcs);
					    		list_holder.vh_icoxcs = (ImageView) cView.findViewById(R.id.img_listmainviewcj_xcs);
								cView.setTag(list_holder);
					    	} else {
					    		list_holder = (ViewHolder) cView.getTag();
					    	}
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_sp);
							list_holder.vh_layprice.setVisibility(View.VISIBLE);
							// Titles longer than 12 characters are cut to their first 12.
							if(model.list_model_title.length() > 12) {
								list_holder.vh_title.setText(model.list_model_title.substring(0,12));
							} else {
								list_holder.vh_title.setText(model.list_model_title);
							}
							// A price of "0" reads as free and type 99 reads as member-only. With
							// the "|hyfw|" menu flag, rows with both a template link and a command
							// read as member-free; other rows show the discount, such as 8 折 for
							// rate "0.8".
							if(model.list_model_kyjf.equalsIgnoreCase("0")) {
								list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
							} else if(model.list_model_isms == 99) {
								list_holder.vh_txtprice.setText("会员专享");
							} else if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
	        	                if(model.list_model_area.length() > 1 && model.list_model_wxid.length() > 1) {
	        	                	list_holder.vh_txtprice.setText("￥" + model.list_model_kyjf + "(" + getResources().getString(R.string.nav_userfree) + ")");
	        	                } else {
	        	                	list_holder.vh_txtprice.setText("￥" + model.list_model_kyjf + "(" + getResources().getString(R.string.user_user) + (int) (Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk) * 10) + "折)");
	        	                }
	        	            } else {
	        	                list_holder.vh_txtprice.setText("￥" + model.list_model_kyjf);
	        	            }
							list_holder.vh_txtisydt.setText(model.list_model_date);
	                		// Picture URLs of three characters or more are loaded with Glide;
	                		// shorter ones show a placeholder.
	                		if(model.list_model_pic.length() > 2) {
	                			Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
	                		} else {
	                			list_holder.vh_pic.setImageResource(R.drawable.no_pic);
	                		}
	                		// The more-videos row hides its badge, price and title and shows a
	                		// fixed image. Other rows make the badge and title visible again.
	                		if(model.list_model_isms == 199) {
	                			list_holder.vh_tstb.setVisibility(View.GONE);
	                			list_holder.vh_layprice.setVisibility(View.GONE);
	                			list_holder.vh_laytitle.setVisibility(View.GONE);
	                			list_holder.vh_pic.setImageResource(R.drawable.plugin_more_vedio);
	                		} else {
	                			list_holder.vh_tstb.setVisibility(View.VISIBLE);
	                			list_holder.vh_laytitle.setVisibility(View.VISIBLE);
	                		}
	                		// Type 99 opens the multi-image picker, type 199 opens the video
	                		// template list, and any other type plays a preview in the overlay.
	                		list_holder.vh_pic.setOnClickListener(new OnClickListener() {
						    	@Override
								public void onClick(View v) {
						    		if(model.list_model_isms == 99) {
					                	// The picker limit is the free count, or the member count
					                	// for levels 1, 2, 5 and 6 or any grade other than "0".
					                	int int_mynum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
					                	if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					                			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					                			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					                			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
					                			|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					                		int_mynum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
						        		}
						        		ImageSelector.builder()
					                	.useCamera(false)
					                	.setSingle(false)
					                	.canPreview(true)
					                	.setMaxSelectCount(int_mynum)
					                	.start(ListmainSou.this, REQUEST_DGXC_PIC);
									} else if(model.list_model_isms == 199) {
										Intent myintent = new Intent(ListmainSou.this, ListmainDZSP.class);
										Bundle bundle  =  new Bundle();
										bundle.putString("c_in_type","");
										bundle.putString("c_in_value","");
										bundle.putInt("c_in_fs",1);
										bundle.putInt("c_in_flag",0);
										myintent.putExtras(bundle);
										myintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(myintent);
									} else {
							    		// The row is copied into the fields that showdzmorepub
							    		// reads, so a later confirm orders this video.
							    		c_cur_tmp_xspid = model.list_model_id;
							    		c_cur_tmp_xspprice = model.list_model_kyjf;
							    		c_cur_tmp_xsptitle = model.list_model_title;
							    		c_cur_tmp_xspmburl = model.list_model_area;
							    		c_cur_tmp_xspmbcmd = model.list_model_wxid;
							    		c_cur_tmp_xsph5pic = model.list_model_yyjf;
							    		c_cur_tmp_xsppycmd = model.list_model_remark;
							    		c_cur_tmp_xspmbms = model.list_model_isms;
										// Full screen and the loading cover stay on until the
										// prepared listener hides the cover. Close or confirm
										// leaves full screen.
										getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
										viewshowFramelayout.setVisibility(View.VISIBLE);
										closeloadshowpar(true);
										mVideoView.requestFocus();
										if (isPaused) {
											mVideoView.start();
											isPaused = false;
											closeloadshowpar(false);
										} else {
											// Playback does not start here. onPrepared starts it
											// once the new path is ready and the overlay is still
											// visible.
											mVideoView.setVideoPath(model.list_model_http);
											isPaused = false;
										}
						    		}
						        }
						    });
						}
						break;
					case 16:
            			// Tag search row. It shows a badge by page height or sort, a price with
            			// member event rules, and extra markers.
            			if(model.list_model_id.length() == 0) {
							
						} else {
							if(cView == null) {
								list_holder = new ViewHolder();
					    		cView = mInflater.inflate(R.layout.listmainviewcj, null);
			        		    list_holder.vh_pic = (ImageView) cView.findViewById(R.id.img_listmainviewcj_pic);
					    		list_holder.vh_title = (TextView) cView.findViewById(R.id.txt_listmainviewcj_name);
					    		list_holder.vh_laytitle = (LinearLayout) cView.findViewById(R.id.lay_listmainviewcj_hint);
					    		list_holder.vh_flay = (FrameLayout) cView.findViewById(R.id.fLay_listmainviewcj_tstb);
					    		list_holder.vh_tstb = (ImageView) cView.findViewById(R.id.img_listmainviewcj_tstb);
					    		list_holder.vh_layprice = (LinearLayout) cView.findViewById(R.id.lay_listmainviewcj_price);
					    		list_holder.vh_txtprice= (TextView) cView.findViewById(R.id.txt_listmainviewcj_price);
					    		list_holder.vh_txtisydt = (TextView) cView.findViewById(R.id.txt_listmainviewcj_isydt);
					    		list_holder.vh_flayxcs = (FrameLayout) cView.findViewById(R.id.fLay_listmainviewcj_xcs);
					    		list_holder.vh_icoxcs = (ImageView) cView.findViewById(R.id.img_listmainviewcj_xcs);
					    		cView.setTag(list_holder);
					    	} else {
					    		list_holder = (ViewHolder) cView.getTag();
					    	}
            				
            				list_holder.vh_tstb.setVisibility(View.VISIBLE);
                    		list_holder.vh_flay.setVisibility(View.VISIBLE);
                    		list_holder.vh_laytitle.setVisibility(View.VISIBLE);
                    		list_holder.vh_title.setText(model.list_model_title);
                    		// Pages taller than 486 get one badge regardless of sort. Otherwise
                    		// the sort code picks the badge, and unknown codes get the default
                    		// one.
                    		if(model.list_model_isys > 486) {
                    			list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
                    		} else {
	                    		if(model.list_model_isfs.equalsIgnoreCase("1")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("2")) { 
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("4")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("5")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("6")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("7")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
	    						} else if(model.list_model_isfs.equalsIgnoreCase("8")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
		    					} else if(model.list_model_isfs.equalsIgnoreCase("0")) {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xcs);
		    					} else if(model.list_model_isfs.equalsIgnoreCase("-1")) {
		    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dgxc);
		    					} else {
	    							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
	    						}
                    		}
                    		// A price of "0" reads as free. With the event flag "1" and an event
                    		// sort of "0" or the row's sort, the event price is shown, unless the
                    		// event sub-sort is longer than one character and differs from the
                    		// row's xl.
                    		if(model.list_model_price.equalsIgnoreCase("0")) {
                    			list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
    	            		} else {
    	            			if(((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") 
    		                			&& (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") 
    		                					|| ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
    		                		if(((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1 
    		                				&& !((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
    		                			list_holder.vh_txtprice.setText("￥" + model.list_model_price);
    		                		} else {
    		                			list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
    		                		}
    		                	} else {
    		                		list_holder.vh_txtprice.setText("￥" + model.list_model_price);
    		                	}
    	            		}
                    		list_holder.vh_layprice.setVisibility(View.VISIBLE);
                    		// The add set "1" marks one feature, a form set longer than one
                    		// character marks another, and when both apply they are combined into
                    		// one label.
                    		if(model.list_model_sdate.equalsIgnoreCase("1") && model.list_model_remark.length() > 1) {
                    			list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjylydt));
                    		} else if(model.list_model_sdate.equalsIgnoreCase("1")) {
                    			list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjydt));
                    		} else if(model.list_model_remark.length() > 1) {
                    			list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjyly));
                    		} else {
                    			list_holder.vh_txtisydt.setText("");
                    		}
                    		// The album marker is shown only when the album set is non-empty and
                    		// not "0".
                    		if(model.list_model_yyjf.equalsIgnoreCase("0") || model.list_model_yyjf.length() == 0) {
                    			list_holder.vh_flayxcs.setVisibility(View.GONE);
                    		} else {
                    			list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                    		}
                    		
				        	if(model.list_model_pic.length() > 2) {
        			        	Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
        			        } else {
        			        	list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                	        }
        			        
        			        list_holder.vh_pic.setOnClickListener(new OnClickListener() {
                	    		@Override
                	    		public void onClick(View v) {
                	    			// 未分享过的专题先提示用户推荐
                	    			if(!c_tmp_share_falg && c_cur_tmp_soutag.length() > 0) {
                	    				new AlertDialog.Builder(ListmainSou.this)
                	    				.setTitle("温馨提示")
                	    				.setMessage("您觉的这个" + c_cur_tmp_soutag + "专题不错，帮我们推荐一下吧，您的推荐是我们最大的动力，我们会不断的完善和改进应用，非常感谢。")
                	    				.setPositiveButton("分享朋友圈", new DialogInterface.OnClickListener() {
                	    					public void onClick(DialogInterface dialog, int which) {
                	    						readsharepub(1);
                	    					}
                	    				}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                	    					@Override
                	    					public void onClick(DialogInterface dialog,int which) {
                	    						c_tmp_share_falg = true;
                	    					}
                	    				})
                	    				.show()
                	    				.setCanceledOnTouchOutside(false);
                	    			} else if(model.list_model_id.equalsIgnoreCase("-1")) {
                	    				Intent myintent = new Intent(ListmainSou.this, ListmainDGXC.class);
                	    				Bundle bundle  =  new Bundle();
                	    				bundle.putString("c_in_tag","");
                	    				bundle.putString("c_in_xl","");
                	    				bundle.putString("c_in_tj","");
                	    				bundle.putInt("c_in_flag",0);
                	    				myintent.putExtras(bundle);
                	    				myintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                	    				startActivity(myintent);
                	    			} else if(model.list_model_pic7.length() > 1) {
                	    				c_sel_tmp_title = model.list_model_title;
                	    				c_sel_tmp_pic = model.list_model_pic;
                	    				c_sel_tmp_linkid = model.list_model_pic7;
                	    				c_sel_tmp_hlid = model.list_model_id;
                	    				c_sel_tmp_type = model.list_model_lb;
                	    				c_sel_tmp_sort = model.list_model_isfs;
                	    				c_sel_tmp_xl = model.list_model_edate;
                	    				c_sel_tmp_price = model.list_model_price;
                	    				c_sel_tmp_pwidth = model.list_model_isms;
                			    		c_sel_tmp_pheight = model.list_model_isys;
                	    	            Intent intent = new Intent();
                	    				intent.setClass(ListmainSou.this, PhotoPTView.class);
                	    				Bundle bundle  =  new Bundle();
                	    				int c_ms = 4;
                	    				bundle.putInt("c_in_fs",c_ms);
                	    				bundle.putInt("c_in_num",Integer.valueOf(model.list_model_pic8));
                	    				bundle.putInt("c_in_width",c_sel_tmp_pwidth);
                	    				bundle.putInt("c_in_height",c_sel_tmp_pheight);
                	    				bundle.putString("c_in_linkid",c_sel_tmp_linkid);
                	    				bundle.putString("c_in_hlid",c_sel_tmp_hlid);
                	    				bundle.putString("c_in_type",c_sel_tmp_type);
                	    				bundle.putString("c_in_sort",c_sel_tmp_sort);
                	    				bundle.putString("c_in_xl",c_sel_tmp_xl);
                	    				bundle.putString("c_in_piclist","");
                	    				bundle.putString("c_in_title",c_sel_tmp_title);
                	    				bundle.putString("c_in_pic",c_sel_tmp_pic);
                	    				bundle.putString("c_in_locpic","");
                	    				bundle.putString("c_in_price",c_sel_tmp_price);
                	    				bundle.putString("c_in_flag","0");
                	    				bundle.putString("c_in_lochbid","");
                	    				bundle.putString("c_in_loctext","");
                	    				intent.putExtras(bundle);
                	    				startActivityForResult(intent,RETURN_REFRESH_CODE);
                	    			} else {
                	    				// Other rows open the online editor with their fields
                	    				// passed by position.
                	    				openwebeditmain(model.list_model_http,
                	    						model.list_model_id,
                	    						model.list_model_lb,
                	    						model.list_model_isfs,
                	    						model.list_model_wxid,
                	    						model.list_model_title,
                	    						model.list_model_pic,
                	    						model.list_model_price,
                	    						model.list_model_remark,
                	    						model.list_model_sdate,
                	    						model.list_model_edate,
                	    						model.list_model_yyjf,
                	    						model.list_model_usersex,
                	    						model.list_model_pic6,
                	    						model.list_model_pic9);
                	    			}
                                }
                            });
            			        
						}
            			break;  
					default:
						break;
            	}
            // The view is returned as bound. For unknown kinds and empty ids it is the view that
            // was passed in.
            return cView;
        }

        /**
         * Holds the row layout's child views so a recycled row skips repeated findViewById calls.
         * Both row kinds share it.
         */
        public final class ViewHolder {
            public FrameLayout vh_flay;
            public FrameLayout vh_flayxcs;
            public ImageView vh_icoxcs;
            public LinearLayout vh_layprice;
            public LinearLayout vh_laytitle;
            public ImageView vh_pic;
            public TextView vh_title;
            public ImageView vh_tstb;
            public TextView vh_txtisydt;
            public TextView vh_txtprice;
        }
    }
}
