/*
 * Activity form of the mobile-data screen: a back arrow that finishes the activity and one row
 * that toggles mobile data. The switch icon is redrawn after each tap and on every system
 * broadcast from LiveDataBus, always from a fresh read of the state.
 */
package com.caldevel.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentMobileDataBinding;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;

public class MobileDataSettingsActivity extends BaseActivity<NoViewModel, FragmentMobileDataBinding> {

    public static MobileDataSettingsActivity newInstance() {
        return new MobileDataSettingsActivity();
    }

    /**
     * Opens the screen through an Intent. The status bar colour is set once in onCreate, and the
     * listeners are set again on every resume.
     */
    public static void startMobileDataSettingsActivity(Activity context) {
        context.startActivity(new Intent(context, MobileDataSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarBgColor(getWindow());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back finishes this activity, unlike the fragment screens, which go back through
        // FragmentUtil.
        binding.ivBack.setOnClickListener(view -> finish());
        binding.llMobile.setOnClickListener(view -> {
            // The activity serves as the context both for the toggle and for reading the state;
            // the icon is set from a second read made after the toggle.
            Utils.toggleMobileData(this, !NetworkUtils.getMobileDataEnabled(this));
            binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(this) ? R.mipmap.ic_on : R.mipmap.ic_off);
        });

        // The activity itself is the lifecycle owner, so the observer stops when the activity is
        // destroyed; the one of an earlier resume is dropped first.
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(this);
        LiveDataBus.get().with("system_broadcast", String.class).observe(this, action -> {
            binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(this) ? R.mipmap.ic_on : R.mipmap.ic_off);
        });
    }
}
