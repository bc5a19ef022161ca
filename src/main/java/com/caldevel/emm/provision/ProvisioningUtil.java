/*
 * Static helpers for provisioning: the system property key and values that OfflineActivity reads,
 * enabling a managed profile under this app's admin component, logging the extras of a
 * provisioning intent, and reading the global device-provisioned flag.
 */
package com.caldevel.emm.provision;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.caldevel.emm.R;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.toolkit.utils.LogUtils;

/**
 * Utility class for the provisioning process.
 */
public class ProvisioningUtil {

    /**
     * In OfflineActivity, RO_SETDO_NO skips setting device owner, and RO_SETDO_ZEROTOUCH is the
     * default used when the property is unset.
     */
    public static final String RO_SETDO = "persist.sys.caldevel.setdo";
    public static final String RO_SETDO_ZEROTOUCH = "0";
    public static final String RO_SETDO_NO = "1";

    /**
     * DevicePolicyManager throws SecurityException from these calls unless the DeviceOwnerReceiver
     * admin is the profile owner of the calling profile.
     */
    public static void enableProfile(Context ctx) {
        LogUtils.d("enableProfile", true);
        DevicePolicyManager dpm = (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = DeviceOwnerReceiver.getComponentName(ctx);
        // Set a name for the managed profile.
        dpm.setProfileName(admin, ctx.getString(R.string.profile_name));
        // Enable the profile.
        dpm.setProfileEnabled(admin);
    }

    /**
     * Only logs. A null intent or null extras stops after one log line, and the admin extras
     * bundle is also handed to parseProviExtras. Exceptions while reading extras are caught and
     * logged.
     */
    public static void parseIntent(Intent intent) {
        if (intent == null) {
            LogUtils.d("parseIntent error: intent is empty", true);
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtils.d("parseIntent error: Bundle is empty", true);
            return;
        }
        try {
            for (String key : bundle.keySet()) {
                if (TextUtils.equals(key, DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)) {
                    // This may be null when the extra is present without a bundle.
                    // parseProviExtras ignores null.
                    PersistableBundle persistableBundle = bundle.getParcelable(key);
                    parseProviExtras(persistableBundle);
                }
                LogUtils.d("key==>" + key + "; value:" + bundle.get(key));
            }
        } catch (Exception e) {
            LogUtils.e("parseIntent error:" + e.getMessage(), true);
            e.printStackTrace();
        }
    }

    public static void parseProviExtras(PersistableBundle bundle) {
        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    LogUtils.d("parseProviExtras key==>" + key + "; value:" + bundle.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("parseProviExtras error:" + e.getMessage(), true);
            }
        }
    }

    public static boolean isDeviceProvisioned(Context context) {
        // Defaults to 0 when the setting is missing, so only a stored nonzero value counts as
        // provisioned.
        int provision = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 0);
        return provision != 0;
    }
}
