/*
 * Shows a file reminder dialog from a start call that can come from anywhere in the app. The task
 * string and the remind type travel as intent extras. When the dialog's callback runs, type
 * "source_file" runs the source file download task, and any other type checks the sync schedule;
 * after either action the activity finishes.
 */
package com.caldevel.routerservice.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.file.R;
import com.caldevel.file.ui.dialog.GetFileRemindDialog;
import com.caldevel.routerservice.filemanager.DownloadFileManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.utils.LogUtils;

public class GetFileRemindActivity extends AppCompatActivity {
    private final static  String GET_FILE_REMIND_TAG="get_file_remind_tag";
    private static final  String GET_FILE_REMIND_TYPE="get_file_remind_type";
    private static final  String SOURCE_FILE_TASK_EXTEND="source_file_task_extend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_file_remind);
        String taskExtend=getIntent().getStringExtra(SOURCE_FILE_TASK_EXTEND);
        String remindType=getIntent().getStringExtra(GET_FILE_REMIND_TYPE);
        GetFileRemindDialog.newInstance(()->{
            // Only the exact value "source_file" selects the source file task.
            if(remindType.equals("source_file"))
                DownloadManager.instance().executeSourceFileTask(taskExtend);
            else
                DownloadFileManager.getInstance().checkSyncSchedule(taskExtend);
            // The activity exists only to host the dialog, so it finishes once the chosen action
            // has been started.
            finish();
        }).showNow(getSupportFragmentManager(), GET_FILE_REMIND_TAG);
    }

    public static void start(String taskExtend, String remindType){
        try{
            Intent intent = new Intent(ToolKitApp.getApplication(), GetFileRemindActivity.class);
            // The start comes from the application context, not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SOURCE_FILE_TASK_EXTEND, taskExtend);
            intent.putExtra(GET_FILE_REMIND_TYPE, remindType);
            ToolKitApp.getApplication().startActivity(intent);
        }catch (Exception e){
            LogUtils.d("start activity error");
        }
    }
}
