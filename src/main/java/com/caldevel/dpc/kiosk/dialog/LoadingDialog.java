package com.caldevel.dpc.kiosk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.caldevel.dpc.databinding.FragmentLoadingBinding;

/**
 * Modal "loading" dialog of the single-app kiosk while it looks for its app.
 */
public class LoadingDialog extends Dialog {

    /**
     * Builds and shows in one call. The dialog cannot be cancelled by back or outside taps, so the
     * caller must keep the returned dialog and dismiss it.
     */
    public static LoadingDialog show(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }

    private LoadingDialog(Context context) {
        super(context);
        setContentView(FragmentLoadingBinding.inflate(LayoutInflater.from(context)).getRoot());
        setCancelable(false);
    }
}
