/*
 * Tests WxpyqAdd as the red-packet sender, paid from the cash balance. send opens the screen in
 * mode 3, enters an amount and a count, and presses send. Success is checked three ways: the
 * screen closes, the records screen UserFeng opens, and the balance drops both locally and on the
 * server. Each test starts demo01 with 100 in cash.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A red packet is paid from the cash and then shown in the red-packet records. */
@RunWith(RobolectricTestRunner.class)
public class WxpyqAddTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    // A cash balance of 100 sets the limit that the two tests fall within and exceed.
    app.c_pub_userxj_count = "100";
  }

  private Activity send(String amount, String count) {
    Bundle b = new Bundle();
    // c_go_lb 3 is the mode under test.
    b.putInt("c_go_lb", 3);
    Activity page = Robolectric.buildActivity(WxpyqAdd.class, new Intent(app, WxpyqAdd.class).putExtras(b)).setup().get();
    ((EditText) page.findViewById(R.id.txt_wxpyqadd_je)).setText(amount);
    ((EditText) page.findViewById(R.id.txt_wxpyqadd_num)).setText(count);
    page.findViewById(R.id.btn_wxpyqadd_send).performClick();
    return page;
  }

  @Test
  public void aRedPacketIsPaidFromTheCash() throws Exception {
    Activity page = send("30", "5");
    ScreenRule.until(page::isFinishing);
    Intent records = shadowOf(page).getNextStartedActivity();
    assertEquals(UserFeng.class.getName(), records.getComponent().getClassName());
    // The records screen opens in its c_fs 4 view.
    assertEquals(4, records.getIntExtra("c_fs", -1));
    // Locally, 100 minus 30 is kept as "70.0". Re-reading category "18" from the server gives
    // "70", which confirms the server deducted it too.
    assertEquals("70.0", app.c_pub_userxj_count);
    app.readwebuseraddata("18", "demo01");
    assertEquals("70", app.c_pub_userxj_count);
  }

  @Test
  public void moreThanTheCashIsRefused() {
    Activity page = send("300", "5");
    // 300 exceeds the 100 in cash, so the refusal is a local toast and the screen stays open.
    assertEquals("对不起，您当前的可用现金不足！请先充值，谢谢！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
  }
}
