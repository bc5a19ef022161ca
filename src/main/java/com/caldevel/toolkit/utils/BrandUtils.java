/*
 * Detects the device brand and chipset family from Build fields, and supplies lists of package
 * names that differ on Samsung devices. getLockApps returns one of two fixed arrays, while
 * geKioskApps builds a new array each call, headed by the app's own package.
 */
package com.caldevel.toolkit.utils;

import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;

import com.caldevel.toolkit.ToolKitApp;

import java.util.ArrayList;
import java.util.List;

public class BrandUtils {
    private static final String SAMSUNG = "samsung";
    /**
     * getLockApps returns these arrays directly, so every caller shares the same instances.
     */
    private static final String[] LOCK_APPS = new String[]{"com.android.settings", "com.android.phone", "com.google.android.dialer", "com.android.incallui", "com.android.dialer"};
    private static final String[] LOCK_APPS_SAMSUNG = new String[]{"com.android.settings", "com.samsung.android.app.telephonyui", "com.android.phone", "com.samsung.android.incallui", "com.samsung.android.contacts", "com.google.android.dialer", "com.android.incallui", "com.android.dialer", "com.android.server.telecom"};

    public static boolean isSamsung() {
        // The brand is lowercased before an exact comparison, so "Samsung" matches but longer
        // brand strings do not.
        return TextUtils.equals(Build.BRAND.toLowerCase(), SAMSUNG);
    }

    public static String[] getLockApps() {
        // The default SMS package is only logged; it does not affect which array is returned.
        String smsPkg = Telephony.Sms.getDefaultSmsPackage(ToolKitApp.getApplication());
        LogUtils.e("smsPkg:" + smsPkg);
        return isSamsung() ? LOCK_APPS_SAMSUNG : LOCK_APPS;
    }

    public static String[] geKioskApps() {
        List<String> apps = new ArrayList<>();
        apps.add(ToolKitApp.getApplication().getPackageName());
        apps.add("com.android.settings");
        apps.add("com.android.phone");
        apps.add("com.android.incallui");
        apps.add("com.android.server.telecom");
        apps.add("com.android.dialer");
        apps.add("com.android.htcdialer");
        apps.add("com.google.android.dialer");
        apps.add("com.asus.asusincallui");
        // Samsung devices get three extra packages, giving 12 entries instead of 9.
        if (isSamsung()) {
            apps.add("com.samsung.android.app.telephonyui");
            apps.add("com.samsung.android.incallui");
            apps.add("com.samsung.android.contacts");
        }
        return apps.toArray(new String[0]);
    }

    public static boolean isMtk() {
        // matches() must cover the whole string: "mt6765" and plain "mt" match, but "mt6765v" does
        // not.
        if (Build.HARDWARE.matches("mt[0-9]*")) {
            return true;
        }
        return false;
    }

    public static boolean isSprd() {
        // "sp9863" matches the pattern and "ums512" matches the prefix; "sprd" matches neither.
        return Build.HARDWARE.matches("sp[0-9]*") || Build.HARDWARE.startsWith("ums");
    }
}
