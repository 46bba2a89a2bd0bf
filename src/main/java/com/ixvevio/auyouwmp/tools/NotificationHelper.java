package com.ixvevio.auyouwmp.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification the screen-recording service shows while a video is made. setNotiContent
 * keeps the app's context and makes the channel; createSystem gives a builder with the app's
 * name and icon, which the caller finishes (ticker, text, build).
 */
public class NotificationHelper {
	public static final String CHANNEL_ID = "wmp_record";
	private static NotificationHelper instance;
	private Context mContext;

	/**
	 * The instance is created lazily. synchronized keeps two threads from making two instances.
	 */
	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	public static void setNotiContent(Context context) {
		// This must run before createSystem; until then mContext is null.
		getInstance().mContext = context.getApplicationContext();
		// Channels exist only from API 26. Calling this again with the same id does not add a
		// second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "生成视频", NotificationManager.IMPORTANCE_LOW));
		}
	}

	public Notification.Builder createSystem() {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
		// icon is 0 when the app declares none, so a system drawable is used instead.
		int icon = mContext.getApplicationInfo().icon;
		return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.presence_video_online)
				.setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
				.setWhen(System.currentTimeMillis());
	}
}
