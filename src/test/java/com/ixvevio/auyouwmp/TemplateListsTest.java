/*
 * Drives three routes into the template lists under Robolectric: a tag in the main screen's grid,
 * the main screen's design tile and the finder's invitation tile. Each test builds the first
 * activity and clicks. It then builds whatever activity the captured intent names and waits
 * through ScreenRule.until for that activity's list to fill. Finally it taps an entry and checks
 * the class and extras of the editor intent that the tap starts. Nothing is shared between tests
 * but the rule field, which JUnit applies around each one.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The template lists, opened as the main screen opens them, on a Chinese device (the tags are by language). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TemplateListsTest {
  /**
   * Held as a JUnit rule so it wraps every test here; the tests use its static until to wait for
   * asynchronous loads.
   */
  @Rule public final ScreenRule server = new ScreenRule();

  /** A tag of the bar lists its templates; a tap, once the share prompt is closed, opens the editor on the scene. */
  @Test
  public void aTagOfTheMainScreensBarListsItsTemplates() throws Exception {
    // setup() takes the activity through create, start and resume, so its views exist and its
    // loading has begun.
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    GridView tags = main.findViewById(R.id.gview_wmpmain_tag);
    // The tag adapter fills asynchronously; the wait needs at least two tags, though only position
    // 0 is read below.
    ScreenRule.until(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 1);
    // Builds a row view straight from the adapter, since the grid is never laid out here, and
    // takes the tag's label from it.
    TextView tag = tags.getAdapter().getView(0, null, tags).findViewById(R.id.btn_sorttxtlistview);
    assertEquals("促销", tag.getText().toString());
    tag.performClick();
    // Under Robolectric the click launches nothing; the intent is only recorded, and the next
    // screen is built from it by hand.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ListmainSou.class.getName(), next.getComponent().getClassName());
    ListmainSou sou = Robolectric.buildActivity(ListmainSou.class, next).setup().get();
    GridView list = sou.findViewById(R.id.lview_listmainsou);
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    // The tag lists exactly one template in the served data.
    assertEquals(1, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("店铺促销", ((TextView) row.findViewById(R.id.txt_listmainviewcj_name)).getText().toString());
    row.findViewById(R.id.img_listmainviewcj_pic).performClick();
    // The first tap on the picture raises a dialog, not the editor; its negative button dismisses
    // it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Runs the tasks the dismissal posted to the main looper, so the second tap below meets a page
    // with no dialog open.
    shadowOf(Looper.getMainLooper()).idle();
    row.findViewById(R.id.img_listmainviewcj_pic).performClick();
    Intent editor = shadowOf(sou).getNextStartedActivity();
    assertEquals(webeditmain.class.getName(), editor.getComponent().getClassName());
    // The scene id passed as c_go_hlid matches the one at the end of c_cur_url: 5103 and
    // /v/scene/5103.html.
    assertEquals("5103", editor.getStringExtra("c_go_hlid"));
    assertTrue(editor.getStringExtra("c_cur_url").endsWith("/v/scene/5103.html"));
  }

  /** The main screen's design tile lists the design pictures; a keyword narrows them; a poster opens the photo editor at its size. */
  @Test
  public void theDesignTileListsPicturesAKeywordNarrowsThemAndAPosterOpensThePhotoEditor() throws Exception {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    main.findViewById(R.id.lay_wmpmain_spsy).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    // The design tile sends its category as the string extra c_in_tag.
    assertEquals("8", next.getStringExtra("c_in_tag"));
    ListmainQY qy = Robolectric.buildActivity(ListmainQY.class, next).setup().get();
    GridView list = qy.findViewById(R.id.lview_listmainhl);
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    // Before any keyword the list holds two pictures; the search below must bring it to one.
    assertEquals(2, list.getAdapter().getCount());
    ((EditText) qy.findViewById(R.id.edt_listmainhl_key)).setText("开业");
    qy.findViewById(R.id.btn_listmainhl_search).performClick();
    // Waits for the count to drop to exactly one, since the narrowed list arrives asynchronously
    // after the search click.
    ScreenRule.until(() -> list.getAdapter().getCount() == 1);
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("开业海报", ((TextView) row.findViewById(R.id.txt_listmainviewcj_name)).getText().toString());
    row.findViewById(R.id.img_listmainviewcj_pic).performClick();
    Intent editor = shadowOf(qy).getNextStartedActivity();
    assertEquals(PhotoPTView.class.getName(), editor.getComponent().getClassName());
    // The photo editor takes the poster's layout as int extras; with getIntExtra's default of 0, a
    // missing extra fails these checks.
    assertEquals(4, editor.getIntExtra("c_in_fs", 0));
    assertEquals(3, editor.getIntExtra("c_in_num", 0));
    assertEquals(540, editor.getIntExtra("c_in_width", 0));
    // The poster's id travels as a string, not an int.
    assertEquals("6001", editor.getStringExtra("c_in_linkid"));
  }

  /** The finder's invitation tile lists category 3 (ListmainHL); a template opens the editor on its scene. */
  @Test
  public void theInvitationTileListsItsCategoryAndATemplateOpensTheEditor() throws Exception {
    ((pubapplication) RuntimeEnvironment.getApplication()).c_pub_cur_user = "demo01";
    // The login assignment just above comes first because the invitation list is opened as the
    // logged-in user demo01.
    FindView find = Robolectric.buildActivity(FindView.class).setup().get();
    find.findViewById(R.id.lay_findview_qjyqh).performClick();
    ListmainHL hl = Robolectric.buildActivity(ListmainHL.class, shadowOf(find).getNextStartedActivity()).setup().get();
    // Reads the activity's listadapter field directly, not a view's adapter.
    ScreenRule.until(() -> hl.listadapter.getCount() > 0);
    assertEquals(1, hl.listadapter.getCount());
    // Simulates a tap on item 0 with no view and id 0, going straight to the list's item-click
    // listener.
    hl.mListView.performItemClick(null, 0, 0);
    Intent editor = shadowOf(hl).getNextStartedActivity();
    assertEquals(webeditmain.class.getName(), editor.getComponent().getClassName());
    // The editor receives the template's title as c_go_title along with its scene URL.
    assertEquals("会议邀请函", editor.getStringExtra("c_go_title"));
    assertTrue(editor.getStringExtra("c_cur_url").endsWith("/v/scene/5106.html"));
  }
}
