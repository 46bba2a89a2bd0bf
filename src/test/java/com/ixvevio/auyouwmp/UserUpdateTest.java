/*
 * Exercises UserUpdate in both of its modes against the server and reads the account back
 * afterwards to confirm what was stored. page builds the extras a caller passes in, with c_lb
 * choosing the mode. login replays the account read query with a given password and returns the
 * raw XML, so a stored change can be seen in its fields or in an <error>0</error> reply. The
 * avatar test instead starts from UserMain's avatar tap and feeds a generated JPEG back as the
 * picker's result. Each test runs as demo01, whose starting password here is demo88.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile page: c_lb 1 saves the profile and the avatar (from UserMain's avatar), 2 the password; both answer
 * RESULT_OK once the server took them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUpdateTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    // Every page acts on demo01, matching the c_userno extra that page passes.
    app.c_pub_cur_user = "demo01";
  }

  /**
   * c_lb selects the mode: 1 edits the profile and picture, 2 changes the password.
   */
  private Activity page(int lb) {
    Bundle b = new Bundle();
    b.putString("c_userno", "demo01");
    b.putString("c_username", "演示用户");
    // The page opens with no existing picture and an empty rsgy text.
    b.putString("c_userpic", "");
    b.putString("c_rsgy", "");
    b.putInt("c_lb", lb);
    return Robolectric.buildActivity(UserUpdate.class, new Intent(app, UserUpdate.class).putExtras(b)).setup().get();
  }

  private void type(Activity page, int id, String text) {
    ((EditText) page.findViewById(id)).setText(text);
  }

  /**
   * Uses the same date-stamped MD5 query as registration. It returns the server's XML whether or
   * not the password is accepted, so callers check its content.
   */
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
    // The save goes through the server, so finishing is the signal that it was accepted.
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertEquals("李四", app.c_pub_cur_name);
    assertEquals("天天向上", app.c_pub_cur_rsgy);
    // The profile is read back with the unchanged password demo88.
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
    // The old password is only checked by the server, so the toast arrives later and is waited
    // for.
    ScreenRule.until(() -> "对不起，原密码错误！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("对不起，原密码错误！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());

    // Only the old password is retyped; the new and confirmation fields keep newpw1 from the first
    // attempt.
    type(page, R.id.txt_userupdate_oldpass, "demo88");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    // The account now logs in with newpw1; <error>0</error> is the success reply.
    assertTrue(login("newpw1").contains("<error>0</error>"));
  }

  @Test
  public void aMismatchedConfirmationIsRefused() {
    Activity page = page(2);
    type(page, R.id.txt_userupdate_oldpass, "demo88");
    type(page, R.id.txt_userupdate_newpass, "newpw1");
    type(page, R.id.txt_userupdate_qrpass, "newpw2");
    page.findViewById(R.id.btn_userupdate_save).performClick();
    // The mismatch is caught locally: the toast is present right after the click, with no wait.
    assertEquals("对不起，请输入您的确认密码有误！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
    // The server was never asked, so demo88 still logs in.
    assertTrue(login("demo88").contains("<error>0</error>"));
  }

  @Test
  public void theAvatarTappedOnUserMainIsUploaded() throws Exception {
    app.c_pub_cur_name = "演示用户";
    UserMain main = Robolectric.buildActivity(UserMain.class).setup().get();
    main.findViewById(R.id.img_usermain_userlogo).performClick();
    // UserMain starts UserUpdate without expecting a result, and that intent builds the page.
    Activity page = Robolectric.buildActivity(UserUpdate.class, shadowOf(main).getNextStartedActivity()).setup().get();
    page.findViewById(R.id.img_userupdate_pic).performClick();
    IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
    // A blank 200x200 image is compressed to JPEG at quality 90 in the cache directory, giving the
    // upload a real file.
    File picture = new File(app.getCacheDir(), "face.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The picture comes back as a one-path list under "select_result", the key UserUpdate reads
    // from the picker.
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
    page.findViewById(R.id.btn_userupdate_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertTrue(app.c_pub_cur_pic, app.c_pub_cur_pic.startsWith(app.c_pub_webdomain_m.replace("localhost", "127.0.0.1") + "/uploadfile/"));
    assertTrue(login("demo88").contains("<userpic>" + app.c_pub_cur_pic + "</userpic>"));
  }
}
