// Stand-in for the device maker's ROM API class com.system.api.NotificationApi, which no registry
// serves. Switches an app's notifications through the platform's hidden INotificationManager
// (system permission needed); failures are logged.
package com.system.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class NotificationApi {
    private static final NotificationApi INSTANCE = new NotificationApi();

    public static NotificationApi getInstance() {
        return INSTANCE;
    }

    public void setNotificationsDisabled(Context context, String pkg, boolean disabled) {
        try {
            int uid = context.getPackageManager().getPackageUid(pkg, 0);
            Object service = NotificationManager.class.getMethod("getService").invoke(null);
            service.getClass().getMethod("setNotificationsEnabledForPackage", String.class, int.class, boolean.class)
                    .invoke(service, pkg, uid, !disabled);
        } catch (Exception e) {
            Log.w("NotificationApi", "setNotificationsDisabled " + pkg + " failed: " + e);
        }
    }
}
