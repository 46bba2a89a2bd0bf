package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/** The profile page: c_lb 1 saves the profile, 2 the password; both answer RESULT_OK once the server took them. */
@RunWith(RobolectricTestRunner.class)
public class UserUpdateTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
  }

  private Activity page(int lb) {
    Bundle b = new Bundle();
    b.putString("c_userno", "demo01");
    b.putString("c_username", "演示用户");
    b.putString("c_userpic", "");
    b.putString("c_rsgy", "");
    b.putInt("c_lb", lb);
    return Robolectric.buildActivity(UserUpdate.class, new Intent(app, UserUpdate.class).putExtras(b)).setup().get();
  }

  private void type(Activity page, int id, String text) {
    ((EditText) page.findViewById(id)).setText(text);
  }

  private String login(String pass) {
    String date = app.GetNowDate(1);
    return pubfunc.getContent(app.c_pub_webdomain_m + app.c_read_pubxml_url + "?c_lb=0&c_sort=1&c_uid=demo01&c_pass="
        + MD5.lowMD5(pass) + "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + date) + "&c_acdate=" + date, "utf-8", 6);
  }

  @Test
  public void theProfileIsSaved() throws Exception {
    Activity page = page(1);
    assertEquals("演示用户", ((EditText) page.findViewById(R.id.txt_userupdate_name)).getText().toString());
    type(page, R.id.txt_userupdate_name, "李四");
    type(page, R.id.txt_userupdate_rsgy, "天天向上");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertEquals("李四", app.c_pub_cur_name);
    assertEquals("天天向上", app.c_pub_cur_rsgy);
    String reply = login("demo88");
    assertTrue(reply, reply.contains("<name>李四</name>") && reply.contains("<rsgy>天天向上</rsgy>"));
  }

  @Test
  public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
    Activity page = page(2);
    type(page, R.id.txt_userupdate_oldpass, "wrong");
    type(page, R.id.txt_userupdate_newpass, "newpw1");
    type(page, R.id.txt_userupdate_qrpass, "newpw1");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    ScreenRule.until(() -> "对不起，原密码错误！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("对不起，原密码错误！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());

    type(page, R.id.txt_userupdate_oldpass, "demo88");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertTrue(login("newpw1").contains("<error>0</error>"));
  }

  @Test
  public void aMismatchedConfirmationIsRefused() {
    Activity page = page(2);
    type(page, R.id.txt_userupdate_oldpass, "demo88");
    type(page, R.id.txt_userupdate_newpass, "newpw1");
    type(page, R.id.txt_userupdate_qrpass, "newpw2");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    assertEquals("对不起，请输入您的确认密码有误！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
    assertTrue(login("demo88").contains("<error>0</error>"));
  }
}
