package com.caldevel.toolkit.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone calls from the lock screens.
 */
public class CallUtils {

    /** Calls the number directly; without the call permission the dialer opens with it instead. */
    public static void callNumber(Activity activity, String number) {
        if (TextUtils.isEmpty(number)) {
            LogUtils.e("callNumber: no number");
            return;
        }
        Uri uri = Uri.parse("tel:" + number);
        try {
            // ACTION_CALL needs the call permission. Without it the platform throws
            // SecurityException.
            activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (SecurityException | ActivityNotFoundException e) {
            LogUtils.e("callNumber: " + e.getMessage());
            try {
                // ACTION_DIAL needs no permission; the user still has to press call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            } catch (ActivityNotFoundException e2) {
                LogUtils.e("callNumber: no dialer");
            }
        }
    }

    /** Opens the emergency dialer. */
    public static void launchEmergency(Activity activity) {
        Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
        // Opened in its own task and kept out of the recent apps list. A device without this
        // dialer only logs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("launchEmergency: no emergency dialer");
        }
    }
}
