package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

  @Test
  public void setVideoScaleSizesTheViewWhateverItsParentOffers() {
    VideoView video = new VideoView(RuntimeEnvironment.getApplication());
    video.setVideoScale(720, 405);
    int offered = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
    video.measure(offered, offered);
    assertEquals(720, video.getMeasuredWidth());
    assertEquals(405, video.getMeasuredHeight());
  }
}
