// Stand-in for the device maker's ROM API class com.system.api.DpmApi (system-privileged
// DevicePolicyManager access, Android 13 and lower), which no registry serves. Makes the admin
// device owner through the platform's hidden DevicePolicyManager.setDeviceOwner; that succeeds
// only for a system app on a device without accounts, and returns false otherwise.
package com.system.api;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public class DpmApi {
    private static DpmApi mInstance;
    protected final Context mContext;

    protected DpmApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DpmApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DpmApi(context);
        }
        return mInstance;
    }

    public boolean setDeviceOwner(ComponentName admin, boolean setProfileOwnerOnCurrentUser) throws RemoteException {
        DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            Object ok = DevicePolicyManager.class.getMethod("setDeviceOwner", ComponentName.class, String.class)
                    .invoke(dpm, admin, null);
            return Boolean.TRUE.equals(ok) && dpm.isDeviceOwnerApp(admin.getPackageName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (e.getCause() instanceof RemoteException) {
                throw (RemoteException) e.getCause();
            }
            return false;
        }
    }
}
