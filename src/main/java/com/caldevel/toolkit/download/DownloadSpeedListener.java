package com.caldevel.toolkit.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.EncryptUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.liulishuo.okdownload.SpeedCalculator;

import java.util.List;
import java.util.Map;

/**
 * Listener of a resource-file download (DownloadManager): keeps the transferData row's status and
 * tells the transfer screens. A finished file whose MD5 differs from the one the server sent (tag 1)
 * counts as an error.
 */
public class DownloadSpeedListener extends DownloadListener4WithSpeed {
    private static final int MD5_TAG = 1;

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        LogUtils.d("file download start: " + task.getUrl());
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // Only the URL is posted; observers look up the current state themselves.
        LiveDataBus.get().with("transfer_file_download_processing").postValue(task.getUrl());
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        LogUtils.d("file download end: " + task.getUrl() + " " + cause + " " + taskSpeed.averageSpeed());
        // A cancelled download leaves its row untouched and sends no event.
        if (cause == EndCause.CANCELED) {
            return;
        }
        // Hashing the whole file runs on the database pool, not on the download callback thread.
        ThreadManager.getDataBaseThreadPool().add(() -> {
            Object md5 = task.getTag(MD5_TAG);
            // Success needs COMPLETED, a file, and an MD5 that is missing, empty or equal ignoring
            // case. Every other end cause is stored as an error.
            boolean ok = cause == EndCause.COMPLETED && task.getFile() != null
                    && (md5 == null || TextUtils.isEmpty(md5.toString())
                    || md5.toString().equalsIgnoreCase(EncryptUtils.getFileMD5(task.getFile().getAbsolutePath())));
            // The row is found by URL and parent folder.
            EasyDbHepler.updateTransferStatus(ok ? DownloadManager.DOWNLOAD_STATUS_COMPLETE : DownloadManager.DOWNLOAD_STATUS_ERROR,
                    task.getUrl(), task.getParentFile().toString());
            // Success refreshes the whole list. A failure is posted on the processing channel with
            // the URL.
            LiveDataBus.get().with(ok ? "transfer_file_download_refresh_all" : "transfer_file_download_processing").postValue(task.getUrl());
        });
    }
}
