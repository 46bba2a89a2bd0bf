/*
 * Checks how pages built on webmain and coopwebmain handle links: each test takes the
 * WebViewClient the page put on its WebView, calls shouldOverrideUrlLoading itself, then looks at
 * the activity started, the url loaded, or the toast or dialog shown. Before every test a user
 * demo01 is inserted into the local database and read back, so links that act for a user have one.
 * Each page is reached through the screen that opens it, so it gets the intent its caller builds.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Site pages in the app's two browsers, whose links to the app's own functions open its screens. */
@RunWith(RobolectricTestRunner.class)
public class WebShellsTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    // Raw SQL sets only cUid, cName, cMob and iIsOne, and ReadSQLUser("") then picks this row up;
    // the sign-up test later expects its phone number 13900000000 on the server.
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cMob, iIsOne) values ('demo01', '演示用户', '13900000000', '1')");
    app.ReadSQLUser("");
  }

  /** Follows a link as the page's WebView does: its client decides, true when the app handled it. */
  private static boolean follow(Activity page, int web, String url) {
    WebView view = page.findViewById(web);
    WebViewClient client = shadowOf(view).getWebViewClient();
    // Calling the client directly skips real navigation; a false return would leave the WebView to
    // load the url itself.
    return client.shouldOverrideUrlLoading(view, url);
  }

  @Test
  public void theHelpPagesLinksOpenTheExchangeTheRechargeAndTheTasks() {
    Activity exchange = Robolectric.buildActivity(UserHBDH.class).setup().get();
    exchange.findViewById(R.id.btn_userhbdh_adhelp).performClick();
    webmain help = Robolectric.buildActivity(webmain.class, shadowOf(exchange).getNextStartedActivity()).setup().get();
    // The help links share this prefix and differ only in the fs value, which decides the screen
    // that opens.
    String site = app.c_pub_webdomain_m + "/help/wyx_lchelp.asp?fs=";
    assertTrue(follow(help, R.id.web_wv1, site + "two_dhjf"));
    assertEquals(UserHBDH.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    assertTrue(follow(help, R.id.web_wv1, site + "two_cz"));
    Intent pay = shadowOf(help).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    // The recharge link hands UserAdDZ a fixed c_go_price of "200".
    assertEquals("200", pay.getStringExtra("c_go_price"));
    assertTrue(follow(help, R.id.web_wv1, site + "three_rwlist"));
    assertEquals(ListmainRW.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    String page = app.c_pub_webdomain_m + "/help/jfsm.asp?p=2";
    // A help-site url with no fs value is still claimed (true), but the client loads it into the
    // same WebView, as getLastLoadedUrl shows.
    assertTrue(follow(help, R.id.web_wv1, page));
    assertEquals(page, shadowOf((WebView) help.findViewById(R.id.web_wv1)).getLastLoadedUrl());
  }

  /** A card page's 收藏 link saves the card for the user, and the save's thread ends. */
  @Test
  public void aCardPagesSaveLinkSavesTheCard() throws Exception {
    webmain card = Robolectric.buildActivity(webmain.class,
        new Intent(app, webmain.class).putExtra("c_cur_url", app.c_pub_webdomain_m + "/mp/bob")).setup().get();
    long loopers = ScreenRule.loopingThreads();
    // The 收藏 link carries the card's user in c_hyuid and c_hyname; handling it starts a thread
    // that does the save.
    assertTrue(follow(card, R.id.web_wv1, app.c_pub_webdomain_m + "/help/wyx_lchelp.asp?fs=wyx_mpsc&c_hyuid=bob&c_hyname=bob"));
    // The toast comes only after that thread finishes, so the test polls for it before it asserts.
    ScreenRule.until(() -> "关注收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("关注收藏成功！", ShadowToast.getTextOfLatestToast());
    ScreenRule.loopersEnded(loopers);
  }

  @Test
  public void aProjectPagesSignUpLinkTakesTheSignUp() throws Exception {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    // The project entry is clicked only once Wmpmain's menu flags hold |dzsp|, which it fills
    // after setup.
    ScreenRule.until(() -> app.c_cur_dhcd_flag.contains("|dzsp|"));
    main.findViewById(R.id.lay_wmpmain_zsxm).performClick();
    ListmainMP projects = Robolectric.buildActivity(ListmainMP.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // Item 0 can be clicked only once the list holds at least one project.
    ScreenRule.until(() -> projects.listadapter.getCount() > 0);
    projects.mListView.performItemClick(null, 0, 0);
    coopwebmain page = Robolectric.buildActivity(coopwebmain.class, shadowOf(projects).getNextStartedActivity()).setup().get();
    // The sign-up form stays hidden until the xm_bm link is followed, and that link carries c_app
    // and c_fauser.
    assertFalse(page.findViewById(R.id.btn_framexmbm_queren).isShown());
    assertTrue(follow(page, R.id.coop_web_wv, app.c_pub_webdomain_m + "/help/wyx_lchelp.asp?fs=xm_bm&c_app=a1&c_fauser=demo02"));
    assertTrue(page.findViewById(R.id.btn_framexmbm_queren).isShown());
    ((EditText) page.findViewById(R.id.edt_framexmbm_name)).setText("王五");
    ((EditText) page.findViewById(R.id.edt_framexmbm_job)).setText("店长");
    page.findViewById(R.id.btn_framexmbm_queren).performClick();
    ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertEquals("提交报名成功！请耐心等待发布者和您联系。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // The sign-ups are read back from the server to prove the stored entry has the typed name and
    // the phone number of the user inserted in logIn.
    String signups = app.readwebbaikedata("45", "9", "", "", "", "", "", "", "", "20", "1", 0, "", "");
    assertTrue(signups, signups.contains("<c_zsname>王五</c_zsname>") && signups.contains("<c_tel>13900000000</c_tel>"));
  }
}
