/*
 * Robolectric tests against the test web server (ScreenRule) that open ListmainMy or ListmainDZ,
 * tap a button on the first row, and check both the toast and the server's state, read back
 * through pubapplication's readwebbaikedata and readwebuseraddata. @Before logs in boss01 as a
 * VIP, and the tests change the VIP flag or the point count on the shared application to reach the
 * other branches. open() moves ListmainMy to the wanted kind and waits for the first page; click()
 * handles the confirm dialog and waits for the toast that a worker thread posts.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The row buttons of the lists that promote the user's content: pin a task, promote an article, count a joke's forwards. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {
  /**
   * The Robolectric application, shared with the screens, so setting its fields changes what they
   * see.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "boss01";
    app.c_pub_cur_uservip = "1";
  }

  /** Opens a list screen and waits for its first page; kind (ListmainMy) 1 articles, 3 tasks. */
  private Listmain open(Class<? extends Listmain> screen, int kind) throws Exception {
    Listmain list = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    // For kind 3: the first page loads, then two taps on txt_listmain_add, each followed by a wait
    // until the loading frame hides.
    for (int k = 1; k <= kind; k++) {
      if (k > 1) list.txt_listmain_add.performClick();
      ScreenRule.until(() -> list.loadshowFramelayout.getVisibility() != View.VISIBLE);
    }
    // The test data gives each list exactly one row.
    assertEquals(1, list.adapter.getCount());
    return list;
  }

  /** Clicks the view of the first row and waits for the toast its worker thread shows. */
  private String click(Listmain list, int id, boolean confirm, String toast) throws Exception {
    // A fresh row view for position 0; clicking its child runs the adapter's listener just as a
    // tap on the list would.
    View row = list.adapter.getView(0, null, list.mListView);
    row.findViewById(id).performClick();
    if (confirm) {
      ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Runs what the confirm button posted to the main looper.
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Waits on a prefix because the full text is asserted by the caller, and on failures it
    // carries extra detail.
    ScreenRule.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast));
    return ShadowToast.getTextOfLatestToast();
  }

  private String tasks() {
    // Query "24" for boss01; the first test searches its reply for the pinned task's
    // <c_top>1</c_top>.
    return app.readwebbaikedata("24", "", "boss01", "", "", "", "", "", "", "20", "1", 0, "", "");
  }

  @Test
  public void aVipPinsHisTaskAndOthersAreOfferedVipMembership() throws Exception {
    Listmain list = open(ListmainMy.class, 3);
    // As a VIP the pin is done at once, with no dialog.
    assertEquals("置顶成功！您的任务信息就会显示在最前面！", click(list, R.id.img_listmainviewrw_ztop, false, "置顶成功"));
    assertTrue(tasks(), tasks().contains("<c_top>1</c_top>"));

    // A non-member's tap asks first; confirming opens UserAdDZ as pay type 8 at the
    // personal-membership price.
    app.c_pub_cur_uservip = "0";
    list.adapter.getView(0, null, list.mListView).findViewById(R.id.img_listmainviewrw_ztop).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent pay = shadowOf(list).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(8, pay.getIntExtra("c_go_lb", -1));
    assertEquals(app.c_cur_hyfy_grhy, pay.getStringExtra("c_go_price"));
  }

  @Test
  public void anArticleIsPromotedOnceFor2000Points() throws Exception {
    Listmain list = open(ListmainMy.class, 1);
    // 100 points is too few, so the confirm opens UserHBDH instead of setting anything.
    app.c_pub_userjf_count = "100";
    View row = list.adapter.getView(0, null, list.mListView);
    row.findViewById(R.id.txt_listmainview2_show).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(UserHBDH.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

    app.c_pub_userjf_count = "5000";
    assertEquals("设置成功！请刷新页面查看(不要重复设置)！", click(list, R.id.txt_listmainview2_show, true, "设置成功"));
    // The local count drops by 2000 (5000 − 2000) and is stored as the text of a double, hence
    // "3000.0".
    assertEquals("3000.0", app.c_pub_userjf_count);
    assertTrue(click(list, R.id.txt_listmainview2_show, true, "设置失败").startsWith("设置失败！该文章已设置"));
    app.readwebuseraddata("18", "boss01");
    // Reloading from the server gives "3000": only the first promotion was charged, and the
    // refused second one cost nothing.
    assertEquals("3000", app.c_pub_userjf_count);
  }

  @Test
  public void forwardingAJokeCountsTheForward() throws Exception {
    Listmain list = open(ListmainDZ.class, 1);
    list.adapter.getView(0, null, list.mListView).findViewById(R.id.txt_listmainviewdz_ct).performClick();
    Intent share = shadowOf(list).getNextStartedActivity();
    // The forward goes through the system chooser, which the test does not answer.
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    String[] forwards = new String[1]; // the count is sent from a worker thread
    // Polls the server until the forward is counted; the array keeps the last reply for the
    // failure message.
    ScreenRule.until(() -> (forwards[0] = app.readwebbaikedata("29", "601", "boss01", "", "", "", "", "", "", "20", "1", 0, "", ""))
        .contains("<date_count>1</date_count>"));
    assertTrue(forwards[0], forwards[0].contains("<date_count>1</date_count>"));
  }
}
