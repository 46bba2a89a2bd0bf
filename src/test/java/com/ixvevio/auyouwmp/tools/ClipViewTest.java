package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipViewTest {

  @Test
  public void theFrameIsCentredOnThePictureAreaAndPlacedBeforeTheListenerHears() {
    ClipView clip = new ClipView(RuntimeEnvironment.getApplication());
    clip.setCustomTopBarHeight(100);
    clip.setCustomBottomBarHeight(900);
    clip.setClipWidth(300);
    clip.setClipHeight(200);
    int[] heard = new int[3];
    clip.addOnDrawCompleteListener(() -> {
      heard[0]++;
      heard[1] = clip.getClipLeftMargin();
      heard[2] = clip.getClipTopMargin();
    });
    clip.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    clip.layout(0, 0, 500, 1000);
    clip.draw(new Canvas(Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888)));
    assertEquals(1, heard[0]);
    assertEquals(100, heard[1]);
    assertEquals(400, heard[2]);
  }
}
