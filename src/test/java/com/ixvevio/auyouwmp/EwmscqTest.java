/*
 * A single Robolectric test of the QR screen, run with native graphics so bitmaps hold real
 * pixels. It types a text, asks for its code, and waits until the image view holds a bitmap other
 * than the loading placeholder. It then decodes that bitmap with ZXing's QRCodeReader and expects
 * the same text back. Next it presses save, waits for the dialog, checks the loopers count through
 * ScreenRule.loopersEnded, and checks the dialog wording and the MediaStore insert.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The QR maker (FindView's 二维码生成): its code image comes from the QR host the code names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EwmscqTest {
  @Rule public ScreenRule web = new ScreenRule();

  @Test
  public void theTextsCodeIsShownAndSavedToThePictures() throws Exception {
    // The write permission is granted first, before the save step at the end.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Ewmscq page = Robolectric.buildActivity(Ewmscq.class).setup().get();
    ((EditText) page.findViewById(R.id.edt_ewmscq_coopedit)).setText("扫码 加我 demo01");
    page.findViewById(R.id.btn_ewmscq_coopqr).performClick();
    ImageView code = page.findViewById(R.id.txt_ewmscq_ewmshow);
    int loading = page.getDrawable(R.drawable.loading).getIntrinsicWidth(); // the placeholder, a PNG too
    // The placeholder is also a BitmapDrawable, so instanceof alone would pass at once. Its
    // differing width is what marks the real code image.
    ScreenRule.until(() -> code.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() != loading);
    Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
    int[] pixels = new int[shown.getWidth() * shown.getHeight()];
    shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
    // Each ARGB pixel becomes a luminance value, and HybridBinarizer thresholds the result into
    // black and white for the reader.
    RGBLuminanceSource source = new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels);
    assertEquals("扫码 加我 demo01", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

    // The loopers count is taken before the save and handed to loopersEnded once the dialog
    // appears.
    long loopers = ScreenRule.loopingThreads();
    page.findViewById(R.id.btn_ewmscq_ewmqr).performClick();
    ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    ScreenRule.loopersEnded(loopers);
    TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
    assertTrue(message.getText().toString(), message.getText().toString().startsWith("二维码图片已下载到您的手机上"));
    // The first insert made through the page's content resolver must target external images.
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());
  }
}
