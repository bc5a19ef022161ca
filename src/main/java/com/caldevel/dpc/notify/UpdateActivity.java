package com.caldevel.dpc.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.dpc.R;
import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.utils.AppUtils;

/**
 * Asks the user whether to update an app that an app policy has a newer version of; OK queues
 * the download and install.
 */
public class UpdateActivity extends AppCompatActivity {
    private static final String EXTRA_POLICY = "appPolicy";
    private static final String EXTRA_TASK_ID = "taskId";

    public static void start(Context context, AppPolicy appPolicy, long taskId) {
        // NEW_TASK lets callers start it from a non-activity context.
        context.startActivity(new Intent(context, UpdateActivity.class)
                .putExtra(EXTRA_POLICY, appPolicy)
                .putExtra(EXTRA_TASK_ID, taskId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        AppPolicy policy = getIntent().getParcelableExtra(EXTRA_POLICY);
        // A missing task id reads as 0.
        long taskId = getIntent().getLongExtra(EXTRA_TASK_ID, 0L);
        ((TextView) findViewById(R.id.tvMessage)).setText(getString(R.string.update_message,
                AppUtils.getAppName(policy.getPkgName()), policy.getVersionCode()));
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        findViewById(R.id.btnOK).setOnClickListener(v -> {
            // The download is queued only on OK. Cancel just closes the page.
            EasyDownloadManager.instance().enqueue(policy, taskId);
            finish();
        });
    }
}
