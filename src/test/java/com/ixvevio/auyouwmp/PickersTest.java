package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picker screens, each through its callers' contract: extras in, the answer where they read it. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

  private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
    return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras))
        .setup().get();
  }

  private static SharedPreferences prefs(String name) {
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
  }

  private static pubapplication app() {
    return (pubapplication) RuntimeEnvironment.getApplication();
  }

  // ---- citylist

  @Test
  public void citylistLeavesTheAreaAsTheCallersSplitIt() {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", 3);
    citylist screen = start(citylist.class, b);
    ListView list = screen.findViewById(R.id.listview_citylist);
    int row = Arrays.asList(screen.getResources().getStringArray(R.array.citylist_area)).indexOf("杭州市@$@330100@$@30.27@$@120.16");
    list.performItemClick(null, row, row);

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("杭州市", prefs("Text").getString("city_name", null));
    String info = prefs("Text").getString("city_info", null);
    assertEquals("330100", info.substring(0, info.indexOf("@$@")));
    String latLng = info.substring(info.indexOf("@$@") + 3);
    assertEquals("30.27", latLng.substring(0, latLng.indexOf("@$@")));
    assertEquals("120.16", latLng.substring(latLng.indexOf("@$@") + 3));
  }

  // ---- SelectTag, SelectHLTag

  @Test
  public void selectHLTagAnswersTheListedTagBehindItsShownName() {
    app().c_cur_language = 1;
    app().c_wcj_sortmenu_soutag = "商务名片_商务|婚礼|";
    Bundle b = new Bundle();
    b.putString("c_go_lb", "0");
    b.putInt("c_go_num", 1);
    b.putString("c_go_value", "婚礼");
    SelectHLTag screen = start(SelectHLTag.class, b);
    ListView list = screen.findViewById(R.id.listview_selecttag);
    assertEquals("商务名片", list.getAdapter().getItem(0));
    assertEquals(1, list.getCheckedItemPosition());
    list.performItemClick(null, 0, 0);

    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("0", prefs("SelectTagText").getString("tag_type", null));
    assertEquals("商务", prefs("SelectTagText").getString("tag_text", null));
  }

  @Test
  public void selectTagTakesATypedTagAsAKeywordAndRefusesAnEmptyOne() {
    Bundle b = new Bundle();
    b.putInt("c_go_lb", 2);
    b.putInt("c_go_num", 1);
    b.putString("c_go_value", "");
    SelectTag screen = start(SelectTag.class, b);
    screen.findViewById(R.id.btn_selecttag_ok).performClick();
    assertFalse(screen.isFinishing());
    assertEquals("请输入标签或关键词！", ShadowToast.getTextOfLatestToast());

    ((EditText) screen.findViewById(R.id.edt_selecttag_key)).setText(" 餐饮 ");
    screen.findViewById(R.id.btn_selecttag_ok).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("1", prefs("SelectTagText").getString("tag_type", null));
    assertEquals("餐饮", prefs("SelectTagText").getString("tag_text", null));
  }
}
