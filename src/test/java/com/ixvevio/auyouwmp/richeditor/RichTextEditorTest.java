package com.ixvevio.auyouwmp.richeditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextEditorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static List<String> content(RichTextEditor editor) {
    List<String> parts = new ArrayList<>();
    for (RichTextEditor.EditData data : editor.buildEditData()) {
      parts.add(data.inputStr != null ? data.inputStr : "img:" + new File(data.imagePath).getName());
    }
    return parts;
  }

  @Test
  public void aPictureSplitsTheTextAtTheCursorAndALongPressJoinsItAgain() throws Exception {
    File picture = tmp.newFile("p.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RichTextEditor editor = new RichTextEditor(activity, null);
    ViewGroup lines = (ViewGroup) editor.getChildAt(0);
    EditText first = (EditText) lines.getChildAt(0);
    first.setText("beforeafter");
    first.setSelection(6);
    editor.insertImage(picture.getPath());
    assertEquals(List.of("before", "img:p.png", "after"), content(editor));
    View image = lines.getChildAt(1);
    image.performLongClick();
    assertEquals(List.of("beforeafter"), content(editor));
  }
}
