package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: an article of the main screen's article list shared to WeChat (up to the WeChat app) and to other platforms. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  /** The saved user, logged in. */
  @Before
  public void logIn() {
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cAreaNo, iIsOne) values ('demo01', '演示用户', '110100', '1')");
    app.ReadSQLUser("");
  }

  private coopwebmain article() throws Exception {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    ScreenRule.until(() -> app.c_cur_dhcd_flag.contains("|dzsp|"));
    main.findViewById(R.id.lay_wmpmain_wzzs).performClick();
    Listmain list = Robolectric.buildActivity(Listmain.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ScreenRule.until(() -> list.listadapter.getCount() > 0);
    list.mListView.performItemClick(null, 0, 0);
    return Robolectric.buildActivity(coopwebmain.class, shadowOf(list).getNextStartedActivity()).setup().get();
  }

  private static TextView item(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = item(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Without WeChat the app says so; with it, the Moments share of the article goes to the WeChat SDK, marked for
   * the points of WeChat's answer (WXEntryActivity); the SDK, finding no genuine WeChat app, sends nothing.
   */
  @Test
  public void aMomentsShareNeedsWeChatAndIsHandedToItsSdk() throws Exception {
    coopwebmain page = article();
    page.findViewById(R.id.btn_coopwebmain_sharewx).performClick();
    assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[] {new Signature("0a0b")};
    shadowOf(app.getPackageManager()).installPackage(wechat);
    page.findViewById(R.id.btn_coopwebmain_sharewx).performClick();
    assertEquals(2, app.c_cur_baike_sherelb);
    assertEquals("77", app.c_cur_baike_wzid);
    assertEquals("1", app.c_cur_baike_sharesort);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void anotherPlatformsShareIsCancelled() throws Exception {
    coopwebmain page = article();
    page.findViewById(R.id.ray_coopweb_share).performClick();
    item(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更多分享").performClick();
    ScreenRule.until(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
  }
}
