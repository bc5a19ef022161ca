package com.caldevel.dpc.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.caldevel.dpc.R;
import com.caldevel.toolkit.ToolKitApp;

/**
 * Posts the app's message notifications.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "caldevel_message";

    public static void sendMessage(int notificationId, String title, String content) {
        Context context = ToolKitApp.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O). Re-creating the same channel id on each call is
        // allowed, but an existing channel keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_message), NotificationManager.IMPORTANCE_HIGH));
        }
        // Posting again with the same notificationId replaces the earlier notification.
        // BigTextStyle shows the full content when expanded.
        nm.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .build());
    }
}
