/*
 * Exercises the app's side of WeChat login and binding without WeChat ever answering.
 * installWeChat registers a WeChat package and turns the login option on. The tests then check the
 * request flag each button leaves in c_cur_wyxreturn_flag (1 for login, 2 for binding) and feed
 * WXEntryActivity a refusal by calling onResp directly. The registration test presets the
 * c_tmp_login fields so that UserLogin opens straight into the confirmation form. It then tries a
 * taken id before a free one.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.ixvevio.auyouwmp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat login up to WeChat itself (its app and api.weixin.qq.com can't be had): UserLogin asks WeChat for
 * consent and WXEntryActivity takes WeChat's answer; a WeChat user whom the server doesn't know confirms the
 * registration form that UserLogin fills from what WXEntryActivity read off WeChat. A logged-in user binds
 * WeChat from UserMain through the same request.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  /** WeChat's app as the phone holds it (its signature isn't WeChat's, so the SDK sends it nothing). */
  private void installWeChat() {
    // "1" turns on the WeChat login option that the button depends on.
    app.c_pub_wxlogin_flag = "1";
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[] {new Signature("00")};
    // The package is registered with Robolectric's package manager so that an installed-WeChat
    // check succeeds.
    shadowOf(app.getPackageManager()).installPackage(wechat);
  }

  @Test
  public void theWeChatButtonAsksWeChatAndItsAnswerIsTaken() throws Exception {
    installWeChat();
    // A leftover unionid must be cleared by the new request.
    app.c_tmp_login_unionid = "an_old_unionid";
    UserLogin page = Robolectric.buildActivity(UserLogin.class).setup().get();
    ((CheckBox) page.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
    page.findViewById(R.id.btn_wx_login).performClick();
    // The request happens off the click, so the test waits for flag 1, which marks a login
    // request.
    ScreenRule.until(() -> app.c_cur_wyxreturn_flag == 1);
    assertEquals(1, app.c_cur_wyxreturn_flag);
    assertEquals("", app.c_tmp_login_unionid);

    // WXEntryActivity is built directly and given the response by hand, because nothing else
    // delivers one.
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    SendAuth.Resp refused = new SendAuth.Resp();
    refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    entry.onResp(refused);
    assertTrue(entry.isFinishing());
    // A cancelled consent logs nobody in.
    assertEquals("", app.c_pub_cur_user);
  }

  @Test
  public void anUnknownWeChatUserRegistersThroughTheForm() throws Exception {
    // These fields are preset as WXEntryActivity would leave them, so UserLogin opens the
    // confirmation form on creation.
    app.c_tmp_login_openid = "o_openid_0001";
    app.c_tmp_login_unionid = "u_unionid_0001";
    app.c_tmp_login_nickname = "微信昵称";
    app.c_tmp_login_sex = "男";
    UserLogin page = Robolectric.buildActivity(UserLogin.class).setup().get();
    // The form is filled on the main looper after setup, so the looper is drained first.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("微信授权会员信息确认", ((TextView) page.findViewById(R.id.txttitle_framecoopreg)).getText().toString());
    assertEquals("微信昵称", ((EditText) page.findViewById(R.id.edt_framecoopreg_name)).getText().toString());
    ((CheckBox) page.findViewById(R.id.chk_framecoopreg_tk)).setChecked(true);
    EditText id = page.findViewById(R.id.edt_framecoopreg_user);
    id.setText("demo01");
    page.findViewById(R.id.btn_framecoopreg_queren).performClick();
    TextView hint = page.findViewById(R.id.txt_framecoopreg_userhint_error);
    // The taken-id answer comes from the server, so the test waits for the hint to show.
    ScreenRule.until(() -> hint.isShown());
    assertEquals("该会员号别人已注册，请重新输入！", hint.getText().toString());

    id.setText("wxuser01");
    page.findViewById(R.id.btn_framecoopreg_queren).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals("微信登录成功！", ShadowToast.getTextOfLatestToast());
    String saved = app.ReadSQLUserLogin(0);
    // The stored login holds the new id and a generated password. It must not be au8888.
    assertTrue(saved, saved.startsWith("wxuser01@^@") && !saved.endsWith("@^@au8888"));
    assertEquals("wxuser01", app.c_pub_cur_user);
    // checkuserid("1", id) answers 5 for the freshly created account.
    assertEquals(5, app.checkuserid("1", "wxuser01"));
  }

  @Test
  public void bindingWeChatAsksWeChatFromUserMain() {
    installWeChat();
    app.c_pub_cur_user = "demo01";
    UserMain page = Robolectric.buildActivity(UserMain.class).setup().get();
    // The bind row is shown to a logged-in user when WeChat is installed.
    assertTrue(page.findViewById(R.id.lay_usermain_bdwx).isShown());
    page.findViewById(R.id.lay_usermain_weixin).performClick();
    // Flag 2 marks a bind request, as opposed to 1 for login.
    assertEquals(2, app.c_cur_wyxreturn_flag);

    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    SendAuth.Resp refused = new SendAuth.Resp();
    refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
    entry.onResp(refused);
    // A denied bind sets c_cur_wxauth_flag to 2 and still closes the entry screen.
    assertEquals(2, app.c_cur_wxauth_flag);
    assertTrue(entry.isFinishing());
  }
}
