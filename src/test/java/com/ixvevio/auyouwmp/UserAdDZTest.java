/*
 * Checks UserAdDZ, the checkout page: it shows price times quantity, refuses an unreadable amount,
 * and finishes with RESULT_OK only once PayService reports the order paid. A helper builds the
 * page from a bundle of c_go_ extras, and each test sets PayService's paid flag before clicking
 * pay.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import paystandin.PayService;

/** The checkout page: callers read RESULT_OK as paid; the billing service decides. */
@RunWith(RobolectricTestRunner.class)
public class UserAdDZTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
  }

  /**
   * PayService's flag is set through a static call, so it is cleared after each test to keep a
   * paid state from reaching the next one.
   */
  @After
  public void unpaid() {
    PayService.setPaid(false);
  }

  /**
   * Only price and num vary; the other extras are fixed, with c_go_lb 8 and grade "1".
   */
  private Activity checkout(String price, String num) {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", 8);
    b.putString("c_go_grade", "1");
    b.putString("c_go_price", price);
    b.putString("c_go_num", num);
    b.putString("c_go_type", "");
    b.putString("c_go_title", "");
    b.putString("c_go_text", "");
    return Robolectric.buildActivity(UserAdDZ.class, new Intent(app, UserAdDZ.class).putExtras(b)).setup().get();
  }

  @Test
  public void onlyAPaidOrderAnswersOk() throws Exception {
    Activity page = checkout("128", "2");
    // The amount due is price times quantity: 128 × 2 gives 256.
    assertEquals("应付金额：￥256元", ((TextView) page.findViewById(R.id.txt_useradz_zfje)).getText().toString());
    page.findViewById(R.id.btn_useradz_pay).performClick();
    // With the flag false, the pay attempt ends in a toast, not a result.
    ScreenRule.until(() -> "支付未完成！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("支付未完成！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());

    // The same page is paid again with the flag set, and this time it finishes.
    PayService.setPaid(true);
    page.findViewById(R.id.btn_useradz_pay).performClick();
    ScreenRule.until(page::isFinishing);
    assertTrue(page.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
  }

  @Test
  public void aWrongPriceIsNotPaid() {
    PayService.setPaid(true);
    // Empty price and quantity make the amount unreadable, so the page must not finish even though
    // the flag is set.
    Activity page = checkout("", "");
    page.findViewById(R.id.btn_useradz_pay).performClick();
    // Read without waiting: the refusal is shown straight from the click.
    assertEquals("对不起，支付金额有误，无法支付！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
  }
}
