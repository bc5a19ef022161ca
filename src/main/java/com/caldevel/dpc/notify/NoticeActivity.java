package com.caldevel.dpc.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldevel.dpc.R;

/**
 * Tells the user that the device is about to shut down ("shut") or restart ("reboot").
 */
public class NoticeActivity extends AppCompatActivity {
    private static final String EXTRA_KIND = "kind";

    public static void start(Context context, String kind) {
        // NEW_TASK lets callers start it from a non-activity context.
        context.startActivity(new Intent(context, NoticeActivity.class).putExtra(EXTRA_KIND, kind)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ((TextView) findViewById(R.id.tvNotice)).setText("reboot".equals(getIntent().getStringExtra(EXTRA_KIND))
                ? R.string.notice_reboot : R.string.notice_shutdown);
        findViewById(R.id.btnOK).setOnClickListener(v -> finish());
    }
}
