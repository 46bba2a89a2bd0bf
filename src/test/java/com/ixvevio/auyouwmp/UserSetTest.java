/*
 * Tests the settings screen reached from UserMain's settings row. Clearing the cache wipes
 * wyx_jfmobuser rows, the tmp_pay preferences and files in the cache folder, and the update button
 * opens updatehttp plus down_file. Exit and account cancellation both log the user out. logIn also
 * writes a stored login row, so the cancellation test can see it cleared.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from UserMain: clear the cache, the update link, log out, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class UserSetTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Before
  public void logIn() {
    app.c_pub_cur_user = "demo01";
    // Stores a login row for demo01, which the cancellation test reads back with
    // ReadSQLUserLogin(0).
    app.UpdateSQLUserLogin("demo01", "demo88", "", "", "1");
  }

  private UserSet settings() {
    // UserMain is built without extras; its settings row starts UserSet, and that intent is used
    // to build the page.
    UserMain main = Robolectric.buildActivity(UserMain.class).setup().get();
    main.findViewById(R.id.ray_m_usermain_set).performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(UserSet.class.getName(), open.getComponent().getClassName());
    return Robolectric.buildActivity(UserSet.class, open).setup().get();
  }

  @Test
  public void theCacheIsClearedTheUpdateOpensAndTheUserLogsOut() throws Exception {
    app.c_pub_App_updatemode = "2";
    // A wyx_jfmobuser row, a tmp_pay preference and a cache file are seeded so the clear action
    // has one of each kind to remove.
    ContentValues imported = new ContentValues();
    imported.put("cMob", "13900000000");
    app.pub_mOpenHelper.getWritableDatabase().insert("wyx_jfmobuser", null, imported);
    app.getSharedPreferences("tmp_pay", 0).edit().putString("order", "1").commit();
    File cached = new File(app.getCacheDir(), "picture.jpg");
    // Both calls must succeed, or the seeding failed before the screen was tested.
    assertTrue(cached.createNewFile() && cached.setLastModified(1000));
    UserSet page = settings();

    page.findViewById(R.id.lay_userset_clear).performClick();
    assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
    assertEquals(0, DatabaseUtils.queryNumEntries(app.pub_mOpenHelper.getReadableDatabase(), "wyx_jfmobuser"));
    assertFalse(app.getSharedPreferences("tmp_pay", 0).contains("order"));
    assertFalse(cached.exists());

    page.findViewById(R.id.btn_userset_update).performClick();
    // The update button starts an intent whose data is updatehttp followed by down_file.
    assertEquals(app.updatehttp + app.down_file, shadowOf(page).getNextStartedActivity().getDataString());

    page.findViewById(R.id.btn_userset_exit).performClick();
    assertTrue(page.isFinishing());
    assertEquals("", app.c_pub_cur_user);
  }

  @Test
  public void aCancelledAccountIsForgottenOnThePhone() throws Exception {
    UserSet page = settings();
    // The cancel row shows a notice first; its yes button raises the confirm dialog, whose
    // positive button submits.
    page.findViewById(R.id.lay_userset_zxuser).performClick();
    page.findViewById(R.id.txt_frameyszcshow_yes).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The submission completes off the main thread, and until waits for the screen to finish.
    ScreenRule.until(page::isFinishing);
    assertEquals("注销提交成功！我们会尽快处理，谢谢！", ShadowToast.getTextOfLatestToast());
    assertTrue(page.isFinishing());
    assertEquals("", app.c_pub_cur_user);
    // The stored login row is cleared as well as the current user.
    assertEquals("", app.ReadSQLUserLogin(0));
  }
}
