package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
    app.c_pub_userxj_count = "100";
  }

  /** The tasks the server lists (read c_lb=24), of one publisher or of all when user is "". */
  private String tasks(String user) {
    return app.readwebbaikedata("24", "", user, "", "", "", "", "", "", "20", "1", 0, "", "");
  }

  /** Picks the picture through the album picker the way the task screens do: it fills Bimp and finishes. */
  static void album(Activity caller, String name) throws Exception {
    Intent open = shadowOf(caller).getNextStartedActivity();
    assertEquals(AlbumSelPhoto.class.getName(), open.getComponent().getClassName());
    AlbumSelPhoto album = Robolectric.buildActivity(AlbumSelPhoto.class, open).setup().get();
    Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
    shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", PublishTest.picture(name)));
    assertTrue(album.isFinishing());
  }

  @Test
  public void aTaskFromATemplateWithAPictureIsPublishedFundedAndShown() throws Exception {
    ActivityController<RenWuAdd> controller = Robolectric.buildActivity(RenWuAdd.class, new Intent(app, RenWuAdd.class)).setup();
    RenWuAdd add = controller.get();
    add.findViewById(R.id.btn_renwuadd_mbsel).performClick();
    ListView templates = add.findViewById(R.id.listV_framelistviewlist);
    templates.performItemClick(templates.getChildAt(0), 0, 0);
    assertEquals("关注公众号", ((EditText) add.findViewById(R.id.txt_renwuadd_title)).getText().toString());
    ((EditText) add.findViewById(R.id.txt_renwuadd_mob)).setText("13800000000");
    ((EditText) add.findViewById(R.id.txt_renwuadd_xsje)).setText("200");
    assertEquals("400", ((TextView) add.findViewById(R.id.txt_renwuadd_num)).getText().toString());
    add.findViewById(R.id.btn_renwuadd_save).performClick();
    assertEquals("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！", ShadowToast.getTextOfLatestToast());
    add.findViewById(R.id.btn_renwuadd_xjcz).performClick();
    Intent pay = shadowOf(add).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(0, pay.getIntExtra("c_go_lb", -1));
    assertEquals("500", pay.getStringExtra("c_go_price"));

    ((EditText) add.findViewById(R.id.txt_renwuadd_xsje)).setText("100");
    add.findViewById(R.id.imt_renwuadd_camera).performClick();
    album(add, "task.png");
    controller.pause().stop().restart().start().resume();
    add.findViewById(R.id.btn_renwuadd_save).performClick();
    ScreenRule.until(add::isFinishing);

    String xml = tasks("demo01");
    assertTrue(xml, xml.contains("<c_title>关注公众号</c_title>") && xml.contains("<c_num>200</c_num>")
        && xml.matches("(?s).*<c_rwpic>http[^<]*/uploadfile/.*"));
    String id = xml.replaceAll("(?s).*<c_id>(\\d+)</c_id>.*", "$1");
    Intent shown = shadowOf(add).getNextStartedActivity();
    assertEquals(RenWuWebShow.class.getName(), shown.getComponent().getClassName());
    assertEquals(id, shown.getStringExtra("c_go_rwid"));
    assertTrue(shown.getStringExtra("c_cur_url").contains("/renwu/info.asp?c_id=" + id));
    assertEquals("1", app.getSharedPreferences("user_flagset", 0).getString("user_rw_isaddfalg", ""));
    app.readwebuseraddata("18", "demo01");
    assertEquals("0", app.c_pub_userxj_count);
  }
}
