package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tool and editor screens, each through its callers' contract. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

  private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
    return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras))
        .setup().get();
  }

  // ---- HlqjSend

  @Test
  public void hlqjSendHandsBackTheChangedTitle() {
    Bundle b = new Bundle();
    b.putString("c_in_url", "http://127.0.0.1/xcs/1_9_x");
    b.putString("c_in_title", "相册");
    b.putString("c_in_price", "0");
    b.putBoolean("c_in_flag", true);
    HlqjSend screen = start(HlqjSend.class, b);
    EditText title = screen.findViewById(R.id.edt_hlqjsend_title);
    title.setText("");
    screen.findViewById(R.id.btn_hlqjsend_share).performClick();
    assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());

    title.setText("我们的婚礼");
    screen.findViewById(R.id.btn_hlqjsend_return).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("我们的婚礼", RuntimeEnvironment.getApplication().getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_h", null));
  }
}
