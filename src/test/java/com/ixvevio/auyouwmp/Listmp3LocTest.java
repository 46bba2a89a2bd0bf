/*
 * Robolectric tests for the local music picker. The first test serves one song from a fake
 * MediaStore provider, reads the row's formatted size and time, then picks it and expects the path
 * in c_cur_web_imgurl, RESULT_OK and the screen finishing. The second test goes through the system
 * picker and returns a Uri for which the test registers no provider. The screen must then stay
 * open, leave c_cur_web_imgurl empty and show a refusal dialog.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Listmp3LocTest {
  /**
   * Supplies a real file path for the fake song.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** One song on the phone. */
  public static class Songs extends ContentProvider {
    /**
     * Static so the registered provider instance and the test share the path; it is set before the
     * provider is registered.
     */
    static String path;
    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // The cursor's columns are whatever the screen asks for.
      MatrixCursor c = new MatrixCursor(projection);
      // Values line up with the projection by position, and MatrixCursor rejects a row of another
      // length, so the query must ask for seven columns. Size 3 × 512 × 1024 = 1,572,864 bytes
      // shows as "1.50MB"; 205,000 ms = 205 s shows as "03:25".
      c.addRow(new Object[] {1, "Song", path, "Artist", "Album", 3 * 512 * 1024, 205_000});
      return c;
    }
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String s, String[] a) { return 0; }
    public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void choosingASongHandsItsPathBack() throws Exception {
    Songs.path = tmp.newFile("song.mp3").getPath();
    // Registered under MediaStore.AUTHORITY, so media-store queries reach Songs.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Songs());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The screen is built only after the provider, mounted storage and the permission are in
    // place.
    Listmp3Loc page = Robolectric.buildActivity(Listmp3Loc.class).setup().get();
    ListView list = page.findViewById(R.id.listview_listvedioloc);
    // Polls up to 100 times, 10 ms apart, until the list has an adapter.
    for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("1.50MB", ((TextView) row.findViewById(R.id.txt_listmp3locview_size)).getText().toString());
    assertEquals("03:25", ((TextView) row.findViewById(R.id.txt_listmp3locview_time)).getText().toString());
    row.findViewById(R.id.btn_listmp3locview_sel).performClick();
    assertEquals(Songs.path, ((pubapplication) page.getApplication()).c_cur_web_imgurl);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertTrue(page.isFinishing());
  }

  @Test
  public void aSystemPickedSongWithNoFileIsRefused() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    // Cleared first so the final check shows the refused pick wrote nothing.
    app.c_cur_web_imgurl = "";
    Listmp3Loc page = Robolectric.buildActivity(Listmp3Loc.class).setup().get();
    page.findViewById(R.id.ray_listvedioloc_refresh).performClick();
    Intent pick = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // This test registers no provider, so this Uri leads to no file.
    shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/9")));
    assertFalse(page.isFinishing());
    assertEquals("", app.c_cur_web_imgurl);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("对不起，无法获取该音乐的权限"));
  }
}
