// Stand-in for Samsung Knox SDK com.samsung.android.knox.restriction.RestrictionPolicy: the two
// switches the app sets; like Knox without an activated licence, a change is refused (false).
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    public boolean allowFactoryReset(boolean allow) {
        return false;
    }

    public boolean allowFirmwareRecovery(boolean allow) {
        return false;
    }
}
