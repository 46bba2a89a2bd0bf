package com.ixvevio.auyouwmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import webstandin.WebServer;

/**
 * The app's start with Robolectric as its host (the README's start command runs it; the default test
 * run leaves it out). It starts the web server stand-in on the port of c_pub_webdomain_m, launches
 * the manifest's launcher screen, and runs the main looper in step with real time, so that delayed
 * messages and the worker threads' answers arrive as on a device. As a device's system does, it
 * brings up each screen the app starts and ends each one it finishes. Its one click is "agree" on
 * the privacy consent of a first launch. It saves target/screens/NN-screen.png of each screen once
 * it has been up for a second, and stops when no new screen has come up for STILL_MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  /**
   * Each step sleeps and advances the looper by the same STEP_MS, so simulated and real time keep
   * pace. SHOT_MS must be a multiple of STEP_MS (1000 / 50 = 20 steps) because upMs is compared
   * with ==.
   */
  private static final long STEP_MS = 50, SHOT_MS = 1000, STILL_MS = 4000;
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  private final File dir = new File("target/screens");
  private int shots;

  @Test
  public void start() throws Exception {
    URL web = new URL(app.c_pub_webdomain_m);
    WebServer server = WebServer.start(web.getPort(), new File("stubs/webstandin/webserver.properties"));
    System.setProperty("http.proxyHost", web.getHost()); // the outside hosts the app names (the QR maker's)
    System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
    dir.mkdirs();
    List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity front = null;
    long upMs = 0, stillMs = 0;
    try {
      while (stillMs < STILL_MS) {
        if (next != null) {
          ComponentName c = next.resolveActivity(app.getPackageManager());
          if (c != null) {
            // The class comes from the manifest's resolution of the intent. setup() takes the
            // screen through create, start and resume.
            screens.add(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), next).setup());
            front = screens.get(screens.size() - 1).get();
            // A new screen restarts both clocks: its shot comes SHOT_MS later, and the run lasts
            // at least STILL_MS more.
            upMs = stillMs = 0;
          } else {
            System.out.println("No screen here answers " + next);
          }
        }
        // The real sleep gives worker threads time to answer. idleFor then runs the messages that
        // have come due in this step.
        Thread.sleep(STEP_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        upMs += STEP_MS;
        stillMs += STEP_MS;
        // The exact equality takes one shot per screen, since upMs passes SHOT_MS and keeps
        // growing.
        if (front != null && upMs == SHOT_MS) {
          save(front);
          View agree = front.findViewById(R.id.txt_frameyszcshow_yes);
          if (agree != null && agree.isShown()) agree.performClick();
        }
        // Walking backwards keeps a removal from skipping the next entry. Finishing screens are
        // taken down as the system would take them down.
        for (int i = screens.size() - 1; i >= 0; i--) {
          if (screens.get(i).get().isFinishing()) screens.remove(i).pause().stop().destroy();
        }
        front = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
        // This is null when nothing new was started, and any intent is picked up at the top of the
        // next step.
        next = shadowOf(app).getNextStartedActivity();
      }
    } finally {
      // The server is stopped even when a step throws, so its port is free for the next run.
      server.stop();
    }
  }

  private void save(Activity screen) throws Exception {
    View root = screen.getWindow().getDecorView();
    // createBitmap throws on a zero width or height, so the window must already be laid out, as it
    // is after SHOT_MS.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    // ++shots numbers the files in the order the screens came up: 01-…, 02-….
    File png = new File(dir, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen " + screen.getClass().getName() + " saved as " + png);
  }
}
