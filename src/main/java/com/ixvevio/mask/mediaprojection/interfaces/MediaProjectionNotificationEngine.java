package com.ixvevio.mask.mediaprojection.interfaces;

import android.app.Notification;

/** Gives the notification that the screen-recording service shows in the foreground. */
public interface MediaProjectionNotificationEngine {
	Notification getNotification();
}
