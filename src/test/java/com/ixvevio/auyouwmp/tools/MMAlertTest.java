package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMAlertTest {

  private static TextView row(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = row(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void itemsAnswerTheirIndexTheExtraButtonTheNextAndCancelNothing() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Integer> chosen = new ArrayList<>();
    String[] items = {"相册", "拍照"};
    Dialog dlg = MMAlert.showAlert(activity, "选择", items, "个性图片处理", chosen::add);
    row(dlg.getWindow().getDecorView(), "拍照").performClick();
    assertFalse(dlg.isShowing());
    dlg = MMAlert.showAlert(activity, "选择", items, "个性图片处理", chosen::add);
    row(dlg.getWindow().getDecorView(), "个性图片处理").performClick();
    dlg = MMAlert.showAlert(activity, "选择", items, null, chosen::add);
    row(dlg.getWindow().getDecorView(), "取消").performClick();
    assertEquals(List.of(1, 2), chosen);
  }
}
