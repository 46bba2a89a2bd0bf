/*
 * Follows UserZWTJ from opening to publishing a profile and to the paid import. open starts the
 * screen in a mode and waits for the profile read to replace the "-1" marker in c_tmp_jfval_flag.
 * The publish test passes a QR picture through the gallery pick and the crop, fills the text and
 * phone number, saves, and then reads the stored profile back from the server. The import test
 * shows that without the service, the import button only explains and the open button leads to
 * UserAdDZ.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat fan growth: the profile is published; the paid import of numbers stays behind its purchase. */
@RunWith(RobolectricTestRunner.class)
public class UserZWTJTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
  }

  /** Opens the screen in a mode (1 my profile, 2 nationwide fans) and waits for the profile it reads. */
  private UserZWTJ open(String mode) throws Exception {
    UserZWTJ fans = Robolectric.buildActivity(UserZWTJ.class, new Intent(app, UserZWTJ.class).putExtra("c_in_type", mode)).setup().get();
    // c_tmp_jfval_flag stays "-1" until the profile read answers, so any other value means the
    // screen is ready.
    ScreenRule.until(() -> !app.c_tmp_jfval_flag.equals("-1"));
    return fans;
  }

  @Test
  public void theProfileWithItsCroppedQrCodeIsPublishedAndTheServiceOffered() throws Exception {
    UserZWTJ fans = open("1");
    fans.findViewById(R.id.imt_userzwtj_camera).performClick();
    Intent pick = shadowOf(fans).getNextStartedActivityForResult().intent;
    // The camera button picks from the gallery via ACTION_PICK.
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    File qr = new File(PublishTest.picture("qr.png").get(0));
    // The first path from PublishTest.picture is returned as the picked file URI, which triggers
    // the crop request.
    shadowOf(fans).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
    Intent crop = shadowOf(fans).getNextStartedActivityForResult().intent;
    // The crop reply carries no data intent, only RESULT_OK.
    shadowOf(fans).receiveResult(crop, Activity.RESULT_OK, null);
    ((EditText) fans.findViewById(R.id.txt_userzwtj_tjtext)).setText("欢迎加我微信交流");
    ((EditText) fans.findViewById(R.id.txt_userzwtj_mob)).setText("13900000000");
    fans.findViewById(R.id.ray_userzwtj_save).performClick();
    ScreenRule.until(fans::isFinishing);

    // After publishing, UserAdDZ is started without expecting a result, offering the service
    // (c_go_lb 4) at c_cur_hyfy_cjjf.
    Intent pay = shadowOf(fans).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(4, pay.getIntExtra("c_go_lb", -1));
    assertEquals(app.c_cur_hyfy_cjjf, pay.getStringExtra("c_go_price"));
    // Category "28" returns demo01's stored profile as XML. The picture must be an uploaded http
    // URL, and c_f must be 0.
    String profile = app.readwebuserzwtjata("28", "demo01");
    assertTrue(profile, profile.contains("<c_text>欢迎加我微信交流</c_text>") && profile.contains("<c_mob>13900000000</c_mob>")
        && profile.matches("(?s).*<c_pic>http[^<]*/uploadfile/.*") && profile.contains("<c_f>0</c_f>"));
  }

  @Test
  public void importingFansNeedsTheServiceWhichLeadsToItsPurchase() throws Exception {
    UserZWTJ fans = open("2");
    fans.findViewById(R.id.btn_userzwtj_drfs).performClick();
    assertEquals("您还没有开通超级加粉功能，开通后才能操作！", ShadowToast.getTextOfLatestToast());
    // The open-service button must be visible for this account once the import is refused.
    assertEquals(View.VISIBLE, fans.findViewById(R.id.btn_userzwtj_kt).getVisibility());
    fans.findViewById(R.id.btn_userzwtj_kt).performClick();
    Intent pay = shadowOf(fans).getNextStartedActivityForResult().intent;
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(4, pay.getIntExtra("c_go_lb", -1));
  }
}
