/*
 * Checks UserLogin as reached from UserMonery, a page that needs a login: with no user set, it
 * finishes and starts UserLogin. A correct id and password with the agreement ticked log demo01 in
 * and fill the user's name and area in the application. They also store the id and password, so a
 * later login page shows the id. Without the agreement a toast refuses, and a wrong password
 * brings a dialog, with no user set.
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in: a guarded screen sends a visitor to UserLogin, whose id and password log in and are remembered. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  private UserLogin loginPage() {
    // No user is set beforehand, so the page finishes during setup and leaves a UserLogin intent
    // behind.
    Activity guarded = Robolectric.buildActivity(UserMonery.class).setup().get();
    assertTrue(guarded.isFinishing());
    Intent login = shadowOf(guarded).getNextStartedActivity();
    assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
    return Robolectric.buildActivity(UserLogin.class, login).setup().get();
  }

  private void logIn(UserLogin page, String pass, boolean agreed) {
    ((EditText) page.findViewById(R.id.txt_login_user)).setText("demo01");
    ((EditText) page.findViewById(R.id.txt_login_pass)).setText(pass);
    ((CheckBox) page.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(agreed);
    // Each call sets the agreement box anew, so one call can leave it unticked.
    page.findViewById(R.id.btn_login).performClick();
  }

  @Test
  public void theIdAndPasswordLogInAndAreRemembered() throws Exception {
    UserLogin page = loginPage();
    logIn(page, "demo88", true);
    // Waits for the asynchronous login to finish the page.
    ScreenRule.until(page::isFinishing);
    assertTrue(page.isFinishing());
    assertEquals("demo01", app.c_pub_cur_user);
    assertEquals("演示用户", app.c_pub_cur_name);
    assertEquals("北京市", app.c_pub_cur_areaname);
    // The remembered login is kept as the id and password joined by @^@.
    assertEquals("demo01@^@demo88", app.ReadSQLUserLogin(0));
    // A login page built with no intent fills its id field from that stored login.
    UserLogin again = Robolectric.buildActivity(UserLogin.class).setup().get();
    assertEquals("demo01", ((EditText) again.findViewById(R.id.txt_login_user)).getText().toString());
  }

  @Test
  public void aWrongPasswordOrNoAgreementLogsNoOneIn() throws Exception {
    UserLogin page = loginPage();
    logIn(page, "demo88", false);
    // Read without waiting: the agreement refusal is a toast shown straight from the click.
    assertEquals("请先阅读并打钩同意《用户协议和隐私政策》。", ShadowToast.getTextOfLatestToast());
    logIn(page, "wrong", true);
    // The wrong-password dialog arrives asynchronously, so the test waits for it to exist.
    ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertEquals("登陆密码错误！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertFalse(page.isFinishing());
    // The user id stays empty after both failures.
    assertEquals("", app.c_pub_cur_user);
  }
}
