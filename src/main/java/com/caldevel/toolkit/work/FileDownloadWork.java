package com.caldevel.toolkit.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.SourceFileData;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Runs a "fileDownload" policy: its JSON lists folders (folderName) with their files (fileData:
 * fileName, md5, url, size); each file is downloaded into its folder by DownloadManager, which skips
 * files whose MD5 already matches.
 */
public class FileDownloadWork extends Worker {
    private static final String PARA_JSON = "para_json";

    public FileDownloadWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static class Folder {
        String folderName;
        List<SourceFileData> fileData;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Malformed JSON throws here. A null result throws in the loop below. Either way the
            // catch returns failure and no file is fetched.
            List<Folder> folders = GsonUtils.fromJson(getInputData().getString(PARA_JSON), new TypeToken<List<Folder>>() {
            }.getType());
            for (Folder folder : folders) {
                // Folders without fileData are skipped; their siblings are still processed.
                if (folder.fileData == null) {
                    continue;
                }
                for (SourceFileData file : folder.fileData) {
                    DownloadManager.instance().executeSingleFileTask(folder.folderName, file.getFileName(),
                            file.getMd5(), file.getUrl(), file.getSize());
                }
            }
            // Success once every call has returned; the results of executeSingleFileTask are not
            // looked at.
            return Result.success();
        } catch (Exception e) {
            LogUtils.e("FileDownloadWork: bad file list " + e.getMessage());
            return Result.failure();
        }
    }

    public static void start(String json) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FileDownloadWork.class)
                .setInputData(new Data.Builder().putString(PARA_JSON, json).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // A plain enqueue, so each call adds another run, even for identical JSON. The run waits
        // for a connected network.
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(request);
    }
}
