package com.caldevel.toolkit.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.caldevel.toolkit.ToolKitApp;

/**
 * Screen size and unit conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Full display size in pixels as "width*height". */
    public static String getScreenSize() {
        WindowManager wm = (WindowManager) ToolKitApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the system bars as well, so this is the whole panel rather than
        // the app area.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
