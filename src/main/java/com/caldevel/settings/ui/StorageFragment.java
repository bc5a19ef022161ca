/*
 * Same mobile-data switch page on the fragment_mobile_data layout: back through FragmentUtil, a
 * row tap that inverts the setting NetworkUtils reports, and a "system_broadcast" bus observer
 * that redraws the switch icon from the current state.
 */
package com.caldevel.settings.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.settings.R;
import com.caldevel.settings.databinding.FragmentMobileDataBinding;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseFragment;
import com.caldevel.toolkit.vm.NoViewModel;

/**
 * Description 蜂窝网络
 */

public class StorageFragment extends BaseFragment<NoViewModel, FragmentMobileDataBinding> {
    public static StorageFragment newInstance(){
        return new StorageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_data;
    }

    /**
     * Runs on every resume; click listeners are simply replaced, while the bus observer needs the
     * explicit removal just before re-adding it so repeated resumes leave one observer.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.ivBack.setOnClickListener(view -> FragmentUtil.Companion.back((AppCompatActivity) requireActivity()));

        //click mobile data switch
        binding.llMobile.setOnClickListener(view -> {
            Utils.toggleMobileData(getContext(),!NetworkUtils.getMobileDataEnabled(getContext()));
            // Reads the state again after toggling, so the icon shows what NetworkUtils reports
            // rather than the requested value.
            binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(getContext()) ? R.mipmap.ic_on:R.mipmap.ic_off);
        });

        //listen mobile data change broadcast
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(getViewLifecycleOwner());
        LiveDataBus
                .get()
                .with("system_broadcast", String.class)
                .observe(getViewLifecycleOwner(),s -> {
                    binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(getContext()) ? R.mipmap.ic_on:R.mipmap.ic_off);
                });
    }
}
