/*
 * Follows a custom video order. Wmpmain's tile opens ListmainDZSP, and a template's order button
 * opens ListmainDZSPBMMX for a result. The form's result code is replayed on the list, which then
 * starts ListmainDZXSPBM. That screen's row button leads to UserAdDZ with c_go_lb 10, where paying
 * ends in a toast and the screen stays open. order() is shared with the VIP test, which only reads
 * the price handed to the form.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A custom video ordered from a template on the main screen's tile, up to the checkout, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CustomVideoTest {
  /**
   * Each test sets c_pub_cur_user on this application itself before building any screen.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Test
  public void anOrderedVideoWaitsUnpaidInMyOrders() throws Exception {
    app.c_pub_cur_user = "demo01";
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    // The tile is clicked only after the flag string contains the "|dzsp|" entry.
    ScreenRule.until(() -> app.c_cur_dhcd_flag.contains("|dzsp|"));
    main.findViewById(R.id.lay_wmpmain_spdz).performClick();
    ListmainDZSP videos = Robolectric.buildActivity(ListmainDZSP.class, shadowOf(main).getNextStartedActivity()).setup().get();
    IntentForResult form = order(videos);
    Activity order = Robolectric.buildActivity(ListmainDZSPBMMX.class, form.intent).setup().get();
    ((EditText) order.findViewById(R.id.edt_framedzxspbm_adtxt)).setText("本店开业八折");
    ((EditText) order.findViewById(R.id.edt_framedzxspbm_tel)).setText("13900000000");
    order.findViewById(R.id.btn_framedzxspbm_queren).performClick();
    ScreenRule.until(order::isFinishing);
    // The form's own result code is passed back, whichever it set, and the list then starts the
    // orders screen.
    shadowOf(videos).receiveResult(form.intent, shadowOf(order).getResultCode(), null);

    ListmainDZXSPBM orders = Robolectric.buildActivity(ListmainDZXSPBM.class, shadowOf(videos).getNextStartedActivity()).setup().get();
    // Row 0 is built directly through the adapter's getView, with no recycled view, so its labels
    // can be read and its button clicked.
    ScreenRule.until(() -> orders.listadapter.getCount() > 0);
    View mine = orders.listadapter.getView(0, null, orders.mListView);
    // The price label must match exactly: 20 with the unpaid mark and a trailing space.
    assertEquals("￥20(未支付) ", ((TextView) mine.findViewById(R.id.txt_listmainview_date)).getText().toString());
    mine.findViewById(R.id.txt_listmainview_show).performClick();
    Intent pay = shadowOf(orders).getNextStartedActivity();
    assertEquals(10, pay.getIntExtra("c_go_lb", 0));
    Activity checkout = Robolectric.buildActivity(UserAdDZ.class, pay).setup().get();
    assertEquals("视频定制", ((TextView) checkout.findViewById(R.id.txt_useradz_title)).getText().toString());
    checkout.findViewById(R.id.btn_useradz_pay).performClick();
    // Payment cannot complete here. The wait ends on the 支付未完成！ toast, and the checkout screen
    // must still be open afterwards.
    ScreenRule.until(() -> "支付未完成！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("支付未完成！", ShadowToast.getTextOfLatestToast());
    assertFalse(checkout.isFinishing());
  }

  /** Taps "order" on the first template of the list (after the list's fixed album entry). */
  private static IntentForResult order(ListmainDZSP videos) throws Exception {
    GridView list = videos.findViewById(R.id.lview_listmaindzsp);
    // Waits for more than two items so that index 2 exists. That row's hint must read 开业宣传视频
    // before its order text is clicked.
    ScreenRule.until(() -> list.getAdapter().getCount() > 2);
    View row = list.getAdapter().getView(2, null, list);
    assertEquals("开业宣传视频", ((TextView) row.findViewById(R.id.txt_listmainviewdzsp_hint)).getText().toString());
    row.findViewById(R.id.txt_listmainviewdzsp_mydz).performClick();
    return shadowOf(videos).getNextStartedActivityForResult();
  }

  @Test
  public void aVipMemberPaysHalf() throws Exception {
    app.c_pub_cur_user = "demo01";
    // With uservip "1" the form gets the price string "10", half of the ￥20 a non-member is shown
    // in the other test.
    app.c_pub_cur_uservip = "1";
    IntentForResult form = order(Robolectric.buildActivity(ListmainDZSP.class).setup().get());
    assertEquals("10", form.intent.getStringExtra("c_go_price"));
  }
}
