/*
 * Shows a back arrow and one switch row that turns mobile data on or off, using the mobile-data
 * layout; the icon follows the state the system reports.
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

public class DisplayFragment extends BaseFragment<NoViewModel, FragmentMobileDataBinding> {

    public static DisplayFragment newInstance() {
        return new DisplayFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_data;
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.ivBack.setOnClickListener(view -> FragmentUtil.Companion.back((AppCompatActivity) requireActivity()));
        binding.llMobile.setOnClickListener(view -> {
            // Requests the opposite of the current state, then reads the state again, so the icon
            // shows what the system reports rather than what was requested.
            Utils.toggleMobileData(getContext(), !NetworkUtils.getMobileDataEnabled(getContext()));
            binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(getContext()) ? R.mipmap.ic_on : R.mipmap.ic_off);
        });

        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(getViewLifecycleOwner());
        // Any action on the bus refreshes the icon, not only connectivity changes, so a change
        // made outside this screen is picked up.
        LiveDataBus.get().with("system_broadcast", String.class).observe(getViewLifecycleOwner(), action -> {
            binding.ivMobileDataSwitch.setImageResource(NetworkUtils.getMobileDataEnabled(getContext()) ? R.mipmap.ic_on : R.mipmap.ic_off);
        });
    }
}
