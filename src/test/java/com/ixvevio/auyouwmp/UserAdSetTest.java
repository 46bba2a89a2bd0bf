/*
 * Checks the ad settings screen: a picture ad goes through the picker, the crop and an upload, is
 * saved on the server and is copied into the wyx_adset table. A link without a proper address is
 * refused, and an unpaid picture style leads to its service screen. Server state is read back with
 * readwebuseraddata, which fills the application's c_pub_userad_ fields.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's advertisement on shared pages: saved to the server and mirrored locally; paid styles behind their service. */
@RunWith(RobolectricTestRunner.class)
public class UserAdSetTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    // demo01 is used where the picture style is not yet paid for.
    app.c_pub_cur_user = "demo01";
  }

  private UserAdSet open() {
    return Robolectric.buildActivity(UserAdSet.class, new Intent(app, UserAdSet.class)).setup().get();
  }

  @Test
  public void aPictureAdIsCroppedUploadedSavedAndKeptLocally() throws Exception {
    app.c_pub_cur_user = "ad01"; // a user with the picture-ad service open
    UserAdSet ad = open();
    // For ad01 the picture style is selected directly, with no dialog as demo01 gets in the second
    // test.
    ad.findViewById(R.id.rdo_useradset_pic).performClick();
    ad.findViewById(R.id.img_useradset_pic_add).performClick();
    PublishTest.choose("从相册选择图片");
    Intent pick = shadowOf(ad).getNextStartedActivityForResult().intent;
    shadowOf(ad).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", PublishTest.picture("ad.png")));
    Intent crop = shadowOf(ad).getNextStartedActivityForResult().intent;
    assertEquals(ClipPicture.class.getName(), crop.getComponent().getClassName());
    // The ad screen asks ClipPicture for a crop with c_go_where 2.
    assertEquals(2, crop.getIntExtra("c_go_where", -1));
    shadowOf(ad).receiveResult(crop, Activity.RESULT_OK, null);
    ((EditText) ad.findViewById(R.id.txt_useradset_pic_url)).setText("http://shop.example/");
    // Counted so that loopersEnded can confirm that the upload and save threads have ended.
    long loopers = ScreenRule.loopingThreads();
    ad.findViewById(R.id.btn_useradset_save1).performClick();
    ScreenRule.until(ad::isFinishing);
    ScreenRule.loopersEnded(loopers);

    assertEquals("广告设置成功！", ShadowToast.getTextOfLatestToast());
    // After saving, the screen finishes with RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
    // Clearing the local field first makes the next read prove that the picture URL came from the
    // server.
    app.c_pub_userad_pic = "";
    app.readwebuseraddata("18", "ad01");
    // Sort 2 is saved for this picture ad and also keys the local row queried below.
    assertEquals("2", app.c_pub_userad_sort);
    assertEquals("http://shop.example/", app.c_pub_userad_http);
    assertTrue(app.c_pub_userad_pic, app.c_pub_userad_pic.contains("/uploadfile/"));
    // The local copy is a wyx_adset row keyed by user id and sort.
    try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("SELECT cUrl FROM wyx_adset WHERE cUid=? AND cSort='2'", new String[] {"ad01"})) {
      assertTrue(c.moveToFirst());
      assertEquals("http://shop.example/", c.getString(0));
    }
  }

  @Test
  public void aWrongLinkIsRefusedAndAPaidStyleLeadsToItsServiceUnpaid() {
    UserAdSet ad = open();
    ((EditText) ad.findViewById(R.id.txt_useradset_txt_name)).setText("花店开业");
    ((EditText) ad.findViewById(R.id.txt_useradset_txt_url)).setText("shop.example");
    ad.findViewById(R.id.btn_useradset_save1).performClick();
    // A link without an http address is refused on the device and the screen stays open.
    assertEquals("您设置广告链接地址不正确！如果没有，可填写“#”号。", ShadowToast.getTextOfLatestToast());
    assertFalse(ad.isFinishing());

    ad.findViewById(R.id.rdo_useradset_pic).performClick();
    // For demo01 the picture style raises a dialog, and its positive button starts UserAdfw with
    // c_go_lb 2.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent service = shadowOf(ad).getNextStartedActivity();
    assertEquals(UserAdfw.class.getName(), service.getComponent().getClassName());
    assertEquals(2, service.getIntExtra("c_go_lb", -1));
    UserAdfw buy = Robolectric.buildActivity(UserAdfw.class, service).setup().get();
    buy.findViewById(R.id.btn_userhyfw_kt).performClick();
    Intent pay = shadowOf(buy).getNextStartedActivityForResult().intent;
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    // A cancelled payment keeps the service screen open and leaves c_pub_userad_ktzt empty.
    shadowOf(buy).receiveResult(pay, Activity.RESULT_CANCELED, null);
    assertFalse(buy.isFinishing());
    assertEquals("", app.c_pub_userad_ktzt);
  }
}
