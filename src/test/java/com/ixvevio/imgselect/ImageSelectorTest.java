package com.ixvevio.imgselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import com.ixvevio.imgselect.utils.ImageSelector;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSelectorTest {

  /**
   * The pictures' files exist: Robolectric's ParcelFileDescriptor.open leaves an unclosed descriptor
   * behind when its file is missing (Glide opens one for a thumbnail), and its finalizer would end
   * the test JVM under a later screen's StrictMode death penalty.
   */
  private static final File SD = new File("target/sd").getAbsoluteFile();

  private static String pic(String name) {
    return new File(SD, name).getPath();
  }

  /** The phone's pictures, newest first. */
  public static class Pictures extends ContentProvider {
    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      for (String name : new String[] {"c.jpg", "b.jpg", "a.jpg"}) c.addRow(new Object[] {pic(name)});
      return c;
    }
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String s, String[] a) { return 0; }
    public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Before
  public void setUp() throws Exception {
    SD.mkdirs();
    for (String name : new String[] {"c.jpg", "b.jpg", "a.jpg"}) Files.write(new File(SD, name).toPath(), new byte[0]);
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
  }

  private ImageSelectorActivity open(boolean single, int max) throws InterruptedException {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    ImageSelector.builder().useCamera(false).setSingle(single).canPreview(true).setMaxSelectCount(max)
        .start(caller, 7);
    Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
    ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
    GridView grid = find(picker);
    for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return picker;
  }

  private static GridView find(Activity picker) {
    ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
    return (GridView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
  }

  @Test
  public void multiSelectStopsAtTheLimitAndReturnsThePathsInTheOrderChosen() throws Exception {
    ImageSelectorActivity picker = open(false, 2);
    GridView grid = find(picker);
    grid.performItemClick(null, 2, 2);
    grid.performItemClick(null, 0, 0);
    grid.performItemClick(null, 1, 1);
    ViewGroup bar = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0);
    bar.getChildAt(bar.getChildCount() - 1).performClick();
    ShadowActivity shadow = shadowOf(picker);
    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals(List.of(pic("a.jpg"), pic("c.jpg")), shadow.getResultIntent().getStringArrayListExtra("select_result"));
  }

  @Test
  public void singleSelectReturnsTheTappedPictureAtOnce() throws Exception {
    ImageSelectorActivity picker = open(true, 0);
    find(picker).performItemClick(null, 1, 1);
    assertTrue(picker.isFinishing());
    assertEquals(List.of(pic("b.jpg")), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
  }
}
