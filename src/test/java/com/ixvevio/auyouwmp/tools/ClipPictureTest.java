/*
 * One Robolectric test crops a 400×200 bitmap in a 300×300 frame on a 1080×1920 screen. The screen
 * size and the bitmap are put on the application before the page is built. The ClipView is then
 * drawn once offscreen, and the image matrix is checked for a scale of 1.5 with the picture's
 * centre at the frame's centre. Saving must replace the application's bitmap with the 300×300
 * framed part, set i_pub_cur_bitmap_fix to 2 and finish with RESULT_OK.
 */
package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.ScreenRule;
import com.ixvevio.auyouwmp.pubapplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipPictureTest {

  @Test
  public void thePictureFillsTheFrameFromItsCentreAndConfirmingHandsBackTheFramedPart() throws Exception {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_displaymetrics = 1080;
    app.c_pub_cur_displaymetrics_h = 1920;
    app.c_pub_cur_main_bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
    Intent intent = new Intent().putExtra("c_go_width", 300).putExtra("c_go_height", 300);
    ClipPicture page = Robolectric.buildActivity(ClipPicture.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup content = page.findViewById(android.R.id.content);
    // The ClipView is found by type among the content view's direct children, not by id.
    ClipView clip = null;
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof ClipView) clip = (ClipView) content.getChildAt(i);
    }
    // Math.max keeps the offscreen bitmap at least 1×1, since createBitmap throws on a zero width
    // or height.
    clip.draw(new Canvas(Bitmap.createBitmap(Math.max(1, clip.getWidth()), Math.max(1, clip.getHeight()),
        Bitmap.Config.ARGB_8888)));
    Matrix matrix = ((ImageView) page.findViewById(R.id.img_clippic)).getImageMatrix();
    // (200, 100) is the middle of the 400×200 picture; mapPoints overwrites it with the point the
    // matrix maps it to.
    float[] centre = {200, 100};
    matrix.mapPoints(centre);
    // A wide picture is scaled to the frame's height: 200 px become 300.
    assertEquals(1.5f, matrix.mapRadius(1f), 0.001f);
    // Scaled by 1.5, the picture is 600×300, and its centre must sit 150 px, half the frame's
    // width, right of the frame's left margin.
    assertEquals(clip.getClipLeftMargin() + 150, centre[0], 0.5f);
    // The vertical centre is the frame's top margin plus 150, less the custom top bar's height, by
    // which the two measures differ.
    assertEquals(clip.getClipTopMargin() + 150 - clip.getCustomTopBarHeight(), centre[1], 0.5f);

    // 确定: the framed part of the picture becomes the app's picture, answered RESULT_OK.
    page.findViewById(R.id.ray_clippic_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertEquals(300, app.c_pub_cur_main_bitmap.getWidth());
    assertEquals(300, app.c_pub_cur_main_bitmap.getHeight());
    assertEquals(2, app.i_pub_cur_bitmap_fix);
  }
}
