package com.caldevel.dpc;

import android.app.admin.DevicePolicyManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;

/**
 * Runtime-permission grants made as device owner.
 */
public class PermissionUtils {

    /** Grants every dangerous permission that packageName requests. */
    public static void grantAllPermissions(String packageName) {
        // The package is looked up through this app's own application PackageManager.
        PackageManager pm = ToolKitApp.getApplication().getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; without it the
            // check below would always return early.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                // Only dangerous, runtime permissions are granted here; all other requested
                // permissions are skipped.
                if (isDangerous(pm, permission)) {
                    boolean ok = EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(packageName,
                            permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
                    // A false result is only logged, and the loop goes on to the next permission.
                    LogUtils.d("grant " + permission + " to " + packageName + ": " + ok);
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // Also catches runtime failures such as SecurityException, so one failed grant ends
            // the loop without reaching the caller.
            LogUtils.e("grantAllPermissions " + packageName + " failed: " + e);
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // The mask drops the flag bits, so a dangerous permission with extra flags still
            // matches: 0x1001 & 0xf == 1 == PROTECTION_DANGEROUS.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A requested permission that no installed package defines counts as not dangerous.
            return false;
        }
    }
}
