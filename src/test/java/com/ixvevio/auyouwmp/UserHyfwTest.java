/*
 * Checks UserHyfw, a service page. Its buy button starts UserAdDZ for a result, with c_go_ extras
 * that depend on whether the page was given a price. A RESULT_OK answer makes the page refresh the
 * account and finish with RESULT_OK itself. The helper builds the page from c_go_lb and
 * c_go_value, adding link id 88 whenever a value is given.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A service page: it buys through the checkout page and, once paid, refreshes the account. */
@RunWith(RobolectricTestRunner.class)
public class UserHyfwTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    // The member price, 128, is what an unpriced service is charged at checkout.
    app.c_cur_hyfy_grhy = "128";
  }

  private Activity service(int lb, String value) {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", lb);
    b.putString("c_go_value", value);
    // An empty value means an unpriced service, which carries no link id.
    b.putString("c_go_linkid", value.isEmpty() ? "" : "88");
    return Robolectric.buildActivity(UserHyfw.class, new Intent(app, UserHyfw.class).putExtras(b)).setup().get();
  }

  @Test
  public void aPricedServiceIsBoughtAloneAndThePaidAnswerRefreshesTheAccount() throws Exception {
    Activity page = service(6, "30");
    page.findViewById(R.id.btn_userhyfw_kt).performClick();
    ShadowActivity shadow = shadowOf(page);
    Intent pay = shadow.getNextStartedActivityForResult().intent;
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    // A priced service with c_go_lb 6 reaches checkout as c_go_lb 14, with its link id, 88, as the
    // grade and its value, 30, as the price.
    assertEquals(14, pay.getIntExtra("c_go_lb", -1));
    assertEquals("88", pay.getStringExtra("c_go_grade"));
    assertEquals("30", pay.getStringExtra("c_go_price"));

    // Plays the checkout's paid answer back by hand, since Robolectric does not deliver results.
    shadow.receiveResult(pay, Activity.RESULT_OK, null);
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    // After the refresh, the account's count for demo01 reads 100.
    assertEquals("100", app.c_pub_userxj_count);
  }

  @Test
  public void anUnpricedServiceComesWithVipMembership() {
    Activity page = service(5, "");
    page.findViewById(R.id.btn_userhyfw_kt).performClick();
    Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
    // c_go_lb 5 with no value is bought as c_go_lb 8, priced at c_cur_hyfy_grhy.
    assertEquals(8, pay.getIntExtra("c_go_lb", -1));
    assertEquals("128", pay.getStringExtra("c_go_price"));
  }
}
