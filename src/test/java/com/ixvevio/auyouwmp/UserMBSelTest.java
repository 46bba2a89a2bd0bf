/*
 * Exercises UserMBSel, whose c_go_lb extra decides what it offers: a voice recording sent back as
 * an mp3, a card background, a decoration and a paid template. The open helper logs demo01 in,
 * builds the page from a bundle and keeps its controller. The pick helper places the web picker's
 * choice as the WebView's latest history title, and a click on save acts on it. The recording test
 * runs ffmpeg from the path to write a WAV file where the page's recorder writes.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pickers of UserMBSel (c_go_lb) and its voice recording, as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class UserMBSelTest {
  @Rule public ScreenRule web = new ScreenRule();
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  /**
   * Kept so a test can take the page through pause, stop and destroy after it finishes.
   */
  private ActivityController<UserMBSel> screen;

  private UserMBSel open(int lb, int flag, String lysc, String isfhzt) {
    app.c_pub_cur_user = "demo01";
    Bundle b = new Bundle();
    b.putInt("c_go_lb", lb);
    // Blank values for the string extras the page reads but these tests do not vary.
    for (String key : new String[] {"c_go_sort", "c_go_type", "c_go_id", "c_go_yyid", "c_go_price", "c_go_title", "c_go_lxurl"}) b.putString(key, "");
    b.putInt("c_go_flag", flag);
    b.putString("c_go_lysc", lysc);
    b.putString("c_go_isfhzt", isfhzt);
    // c_go_lb, c_go_flag, c_go_lysc and c_go_isfhzt are the only extras given real values.
    screen = Robolectric.buildActivity(UserMBSel.class, new Intent().putExtras(b)).setup();
    return screen.get();
  }

  /** The picker page (the web's, not run here) names the pick in its title, which Robolectric's WebView reports as its latest entry. */
  private static void pick(UserMBSel page, String title) {
    shadowOf((WebView) page.findViewById(R.id.wv_usermbsel_a)).pushEntryToHistory(title);
  }

  @Test
  public void aRecordedVoiceOverGoesBackAsAnMp3() throws Exception {
    // Granted before the page opens, so recording is allowed from the start.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    UserMBSel page = open(6, 1, "3", "1"); // H5dhwebmain's 个性录音, 3 s for its pages
    // The sheet's view is the first child of the dialog's content frame.
    ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    sheet.getChildAt(2).performClick(); // 录制个性录音, under the title
    // Starts the recording.
    page.findViewById(R.id.btn_audiorecod).performClick();
    // the microphone: what it takes in lands where the recorder writes
    Process mic = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
        "-f", "wav", page.c_cur_vediopath + page.c_cur_tmp_audiofile).start();
    // ffmpeg writes a three-second 440 Hz sine as WAV over that file; a non-zero exit means the
    // file was not written.
    assertEquals(0, mic.waitFor());
    // Advances the main looper four seconds, past the three-second limit given as c_go_lysc, so
    // the recording ends on its own.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    // Waits for the confirm button to appear once the recording is done.
    ScreenRule.until(() -> page.findViewById(R.id.btn_framemp3play_qr).isShown());
    page.findViewById(R.id.btn_framemp3play_qr).performClick(); // 上传引用
    ScreenRule.until(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    // The application's c_cur_web_imgurl carries the mp3 path back: the page's media folder plus
    // the user id and _lx.mp3.
    assertEquals(page.c_cur_vediopath + "demo01_lx.mp3", app.c_cur_web_imgurl);
    screen.pause().stop().destroy(); // as the system ends a finished screen; the caller uses the voice-over later
    // The mp3 must still be there, and not empty, after the page is destroyed.
    assertTrue(new File(app.c_cur_web_imgurl).length() > 0);
  }

  @Test
  public void thePickedCardBackgroundIsSavedAndTheCardShown() throws Exception {
    app.c_pub_cur_user = "demo01";
    // With c_pub_cur_ismp "1", the card counts as open.
    app.c_pub_cur_ismp = "1";
    UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
    card.findViewById(R.id.btn_usercard_bg).performClick();
    UserMBSel page = Robolectric.buildActivity(UserMBSel.class, shadowOf(card).getNextStartedActivity()).setup().get();
    page.findViewById(R.id.ray_usermbsel_save).performClick();
    // Saving with nothing picked gives a toast, and the page stays open.
    assertEquals("请先选择您想引用的背景！", ShadowToast.getTextOfLatestToast());
    // A background is picked by its number, here 12.
    pick(page, "12");
    page.findViewById(R.id.ray_usermbsel_save).performClick();
    ScreenRule.until(page::isFinishing);
    assertEquals("名片背景设置成功！查看自已的名片。", ShadowToast.getTextOfLatestToast());
    Intent shown = shadowOf(page).getNextStartedActivity();
    assertEquals(webmain.class.getName(), shown.getComponent().getClassName());
    // The card shown is the user's own, at /mp/demo01.
    assertTrue(shown.getStringExtra("c_cur_url").endsWith("/mp/demo01"));
  }

  @Test
  public void aDecorationIsHandedBackWithItsSizeAndAPaidTemplateGoesToCheckout() {
    UserMBSel page = open(5, 0, "", "");
    // A decoration's title holds width, height, a third field and the picture URL, joined by
    // underscores: 120, 80, c1 and the URL.
    pick(page, "120_80_c1_http://pics.example/a.png");
    page.findViewById(R.id.ray_usermbsel_save).performClick();
    // The pick is read back from the tmp_create_qjmbzs preferences, each field under its own key.
    SharedPreferences picked = app.getSharedPreferences("tmp_create_qjmbzs", 0);
    assertEquals("http://pics.example/a.png", picked.getString("qjzs_pic", ""));
    assertEquals("120|80|c1", picked.getString("qjzs_w", "") + "|" + picked.getString("qjzs_h", "") + "|" + picked.getString("qjzs_c", ""));
    // Read without waiting: saving a decoration sets RESULT_OK at once.
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

    // A non-member with c_cur_jf_isktsy empty pays for a template.
    app.c_pub_cur_uservip = "0";
    app.c_cur_jf_isktsy = "";
    UserMBSel templates = open(1, 0, "", "");
    pick(templates, "0p0350"); // the user's card grade 0, a template of grade p (1) numbered 03, price 50
    templates.findViewById(R.id.ray_usermbsel_save).performClick();
    Intent pay = shadowOf(templates).getNextStartedActivity();
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    // A template goes to checkout as c_go_lb 2, at the price from its title.
    assertEquals(2, pay.getIntExtra("c_go_lb", 0));
    assertEquals("50", pay.getStringExtra("c_go_price"));
  }
}
