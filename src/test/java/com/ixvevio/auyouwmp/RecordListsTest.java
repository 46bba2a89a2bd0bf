/*
 * Robolectric tests of the task list (ListmainRW) and the red-packet records (UserFeng with c_fs
 * 4), each checked against rows that this class appends to the test web server's base data.
 * @Before writes a temp copy of webserver.properties with an lb14 task row and two lb29 rows (one
 * demo01's, one carol's) and starts WebServer on the port of c_pub_webdomain_m. @After stops it.
 * Unlike ScreenRule, no http proxy is set and no screens.properties is added. row() waits for the
 * adapter to fill, then reads a text view of the first row.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import webstandin.WebServer;

/** The first commit's list screens whose rows pubapplication's list parsers make: tasks and red packets. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  private WebServer server;

  @Before
  public void startServer() throws Exception {
    File data = File.createTempFile("webstandin", ".properties");
    data.deleteOnExit();
    Files.write(data.toPath(), Files.readAllBytes(Paths.get("stubs/webstandin/webserver.properties")));
    // Each row is row.<lb>.<n> = field=value pairs joined by |; the leading newline keeps the
    // first one off the base file's last line.
    Files.write(data.toPath(), ("\nrow.lb14.1=c_id=7|c_type=1|c_title=转发文章|c_userno=bob|c_username=Bob|c_monery=100|C_price=2|c_num=50|c_count=3\n"
        + "row.lb29.1=c_id=8|c_uid=demo01|c_fs=3|c_monery=10|c_count=5|c_text=恭喜发财|c_state=1|c_cdate=2024-05-03 10:00\n"
        + "row.lb29.2=c_id=9|c_uid=carol|c_fs=3|c_monery=20|c_count=5|c_text=别人的|c_state=1\n").getBytes(StandardCharsets.UTF_8),
        StandardOpenOption.APPEND);
    server = WebServer.start(new URL(app.c_pub_webdomain_m).getPort(), data);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static String row(ListView list, int id) throws Exception {
    // Waits up to 10 s via ScreenRule.until before reading row 0.
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
  }

  @Test
  public void taskListShowsTheStoredTasks() throws Exception {
    ListmainRW screen = Robolectric.buildActivity(ListmainRW.class).setup().get();
    ListView list = screen.findViewById(R.id.lview_listmainrw);
    assertEquals("转发文章", row(list, R.id.txt_listmainviewrw_title));
    assertEquals(1, list.getAdapter().getCount());
    // C_price=2 and c_num=50 from the lb14 row are shown inside these labels.
    assertEquals("每任务：2 元", row(list, R.id.txt_listmainviewrw_rwfy));
    assertEquals("需要稿件：50", row(list, R.id.txt_listmainviewrw_sdate));
    // The load leaves c_pub_tmp_boolean set on the application.
    assertTrue(app.c_pub_tmp_boolean);
  }

  @Test
  public void redPacketRecordsShowTheUsersOwn() throws Exception {
    app.c_pub_cur_user = "demo01";
    // c_fs 4 with empty id, title and sort selects the red-packet records.
    Intent intent = new Intent(app, UserFeng.class).putExtra("c_id", "").putExtra("c_title", "").putExtra("c_sort", "").putExtra("c_fs", 4);
    UserFeng screen = Robolectric.buildActivity(UserFeng.class, intent).setup().get();
    ListView list = screen.findViewById(R.id.lview_userfeng);
    assertEquals("恭喜发财 (进行中)", row(list, R.id.txt_listmainview_title));
    // carol's row is filtered out, leaving only demo01's.
    assertEquals(1, list.getAdapter().getCount());
    // The time shown is the row's c_cdate.
    assertEquals("时间：2024-05-03 10:00　已领0个", row(list, R.id.txt_listmainview_content));
  }
}
