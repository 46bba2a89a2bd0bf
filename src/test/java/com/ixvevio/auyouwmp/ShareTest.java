package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.auyouwmp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An article of the main screen's article list shared to WeChat (up to the WeChat app and its answer) and to other platforms. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  /** The saved user, logged in. */
  @Before
  public void logIn() {
    // Writes the saved user into the local database; ReadSQLUser then loads it as the current
    // user.
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cAreaNo, iIsOne) values ('demo01', '演示用户', '110100', '1')");
    app.ReadSQLUser("");
  }

  private coopwebmain article(int row) throws Exception {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    // The article entry is clicked only once the menu flags hold |dzsp|.
    ScreenRule.until(() -> app.c_cur_dhcd_flag.contains("|dzsp|"));
    main.findViewById(R.id.lay_wmpmain_wzzs).performClick();
    Listmain list = Robolectric.buildActivity(Listmain.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ScreenRule.until(() -> list.listadapter.getCount() > 0);
    // No row view is passed; the position and the id are both the row number.
    list.mListView.performItemClick(null, row, row);
    return Robolectric.buildActivity(coopwebmain.class, shadowOf(list).getNextStartedActivity()).setup().get();
  }

  private void installWeChat() {
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    // Only the package name and a signature are set, and the signature bytes are arbitrary.
    wechat.signatures = new Signature[] {new Signature("0a0b")};
    shadowOf(app.getPackageManager()).installPackage(wechat);
  }

  private static TextView item(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
    // The instanceof test in the loop condition stops leaf views from being cast.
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
    coopwebmain page = article(0);
    page.findViewById(R.id.btn_coopwebmain_sharewx).performClick();
    assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
    installWeChat();
    page.findViewById(R.id.btn_coopwebmain_sharewx).performClick();
    // These fields record the pending share so that WXEntryActivity's answer can credit it.
    assertEquals(2, app.c_cur_baike_sherelb);
    assertEquals("77", app.c_cur_baike_wzid);
    assertEquals("1", app.c_cur_baike_sharesort);
    // Nothing is started, because the SDK sends nothing.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** The Moments share of the article of this row, answered OK by WeChat (WXEntryActivity). */
  private void sharedToMoments(int row) throws Exception {
    article(row).findViewById(R.id.btn_coopwebmain_sharewx).performClick();
    SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
    ok.errCode = BaseResp.ErrCode.ERR_OK;
    // Calls onResp directly, in place of WeChat's OK answer.
    Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(ok);
  }

  /** A paid article's share is reported and earns its points, which UserMain's 积分明细 lists; a free one's is not. */
  @Test
  public void aPaidArticlesShareEarnsItsPointsAndIsListed() throws Exception {
    installWeChat();
    sharedToMoments(0); // article 77, free
    sharedToMoments(1); // article 78, paid
    // Polls the server's user data until the points count, which starts at "0", changes.
    ScreenRule.until(() -> {
      app.readwebuseraddata("18", "demo01");
      return !"0".equals(app.c_pub_userjf_count);
    });
    // Only the share of paid article 78 earns points, 10 of them.
    assertEquals("10", app.c_pub_userjf_count);
    UserMain main = Robolectric.buildActivity(UserMain.class).setup().get();
    main.findViewById(R.id.btn_userfeng_feng).performClick();
    UserFeng points = Robolectric.buildActivity(UserFeng.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ListView list = points.findViewById(R.id.lview_userfeng);
    ScreenRule.until(() -> list.getAdapter().getCount() > 2);
    // UserFeng's own first row for a user with points, the share of 78, test data's earlier one of 77
    assertEquals(3, list.getAdapter().getCount());
    View shared = list.getAdapter().getView(1, null, list);
    assertEquals("分享到微信朋友圈", ((TextView) shared.findViewById(R.id.txt_listmainview_title)).getText().toString());
    assertEquals("积分：10　", ((TextView) shared.findViewById(R.id.txt_listmainview_date)).getText().toString());
    // Clicking the share row opens that article's page by its id.
    shadowOf(list).performItemClick(1);
    assertTrue(shadowOf(points).getNextStartedActivity().getStringExtra("c_cur_url").contains("c_id=78"));
  }

  @Test
  public void anotherPlatformsShareIsCancelled() throws Exception {
    coopwebmain page = article(0);
    page.findViewById(R.id.ray_coopweb_share).performClick();
    item(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更多分享").performClick();
    // The cancel toast arrives through the main looper.
    ScreenRule.until(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
  }
}
