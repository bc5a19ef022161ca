package com.caldevel.dpc.kiosk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.caldevel.dpc.databinding.FragmentProgressBinding;

/**
 * Download progress of the single-app kiosk's app, in percent.
 */
public class ProgressDialog extends Dialog {

    private final FragmentProgressBinding binding;

    public static ProgressDialog show(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        return dialog;
    }

    private ProgressDialog(Context context) {
        super(context);
        binding = FragmentProgressBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        // Starts at 0% so no stale value shows before the first update.
        updateProgress(0f);
    }

    /**
     * Expects 0 to 100. Fractions are truncated, so 99.9f shows 99% and the bar reaches 100% only
     * when exactly 100 is passed.
     */
    public void updateProgress(float percent) {
        binding.progressBar.setProgress((int) percent);
        binding.tvHint.setText((int) percent + "%");
    }
}
