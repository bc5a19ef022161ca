/*
 * Sets screen brightness from a 0–100 percentage scaled to the 0–255 setting, through the
 * device-policy gateway on Android P and later or straight into system settings before that.
 */
package com.caldevel.routerservice.policy;

import android.os.Build;
import android.provider.Settings;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class BrightnessTask extends Order {
    public BrightnessTask(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // Integer scaling truncates, e.g. 50 gives 12750/255... 50*255/100 = 127, and 100 gives
        // 255; 101 gives 257 and a negative percentage gives a negative value, both of which fail.
        int value = taskData.getValue() * 255 / 100;
        if (value > 255 || value < 0) {
            onFailure.accept(new IllegalArgumentException("Screen brightness value is invalid"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                EasyDevicePolicyManager.instance().getDpcGateWay().setSystemSetting(Settings.System.SCREEN_BRIGHTNESS, String.valueOf(value), onSuccess, onFailure);
            } catch (Exception e) {
                onFailure.accept(new IllegalArgumentException("Screen brightness value is invalid"));
            }
        } else {
            // Before P the value is written through the app's ContentResolver and success is
            // reported straight away.
            Settings.System.putInt(ToolKitApp.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            onSuccess.accept(null);
        }
    }
}
