/*
 * Two Robolectric tests drive the map picker against a faked GPS fix that locateThePhone sets. The
 * first goes from the form's locate button into the picker, checks the shown coordinate, saves,
 * and hands RESULT_OK back to the form. The second starts the picker with both providers off. It
 * expects the picker to open the location settings and then the city list, and to show a fix once
 * the settings screen answers. Each test grants the location permissions itself and lets fake time
 * pass on the main looper so that delayed work runs.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The fan-adding form's 记录位置 (UserZWTJ): the map page locates the phone and hands the point back. */
@RunWith(RobolectricTestRunner.class)
public class maplocTest {
  @Rule public ScreenRule web = new ScreenRule();

  /** GPS on, with the phone's place as its last fix. */
  private static void locateThePhone(LocationManager lm) {
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(39.915);
    here.setLongitude(116.404);
    // The fix is given as a last known location, so no stream of location updates needs to be
    // simulated.
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
  }

  @Test
  public void thePhonesPlaceIsMarkedAndHandedBack() throws Exception {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    app.c_pub_cur_user = "demo01";
    // All three location permissions are granted before the form is built, so permission checks
    // made during setup already pass.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    locateThePhone(lm);

    // setup() takes the form through create, start and resume, so its views and click listeners
    // are ready when the image is clicked.
    UserZWTJ form = Robolectric.buildActivity(UserZWTJ.class, new Intent().putExtra("c_in_type", "1")).setup().get();
    form.findViewById(R.id.img_userzwtj_glatlng).performClick();
    // Takes the intent the form started for a result; if the click started nothing, this is null
    // and building the picker fails.
    ShadowActivity.IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
    // The picker is built from that very intent, so it receives exactly the extras the form sent.
    maploc map = Robolectric.buildActivity(maploc.class, toMap.intent).setup().get();
    // Three seconds of fake time let the picker's posted and delayed main-thread work run before
    // its hint is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(((TextView) map.findViewById(R.id.txt_mapshow_hint)).getText().toString().contains("G坐标：39.90"));
    map.findViewById(R.id.ray_mapshow_save).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    // Mode 0 is MODE_PRIVATE. The point is stored as strings, and a missing key gives "", which
    // makes parseDouble throw and the test fail.
    SharedPreferences saved = app.getSharedPreferences("LatLngText", 0);
    assertEquals(39.915, Double.parseDouble(saved.getString("dw_lat", "")), 0.01); // GCJ-02, near the phone's place
    assertEquals(116.404, Double.parseDouble(saved.getString("dw_lng", "")), 0.01);
    // The form gets RESULT_OK with no data intent, so turning its checkbox on cannot depend on
    // data carried in the result.
    shadowOf(form).receiveResult(toMap.intent, Activity.RESULT_OK, null);
    assertTrue(((CheckBox) form.findViewById(R.id.chk_userzwtj_glaglng)).isChecked());
  }

  @Test
  public void withTheLocationServiceOffItsSettingsAreOpened() {
    pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    // Empty area extras and a 0,0 point stand for a form on which no point has been chosen yet.
    Intent fromForm = new Intent().putExtra("c_areano", "").putExtra("c_areaname", "").putExtra("c_lat", 0d).putExtra("c_lng", 0d);
    maploc map = Robolectric.buildActivity(maploc.class, fromForm).setup().get();
    // Started activities are taken in the order they were started: the settings screen first, then
    // the city list.
    Intent settings = shadowOf(map).getNextStartedActivity();
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    assertEquals(citylist.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

    // The user turns the service on; the settings screen always answers "cancelled".
    locateThePhone(lm);
    shadowOf(map).receiveResult(settings, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(((TextView) map.findViewById(R.id.txt_mapshow_hint)).getText().toString().contains("G坐标：39.90"));
  }
}
