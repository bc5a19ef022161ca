package com.caldevel.dpc.kiosk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.databinding.FragmentQuitDialogBinding;
import com.caldevel.toolkit.utils.SPUtils;

/**
 * Leaves the multi-app kiosk when the quit password (setting "kiosk_quit_password_key") is
 * entered. After MAX_ERRORS wrong passwords quitting is blocked for LOCK_MINUTES
 * ("kiosk_quit_lock_delay_key", read by AppsFragment).
 */
public class QuitDialogFragment extends DialogFragment {

    private static final int MAX_ERRORS = 5;
    private static final int LOCK_MINUTES = 5;

    public static QuitDialogFragment newInstance() {
        return new QuitDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentQuitDialogBinding binding = FragmentQuitDialogBinding.inflate(inflater, container, false);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnQuit.setOnClickListener(v -> {
            SPUtils sp = SPUtils.instance();
            String password = sp.getString("kiosk_quit_password_key");
            // An empty or unset stored password never matches, so the kiosk cannot be left through
            // this dialog until a password is set.
            if (!TextUtils.isEmpty(password) && password.equals(binding.etPassword.getText().toString())) {
                // A correct password resets the failure count. The dialog closes whatever
                // clearKiosk reports back.
                sp.remove("kiosk_quit_error_count");
                EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(requireContext().getPackageName(), aVoid -> {
                }, e -> {
                });
                dismiss();
                return;
            }
            // The count is stored, so wrong entries add up across separate openings of the dialog.
            int errors = sp.getInt("kiosk_quit_error_count", 0) + 1;
            if (errors >= MAX_ERRORS) {
                sp.remove("kiosk_quit_error_count");
                // The counter is reset and the lock set to an absolute time, for example now + 5 ×
                // 60000 = 300000 ms. Once the lock ends, five fresh attempts are allowed.
                sp.put("kiosk_quit_lock_delay_key", System.currentTimeMillis() + LOCK_MINUTES * 60_000L);
                Toast.makeText(requireContext(), getString(R.string.password_error_delay, LOCK_MINUTES), Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                sp.put("kiosk_quit_error_count", errors);
                Toast.makeText(requireContext(), R.string.kiosk_password_error, Toast.LENGTH_SHORT).show();
            }
        });
        return binding.getRoot();
    }
}
