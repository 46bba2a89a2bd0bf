package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleTouchViewTest {
  private SingleTouchView sticker;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout parent = new LinearLayout(activity);
    sticker = new SingleTouchView(activity);
    parent.addView(sticker);
    activity.setContentView(parent);
    sticker.setImageBitamp(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    Drawable control = new ColorDrawable() {
      @Override public int getIntrinsicWidth() { return 40; }
    };
    sticker.setControlDrawable(control);
    sticker.setImageDegree(0, false, true);
    sticker.setOnMeasure(400, 400);
    idle();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void drag(float x, float y, float dx, float dy) {
    long now = SystemClock.uptimeMillis();
    sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
    sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    idle();
  }

  @Test
  public void aDragMovesTheStickerAndTheCornerControlZoomsIt() {
    // The view is the 200x100 frame plus half the control's width on each side.
    assertEquals(240, sticker.getWidth());
    int left = sticker.getLeft();
    int top = sticker.getTop();
    drag(120, 70, 30, -10);
    assertEquals(left + 30, sticker.getLeft());
    assertEquals(top - 10, sticker.getTop());
    // The control sits on the frame's bottom right corner (220, 120); pulled out to twice the
    // distance from the centre (120, 70), the sticker doubles.
    drag(220, 120, 100, 50);
    assertEquals(2f, sticker.getImageScale(), 0.01f);
    assertEquals(440, sticker.getWidth());
  }

  @Test
  public void aTapOnTheDeleteMarkTellsTheListenerButNotWhenNotEditable() {
    List<Integer> clicks = new ArrayList<>();
    sticker.setOnViewClick((x, y, type) -> clicks.add(type));
    drag(20, 20, 0, 0);
    sticker.setEditable(false);
    drag(20, 20, 0, 0);
    assertEquals(List.of(1), clicks);
  }
}
