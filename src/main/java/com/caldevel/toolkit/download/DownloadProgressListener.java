/*
 * Callback that receives a task's speed text, percent text and a float value.
 */
package com.caldevel.toolkit.download;

import com.liulishuo.okdownload.DownloadTask;

public interface DownloadProgressListener {
    void fetchProgress(DownloadTask task, String progressSpeed, String progressPercent, float apk);
}
