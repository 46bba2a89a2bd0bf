package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageManager2Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aShownPictureIsKeptByItsAddressUnlessLoadedAfresh() throws Exception {
    File picture = tmp.newFile("p.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File fresh = new File(tmp.getRoot(), "q.png");
    java.nio.file.Files.copy(picture.toPath(), fresh.toPath());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ImageManager2 images = ImageManager2.from(activity);
    ImageView view = new ImageView(activity);
    images.displayImage(view, picture.getPath(), -1, 64, 48, 1, 1);
    ImageView freshView = new ImageView(activity);
    images.displayImage(freshView, fresh.getPath(), -1, 64, 48, 0, 1);
    for (int i = 0; i < 300 && (view.getDrawable() == null || freshView.getDrawable() == null); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Bitmap kept = images.readmemorycacheImage(picture.getPath(), 32, 24);
    assertNotNull(kept);
    assertEquals(32, kept.getWidth());
    assertNull(images.readmemorycacheImage(fresh.getPath(), 32, 24));
  }
}
