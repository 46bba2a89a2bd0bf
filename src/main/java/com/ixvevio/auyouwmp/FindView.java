/*
 * Hosts a feature menu. onCreate shows or hides many entries by searching the application's
 * c_cur_dhcd_flag for pipe-wrapped tags. It also attaches click handlers that, for many entries,
 * check login, card or membership fields on the shared pubapplication object before starting
 * another screen with Bundle extras. The nearby-card flow runs from the HMS check through
 * readchkcard to readhwhms, and detours through UserCardInfo, whose OK result re-enters readhwhms
 * via onActivityResult. Picked images come back through onActivityResult and are packed into a
 * JSON list for PhotoPTView, while a waiting overlay covers launches and static flags with a Timer
 * give a two-press Back exit.
 */
package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.auyouwmp.hmsfriends.HMSNearbyFriends;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every gate reads String fields of the pubapplication returned by getApplication() with length()
 * or equalsIgnoreCase, so those fields must be non-null before this activity is created or its
 * entries are clicked; launched screens get their inputs only through the extras built here.
 */
public class FindView extends Activity {
	/**
	 * Full-screen waiting overlay, null until onCreate inflates and adds it, so closeloadshowpar
	 * can only run after onCreate.
	 */
	private View loadshowFramelayout = null;
	// 返回电子名片返回代码
	private final int RETURN_USERCARD_CODE = 1002;
	// 获取图片返回代码
	private final int REQUEST_PIC_CODE = 1007;
	LinearLayout lay_findview_foot_mp;
	LinearLayout lay_findview_foot_wz;
	LinearLayout lay_findview_foot_fx;
	LinearLayout lay_findview_foot_my;
	ImageView img_findview_card_hint;
	
	/**
	 * Static, so the two-press exit state is shared by every instance of this activity in the
	 * process. isExit records that a first Back press happened, and hasTask that a reset is
	 * already scheduled.
	 */
	private static boolean isExit = false;
	private static boolean hasTask = false;
	/**
	 * One Timer per instance whose background thread runs the reset task, so the static flags are
	 * cleared off the UI thread.
	 */
	Timer tExit = new Timer();
	/**
	 * Initial value only: onKeyDown replaces it with a new task before every schedule call, so
	 * this first instance is never handed to the Timer.
	 */
	TimerTask task = newExitTask();

	// A TimerTask can be scheduled only once, so each back-press window gets a new one.
	private TimerTask newExitTask() {
		return new TimerTask() {
			@Override
			public void run() {
				isExit = false;
				hasTask = false;
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features can no longer be requested once
		// content is set and the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除APP的Title窗体
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findview);

		pubapplication.getInstance().addActivity(this); // 设置本窗体

		// Applies from API level 11 on. The thread policy only logs disk and network access on the
		// main thread, while the VM policy kills the process when a leaked SQLite object is
		// detected.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		
		// 等待屏
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.findview_RLayout)).addView(
				loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Added as the last child so it draws over the rest of the RelativeLayout and fills it. It
		// starts hidden, and closeloadshowpar toggles it.
		loadshowFramelayout.setVisibility(View.GONE);
		
		LinearLayout lay_findview_cyht = (LinearLayout) findViewById(R.id.lay_findview_cyht);
		lay_findview_cyht.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					// A logged-in user reaches ListmainCYQ with c_in_type "1" unless the
					// c_cur_show_iscyq switch is "0", in which case a closed-notice dialog is
					// shown instead.
					if (!((pubapplication) getApplication()).c_cur_show_iscyq
							.equalsIgnoreCase("0")) {
						Intent intent = new Intent(FindView.this,
								ListmainCYQ.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_in_type", "1");
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						((pubapplication) getApplication()).showpubDialog(
								FindView.this, "提示", "对不起，暂时关闭，不能使用！");
					}
				}
			}
		});

		LinearLayout lay_findview_dztp = (LinearLayout) findViewById(R.id.lay_findview_dztp);
		// The group row stays visible when any of |xsp|, |dz| or |qwt| is found in the tag string.
		// For example, "|a|dz|" shows it because "|dz|" is found at index 2.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|xsp|") >= 0
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag
						.indexOf("|dz|") >= 0
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag
						.indexOf("|qwt|") >= 0) {
			lay_findview_dztp.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_dztp.setVisibility(LinearLayout.GONE);
		}

		LinearLayout lay_findview_xsp = (LinearLayout) findViewById(R.id.lay_findview_xsp);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|xsp|") > 0) {
			lay_findview_xsp.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_xsp.setVisibility(LinearLayout.GONE);
		}

		// The listener is attached even when the row is GONE; a GONE view gets no clicks, so it
		// only fires once the tag made it visible.
		lay_findview_xsp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FindView.this, ListmainXSP.class);
				startActivity(intent);
			}
		});

		// 去水印
		LinearLayout lay_findview_qcsy = (LinearLayout) findViewById(R.id.lay_findview_qcsy);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|qsy|") > 0) {
			lay_findview_qcsy.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_qcsy.setVisibility(LinearLayout.GONE);
		}
		lay_findview_qcsy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The watermark chooser needs a login. The selected index from the
				// select_sylb_item array decides which screen opens.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					MMAlert.showAlert(FindView.this,
							"水印类型",
							FindView.this.getResources().getStringArray(
									R.array.select_sylb_item), null,
							new MMAlert.OnAlertSelectId() {
								@Override
								public void onClick(int whichButton) {
									// Index 0 opens ClipSYSP with c_go_lb 1 and c_go_fs 2 for any
									// logged-in user. Index 1 depends on the member grade, and any
									// other index does nothing.
									switch (whichButton) {
									case 0:
										Intent intent_syl = new Intent(
												FindView.this, ClipSYSP.class);
										Bundle bundle_syl = new Bundle();
										bundle_syl
												.putString("c_go_url", "");
										bundle_syl.putInt("c_go_lb", 1);
										bundle_syl.putInt("c_go_fs", 2);
										intent_syl.putExtras(bundle_syl);
										startActivity(intent_syl);
										break;
									case 1:
										// Grades "1", "2", "5" and "6" open ClipSYSP with c_go_lb
										// 2. Every other grade, including an empty one, is sent to
										// UserAdDZ with a price instead.
										if (((pubapplication) getApplication()).c_pub_cur_uservip
												.equalsIgnoreCase("1")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip
														.equalsIgnoreCase("2")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip
														.equalsIgnoreCase("5")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip
														.equalsIgnoreCase("6")) {
											Intent intent_syl_3 = new Intent(
													FindView.this,
													ClipSYSP.class);
											Bundle bundle_syl_3 = new Bundle();
											bundle_syl_3.putString("c_go_url",
													"");
											bundle_syl_3.putInt("c_go_lb", 2);
											bundle_syl_3.putInt("c_go_fs", 2);
											intent_syl_3.putExtras(bundle_syl_3);
											startActivity(intent_syl_3);
										} else {
											Intent intent_syl_4 = new Intent();
											intent_syl_4.setClass(
													FindView.this,
													UserAdDZ.class);
											Bundle bundle_syl_4 = new Bundle();
											// A c_cur_jf_isktsy of "1" selects c_go_lb 9 with the
											// c_cur_hyfy_pthy price, and any other value selects
											// c_go_lb 8 with c_cur_hyfy_grhy. The grade is fixed
											// at "1", and the title and text are empty.
											if (((pubapplication) getApplication()).c_cur_jf_isktsy
													.equalsIgnoreCase("1")) {
												bundle_syl_4.putInt(
														"c_go_lb",
														9);
												bundle_syl_4.putString(
														"c_go_price",
														((pubapplication) getApplication()).c_cur_hyfy_pthy);
											} else {
												bundle_syl_4.putInt(
														"c_go_lb",
														8);
												bundle_syl_4.putString(
														"c_go_price",
														((pubapplication) getApplication()).c_cur_hyfy_grhy);
											}
											bundle_syl_4.putString(
													"c_go_grade", "1");
											bundle_syl_4
													.putString("c_go_title", "");
											bundle_syl_4.putString(
													"c_go_text", "");
											intent_syl_4.putExtras(bundle_syl_4);
											startActivity(intent_syl_4);
										}
										break;
									}
								}
							});

				} else {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				}
			}
		});

		LinearLayout lay_findview_gxdz = (LinearLayout) findViewById(R.id.lay_findview_gxdz);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|dz|") > 0) {
			lay_findview_gxdz.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_gxdz.setVisibility(LinearLayout.GONE);
		}
		lay_findview_gxdz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_dz = new Intent(FindView.this,
						ListmainDZ.class);
				startActivity(intent_dz);
			}
		});

		// 多图选择
		LinearLayout lay_findview_qwtp = (LinearLayout) findViewById(R.id.lay_findview_qwtp);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|qwt|") > 0) {
			lay_findview_qwtp.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_qwtp.setVisibility(LinearLayout.GONE);
		}
		lay_findview_qwtp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the gallery picker for up to nine images, with no camera and no preview.
				// The chosen paths come back to onActivityResult under REQUEST_PIC_CODE as the
				// "select_result" string list.
				ImageSelector.builder().useCamera(false).setSingle(false)
						.canPreview(false).setMaxSelectCount(9)
						.start(FindView.this, REQUEST_PIC_CODE);
			}
		});

		// 二维码
		LinearLayout lay_findview_ewmsc = (LinearLayout) findViewById(R.id.lay_findview_ewmsc);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|ewmsc|") > 0) {
			lay_findview_ewmsc.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_ewmsc.setVisibility(LinearLayout.GONE);
		}
		lay_findview_ewmsc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_ewm = new Intent(FindView.this, Ewmscq.class);
				startActivity(intent_ewm);
			}
		});

		LinearLayout lay_findview_wzspxy = (LinearLayout) findViewById(R.id.lay_findview_wzspxy);
		// The shared row is shown when either |wzsp| or |xy| is present. With only "|wzsp|" in the
		// string, the row stays visible while the lay_findview_wsxy entry inside the checks below
		// is hidden.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|wzsp|") >= 0
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag
						.indexOf("|xy|") >= 0) {
			lay_findview_wzspxy.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_wzspxy.setVisibility(LinearLayout.GONE);
		}
		LinearLayout lay_findview_wzsp = (LinearLayout) findViewById(R.id.lay_findview_wzsp);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|wzsp|") > 0) {
			lay_findview_wzsp.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_wzsp.setVisibility(LinearLayout.GONE);
		}
		lay_findview_wzsp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Listmain gets an empty type and value, and a wzsort of "13".
				Intent intent_ewm = new Intent(FindView.this, Listmain.class);
				Bundle bundle_ewm = new Bundle();
				bundle_ewm.putString("c_in_type", "");
				bundle_ewm.putString("c_in_value", "");
				bundle_ewm.putString("c_in_wzsort", "13");
				intent_ewm.putExtras(bundle_ewm);
				startActivity(intent_ewm);
			}
		});
		LinearLayout lay_findview_wsxy = (LinearLayout) findViewById(R.id.lay_findview_wsxy);
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|xy|") > 0) {
			lay_findview_wsxy.setVisibility(LinearLayout.VISIBLE);
		} else {
			lay_findview_wsxy.setVisibility(LinearLayout.GONE);
		}
		lay_findview_wsxy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					// Access rule: the page is open to any logged-in user when c_cur_jf_isktsy is
					// "0", and otherwise only to grades 1, 2, 5 and 6. For example, isktsy "1"
					// with grade "3" falls through to the dialog below.
					if (((pubapplication) getApplication()).c_cur_jf_isktsy
							.equalsIgnoreCase("0")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("6")) {
						// The member web domain falls back to c_pub_webdomain_m when it is empty.
						// The list.asp path with lb=11 and show=0 is then appended, with the
						// current user id as the last query value.
						String c_in_wmp_webdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
						if (c_in_wmp_webdomain.length() == 0)
							c_in_wmp_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
						c_in_wmp_webdomain = c_in_wmp_webdomain
								+ "/wenzhang/list.asp?lb=11&show=0&user="
								+ ((pubapplication) getApplication()).c_pub_cur_user;
						callopenwebtwo(c_in_wmp_webdomain);
					} else {
						// The dialog text follows c_cur_jf_isktsy: "1" asks for the ordinary
						// membership, and any other value asks for a VIP upgrade. The positive
						// button passes the same flag to readjumpuservip, and the negative button
						// only closes the dialog.
						String message = "";
						if (((pubapplication) getApplication()).c_cur_jf_isktsy
								.equalsIgnoreCase("1")) {
							message = "对不起，必须开通普通会员才能查看！";
						} else {
							message = "对不起，必须升级成为VIP会员才能查看！";
						}
						new AlertDialog.Builder(FindView.this)
								.setTitle(R.string.hint_title)
								.setMessage(message)
								.setPositiveButton("去了解一下，查看",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												((pubapplication) getApplication())
														.readjumpuservip(
																FindView.this,
																((pubapplication) getApplication()).c_cur_jf_isktsy);
											}
										})
								.setNegativeButton("以后再说，取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).create().show();
					}
				}
			}
		});

		LinearLayout lay_findview_yqh = (LinearLayout) findViewById(R.id.lay_findview_yqh);
		// The row's visibility comes from c_cur_show_isalcj, where "0" or "3" hide it. The click
		// handler below is attached to a different view, lay_findview_qjyqh.
		if (((pubapplication) getApplication()).c_cur_show_isalcj
				.equalsIgnoreCase("0")
				|| ((pubapplication) getApplication()).c_cur_show_isalcj
						.equalsIgnoreCase("3")) {
			lay_findview_yqh.setVisibility(LinearLayout.GONE);
		} else {
			lay_findview_yqh.setVisibility(LinearLayout.VISIBLE);
		}
		LinearLayout lay_findview_qjyqh = (LinearLayout) findViewById(R.id.lay_findview_qjyqh);
		// Four entries open ListmainHL after the same login check and differ only in c_in_tag: "3"
		// here, then "4", "5" and "6" in the three handlers that follow. Their other extras are
		// empty strings or zero.
		lay_findview_qjyqh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					Intent intent_findview_qjyqh = new Intent(FindView.this,
							ListmainHL.class);
					Bundle bundle_findview_qjyqh = new Bundle();
					bundle_findview_qjyqh.putString("c_in_type", "");
					bundle_findview_qjyqh.putString("c_in_tag", "3");
					bundle_findview_qjyqh.putString("c_in_xl", "");
					bundle_findview_qjyqh.putString("c_in_soutag", "");
					bundle_findview_qjyqh.putInt("c_in_flag", 0);
					intent_findview_qjyqh.putExtras(bundle_findview_qjyqh);
					startActivity(intent_findview_qjyqh);
				}
			}
		});

		LinearLayout lay_findview_dzhk = (LinearLayout) findViewById(R.id.lay_findview_dzhk);
		lay_findview_dzhk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					Intent intent_findview_qjyqh = new Intent(FindView.this,
							ListmainHL.class);
					Bundle bundle_findview_qjyqh = new Bundle();
					bundle_findview_qjyqh.putString("c_in_type", "");
					bundle_findview_qjyqh.putString("c_in_tag", "4");
					bundle_findview_qjyqh.putString("c_in_xl", "");
					bundle_findview_qjyqh.putString("c_in_soutag", "");
					bundle_findview_qjyqh.putInt("c_in_flag", 0);
					intent_findview_qjyqh.putExtras(bundle_findview_qjyqh);
					startActivity(intent_findview_qjyqh);
				}
			}
		});
		
		LinearLayout lay_findview_dzxc = (LinearLayout) findViewById(R.id.lay_findview_dzxc);
		lay_findview_dzxc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					Intent intent_findview_qjyqh = new Intent(FindView.this,
							ListmainHL.class);
					Bundle bundle_findview_qjyqh = new Bundle();
					bundle_findview_qjyqh.putString("c_in_type", "");
					bundle_findview_qjyqh.putString("c_in_tag", "5");
					bundle_findview_qjyqh.putString("c_in_xl", "");
					bundle_findview_qjyqh.putString("c_in_soutag", "");
					bundle_findview_qjyqh.putInt("c_in_flag", 0);
					intent_findview_qjyqh.putExtras(bundle_findview_qjyqh);
					startActivity(intent_findview_qjyqh);
				}
			}
		});
		
		LinearLayout lay_findview_lpdz = (LinearLayout) findViewById(R.id.lay_findview_lpdz);
		lay_findview_lpdz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					Intent intent_findview_qjyqh = new Intent(FindView.this,
							ListmainHL.class);
					Bundle bundle_findview_qjyqh = new Bundle();
					bundle_findview_qjyqh.putString("c_in_type", "");
					bundle_findview_qjyqh.putString("c_in_tag", "6");
					bundle_findview_qjyqh.putString("c_in_xl", "");
					bundle_findview_qjyqh.putString("c_in_soutag", "");
					bundle_findview_qjyqh.putInt("c_in_flag", 0);
					intent_findview_qjyqh.putExtras(bundle_findview_qjyqh);
					startActivity(intent_findview_qjyqh);
				}
			}
		});

		
		// 红包
		LinearLayout layall_findview_hb = (LinearLayout) findViewById(R.id.layall_findview_hb);
		// The |hb| tag alone decides whether the red-packet group layout is shown.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|hb|") > 0) {
			layall_findview_hb.setVisibility(LinearLayout.VISIBLE);
		} else {
			layall_findview_hb.setVisibility(View.GONE);
		}
		
		// 我名片红包
		LinearLayout lay_findview_wmphb = (LinearLayout) findViewById(R.id.lay_findview_wmphb);
		// Only a user whose c_pub_cur_ismp is "1" starts the card red packet (WxpyqAdd with
		// c_go_lb 1). Others get a toast and are sent to UserCard, and nothing resumes here
		// afterwards.
		lay_findview_wmphb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					// 已经开通名片
					if (((pubapplication) getApplication()).c_pub_cur_ismp
							.equalsIgnoreCase("1")) {
						Intent intent_findview_wmphb = new Intent();
						intent_findview_wmphb.setClass(FindView.this,
								WxpyqAdd.class);
						Bundle bundle_findview_wmphb = new Bundle();
						// 名片红包
						bundle_findview_wmphb.putInt("c_go_lb", 1);
						intent_findview_wmphb.putExtras(bundle_findview_wmphb);
						startActivity(intent_findview_wmphb);
					} else {
						((pubapplication) getApplication())
								.showpubToast("您还没有开通微名片！先进入名片信息编辑。");
						Intent intent_findview_gr = new Intent();
						intent_findview_gr.setClass(FindView.this,
								UserCard.class);
						startActivity(intent_findview_gr);
					}
				}
			}
		});
		
		// 朋友圈红包
		LinearLayout lay_findview_pyqhb = (LinearLayout) findViewById(R.id.lay_findview_pyqhb);
		// Unlike the card red packet, this one needs only a login and passes c_go_lb 3.
		lay_findview_pyqhb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
					// 已登录
				} else {
					Intent intent_findview_wmphb = new Intent();
					intent_findview_wmphb.setClass(FindView.this,
							WxpyqAdd.class);
					Bundle bundle_findview_wmphb = new Bundle();
					// 朋友圈红包
					bundle_findview_wmphb.putInt("c_go_lb", 3);
					intent_findview_wmphb.putExtras(bundle_findview_wmphb);
					startActivity(intent_findview_wmphb);
				}
			}
		});
		
		// 附近人
		LinearLayout lay_findview_hwhms = (LinearLayout) findViewById(R.id.lay_findview_hwhms);
		lay_findview_hwhms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without HMS the user may still go on after confirming. Both paths end in
				// readchkcard, which then applies the login and card checks.
				if (!((pubapplication) getApplication()).isHuaweiMobileServicesAvailable(FindView.this)) {
					new AlertDialog.Builder(FindView.this)
							.setTitle(R.string.hint_title)
							.setMessage(
									"使用该功能需使用华为的HMS Core服务，否则无法使用，是否要继续？")
							.setPositiveButton(R.string.ok_btn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											readchkcard();
										}
									})
							.setNegativeButton(R.string.no_btn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
				} else {
					readchkcard();
				}
			}
		});

		
		////////////////////////////////////// 底部菜单
		LinearLayout lay_findview_foot_sj = (LinearLayout) findViewById(R.id.lay_findview_foot_sj);
		// Footer tabs set FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance of the target in
		// this task is moved forward instead of a new copy being stacked. Wmpmain gets an empty
		// type and value.
		lay_findview_foot_sj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_wmpmain = new Intent();
				intent_wmpmain.setClass(FindView.this, Wmpmain.class);
				Bundle bundle_wmpmain = new Bundle();
				bundle_wmpmain.putString("c_in_type", "");
				bundle_wmpmain.putString("c_in_value", "");
				intent_wmpmain.putExtras(bundle_wmpmain);
				intent_wmpmain
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent_wmpmain);
			}
		});
		// 名片
		LinearLayout lay_findview_foot_ht = (LinearLayout) findViewById(R.id.lay_findview_foot_ht);
		// ListmainMP is reused the same way, with c_in_type "2" and an empty sort and where.
		lay_findview_foot_ht.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_findmain = new Intent();
				intent_findmain.setClass(FindView.this, ListmainMP.class);
				Bundle bundle_findmain = new Bundle();
				bundle_findmain.putString("c_in_type", "2");
				bundle_findmain.putString("c_in_sort", "");
				bundle_findmain.putString("c_in_where", "");
				intent_findmain.putExtras(bundle_findmain);
				intent_findmain
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent_findmain);
			}
		});
		// 发现
		LinearLayout lay_findview_foot_fx = (LinearLayout) findViewById(R.id.lay_findview_foot_fx);
		// 我的
		LinearLayout lay_userview_foot_my = (LinearLayout) findViewById(R.id.lay_findview_foot_my);
		// A logged-out user gets a new UserLogin without the reorder flag. A logged-in user reuses
		// UserMain if it already exists in the task.
		lay_userview_foot_my.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 未登录
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					Intent intent_user_login = new Intent();
					intent_user_login.setClass(FindView.this, UserLogin.class);
					startActivity(intent_user_login);
				} else {
					Intent intent_main = new Intent(FindView.this,
							UserMain.class);
					intent_main
							.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent_main);
				}
			}
		});
	}
	
	/**
	 * Gate for the nearby card exchange. With no login it opens UserLogin. Without a card (ismp
	 * not "1") it toasts and calls opencardinfo, whose RESULT_OK later re-enters readhwhms through
	 * onActivityResult. A card owner goes straight to readhwhms.
	 */
	private void readchkcard() {
		// 未登录
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent_user_login = new Intent();
			intent_user_login.setClass(FindView.this, UserLogin.class);
			startActivity(intent_user_login);
		}else{
			// 已经开通微名片
			if (((pubapplication) getApplication()).c_pub_cur_ismp
					.equalsIgnoreCase("1")) {
				readhwhms();
			} else {
				((pubapplication) getApplication()).showpubToast("您好，您先创建微名片，才能和别人进行交换名片！");
				opencardinfo();
			}
		}
	}
	
	// 查看华为的附近人服务
    private void readhwhms(){
		// Both Bluetooth and location must be on to skip the dialog. If either is off, the dialog
		// warns, but its confirm button still opens HMSNearbyFriends with the same c_in_fs "1"
		// extra, and cancel just closes it.
		boolean blueaccess = ((pubapplication) getApplication()).isBlueEnabled();
		boolean gpsaccess = ((pubapplication) getApplication()).isGpsEnabled(FindView.this);
		if(!gpsaccess || !blueaccess){
			new AlertDialog.Builder(FindView.this)
			.setTitle(R.string.hint_title)
			.setMessage("使用该功能需要打开您的蓝牙和定位服务权限，否则无法使用。")
			.setPositiveButton(R.string.queren_btn,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							Intent intent = new Intent();
							intent.setClass(FindView.this,
									HMSNearbyFriends.class);
							Bundle bundle_user_login = new Bundle();
							bundle_user_login
									.putString("c_in_fs", "1");
							intent.putExtras(bundle_user_login);
							startActivity(intent);
						}
					})
			.setNegativeButton(R.string.quxiao_btn,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
						}
					}).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(FindView.this, HMSNearbyFriends.class);
			Bundle bundle_user_login = new Bundle();
			bundle_user_login.putString("c_in_fs", "1");
			intent.putExtras(bundle_user_login);
			startActivity(intent);
		}
    }
	
	// 打开名片信息
	private void opencardinfo() {
		// startActivityForResult returns at once, so the overlay is shown and its hide is posted
		// for one second later while the launch goes ahead. The outcome arrives in
		// onActivityResult as RETURN_USERCARD_CODE.
		closeloadshowpar(true);
		// 电子名片信息
		Intent intent_cardinfo = new Intent();
		intent_cardinfo.setClass(FindView.this, UserCardInfo.class);
		startActivityForResult(intent_cardinfo, RETURN_USERCARD_CODE);
		closeloadshowpar(false);
	}

	// 打开网站(coopwebmain)
	private void callopenwebtwo(String c_in_url) {
		// Offline, only the net_message toast appears and nothing starts. Online, coopwebmain gets
		// the URL with the user, area and picture fields empty, c_cur_wzgrade "0", and all share
		// options zero or empty.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(this, coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", c_in_url);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share", 0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// 打开网站(webmain)
	private void callopenweb(String c_in_url, int c_in_zoom, int c_in_share,
			String c_in_shareurl, String c_in_sharename, String c_in_sharetext,
			int c_in_shareset) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_in_zoom);
			bundle.putInt("c_share", c_in_share);
			bundle.putString("c_cur_url", c_in_url);
			bundle.putString("c_share_url", c_in_shareurl);
			bundle.putString("c_share_name", c_in_sharename);
			bundle.putString("c_share_text", c_in_sharetext);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * 等待屏是否显示
	 */
	private void closeloadshowpar(boolean c_in) {
		// true shows the overlay immediately. false hides it one second later through a Handler on
		// the calling thread's looper, which for these callers is the main thread, so a show/hide
		// pair made back to back still leaves the overlay up for about a second.
		if (c_in) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * 处理名片信息、图片选择的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super and the UMeng share SDK's onActivityResult run after the switch for every request
		// code, including the two handled here and any the share SDK started.
		switch (requestCode) {
		case RETURN_USERCARD_CODE:
			// Only RESULT_OK from UserCardInfo continues into the nearby flow; a cancel leaves the
			// user on this screen.
			if (resultCode == RESULT_OK) {
				// 查看华为的服务
				readhwhms();
			}
			break;
		case REQUEST_PIC_CODE:
			if (resultCode == RESULT_OK) {
				// 获取返回的数据，这里是ArrayList<String>
				ArrayList<String> imgArrayScaleLst = data
						.getStringArrayListExtra("select_result");
				// Builds a JSON array of url/text objects, skipping empty paths and adding a comma
				// before all but the first. For example, "/a.jpg", "", "/b.jpg" gives
				// [{"url":"/a.jpg","text":""},{"url":"/b.jpg","text":""}].
				String imgScaleStr = "";
				// An empty selection launches nothing.
				if(imgArrayScaleLst.size()>0){
					for (int j = 0; j < imgArrayScaleLst.size(); j++) {
						if(imgArrayScaleLst.get(j).length()>0){
							if (imgScaleStr.length() == 0) {
								imgScaleStr = imgScaleStr+ "{\"url\":\""+imgArrayScaleLst.get(j)+"\",\"text\":\"\"}";
							} else {
								imgScaleStr = imgScaleStr+ ",{\"url\":\""+imgArrayScaleLst.get(j)+"\",\"text\":\"\"}";
							}
						}
					}
					// Any kept path already yields more than 3 characters, so this is true only
					// when every returned path was empty. In that case an empty piclist is sent
					// instead of "[]".
					if (imgScaleStr.length() < 3) {
						imgScaleStr = "";
					} else {
						imgScaleStr = "[" + imgScaleStr + "]";
					}
					
					Intent intentsend = new Intent();
					intentsend.setClass(FindView.this, PhotoPTView.class);
					Bundle bundlesend = new Bundle();
					bundlesend.putInt("c_in_fs", 1);
					// c_in_num is the size of the returned list, and the width and height extras
					// are fixed at 540 and 960.
					bundlesend.putInt("c_in_num", imgArrayScaleLst.size());
					bundlesend.putInt("c_in_width", 540);
					bundlesend.putInt("c_in_height", 960);
					bundlesend.putString("c_in_linkid", "");
					bundlesend.putString("c_in_hlid", "");
					bundlesend.putString("c_in_type", "");
					bundlesend.putString("c_in_sort", "");
					bundlesend.putString("c_in_xl", "");
					bundlesend.putString("c_in_piclist", imgScaleStr);
					bundlesend.putString("c_in_title", "");
					bundlesend.putString("c_in_pic", "");
					bundlesend.putString("c_in_locpic", "");
					bundlesend.putString("c_in_price","");
					bundlesend.putString("c_in_flag", "0");
					bundlesend.putString("c_in_lochbid", "");
					bundlesend.putString("c_in_loctext", "");
					intentsend.putExtras(bundlesend);
					startActivity(intentsend);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// The hint image is only ever made visible here, never hidden again, and only while
		// c_pub_send_mp_flag is set and the field holds a view.
		if(((pubapplication) getApplication()).c_pub_send_mp_flag
				&& img_findview_card_hint != null){
			img_findview_card_hint.setVisibility(ImageView.VISIBLE);
		}
		super.onResume();
    	// UMeng analytics gets a matching onResume here and onPause below for each visible period
    	// of this activity.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-press exit. The first Back press sets isExit, shows quit_message and, unless a
		// reset is pending, schedules a new task to clear both flags after 2000 ms. A second press
		// before that finishes this activity and calls exitmain. For example, presses at 0 s and
		// 1.5 s exit, while presses at 0 s and 2.5 s just show the toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				((pubapplication) getApplication())
						.showpubToast(getResources().getString(
								R.string.quit_message));
				if (!hasTask) {
					hasTask = true;
					task = newExitTask();
					tExit.schedule(task, 2000);
				}
			} else {
				finish();
				((pubapplication) getApplication()).exitmain();
			}
		}
		return false;
	}
}
