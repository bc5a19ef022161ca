package com.caldevel.file.common;

import android.view.View;
import android.widget.ImageView;

/**
 * One kind of file: how its icon is shown and how it is opened.
 */
public abstract class FileType {

    public abstract void openFile(String filePath, View itemView);

    /**
     * Called with whatever string FileTypeManage was given, which may be a bare name or a full
     * path.
     */
    public abstract void loadingFile(String filePath, ImageView imageView);

    /** The configured icon, or the built-in one when none is configured (0). */
    protected int getRes(int configuredRes, int defaultRes) {
        return configuredRes == 0 ? defaultRes : configuredRes;
    }
}
