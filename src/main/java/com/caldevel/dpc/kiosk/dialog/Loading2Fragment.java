package com.caldevel.dpc.kiosk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldevel.dpc.databinding.FragmentLoadingBinding;

/**
 * Modal "loading" dialog shown while the kiosk launcher syncs with the server.
 */
public class Loading2Fragment extends DialogFragment {

    public static Loading2Fragment newInstance() {
        Loading2Fragment fragment = new Loading2Fragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentLoadingBinding.inflate(inflater, container, false).getRoot();
    }
}
