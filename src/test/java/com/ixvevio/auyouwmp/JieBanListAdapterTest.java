package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JieBanListAdapterTest {

  @Test
  public void eachPictureIsARowWhoseItemCarriesItsIdAndAddressForDeleting() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ListView list = new ListView(activity);
    JieBanListAdapter adapter = new JieBanListAdapter(null, activity, list, null, null, "u1", "", 1080, null);
    adapter.addFriendListView(7, "u1", "Ann", "女", "", 0, "11", "海边", "", "http://x/1.jpg", "", "",
        "2024-05-01", "3", "0", 1);
    adapter.addFriendListView(7, "u1", "Ann", "女", "", 0, "12", "山顶", "", "http://x/2.jpg", "", "",
        "2024-05-02", "0", "0", 1);
    View row = adapter.getView(1, null, list);
    assertEquals("山顶", ((TextView) row.findViewById(R.id.txt_jiebanlistview_title)).getText().toString());
    JieBanListModel item = (JieBanListModel) adapter.getItem(1);
    assertEquals("12", item.list_jbmodel_jbid);
    assertEquals("http://x/2.jpg", item.list_jbmodel_pic);
    adapter.clean();
    assertEquals(0, adapter.getCount());
  }
}
