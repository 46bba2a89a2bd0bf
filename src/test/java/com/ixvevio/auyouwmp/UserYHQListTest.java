/*
 * Tests that UserYHQList returns the chosen coupon code through the shared c_cur_web_imgurl field
 * with RESULT_OK, and that an empty code gets no answer. list opens the screen with fixed category
 * extras and a c_go_fs mode. The first test waits for the server's two coupons, taps the unused
 * one and redeems it; the second types a blank code.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coupon list: the chosen code goes back in c_cur_web_imgurl with RESULT_OK (UserMain redeems it). */
@RunWith(RobolectricTestRunner.class)
public class UserYHQListTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
  }

  /**
   * c_go_fs is the mode under test; c_go_lm "1" and c_go_xl "31" stay fixed.
   */
  private Activity list(int fs) {
    Bundle b = new Bundle();
    b.putString("c_go_lm", "1");
    b.putString("c_go_xl", "31");
    b.putInt("c_go_fs", fs);
    return Robolectric.buildActivity(UserYHQList.class, new Intent(app, UserYHQList.class).putExtras(b)).setup().get();
  }

  @Test
  public void theChosenCodeGoesBack() throws Exception {
    Activity page = list(0);
    ListView rows = page.findViewById(R.id.lview_useryhqlist);
    // demo01's list loads from the server and is expected to hold exactly two rows.
    ScreenRule.until(() -> rows.getAdapter().getCount() == 2);
    // The row order is not assumed: if row 0 is marked 已使用, row 1 is chosen.
    int unused = rows.getAdapter().getItem(0).toString().contains("已使用") ? 1 : 0;
    shadowOf(rows).performItemClick(unused);
    page.findViewById(R.id.btn_useryhqlist_dh).performClick();
    // The code travels in the app field, not in result data.
    assertEquals("VIP2024", app.c_cur_web_imgurl);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
  }

  @Test
  public void anEmptyCodeIsNotAnswered() {
    // Cleared first, so the final assertion proves nothing was written.
    app.c_cur_web_imgurl = "";
    Activity page = list(1);
    ((EditText) page.findViewById(R.id.txt_useryhqlist_code)).setText(" ");
    page.findViewById(R.id.btn_useryhqlist_dh).performClick();
    assertEquals("请先选择或输入兑换码！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
    assertEquals("", app.c_cur_web_imgurl);
  }
}
