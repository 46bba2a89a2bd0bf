package com.ixvevio.mask.mediaprojection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import com.ixvevio.auyouwmp.tools.NotificationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaProjectionHelperTest {

  @Test
  public void startingAsksForScreenCaptureWith10086AndTheServiceShowsTheEnginesNotification() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NotificationHelper.setNotiContent(activity);
    Notification notification = NotificationHelper.getInstance().createSystem()
        .setOngoing(true).setContentText("正在启动生成视频操作").build();
    MediaProjectionHelper.getInstance().setNotificationEngine(() -> notification);

    MediaProjectionHelper.getInstance().startService(activity);

    assertEquals(10086, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(MediaProjectionService.class.getName(), started.getComponent().getClassName());
    MediaProjectionService service = Robolectric.buildService(MediaProjectionService.class, started)
        .create().startCommand(0, 1).get();
    assertSame(notification, shadowOf(service).getLastForegroundNotification());
  }
}
