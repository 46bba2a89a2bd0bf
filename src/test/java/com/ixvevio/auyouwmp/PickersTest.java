/*
 * Robolectric tests of the picker screens: each is started with extras the way its callers pass
 * them, and its answer is checked where callers read it, namely SharedPreferences files, the
 * static Bimp.tempSelectBitmap list, pubapplication's c_cur_loc_mp4url, and the activity result
 * code. Media, registered under the MediaStore authority, answers every query with the static rows
 * a test sets, which gives the album and video screens a fixed phone library. pic() makes real
 * empty files in the cache dir so that loading them finds a file. Static state such as Media.rows,
 * the Bimp list and the app's fields outlives a test, so tests that read it set or clear it first.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.auyouwmp.photo.activity.AlbumSelPhoto;
import com.ixvevio.auyouwmp.photo.util.Bimp;
import com.ixvevio.auyouwmp.photo.util.ImageItem;
import com.ixvevio.imgselect.ImageSelectorActivity;
import java.io.File;
import java.util.Arrays;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The picker screens, each through its callers' contract: extras in, the answer where they read it. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

  /**
   * setup() runs create through resume, so the screen's views and first data are ready when it
   * returns.
   */
  private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
    return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras))
        .setup().get();
  }

  /**
   * Mode 0 is MODE_PRIVATE; the screens write their answers into these named files.
   */
  private static SharedPreferences prefs(String name) {
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
  }

  private static pubapplication app() {
    return (pubapplication) RuntimeEnvironment.getApplication();
  }

  // ---- citylist

  @Test
  public void citylistLeavesTheAreaAsTheCallersSplitIt() {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", 3);
    citylist screen = start(citylist.class, b);
    ListView list = screen.findViewById(R.id.listview_citylist);
    // Each citylist_area entry packs name, code, latitude and longitude joined by @$@; the clicked
    // row is the index of Hangzhou's entry.
    int row = Arrays.asList(screen.getResources().getStringArray(R.array.citylist_area)).indexOf("杭州市@$@330100@$@30.27@$@120.16");
    // A null view is enough here; the list's item click listener receives the position and an id
    // equal to it.
    list.performItemClick(null, row, row);

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("杭州市", prefs("Text").getString("city_name", null));
    String info = prefs("Text").getString("city_info", null);
    // Splitting city_info the way its callers do: "330100@$@30.27@$@120.16" gives the code before
    // the first @$@, then the latitude and the longitude.
    assertEquals("330100", info.substring(0, info.indexOf("@$@")));
    String latLng = info.substring(info.indexOf("@$@") + 3);
    assertEquals("30.27", latLng.substring(0, latLng.indexOf("@$@")));
    assertEquals("120.16", latLng.substring(latLng.indexOf("@$@") + 3));
  }

  // ---- SelectTag, SelectHLTag

  @Test
  public void selectHLTagAnswersTheListedTagBehindItsShownName() {
    app().c_cur_language = 1;
    // Entries are separated by |; "商务名片_商务" shows 商务名片 and stands for the tag 商务, while "婚礼" has
    // no underscore part.
    app().c_wcj_sortmenu_soutag = "商务名片_商务|婚礼|";
    Bundle b = new Bundle();
    b.putString("c_go_lb", "0");
    b.putInt("c_go_num", 1);
    b.putString("c_go_value", "婚礼");
    SelectHLTag screen = start(SelectHLTag.class, b);
    ListView list = screen.findViewById(R.id.listview_selecttag);
    assertEquals("商务名片", list.getAdapter().getItem(0));
    // c_go_value "婚礼" preselects its row, position 1.
    assertEquals(1, list.getCheckedItemPosition());
    list.performItemClick(null, 0, 0);

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("0", prefs("SelectTagText").getString("tag_type", null));
    // Clicking the shown name 商务名片 answers the tag after the underscore, 商务, with tag_type "0".
    assertEquals("商务", prefs("SelectTagText").getString("tag_text", null));
  }

  @Test
  public void selectTagTakesATypedTagAsAKeywordAndRefusesAnEmptyOne() {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", 2);
    b.putInt("c_go_num", 1);
    b.putString("c_go_value", "");
    SelectTag screen = start(SelectTag.class, b);
    screen.findViewById(R.id.btn_selecttag_ok).performClick();
    // An empty key only shows the toast and leaves the screen open.
    assertFalse(screen.isFinishing());
    assertEquals("请输入标签或关键词！", ShadowToast.getTextOfLatestToast());

    ((EditText) screen.findViewById(R.id.edt_selecttag_key)).setText(" 餐饮 ");
    screen.findViewById(R.id.btn_selecttag_ok).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("1", prefs("SelectTagText").getString("tag_type", null));
    // The typed " 餐饮 " is answered trimmed, with tag_type "1".
    assertEquals("餐饮", prefs("SelectTagText").getString("tag_text", null));
  }

  // ---- AlbumSelPhoto

  /** The picker (ImageSelectorActivity) over the phone's pictures stops at c_num; the ones chosen, in their order, fill the selection. */
  @Test
  public void albumSelPhotoFillsTheSelectionFromThePicker() throws Exception {
    // Media ignores the sort order, so the rows come back as listed: grid position 0 is c.jpg and
    // position 2 is a.jpg.
    Media.rows = new Object[][] {{pic("c.jpg")}, {pic("b.jpg")}, {pic("a.jpg")}}; // newest first
    // Queries for MediaStore URIs now reach this Media instance instead of the shadow resolver's
    // empty answer.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
    // Bimp's list is static, so it is cleared to count only this test's choices.
    Bimp.tempSelectBitmap.clear();
    AlbumSelPhoto screen = Robolectric.buildActivity(AlbumSelPhoto.class,
        new Intent(RuntimeEnvironment.getApplication(), AlbumSelPhoto.class).putExtra("c_num", 2)).setup().get();
    // AlbumSelPhoto starts the picker as it is created; the test builds ImageSelectorActivity from
    // that very intent.
    Intent picker = shadowOf(screen).getNextStartedActivity();
    ImageSelectorActivity chooser = Robolectric.buildActivity(ImageSelectorActivity.class, picker).setup().get();
    ViewGroup page = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
    // The views are found by position in the picker's layout: child 0 is the title bar and child 1
    // is the grid.
    GridView grid = (GridView) page.getChildAt(1);
    // The picture grid fills off the main thread; this waits up to 100 rounds of 10 ms, idling the
    // main looper each time.
    for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    grid.performItemClick(null, 2, 2);
    grid.performItemClick(null, 0, 0);
    // Picks a.jpg, then c.jpg; the third pick, b.jpg, goes past c_num 2 and is refused with the
    // toast.
    grid.performItemClick(null, 1, 1);
    assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
    ViewGroup bar = (ViewGroup) page.getChildAt(0);
    bar.getChildAt(bar.getChildCount() - 1).performClick(); // 完成
    // Hands the picker's own result code and intent to AlbumSelPhoto under the intent it started.
    shadowOf(screen).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    assertTrue(screen.isFinishing());
    assertEquals(2, Bimp.tempSelectBitmap.size());
    assertEquals(pic("a.jpg"), Bimp.tempSelectBitmap.get(0).getImagePath());
    // The selection keeps the click order, a.jpg then c.jpg, and leaves out the refused b.jpg.
    assertEquals(pic("c.jpg"), Bimp.tempSelectBitmap.get(1).getImagePath());
  }

  @Test
  public void albumSelPhotoCancelledKeepsTheCallersSelection() {
    Bimp.tempSelectBitmap.clear();
    ImageItem kept = new ImageItem();
    kept.setImagePath("/kept.jpg");
    Bimp.tempSelectBitmap.add(kept);
    AlbumSelPhoto screen = Robolectric.buildActivity(AlbumSelPhoto.class,
        new Intent(RuntimeEnvironment.getApplication(), AlbumSelPhoto.class).putExtra("c_num", 1)).setup().get();
    // A cancel with no data must finish the screen without touching what the caller had selected.
    shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertTrue(screen.isFinishing());
    assertEquals("/kept.jpg", Bimp.tempSelectBitmap.get(0).getImagePath());
  }

  // ---- Listmp4Loc

  /** The phone's media: rows of the columns asked for. */
  public static class Media extends ContentProvider {
    /**
     * Static because Robolectric creates the registered instance's data nowhere else; tests assign
     * it before registering.
     */
    static Object[][] rows;
    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(projection);
      for (Object[] row : rows) c.addRow(row);
      return c;
    }
    /**
     * The screens here only read, so writes and type lookups return nothing.
     */
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String s, String[] a) { return 0; }
    public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private static View listedVideo(String path) throws Exception {
    // Columns in the screen's order: a 3 × 512 × 1024 = 1,572,864-byte file lasting 65,000 ms,
    // which shows as "01:05".
    Media.rows = new Object[][] {{"Clip", path, 3 * 512 * 1024, 65_000}}; // one video on the phone
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Listmp4Loc screen = start(Listmp4Loc.class, new Bundle());
    ListView list = screen.findViewById(R.id.listview_listvedioloc);
    // Waits up to 1 s, idling the main looper, until the screen's background load sets the
    // adapter.
    for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The row is bound to the one video; tapping its select button is the choice under test, and
    // callers reach the screen through the row's context.
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("01:05", ((TextView) row.findViewById(R.id.txt_listmp4locview_time)).getText().toString());
    row.findViewById(R.id.btn_listmp4locview_sel).performClick();
    return row;
  }

  @Test
  public void listmp4LocAnswersTheChosenVideoInCCurLocMp4url() throws Exception {
    // A real temp file, so the path the screen checks exists.
    String path = File.createTempFile("clip", ".mp4").getPath();
    Listmp4Loc screen = (Listmp4Loc) listedVideo(path).getContext();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals(path, app().c_cur_loc_mp4url);
  }

  @Test
  public void listmp4LocRefusesAVideoWhoseFileIsGone() throws Exception {
    // The field is shared with earlier tests, so it is reset to prove that this refusal leaves it
    // empty.
    app().c_cur_loc_mp4url = "";
    Listmp4Loc screen = (Listmp4Loc) listedVideo("/gone/clip.mp4").getContext();
    assertFalse(screen.isFinishing());
    assertEquals("", app().c_cur_loc_mp4url);
  }

  @Test
  public void listmp4LocTakesTheSystemPickersVideo() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File video = File.createTempFile("clip", ".mp4");
    Listmp4Loc screen = start(Listmp4Loc.class, new Bundle());
    // The refresh area starts the system's ACTION_PICK instead of the listed videos.
    screen.findViewById(R.id.ray_listvedioloc_refresh).performClick();
    Intent pick = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals(video.getPath(), app().c_cur_loc_mp4url);
  }

  // ---- H5dheditlist

  /** A picture file that exists (Glide's load of a missing file would leave a descriptor open). */
  private static String pic(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    // createNewFile just returns false if the file exists, so repeated calls for one name give the
    // same path.
    file.createNewFile();
    return file.getPath();
  }

  /**
   * c_cur_clfs selects the list format: 0 reads comma-separated pictures with §-separated texts, 3
   * a JSON array, and 2 is used with empty lists; the other extras are fixed.
   */
  private static H5dheditlist edit(int clfs, String arrpic, String arrtxt) {
    Bundle b = new Bundle();
    b.putString("c_cur_xspid", "7201");
    b.putString("c_cur_arrpic", arrpic);
    b.putString("c_cur_arrtxt", arrtxt);
    b.putString("c_cur_arrcss", "");
    b.putInt("c_cur_pnum", 50);
    b.putString("c_cur_pts", "");
    b.putInt("c_cur_clfs", clfs);
    return start(H5dheditlist.class, b);
  }

  @Test
  public void h5dheditlistAnswersTheEditedPicturesAndTextsInTheCallersLists() throws Exception {
    // Two rows, a.jpg with "one" and b.jpg with "two".
    H5dheditlist screen = edit(0, pic("a.jpg") + "," + pic("b.jpg"), "one§two");
    LinearLayout rows = screen.findViewById(R.id.lay_h5dheditlist_list);
    ((EditText) rows.getChildAt(1).findViewById(R.id.edt_h5dheditlistview_txt)).setText("TWO");
    // Row 1's text becomes TWO, then row 0 is deleted, so only b.jpg with TWO is left to save.
    rows.getChildAt(0).findViewById(R.id.btn_h5dheditlistview_del).performClick();
    screen.findViewById(R.id.btn_h5dheditlist_save).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals(pic("b.jpg"), prefs("tmp_create_qjmbzs").getString("qjzs_pic", null));
    assertEquals("TWO", prefs("tmp_create_qjmbzs").getString("qjzs_w", null));
    // qjzs_h holds one ideographic space (U+3000).
    assertEquals("　", prefs("tmp_create_qjmbzs").getString("qjzs_h", null));
  }

  @Test
  public void h5dheditlistKeepsTheAlbumsJsonItems() throws Exception {
    // A JSON item that carries a field the screen does not edit, w 640.
    H5dheditlist screen = edit(3, "[{\"url\":\"" + pic("a.jpg") + "\",\"text\":\"old\",\"w\":640}]", "");
    LinearLayout rows = screen.findViewById(R.id.lay_h5dheditlist_list);
    ((EditText) rows.getChildAt(0).findViewById(R.id.edt_h5dheditlistview_txt)).setText("new");
    screen.findViewById(R.id.btn_h5dheditlist_save).performClick();

    JSONArray items = new JSONArray(prefs("tmp_create_qjmbzs").getString("qjzs_pic", null));
    assertEquals(pic("a.jpg"), items.getJSONObject(0).getString("url"));
    assertEquals("new", items.getJSONObject(0).getString("text"));
    // Saving rewrites the text but keeps the item's url and its w.
    assertEquals(640, items.getJSONObject(0).getInt("w"));
  }

  @Test
  public void h5dheditlistRefusesAnEmptyList() {
    // Format 2 with no pictures leaves nothing to save.
    H5dheditlist screen = edit(2, "", "");
    screen.findViewById(R.id.btn_h5dheditlist_save).performClick();
    assertFalse(screen.isFinishing());
    assertEquals("请先添加图片！", ShadowToast.getTextOfLatestToast());
  }
}
