package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The template lists, opened as the main screen opens them, on a Chinese device (the tags are by language). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TemplateListsTest {
  @Rule public final ScreenRule server = new ScreenRule();

  /** J10: a tag of the bar lists its templates; a tap, once the share prompt is closed, opens the editor on the scene. */
  @Test
  public void aTagOfTheMainScreensBarListsItsTemplates() throws Exception {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    GridView tags = main.findViewById(R.id.gview_wmpmain_tag);
    ScreenRule.until(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 1);
    TextView tag = tags.getAdapter().getView(0, null, tags).findViewById(R.id.btn_sorttxtlistview);
    assertEquals("促销", tag.getText().toString());
    tag.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ListmainSou.class.getName(), next.getComponent().getClassName());
    ListmainSou sou = Robolectric.buildActivity(ListmainSou.class, next).setup().get();
    GridView list = sou.findViewById(R.id.lview_listmainsou);
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    assertEquals(1, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("店铺促销", ((TextView) row.findViewById(R.id.txt_listmainviewcj_name)).getText().toString());
    row.findViewById(R.id.img_listmainviewcj_pic).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    row.findViewById(R.id.img_listmainviewcj_pic).performClick();
    Intent editor = shadowOf(sou).getNextStartedActivity();
    assertEquals(webeditmain.class.getName(), editor.getComponent().getClassName());
    assertEquals("5103", editor.getStringExtra("c_go_hlid"));
    assertTrue(editor.getStringExtra("c_cur_url").endsWith("/v/scene/5103.html"));
  }
}
