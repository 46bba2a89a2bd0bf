/*
 * Drives the UserYjfk screen as a user reaches it: the settings screen is built and clicked, and
 * the intent it starts opens the page. One test types a question, waits for exactly one FAQ match,
 * opens its answer, then saves and expects the page to finish with a success toast. The other
 * saves empty text and expects a warning while the page stays open.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the settings: the text's keywords bring up the server's FAQs, and the feedback is sent. */
@RunWith(RobolectricTestRunner.class)
public class UserYjfkTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();
  private UserYjfk page;

  @Before
  public void openFromTheSettings() {
    // The result of readwebauyousetdata goes straight into readwebauyousetdatatoxml before any
    // screen is built, so UserSet is set up with that data already in place.
    app.readwebauyousetdatatoxml(app.readwebauyousetdata());
    // The current user id is set directly on the application, so no login step is needed.
    app.c_pub_cur_user = "demo01";
    UserSet settings = Robolectric.buildActivity(UserSet.class).setup().get();
    settings.findViewById(R.id.lay_userset_xxfk).performClick();
    // The intent UserSet started on that click is reused, so the page gets whatever extras the
    // settings screen passes.
    Intent open = shadowOf(settings).getNextStartedActivity();
    page = Robolectric.buildActivity(UserYjfk.class, open).setup().get();
  }

  @Test
  public void theFaqAnswersAndTheFeedbackIsSent() throws Exception {
    ((EditText) page.findViewById(R.id.txt_useryjfk_text)).setText("名片模板在哪里换？");
    ListView faq = page.findViewById(R.id.listv_useryjfk_cjwt);
    assertNull("the FAQs are read off the UI thread", faq.getAdapter());
    // Typing alone starts the lookup, so the test waits for an adapter to appear instead of
    // asserting at once.
    ScreenRule.until(() -> faq.getAdapter() != null);
    assertTrue(faq.isShown());
    // Exactly one FAQ matches this question; other server FAQ data or other matching would change
    // this count.
    assertEquals(1, faq.getAdapter().getCount());
    // Clicking item 0 writes its answer into txt_frameshowtext_text on the same page.
    faq.performItemClick(null, 0, 0);
    assertEquals("答：在“我的”里打开名片模板，选好后保存。", ((TextView) page.findViewById(R.id.txt_frameshowtext_text)).getText().toString());

    ((EditText) page.findViewById(R.id.txt_useryjfk_tel)).setText("13900000000");
    // Threads are counted before the save so that loopersEnded can check afterwards that the
    // save's own thread has ended.
    long loopers = ScreenRule.loopingThreads();
    page.findViewById(R.id.ray_useryjfk_save).performClick();
    // A successful save finishes the page, so waiting on isFinishing also puts the toast check
    // after the send.
    ScreenRule.until(page::isFinishing);
    ScreenRule.loopersEnded(loopers);
    assertEquals("意见提交成功！我们会尽快处理查看，谢谢！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noTextIsNotSent() {
    // With no text the save stops at a toast, and the page stays open.
    page.findViewById(R.id.ray_useryjfk_save).performClick();
    assertEquals("请先填写意见反馈内容！", ShadowToast.getTextOfLatestToast());
    assertFalse(page.isFinishing());
  }
}
