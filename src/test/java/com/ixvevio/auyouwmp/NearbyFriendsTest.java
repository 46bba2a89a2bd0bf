package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ixvevio.auyouwmp.hmsfriends.HMSNearbyFriends;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exchanging cards with nearby users: two users' screens in one process find each other over the nearby stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFriendsTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  /**
   * Controllers are kept so closeScreens can reach each one.
   */
  private final List<ActivityController<HMSNearbyFriends>> screens = new ArrayList<>();

  @Before
  public void deviceOn() {
    // Bluetooth, the GPS provider and the permissions are set before any screen opens.
    BluetoothAdapter.getDefaultAdapter().enable();
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /** The in-process HMS stand-in outlives a test: each screen stops publishing as it closes. */
  @After
  public void closeScreens() {
    for (ActivityController<HMSNearbyFriends> screen : screens) {
      // Screens the test already destroyed are skipped.
      if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }
    // Lets messages posted while closing run before the next test.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A user with a card opens the nearby screen from the find page (going on without HMS Core installed). */
  private ActivityController<HMSNearbyFriends> open(String user, String name) {
    app.c_pub_cur_user = user;
    app.c_pub_cur_name = name;
    // "1" lets the find page go on to the nearby screen; the second test shows that "0" leads to
    // UserCardInfo.
    app.c_pub_cur_ismp = "1";
    FindView find = Robolectric.buildActivity(FindView.class).setup().get();
    find.findViewById(R.id.lay_findview_hwhms).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The intent FindView started is passed to the controller, as a real launch would pass it.
    screens.add(Robolectric.buildActivity(HMSNearbyFriends.class, shadowOf(find).getNextStartedActivity()).setup());
    return screens.get(screens.size() - 1);
  }

  private static String row(HMSNearbyFriends screen, int i) {
    ListView list = screen.findViewById(R.id.lv_hmsnearbyfriend_list);
    View row = list.getAdapter().getView(i, null, list);
    return ((TextView) row.findViewById(R.id.tv_nickname)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText();
  }

  @Test
  public void twoUsersFindEachOtherOpenTheOthersCardAndSeeItLeave() {
    ActivityController<HMSNearbyFriends> alice = open("alice", "爱丽丝");
    ActivityController<HMSNearbyFriends> bob = open("bob", "鲍勃");
    alice.get().findViewById(R.id.btn_hmsnearbyfriend_scan).performClick();
    bob.get().findViewById(R.id.btn_hmsnearbyfriend_scan).performClick();
    // One idle delivers the discoveries from both scans.
    shadowOf(Looper.getMainLooper()).idle();
    ListView aliceList = alice.get().findViewById(R.id.lv_hmsnearbyfriend_list);
    // Each user sees only the other, so the count is 1.
    assertEquals(1, aliceList.getAdapter().getCount());
    assertEquals("鲍勃 就在附近30米内", row(alice.get(), 0));
    assertEquals("爱丽丝 就在附近30米内", row(bob.get(), 0));

    aliceList.getAdapter().getView(0, null, aliceList).findViewById(R.id.lay_hmsfriend_list).performClick();
    Intent card = shadowOf(alice.get()).getNextStartedActivity();
    assertEquals(webmain.class.getName(), card.getComponent().getClassName());
    // The card URL is the mobile domain plus "/mp/" and the found user's id.
    assertEquals(app.c_pub_webdomain_m + "/mp/bob", card.getStringExtra("c_cur_url"));

    // Destroying alice's screen stops her publishing; after the idle, bob's row shows she has
    // left.
    alice.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("爱丽丝 已断线或已离开走远了", row(bob.get(), 0));
  }

  @Test
  public void withoutACardTheCardFormOpensAndWithBluetoothOffNoScanStarts() {
    app.c_pub_cur_user = "alice";
    app.c_pub_cur_ismp = "0";
    FindView find = Robolectric.buildActivity(FindView.class).setup().get();
    find.findViewById(R.id.lay_findview_hwhms).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(UserCardInfo.class.getName(), shadowOf(find).getNextStartedActivityForResult().intent.getComponent().getClassName());

    HMSNearbyFriends screen = open("alice", "爱丽丝").get();
    // Bluetooth is turned off after the screen opens, so the scan click reaches the Bluetooth
    // check.
    BluetoothAdapter.getDefaultAdapter().disable();
    screen.findViewById(R.id.btn_hmsnearbyfriend_scan).performClick();
    assertEquals("对不起，请先打开蓝牙才能使用扫描附近的人！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // The button keeps its start label, showing that no scan began.
    assertEquals("开始扫描", ((TextView) screen.findViewById(R.id.btn_hmsnearbyfriend_scan)).getText().toString());
  }
}
