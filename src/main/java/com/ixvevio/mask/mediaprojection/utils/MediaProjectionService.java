/*
 * Runs as a foreground service while the screen is captured. onStartCommand uses the notification
 * from MediaProjectionHelper's engine when one is set, and otherwise builds one through
 * NotificationHelper.
 */
package com.ixvevio.mask.mediaprojection.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.ixvevio.auyouwmp.tools.NotificationHelper;

/**
 * The foreground service that screen capture needs while a video is recorded; it shows the
 * notification of MediaProjectionHelper's engine.
 */
public class MediaProjectionService extends Service {
	private static final int NOTIFICATION_ID = 10086;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MediaProjectionHelper helper = MediaProjectionHelper.getInstance();
		Notification notification;
		if (helper.notificationEngine != null) {
			notification = helper.notificationEngine.getNotification();
		} else {
			NotificationHelper.setNotiContent(this);
			notification = NotificationHelper.getInstance().createSystem().build();
		}
		// From API 29 the media-projection service type is passed along with the notification;
		// older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= 29) {
			startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
		} else {
			startForeground(NOTIFICATION_ID, notification);
		}
		// The system does not recreate the service after killing it; a new capture starts it again
		// through startService.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
