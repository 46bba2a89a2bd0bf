package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecoderUtilsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void recordingReportsItsTimeUntilStoppedThenTheFile() throws Exception {
    String dir = tmp.getRoot().getPath() + "/voice/";
    List<Long> times = new ArrayList<>();
    List<String> stopped = new ArrayList<>();
    AudioRecoderUtils recorder = new AudioRecoderUtils(dir);
    recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
      public void onUpdate(double db, long time) { times.add(time); }
      public void onStop(String filePath) { stopped.add(filePath); }
    });
    recorder.startRecord("u_1.amr");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    assertTrue(times.size() >= 3);
    recorder.stopRecord();
    int updates = times.size();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(updates, times.size());
    assertEquals(List.of(dir + "u_1.amr"), stopped);
  }

  @Test
  public void cancelDeletesTheFileAndTellsNoStop() throws Exception {
    String dir = tmp.getRoot().getPath() + "/";
    List<String> stopped = new ArrayList<>();
    AudioRecoderUtils recorder = new AudioRecoderUtils(dir);
    recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
      public void onUpdate(double db, long time) {}
      public void onStop(String filePath) { stopped.add(filePath); }
    });
    recorder.startRecord("u_2.amr");
    new File(dir + "u_2.amr").createNewFile();
    recorder.cancelRecord();
    assertFalse(new File(dir + "u_2.amr").exists());
    assertTrue(stopped.isEmpty());
  }
}
