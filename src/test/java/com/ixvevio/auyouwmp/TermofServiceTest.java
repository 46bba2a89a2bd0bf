/*
 * Checks that tapping the return bar of TermofService finishes the activity.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test runs with a plain Android Application in place of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TermofServiceTest {

  @Test
  public void theReturnBarClosesThePage() {
    TermofService page = Robolectric.buildActivity(TermofService.class).setup().get();
    page.findViewById(R.id.lay_termofservice_return).performClick();
    // isFinishing turns true once finish() has been called.
    assertTrue(page.isFinishing());
  }
}
