package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import webstandin.WebServer;

/**
 * Each list screen, opened as its callers open it: with two records in the web server stand-in
 * (or, for the poster and album lists, in the app's own table) it shows two rows with their
 * titles; with none it shows the no-record layer and no row.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListScreensTest {

  /**
   * "{0}" names each run after the first column.
   */
  @Parameters(name = "{0}")
  public static List<Object[]> screens() {
    // Columns: label, screen class, extras, table, record template. Each template ends in an empty
    // title field, so appending 标题一 gives, for example, "c_sort=1|c_uid=u2|c_title=标题一".
    return Arrays.asList(new Object[][] {
      {"Listmain", Listmain.class, "c_in_type||c_in_value||c_in_wzsort|", "lb4", "c_sort=1|c_uid=u2|c_title="},
      {"ListmainMy", ListmainMy.class, "", "lb4", "c_sort=1|c_uid=u1|c_title="},
      {"ListmainMP projects", ListmainMP.class, "c_in_type|1|c_in_sort||c_in_where|", "xm", "c_type=1|c_title="},
      {"ListmainMP cards", ListmainMP.class, "c_in_type|2|c_in_sort||c_in_where|", "mp", "c_uid=a1|c_username=王|c_title="},
      {"ListmainCYQ", ListmainCYQ.class, "c_in_type|1", "lb38", "c_uid=u2|c_text="},
      {"ListmainDZ", ListmainDZ.class, "", "dz", "c_sort=1|c_title="},
      {"ListmainDZXSPBM", ListmainDZXSPBM.class, "c_in_type|1|c_in_user|u1", "lb33", "c_uid=u1|c_linkid=7201|c_title="},
      {"ListmainHDBM", ListmainHDBM.class, "c_id|7|c_title|年会", "hdbm", "c_linkid=7|c_num=2|c_name="},
      {"ListmainXMBM", ListmainXMBM.class, "c_id|9|c_title|项目|c_lb|1|c_user|", "lb35", "c_linkid=9|c_job=经理|c_zsname="},
      {"ListmainDLTG", ListmainDLTG.class, "", "dlzr", "c_uid=u1|c_touser=u3|c_title="},
      {"ListmainZT", ListmainZT.class, "c_in_sort|", "tags", "c_lana=1|c_tag="},
      {"ListmainXSP", ListmainXSP.class, "", "xsp", "c_sort=1|c_title="},
      {"ListmainHL", ListmainHL.class, "c_in_type||c_in_tag|3|c_in_xl||c_in_soutag|", "hlqj", "c_sort=3|c_type=1|c_title="},
      {"ListmainMyList", ListmainMyList.class, "c_in_sort|1,2,3,4,5,7|c_in_xlsort||c_in_user|u1", "myhlqj", "c_uid=u1|c_sort=7|c_title="},
      {"ListmainCJMy", ListmainCJMy.class, "c_in_sort|8|c_in_xlsort||c_in_user|u1", "myhlqj", "c_uid=u1|c_sort=8|c_title="},
      {"ListmainCJSC", ListmainCJSC.class, "c_in_sort||c_in_user|u1", "hlsc", "c_uid=u1|c_sort=3|c_title="},
      {"ListmainMyHB", ListmainMyHB.class, "", SQLiteHelper.TB_NAME_HBLIST, "cUid=u1|cTitle="},
      {"ListmainDGXC", ListmainDGXC.class, "c_in_tag||c_in_xl||c_in_tj|", SQLiteHelper.TB_NAME_DGXCLIST, "cUid=u1|cTitle="},
    });
  }

  private final Class<? extends Listmain> screen;
  private final String extras;
  private final String table;
  private final String record;
  private pubapplication app;
  private WebServer web;

  /**
   * The first parameter only labels the run; the constructor does not keep it.
   */
  public ListScreensTest(String name, Class<? extends Listmain> screen, String extras, String table, String record) {
    this.screen = screen;
    this.extras = extras;
    this.table = table;
    this.record = record;
  }

  @Before
  public void logIn() {
    app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "u1";
  }

  @After
  public void stopWeb() {
    // web stays null when the screen's table is local, so nothing is stopped then.
    if (web != null) web.stop();
  }

  @Test
  public void showsTwoRecordsWithTheirTitlesAndNoneAsNoRecord() throws Exception {
    Listmain two = open(record + "标题一", record + "标题二");
    assertEquals(2, two.listadapter.getCount());
    String shown = text(two.listadapter.getView(0, null, two.mListView)) + text(two.listadapter.getView(1, null, two.mListView));
    assertTrue(shown, shown.contains("标题一") && shown.contains("标题二"));
    assertEquals(View.GONE, two.flay_listmain_nodata.getVisibility());
    // The first server is stopped so the empty run can start another one on the same port.
    stopWeb();

    // With no records, the local table is emptied, or the new server holds only its settings.
    Listmain none = open();
    assertEquals(0, none.listadapter.getCount());
    assertEquals(View.VISIBLE, none.flay_listmain_nodata.getVisibility());
  }

  /** Starts the screen with the records (field=value|...) in its table, and waits for its first page. */
  private Listmain open(String... records) throws Exception {
    if (table.startsWith("wyx_") || table.startsWith("xcs_")) {
      // Every row is cleared first so the table holds exactly the given records.
      app.pub_mOpenHelper.getWritableDatabase().delete(table, null, null);
      for (String r : records) {
        ContentValues values = new ContentValues();
        // Each field is split at "=" and only the parts before the first and second "=" are kept.
        // "cTitle=标题一" becomes key cTitle, value 标题一, so a value must not contain "=".
        for (String field : r.split("\\|")) values.put(field.split("=")[0], field.split("=")[1]);
        app.pub_mOpenHelper.getWritableDatabase().insert(table, null, values);
      }
    } else {
      startWeb(records);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    // The -1 limit keeps trailing empty values. "c_in_type||c_in_value||c_in_wzsort|" splits into
    // six parts, giving three extras with empty values.
    String[] kv = extras.split("\\|", -1);
    // i + 1 < length drops an unpaired last element. Empty extras split to one empty string, so no
    // extra is put.
    for (int i = 0; i + 1 < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
    Listmain list = Robolectric.buildActivity(screen, intent).setup().get();
    // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so posted UI work
    // runs. The loop ends once the loading layer is not visible; on timeout the screen is still
    // returned.
    for (int i = 0; i < 500 && list.loadshowFramelayout.getVisibility() == View.VISIBLE; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return list;
  }

  /** The stand-in on the app's own server address, holding only these records (besides its settings). */
  private void startWeb(String... records) throws Exception {
    StringBuilder data = new StringBuilder();
    for (String line : Files.readAllLines(new File("stubs/webstandin/webserver.properties").toPath(), StandardCharsets.UTF_8)) {
      if (!line.startsWith("row.")) data.append(line).append('\n');
    }
    // Rows are numbered from 1. Table lb4 with the first record gives
    // "row.lb4.1=c_sort=1|c_uid=u2|c_title=标题一".
    for (int i = 0; i < records.length; i++) data.append("row.").append(table).append('.').append(i + 1).append('=').append(records[i]).append('\n');
    File file = File.createTempFile("lists", ".properties");
    file.deleteOnExit();
    Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    web = WebServer.start(new URL(app.c_pub_webdomain_m).getPort(), file);
  }

  /**
   * Gathers text depth-first. A TextView gives its text plus a space, a ViewGroup joins its
   * children, and any other view gives "".
   */
  private static String text(View v) {
    if (v instanceof TextView) return ((TextView) v).getText() + " ";
    StringBuilder s = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
    }
    return s.toString();
  }
}
