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
public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        // Set on the fragment rather than on its Dialog, so DialogFragment applies it to each
        // dialog it creates, including after the fragment is recreated.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentLoadingBinding.inflate(inflater, container, false).getRoot();
    }
}
