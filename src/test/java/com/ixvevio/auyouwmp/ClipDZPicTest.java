/*
 * Checks the card screen ClipDZPic under native graphics. A generated 80x60 PNG is returned from
 * the screen's one-picture picker, the picture is turned, and the finished card is sent through a
 * recording IWXAPI proxy. Native graphics mode matters because the test reads real bitmap sizes
 * after the turn and decodes the bytes that were sent.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ixvevio.imgselect.ImageSelectorActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipDZPicTest {
  /**
   * Holds the generated photo; JUnit deletes the folder after the test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The joke list's 配图: a picked photo goes into the card, whose picture is sent to a WeChat chat. */
  @Test
  public void thePickedPhotosCardIsSentToAWeChatChat() throws Exception {
    // The photo is 80x60, wider than tall, so a quarter turn shows as swapped width and height.
    File photo = tmp.newFile("photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Intent intent = new Intent().putExtra("c_go_text", "人生如画");
    ClipDZPic page = Robolectric.buildActivity(ClipDZPic.class, intent).setup().get();
    page.findViewById(R.id.img_clipdzpic_bg).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
    // EXTRA_MAX 1 means the picker is asked for at most one picture.
    assertEquals(1, picker.intent.getIntExtra(ImageSelectorActivity.EXTRA_MAX, 0));
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    ImageView shown = page.findViewById(R.id.img_clipdzpic);
    // Waits until the picked photo has been set on the image view before the turn button is
    // pressed.
    ScreenRule.until(() -> shown.getDrawable() != null);
    page.findViewById(R.id.ray_clipdzpic_xz).performClick(); // 旋转: the photo turns a quarter
    Bitmap turned = ((BitmapDrawable) shown.getDrawable()).getBitmap();
    // After the turn the bitmap is 60 wide and 80 high, the original's sides swapped.
    assertEquals(60, turned.getWidth());
    assertEquals(80, turned.getHeight());

    // WeChat is not on this device (its SDK refuses to send): the SDK's API records what the page hands it
    SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
    // The private weixin_api field is replaced by a dynamic proxy. It keeps argument 0 of whatever
    // call it gets and answers true. The cast to SendMessageToWX.Req assumes the only call made
    // during the share carries such a request.
    Field api = ClipDZPic.class.getDeclaredField("weixin_api");
    api.setAccessible(true);
    api.set(page, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, a) -> {
      sent[0] = (SendMessageToWX.Req) a[0];
      return true;
    }));
    // Save opens a sharing sheet rather than sending at once; the sheet is reached through the
    // latest dialog's content view.
    page.findViewById(R.id.ray_clipdzpic_save).performClick();
    ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick(); // 微信好友, under the title
    // WXSceneSession is the one-to-one chat scene.
    assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
    byte[] card = ((WXImageObject) sent[0].message.mediaObject).imageData;
    View frame = page.findViewById(R.id.clipdzbg_RLayout);
    // The sent image must be as wide as the card frame on screen. This shows that the frame layout
    // was drawn into the card, not only the photo.
    assertEquals(frame.getWidth(), BitmapFactory.decodeByteArray(card, 0, card.length).getWidth());
  }
}
