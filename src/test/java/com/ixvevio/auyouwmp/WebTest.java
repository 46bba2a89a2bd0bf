package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevio.auyouwmp.tools.MD5;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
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
  private WebServer server;

  @Before
  public void startServer() throws Exception {
    server = WebServer.start(new URL(app.c_pub_webdomain_m).getPort(), new File("stubs/webstandin/webserver.properties"));
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private int register(String user, String pass) {
    return app.userregdata(user, pass, "Name " + user, "", "", "110100", "北京市", "女", "", "", "", "", "13900000000", "1");
  }

  /** The login reply as UserLogin asks for it: c_lb 0, c_sort 1, the password's MD5. */
  private String login(String user, String pass) {
    String date = app.GetNowDate(1);
    return pubfunc.getContent(app.c_pub_webdomain_m + app.c_read_pubxml_url + "?c_lb=0&c_sort=1&c_uid=" + user + "&c_pass="
        + MD5.lowMD5(pass) + "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + date) + "&c_acdate=" + date, "utf-8", 6);
  }

  @Test
  public void loginNeedsTheRegisteredPassword() {
    assertEquals(0, register("alice01", "secret"));
    String reply = login("alice01", "secret");
    assertTrue(reply, reply.contains("<error>0</error>") && reply.contains("<name>Name alice01</name>"));
    assertTrue(login("alice01", "wrong").contains("<error>3</error>"));
  }

  @Test
  public void anIdThatExistsCannotBeRegisteredAgain() {
    assertEquals(0, app.checkuserid("1", "bob0001"));
    assertEquals(0, register("bob0001", "pw"));
    assertEquals(5, app.checkuserid("1", "bob0001"));
    assertEquals(2, register("bob0001", "other"));
  }

  @Test
  public void theConfigurationFillsTheMainScreenFlags() throws Exception {
    int port = new URL(app.c_pub_webdomain_m).getPort();
    assertEquals("", app.readwebauyousetdatatoxml(app.readwebauyousetdata()));
    assertEquals("1", app.c_cur_show_isalcj);
    assertEquals("1", app.c_cur_show_mbzt);
    assertTrue(app.c_wcj_sortmenu_sjys.contains("_851"));
    assertEquals(9, app.c_cur_hyfy_hynum);
    assertEquals("http://127.0.0.1:" + port, app.c_cur_user_domain);
  }

  @Test
  public void aFailedConfigurationReadLeavesTheDefaults() {
    server.stop();
    String read = app.readwebauyousetdata();
    assertEquals("", read);
    assertEquals("@error@", app.readwebauyousetdatatoxml(read));
    assertEquals("0", app.c_cur_show_mbzt);
    assertEquals("", app.c_cur_user_domain);
    assertEquals(30, app.c_cur_hyfy_hynum);
  }

  @Test
  public void aWrongCheckValueIsRefused() {
    Map<String, String> params = new HashMap<>();
    params.put("c_lb", "10");
    params.put("c_text", "feedback");
    params.put("c_acdate", app.GetNowDate(1));
    params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_10" + "20000101"));
    String url = app.c_pub_webdomain_m + app.c_save_pubdata_m_url;
    assertEquals("ac_error", pubfunc.sendPostRequest(url, params, "utf-8", 6));
    params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_10" + app.GetNowDate(1)));
    assertEquals("1", pubfunc.sendPostRequest(url, params, "utf-8", 6));
  }
}
