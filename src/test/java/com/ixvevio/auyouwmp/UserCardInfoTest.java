/*
 * Checks UserCardInfo's save button for the logged-in user demo01, whose local ixvevio_user row is
 * inserted before each test with cISMP '0'. A filled form is saved and the page finishes with
 * RESULT_OK. The test then reads the local row and logs in against the server's XML endpoint to
 * find the mobile stored there. A form without a mobile is refused and the card stays closed.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import com.ixvevio.auyouwmp.tools.MD5;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The card-info page: saving opens the user's card (c_pub_cur_ismp "1", kept in ixvevio_user) and answers RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class UserCardInfoTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    // The row must exist for the save to have a cISMP and cCompName to update.
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cISMP) values ('demo01', '演示用户', '0')");
  }

  /**
   * Builds a new page and fills the three fields, with the company fixed to 演示公司.
   */
  private Activity fill(String name, String mob) {
    Activity page = Robolectric.buildActivity(UserCardInfo.class).setup().get();
    ((EditText) page.findViewById(R.id.txt_usercardinfo_name)).setText(name);
    ((EditText) page.findViewById(R.id.txt_usercardinfo_comp)).setText("演示公司");
    ((EditText) page.findViewById(R.id.txt_usercardinfo_mob)).setText(mob);
    return page;
  }

  @Test
  public void savingOpensTheCard() throws Exception {
    Activity page = fill("张三", "13900000001");
    page.findViewById(R.id.btn_usercardinfo_save).performClick();
    // Waits out the asynchronous save; the checks below need the page to have finished.
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertEquals("1", app.c_pub_cur_ismp);
    // try-with-resources closes the cursor even when an assertion fails.
    try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("select cISMP, cCompName from ixvevio_user where cUid='demo01'", null)) {
      assertTrue(c.moveToFirst());
      assertEquals("1", c.getString(0));
      assertEquals("演示公司", c.getString(1));
    }
    // The same date feeds both the c_ac hash and c_acdate, so the two agree.
    String date = app.GetNowDate(1);
    // The password demo88 is sent as its lowercase MD5 hash.
    String login = pubfunc.getContent(app.c_pub_webdomain_m + app.c_read_pubxml_url + "?c_lb=0&c_sort=1&c_uid=demo01&c_pass="
        + MD5.lowMD5("demo88") + "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + date) + "&c_acdate=" + date, "utf-8", 6);
    // The response is the assertion message, so a failure prints what the server returned.
    assertTrue(login, login.contains("<c_mob>13900000001</c_mob>"));
  }

  @Test
  public void aCardNeedsANameAndAMobile() {
    Activity page = fill("张三", "");
    page.findViewById(R.id.btn_usercardinfo_save).performClick();
    // Checked right after the click: the empty mobile is refused at once with a toast.
    assertEquals("名片上的姓名和手机不能为空！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
    // The open-card flag must not have been set to "1".
    assertFalse("1".equals(app.c_pub_cur_ismp));
  }
}
