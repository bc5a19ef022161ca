package com.liulishuo.okdownload.core.file;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;

/**
 * The app's file strategy for okdownload (set in EcmApp): no file is pre-allocated to its full
 * length, so a file on disk is only as long as what has arrived, and a half-downloaded file is
 * never taken for a complete one by the MD5 / exists checks of the download managers.
 */
public class CustomProcessFileStrategy extends ProcessFileStrategy {

    /**
     * Returning false for every task turns off pre-allocation regardless of the task's size or
     * settings.
     */
    @Override
    public boolean isPreAllocateLength(@NonNull DownloadTask task) {
        return false;
    }
}
