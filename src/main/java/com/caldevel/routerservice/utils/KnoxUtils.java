package com.caldevel.routerservice.utils;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

/**
 * Samsung Knox: licence activation (result through KnoxLicenseReceiver, which sets activited) and
 * the factory-reset / firmware-recovery locks, which need an active licence.
 */
public class KnoxUtils {
    /**
     * While false, both restriction calls below return without doing anything.
     */
    public static boolean activited;

    /** Activates the Knox licence whose key is the setting knox_license_key. */
    public static void init() {
        // The catch takes Throwable, so a device without the Knox classes only logs an Error such
        // as NoClassDefFoundError.
        try {
            KnoxEnterpriseLicenseManager.getInstance(ToolKitApp.getApplication())
                    .activateLicense(SPUtils.instance().getString("knox_license_key"));
        } catch (Throwable e) {
            LogUtils.e("Knox not available: " + e);
        }
    }

    public static void disableFactoryReset(boolean disable) {
        if (!activited) return;
        // The Knox call takes the inverse: disable true forbids factory reset.
        EnterpriseDeviceManager.getInstance(ToolKitApp.getApplication()).getRestrictionPolicy().allowFactoryReset(!disable);
    }

    public static void disableFirmwareRecovery(boolean disable) {
        if (!activited) return;
        EnterpriseDeviceManager.getInstance(ToolKitApp.getApplication()).getRestrictionPolicy().allowFirmwareRecovery(!disable);
    }
}
