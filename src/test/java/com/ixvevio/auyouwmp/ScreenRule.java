package com.ixvevio.auyouwmp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import webstandin.WebServer;

/**
 * Screen tests: the web server stand-in on the port of the app's domain setting during each test, with
 * the test data of screens.properties added to its first data and as the http proxy, and a wait for the screens' worker threads.
 */
public class ScreenRule extends ExternalResource {
  private WebServer server;

  @Override
  protected void before() throws Exception {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    File data = File.createTempFile("webstandin", ".properties");
    data.deleteOnExit();
    Files.write(data.toPath(), Files.readAllBytes(Paths.get("stubs/webstandin/webserver.properties")));
    Files.write(data.toPath(), getClass().getResourceAsStream("/screens.properties").readAllBytes(), StandardOpenOption.APPEND);
    URL web = new URL(app.c_pub_webdomain_m);
    server = WebServer.start(web.getPort(), data);
    // the outside hosts that the app names (the QR maker's) reach the stand-in as their http proxy
    System.setProperty("http.proxyHost", web.getHost());
    System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
  }

  @Override
  protected void after() {
    server.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** The threads, the main one aside, that sit in a looper's loop. */
  public static long loopingThreads() {
    return Thread.getAllStackTraces().entrySet().stream()
        .filter(t -> t.getKey() != Looper.getMainLooper().getThread() && Arrays.stream(t.getValue())
            .anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().contains("loop")))
        .count();
  }

  /** Waits until the worker threads started since {@code before} was counted have left their loopers. */
  public static void loopersEnded(long before) throws InterruptedException {
    until(() -> loopingThreads() <= before);
    Assert.assertEquals("threads still looping", before, loopingThreads());
  }

  /** Waits (up to 10 s) until done, running the main looper's messages meanwhile. */
  public static void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
