package com.caldevel.dpc.kiosk.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldevel.dpc.databinding.FragmentAboutDialogBinding;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.toolkit.utils.AppUtils;

/**
 * Device model, device id, Android version, build number and agent version.
 */
public class AboutDialogFragment extends DialogFragment {

    public static AboutDialogFragment newInstance() {
        return new AboutDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No arguments are used. Every value is read when the view is created, so reopening the
        // dialog shows current values.
        FragmentAboutDialogBinding binding = FragmentAboutDialogBinding.inflate(inflater, container, false);
        binding.setModel(Build.MODEL);
        // The cached device id can be empty, a case App also handles, and is bound as is.
        binding.setDeviceId(CacheUtils.getDeviceId());
        binding.setAversion(Build.VERSION.RELEASE);
        binding.setBuildNumber(Build.DISPLAY);
        binding.setMVersion(AppUtils.getAppVersionName());
        binding.btnConfirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
