package com.caldevel.file.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldevel.file.Function1;
import com.caldevel.file.R;

/**
 * Asks before a server-requested file transfer starts. OK runs the callback; Cancel closes the
 * dialog and the screen that hosts it.
 */
public class GetFileRemindDialog extends DialogFragment {

    private Function1 confirmListener;

    public static GetFileRemindDialog newInstance(Function1 confirmListener) {
        GetFileRemindDialog dialog = new GetFileRemindDialog();
        dialog.confirmListener = confirmListener;
        // Not cancelable, so back and outside touches cannot close it; one of the two buttons has
        // to be chosen.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window lets the layout's own background shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_get_file_remind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
            // Declining also closes the hosting activity, since that screen exists only for this
            // question.
            requireActivity().finish();
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback can start other
            // UI.
            dismiss();
            if (confirmListener != null) confirmListener.invoke();
        });
    }
}
