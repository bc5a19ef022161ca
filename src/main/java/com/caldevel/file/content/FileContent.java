package com.caldevel.file.content;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldevel.file.Function1;
import com.caldevel.file.R;

import java.io.File;
import java.util.Locale;

/**
 * Shared state and small helpers of the file browser.
 */
public final class FileContent {
    private static final String SD_ROOT = "/storage/emulated/0";
    /**
     * Replaced only through setFileConfig, which only this package can call, for example
     * FileManageHelp.setConfiguration.
     */
    private static FileConfiguration fileConfig = new FileConfiguration();
    private static final FileManageHelp FILE_HELP = new FileManageHelp();

    public static FileConfiguration getFileConfig() {
        return fileConfig;
    }

    static void setFileConfig(FileConfiguration configuration) {
        fileConfig = configuration;
    }

    public static FileManageHelp getFileHelp() {
        return FILE_HELP;
    }

    public static String getSD_ROOT() {
        return SD_ROOT;
    }

    /** Whether a file name ends with the filter's suffix, ignoring case. */
    public static boolean accept(String fileName, String filter) {
        // A plain suffix test, so "photo.JPG" passes the filter ".jpg". Because no dot is
        // required, "xjpg" also passes "jpg". A null name or filter throws.
        return fileName.toLowerCase(Locale.ROOT).endsWith(filter.toLowerCase(Locale.ROOT));
    }

    /** The lower-case suffix after the last dot of a name or path, empty when there is none. */
    public static String getFileType(String path) {
        // Only the last path segment is searched, so "/a.b/c" gives "" and "/x/Report.PDF" gives
        // "pdf". A leading dot counts too: ".bashrc" gives "bashrc".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static int getEmptyRes() {
        return R.drawable.file_empty;
    }

    public static void setupRefreshLayout(SwipeRefreshLayout refreshLayout, Function1 onRefresh) {
        refreshLayout.setColorSchemeColors(Color.parseColor("#1E88E5"));
        refreshLayout.setOnRefreshListener(onRefresh::invoke);
    }

    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
