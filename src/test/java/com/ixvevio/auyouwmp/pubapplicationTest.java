/*
 * Tests the local-database side of pubapplication: saving and reading the current user, logging
 * out, the check that brings older tables up to the current columns, and the list of open screens
 * that exit closes. saveuser wraps the long UpdateSQLUser call so each test changes only the id,
 * the VIP level and the end date.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class pubapplicationTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  private void saveuser(String uid, String vip, String endtime) {
    // Of the positional arguments only the uid, the name Alice, the VIP level and the end date in
    // last place vary or are checked; the rest stay fixed.
    app.UpdateSQLUser(uid, "13800000000", "", "Alice", "pw", "", "", "1", "", "", "", "", "", "", 1, 1, "", "", "", "",
        "", "", "", "", "", "", "", "2", "", "", "", "", "", "", vip, "0", "", "", "", endtime);
  }

  @Test
  public void savedUserStartsLoggedInUntilLogoutAndLosesVipAfterItsEndDay() {
    // An end date from GetNowDate(8) keeps VIP level "2"; the past date below drops it to "0" and
    // moves "2" into c_pub_cur_oldvip.
    saveuser("alice", "2", app.GetNowDate(8));
    // Clearing the current user first shows that ReadSQLUser("") restores it from the saved row.
    app.c_pub_cur_user = "";
    app.ReadSQLUser("");
    assertEquals("alice", app.c_pub_cur_user);
    assertEquals("2", app.c_pub_cur_uservip);
    saveuser("alice", "2", "2001-02-03");
    app.ReadSQLUser("");
    assertEquals("0", app.c_pub_cur_uservip);
    assertEquals("2", app.c_pub_cur_oldvip);
    // After logout ReadSQLUser("") finds no current user, but ReadSQLUser("alice") still loads the
    // row by id, so logout keeps the saved user.
    assertTrue(app.userlogout());
    assertEquals("0", app.c_pub_cur_uservip);
    app.ReadSQLUser("");
    assertEquals("", app.c_pub_cur_user);
    app.ReadSQLUser("alice");
    assertEquals("Alice", app.c_pub_cur_name);
  }

  private List<String> columns(SQLiteDatabase db, String table) {
    List<String> cols = new ArrayList<>();
    try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
      while (c.moveToNext()) cols.add(c.getString(1));
    }
    return cols;
  }

  @Test
  public void checktablecolumnKeepsAFreshDatabaseAndUpgradesAnOldOne() {
    SQLiteDatabase db = app.pub_mOpenHelper.getWritableDatabase();
    List<String> fresh = columns(db, SQLiteHelper.TB_NAME_USERLOGIN);
    // On a fresh database checktablecolumn must leave the login table's columns exactly as they
    // were created.
    app.checktablecolumn();
    assertEquals(fresh, columns(db, SQLiteHelper.TB_NAME_USERLOGIN));

    db.execSQL("DROP TABLE " + SQLiteHelper.TB_NAME_USERLOGIN);
    // An old login table with only cUid and cPass and one row, plus a dropped share table, act as
    // an earlier schema: checktablecolumn must add the columns, keep the row and rebuild the share
    // table with iWXPYQ.
    db.execSQL("CREATE TABLE " + SQLiteHelper.TB_NAME_USERLOGIN + "(autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,cUid varchar,cPass varchar)");
    db.execSQL("INSERT INTO " + SQLiteHelper.TB_NAME_USERLOGIN + "(cUid,cPass) VALUES('old','p')");
    db.execSQL("DROP TABLE " + SQLiteHelper.TB_NAME_WYXSHARE);
    app.checktablecolumn();
    assertEquals(fresh, columns(db, SQLiteHelper.TB_NAME_USERLOGIN));
    assertTrue(columns(db, SQLiteHelper.TB_NAME_WYXSHARE).contains("iWXPYQ"));
    app.UpdateSQLUserLogin("new", "q", "", "", "1");
    // ReadSQLUserLogin(0) writes each entry as uid@^@pass and joins entries with ~,~, putting the
    // new login before the kept old one.
    assertEquals("new@^@q~,~old", app.ReadSQLUserLogin(0));
  }

  /** A closed screen leaves the app's screen list: exit finishes the open ones and no longer reaches it. */
  @Test
  public void exitFinishesTheOpenScreensAndForgetsTheClosedOnes() {
    ActivityController<Ewmscq> closed = Robolectric.buildActivity(Ewmscq.class).setup();
    // Taking the first screen through destroy should remove it from the list, so exit leaves it
    // unfinished.
    closed.pause().stop().destroy();
    Ewmscq open = Robolectric.buildActivity(Ewmscq.class).setup().get();
    app.exit(0, 0);
    assertTrue(open.isFinishing());
    assertFalse(closed.get().isFinishing());
  }
}
