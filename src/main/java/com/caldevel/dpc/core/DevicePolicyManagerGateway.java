package com.caldevel.dpc.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Device policy calls made as the admin component. Callback methods report through onSuccess or
 * onError (the exception the platform threw).
 */
public interface DevicePolicyManagerGateway {

    DevicePolicyManager getDevicePolicyManager();

    ComponentName getAdmin();

    void setApplicationRestrictions(String pkg, Bundle settings, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * Methods without callbacks return the platform's result directly and let its exceptions reach
     * the caller.
     */
    Bundle getApplicationRestrictions(String pkg);

    boolean clearResetPasswordToken();

    boolean setResetPasswordToken(byte[] token);

    /** Allows pkg in lock task and brings up the kiosk screen as the home activity. */
    void setKiosk(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /** Ends the kiosk: removes the kiosk home activity and empties the lock-task list. */
    void clearKiosk(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * Replaces the whole list, so an empty array permits no package at all.
     */
    void setLockTaskPackages(String[] pkgs, Consumer<Void> onSuccess, Consumer<Exception> onError);

    boolean isLockTaskPermitted(String pkg);

    void setAutoTimeEnabled(boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setAutoTimeZoneEnabled(boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setAutoTimeRequired(boolean required, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * Throws NameNotFoundException when pkg is not installed.
     */
    boolean isPackageSuspended(String pkg) throws PackageManager.NameNotFoundException;

    /**
     * Any package left unchanged is reported through onError, not through onSuccess.
     */
    void setPackagesSuspended(String[] pkgs, boolean suspended, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /** Returns the packages that could not be changed. */
    String[] setPackagesSuspended(String[] pkgs, boolean suspended);

    boolean isApplicationHidden(String pkg);

    boolean isLocationEnabled();

    void setUninstallBlocked(String pkg, boolean blocked, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * Returns false when the state could not be set; the callback form turns that false into
     * onError.
     */
    boolean setPermissionGrantState(String pkg, String permission, int state);

    void setPermissionGrantState(String pkg, String permission, int state, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setStatusBarDisabled(boolean disabled, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setCameraDisabled(boolean disabled, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setUserRestriction(String key, boolean enabled, Consumer<Void> onSuccess, Consumer<Exception> onError);

    Set<String> getUserRestrictions();

    void setNearbyAppStreamingPolicy(int policy, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void setSystemSetting(String name, String value, Consumer<Void> onSuccess, Consumer<Exception> onError);

    void clearApplicationUserData(String pkg, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * flags are DevicePolicyManager wipe flags, passed through unchanged.
     */
    void wipeData(int flags, Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * Once this succeeds, this app is no longer device owner, so later calls that need that role
     * will throw.
     */
    void clearDeviceOwnerApp(Consumer<Void> onSuccess, Consumer<Exception> onError);

    /**
     * No callback, so failures surface only as exceptions.
     */
    void reboot();
}
