/*
 * Main settings menu with about, mobile data and Wi-Fi rows, each starting its own activity.
 * initSettingsConfig sets which rows are visible from stored integer flags: once in onCreate and
 * again on each "settings_change" event from LiveDataBus. Every resume also grants this package
 * fine and coarse location permission through the device policy gateway.
 */
package com.caldevel.settings.ui;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentSettingsPageBinding;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;

public class SettingActivity extends BaseActivity<NoViewModel, FragmentSettingsPageBinding> {

    public static SettingActivity newInstance() {
        return new SettingActivity();
    }

    public static void startSettingActivity(Activity context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarBgColor(getWindow());
        initSettingsConfig();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Granted on every resume, before the listeners are set, so the grant state is applied
        // again each time the screen comes back to the front.
        EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(getPackageName(), Manifest.permission.ACCESS_FINE_LOCATION, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
        EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(getPackageName(), Manifest.permission.ACCESS_COARSE_LOCATION, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
        binding.llAbout.setOnClickListener(view -> AboutActivity.startAboutActivity(this));
        binding.llMobile.setOnClickListener(view -> MobileDataSettingsActivity.startMobileDataSettingsActivity(this));
        binding.llWifi.setOnClickListener(view -> WifiSettingsActivity.startWifiSettingsActivity(this));
        // The earlier observer is dropped first, so each resume leaves a single observer that
        // re-reads the flags.
        LiveDataBus.get().with("settings_change", String.class).removeObservers(this);
        LiveDataBus.get().with("settings_change", String.class).observe(this, action -> initSettingsConfig());
    }

    private void initSettingsConfig() {
        // Mobile data needs both the flag at 1 (the default when unset) and a system uid. Any
        // other stored value, such as 0, hides the row; the other rows check only their flag.
        if (SPUtils.instance().getInt("mobileData", 1) == 1 && ToolKitApp.isSystemUid())
            binding.llMobile.setVisibility(View.VISIBLE);
        else binding.llMobile.setVisibility(View.GONE);

        if (SPUtils.instance().getInt("wlan", 1) == 1)
            binding.llWifi.setVisibility(View.VISIBLE);
        else binding.llWifi.setVisibility(View.GONE);

        if (SPUtils.instance().getInt("about", 1) == 1)
            binding.llAbout.setVisibility(View.VISIBLE);
        else binding.llAbout.setVisibility(View.GONE);

    }
}
