/*
 * Fragment form of the About screen on the same fragment_about layout. On every resume it rewires
 * the back and rename rows and refills the device details from DeviceUtils and Settings.Global.
 * Back goes through FragmentUtil, and the rename row is always active, with no UID check.
 */
package com.caldevel.settings.ui;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.settings.R;
import com.caldevel.settings.callback.DialogCallBack;
import com.caldevel.settings.databinding.FragmentAboutBinding;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.settings.util.RenameDeviceDialog;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

public class AboutFragment extends BaseFragment<NoViewModel, FragmentAboutBinding> {
    /**
     * Built lazily on the first rename tap and reused after that.
     */
    RenameDeviceDialog renameDeviceDialog;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs an AppCompatActivity host, because requireActivity() is cast to one.
        binding.ivBack.setOnClickListener(view -> FragmentUtil.Companion.back((AppCompatActivity) requireActivity()));
        binding.llDevice.setOnClickListener(view -> {
            if (renameDeviceDialog == null) {
                // One dialog instance per fragment. Its callback updates the device name label
                // once the dialog stops.
                renameDeviceDialog = RenameDeviceDialog.show(getContext(), new DialogCallBack() {
                    @Override
                    public void dialogStop() {
                        // getContext() is read when the callback runs, not when the dialog is
                        // created.
                        binding.tvDeviceName.setText(Settings.Global.getString(getContext().getContentResolver(), Settings.Global.DEVICE_NAME));
                    }
                });
            } else {
                renameDeviceDialog.show();
            }
        });
        // Each resume re-reads these values, so the battery level and name stay current.
        binding.tvWlanMac.setText(DeviceUtils.getMAC());
        binding.tvImei.setText(DeviceUtils.getImei(0));
        binding.tvBattery.setText(DeviceUtils.getBatteryLevel());
        binding.tvModel.setText(DeviceUtils.getModel());
        // DEVICE_NAME comes from the global settings table.
        binding.tvDeviceName.setText(Settings.Global.getString(getContext().getContentResolver(), Settings.Global.DEVICE_NAME));
        binding.tvAndroidVersion.setText(DeviceUtils.getAndroidVersion());
        binding.tvSerialNum.setText(DeviceUtils.getSerial());
        binding.tvBuildNum.setText(DeviceUtils.getOSVersion());
    }
}
