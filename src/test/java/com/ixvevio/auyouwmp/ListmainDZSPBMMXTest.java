package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import java.io.File;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import webstandin.WebServer;

/** The custom-video order form, opened as ListmainDZSP opens it for a template. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZSPBMMXTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  private WebServer server;

  @Before
  public void startServer() throws Exception {
    // Each test gets a server loaded from the full properties file, which the After method stops.
    server = WebServer.start(new URL(app.c_pub_webdomain_m).getPort(), new File("stubs/webstandin/webserver.properties"));
    app.c_pub_cur_user = "u1";
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void savesTheOrderAndClosesWithOk() throws Exception {
    Intent intent = new Intent(app, ListmainDZSPBMMX.class);
    intent.putExtra("c_go_xspid", "7201");
    intent.putExtra("c_go_bmid", "");
    intent.putExtra("c_go_title", "开业宣传视频");
    intent.putExtra("c_go_price", "20");
    intent.putExtra("c_go_mbzzfs", "1");
    // c_go_payflag is put as an int while the other extras are strings.
    intent.putExtra("c_go_payflag", 0);
    Activity form = Robolectric.buildActivity(ListmainDZSPBMMX.class, intent).setup().get();
    ((EditText) form.findViewById(R.id.edt_framedzxspbm_adtxt)).setText("本店开业八折");
    ((EditText) form.findViewById(R.id.edt_framedzxspbm_tel)).setText("13900000000");
    form.findViewById(R.id.btn_framedzxspbm_queren).performClick();
    // Up to 500 checks, 10 ms apart, idling the main looper so the save and the finish() it leads
    // to can run.
    for (int i = 0; i < 500 && !form.isFinishing(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    String orders = app.readwebbaikedata("34", "", "u1", "", "", "", "", "", "", "20", "1", 0, "", "");
    assertTrue(orders, orders.contains("<c_linkid>7201</c_linkid>") && orders.contains("<c_adtxt>本店开业八折</c_adtxt>"));
  }
}
