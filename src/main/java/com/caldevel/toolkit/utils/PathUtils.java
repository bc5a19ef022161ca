package com.caldevel.toolkit.utils;

import android.os.Environment;

import com.caldevel.toolkit.ToolKitApp;

import java.io.File;

/**
 * Where downloaded APKs and resources go: the app's external Download folder.
 */
public class PathUtils {

    /** The folder, or null while external storage is not available (e.g. before first unlock). */
    public static File getExternalAppDownloadFile() {
        return ToolKitApp.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getExternalAppDownloadPath() {
        File file = getExternalAppDownloadFile();
        return file == null ? "" : file.getAbsolutePath();
    }
}
