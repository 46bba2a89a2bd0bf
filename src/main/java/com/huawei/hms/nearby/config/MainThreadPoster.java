/*
 * Runs Runnables on the Android main thread after a delay, through one lazily created singleton
 * whose Handler is bound to the main Looper. postDelayed wraps each runnable in a Message, and
 * handleMessage unwraps and runs it.
 */
package com.huawei.hms.nearby.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
* Main thread poster
*/
public class MainThreadPoster {

    private static volatile MainThreadPoster instance;
    private WeakHandler handler;

    /**
     * Never assigned, so it stays 0 for every posted message and for the check in handleMessage.
     */
    private static int messageWhat;

    private MainThreadPoster() {
        this.handler = new WeakHandler(this);
    }

    /**
     * Get main thread poster instance
     *
     * @return main thread poster
     */
    public static MainThreadPoster getInstance() {
        if (instance == null) {
            synchronized (MainThreadPoster.class) {
                if (instance == null) {
                    instance = new MainThreadPoster();
                }
            }
        }
        return instance;
    }

    /**
     * Post to main
     *
     * @param r runnable
     * @param delayMillis delay time
     */
    public void postDelayed(Runnable r , long delayMillis) {
        Message m = handler.obtainMessage(messageWhat);
        m.obj = r;
        // The due time is on the uptime clock, which pauses in deep sleep. For example, an uptime
        // of 10000 with delayMillis 500 schedules the message at 10500.
        handler.sendMessageAtTime(m, SystemClock.uptimeMillis() + delayMillis);
    }

    private static class WeakHandler extends Handler {
        private WeakReference<MainThreadPoster> ownerRef;

        WeakHandler(MainThreadPoster owner) {
            // Binding to the main Looper makes each runnable execute on the main thread, whatever
            // thread posted it.
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference(owner);
        }

        public void handleMessage(Message message) {
            // If the owner has been collected, the message is dropped without running.
            MainThreadPoster loader = ownerRef.get();
            if (loader == null) {
                return;
            }
            if (message.what == messageWhat ) {
                Object obj = message.obj;
                // A message whose obj is not a Runnable is ignored.
                if(obj instanceof Runnable) {
                    ((Runnable)obj).run();
                }
            }
        }
    }
}
