/*
 * Installs or removes a boot or shutdown animation or sound, depending on the task name, by
 * placing a fixed file name under data/local/mdm/. It runs only on a system build and skips any
 * task whose version is not above the one stored in SPUtils under the task name. An enabled task
 * downloads the file from the URL in extend with okdownload and, once the download completes,
 * copies it into place and records the version. A disabled task deletes the file. Success is
 * reported as soon as the download is queued, so copy and download errors are only logged.
 */
package com.caldevel.routerservice.policy;

import android.text.TextUtils;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.FileUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.PathUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class BootShutResourcePolicy extends Order {
    private static final String TAG = "BootShutResourcePolicy";
    private static final String RESOURCE_ROOT_PATH = "data/local/mdm/";
    private static final String BOOT_ANIMATION_NAME = "bootanimation.zip";
    private static final String SHUT_ANIMATION_NAME = "shutanimation.zip";
    private static final String BOOT_AUDIO_NAME = "bootaudio.mp3";
    private static final String SHUT_AUDIO_NAME = "shutaudio.mp3";


    public BootShutResourcePolicy(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // Checked first: off a system build the task fails before its version or name is read.
        LogUtils.d("taskData---->" + taskData.toString());
        if (!ToolKitApp.isSystemTrans()) {
            LogUtils.d("isSystemTrans---false---");
            onFailure.accept(new IllegalStateException("not a system build"));
            return;
        }

        // A version that is not a number makes parseLong throw out of execute. Otherwise, e.g.
        // stored 3 and task "3", the task counts as done and succeeds; "4" continues.
        long taskVersion = Long.parseLong(taskData.getVersion());
        if (taskVersion <= SPUtils.instance().getLong(taskData.getName(), 0)) {
            LogUtils.d("taskVersion < local version---" + taskVersion);
            onSuccess.accept(null);
            return;
        }

        // Each of the four task names maps to one file name, which is also the target name under
        // the root path; any other name fails.
        String resourceName;
        if (TextUtils.equals(taskData.getName(), "powerAnimation")) {
            resourceName = BOOT_ANIMATION_NAME;
        } else if (TextUtils.equals(taskData.getName(), "shutdownAnimation")) {
            resourceName = SHUT_ANIMATION_NAME;
        } else if (TextUtils.equals(taskData.getName(), "powerLain")) {
            resourceName = BOOT_AUDIO_NAME;
        } else if (TextUtils.equals(taskData.getName(), "shutdownLain")) {
            resourceName = SHUT_AUDIO_NAME;
        } else {
            LogUtils.d("unKnown command -->" + taskData.getName());
            onFailure.accept(new IllegalArgumentException("unKnown command " + taskData.getName()));
            return;
        }

        String downloadUrl = taskData.getExtend();
        // enable() chooses between installing and removing; removal succeeds even if no file
        // existed and leaves the stored version unchanged.
        if (taskData.enable()) {
            downloadResource(downloadUrl, resourceName, onSuccess, onFailure);
        } else {
            LogUtils.d("task data not enable,delete resource------" + resourceName);
            deleteResource(RESOURCE_ROOT_PATH + resourceName);
            onSuccess.accept(null);
        }
    }

    private void downloadResource(String downloadUrl, String resourceName, Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // An empty URL fails at once; nothing is queued.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.d("task downloadUrl is empty----");
            onFailure.accept(new IllegalArgumentException("task downloadUrl is empty"));
            return;
        }
        // Downloads go to the app's external download folder and are copied to the resource path
        // only after they complete.
        File parentPathFile = PathUtils.getExternalAppDownloadFile();
        // With pass-if-completed set, a URL already fully downloaded to this folder ends at once
        // as completed, so taskEnd still copies the existing file.
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, parentPathFile)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(1000)
                // skip the download if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(true)
                .setPriority(1);
        // build with basic attributes.
        DownloadTask task = builder.build();
        // The tag carries the target file name into taskEnd, where it picks the copy destination.
        task.setTag(resourceName);
        task.enqueue(new DownloadListener() {
            @Override
            public void taskStart(DownloadTask task) {
                LogUtils.d("taskStart--:" + task.getFilename());
            }

            @Override
            public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
                LogUtils.d("connectTrialStart--:" + task.getFilename());
            }

            @Override
            public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
                LogUtils.d("connectTrialEnd--:" + task.getFilename() + "---responseCode:" + responseCode);
            }

            @Override
            public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
                LogUtils.d("downloadFromBeginning--:" + task.getFilename());
            }

            @Override
            public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
                LogUtils.d("downloadFromBreakpoint--:" + task.getFilename());
            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
                LogUtils.d("connectStart--:" + task.getFilename());
            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
                LogUtils.d("connectEnd--:" + task.getFilename());
            }

            @Override
            public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
                LogUtils.d("fetchStart--:" + task.getFilename());
            }

            @Override
            public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
                // Progress is only logged: offset over total length times 100, e.g. 512 of 2048
                // bytes gives 25.0.
                BreakpointInfo info = StatusUtil.getCurrentInfo(task);
                StatusUtil.Status status = StatusUtil.getStatus(task);
                LogUtils.d("fetchProgress--:" + task.getFilename() + "  blockIndex:" + blockIndex + "==increaseBytes:" + increaseBytes);
                if (info != null) {
                    float offset = info.getTotalOffset();
                    float length = info.getTotalLength();
                    float process = offset / length * 100;
                    LogUtils.i("【当前进度22】" + process + "%  --status:" + status);
                }
            }

            @Override
            public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
                LogUtils.d("fetchEnd--:" + task.getFilename() + "  contentLength:" + contentLength);
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                // A download error is only logged; onFailure was not kept for this callback, and
                // the version stays unchanged so a later task with the same version is not
                // skipped.
                if (realCause != null) {
                    LogUtils.e("taskEnd--:" + task.getFilename() + "==error:" + realCause.getMessage());
                    realCause.printStackTrace();
                } else if (StatusUtil.isCompleted(task)) {
                    // Only a completed download is copied, using the tag set before enqueue.
                    copyFile(task.getFile(), task.getTag().toString());
                    LogUtils.d("taskEnd--complete--file--" + task.getFilename());
                } else {
                    LogUtils.d("taskEnd--but not complete--" + task.getFilename());
                }
            }
        });
        // Reported once the download is started, not when the resource is in place.
        onSuccess.accept(null);
    }


    /**
     * Replaces the resource with the downloaded file, leaves it read-only and records the task
     * version when the copy succeeds.
     */
    private void copyFile(final File sourceFile, String resourceName) {
        if (sourceFile == null) {
            LogUtils.d("sourceFile is null");
            return;
        }

        if (!sourceFile.exists()) {
            LogUtils.d("sourceFile not exists-->" + sourceFile.getAbsolutePath());
            return;
        }

        File targetFile = new File(RESOURCE_ROOT_PATH + resourceName);

        // An existing target is opened with chmod 777 and then deleted; an error in either step is
        // logged and the copy still goes ahead.
        if (targetFile.exists()) {
            try {
                Process process = Runtime.getRuntime().exec("chmod 777 " + targetFile.getAbsolutePath());
                process.waitFor();
                targetFile.delete();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.wtf(TAG, e.getMessage(), e);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.wtf(TAG, e.getMessage(), e);
            }
        }

        boolean copied = FileUtils.copyFile(sourceFile, targetFile);
        LogUtils.d("copy file -->" + sourceFile.getAbsolutePath() + " to -->" + targetFile.getAbsolutePath());

        // The version is stored only after a successful copy, so a failed copy lets the same
        // version run again.
        if (copied) putVersion();

        try {
            // chmod 444 runs whether or not the copy succeeded, leaving the target read-only.
            Process process = Runtime.getRuntime().exec("chmod 444 " + targetFile.getAbsolutePath());
            //chmod命令在/system/bin目录下，不用全路径也能执行，因为系统自动到/system/bin 目录去寻找该命令文件。
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.wtf(TAG, e.getMessage(), e);
        }
    }

    private void putVersion() {
        try {
            // Stores the parsed task version under the task name, the key execute compares
            // against; a parse error is only logged.
            SPUtils.instance().put(taskData.getName(), Long.parseLong(taskData.getVersion()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.wtf(TAG, e.getMessage(), e);
        }
    }

    /**
     * Removes a resource file, first making it writable with chmod 777.
     */
    private void deleteResource(String path) {
        if (!FileUtils.isFileExist(path)) {
            LogUtils.d("file not exits, No need to delete-->" + path);
            return;
        }

        try {
            Process p = Runtime.getRuntime().exec("chmod 777 " + path);
            p.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even if chmod failed, since both chmod exceptions are only printed.
        FileUtils.deleteFile(path);
    }
}
