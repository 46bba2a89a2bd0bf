package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ixvevio.imgselect.ImageSelectorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ClipDZPicTest {

  @Test
  public void tappingTheFrameOpensThePickerForOnePicture() {
    Intent intent = new Intent().putExtra("c_go_text", "人生如画");
    ClipDZPic page = Robolectric.buildActivity(ClipDZPic.class, intent).setup().get();
    page.findViewById(R.id.img_clipdzpic_bg).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
    assertEquals(1, picker.intent.getIntExtra(ImageSelectorActivity.EXTRA_MAX, 0));
  }
}
