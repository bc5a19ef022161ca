// Stand-in for Samsung Knox SDK com.samsung.android.knox.restriction.RestrictionPolicy: keeps the
// two switches the app sets; like Knox without an activated licence, a change is refused (false).
package com.samsung.android.knox.restriction;

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

public class RestrictionPolicy {
    private boolean factoryResetAllowed = true;
    private boolean firmwareRecoveryAllowed = true;

    public boolean allowFactoryReset(boolean allow) {
        if (!KnoxEnterpriseLicenseManager.isActivated()) return false;
        factoryResetAllowed = allow;
        return true;
    }

    public boolean allowFirmwareRecovery(boolean allow) {
        if (!KnoxEnterpriseLicenseManager.isActivated()) return false;
        firmwareRecoveryAllowed = allow;
        return true;
    }

    public boolean isFactoryResetAllowed() {
        return factoryResetAllowed;
    }

    public boolean isFirmwareRecoveryAllowed() {
        return firmwareRecoveryAllowed;
    }
}
