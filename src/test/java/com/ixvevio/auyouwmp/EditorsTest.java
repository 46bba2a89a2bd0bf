/*
 * Robolectric tests that start each tool or editor screen with the intent extras its callers send,
 * press its buttons, and then check the toasts, hint text, started intents, result codes, loaded
 * URLs, dialogs and saved files. Background work is awaited by polling a condition through
 * ScreenRule.until. The SPYSCL tests run the ffmpeg and ffprobe programs, so both must be on the
 * path. Tests that depend on the user's state set fields on the pubapplication instance, such as
 * the current user and VIP flag, before starting the screen.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The tool and editor screens, each through its callers' contract. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
  @Rule public ScreenRule web = new ScreenRule();

  /**
   * Builds the screen with an explicit intent that carries the given extras. It runs Robolectric's
   * setup lifecycle and returns the live activity, so a test can click its views at once.
   */
  private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
    return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras))
        .setup().get();
  }

  /**
   * The cast holds only while the test application is a pubapplication, because the screens under
   * test share their state through its fields.
   */
  private static pubapplication app() {
    return (pubapplication) RuntimeEnvironment.getApplication();
  }

  // ---- SPYSCL

  private static SPYSCL spyscl(String video) {
    // c_go_type is "1" whenever a path is given and empty otherwise, so spyscl("") sends two empty
    // strings, the same as opening the screen with no video.
    Bundle b = new Bundle();
    b.putString("c_go_url", video);
    b.putString("c_go_type", video.isEmpty() ? "" : "1");
    return start(SPYSCL.class, b);
  }

  private static String clip() throws Exception {
    // Makes a 2-second, 160x120, 10 fps test-pattern clip with ffmpeg's lavfi testsrc. -y lets
    // ffmpeg overwrite the empty temp file just created, and any nonzero exit fails the test
    // before the screen is built.
    File video = File.createTempFile("clip", ".mp4");
    Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
        "-t", "2", "-pix_fmt", "yuv420p", video.getPath()).start();
    assertEquals(0, p.waitFor());
    return video.getPath();
  }

  /** Runs the chosen job and answers what ffprobe reads of the saved result's first video stream. */
  private static String run(SPYSCL screen, String entry) throws Exception {
    screen.findViewById(R.id.btn_spyscl_ok).performClick();
    // A hint beginning with "正在" means the job is still running, so the loop waits until the hint
    // changes. Only then is the success wording required.
    ScreenRule.until(() -> !((TextView) screen.findViewById(R.id.txt_spyscl_hint)).getText().toString().startsWith("正在"));
    String hint = ((TextView) screen.findViewById(R.id.txt_spyscl_hint)).getText().toString();
    assertTrue(hint, hint.startsWith("处理完成") && hint.endsWith("视频已保存在相册中！"));
    // The result is looked up by its spyscl_ prefix in the app's video temp directory, and exactly
    // one such file must be there.
    File[] out = new File(app().VIDEO_TEMP_MYPATH).listFiles((dir, name) -> name.startsWith("spyscl_"));
    assertEquals(1, out.length);
    // csv=p=0 makes ffprobe print only the requested value, for example "80" for stream=width or a
    // seconds figure for format=duration.
    Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
        "-of", "csv=p=0", out[0].getPath()).start();
    return new String(probe.getInputStream().readAllBytes()).trim();
  }

  /** UserVedioPlay's 视频压缩/快进/裁剪, compression checked: the video comes back at half its width, and is saved to the album. */
  @Test
  public void spysclCompressesTheVideoAndSavesTheResult() throws Exception {
    // The clip is 160 pixels wide, so half its width is 80.
    assertEquals("80", run(spyscl(clip()), "stream=width"));
  }

  /** 裁剪: the saved result is as long as the cut asked. */
  @Test
  public void spysclCutsTheVideoToTheAskedLength() throws Exception {
    SPYSCL screen = spyscl(clip());
    // Picks the cut mode, then asks for 1 s starting at 0.5 s of the 2 s clip. The 0.15 s
    // tolerance is wider than one frame, which is 0.1 s at 10 fps.
    screen.findViewById(R.id.rdo_spyscl_cj).performClick();
    ((EditText) screen.findViewById(R.id.edt_spyscl_start)).setText("0.5");
    ((EditText) screen.findViewById(R.id.edt_spyscl_len)).setText("1");
    assertEquals(1.0, Double.parseDouble(run(screen, "format=duration")), 0.15);
  }

  /** Closing the page mid-job stops the job, and its end opens no dialog on the closed page. */
  @Test
  public void spysclClosedMidJobOpensNoDialog() throws Exception {
    Bundle b = new Bundle();
    b.putString("c_go_url", clip());
    b.putString("c_go_type", "1");
    // The controller is built by hand instead of through start so the test can drive pause, stop
    // and destroy itself.
    ActivityController<SPYSCL> page = Robolectric.buildActivity(SPYSCL.class,
        new Intent(app(), SPYSCL.class).putExtras(b)).setup();
    TextView hint = page.get().findViewById(R.id.txt_spyscl_hint);
    page.get().findViewById(R.id.btn_spyscl_ok).performClick();
    // The page is finished and torn down right after the click, while the job is still running.
    // The wait below then checks that the job leaves the running state and that its end shows no
    // dialog.
    page.get().finish();
    page.pause().stop().destroy();
    ScreenRule.until(() -> !hint.getText().toString().startsWith("正在"));
    assertFalse(hint.getText().toString().startsWith("正在"));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  /** 快进 takes more than 1 and at most 4 times: 5 is refused. */
  @Test
  public void spysclRefusesASpeedItCannotUse() throws Exception {
    SPYSCL screen = spyscl(clip());
    // 快进 mode with 5, one more than the allowed maximum of 4. The hint staying empty shows that no
    // job was started.
    screen.findViewById(R.id.rdo_spyscl_kj).performClick();
    ((EditText) screen.findViewById(R.id.edt_spyscl_speed)).setText("5");
    screen.findViewById(R.id.btn_spyscl_ok).performClick();
    assertEquals("快进倍数要大于1，最多4倍！", ShadowToast.getTextOfLatestToast());
    assertEquals("", ((TextView) screen.findViewById(R.id.txt_spyscl_hint)).getText().toString());
  }

  /** webmain's 视频演示 opens it with no video: the compression waits for one. */
  @Test
  public void spysclRefusesToStartWithoutAVideo() {
    SPYSCL screen = spyscl("");
    screen.findViewById(R.id.btn_spyscl_ok).performClick();
    // With an empty c_go_url, pressing OK gives only the toast and leaves the hint empty.
    assertEquals("请先选择要处理的视频！", ShadowToast.getTextOfLatestToast());
    assertEquals("", ((TextView) screen.findViewById(R.id.txt_spyscl_hint)).getText().toString());
  }

  // ---- PubPingLun

  private static Bundle reply() {
    // A reply to bob: category 2 with item id 1001, the receiving user and app, the poster, a
    // title, and the prefilled text "回复@bob：".
    Bundle b = new Bundle();
    b.putInt("c_lb", 2);
    b.putString("c_lbid", "1001");
    b.putString("c_jsuser", "bob");
    b.putString("c_jsapp", "5");
    b.putString("c_fbuser", "carol");
    b.putString("c_title", "请输入留言内容：");
    b.putString("c_text", "回复@bob：");
    return b;
  }

  @Test
  public void pubPingLunPostsTheCommentAndAnswersOk() throws Exception {
    // The current user is set before the screen starts. append keeps the prefill, so the sent text
    // is "回复@bob：好的". The test waits for the screen to finish and then reads its result code.
    app().c_pub_cur_user = "alice";
    final PubPingLun screen = start(PubPingLun.class, reply());
    ((EditText) screen.findViewById(R.id.edt_pubpinglun_text)).append("好的");
    screen.findViewById(R.id.btn_pubpinglun_send).performClick();
    ScreenRule.until(() -> screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
  }

  @Test
  public void pubPingLunRefusesTheBarePrefill() {
    app().c_pub_cur_user = "alice";
    PubPingLun screen = start(PubPingLun.class, reply());
    // Sending the untouched prefill counts as empty input: a toast appears and the screen stays
    // open.
    screen.findViewById(R.id.btn_pubpinglun_send).performClick();
    assertEquals("请输入留言内容！", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
  }

  // ---- webeditmain

  @Test
  public void webeditmainOpensAPaidTemplatesEditorOnlyAfterThePurchase() {
    // A non-VIP user with an empty c_cur_jf_isktsy opens a template priced at 5 with payflag 0.
    // Edit starts UserAdDZ with c_go_lb 2 and that price, while the web view still shows the
    // template URL. Only a RESULT_OK from that payment loads the editor URL, which is built from
    // c_add=eqy_ and the template id 5103.
    app().c_pub_cur_user = "alice";
    app().c_pub_cur_uservip = "0";
    app().c_cur_jf_isktsy = "";
    Bundle b = new Bundle();
    b.putString("c_cur_url", app().c_cur_wcjzs_domain + "/v/s5103");
    b.putString("c_go_hlid", "5103");
    b.putString("c_go_title", "店铺促销");
    b.putString("c_go_price", "5");
    b.putInt("c_go_payflag", 0);
    webeditmain screen = start(webeditmain.class, b);
    WebView web = screen.findViewById(R.id.wv_webeditmain);
    screen.findViewById(R.id.btn_webeditmain_edit).performClick();

    Intent pay = shadowOf(screen).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(2, pay.getIntExtra("c_go_lb", 0));
    assertEquals("5", pay.getStringExtra("c_go_price"));
    assertEquals(app().c_cur_wcjzs_domain + "/v/s5103", shadowOf(web).getLastLoadedUrl());

    shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, null);
    assertEquals(app().c_cur_wcj_domain + "/cjapi/readdatahelp.php?c_add=eqy_5103", shadowOf(web).getLastLoadedUrl());
  }

  // ---- HlqjSend

  @Test
  public void hlqjSendHandsBackTheChangedTitle() {
    Bundle b = new Bundle();
    b.putString("c_in_url", "http://127.0.0.1/xcs/1_9_x");
    b.putString("c_in_title", "相册");
    b.putString("c_in_price", "0");
    b.putBoolean("c_in_flag", true);
    HlqjSend screen = start(HlqjSend.class, b);
    EditText title = screen.findViewById(R.id.edt_hlqjsend_title);
    // An empty title blocks sharing: the toast appears and no activity is started.
    title.setText("");
    screen.findViewById(R.id.btn_hlqjsend_share).performClick();
    assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());

    title.setText("我们的婚礼");
    // Return hands back RESULT_OK, and the new title is stored under qjzs_h in the
    // tmp_create_qjmbzs preferences.
    screen.findViewById(R.id.btn_hlqjsend_return).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("我们的婚礼", RuntimeEnvironment.getApplication().getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_h", null));
  }

  // ---- UserGifPlay

  private static Bundle gif(boolean flag) throws Exception {
    // Writes fixed GIF bytes from a Base64 constant to a temp file. The flag argument goes
    // straight into c_in_flag.
    File file = File.createTempFile("ptgif", ".gif");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0));
    }
    Bundle b = new Bundle();
    b.putString("c_in_giffile", file.getPath());
    b.putString("c_in_price", "0");
    b.putBoolean("c_in_flag", flag);
    b.putInt("c_in_fs", 1);
    return b;
  }

  @Test
  public void userGifPlaySavesAVipTemplatesGifOnlyAfterTheMembershipIsPaid() throws Exception {
    // The user is set as non-VIP before the screen starts. Sharing before saving is refused. Save
    // then starts UserAdDZ with c_go_lb 8 and opens no dialog yet.
    app().c_pub_cur_uservip = "0";
    app().c_cur_jf_isktsy = "";
    UserGifPlay screen = start(UserGifPlay.class, gif(false));
    screen.findViewById(R.id.btn_usergifplay_share).performClick();
    assertEquals("请先保存GIF动画到相册再分享！", ShadowToast.getTextOfLatestToast());
    screen.findViewById(R.id.btn_usergifplay_save).performClick();
    Intent pay = shadowOf(screen).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(8, pay.getIntExtra("c_go_lb", 0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    // After the payment returns RESULT_OK, the save goes ahead and shows its dialog. Share then
    // starts an intent that wraps an image/gif share with a stream extra under EXTRA_INTENT.
    shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, null);
    assertEquals("保存成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    screen.findViewById(R.id.btn_usergifplay_share).performClick();
    Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/gif", share.getType());
    assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
  }
}
