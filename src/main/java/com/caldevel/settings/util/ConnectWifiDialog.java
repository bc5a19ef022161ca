package com.caldevel.settings.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.caldevel.settings.databinding.DialogConnectWifiBinding;

/**
 * Progress dialog shown while a Wi-Fi connection is being made; the screens dismiss it.
 */
public class ConnectWifiDialog extends Dialog {

    public ConnectWifiDialog(Context context) {
        super(context);
        setContentView(DialogConnectWifiBinding.inflate(LayoutInflater.from(context)).getRoot());
        // Back key and outside touches do not close it. Only dismiss() does.
        setCancelable(false);
    }

    /**
     * Returns the dialog so the caller can dismiss it when the connection attempt ends.
     */
    public static ConnectWifiDialog show(Context context) {
        ConnectWifiDialog dialog = new ConnectWifiDialog(context);
        dialog.show();
        return dialog;
    }
}
