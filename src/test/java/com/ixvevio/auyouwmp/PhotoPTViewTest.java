/*
 * Robolectric tests of the picture-poster flow: FindView's tile starts a picker for a result, the
 * test answers with two picture paths, and PhotoPTView is built from the intent FindView then
 * starts. The shared pubapplication object holds the logged-in user and VIP flag that @Before
 * sets, and the second test changes them itself. The first test drives the WebView by hand (page
 * finished, template taps, the JavaScript bridge) and checks a saved file and a wyx_hblist row.
 * The second test checks where a VIP template's save sends a non-member and a logged-out user.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Pictures picked on FindView's "趣味图片" make a poster from a template of the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPTViewTest {
  /**
   * ScreenRule starts the test web server on the port of c_pub_webdomain_m before each test and
   * stops it after, so the screens' requests to that domain are answered from its test data.
   */
  @Rule public ScreenRule web = new ScreenRule();
  private pubapplication app;

  @Before
  public void logIn() {
    // The Robolectric application is the app's pubapplication, so its public fields are the login
    // state that the screens read.
    app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    // "0" makes demo01 a non-member, which the second test needs to reach the pay prompt; the
    // first test's query also filters on cUid demo01.
    app.c_pub_cur_uservip = "0";
    // Granted on the shadow application before any screen starts, so a check of this permission
    // finds it held.
    shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
  }

  /** FindView's tile, the two pictures the picker answers, and the poster screen it opens. */
  private PhotoPTView open() throws Exception {
    FindView find = Robolectric.buildActivity(FindView.class).setup().get();
    // The tile starts the picker for a result; the test takes that request and answers it instead
    // of running a picker.
    find.findViewById(R.id.lay_findview_qwtp).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(find).getNextStartedActivityForResult();
    // RESULT_OK with a "select_result" list of a.jpg and b.jpg goes to FindView's
    // onActivityResult, which is expected to start the poster screen.
    shadowOf(find).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
        new ArrayList<>(Arrays.asList(app.PIC_TEMP_MYPATH + "a.jpg", app.PIC_TEMP_MYPATH + "b.jpg"))));
    // Building from FindView's next started intent gives the poster screen the extras FindView put
    // on it.
    PhotoPTView poster = Robolectric.buildActivity(PhotoPTView.class, shadowOf(find).getNextStartedActivity()).setup().get();
    GridView templates = poster.findViewById(R.id.gview_photoptview_ptmb);
    // until() polls up to 200 times, 50 ms apart, running main-looper messages; if the grid never
    // fills it just returns and the later assertions fail.
    ScreenRule.until(() -> templates.getAdapter() != null && templates.getAdapter().getCount() > 0);
    return poster;
  }

  /** Taps template n's picture in the grid. */
  private static void pickTemplate(PhotoPTView poster, int n) {
    GridView templates = poster.findViewById(R.id.gview_photoptview_ptmb);
    // A null convertView makes the adapter inflate a fresh row bound to position n; it is not
    // attached to the grid, but its click listener still runs.
    View row = templates.getAdapter().getView(n, null, templates);
    row.findViewById(R.id.img_listmainviewpt_pic).performClick();
  }

  @Test
  public void aFreeTemplateIsSavedAsAPictureAndThePaidPageBodyAsAPosterRecord() throws Exception {
    PhotoPTView poster = open();
    WebView page = poster.findViewById(R.id.wv_photoptview);
    // The page is loaded as data with a base URL, which is c_cur_wcj_domain followed by the
    // readdatahelp path.
    assertEquals(app.c_cur_wcj_domain + "/cjapi/readdatahelp.php?c_add=eqy_", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
    assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("function loadImg"));
    // The two templates for two pictures; the page, once loaded, gets the pictures.
    assertEquals(2, ((GridView) poster.findViewById(R.id.gview_photoptview_ptmb)).getAdapter().getCount());
    // Robolectric's WebView runs no page, so the test calls the client's onPageFinished itself;
    // that is when the screen sends the pictures as a javascript: URL.
    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
    // The loadImg argument is a JSON array whose first item's url is the first picked picture,
    // a.jpg.
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadImg('[{\"url\":\"" + app.PIC_TEMP_MYPATH + "a.jpg\""));

    pickTemplate(poster, 0);
    // Template 0 calls changeMB with id pt2a and a 480 by 480 size.
    assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:changeMB('pt2a',480.0,480.0,"));
    poster.findViewById(R.id.btn_photoptview_save).performClick();
    // Save opens a dialog of choices; the test searches its decor view by text.
    ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Robolectric's WebView has no engine to take a frame: it is given the size the screen set.
    ReflectionHelpers.setField(page, "mRight", page.getLayoutParams().width);
    // With mLeft and mTop at zero, getWidth() and getHeight() equal the layout params' size, which
    // gives the save a frame to draw.
    ReflectionHelpers.setField(page, "mBottom", page.getLayoutParams().height);
    PublishTest.find(choices, "保存到手机").performClick();
    // Only files named zppt_*.jpg in XCS_TEMP_MYPATH count, and exactly one is expected.
    File[] saved = new File(app.XCS_TEMP_MYPATH).listFiles((dir, name) -> name.startsWith("zppt_") && name.endsWith(".jpg"));
    assertEquals(1, saved.length);

    // After a purchase the page hands its body to the app, which keeps it as the user's poster.
    Object bridge = shadowOf(page).getJavascriptInterface("app_read_ptdata");
    // The object registered as app_read_ptdata is found by name and readbodydata by its signature;
    // setAccessible lets the call through when the declaring class is not public.
    java.lang.reflect.Method body = bridge.getClass().getMethod("readbodydata", String.class, String.class, int.class, int.class, String.class);
    body.setAccessible(true);
    // Traced into the row: "pt2a" becomes cLinkPageID, 2 becomes cNum, 1 becomes cZFFlag, and the
    // body becomes cNRText.
    body.invoke(bridge, "pt2a", "", 1, 2, "<img src=a>");
    try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery(
        "select cLinkPageID,cNum,cZFFlag,cNRText from wyx_hblist where cUid=?", new String[] {"demo01"})) {
      // moveToFirst is false if the bridge stored no row for demo01.
      assertTrue(c.moveToFirst());
      assertEquals("pt2a|2|1|<img src=a>", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
    }
  }

  @Test
  public void aVipTemplateAsksANonMemberToPayAndALoggedOutUserToLogIn() throws Exception {
    PhotoPTView poster = open();
    // Template 1 is the VIP one that the prompt below answers.
    pickTemplate(poster, 1);
    poster.findViewById(R.id.btn_photoptview_save).performClick();
    // The pay prompt, then the purchase screen (lb 17) answering to the page-save request.
    assertTrue(poster.findViewById(R.id.txt_framevipshowshow_dxts).isShown());
    poster.findViewById(R.id.btn_framevipshow_qjjs).performClick();
    ShadowActivity.IntentForResult pay = shadowOf(poster).getNextStartedActivityForResult();
    // The pay screen is started for a result, so the poster screen gets the purchase's outcome
    // back under request 1003.
    assertEquals(UserAdDZ.class.getName(), pay.intent.getComponent().getClassName());
    assertEquals(17, pay.intent.getExtras().getInt("c_go_lb"));
    assertEquals(1003, pay.requestCode);

    // An empty user counts as logged out; the same save tap now starts UserLogin with a plain
    // start, not for a result.
    app.c_pub_cur_user = "";
    poster.findViewById(R.id.btn_photoptview_save).performClick();
    assertEquals(UserLogin.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
  }
}
