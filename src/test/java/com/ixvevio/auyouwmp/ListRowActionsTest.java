package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the rows of the owner's lists lead to: a row's page, and the sign-ups of an event or a project. */
@RunWith(RobolectricTestRunner.class)
public class ListRowActionsTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "boss01";
  }

  /** Starts a list screen with its caller's intent, waits for its first page (after kind switches, for ListmainMy) of so many rows. */
  private Listmain open(Intent intent, int kind, int rows) throws Exception {
    // Class.forName returns Class<?>, hence the unchecked cast. The intent's component decides
    // which subclass is built, so signUps can open whatever screen the button started.
    @SuppressWarnings("unchecked")
    Class<? extends Listmain> screen = (Class<? extends Listmain>) Class.forName(intent.getComponent().getClassName());
    Listmain list = Robolectric.buildActivity(screen, intent).setup().get();
    // Kind 1 only waits for the first load. For kind 3 the add button is clicked twice, and each
    // click is followed by its own wait.
    for (int k = 1; k <= kind; k++) {
      if (k > 1) list.txt_listmain_add.performClick();
      // Rows are counted only after the loading layer stops showing, so the count below comes from
      // the loaded page.
      ScreenRule.until(() -> list.loadshowFramelayout.getVisibility() != View.VISIBLE);
    }
    assertEquals(rows, list.listadapter.getCount());
    return list;
  }

  /** Clicks the sign-up button of row i and opens the sign-up list it starts. */
  private Listmain signUps(Listmain list, int i) throws Exception {
    // With a null convertView the adapter inflates a fresh row for position i, so its button can
    // be clicked without the list being laid out.
    View button = list.adapter.getView(i, null, list.mListView).findViewById(R.id.txt_listmainview2_bm);
    assertEquals(View.VISIBLE, button.getVisibility());
    button.performClick();
    // The sign-up list is expected to hold exactly one row.
    return open(shadowOf(list).getNextStartedActivity(), 1, 1);
  }

  @Test
  public void myRowsOpenTheirPagesAndTheSignUpsOfMyEventAndProject() throws Exception {
    Listmain mine = open(new Intent(app, ListmainMy.class), 1, 1);
    // Position 0 is the first row; no row view is passed.
    mine.mListView.performItemClick(null, 0, 0);
    assertTrue(shadowOf(mine).getNextStartedActivity().getStringExtra("c_cur_url").contains("/wenzhang/info.asp?c_id=801"));
    // The add button moves the screen to its next kind: the second kind leads to an event's
    // sign-ups, the third to a task row.
    mine.txt_listmain_add.performClick();
    ScreenRule.until(() -> mine.loadshowFramelayout.getVisibility() != View.VISIBLE);
    Listmain event = signUps(mine, 0);
    assertEquals(ListmainHDBM.class, event.getClass());
    assertEquals("周年庆典 报名", event.txt_listmain_title.getText().toString());
    mine.txt_listmain_add.performClick();
    ScreenRule.until(() -> mine.loadshowFramelayout.getVisibility() != View.VISIBLE);
    mine.mListView.performItemClick(null, 0, 0);
    Intent task = shadowOf(mine).getNextStartedActivity();
    assertEquals(RenWuWebShow.class.getName(), task.getComponent().getClassName());
    assertEquals("901", task.getStringExtra("c_go_rwid"));
    assertEquals(1, task.getIntExtra("c_go_rwaudit", -1));

    // With c_in_type "1", ListmainMP shows two project rows, and signUps uses the second one
    // (index 1).
    Listmain projects = open(new Intent(app, ListmainMP.class).putExtra("c_in_type", "1"), 1, 2);
    Listmain project = signUps(projects, 1);
    assertEquals(ListmainXMBM.class, project.getClass());
    assertEquals("连锁加盟 报名", project.txt_listmain_title.getText().toString());
  }
}
