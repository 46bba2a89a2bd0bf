/*
 * Three tests start the app the way the launcher does, through launch(). launch() checks that the
 * splash shows the consent button and, with no ad stored, the guide pages. Agreeing starts Wmpmain
 * after a delay measured in fake time, and refusing finishes the splash and kills the process. A
 * later launch, once Wmpmain has read the configuration, shows the served ad, whose more button
 * passes its jump on to Wmpmain. Started activities are read from the application's shadow, in the
 * order they were started.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The start: the launcher's splash asks for the privacy consent on a first launch, then opens Wmpmain. */
@RunWith(RobolectricTestRunner.class)
public class splashTest {
  /**
   * Robolectric gives each test a fresh application, so this field refers to a new one in every
   * test.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  private splash launch() {
    // The launch intent is resolved from the manifest, so the assertion checks that splash is the
    // launcher activity.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(splash.class.getName(), launch.getComponent().getClassName());
    splash screen = Robolectric.buildActivity(splash.class, launch).setup().get();
    assertTrue(screen.findViewById(R.id.txt_frameyszcshow_yes).isShown());
    assertTrue(screen.findViewById(R.id.whatsnew_viewpager).isShown()); // no ad stored: the guide pages
    return screen;
  }

  @Test
  public void theConfiguredAdShowsOnTheNextLaunchAndMoreOpensWmpmainWithItsJump() throws Exception {
    launch().findViewById(R.id.txt_frameyszcshow_yes).performClick();
    // Two seconds covers the splash's wait after agreeing, which the second test pins down.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Robolectric.buildActivity(Wmpmain.class, shadowOf(app).getNextStartedActivity()).setup(); // reads the configuration
    // Polls until UpdateSQLVersion, called with seven empty strings, returns a non-empty string,
    // and only then launches again.
    ScreenRule.until(() -> app.UpdateSQLVersion("", "", "", "", "", "", "").length() > 0);
    // A second splash is launched the same way; this time an ad is expected in place of the guide
    // pages.
    splash next = Robolectric.buildActivity(splash.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    ImageView ad = next.findViewById(R.id.splashmain_img);
    assertTrue(ad.isShown());
    assertEquals(280, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth()); // the served picture, downloaded
    assertTrue(next.findViewById(R.id.splash_more).isShown() && next.findViewById(R.id.splash_skip).isShown());
    next.findViewById(R.id.splash_more).performClick();
    Intent main = shadowOf(app).getNextStartedActivity();
    assertEquals(Wmpmain.class.getName(), main.getComponent().getClassName());
    // The ad's jump reaches Wmpmain as c_in_type "1" with a c_in_value ending in the article path.
    assertEquals("1", main.getStringExtra("c_in_type"));
    assertTrue(main.getStringExtra("c_in_value").endsWith("/wenzhang/info_77.html"));
  }

  @Test
  public void agreeingLeadsOnToWmpmainWithItsTabs() {
    splash screen = launch();
    screen.findViewById(R.id.txt_frameyszcshow_yes).performClick();
    // The consent button hides as soon as it is clicked, before any delay passes.
    assertFalse(screen.findViewById(R.id.txt_frameyszcshow_yes).isShown());
    // At 1900 ms of fake time nothing has started, and 100 ms more starts Wmpmain, so the delay is
    // above 1900 ms and at most 2000 ms; peek leaves the queue untouched for the get that follows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
    assertNull(shadowOf(app).peekNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    Intent main = shadowOf(app).getNextStartedActivity();
    assertEquals(Wmpmain.class.getName(), main.getComponent().getClassName());
    // The splash finishes itself once Wmpmain is started.
    assertTrue(screen.isFinishing());
    Wmpmain wmpmain = Robolectric.buildActivity(Wmpmain.class, main).setup().get();
    // All three footer tabs must be shown once Wmpmain is set up.
    for (int tab : new int[] {R.id.lay_wmpmain_foot_ht, R.id.lay_wmpmain_foot_fx, R.id.lay_wmpmain_foot_my}) {
      assertTrue(wmpmain.findViewById(tab).isShown());
    }
  }

  @Test
  public void refusingEndsTheApp() {
    splash screen = launch();
    screen.findViewById(R.id.txt_frameyszcshow_no).performClick();
    assertTrue(screen.isFinishing());
    // ShadowProcess records the kill of the app's own pid instead of ending the test run.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    // Ten seconds of fake time show that no delayed start is still pending after a refusal.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
