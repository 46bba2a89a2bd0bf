/*
 * Checks message put, get and unput between two MessageEngines, each tied to its own Robolectric
 * Activity, and that a Policy survives a Parcel round trip. setUp turns on Bluetooth and the GPS
 * provider, resumes both activities and gets an engine for each. tearDown takes any surviving
 * activity down and idles the main looper. Each test registers recorder handlers that log found
 * and lost messages as text in events, idles the main looper so posted callbacks run, and then
 * compares the whole list.
 */
package com.huawei.hms.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageEngine;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.MessagePicker;
import com.huawei.hms.nearby.message.Policy;
import com.huawei.hms.nearby.message.PutOption;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Two message engines of two Activities in one process, talking through the HMS Core stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageEngineTest {
    /**
     * Records callbacks in the order they run, so the assertions check both content and order.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<Activity> publisherActivity;
    private ActivityController<Activity> scannerActivity;
    private MessageEngine publisher;
    private MessageEngine scanner;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter.getDefaultAdapter().enable();
        // Besides Bluetooth, the GPS provider is switched on in the shadow location manager before
        // the engines are made.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup takes each Activity through create, start and resume.
        publisherActivity = Robolectric.buildActivity(Activity.class).setup();
        scannerActivity = Robolectric.buildActivity(Activity.class).setup();
        publisher = Nearby.getMessageEngine(publisherActivity.get());
        scanner = Nearby.getMessageEngine(scannerActivity.get());
    }

    @After
    public void tearDown() {
        // An Activity that is already destroyed is skipped; every other one is paused, stopped and
        // destroyed.
        for (ActivityController<Activity> controller : Arrays.asList(publisherActivity, scannerActivity)) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPutMessageIsFoundByTheOtherEngineOnlyAndLostOnUnput() {
        // Both engines get chart messages, yet only the scanner may report one, because the
        // publisher's own put must not come back to it.
        publisher.get(recorder("publisher"), chartsOnly());
        scanner.get(recorder("scanner"), chartsOnly());
        Message card = message("{\"id\":\"7\"}", "chart");

        Task<Void> put = publisher.put(card, PutOption.DEFAULT);
        // Idling runs the callbacks the put posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(put.isSuccessful());
        assertEquals(Arrays.asList("scanner found {\"id\":\"7\"}"), events);

        publisher.unput(card);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("scanner found {\"id\":\"7\"}", "scanner lost {\"id\":\"7\"}"), events);
    }

    @Test
    public void aGetFindsOnlyItsTypeAndLosesAllOfAStoppedEngine() {
        scanner.get(recorder("scanner"), chartsOnly());
        // Only "a" matches the picker's chart type; "b" has type "other" and is never reported.
        publisher.put(message("a", "chart"), PutOption.DEFAULT);
        publisher.put(message("b", "other"), PutOption.DEFAULT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("scanner found a"), events);

        // Pausing and stopping the publisher's Activity, without destroying it, must make the
        // scanner lose every message it found, here only "a".
        publisherActivity.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("scanner found a", "scanner lost a"), events);
    }

    private static GetOption chartsOnly() {
        // Accepts namespace "message" with type "chart", which matches what message() builds for
        // type "chart".
        return new GetOption.Builder()
            .setPicker(new MessagePicker.Builder().includeNamespaceType("message", "chart").build()).build();
    }

    private static Message message(String content, String type) {
        // The constructor takes content, type and namespace in that order, so every test message
        // uses namespace "message".
        return new Message(content.getBytes(StandardCharsets.UTF_8), type, "message");
    }

    private MessageHandler recorder(String name) {
        return new MessageHandler() {
            @Override
            public void onFound(Message message) {
                events.add(name + " found " + new String(message.getContent(), StandardCharsets.UTF_8));
            }

            @Override
            public void onLost(Message message) {
                events.add(name + " lost " + new String(message.getContent(), StandardCharsets.UTF_8));
            }
        };
    }

    @Test
    public void aPolicyComesBackWholeFromAParcel() {
        Policy policy = new Policy.Builder().setDistanceType(Policy.POLICY_DISTANCE_TYPE_EARSHOT)
            .setFindingMode(Policy.POLICY_FINDING_MODE_SCAN).setTtlSeconds(600).build();
        Parcel parcel = Parcel.obtain();
        policy.writeToParcel(parcel, 0);
        // The read has to start from the beginning of what was written.
        parcel.setDataPosition(0);
        // The two policies are compared through their toString text.
        assertEquals(policy.toString(), Policy.CREATOR.createFromParcel(parcel).toString());
        parcel.recycle();
    }
}
