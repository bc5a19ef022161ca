/*
 * Top-level settings menu. Each time the fragment resumes it binds a click listener to every row
 * of fragment_settings_page. Most rows swap in another page of this app through
 * FragmentUtil.Companion.switchFragment, passing the host activity and true. The Bluetooth,
 * date/time and language rows instead start system settings screens by intent action. Since
 * setOnClickListener replaces a view's single listener, repeated resumes leave one listener per
 * row.
 */
package com.caldevel.settings.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentSettingsPageBinding;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

public class SettingsFragment extends BaseFragment<NoViewModel, FragmentSettingsPageBinding> {
    /**
     * Takes no arguments, so every instance starts the same and no Bundle is set.
     */
    public static SettingsFragment newInstance(){
        return new SettingsFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings_page;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the hosting activity to be an AppCompatActivity; a fresh target
        // fragment is built on each click.
        binding.llAbout.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(AboutFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llMobile.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(MobileDataSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llWifi.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(WifiSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        // NEW_TASK with CLEAR_TASK opens the system screen as the root of a fresh task; if no
        // activity handles the action, startActivity throws ActivityNotFoundException.
        binding.llBluetooth.setOnClickListener(view -> startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));

        //date and time
        binding.llDateTime.setOnClickListener(view -> startActivity(new Intent("android.settings.DATE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));

         // language
        binding.llLanguage.setOnClickListener(view -> startActivity(new Intent("android.settings.LOCALE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));

        binding.llDisplay.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(WifiSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llSound.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(SoundFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llStorage.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(WifiSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llLocationServices.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(WifiSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));

        binding.llFactoryReset.setOnClickListener(view -> FragmentUtil.Companion.switchFragment(WifiSettingsFragment.newInstance(),(AppCompatActivity) requireActivity(),true));
    }
}
