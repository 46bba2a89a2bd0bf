/*
 * Drives the card photo album end to end. Each test first opens FriendList for user demo01 and
 * waits until its no-picture view shows. addPhoto then presses the album's camera button, which
 * starts UserPhotoAdd for a result, and taps a row of that screen's choice dialog. The pictures
 * UserPhotoAdd needs come from answering its pending activity results with select_result lists of
 * JPEG files that picture() writes. savedAndListed saves with a title, replays UserPhotoAdd's
 * result on FriendList through the shared addRequest field, and checks the listed record, so
 * addPhoto must run first in each test.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.ixvevio.auyouwmp.tools.ClipPicture;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The card photo album (FriendList, UserPhotoAdd) and the collage UserPhotoAdd makes with PhotoCLView. */
@RunWith(RobolectricTestRunner.class)
public class CardAlbumTest {
  @Rule public ScreenRule web = new ScreenRule();
  private pubapplication app;
  /**
   * Set by addPhoto from the intent FriendList started for a result; savedAndListed replays the
   * result on this same intent, so it is only filled after addPhoto has run in the same test.
   */
  private Intent addRequest;

  @Before
  public void logIn() throws Exception {
    app = (pubapplication) RuntimeEnvironment.getApplication();
    // The user number here must match the album's c_go_userno and the "3_demo01_" part that
    // savedAndListed expects in the uploaded path.
    app.c_pub_cur_user = "demo01";
    // Runs before any test writes a picture into app.PIC_TEMP_MYPATH.
    app.addsdquanxian(1);
  }

  /**
   * Writes a 64x48 JPEG of one solid color and returns its path. The single color lets the collage
   * test tell which picture ended up where by sampling one pixel.
   */
  private String picture(String name, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    String path = app.PIC_TEMP_MYPATH + name;
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return path;
  }

  /**
   * The result an image picker returns: the given paths, in order, as an ArrayList under the
   * select_result key.
   */
  private static Intent picked(String... paths) {
    return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
  }

  /** UserPhotoAdd, started as FriendList's camera button starts it, with its choice dialog's row tapped. */
  private UserPhotoAdd addPhoto(FriendList album, String choice) {
    // This button is the album's camera button. The click makes FriendList start UserPhotoAdd for
    // a result, which is taken off the shadow's queue and kept in addRequest.
    album.findViewById(R.id.btn_mddrankinglist_refresh).performClick();
    addRequest = shadowOf(album).getNextStartedActivityForResult().intent;
    UserPhotoAdd add = Robolectric.buildActivity(UserPhotoAdd.class, addRequest).setup().get();
    PublishTest.choose(choice);
    return add;
  }

  private FriendList open() throws Exception {
    Intent intent = new Intent().putExtra("c_go_userno", "demo01").putExtra("c_go_username", "演示用户").putExtra("c_go_usersex", "男")
        .putExtra("c_go_userlogo", "").putExtra("c_go_lb", 1).putExtra("c_go_title", "我的相册");
    FriendList album = Robolectric.buildActivity(FriendList.class, intent).setup().get();
    // Waits until the no-picture view is visible, so each test starts from an album with nothing
    // listed.
    ScreenRule.until(() -> album.findViewById(R.id.lay_mddrankinglist_nopic).getVisibility() == View.VISIBLE);
    return album;
  }

  @Test
  public void aPhotoIsPickedCroppedUploadedListedAndDeleted() throws Exception {
    FriendList album = open();
    UserPhotoAdd add = addPhoto(album, "从相册选择图片");
    ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
    // The first pending result is the picker's, answered with one blue picture; UserPhotoAdd then
    // starts the crop screen for a result.
    shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture("a.jpg", 0xff3366cc)));
    // The crop screen's "原图返回" answers RESULT_OK with the picture as it was.
    ShadowActivity.IntentForResult clip = shadowOf(add).getNextStartedActivityForResult();
    assertEquals(ClipPicture.class.getName(), clip.intent.getComponent().getClassName());
    shadowOf(add).receiveResult(clip.intent, Activity.RESULT_OK, null);
    ListView list = savedAndListed(album, add, "海边");

    // A long press offers "删除图片": the file and the record go, and the list is empty again.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
    // Item 0 of the long-press dialog is the delete row. The wait needs both an empty adapter and
    // the visible no-picture view before the final assertion.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    ScreenRule.until(() -> list.getAdapter().getCount() == 0 && album.findViewById(R.id.lay_mddrankinglist_nopic).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, album.findViewById(R.id.lay_mddrankinglist_nopic).getVisibility());
  }

  @Test
  public void twoPicturesMadeIntoACollageBecomeThePhotoUploaded() throws Exception {
    FriendList album = open();
    UserPhotoAdd add = addPhoto(album, "个性图片处理");
    ShadowActivity.IntentForResult collage = shadowOf(add).getNextStartedActivityForResult();
    // The collage screen is built from the intent UserPhotoAdd started, so that intent can later
    // carry the collage's result back to UserPhotoAdd.
    ActivityController<PhotoCLView> controller = Robolectric.buildActivity(PhotoCLView.class, collage.intent).setup();
    PhotoCLView cl = controller.get();
    // PhotoCLView's own picker gets two pictures, red first, then green. The save frame becoming
    // visible is the sign that the collage is ready for the done button.
    shadowOf(cl).receiveResult(shadowOf(cl).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        picked(picture("b.jpg", 0xffcc3333), picture("c.jpg", 0xff33cc33)));
    ScreenRule.until(() -> cl.findViewById(R.id.flay_photoclview_save).getVisibility() == View.VISIBLE);
    cl.findViewById(R.id.rlay_photoclview_done).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(cl).getResultCode());
    controller.pause().stop().destroy(); // the closed screen goes before the user saves

    shadowOf(add).receiveResult(collage.intent, Activity.RESULT_OK, null);
    // The collage's file path is read from the "Text" shared preferences under c_text. If the key
    // were absent, the empty default would make decodeFile return null and the width check would
    // fail.
    String made = app.getSharedPreferences("Text", 0).getString("c_text", "");
    Bitmap picture = BitmapFactory.decodeFile(made);
    // The collage has the empty frame's size, 640x960, with the first (red) picture at the top.
    assertEquals(640, picture.getWidth());
    // Point (320,160) lies in the top sixth of the 640-wide picture. A red channel above 0xb0 with
    // green below 0x60 shows the red picture sits at the top. The pixel's hex value is the failure
    // message.
    int top = picture.getPixel(320, 160);
    assertTrue(Integer.toHexString(top), Color.red(top) > 0xb0 && Color.green(top) < 0x60);
    savedAndListed(album, add, "拼图");
  }

  /** UserPhotoAdd's save with this title: the picture is uploaded and the album lists it. */
  private ListView savedAndListed(FriendList album, UserPhotoAdd add, String title) throws Exception {
    ((EditText) add.findViewById(R.id.edt_userphotoadd_title)).setText(title);
    // Saving uploads in the background. The wait ends once UserPhotoAdd finishes itself, and its
    // result code must then be RESULT_OK.
    add.findViewById(R.id.ray_userphotoadd_save).performClick();
    ScreenRule.until(add::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    ListView list = album.findViewById(R.id.mddrankinglist_listview);
    // Replaying RESULT_OK on addRequest is what makes the album reload. The list is then awaited
    // until it has exactly one row.
    shadowOf(album).receiveResult(addRequest, Activity.RESULT_OK, null);
    ScreenRule.until(() -> list.getAdapter().getCount() == 1);
    JieBanListModel photo = (JieBanListModel) list.getAdapter().getItem(0);
    assertEquals(title, photo.list_jbmodel_title);
    // The stored picture path must contain "/uploadfile/3_demo01_"; the path itself is the failure
    // message.
    assertTrue(photo.list_jbmodel_pic, photo.list_jbmodel_pic.contains("/uploadfile/3_demo01_"));
    return list;
  }
}
