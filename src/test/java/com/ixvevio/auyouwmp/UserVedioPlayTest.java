/*
 * Opens UserVedioPlay the way its callers do, on a freshly written video file, and checks where
 * the save and return buttons lead. play writes the file, sets a non-VIP demo01 and packs the
 * caller's extras, with c_in_fs choosing between the produced-video path (2) and the template path
 * (3). The tests then follow the save button to UserAdDZ, to a MediaStore insert, or through a
 * server order to UserAdDZ. The leave test checks that the unsaved file is only deleted after the
 * warning dialog is confirmed.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player of a produced video, opened by ClipSYSP (c_in_fs 2) or by H5dhwebmain for a template's video (c_in_fs 3). */
@RunWith(RobolectricTestRunner.class)
public class UserVedioPlayTest {
  @Rule public ScreenRule web = new ScreenRule();
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  /** The player as its caller starts it on a new video in PIC_TEMP_MYPATH. */
  private UserVedioPlay play(int fs, String cjid, String price, boolean flag) throws Exception {
    // A non-VIP user ("0") is what sends the save button to a payment screen in the first test.
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_uservip = "0";
    // 2048 zero bytes make the file exist; its content is never played.
    Files.write(new File(app.PIC_TEMP_MYPATH, "demo01_v.mp4").toPath(), new byte[2048]);
    // c_in_type is "4" only on the template path (fs 3) and empty otherwise.
    Intent intent = new Intent().putExtra("c_go_sppath", app.PIC_TEMP_MYPATH).putExtra("c_go_spfile", "demo01_v.mp4")
        .putExtra("c_go_sptype", "1").putExtra("c_in_cjid", cjid).putExtra("c_in_type", fs == 3 ? "4" : "")
        .putExtra("c_in_title", "婚礼").putExtra("c_in_price", price).putExtra("c_in_flag", flag).putExtra("c_in_fs", fs);
    return Robolectric.buildActivity(UserVedioPlay.class, intent).setup().get();
  }

  @Test
  public void theWatermarkFreeVideoIsKeptOnlyWithTheMembershipAndDroppedOnLeaving() throws Exception {
    // With this flag empty and no VIP, saving opens UserAdDZ with c_go_lb 8 instead of writing the
    // video.
    app.c_cur_jf_isktsy = "";
    UserVedioPlay page = play(2, "", null, false);
    page.findViewById(R.id.btn_uservedioplay_save).performClick();
    ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(UserAdDZ.class.getName(), pay.intent.getComponent().getClassName());
    assertEquals(8, pay.intent.getIntExtra("c_go_lb", 0));

    page.findViewById(R.id.btn_uservedioplay_return).performClick();
    // Pressing return alone deletes nothing; the file must survive until the dialog is answered.
    assertTrue(new File(app.PIC_TEMP_MYPATH, "demo01_v.mp4").exists());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 该视频还没有保存…确认
    // The deletion and finish happen on the main looper after the button click, so the looper is
    // drained before checking.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(new File(app.PIC_TEMP_MYPATH, "demo01_v.mp4").exists());
    assertTrue(page.isFinishing());
  }

  @Test
  public void aFreeTemplatesVideoIsSavedToTheMovies() throws Exception {
    // Price "0" with c_in_flag true counts as free, so saving goes straight to the device's video
    // collection.
    UserVedioPlay page = play(3, "77", "0", true);
    page.findViewById(R.id.btn_uservedioplay_save).performClick();
    ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("视频已保存在相册中"));
    assertEquals("视频已保存在相册中！您可以到你的相册中去查看！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());
  }

  @Test
  public void aPricedTemplatesVideoIsOrderedThenPaid() throws Exception {
    // Cash of 100 covers the price of 5 on this path.
    app.c_pub_userxj_count = "100";
    UserVedioPlay page = play(3, "77", "5", false);
    page.findViewById(R.id.btn_uservedioplay_save).performClick();
    ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
    // A one-slot array lets the lambda store the started intent. The wait covers the order being
    // placed on the server before UserAdDZ opens.
    ScreenRule.until(() -> (pay[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
    assertEquals(UserAdDZ.class.getName(), pay[0].intent.getComponent().getClassName());
    assertEquals(10, pay[0].intent.getIntExtra("c_go_lb", 0));
    // c_go_grade must be numeric; the failure message shows the actual value.
    assertTrue(pay[0].intent.getStringExtra("c_go_grade"), app.isNum(pay[0].intent.getStringExtra("c_go_grade")));
  }
}
