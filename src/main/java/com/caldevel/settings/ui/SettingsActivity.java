/*
 * Hosts the settings fragments and shows the one chosen by the "jumpPage" extra, both when it is
 * created and whenever it receives a new intent. Each switch goes through FragmentUtil with the
 * same four fragment instances, which the activity creates once.
 */
package com.caldevel.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.ActivitySettingsBinding;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;

public class SettingsActivity extends BaseActivity<NoViewModel, ActivitySettingsBinding> {

    /**
     * Created once per activity instance and reused on every jump, so going back to a page shows
     * the same fragment object.
     */
    SettingsFragment settingsFragment = SettingsFragment.newInstance();
    WifiSettingsFragment wifiSettingsFragment = WifiSettingsFragment.newInstance();
    AboutFragment aboutFragment = AboutFragment.newInstance();
    MobileDataSettingsFragment mobileDataSettingsFragment = MobileDataSettingsFragment.newInstance();

    /**
     * page values: 1 Wi-Fi, 2 mobile data, 3 about; anything else opens the main settings.
     */
    public static void startSettingsActivity(Activity context, int page) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("jumpPage", page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarBgColor(getWindow());
        Intent intent = getIntent();
        if (intent != null) jump(intent);
        else FragmentUtil.Companion.switchFragment(settingsFragment, this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes again on each new intent, so a caller can open a different page in the existing
        // instance.
        jump(intent);
    }

    private void jump(Intent intent) {
        // A missing extra reads as 0 and, like any value other than 1 to 3, shows the main
        // settings fragment; for example, 2 opens mobile data.
        int page = intent.getIntExtra("jumpPage", 0);
        LogUtils.d("page " + page);
        if (page == 1) FragmentUtil.Companion.switchFragment(wifiSettingsFragment, this, false);
        else if (page == 2)
            FragmentUtil.Companion.switchFragment(mobileDataSettingsFragment, this, false);
        else if (page == 3) FragmentUtil.Companion.switchFragment(aboutFragment, this, false);
        else FragmentUtil.Companion.switchFragment(settingsFragment, this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

}
