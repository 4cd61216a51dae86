/*
 * Each instance is bound to one notification id, so posting again replaces the earlier
 * notification with that id, and clear removes it. All notifications share one channel, which is
 * created on Android 8.0 and later before every post; creating an existing channel again is
 * allowed.
 */
package com.lltx.lib.sdk.tool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts and removes one notification (by id).
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "lib_sdk_notify";
    private static final String CHANNEL_NAME = "通知";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        // The application context avoids holding an activity for as long as this object lives.
        this.context = context.getApplicationContext();
        this.notifyId = notifyId;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A one-line notification; sound, vibrate and lights select the default alerts. */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                       String content, boolean sound, boolean vibrate, boolean lights) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Each flag adds one default alert, and all false gives 0, a silent notification. Example:
        // sound and lights give DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // setOnlyAlertOnce keeps a re-post under the same id from alerting again while it is still
        // shown, and setAutoCancel removes the notification when it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(defaults)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
        manager.notify(notifyId, notification);
    }

    public void clear() {
        manager.cancel(notifyId);
    }
}
