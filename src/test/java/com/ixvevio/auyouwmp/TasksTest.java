/*
 * Exercises the paid-task flow against the test web server: a publisher fills a task from a
 * template and funds it, a worker submits work with a picture, and the publisher approves or
 * rejects it. Screens are chained by taking each started intent from shadowOf and building the
 * next activity with it, so extras pass exactly as the app sets them. Pictures arrive through
 * album, which runs AlbumSelPhoto; the calling screen is then cycled through stop and restart with
 * its controller before saving. Server results are waited for with ScreenRule.until, and balances
 * are read back with readwebuseraddata("18", user) into c_pub_userxj_count.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.auyouwmp.photo.activity.AlbumSelPhoto;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paid tasks: publishing one, doing one and submitting the work, reviewing the work, pinning a task. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_name = "演示用户";
    // This local balance of 100 is what the funding check reads: a 200 reward is refused, while a
    // 100 reward passes and leaves 0 on the server.
    app.c_pub_userxj_count = "100";
  }

  /** The tasks the server lists (read c_lb=24), of one publisher or of all when user is "". */
  private String tasks(String user) {
    // Kind 24 lists tasks; an empty user string drops the publisher filter.
    return app.readwebbaikedata("24", "", user, "", "", "", "", "", "", "20", "1", 0, "", "");
  }

  /** Picks the picture through the album picker the way the task screens do: it fills Bimp and finishes. */
  static void album(Activity caller, String name) throws Exception {
    // The task screens start the album with a plain start, not for a result, so its intent is read
    // with getNextStartedActivity.
    Intent open = shadowOf(caller).getNextStartedActivity();
    assertEquals(AlbumSelPhoto.class.getName(), open.getComponent().getClassName());
    AlbumSelPhoto album = Robolectric.buildActivity(AlbumSelPhoto.class, open).setup().get();
    Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
    // The album starts the picker for a result; answering with the file path makes the album keep
    // the picture and finish, which is checked next.
    shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", PublishTest.picture(name)));
    assertTrue(album.isFinishing());
  }

  @Test
  public void aTaskFromATemplateWithAPictureIsPublishedFundedAndShown() throws Exception {
    // The controller is kept so the screen can be taken through stop and restart once the album
    // closes.
    ActivityController<RenWuAdd> controller = Robolectric.buildActivity(RenWuAdd.class, new Intent(app, RenWuAdd.class)).setup();
    RenWuAdd add = controller.get();
    add.findViewById(R.id.btn_renwuadd_mbsel).performClick();
    ListView templates = add.findViewById(R.id.listV_framelistviewlist);
    // Clicking the first template fills the form from it; the title is checked here, and the price
    // it leaves is saved for reuse below.
    templates.performItemClick(templates.getChildAt(0), 0, 0);
    assertEquals("关注公众号", ((EditText) add.findViewById(R.id.txt_renwuadd_title)).getText().toString());
    ((EditText) add.findViewById(R.id.txt_renwuadd_mob)).setText("13800000000");
    ((EditText) add.findViewById(R.id.txt_renwuadd_xsje)).setText("200");
    // The count is derived from the reward and the per-item price: a 200 reward gives 400 items,
    // and a 100 reward later gives the 200 stored in c_num, so each item is 0.5.
    assertEquals("400", ((TextView) add.findViewById(R.id.txt_renwuadd_num)).getText().toString());
    EditText price = add.findViewById(R.id.txt_renwuadd_price);
    String templatePrice = price.getText().toString();
    // A lone "." fails the minimum-price check, so save refuses it before the balance check.
    price.setText(".");
    add.findViewById(R.id.btn_renwuadd_save).performClick();
    assertEquals("每个稿件悬赏金额不能小于0.5元！", ShadowToast.getTextOfLatestToast());
    price.setText(templatePrice);
    add.findViewById(R.id.btn_renwuadd_save).performClick();
    // With the template price back, the 200 reward exceeds the local balance of 100, so save is
    // refused on the device.
    assertEquals("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！", ShadowToast.getTextOfLatestToast());
    add.findViewById(R.id.btn_renwuadd_xjcz).performClick();
    Intent pay = shadowOf(add).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(0, pay.getIntExtra("c_go_lb", -1));
    // The top-up screen receives c_go_lb 0 and a price of 500; the test checks only these extras
    // and pays nothing.
    assertEquals("500", pay.getStringExtra("c_go_price"));

    ((EditText) add.findViewById(R.id.txt_renwuadd_xsje)).setText("100");
    add.findViewById(R.id.imt_renwuadd_camera).performClick();
    album(add, "task.png");
    // Cycling the activity runs the same callbacks as returning from the album; saving is done
    // only after that.
    controller.pause().stop().restart().start().resume();
    add.findViewById(R.id.btn_renwuadd_save).performClick();
    ScreenRule.until(add::isFinishing);

    String xml = tasks("demo01");
    // c_num 200 is the 100 reward divided by the 0.5 price, and c_rwpic must be an uploaded http
    // picture.
    assertTrue(xml, xml.contains("<c_title>关注公众号</c_title>") && xml.contains("<c_num>200</c_num>")
        && xml.matches("(?s).*<c_rwpic>http[^<]*/uploadfile/.*"));
    String id = xml.replaceAll("(?s).*<c_id>(\\d+)</c_id>.*", "$1");
    Intent shown = shadowOf(add).getNextStartedActivity();
    // A published task opens in RenWuWebShow with its new id in c_go_rwid.
    assertEquals(RenWuWebShow.class.getName(), shown.getComponent().getClassName());
    assertEquals(id, shown.getStringExtra("c_go_rwid"));
    assertTrue(shown.getStringExtra("c_cur_url").contains("/renwu/info.asp?c_id=" + id));
    assertEquals("1", app.getSharedPreferences("user_flagset", 0).getString("user_rw_isaddfalg", ""));
    // Rereading the account from the server shows that the 100 reward was taken from the balance
    // of 100.
    app.readwebuseraddata("18", "demo01");
    assertEquals("0", app.c_pub_userxj_count);
  }

  /** Opens the task list as the web page's link does, and waits for its first page. */
  private ListmainRW taskList() throws Exception {
    // The list loads its first page on a worker thread, so the adapter stays empty until the main
    // looper has been idled.
    ListmainRW list = Robolectric.buildActivity(ListmainRW.class, new Intent(app, ListmainRW.class)).setup().get();
    ScreenRule.until(() -> list.adapter.getCount() > 0);
    return list;
  }

  /** Chooses a filter of the list's menu and waits for the list to hold that many tasks. */
  private void filter(ListmainRW list, int item, int count) throws Exception {
    list.findViewById(R.id.ray_listmainrw_menu).performClick();
    ((ListView) list.findViewById(R.id.listV_framemenulist)).performItemClick(null, item, 0);
    ScreenRule.until(() -> list.adapter.getCount() == count);
    // Asserting after the wait turns a timeout into a failure that shows the actual count.
    assertEquals(count, list.adapter.getCount());
  }

  @Test
  public void aWorkerOpensATaskFromTheListAndSendsWorkWithAPicture() throws Exception {
    ListmainRW list = taskList();
    ListView rows = list.findViewById(R.id.lview_listmainrw);
    // The first row is task 901 from the server's initial data, and opening it starts
    // RenWuWebShow.
    rows.performItemClick(null, 0, 0);
    Intent open = shadowOf(list).getNextStartedActivity();
    assertEquals(RenWuWebShow.class.getName(), open.getComponent().getClassName());
    assertEquals("901", open.getStringExtra("c_go_rwid"));
    RenWuWebShow task = Robolectric.buildActivity(RenWuWebShow.class, open).setup().get();
    // The worker sees the panel whose button starts RenWuGJAdd for submitting work.
    assertEquals(View.VISIBLE, task.findViewById(R.id.lay_coopwebmain_rwgj).getVisibility());
    task.findViewById(R.id.btn_coopwebmain_rwgj).performClick();

    ActivityController<RenWuGJAdd> controller = Robolectric.buildActivity(RenWuGJAdd.class, shadowOf(task).getNextStartedActivity()).setup();
    RenWuGJAdd work = controller.get();
    // Save with empty text is refused on the device before any request is sent.
    work.findViewById(R.id.btn_renwugjadd_save).performClick();
    assertEquals("请先输入您完成任务的稿件内容！", ShadowToast.getTextOfLatestToast());
    ((EditText) work.findViewById(R.id.txt_renwugjadd_gjtext)).setText("已转发，截图如下");
    work.findViewById(R.id.imt_renwugjadd_camera).performClick();
    album(work, "proof.png");
    // Same lifecycle cycle as in the publish test, so the chosen picture is in place before
    // saving.
    controller.pause().stop().restart().start().resume();
    work.findViewById(R.id.btn_renwugjadd_save).performClick();
    ScreenRule.until(work::isFinishing);
    assertEquals("稿件提交成功！", ShadowToast.getTextOfLatestToast());

    // After the submission, menu item 2 lists no tasks and item 1 lists exactly one.
    filter(list, 2, 0);
    filter(list, 1, 1);

    // The same task page's gjgl button opens this user's submissions, which must hold the one just
    // sent, with an uploaded picture.
    task.findViewById(R.id.btn_coopwebmain_gjgl).performClick();
    RenWuGJList mine = Robolectric.buildActivity(RenWuGJList.class, shadowOf(task).getNextStartedActivity()).setup().get();
    ScreenRule.until(() -> mine.adapter.getCount() > 0);
    assertEquals(1, mine.adapter.getCount());
    ListViewModel sent = (ListViewModel) mine.adapter.getItem(0);
    assertEquals("demo01", sent.list_model_user);
    assertTrue(sent.list_model_pic, sent.list_model_pic.contains("/uploadfile/"));
  }

  /** The publisher opens the submissions of task 901 from its page (RenWuWebShow as the task list opens it). */
  private RenWuGJList submissions() throws Exception {
    // Becoming boss01 before building the page gives the publisher's view, in which the gjgl
    // button reads as review.
    app.c_pub_cur_user = "boss01";
    // The extras mirror what the task list passes for task 901, including a price of 1.
    Intent open = new Intent(app, RenWuWebShow.class).putExtra("c_cur_url", app.c_pub_webdomain_m + "/renwu/info.asp?c_id=901")
        .putExtra("c_share", 1).putExtra("c_go_rwlb", "1").putExtra("c_go_rwid", "901").putExtra("c_go_rwuser", "boss01")
        .putExtra("c_go_rwprice", "1").putExtra("c_go_rwhttp", "0").putExtra("c_go_rwwxid", "0").putExtra("c_go_rwflag", 0).putExtra("c_go_rwaudit", 1);
    RenWuWebShow task = Robolectric.buildActivity(RenWuWebShow.class, open).setup().get();
    Button review = task.findViewById(R.id.btn_coopwebmain_gjgl);
    assertEquals("稿件审核", review.getText().toString());
    review.performClick();
    RenWuGJList list = Robolectric.buildActivity(RenWuGJList.class, shadowOf(task).getNextStartedActivity()).setup().get();
    ScreenRule.until(() -> list.adapter.getCount() > 0);
    // rlay_renwugjlist_sh holds the approve and reject buttons that review presses.
    assertEquals(View.VISIBLE, list.findViewById(R.id.rlay_renwugjlist_sh).getVisibility());
    return list;
  }

  /** Ticks the first submission, presses the review button and waits for the list read again. */
  private String review(RenWuGJList list, int button) throws Exception {
    ListView rows = list.findViewById(R.id.lv_renwugjlist);
    // Clicking the first row ticks it; the review buttons act on ticked submissions, as the
    // rejection test shows.
    rows.performItemClick(rows.getChildAt(0), 0, 0);
    // Counted so that loopersEnded can confirm the review's worker threads have ended.
    long loopers = ScreenRule.loopingThreads();
    list.findViewById(button).performClick();
    // The state text leaves the pending value only after the list has been read again from the
    // server.
    ScreenRule.until(() -> !"待审核".equals(state(list)));
    ScreenRule.loopersEnded(loopers);
    return state(list);
  }

  private static String state(RenWuGJList list) {
    ListView rows = list.findViewById(R.id.lv_renwugjlist);
    // Builds a fresh row from the adapter instead of reading a ListView child, so the state
    // reflects the adapter's current data even before a new layout pass.
    View row = list.adapter.getView(0, null, rows);
    return ((TextView) row.findViewById(R.id.txt_listmainviewrw_rwzt)).getText().toString();
  }

  @Test
  public void thePublisherApprovesASubmissionAndTheWorkerIsPaid() throws Exception {
    RenWuGJList list = submissions();
    assertEquals("待审核", state(list));
    // Approving moves state to the approved text and pays work01 the price of 1 given in the page
    // extras.
    assertEquals("已通过", review(list, R.id.btn_renwugjlist_shyes));
    assertEquals("稿件审核成功！", ShadowToast.getTextOfLatestToast());
    app.readwebuseraddata("18", "work01");
    assertEquals("1", app.c_pub_userxj_count);
  }

  @Test
  public void aReviewNeedsATickedSubmissionAndARejectionPaysNothing() throws Exception {
    RenWuGJList list = submissions();
    // Reject with nothing ticked only shows a toast; review then ticks the row and rejects it.
    list.findViewById(R.id.btn_renwugjlist_shno).performClick();
    assertEquals("请先打钩选中上面的稿件，才能进行审核！", ShadowToast.getTextOfLatestToast());
    assertEquals("未通过", review(list, R.id.btn_renwugjlist_shno));
    app.readwebuseraddata("18", "work01");
    // After a rejection, work01's balance is still 0.
    assertEquals("0", app.c_pub_userxj_count);
  }
}
