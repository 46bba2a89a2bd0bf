/*
 * Static holder for the application context, set by initialize and read elsewhere, e.g. by
 * ApkInitManager when it builds an InstallApiImpl.
 */
package com.huawei.hms.nearby.framework.internal;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.nearby.common.log.Logger;
import com.huawei.hms.nearby.config.DeviceCheck;

import java.lang.ref.WeakReference;

public class NearbySdkInit {
  /**
   * Weak reference, so getContext returns null before initialize and may return null once the
   * context is collected.
   */
  private static WeakReference<Context> applicationContext;

  private static void setContext(Context context) {
    NearbySdkInit.applicationContext = new WeakReference<>(context);
  }

  public static void initialize(Application application) {
    NearbySdkInit.setContext(application.getApplicationContext());
    Logger.info("NearbySdkApp", "[NEARBY_VERSION]sdk version: 4.0.4.300");
    // The application is passed on only when DeviceCheck.apiLevelOk; the context is stored either
    // way.
    if (DeviceCheck.apiLevelOk) {
      HuaweiMobileServicesUtil.setApplication(application);
    } else {
      Logger.debug("NearbySdkApp", "android api level is lower 21.");
    }
  }

  public static Context getContext() {
    if (applicationContext != null) {
      return applicationContext.get();
    }
    return null;
  }
}
