package com.caldevel.settings.util;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.caldevel.settings.callback.DialogCallBack;
import com.caldevel.settings.databinding.DialogRenameDevicenameBinding;

/**
 * Edits Settings.Global.DEVICE_NAME (a system app's right); the callback runs whenever the dialog
 * closes.
 */
public class RenameDeviceDialog extends Dialog {
    private final DialogRenameDevicenameBinding binding;

    public RenameDeviceDialog(Context context, DialogCallBack callBack) {
        super(context);
        binding = DialogRenameDevicenameBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnOk.setOnClickListener(v -> {
            String name = binding.etDeviceName.getText().toString().trim();
            // Empty or whitespace-only input keeps the dialog open, and nothing is written.
            if (TextUtils.isEmpty(name)) return;
            // Stored trimmed. For example, "  Lab 3 " becomes "Lab 3".
            Settings.Global.putString(getContext().getContentResolver(), Settings.Global.DEVICE_NAME, name);
            dismiss();
        });
        // Runs after OK, Cancel and back press alike, so the caller is told on every close.
        setOnDismissListener(d -> callBack.dialogStop());
    }

    public static RenameDeviceDialog show(Context context, DialogCallBack callBack) {
        RenameDeviceDialog dialog = new RenameDeviceDialog(context, callBack);
        dialog.show();
        return dialog;
    }

    @Override
    public void show() {
        // Reloads the stored name on each show, so an unsaved edit from an earlier show is
        // discarded.
        binding.etDeviceName.setText(Settings.Global.getString(getContext().getContentResolver(), Settings.Global.DEVICE_NAME));
        super.show();
    }
}
