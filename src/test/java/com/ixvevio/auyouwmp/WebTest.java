/*
 * Runs the app's configuration read against a local WebServer and checks which pubapplication
 * fields the reply sets. The server starts before each test on the port of c_pub_webdomain_m and
 * stops after it. The failure test stops it first, so the same read can show the empty result and
 * the defaults that stay in place.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import webstandin.WebServer;

/** The app's web jobs against the server stand-in, started on the port of the app's domain setting. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  /**
   * Created per test in startServer; stopServer always stops it, including after the failure test
   * has already stopped it once.
   */
  private WebServer server;

  @Before
  public void startServer() throws Exception {
    // Using the domain setting's port makes the app's own requests reach this server; the
    // properties file configures it.
    server = WebServer.start(new URL(app.c_pub_webdomain_m).getPort(), new File("stubs/webstandin/webserver.properties"));
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void theConfigurationFillsTheMainScreenFlags() throws Exception {
    int port = new URL(app.c_pub_webdomain_m).getPort();
    // Parsing returns "" on success and sets the flags checked below.
    assertEquals("", app.readwebauyousetdatatoxml(app.readwebauyousetdata()));
    assertEquals("1", app.c_cur_show_isalcj);
    assertEquals("1", app.c_cur_show_mbzt);
    assertTrue(app.c_wcj_sortmenu_sjys.contains("_851"));
    assertEquals(9, app.c_cur_hyfy_hynum);
    assertEquals("http://127.0.0.1:" + port, app.c_cur_user_domain);
  }

  @Test
  public void aFailedConfigurationReadLeavesTheDefaults() {
    // Stopping the server first makes the fetch fail.
    server.stop();
    String read = app.readwebauyousetdata();
    assertEquals("", read);
    // Parsing an empty read gives "@error@" and leaves the fields unchanged: "0", "" and 30.
    assertEquals("@error@", app.readwebauyousetdatatoxml(read));
    assertEquals("0", app.c_cur_show_mbzt);
    assertEquals("", app.c_cur_user_domain);
    assertEquals(30, app.c_cur_hyfy_hynum);
  }
}
