package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My card: with no card yet it opens the card info first; once the info is saved it shows the card page. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  @Test
  public void aNewCardStartsWithItsInfo() {
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_ismp = "0";
    Activity page = Robolectric.buildActivity(UserCard.class).setup().get();
    Intent info = shadowOf(page).getNextStartedActivityForResult().intent;
    assertEquals(UserCardInfo.class.getName(), info.getComponent().getClassName());
    app.c_pub_cur_ismp = "1";
    shadowOf(page).receiveResult(info, Activity.RESULT_OK, null);
    String url = shadowOf((WebView) page.findViewById(R.id.web_usercard)).getLastLoadedUrl();
    assertTrue(url, url.endsWith("/mp/demo01"));
  }
}
