/*
 * Tests H5dhwebmain, which turns an H5 animation template into a video. open() builds the screen
 * with template 7203's extras. The screen first asks for pictures, then for screen capture with
 * request code 10086, and the tests answer those two pending results in that order. A refused
 * capture ends the screen. Otherwise the filled template is loaded and the recording fails, and
 * the test then calls the private lpffmpegmp4mp3 step on a clip made with the ffmpeg command line.
 * That step must start UserVedioPlay for a result.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.WebView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A video from an H5 animation template (type 4), opened with the extras ListmainSou gives it: the
 * template page of the web stand-in gets the picked pictures; making the video records the screen, which
 * Robolectric has no device for; the recording's ffmpeg step then crops it to the page and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class H5dhwebmainTest {
  @Rule public ScreenRule web = new ScreenRule();
  private pubapplication app;

  @Before
  public void logIn() {
    app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    // Grants the camera permission before each test, so the screen under test starts with it
    // already held.
    shadowOf(app).grantPermissions("android.permission.CAMERA");
  }

  private H5dhwebmain open() {
    // c_go_mbjsset holds script variables that the test later looks for in the loaded HTML. A
    // price of "0" and payflag 0 make this a free template, which the play intent's c_in_flag true
    // reflects.
    Intent intent = new Intent(app, H5dhwebmain.class).putExtra("c_go_xspid", "7203").putExtra("c_go_bmid", "")
        .putExtra("c_go_title", "动感翻页视频").putExtra("c_go_mburl", app.c_pub_webdomain_m + "/h5/dh7203.html")
        .putExtra("c_go_mbjsset", "var cur_dhlx=1;var cur_ydsd=2;var cur_kssj=1;var cur_jgsj=3;")
        .putExtra("c_go_mbpicset", "pic_all").putExtra("c_go_mbmp3", "").putExtra("c_go_price", "0").putExtra("c_go_payflag", 0);
    return Robolectric.buildActivity(H5dhwebmain.class, intent).setup().get();
  }

  private String picture(String name) throws Exception {
    // Runs the app's call before writing a 32x32 JPEG into PIC_TEMP_MYPATH; the returned full path
    // is what select_result carries.
    app.addsdquanxian(1);
    String path = app.PIC_TEMP_MYPATH + name;
    try (FileOutputStream out = new FileOutputStream(path)) {
      Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return path;
  }

  @Test
  public void withoutATemplateTheScreenClosesCleanly() {
    ActivityController<H5dhwebmain> screen = Robolectric.buildActivity(H5dhwebmain.class,
        new Intent(app, H5dhwebmain.class).putExtra("c_go_mburl", "").putExtra("c_go_price", "0")).create();
    assertTrue(screen.get().isFinishing());
    screen.destroy(); // a screen that finishes in onCreate goes straight to onDestroy
  }

  @Test
  public void refusingTheScreenCaptureEndsTheScreen() throws Exception {
    H5dhwebmain maker = open();
    // The first pending result is the picture picker, answered with one picture.
    shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("a.jpg")))));
    // The second pending result is the capture request. RESULT_CANCELED must finish the screen and
    // show the no-permission toast.
    shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertTrue(maker.isFinishing());
    assertEquals("对不起，没有录屏权限，无法生成该视频！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void thePicturesFillTheTemplateAndTheRecordingIsCroppedToThePageAndPlayed() throws Exception {
    H5dhwebmain maker = open();
    WebView page = maker.findViewById(R.id.coop_h5dhwebmain_wv);
    ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
    shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("a.jpg"), picture("b.jpg")))));
    // The filled template is loaded with loadDataWithBaseURL. Its HTML must keep the c_go_mbjsset
    // variables and hold an <li><img> row with b.jpg's full path.
    String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
    assertTrue(html, html.contains("var cur_jgsj=3;") && html.contains("<li><img src=\"" + app.PIC_TEMP_MYPATH + "b.jpg\">"));
    // Then the screen asks the user to allow the screen capture.
    assertEquals(10086, shadowOf(maker).getNextStartedActivityForResult().requestCode);

    // 生成: the page is loaded again for the recording; with no capture device the recording fails.
    ReflectionHelpers.setField(page, "mRight", 320);
    ReflectionHelpers.setField(page, "mBottom", 300);
    ReflectionHelpers.setField(shadowOf(page), "originalUrl", "dh");
    maker.findViewById(R.id.ray_h5dhwebmain_sc).performClick();
    // The reload for recording must carry var cur_apply=2; in its HTML.
    assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("var cur_apply=2;"));
    ScreenRule.until(() -> "生成视频失败！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("生成视频失败！", ShadowToast.getTextOfLatestToast());

    // A recording of the whole screen, as the recorder leaves it.
    File recorded = new File(maker.c_cur_vediopath, maker.c_tmp_locvediofile);
    // The clip is written at c_cur_vediopath plus c_tmp_locvediofile, as a two-second 320x470
    // whole-screen recording at 25 fps. ffmpeg's output goes to a .log file beside it.
    Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x470:rate=25", "-t", "2",
        "-pix_fmt", "yuv420p", recorded.getPath()).redirectErrorStream(true).redirectOutput(new File(recorded.getPath() + ".log")).start();
    assertEquals(0, ffmpeg.waitFor());
    // Gives the shadow retriever the clip's 2000 ms duration for that path.
    ShadowMediaMetadataRetriever.addMetadata(recorded.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    // The private crop-and-music step is called by reflection on the screen.
    Method cropAndMusic = H5dhwebmain.class.getDeclaredMethod("lpffmpegmp4mp3");
    cropAndMusic.setAccessible(true);
    cropAndMusic.invoke(maker);
    // peek leaves the started intent in the queue, so the get on the next line still returns it.
    ScreenRule.until(() -> shadowOf(maker).peekNextStartedActivityForResult() != null);
    Intent play = shadowOf(maker).getNextStartedActivityForResult().intent;
    assertEquals(UserVedioPlay.class.getName(), play.getComponent().getClassName());
    // c_in_fs 3 and c_in_type "4", the template type, are what this screen hands the player.
    assertEquals(3, play.getIntExtra("c_in_fs", 0));
    assertEquals("4", play.getStringExtra("c_in_type"));
    assertTrue(play.getBooleanExtra("c_in_flag", false)); // a free template: nothing to pay
    File video = new File(play.getStringExtra("c_go_sppath"), play.getStringExtra("c_go_spfile"));
    // The played file, built from c_go_sppath and c_go_spfile, must be non-empty.
    assertTrue(video.length() > 0);
  }
}
