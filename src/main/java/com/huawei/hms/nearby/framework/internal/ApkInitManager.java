/*
 * Process-wide singleton that checks the install status off the main thread and reschedules the
 * check when it cannot finish. start queues checkHmsCore on the shared executor, which waits up to
 * 5 seconds for the status. On a timeout or error, or on status 1212 with no current activity,
 * scheduleRetry posts a delayed message to a main-looper handler whose handleMessage calls start
 * again. Retry delays double from 2 s up to a 32 s cap.
 */
package com.huawei.hms.nearby.framework.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.nearby.api.InstallApiImpl;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.support.common.ActivityMgr;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ApkInitManager {
  private static volatile ApkInitManager instance = null;

  /**
   * Bound to the main looper, so retries fire there and hop back to the executor only through
   * start.
   */
  private RetryHandler retryHandler = new RetryHandler(this, Looper.getMainLooper());

  /**
   * uptimeMillis of the last scheduled retry; 0 until the first one.
   */
  private long lastRetryTime = 0L;

  /**
   * Delay for the next retry; doubled after each use and reset to 2000 after a quiet gap.
   */
  private long retryDelay = 2000L;

  private ApkInitManager() {}

  public static ApkInitManager getInstance() {
    if (instance == null) {
      synchronized (ApkInitManager.class) {
        if (instance == null) {
          instance = new ApkInitManager();
        }
      }
    }
    return instance;
  }

  // Check that the hms core apk is available
  private void checkHmsCore() {
    try {
      InstallApiImpl installApi = new InstallApiImpl(NearbySdkInit.getContext());
      Task<Integer> handler = installApi.queryInstallStatus();
      // Blocks this executor thread for at most 5 seconds; a timeout surfaces as the
      // TimeoutException caught below.
      int status = Tasks.await(handler, 5, TimeUnit.SECONDS);
      switch (status) {
      case 0:
        Logger.debug("ApkInitManager", "hms core heart beat success.");
        break;
      case 1212:
        // hms core has to be updated, which needs a foreground activity
        Activity activity = ActivityMgr.INST.getCurrentActivity();
        if (activity != null) {
          Logger.debug("ApkInitManager", "update with current activity.");
          new InstallApiImpl(activity).queryInstallStatus();
        } else {
          // Skipped while a retry message is already pending, so repeated checks on this path do
          // not stack up delayed retries.
          if (!retryHandler.hasMessages(0)) {
            scheduleRetry();
          }
          Logger.debug(
              "ApkInitManager", "cp has not any activity, just delay and reTry.");
        }
        break;
      default:
        break;
      }
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      Logger.debug("ApkInitManager",
              "hms core heart beat error, " + e.getMessage());
      scheduleRetry();
    }
  }

  private void scheduleRetry() {
    long currentTimeMillis = SystemClock.uptimeMillis();
    // A gap over 32 s since the last retry restarts the backoff: delays run 2000, 4000, 8000,
    // 16000, 32000, 32000 ms, and a retry 40 s after the previous one goes back to 2000.
    if (currentTimeMillis - lastRetryTime > 32000) {
      retryDelay = 2000;
    }
    lastRetryTime = currentTimeMillis;
    retryHandler.sendEmptyMessageDelayed(0, retryDelay);
    Logger.debug("ApkInitManager", "retryAction delay " + retryDelay);
    // The doubled value is capped at 32000, so the next delay never exceeds 32 s.
    retryDelay = Math.min(retryDelay * 2, 32000);
  }

  public void start() {
    // do checking work asynchronously
    ExecutorsUtil.getExecutor().execute(this::checkHmsCore);
  }

  /**
   * Holds the manager weakly so pending messages do not keep it reachable; message what is not
   * inspected, so any message restarts the check.
   */
  private static class RetryHandler extends Handler {
    private WeakReference<ApkInitManager> manager;

    RetryHandler(ApkInitManager manager, Looper mainLooper) {
      super(mainLooper);
      this.manager = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message message) {
      ApkInitManager manager = this.manager.get();
      if (manager != null) {
        manager.start();
      }
    }
  }
}
