package com.caldevel.toolkit.work;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.download.UploadManager;
import com.caldevel.toolkit.utils.EncryptUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads one file (the server asked for it in checkUploadFile) through UploadManager, which
 * tracks its progress in the uploadFileData table.
 */
public class FileUploadWork extends Worker {
    private static final String PARA_TASK_ID = "para_task_id";
    private static final String PARA_FILE_PATH = "para_file_path";

    public FileUploadWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String path = getInputData().getString(PARA_FILE_PATH);
        File file = new File(path);
        // A missing path or a folder ends as failure, which WorkManager does not retry.
        if (!file.isFile()) {
            LogUtils.e("FileUploadWork: no file " + path);
            return Result.failure();
        }
        UploadFileData data = new UploadFileData();
        data.setFolder(file.getParent());
        data.setFileName(file.getName());
        // Stored as Formatter's human-readable size text, not as a byte count.
        data.setFileSize(Formatter.formatFileSize(getApplicationContext(), file.length()));
        data.setFileMd5(EncryptUtils.getFileMD5(path));
        data.setTransferStatus(UploadManager.UPLOAD_STATUS_UPLOADING);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskId", String.valueOf(getInputData().getLong(PARA_TASK_ID, 0)))
                .addFormDataPart("folder", data.getFolder())
                .addFormDataPart("fileName", data.getFileName())
                .addFormDataPart("fileMd5", data.getFileMd5() == null ? "" : data.getFileMd5())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Success only means the upload was handed to UploadManager. The upload's own outcome is
        // tracked there, not in this work's result.
        UploadManager.instance().start(body, path, data);
        return Result.success();
    }

    /** One upload per file path; starting the same path again replaces the waiting one. */
    public static void start(long taskId, String filePath) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FileUploadWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId).putString(PARA_FILE_PATH, filePath).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // The unique name includes the path, so different files upload side by side. A second
        // request for the same path replaces the earlier one.
        WorkManager.getInstance(ToolKitApp.getApplication())
                .enqueueUniqueWork("FileUploadWork" + filePath, ExistingWorkPolicy.REPLACE, request);
    }
}
