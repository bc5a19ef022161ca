package com.caldevel.dpc.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.UserManager;

import com.caldevel.dpc.kiosk.KioskActivity;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.ActivityCollector;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The gateway on Android's DevicePolicyManager, acting as the admin component named in
 * ToolConfig.
 */
public class DevicePolicyManagerGatewayImpl implements DevicePolicyManagerGateway {

    /**
     * Works like Runnable but may throw checked exceptions, so platform calls can go straight into
     * a lambda.
     */
    private interface Call {
        void run() throws Exception;
    }

    private final Context mContext;
    private final DevicePolicyManager mDpm;

    public DevicePolicyManagerGatewayImpl(Context context) {
        // Keeps the application context so the gateway holds no Activity; starting an activity
        // from it needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
        mDpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /** Runs call, then reports onSuccess, or onError with what it threw. */
    private void run(String name, Call call, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        try {
            call.run();
        } catch (Exception e) {
            LogUtils.e(name + " failed: " + e);
            onError.accept(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess reaches the caller and does
        // not also trigger onError.
        onSuccess.accept(null);
    }

    @Override
    public DevicePolicyManager getDevicePolicyManager() {
        return mDpm;
    }

    @Override
    public ComponentName getAdmin() {
        return ToolKitApp.getAdminComponent();
    }

    @Override
    public void setApplicationRestrictions(String pkg, Bundle settings, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setApplicationRestrictions", () -> mDpm.setApplicationRestrictions(getAdmin(), pkg, settings), onSuccess, onError);
    }

    @Override
    public Bundle getApplicationRestrictions(String pkg) {
        return mDpm.getApplicationRestrictions(getAdmin(), pkg);
    }

    @Override
    public boolean clearResetPasswordToken() {
        return mDpm.clearResetPasswordToken(getAdmin());
    }

    @Override
    public boolean setResetPasswordToken(byte[] token) {
        return mDpm.setResetPasswordToken(getAdmin(), token);
    }

    @Override
    public void setKiosk(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setKiosk", () -> {
            // Keeps the packages already allowed, in their order, and drops duplicates: [a, self]
            // plus self and pkg gives [a, self, pkg].
            Set<String> pkgs = new LinkedHashSet<>(Arrays.asList(mDpm.getLockTaskPackages(getAdmin())));
            pkgs.add(mContext.getPackageName());
            pkgs.add(pkg);
            // The list is set before the kiosk starts, so lock task is already permitted when it
            // launches.
            mDpm.setLockTaskPackages(getAdmin(), pkgs.toArray(new String[0]));
            IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addCategory(Intent.CATEGORY_DEFAULT);
            // Makes KioskActivity the handler for HOME intents until it is cleared; the DEFAULT
            // category lets the filter match implicit starts.
            mDpm.addPersistentPreferredActivity(getAdmin(), home, new ComponentName(mContext, KioskActivity.class));
            // CLEAR_TOP with SINGLE_TOP reuses a running KioskActivity instead of stacking a
            // second one.
            mContext.startActivity(new Intent(mContext, KioskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }, onSuccess, onError);
    }

    @Override
    public void clearKiosk(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("clearKiosk", () -> {
            mDpm.clearPackagePersistentPreferredActivities(getAdmin(), pkg);
            // Empties the whole list, including packages that were allowed before setKiosk ran.
            mDpm.setLockTaskPackages(getAdmin(), new String[0]);
        }, onSuccess, onError);
        // Runs whether the calls above succeeded or failed, and only after onSuccess or onError
        // has run.
        ActivityCollector.finishActivity(KioskActivity.class);
    }

    @Override
    public void setLockTaskPackages(String[] pkgs, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setLockTaskPackages", () -> mDpm.setLockTaskPackages(getAdmin(), pkgs), onSuccess, onError);
    }

    @Override
    public boolean isLockTaskPermitted(String pkg) {
        return mDpm.isLockTaskPermitted(pkg);
    }

    @Override
    public void setAutoTimeEnabled(boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setAutoTimeEnabled", () -> mDpm.setAutoTimeEnabled(getAdmin(), enabled), onSuccess, onError);
    }

    @Override
    public void setAutoTimeZoneEnabled(boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setAutoTimeZoneEnabled", () -> mDpm.setAutoTimeZoneEnabled(getAdmin(), enabled), onSuccess, onError);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setAutoTimeRequired(boolean required, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // Deprecated platform call; the warning is suppressed for this method only.
        run("setAutoTimeRequired", () -> mDpm.setAutoTimeRequired(getAdmin(), required), onSuccess, onError);
    }

    @Override
    public boolean isPackageSuspended(String pkg) throws PackageManager.NameNotFoundException {
        return mDpm.isPackageSuspended(getAdmin(), pkg);
    }

    @Override
    public void setPackagesSuspended(String[] pkgs, boolean suspended, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setPackagesSuspended", () -> {
            // A non-empty result becomes an error that names the packages, for example "Cannot
            // change suspension of [p1, p2]".
            String[] failed = setPackagesSuspended(pkgs, suspended);
            if (failed.length > 0) {
                throw new IllegalStateException("Cannot change suspension of " + Arrays.toString(failed));
            }
        }, onSuccess, onError);
    }

    @Override
    public String[] setPackagesSuspended(String[] pkgs, boolean suspended) {
        return mDpm.setPackagesSuspended(getAdmin(), pkgs, suspended);
    }

    @Override
    public boolean isApplicationHidden(String pkg) {
        return mDpm.isApplicationHidden(getAdmin(), pkg);
    }

    @Override
    public boolean isLocationEnabled() {
        // Reads the device's location switch and does not act as the admin.
        return mContext.getSystemService(LocationManager.class).isLocationEnabled();
    }

    @Override
    public void setUninstallBlocked(String pkg, boolean blocked, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setUninstallBlocked", () -> mDpm.setUninstallBlocked(getAdmin(), pkg, blocked), onSuccess, onError);
    }

    @Override
    public boolean setPermissionGrantState(String pkg, String permission, int state) {
        return mDpm.setPermissionGrantState(getAdmin(), pkg, permission, state);
    }

    @Override
    public void setPermissionGrantState(String pkg, String permission, int state, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setPermissionGrantState", () -> {
            // A false result is raised as an exception so that onError reports which permission
            // failed.
            if (!setPermissionGrantState(pkg, permission, state)) {
                throw new IllegalStateException("Cannot set " + permission + " of " + pkg + " to " + state);
            }
        }, onSuccess, onError);
    }

    @Override
    public void setStatusBarDisabled(boolean disabled, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setStatusBarDisabled", () -> {
            // The platform reports refusal as false, not as an exception, so it is rethrown here.
            if (!mDpm.setStatusBarDisabled(getAdmin(), disabled)) {
                throw new IllegalStateException("Cannot set status bar disabled to " + disabled);
            }
        }, onSuccess, onError);
    }

    @Override
    public void setCameraDisabled(boolean disabled, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setCameraDisabled", () -> mDpm.setCameraDisabled(getAdmin(), disabled), onSuccess, onError);
    }

    @Override
    public void setUserRestriction(String key, boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setUserRestriction", () -> {
            if (enabled) {
                mDpm.addUserRestriction(getAdmin(), key);
            } else {
                mDpm.clearUserRestriction(getAdmin(), key);
            }
        }, onSuccess, onError);
    }

    @Override
    public Set<String> getUserRestrictions() {
        // Restriction keys arrive with boolean values; only those set to true are returned, in a
        // fresh set on every call.
        Bundle bundle = mContext.getSystemService(UserManager.class).getUserRestrictions();
        Set<String> set = new HashSet<>();
        for (String key : bundle.keySet()) {
            if (bundle.getBoolean(key)) {
                set.add(key);
            }
        }
        return set;
    }

    @Override
    public void setNearbyAppStreamingPolicy(int policy, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // This call takes no admin component, only the policy.
        run("setNearbyAppStreamingPolicy", () -> mDpm.setNearbyAppStreamingPolicy(policy), onSuccess, onError);
    }

    @Override
    public void setSystemSetting(String name, String value, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("setSystemSetting", () -> mDpm.setSystemSetting(getAdmin(), name, value), onSuccess, onError);
    }

    @Override
    public void clearApplicationUserData(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        try {
            // The result arrives later on the main thread; a false result calls onError but is not
            // logged.
            mDpm.clearApplicationUserData(getAdmin(), pkg, mContext.getMainExecutor(), (packageName, succeeded) -> {
                if (succeeded) {
                    onSuccess.accept(null);
                } else {
                    onError.accept(new IllegalStateException("Cannot clear data of " + packageName));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while making the request are caught here.
            LogUtils.e("clearApplicationUserData failed: " + e);
            onError.accept(e);
        }
    }

    @Override
    public void wipeData(int flags, Consumer<Void> onSuccess, Consumer<Exception> onError) {
        run("wipeData", () -> mDpm.wipeData(flags), onSuccess, onError);
    }

    @Override
    public void clearDeviceOwnerApp(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // Clearing takes this app's package name rather than the admin component.
        run("clearDeviceOwnerApp", () -> mDpm.clearDeviceOwnerApp(mContext.getPackageName()), onSuccess, onError);
    }

    @Override
    public void reboot() {
        mDpm.reboot(getAdmin());
    }
}
