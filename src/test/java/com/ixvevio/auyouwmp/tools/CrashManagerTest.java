/*
 * Exercises the crash path: an OutOfMemoryError is handed to the default uncaught-exception
 * handler, which must start ErrorHint in a new task. The screen must show a heading for the error
 * type and the full trace, and its feedback button must send the report. An intent with no extras
 * gives null details, so the details travel only in the intent the handler builds.
 */
package com.ixvevio.auyouwmp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.ixvevio.auyouwmp.ErrorHint;
import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.ScreenRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashManagerTest {
  @Rule public ScreenRule web = new ScreenRule();

  @Test
  public void aCrashOpensErrorHintWhichNamesItAndKeepsTheTrace() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The Application installed the handler when it started.
    Thread.getDefaultUncaughtExceptionHandler()
        .uncaughtException(Thread.currentThread(), new OutOfMemoryError("bitmap too big"));
    // The handler starts ErrorHint from the Application, and starting an activity from a
    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(ErrorHint.class.getName(), opened.getComponent().getClassName());
    assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertNull(CrashManager.getAllErrorDetailsFromIntent(app, new Intent()));

    ErrorHint hint = Robolectric.buildActivity(ErrorHint.class, opened).setup().get();
    String shown = ((TextView) hint.findViewById(R.id.txt_errorhint_txt)).getText().toString();
    // The first line names the kind of error; "+内存溢出" is the heading for an OutOfMemoryError.
    assertTrue(shown, shown.startsWith("+内存溢出"));
    String trace = ((TextView) hint.findViewById(R.id.txt_errorhint_hinttxt)).getText().toString();
    assertTrue(trace, trace.contains("java.lang.OutOfMemoryError: bitmap too big"));
    // The report starts with the build version line and then holds the error's class and message.
    assertTrue(trace, trace.startsWith("Build version: 1.0 (1)"));

    // 提交反馈 sends the report off the UI thread: the button waits disabled, then hides once it is sent.
    Button feedback = hint.findViewById(R.id.btn_errorhint_yjfk);
    feedback.performClick();
    assertFalse(feedback.isEnabled());
    // The button turns GONE only after the send returns, together with the success toast checked
    // next.
    ScreenRule.until(() -> feedback.getVisibility() == View.GONE);
    assertEquals("意见提交成功！我们会尽快处理查看，谢谢！", ShadowToast.getTextOfLatestToast());
  }
}
