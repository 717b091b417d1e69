/*
 * Builds the ongoing notification a foreground service shows. It first registers a low-importance
 * channel under CHANNEL_ID, titled with the app's label, then builds a notification on that
 * channel with the app icon, whose tap launches the given activity.
 */
package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * The notification that a positioning service shows while it runs in the foreground.
 */
public abstract class ForegroundNotificationFactory {
    public static final String CHANNEL_ID = "positioning";

    /**
     * Tapping the notification opens target.
     */
    public static Notification create(Context context, Class<?> target) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Creating a channel whose id already exists does not fail, so create can run on every
        // service start.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW));
        // Request code 0 and an equal intent give back the same PendingIntent for repeated calls
        // with one target.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, target), PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(label)
                .setContentIntent(intent)
                .setOngoing(true)
                .build();
    }
}
