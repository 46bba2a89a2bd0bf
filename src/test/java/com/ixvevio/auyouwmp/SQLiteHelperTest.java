package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteHelperTest {

  @Test
  public void createsItsTablesAndKeepsARow() {
    SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
    SQLiteDatabase db = helper.getWritableDatabase();
    Set<String> tables = new HashSet<>();
    try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
      while (c.moveToNext()) tables.add(c.getString(0));
    }
    for (String t : new String[] {SQLiteHelper.TB_NAME_USER, SQLiteHelper.TB_NAME_USERLOGIN,
        SQLiteHelper.TB_NAME_VERSION, SQLiteHelper.TB_NAME_WYXJFMOBUSER, SQLiteHelper.TB_NAME_HBLIST}) {
      assertTrue(t, tables.contains(t));
    }
    ContentValues v = new ContentValues();
    v.put("cUid", "alice");
    v.put("cPass", "pw");
    db.insert(SQLiteHelper.TB_NAME_USERLOGIN, null, v);
    try (Cursor c = db.rawQuery("SELECT cPass FROM " + SQLiteHelper.TB_NAME_USERLOGIN + " WHERE cUid=?",
        new String[] {"alice"})) {
      assertTrue(c.moveToFirst());
      assertEquals("pw", c.getString(0));
    }
    helper.close();
  }
}
