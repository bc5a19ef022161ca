package com.caldevel.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment helpers.
 */
public class FragmentUtils {

    /** Makes the dialog fill the screen with an opaque background and no padding. */
    public static void setupFullScreen(DialogFragment fragment) {
        // Does nothing until both the dialog and its window exist, so a call made before the
        // dialog is created changes nothing.
        if (fragment.getDialog() == null || fragment.getDialog().getWindow() == null) return;
        Window window = fragment.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
