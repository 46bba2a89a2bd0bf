package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullRefreshLayoutTest {
  private PullRefreshLayout layout;
  private final StringBuilder calls = new StringBuilder();

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    layout = new PullRefreshLayout(activity);
    layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, 100));
    layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, -1));
    activity.setContentView(layout);
    PullRefreshLayout.TOP_SHOW_HEIGHT = 100;
    layout.setOnActionPullListener(new PullRefreshLayout.OnPullListener() {
      public void onSnapToTop() { calls.append("snap "); }
      public void onShow() { calls.append("show "); }
      public void onHide() { calls.append("hide "); }
    });
    layout.setOnPullStateChangeListener(new PullRefreshLayout.OnPullStateListener() {
      public void onPullIn() { calls.append("in "); }
      public void onPullOut() { calls.append("out "); }
    });
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void pull(float to) {
    touch(MotionEvent.ACTION_DOWN, 10);
    touch(MotionEvent.ACTION_MOVE, 50);
    touch(MotionEvent.ACTION_MOVE, to);
    touch(MotionEvent.ACTION_UP, to);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  private void touch(int action, float y) {
    long now = SystemClock.uptimeMillis();
    layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
  }

  @Test
  public void aPullPastTheThresholdRefreshesOnceThenTheHeaderSlidesAway() {
    pull(50 + 2 * 150);
    assertEquals("show out snap hide ", calls.toString());
    assertEquals(0, layout.getScrollY());
  }

  @Test
  public void theHeaderStaysInActionViewUntilHidden() {
    layout.setOnActionPullListener(new PullRefreshLayout.OnPullListener() {
      public void onSnapToTop() { layout.setEnableStopInActionView(true); calls.append("snap "); }
      public void onShow() {}
      public void onHide() { calls.append("hide "); }
    });
    pull(50 + 2 * 150);
    assertEquals(-100, layout.getScrollY());
    assertTrue(layout.isPullOut());
    layout.setEnableStopInActionView(false);
    layout.hideActionView();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals("out snap hide ", calls.toString());
    assertFalse(layout.isPullOut());
  }

  @Test
  public void aShortPullDoesNotRefresh() {
    pull(50 + 2 * 60);
    assertEquals("hide ", calls.toString());
    assertEquals(0, layout.getScrollY());
  }
}
