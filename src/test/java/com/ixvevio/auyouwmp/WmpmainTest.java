/*
 * Covers Wmpmain as the splash screen and shared links open it. open sets the current user and
 * passes the splash's empty c_in_type and c_in_value extras; the background reads then fill the
 * balance, the sections and the tag grid, which the first test waits for. The back-key test
 * depends on real time passing between presses. opened resolves a link intent to Wmpmain and
 * returns whichever screen Wmpmain starts next, which the link test then checks for the search and
 * editor cases.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home dashboard as splash opens it: its threads read the configuration, the user's balances and the tags.
 * A shared link (a VIEW intent with the link's parameters) opens the search or the invitation's editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WmpmainTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  private Wmpmain open(String user) {
    app.c_pub_cur_user = user;
    // Empty type and value are how splash opens the screen with no link to follow.
    Intent fromSplash = new Intent(app, Wmpmain.class).putExtra("c_in_type", "").putExtra("c_in_value", "");
    return Robolectric.buildActivity(Wmpmain.class, fromSplash).setup().get();
  }

  @Test
  public void theConfigurationBalancesAndTagsAreShown() throws Exception {
    Wmpmain page = open("demo01");
    View tags = page.findViewById(R.id.hlay_wmpmain_tag);
    // Both the tag row and the balance of 100 come from background reads, so the test waits for
    // both.
    ScreenRule.until(() -> tags.isShown() && "100".equals(app.c_pub_userxj_count));
    assertTrue(tags.isShown());
    assertEquals("100", app.c_pub_userxj_count);
    assertTrue(page.findViewById(R.id.rlay_wmpmain_wcj).isShown());
    assertTrue(page.findViewById(R.id.lay_wmpmain_ys_cd).isShown());
    GridView grid = page.findViewById(R.id.gview_wmpmain_tag);
    List<String> shown = new ArrayList<>();
    // Each grid cell is rendered so its button label can be read.
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      shown.add(((Button) grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn_sorttxtlistview)).getText().toString());
    }
    // The "more" label is read from resources; the zh-rCN qualifier makes it the Chinese string.
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("商务名片", "婚礼邀请", "促销", page.getString(R.string.sylm_more))));
  }

  @Test
  public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
    Wmpmain page = open("demo01");
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // Each press is followed by 2.3 seconds, longer than the two-second window, so the first two
    // presses never count as a second press.
    for (int i = 0; i < 2; i++) {
      page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
      Thread.sleep(2300);
    }
    // The third press only arms the exit, and the fourth, made immediately after, closes the
    // screen.
    page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertFalse(page.isFinishing());
    page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(page.isFinishing());
  }

  @Test
  public void aCancelledAccountIsLoggedOut() throws Exception {
    // The server reports gone01 as cancelled, and Wmpmain then clears the current user.
    open("gone01");
    ScreenRule.until(() -> app.c_pub_cur_user.isEmpty());
    assertEquals("", app.c_pub_cur_user);
  }

  /** The screen that a link with this query opens from Wmpmain, once Wmpmain's threads have answered. */
  private Intent opened(String query) throws Exception {
    // The link uses the app's own scheme, and it must resolve to Wmpmain through the manifest.
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.ulink_scheme) + "://link?" + query))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    assertEquals(Wmpmain.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
    Wmpmain page = Robolectric.buildActivity(Wmpmain.class, view).setup().get();
    Intent[] next = new Intent[1];
    // The next screen starts only after Wmpmain's threads answer, so the test polls for it.
    ScreenRule.until(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
    return next[0];
  }

  @Test
  public void aSharedLinkOpensTheSearchOrTheInvitation() throws Exception {
    // c_lb=1 opens ListmainSou; c_soutag becomes c_in_tag, and c_in_fs is 2.
    Intent search = opened("c_lb=1&c_soutag=婚礼&c_soulana=1");
    assertEquals(ListmainSou.class.getName(), search.getComponent().getClassName());
    assertEquals("婚礼", search.getStringExtra("c_in_tag"));
    assertEquals(2, search.getIntExtra("c_in_fs", 0));
    GridView list = Robolectric.buildActivity(ListmainSou.class, search).setup().get().findViewById(R.id.lview_listmainsou);
    // Search results load from the server; the first card must be 婚礼请柬.
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    assertEquals("婚礼请柬", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_listmainviewcj_name)).getText().toString());

    Intent editor = opened("c_lb=10&c_souid=5102");
    assertEquals(webeditmain.class.getName(), editor.getComponent().getClassName());
    assertEquals("5102", editor.getStringExtra("c_go_hlid"));
    // c_lb=10 opens webeditmain for c_souid 5102 at c_cur_wcjzs_domain plus "/v/scene/5102.html".
    assertEquals(app.c_cur_wcjzs_domain + "/v/scene/5102.html", editor.getStringExtra("c_cur_url"));
  }
}
