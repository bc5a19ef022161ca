/*
 * Maps a task name to an Android user restriction and sets or lifts it through the gateway
 * according to the enable flag. Most names map straight to one UserManager constant. Some names
 * make extra calls first: Wi-Fi and mobile data check each other's restriction, NFC also sets the
 * nearby-streaming policy, external storage may remount the SD card, factory reset also goes
 * through Knox, and date/time picks its API by SDK level. A name with no case is logged and
 * neither callback is called.
 */
package com.caldevel.routerservice.policy;

import static android.os.UserManager.DISALLOW_ADJUST_VOLUME;
import static android.os.UserManager.DISALLOW_AIRPLANE_MODE;
import static android.os.UserManager.DISALLOW_BLUETOOTH;
import static android.os.UserManager.DISALLOW_BLUETOOTH_SHARING;
import static android.os.UserManager.DISALLOW_CONFIG_BRIGHTNESS;
import static android.os.UserManager.DISALLOW_CONFIG_DATE_TIME;
import static android.os.UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS;
import static android.os.UserManager.DISALLOW_CONFIG_TETHERING;
import static android.os.UserManager.DISALLOW_CONFIG_WIFI;
import static android.os.UserManager.DISALLOW_DEBUGGING_FEATURES;
import static android.os.UserManager.DISALLOW_FACTORY_RESET;
import static android.os.UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES;
import static android.os.UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA;
import static android.os.UserManager.DISALLOW_OUTGOING_BEAM;
import static android.os.UserManager.DISALLOW_OUTGOING_CALLS;
import static android.os.UserManager.DISALLOW_SAFE_BOOT;
import static android.os.UserManager.DISALLOW_SMS;
import static android.os.UserManager.DISALLOW_UNMUTE_MICROPHONE;
import static android.os.UserManager.DISALLOW_USB_FILE_TRANSFER;

import android.app.admin.DevicePolicyManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;

import java.util.Set;
import java.util.function.Consumer;

public class UserManagerPolicy extends Order {

    public UserManagerPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // name stays null for unlisted names and for disableWifi, which does its own restriction
        // calls inside its case.
        String name = null;
        switch (taskData.getName()) {
            case "disableMicrophone":
                name = DISALLOW_UNMUTE_MICROPHONE;
                break;
            case "disableCall":
                name = DISALLOW_OUTGOING_CALLS;
                break;
            case "disableMessage":
                name = DISALLOW_SMS;
                break;
            case "disableBtTransfer":
                name = DISALLOW_BLUETOOTH;
                break;
            case "disableWifi":
                Set<String> restrictions = EasyDevicePolicyManager.instance().getDpcGateWay().getUserRestrictions();
                // Only a disable request (enable true) is checked, and it is refused when the SIM
                // count is 0 or less or when mobile-network config is already restricted. For
                // example, one SIM and no mobile restriction passes. Lifting the restriction is
                // never blocked.
                if (taskData.enable() && (NetworkUtils.getSimCount() <= 0 || restrictions.contains(DISALLOW_CONFIG_MOBILE_NETWORKS))) {
                    LogUtils.e("没有imei,不能执行禁用WIFI策略 , restrictions is contains :" + restrictions.contains(DISALLOW_CONFIG_MOBILE_NETWORKS) + ", SimCount: " + NetworkUtils.getSimCount());
                    // The toast is posted through ThreadManager's handler instead of being shown
                    // from the thread running execute.
                    ThreadManager.getThreadHandler().post(() -> Toast.makeText(ToolKitApp.getApplication(), R.string.diable_wifi_policy_error, Toast.LENGTH_SHORT).show());
                    onError.accept(new IllegalArgumentException("imei is empty,can not disable WIFI"));
                } else {
                    if (taskData.enable()) {
                        // This runs only when enable is true, so the argument is always false and
                        // the Wi-Fi radio is switched off before its config is restricted. Lifting
                        // the restriction does not switch Wi-Fi back on.
                        ConnectWifiManager.getInstance().doEnableWifi(!taskData.enable());
                    }
                    EasyDevicePolicyManager.instance().getDpcGateWay().setUserRestriction(DISALLOW_CONFIG_WIFI, taskData.enable(), onSuccess, onError);
                    // The same flag also goes to DevicePolicyApiManager, so both layers hold the
                    // Wi-Fi restriction.
                    DevicePolicyApiManager.getInstance().disableWifi(taskData.enable());
                    if (ToolKitApp.isSystemTrans()) {
                        // On system builds the raw task value is also written to a system setting,
                        // for readers outside this app.
                        Settings.System.putInt(ToolKitApp.getApplication().getContentResolver(), "caldevel_mdm_wifi_enabled", taskData.getValue());
                    }
                }

                break;
            case "disableMobileData":
                Set<String> userRestrictions = EasyDevicePolicyManager.instance().getDpcGateWay().getUserRestrictions();
                // This mirrors the Wi-Fi check. When mobile data is being disabled while Wi-Fi
                // config is restricted, the Wi-Fi restriction is lifted first, so both are not
                // left restricted together. For example, with Wi-Fi restricted, disableMobileData
                // with enable true removes that restriction and then sets
                // DISALLOW_CONFIG_MOBILE_NETWORKS below.
                if (taskData.enable() && userRestrictions.contains(DISALLOW_CONFIG_WIFI)) {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setUserRestriction(DISALLOW_CONFIG_WIFI, !taskData.enable(), onSuccess, onError);
                    DevicePolicyApiManager.getInstance().disableWifi(!taskData.enable());
                }
                name = DISALLOW_CONFIG_MOBILE_NETWORKS;
                break;
            case "disableUSBDebuggingMode":
                name = DISALLOW_DEBUGGING_FEATURES;
                break;
            case "disableFlightMode":
                name = DISALLOW_AIRPLANE_MODE;
                break;
            case "disableHotspot":
                name = DISALLOW_CONFIG_TETHERING;
                break;
            case "onlyChargeUSB":
                name = DISALLOW_USB_FILE_TRANSFER;
                break;
            case "disableVolumeSetting":
                name = DISALLOW_ADJUST_VOLUME;
                break;
            case "disableScreenBrightnessSetting":
                name = DISALLOW_CONFIG_BRIGHTNESS;
                break;
            case "disableNFCMode":
                // Nearby app streaming is turned off or on to match the flag, and then
                // DISALLOW_OUTGOING_BEAM is set through the common path below.
                if (taskData.enable()) {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setNearbyAppStreamingPolicy(DevicePolicyManager.NEARBY_STREAMING_DISABLED, onSuccess, onError);
                } else {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setNearbyAppStreamingPolicy(DevicePolicyManager.NEARBY_STREAMING_ENABLED, onSuccess, onError);
                }
                name = DISALLOW_OUTGOING_BEAM;
                break;
            case "disableExternalStorage":
                name = DISALLOW_MOUNT_PHYSICAL_MEDIA;
                if (ToolKitApp.isSystemTrans()) {
                    // mountSD receives the inverse of the flag, so restricting external storage
                    // passes false.
                    DevicePolicyApiManager.getInstance().mountSD(!taskData.enable());
                }
                break;
            case "disableBtTransferFile":
                name = DISALLOW_BLUETOOTH_SHARING;
                break;
            case "disableSafeMode":
                name = DISALLOW_SAFE_BOOT;
                break;
            case "disableUnknownSources":
                name = DISALLOW_INSTALL_UNKNOWN_SOURCES;
                break;
            case "disableFactoryReset":
                // The Knox factory-reset block is set alongside the Android restriction applied
                // below.
                KnoxUtils.disableFactoryReset(taskData.enable());
                name = DISALLOW_FACTORY_RESET;
                break;
            case "synchronizeDateAndTime":
                // From Android 11 (R) onward, auto time and auto time zone are set by two separate
                // calls. Older versions use the single setAutoTimeRequired.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeEnabled(taskData.enable(), onSuccess, onError);
                    EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeZoneEnabled(taskData.enable(), onSuccess, onError);
                } else {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeRequired(taskData.enable(), onSuccess, onError);
                }
                name = DISALLOW_CONFIG_DATE_TIME;
                break;
        }

        // Besides unlisted names, disableWifi always ends here after its own calls, so the common
        // setUserRestriction below is not repeated for it.
        if (TextUtils.isEmpty(name)) {
            LogUtils.e("unrecognized command==>" + taskData.getName());
            return;
        }
        EasyDevicePolicyManager.instance().getDpcGateWay().setUserRestriction(name, taskData.enable(), onSuccess, onError);
    }

}
