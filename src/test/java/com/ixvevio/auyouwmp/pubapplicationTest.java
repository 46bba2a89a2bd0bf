package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class pubapplicationTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  private void saveuser(String uid, String vip, String endtime) {
    app.UpdateSQLUser(uid, "13800000000", "", "Alice", "pw", "", "", "1", "", "", "", "", "", "", 1, 1, "", "", "", "",
        "", "", "", "", "", "", "", "2", "", "", "", "", "", "", vip, "0", "", "", "", endtime);
  }

  @Test
  public void loginRowsAreSavedReadBackAndDeleted() {
    app.UpdateSQLUserLogin("alice", "pw", "", "", "1");
    app.UpdateSQLUserLogin("bob", "secret", "", "", "0");
    app.UpdateSQLUserLogin("alice", "pw2", "", "", "1");
    assertEquals("alice@^@pw2~,~bob", app.ReadSQLUserLogin(0));
    app.DeleteSQLUserLogin("alice");
    assertEquals("bob", app.ReadSQLUserLogin(0));
  }

  @Test
  public void savedUserStartsLoggedInUntilLogoutAndLosesVipAfterItsEndDay() {
    saveuser("alice", "2", app.GetNowDate(8));
    app.c_pub_cur_user = "";
    app.ReadSQLUser("");
    assertEquals("alice", app.c_pub_cur_user);
    assertEquals("2", app.c_pub_cur_uservip);
    saveuser("alice", "2", "2001-02-03");
    app.ReadSQLUser("");
    assertEquals("0", app.c_pub_cur_uservip);
    assertEquals("2", app.c_pub_cur_oldvip);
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
    app.checktablecolumn();
    assertEquals(fresh, columns(db, SQLiteHelper.TB_NAME_USERLOGIN));

    db.execSQL("DROP TABLE " + SQLiteHelper.TB_NAME_USERLOGIN);
    db.execSQL("CREATE TABLE " + SQLiteHelper.TB_NAME_USERLOGIN + "(autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,cUid varchar,cPass varchar)");
    db.execSQL("INSERT INTO " + SQLiteHelper.TB_NAME_USERLOGIN + "(cUid,cPass) VALUES('old','p')");
    db.execSQL("DROP TABLE " + SQLiteHelper.TB_NAME_WYXSHARE);
    app.checktablecolumn();
    assertEquals(fresh, columns(db, SQLiteHelper.TB_NAME_USERLOGIN));
    assertTrue(columns(db, SQLiteHelper.TB_NAME_WYXSHARE).contains("iWXPYQ"));
    app.UpdateSQLUserLogin("new", "q", "", "", "1");
    assertEquals("new@^@q~,~old", app.ReadSQLUserLogin(0));
  }

  @Test
  public void dateHelpersOnFixedDates() {
    assertTrue(app.GetNowDate(1).matches("\\d{8}"));
    assertEquals(app.GetNowDate(8).replace("-", ""), app.GetNowDate(1));
    assertTrue(app.GetNowDate(2).startsWith(app.GetNowDate(8) + " "));
    // An end date stays valid through its whole day, then counts as passed.
    assertTrue(app.DateTimeAdd(1, app.GetNowDate(8), 1, 4) < 0);
    assertTrue(app.DateTimeAdd(1, app.GetNowDate(8), 0, 4) >= 0);
    assertTrue(app.DateTimeAdd(1, "2001-02-03", 1, 4) > 7000);
    assertTrue(app.DateTimeAdd(1, "2099-12-31", 1, 4) < 0);
    assertTrue(app.DateTimeAdd(1, "not a date", 1, 4) >= 0);
    assertEquals("2024年05月03日", app.DateTimeToDateformat("2024-05-03", 1));
    assertEquals("2024-05-03", app.DateTimeToDateformat("2024-05-03 10:11:12", 2));
    assertEquals(-1, app.compare_date("2024-05-03", "2024-05-03 08:00:00"));
    assertEquals(1, app.compare_date("2024-05-04", "2024-05-03 23:59:59"));
  }

  @Test
  public void savedPictureDecodesBackToTheSizeAsked() {
    Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
    bmp.eraseColor(Color.RED);
    String path = app.PIC_TEMP_MYPATH + "t.jpg";
    assertTrue(app.Bitmaptofile(bmp, path, 80));
    assertTrue(new File(path).length() > 0);
    Bitmap fit = app.PicdecodeFile_5(path, 100, 100);
    assertEquals(100, fit.getWidth());
    assertEquals(50, fit.getHeight());
    assertFalse(app.Bitmaptofile(bmp, app.PIC_TEMP_MYPATH + "no/such/dir.jpg", 80));
  }
}
