// Stand-in for Samsung Knox SDK com.samsung.android.knox.EnterpriseDeviceManager (vendor SDK, not
// served): only the members the app calls.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    private static EnterpriseDeviceManager instance;
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        // The context argument is ignored in this stub.
        if (instance == null) instance = new EnterpriseDeviceManager();
        return instance;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }
}
