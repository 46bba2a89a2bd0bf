package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.WebView;
import java.io.File;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A motion album from picked photos, opened with the extras ListmainSou gives H5xcswebinfo: the
 * album template page of the web stand-in gets the photos, the page tells the show's length and music;
 * the screen recording (no capture device here) and then its ffmpeg step, which adds the music and
 * crops it to the page, and plays the video.
 */
@RunWith(RobolectricTestRunner.class)
public class H5xcswebinfoTest {
  @Rule public ScreenRule web = new ScreenRule();
  private pubapplication app;

  @Before
  public void logIn() {
    app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_uservip = "0";
    app.addsdquanxian(1);
    // The device plays the app's ringtone (res/raw) when a video is made.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.ringtone)),
        new ShadowMediaPlayer.MediaInfo());
  }

  private H5xcswebinfo open(int lyfs, String piclist) throws Exception {
    Intent intent = new Intent(app, H5xcswebinfo.class);
    // These keys are sent empty rather than left out, so each one is present on the intent.
    String[] empty = {"c_go_locid", "c_go_xcsid", "c_go_desc", "c_go_pic", "c_go_locpic", "c_go_dgmbid", "c_go_dgmp3", "c_go_dgcspz"};
    for (String key : empty) intent.putExtra(key, "");
    intent.putExtra("c_go_title", "动感相册视频").putExtra("c_go_piclist", piclist).putExtra("c_go_price", "0").putExtra("c_go_yfjg", "0")
        .putExtra("c_go_istxt", "0").putExtra("c_go_flag", "0").putExtra("c_go_scflag", "0").putExtra("c_go_istb", "0").putExtra("c_go_lyfs", lyfs);
    H5xcswebinfo album = Robolectric.buildActivity(H5xcswebinfo.class, intent).setup().get();
    // The view is looked up inside the wait because it may not exist right after setup. The wait
    // ends once the template HTML has been loaded.
    ScreenRule.until(() -> album.findViewById(R.id.coop_h5dhwebmain_wv) != null
        && shadowOf((WebView) album.findViewById(R.id.coop_h5dhwebmain_wv)).getLastLoadDataWithBaseURL() != null);
    return album;
  }

  private static String ffmpeg(File out, String... input) throws Exception {
    java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-y"));
    command.addAll(java.util.Arrays.asList(input));
    command.add(out.getPath());
    // Output goes to a .log file beside the result, so a chatty ffmpeg cannot fill the pipe and
    // stall waitFor. The log is kept for reading after a failure.
    Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(out.getPath() + ".log")).start();
    assertEquals(0, p.waitFor());
    return out.getPath();
  }

  @Test
  public void thePhotosFillTheAlbumPageAndTheRecordingGetsItsMusicAndIsPlayed() throws Exception {
    String photos = "[{\"url\":\"" + app.PIC_TEMP_MYPATH + "a.jpg\",\"text\":\"\"},{\"url\":\"" + app.PIC_TEMP_MYPATH + "b.jpg\",\"text\":\"\"}]";
    H5xcswebinfo album = open(2, photos);
    WebView page = album.findViewById(R.id.coop_h5dhwebmain_wv);
    String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
    // The photo JSON is written verbatim into the page as ImgList, and the page also carries the
    // jstoappxcssc function the app calls next.
    assertTrue(html, html.contains("var ImgList='" + photos + "';") && html.contains("function jstoappxcssc"));
    // Robolectric never finishes a page by itself, so onPageFinished is called to trigger what the
    // screen does on a ready page.
    shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
    assertEquals("javascript:playMp3(1);jstoappxcssc(3);", shadowOf(page).getLastLoadedUrl());
    // The page answers with the show's length and its music (here a piece on the phone).
    String music = ffmpeg(new File(album.c_cur_vediopath, "music.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=3");
    Object bridge = shadowOf(page).getJavascriptInterface("app_read_xcsdata");
    // The bridge methods are found by name and signature. setAccessible lets the calls through
    // even if the bridge's class is not public.
    Method length = bridge.getClass().getMethod("readwebxcsdhsc", int.class);
    Method other = bridge.getClass().getMethod("readwebxcsother", String.class, String.class, String.class);
    length.setAccessible(true);
    other.setAccessible(true);
    // The show's length is passed the way the page would pass it.
    length.invoke(bridge, 6);
    other.invoke(bridge, music, "", "");

    // 生成 asks for the screen capture; allowed, the recording starts, and fails with no capture device.
    album.findViewById(R.id.ray_h5dhwebmain_sc).performClick();
    Intent capture = shadowOf(album).getNextStartedActivity();
    // Allowing the capture lets the recorder try, and with no capture device it fails with the
    // dialog below.
    shadowOf(album).receiveResult(capture, Activity.RESULT_OK, new Intent());
    ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertEquals("对不起，不能进行录制(可能你的手机不支持录制功能)!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

    // A recording of the whole screen, as the recorder leaves it; its step adds the music and crops it.
    File recorded = new File(album.c_cur_vediopath, album.c_tmp_locvediofile);
    // The 320x470 recording is taller than the 320x200 page set below, so the crop has height to
    // remove.
    ffmpeg(recorded, "-f", "lavfi", "-i", "testsrc=size=320x470:rate=25", "-t", "2", "-pix_fmt", "yuv420p");
    // The retriever knows only durations registered with it, so the step gets 2000 ms for this
    // file.
    ShadowMediaMetadataRetriever.addMetadata(recorded.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    // Robolectric's WebView has no engine to take a frame: it is given the size a screen would.
    ReflectionHelpers.setField(page, "mRight", 320);
    ReflectionHelpers.setField(page, "mBottom", 200);
    Method step = H5xcswebinfo.class.getDeclaredMethod("lpffmpegmp4mp3", int.class);
    step.setAccessible(true);
    step.invoke(album, 0);
    ScreenRule.until(() -> shadowOf(album).peekNextStartedActivity() != null);
    Intent play = shadowOf(album).getNextStartedActivity();
    assertEquals(UserVedioPlay.class.getName(), play.getComponent().getClassName());
    assertEquals(4, play.getIntExtra("c_in_fs", 0));
    File video = new File(play.getStringExtra("c_go_sppath"), play.getStringExtra("c_go_spfile"));
    assertTrue(video.length() > 0);
    // The result must hold both a video and an audio stream, which shows the music was muxed in.
    Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.getPath())
        .redirectErrorStream(true).start();
    String streams = new String(probe.getInputStream().readAllBytes());
    assertTrue(streams, streams.contains("video") && streams.contains("audio"));
  }

  @Test
  public void aNonMembersAlbumIsKeptAsADraftAndSharingItAsksToPay() throws Exception {
    H5xcswebinfo album = open(3, "[{\"url\":\"" + app.PIC_TEMP_MYPATH + "a.jpg\",\"text\":\"\"}]");
    album.findViewById(R.id.ray_h5dhwebmain_dhcd_c).performClick();
    // Waiting for this view to show makes sure the draft has been saved before the table is read.
    ScreenRule.until(() -> album.findViewById(R.id.txt_framevipshowshow_dxts).isShown());
    // The draft is looked up by the logged-in user's id.
    try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery(
        "select cTitle,cImgLists from xcs_dgxclist where cUid=?", new String[] {"demo01"})) {
      assertTrue(c.moveToFirst());
      assertEquals("动感相册视频", c.getString(0));
      assertTrue(c.getString(1).contains("a.jpg"));
    }
    album.findViewById(R.id.btn_framevipshow_qjjs).performClick();
    Intent pay = shadowOf(album).getNextStartedActivityForResult().intent;
    assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
    assertEquals(16, pay.getIntExtra("c_go_lb", 0));
  }
}
