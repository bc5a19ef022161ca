/*
 * Answers whether the device has a secure lock screen and whether the current user is unlocked,
 * using system services from the ToolKitApp application context. From Android M the keyguard's
 * device-secure check decides; below M a pattern flag in Settings.Secure or the keyguard's secure
 * check counts.
 */
package com.caldevel.toolkit.utils;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

import com.caldevel.toolkit.ToolKitApp;

public class LockUtils {
    /**
     * 判断设备是否设置了安全锁屏
     */
    public static boolean isSecureLockScreenSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23 6.0以上
            return isDeviceSecure();
        } else {
            // The pattern flag is read first; if it is off or missing, isKeyguardSecure covers
            // password and PIN, and it also reports true for a locked SIM.
            return isPatternSet() || isPassOrPinSet();
        }
    }

    private static boolean isPatternSet() {
        ContentResolver cr = ToolKitApp.getApplication().getContentResolver();
        try {
            int lockPatternEnable = Settings.Secure.getInt(cr, Settings.Secure.LOCK_PATTERN_ENABLED);
            return lockPatternEnable == 1;
        } catch (Settings.SettingNotFoundException e) {
            // A setting that does not exist is treated as no pattern.
            return false;
        }
    }

    private static boolean isPassOrPinSet() {
        KeyguardManager km = (KeyguardManager) ToolKitApp.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardSecure();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) ToolKitApp.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }

    /**
     * 判断当前用户是否已解锁
     */
    public static boolean isUserUnlocked() {
        final UserManager userManager = ToolKitApp.getApplication().getSystemService(UserManager.class);
        // isUserUnlocked exists from Android N; false means the user's credential-encrypted
        // storage is not yet available.
        return userManager.isUserUnlocked();
    }
}
