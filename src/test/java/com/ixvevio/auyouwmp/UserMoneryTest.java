/*
 * Checks UserMonery's recharge button for demo01. An amount goes to UserAdDZ for a result, as
 * c_go_lb 0 with the amount as the price. An empty amount is refused with a toast.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet (its balances: AccountTest): a recharge goes through the checkout page. */
@RunWith(RobolectricTestRunner.class)
public class UserMoneryTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    // The wallet page finishes at once without a user, so each test logs in first.
    app.c_pub_cur_user = "demo01";
  }

  @Test
  public void aRechargeGoesThroughTheCheckout() {
    Activity page = Robolectric.buildActivity(UserMonery.class).setup().get();
    ((EditText) page.findViewById(R.id.txt_usermonery_czje)).setText("50");
    page.findViewById(R.id.btn_usermonery_cz).performClick();
    Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    // A recharge reaches checkout as c_go_lb 0.
    assertEquals(0, pay.getIntExtra("c_go_lb", -1));
    // The amount travels as the text typed, not as a number.
    assertEquals("50", pay.getStringExtra("c_go_price"));
  }

  @Test
  public void anEmptyAmountIsNotRecharged() {
    Activity page = Robolectric.buildActivity(UserMonery.class).setup().get();
    ((EditText) page.findViewById(R.id.txt_usermonery_czje)).setText("");
    page.findViewById(R.id.btn_usermonery_cz).performClick();
    assertEquals("请输入要充值的金额！必须是整数。", ShadowToast.getTextOfLatestToast());
    // Null means the click started no activity at all.
    assertNull(shadowOf(page).getNextStartedActivity());
  }
}
