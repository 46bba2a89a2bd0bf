/*
 * Drives registration from the login screen to the server. form opens UserLogin, clicks its
 * register button, captures the UserReg launch and builds UserReg from that same intent, then
 * fills the id, the password twice and the name. chooseArea repeats the round trip with citylist
 * and feeds citylist's result code back into UserReg. The success test hands UserReg's RESULT_OK
 * back to the same UserLogin, then checks the stored login record and the server's copy. The
 * refusal test presses save once per guard, so each guard's message can be read in turn.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.auyouwmp.tools.MD5;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Registering: UserLogin's register button opens UserReg, whose area comes from citylist; the new account is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserRegTest {
  /**
   * Robolectric's application is the app's pubapplication, and its public fields are the shared
   * state these assertions read.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();
  private UserLogin login;
  /**
   * Kept so the success test can answer UserLogin through the very request that launched UserReg.
   */
  private IntentForResult regIntent;

  private UserReg form(String user, String pass, String name) {
    login = Robolectric.buildActivity(UserLogin.class).setup().get();
    login.findViewById(R.id.btn_register).performClick();
    regIntent = shadowOf(login).getNextStartedActivityForResult();
    // Fails early if the register button starts any screen other than UserReg for a result.
    assertEquals(UserReg.class.getName(), regIntent.intent.getComponent().getClassName());
    UserReg reg = Robolectric.buildActivity(UserReg.class, regIntent.intent).setup().get();
    ((EditText) reg.findViewById(R.id.txt_reg_user)).setText(user);
    ((EditText) reg.findViewById(R.id.txt_reg_pass)).setText(pass);
    ((EditText) reg.findViewById(R.id.txt_reg_qrpass)).setText(pass);
    ((EditText) reg.findViewById(R.id.txt_reg_name)).setText(name);
    return reg;
  }

  private void chooseArea(UserReg reg, String row) {
    reg.findViewById(R.id.txt_reg_areaname).performClick();
    IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
    citylist cities = Robolectric.buildActivity(citylist.class, pick.intent).setup().get();
    // The row must match an entry of citylist_area exactly; otherwise indexOf yields -1 and the
    // click goes to position -1.
    int i = Arrays.asList(cities.getResources().getStringArray(R.array.citylist_area)).indexOf(row);
    ((ListView) cities.findViewById(R.id.listview_citylist)).performItemClick(null, i, i);
    // Only citylist's result code is forwarded; the data intent is null.
    shadowOf(reg).receiveResult(pick.intent, shadowOf(cities).getResultCode(), null);
  }

  @Test
  public void aNewAccountIsRegisteredWithItsArea() throws Exception {
    UserReg reg = form("newuser1", "pw1234", "新用户");
    // The row's fields are separated by "@$@". The first, 杭州市, must appear in the area field, and
    // 330100 must come back as areano from the server.
    chooseArea(reg, "杭州市@$@330100@$@30.27@$@120.16");
    assertEquals("杭州市", ((TextView) reg.findViewById(R.id.txt_reg_areaname)).getText().toString());
    ((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
    reg.findViewById(R.id.ray_userreg_save).performClick();
    // Saving involves a server round trip, so the test waits for UserReg to finish itself instead
    // of asserting right after the click.
    ScreenRule.until(reg::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
    // UserLogin is expected to close as soon as registration reports RESULT_OK.
    shadowOf(login).receiveResult(regIntent.intent, Activity.RESULT_OK, null);
    assertTrue(login.isFinishing());
    // The local record joins the id and the plain password with "@^@", e.g. "newuser1@^@pw1234".
    assertEquals("newuser1@^@pw1234", app.ReadSQLUserLogin(0));
    assertEquals("newuser1", app.c_pub_cur_user);
    assertEquals("杭州市", app.c_pub_cur_areaname);
    // One date value feeds both the hashed access code and c_acdate, so the two parts of the query
    // agree even if the clock moves on.
    String date = app.GetNowDate(1);
    String reply = pubfunc.getContent(app.c_pub_webdomain_m + app.c_read_pubxml_url + "?c_lb=0&c_sort=1&c_uid=newuser1&c_pass="
        + MD5.lowMD5("pw1234") + "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + date) + "&c_acdate=" + date, "utf-8", 6);
    assertTrue(reply, reply.contains("<name>新用户</name>") && reply.contains("<areano>330100</areano>"));
  }

  @Test
  public void unreadTermsNoAreaOrATakenIdIsRefused() {
    // demo01 already exists on the server, so this form can only get as far as the taken-id check.
    UserReg reg = form("demo01", "pw1234", "新用户");
    // First press, with the terms box unticked: only the terms toast is expected.
    reg.findViewById(R.id.ray_userreg_save).performClick();
    assertEquals("请先阅读并打钩同意《用户协议和隐私政策》。", ShadowToast.getTextOfLatestToast());
    ((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
    reg.findViewById(R.id.ray_userreg_save).performClick();
    assertEquals("对不起，请选择所属地区！", ShadowToast.getTextOfLatestToast());
    chooseArea(reg, "杭州市@$@330100@$@30.27@$@120.16");
    reg.findViewById(R.id.ray_userreg_save).performClick();
    // Third press passes both local guards and reaches the server. The refusal is shown in the
    // hint view rather than as a toast, and the screen stays open.
    assertEquals("该会员号别人已注册，请重新输入！", ((TextView) reg.findViewById(R.id.txt_reg_userhint_error)).getText().toString());
    assertFalse(reg.isFinishing());
  }
}
