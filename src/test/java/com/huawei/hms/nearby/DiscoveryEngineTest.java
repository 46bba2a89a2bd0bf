/*
 * Runs one complete nearby flow under Robolectric. One DiscoveryEngine broadcasts under service id
 * "cards", and a second one scans for it, connects and receives a data send. A restarted scan then
 * finds the same broadcast again. Callbacks append strings to the shared events list and set
 * foundId, while await and waitUntil pump the main looper until a Task completes or a condition
 * holds. The host service's binder is registered with the shadow application before any engine is
 * made, so that engine binds reach it.
 */
package com.huawei.hms.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.core.NearbyEngineHostService;
import com.huawei.hms.nearby.connect.NearbyServiceManager;
import com.huawei.hms.nearby.discovery.BroadcastOption;
import com.huawei.hms.nearby.discovery.ConnectCallback;
import com.huawei.hms.nearby.discovery.ConnectInfo;
import com.huawei.hms.nearby.discovery.ConnectResult;
import com.huawei.hms.nearby.discovery.DiscoveryEngine;
import com.huawei.hms.nearby.discovery.ScanEndpointCallback;
import com.huawei.hms.nearby.discovery.ScanEndpointInfo;
import com.huawei.hms.nearby.discovery.ScanOption;
import com.huawei.hms.nearby.transfer.Data;
import com.huawei.hms.nearby.transfer.DataCallback;
import com.huawei.hms.nearby.transfer.TransferStateUpdate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Two discovery engines in one process, through the stand-in of HMS Core's nearby engine service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoveryEngineTest {
    /**
     * Synchronized, so that appends from callbacks and reads from the waits go through one lock.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by the scan callback to the broadcaster's endpoint id; the connect request and the data
     * send both target it.
     */
    private String foundId;

    @Test
    public void aScannerFindsABroadcasterConnectsAndItsDataArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter.getDefaultAdapter().enable();
        // Robolectric binds no service by itself: hand it the binder the host service gives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NearbyEngineHostService.class),
            Robolectric.setupService(NearbyEngineHostService.class).onBind(null));
        // Both engines come from the same application context; one only broadcasts and the other
        // only scans and connects.
        DiscoveryEngine broadcaster = Nearby.getDiscoveryEngine(app);
        DiscoveryEngine scanner = Nearby.getDiscoveryEngine(app);

        // The connecting callback accepts every incoming connection, so the broadcaster can
        // receive data without further steps.
        await(broadcaster.startBroadcasting("alice", "cards", connecting("alice", broadcaster),
            new BroadcastOption.Builder().build()));
        ScanEndpointCallback finder = new ScanEndpointCallback() {
            @Override
            public void onFound(String endpointId, ScanEndpointInfo info) {
                foundId = endpointId;
                events.add("found " + info.getName());
            }

            @Override
            public void onLost(String endpointId) {
            }
        };
        await(scanner.startScan("cards", finder, new ScanOption.Builder().build()));
        // Waits until the scan has reported the broadcaster, because requestConnect needs its
        // endpoint id.
        waitUntil(() -> foundId != null);

        await(scanner.requestConnect("bob", foundId, connecting("bob", scanner)));
        // Both sides must report a successful result before any data is sent.
        waitUntil(() -> events.contains("alice connected") && events.contains("bob connected"));

        // The send runs on its own thread, and its int result is read through the Future; 0 is
        // expected.
        Future<Integer> sent = Executors.newSingleThreadExecutor().submit((Callable<Integer>) () ->
            NearbyServiceManager.getInstance(app).getProxy().sendData2(Collections.singletonList(foundId),
                Data.fromBytes("hello".getBytes(StandardCharsets.UTF_8))));
        assertEquals(0, (int) sent.get());
        // Arrival is a separate step from the send's return value, so the test waits for the
        // broadcaster's DataCallback to record the text.
        waitUntil(() -> events.contains("alice received hello"));
        // The first event has to be the find, because it was recorded before either connection
        // event.
        assertEquals("found alice", events.get(0));

        // Stopping the scan leaves the broadcast on: a new scan finds it again.
        scanner.stopScan();
        await(scanner.startScan("cards", finder, new ScanOption.Builder().build()));
        // lastIndexOf above 0 means a second "found alice" entry came after the first one at index
        // 0.
        waitUntil(() -> events.lastIndexOf("found alice") > 0);
    }

    /**
     * Builds a callback that accepts every established connection with a DataCallback that records
     * received bytes as UTF-8 text under the given name, and that logs only successful results.
     */
    private ConnectCallback connecting(String name, DiscoveryEngine engine) {
        return new ConnectCallback() {
            @Override
            public void onEstablish(String endpointId, ConnectInfo info) {
                engine.acceptConnect(endpointId, new DataCallback() {
                    @Override
                    public void onReceived(String endpointId, Data data) {
                        events.add(name + " received " + new String(data.asBytes(), StandardCharsets.UTF_8));
                    }

                    @Override
                    public void onTransferUpdate(String endpointId, TransferStateUpdate update) {
                    }
                });
            }

            @Override
            public void onResult(String endpointId, ConnectResult result) {
                if (result.getStatus().isSuccess()) {
                    events.add(name + " connected");
                }
            }

            @Override
            public void onDisconnected(String endpointId) {
            }
        };
    }

    /**
     * Blocks until the task finishes by pumping the main looper, then fails with the task's
     * exception text when it did not succeed.
     */
    private static void await(Task<Void> task) throws InterruptedException {
        AtomicBoolean complete = new AtomicBoolean();
        task.addOnCompleteListener(done -> complete.set(true));
        waitUntil(complete::get);
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
    }

    /**
     * Runs the main looper, where the engine's callbacks arrive, until the condition holds.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of an idle followed by a 10 ms sleep, about five seconds in all,
        // before the final assert decides.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
