/*
 * Tests ClipSYSP's watermark removal, reached from FindView's sheet. chosenInFindView clicks a
 * sheet row by its label and returns the activity that row starts. The video test makes a real
 * two-second 320x240 clip with the ffmpeg command line, which must be on the machine's path. It
 * registers the clip's metadata for the copy the app reads, drags the SingleTouchView mark 20
 * pixels, and expects UserVedioPlay to be started with the result file. The member test only
 * checks that a non-member is sent to UserAdDZ.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ixvevio.auyouwmp.tools.SingleTouchView;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** FindView's 去水印 → 视频去水印: a marked area of the phone's video is removed with ffmpeg's delogo, and the result plays. */
@RunWith(RobolectricTestRunner.class)
public class ClipSYSPTest {
  @Rule public ScreenRule web = new ScreenRule();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The screen that FindView's 去水印 sheet starts for the row that reads label. */
  private static Intent chosenInFindView(String label) {
    FindView find = Robolectric.buildActivity(FindView.class).setup().get();
    find.findViewById(R.id.lay_findview_qcsy).performClick();
    // The sheet's content holds one view group whose children are cast to TextView, so every row
    // must be a TextView.
    ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; i < sheet.getChildCount(); i++) {
      // Clicks each row whose text equals label. If none matches, nothing is started,
      // getNextStartedActivity returns null, and the caller fails on getComponent.
      if (((TextView) sheet.getChildAt(i)).getText().toString().equals(label)) sheet.getChildAt(i).performClick();
    }
    return shadowOf(find).getNextStartedActivity();
  }

  @Test
  public void aPictureIsForMembersOnly() {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    // uservip "0" is a non-member, so the picture row leads to the payment screen UserAdDZ instead
    // of an editor.
    app.c_pub_cur_uservip = "0";
    Intent next = chosenInFindView("图片去水印");
    assertEquals(UserAdDZ.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void theMarkedAreaIsRemovedAndTheVideoPlays() throws Exception {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File video = tmp.newFile("clip.mp4");
    // Generates two seconds of ffmpeg's lavfi test pattern at 320x240, 10 frames a second, in
    // yuv420p. The process must exit with code 0 before the app is given the file.
    Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
        "-t", "2", "-pix_fmt", "yuv420p", video.getPath()).start();
    assertEquals(0, ffmpeg.waitFor());

    ClipSYSP page = Robolectric.buildActivity(ClipSYSP.class, chosenInFindView("视频去水印")).setup().get();
    Intent picker = shadowOf(page).getNextStartedActivity();
    assertEquals(Listmp4Loc.class.getName(), picker.getComponent().getClassName());
    // the phone's media framework reads the chosen video (copied into the app's folder)
    String copy = app.VIDEO_TEMP_MYPATH + "demo01_syvedio.mp4";
    ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
    ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    // The picked path goes through the application field c_cur_loc_mp4url; the picker's result
    // itself carries no data.
    app.c_cur_loc_mp4url = video.getPath();
    shadowOf(page).receiveResult(picker, Activity.RESULT_OK, null);
    ScreenRule.until(() -> page.findViewById(R.id.img_clipsysp_bg).getLayoutParams().width > 0); // sized to the video

    // Pressing save before any area is marked only raises the alert checked next.
    page.findViewById(R.id.ray_clipsysp_save).performClick(); // 生成视频 with no area marked
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("请先选择要去除水印的位置"));
    page.findViewById(R.id.ray_clipsysp_add).performClick(); // 选择位置
    // Running the posted work lays out the mark view, so it has a position and size before it is
    // dragged.
    shadowOf(Looper.getMainLooper()).idle();
    SingleTouchView mark = page.findViewById(R.id.SingleTouchView_a);
    // Touch coordinates are in the mark's own space: down at its centre, then move and up 20 px to
    // the right. For example, a mark at left 50 and 100 wide gets down at x 50 and up at x 70, and
    // its left must become 70.
    int left = mark.getLeft(), x = left + mark.getWidth() / 2, y = mark.getTop() + mark.getHeight() / 2;
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      int dx = action == MotionEvent.ACTION_DOWN ? 0 : 20; // the mark dragged onto the watermark
      mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - left + dx, y - mark.getTop(), 0));
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(left + 20, mark.getLeft());
    page.findViewById(R.id.ray_clipsysp_save).performClick(); // 生成视频
    Intent[] played = new Intent[1];
    // getNextStartedActivity removes the intent from the queue, so it is kept in played[0] inside
    // the wait; a second call would return null.
    ScreenRule.until(() -> (played[0] = shadowOf(page).getNextStartedActivity()) != null);
    assertEquals(UserVedioPlay.class.getName(), played[0].getComponent().getClassName());
    // 2 is the c_in_fs value this screen hands the player.
    assertEquals(2, played[0].getIntExtra("c_in_fs", 0));
    File result = new File(played[0].getStringExtra("c_go_sppath"), played[0].getStringExtra("c_go_spfile"));
    // The result file comes from c_go_sppath and c_go_spfile. It must start with demo01_qsy and be
    // non-empty, which shows the conversion wrote output.
    assertTrue(result.getName(), result.getName().startsWith("demo01_qsy") && result.length() > 0);
  }
}
