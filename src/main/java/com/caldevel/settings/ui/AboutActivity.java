/*
 * Shows device information on the fragment_about layout as a standalone screen. Every onResume
 * reattaches the click handlers and re-reads the MAC address, IMEI, battery, model, device name,
 * Android version, serial and build values. This means they are fresh each time the screen returns
 * to the front. The rename row is shown and clickable only when ToolKitApp reports a system UID. A
 * rename dialog is created on first use and reused after that, and its stop callback re-reads the
 * global device name.
 */
package com.caldevel.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.caldevel.settings.R;
import com.caldevel.settings.callback.DialogCallBack;
import com.caldevel.settings.databinding.FragmentAboutBinding;
import com.caldevel.settings.util.RenameDeviceDialog;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;

public class AboutActivity extends BaseActivity<NoViewModel, FragmentAboutBinding> {
    /**
     * Null until the rename row is first tapped, then kept for later taps.
     */
    RenameDeviceDialog renameDeviceDialog;

    public static AboutActivity newInstance() {
        return new AboutActivity();
    }

    public static void startAboutActivity(Activity activity) {
        // Explicit intent, so the screen opens without any extras.
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists.
        Utils.setStatusBarBgColor(getWindow());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setOnClickListener replaces the earlier listener, so repeated resumes do not stack back
        // actions.
        binding.ivBack.setOnClickListener(view -> finish());
        // Only a system-UID process gets the rename row. Otherwise the row and its divider are
        // hidden, so no listener is ever reachable.
        if (ToolKitApp.isSystemUid()) {
            binding.llDevice.setOnClickListener(view -> {
                if (renameDeviceDialog == null) {
                    // The first tap builds the dialog through RenameDeviceDialog.show. Later taps
                    // call show on the same instance.
                    renameDeviceDialog = RenameDeviceDialog.show(this, new DialogCallBack() {
                        @Override
                        public void dialogStop() {
                            // Refreshes the label from Settings.Global.DEVICE_NAME after the
                            // dialog stops, so a rename shows at once.
                            binding.tvDeviceName.setText(Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME));
                        }
                    });
                } else {
                    renameDeviceDialog.show();
                }
            });
            binding.llDevice.setVisibility(View.VISIBLE);
            binding.firstLine.setVisibility(View.VISIBLE);
        } else {
            binding.llDevice.setVisibility(View.GONE);
            binding.firstLine.setVisibility(View.GONE);
        }
        // The IMEI is read for index 0.
        binding.tvWlanMac.setText(DeviceUtils.getMAC());
        binding.tvImei.setText(DeviceUtils.getImei(0));
        binding.tvBattery.setText(DeviceUtils.getBatteryLevel());
        binding.tvModel.setText(DeviceUtils.getModel());
        // Read from the global settings table each time, not cached.
        binding.tvDeviceName.setText(Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME));
        binding.tvAndroidVersion.setText(DeviceUtils.getAndroidVersion());
        binding.tvSerialNum.setText(DeviceUtils.getSerial());
        binding.tvBuildNum.setText(DeviceUtils.getOSVersion());
    }
}
