/*
 * Drives the publishing screens under Robolectric against the web server that ScreenRule starts
 * for each test, then reads the stored data back through readwebbaikedata. Each test builds an
 * activity and fills its fields. It feeds picker and crop results through
 * shadowOf(...).receiveResult, presses save, and waits with ScreenRule.until, because saving runs
 * on worker threads whose results reach the main looper only when it is idled. logIn sets the
 * current user before every test, and the listings queried afterwards filter by that same user id.
 * The static picture and choose helpers are also called from TasksTest and UserAdSetTest.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing from the app: an article, an event, a circle post, each to the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
  /**
   * The Robolectric application object for this test; tests write its public fields directly to
   * set up the login, points and balance state that the screens then work with.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  /**
   * The user id set here is also the one that myArticles and the event listing query, so changing
   * it must be matched there.
   */
  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_name = "演示用户";
  }

  /** A real picture file in the app's own folder, as the picker hands it back. */
  static ArrayList<String> picture(String name) throws Exception {
    // The file goes under getFilesDir so the app can read it back when the screen receives its
    // path as the picker's result.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    // A 64x48 RGB image with all pixels zero; the tests check only that an uploaded URL appears
    // and returns bytes, never the picture's content.
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
    ArrayList<String> list = new ArrayList<>();
    // The picker result carries a list of paths under select_result, so the single path is wrapped
    // in a list.
    list.add(file.getPath());
    return list;
  }

  /** Clicks the row of the latest list dialog (MMAlert) showing this text. */
  static void choose(String text) {
    // Searches the decor view of the most recently shown dialog, so it must follow the click that
    // opens the list dialog. If no TextView has exactly this text, find returns null and
    // performClick throws a NullPointerException.
    View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    row.performClick();
  }

  /**
   * Depth-first search that returns the first view that is an instance of kind, the root included.
   * Children are visited in index order, and null means nothing matched. It is used to reach the
   * EditText inside container views such as txt_baikeadd_text.
   */
  static View find(View view, Class<?> kind) {
    if (kind.isInstance(view)) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), kind);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Same depth-first walk, but it matches a TextView whose text equals the string exactly. Buttons
   * and radio buttons are TextView subclasses, so an option can be clicked by its label.
   */
  static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The user's articles as the server lists them (read c_lb=4). */
  private String myArticles() {
    // Only the list kind and the user id vary between the listing calls in these tests; the
    // remaining arguments are kept exactly as shown.
    return app.readwebbaikedata("4", "", "demo01", "", "", "", "", "", "", "20", "1", 0, "", "");
  }

  @Test
  public void anArticleWithAPictureIsUploadedSavedAndOpened() throws Exception {
    // c_in_type 1 opens the plain article editor; the reprint test passes 2 and gets the extra URL
    // panel instead.
    BaikeAdd add = Robolectric.buildActivity(BaikeAdd.class, new Intent(app, BaikeAdd.class).putExtra("c_in_type", "1")).setup().get();
    ((EditText) add.findViewById(R.id.txt_baikeadd_title)).setText("春游攻略");
    // Opens the picture-source list dialog; choose then takes the insert-without-crop option,
    // which starts the picker for a result.
    add.findViewById(R.id.img_baikeadd_sel_tp).performClick();
    choose("选图后直接插入");
    // The picker intent is kept only to hand back to receiveResult, which pairs the result with
    // that request.
    Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
    shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picture("spring.png")));
    // Counted before saving, so that loopersEnded can check that the save's worker threads have
    // left their loopers, not only that the activity finished.
    long loopers = ScreenRule.loopingThreads();
    add.findViewById(R.id.ray_baikeadd_save).performClick();
    // until idles the main looper every 50 ms for up to 10 s and does not fail on timeout, so the
    // assertions below report a save that never finished.
    ScreenRule.until(add::isFinishing);
    ScreenRule.loopersEnded(loopers);

    // After saving, the editor opens the new article in coopwebmain with its page address in
    // c_cur_url.
    Intent shown = shadowOf(add).getNextStartedActivity();
    assertEquals(coopwebmain.class.getName(), shown.getComponent().getClassName());
    String xml = myArticles();
    assertTrue(xml, xml.contains("<c_title>春游攻略</c_title>"));
    // The (?s).* prefix and suffix keep only the captured group. The greedy prefix makes it the
    // last c_id in the listing. If nothing matches, the whole XML comes back unchanged and the
    // next assertion fails.
    String id = xml.replaceAll("(?s).*<c_id>(\\d+)</c_id>.*", "$1");
    assertTrue(shown.getStringExtra("c_cur_url"), shown.getStringExtra("c_cur_url").contains("/wenzhang/info.asp?c_id=" + id));
    // Same extraction for the picture URL stored with the article.
    String pic = xml.replaceAll("(?s).*<c_pic>([^<]*)</c_pic>.*", "$1");
    assertTrue(pic, pic.contains("/uploadfile/"));
    // Fetching the picture checks that the upload really reached the server's upload folder, not
    // just that a path was recorded.
    try (InputStream in = new URL(pic).openStream()) {
      assertTrue(in.readAllBytes().length > 0);
    }
    // The article page must show the title as its heading and must reference the uploaded picture.
    try (InputStream in = new URL(shown.getStringExtra("c_cur_url")).openStream()) {
      String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(page, page.contains("<h1>春游攻略</h1>") && page.contains(pic));
    }
  }

  @Test
  public void aPaidArticleNeedsTheRewardAndThePointsOnTheServer() throws Exception {
    BaikeAdd add = Robolectric.buildActivity(BaikeAdd.class, new Intent(app, BaikeAdd.class).putExtra("c_in_type", "1")).setup().get();
    ((EditText) add.findViewById(R.id.txt_baikeadd_title)).setText("有偿文章");
    // Switches the article mode by clicking the radio option found by its label inside the group.
    find(add.findViewById(R.id.rdo_baikeadd_wzms), "有偿").performClick();
    // With 100 local points and a 2000 reward, save is refused on the device before any request is
    // sent, as the toast asserted next shows.
    app.c_pub_userjf_count = "100";
    ((EditText) add.findViewById(R.id.txt_baikeadd_xsjf)).setText("2000");
    add.findViewById(R.id.ray_baikeadd_save).performClick();
    assertEquals("悬赏积分最低2000个积分，请先充值竞换后才能扣除积分再发布。", ShadowToast.getTextOfLatestToast());

    app.c_pub_userjf_count = "5000"; // the local count is stale: the server holds none of them
    // The raised local count passes the device-side check, so this second save does reach the
    // server, which refuses it.
    add.findViewById(R.id.ray_baikeadd_save).performClick();
    // The refusal arrives from a worker thread, so its toast appears only once until has idled the
    // main looper.
    ScreenRule.until(() -> "信息发布失败！发布有偿文章没有足够积分！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("信息发布失败！发布有偿文章没有足够积分！", ShadowToast.getTextOfLatestToast());
    // A refused save keeps the editor open, leaves the local points as they were and stores no
    // article.
    assertFalse(add.isFinishing());
    assertEquals("5000", app.c_pub_userjf_count);
    assertFalse(myArticles().contains("有偿文章"));
  }

  @Test
  public void backAsksBeforeDroppingABodyTypedWithoutATitle() {
    BaikeAdd add = Robolectric.buildActivity(BaikeAdd.class, new Intent(app, BaikeAdd.class).putExtra("c_in_type", "1")).setup().get();
    ((EditText) find(add.findViewById(R.id.txt_baikeadd_text), EditText.class)).setText("只有正文");
    // Body text typed with no title makes back show a dialog instead of finishing the screen.
    add.findViewById(R.id.btn_baikeadd_return).performClick();
    assertFalse(add.isFinishing());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void aReprintLoadsTheArticleThroughTheReprintPageAndSavesByItsScript() throws Exception {
    // c_in_type 2 shows the reprint panel lay_baikeadd_right, which is asserted next.
    BaikeAdd add = Robolectric.buildActivity(BaikeAdd.class, new Intent(app, BaikeAdd.class).putExtra("c_in_type", "2")).setup().get();
    assertEquals(View.VISIBLE, add.findViewById(R.id.lay_baikeadd_right).getVisibility());
    ((EditText) add.findViewById(R.id.edt_baikeadd_zzwz)).setText("http://news.example/a.html");
    add.findViewById(R.id.btn_baikeadd_zzwz).performClick();
    WebView page = add.findViewById(R.id.wv_baikeadd);
    assertEquals(app.c_pub_webdomain_m + "/r.php?btn=1&c_app=a" + add.getString(R.string.name_lm) + "&zid=demo01&url=http%3A%2F%2Fnews.example%2Fa.html",
        shadowOf(page).getLastLoadedUrl());
    // In reprint mode save does not post a form; it loads javascript:mob_save() into the WebView
    // so the loaded page does the saving, and that load arrives through the main looper.
    add.findViewById(R.id.ray_baikeadd_save).performClick();
    ScreenRule.until(() -> "javascript:mob_save()".equals(shadowOf(page).getLastLoadedUrl()));
    assertEquals("javascript:mob_save()", shadowOf(page).getLastLoadedUrl());
  }

  @Test
  public void anEventWithItsDatesAndPictureIsSavedAndOpened() throws Exception {
    HuodongAdd add = Robolectric.buildActivity(HuodongAdd.class, new Intent(app, HuodongAdd.class)).setup().get();
    ((EditText) add.findViewById(R.id.txt_huodongadd_title)).setText("周末读书会");
    ((EditText) add.findViewById(R.id.txt_huodongadd_text)).setText("一起读一本书");
    ((EditText) add.findViewById(R.id.txt_huodongadd_pic)).setText("ftp://pic.example/a.jpg");
    // With no end date chosen, save stops at its first check even though the title and body are
    // filled.
    add.findViewById(R.id.ray_huodongadd_save).performClick();
    assertEquals("请先选择活动时间或输入活动标题及内容！", ShadowToast.getTextOfLatestToast());

    // The end-date button opens a DatePickerDialog; idling lets it show before getLatestDialog
    // reads it.
    add.findViewById(R.id.btn_huodongadd_edate).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months are zero-based, so month index 4 here appears as month 05 in the c_edate
    // value checked below.
    date.updateDate(2030, 4, 6);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    add.findViewById(R.id.ray_huodongadd_save).performClick();
    // Once a date is set, the ftp address fails the picture-address check and nothing is saved.
    assertEquals("您设置活动图片地址不正确！必须是网络上的图片地址。", ShadowToast.getTextOfLatestToast());

    ((EditText) add.findViewById(R.id.txt_huodongadd_pic)).setText("");
    // With the address cleared, the camera button's picker supplies a local file to upload
    // instead.
    add.findViewById(R.id.imt_huodongadd_camera).performClick();
    Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
    shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picture("event.png")));
    add.findViewById(R.id.ray_huodongadd_save).performClick();
    ScreenRule.until(add::isFinishing);

    // Kind 6 lists this user's events. The test sets no start date, so c_sdate is only checked to
    // be present and to begin with 2.
    String xml = app.readwebbaikedata("6", "", "demo01", "", "", "", "", "", "", "20", "1", 0, "", "");
    assertTrue(xml, xml.contains("<c_title>周末读书会</c_title>") && xml.contains("<c_edate>2030-05-06</c_edate>") && xml.contains("<c_sdate>2") && xml.contains("/uploadfile/"));
    String id = xml.replaceAll("(?s).*<c_id>(\\d+)</c_id>.*", "$1");
    Intent shown = shadowOf(add).getNextStartedActivity();
    assertEquals(coopwebmain.class.getName(), shown.getComponent().getClassName());
    assertTrue(shown.getStringExtra("c_cur_url").contains("/huodong/info.asp?c_id=" + id));
    // The event screen leaves 2 in c_cur_baike_add after a successful save.
    assertEquals(2, app.c_cur_baike_add);
  }

  @Test
  public void aCirclePostFromTheCircleListWithACroppedPictureIsSavedAndOpened() throws Exception {
    // The circle list is the entry point; the intent its add button starts is used unchanged to
    // build CyqAdd, so the editor receives the list's extras.
    Listmain list = Robolectric.buildActivity(ListmainCYQ.class, new Intent(app, ListmainCYQ.class).putExtra("c_in_type", "1")).setup().get();
    list.findViewById(R.id.txt_listmain_add).performClick();
    CyqAdd add = Robolectric.buildActivity(CyqAdd.class, shadowOf(list).getNextStartedActivity()).setup().get();
    EditText text = (EditText) find(add.findViewById(R.id.txt_cyqadd_text), EditText.class);
    text.setText("开了一家花店");
    add.findViewById(R.id.img_cyqadd_sel_tp).performClick();
    // The crop option makes the screen start ClipPicture for a second result once the picker has
    // answered.
    choose("选图后裁剪插入");
    Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
    shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picture("shop.png")));
    Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
    assertEquals(ClipPicture.class.getName(), crop.getComponent().getClassName());
    // RESULT_OK with null data is enough here; the save below uploads without any data returned by
    // the crop.
    shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
    long loopers = ScreenRule.loopingThreads();
    add.findViewById(R.id.ray_cyqadd_save).performClick();
    ScreenRule.until(add::isFinishing);
    ScreenRule.loopersEnded(loopers);

    // Kind 39 with second argument 1 and no user id lists circle posts; the post is found by its
    // text and an http c_img under /uploadfile/.
    String xml = app.readwebbaikedata("39", "1", "", "", "", "", "", "", "", "20", "1", 0, "", "");
    assertTrue(xml, xml.contains("开了一家花店") && xml.matches("(?s).*<c_img>http[^<]*/uploadfile/.*"));
    String id = xml.replaceAll("(?s).*<c_id>(\\d+)</c_id>.*", "$1");
    Intent shown = shadowOf(add).getNextStartedActivity();
    assertEquals(coopwebmain.class.getName(), shown.getComponent().getClassName());
    // The page address has the form /cyq/info_<id>_<user>~a<name_lm>.html, so id 7 would end in
    // info_7_demo01~a followed by name_lm and .html.
    assertTrue(shown.getStringExtra("c_cur_url"), shown.getStringExtra("c_cur_url").endsWith("/cyq/info_" + id + "_demo01~a" + add.getString(R.string.name_lm) + ".html"));
  }
}
