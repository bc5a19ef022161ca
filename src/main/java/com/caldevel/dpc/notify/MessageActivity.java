package com.caldevel.dpc.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.caldevel.dpc.R;
import com.caldevel.dpc.kiosk.KioskUtils;

/**
 * Shows a message pushed to the device: title, text (HTML when type is 2) and an optional
 * picture. In single-app kiosk mode this app is added to the lock-task list only while the
 * message shows (filterPkg); closing the page takes it out again.
 */
public class MessageActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_FILE_URL = "fileUrl";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_FILTER_PKG = "filterPkg";
    public static final int TYPE_HTML = 2;

    public static void start(Context context, String title, String content, String fileUrl, int type) {
        start(context, title, content, fileUrl, type, false);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP hands a new message to a running instance through onNewIntent
     * instead of stacking another page.
     */
    public static void start(Context context, String title, String content, String fileUrl, int type, boolean filterPkg) {
        context.startActivity(new Intent(context, MessageActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_FILE_URL, fileUrl)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_FILTER_PKG, filterPkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.positiveButton).setOnClickListener(v -> finish());
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onDestroy reads filterPkg only from the latest message's intent, which is why it is
        // stored here.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        ImageView image = findViewById(R.id.image);
        String titleText = intent.getStringExtra(EXTRA_TITLE);
        title.setText(titleText);
        // A null or empty title hides the title view.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        // A missing type reads as 0, which is plain text. HTML type with null content also falls
        // to plain text.
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_HTML && content != null) {
            message.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            // Needed so links in the HTML can be tapped.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            message.setText(content);
        }
        String fileUrl = intent.getStringExtra(EXTRA_FILE_URL);
        // With no picture URL the view is hidden and nothing is loaded. Glide ties the load to
        // this activity's lifecycle.
        image.setVisibility(TextUtils.isEmpty(fileUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(fileUrl)) {
            Glide.with(this).load(fileUrl).into(image);
        }
    }

    @Override
    protected void onDestroy() {
        if (getIntent().getBooleanExtra(EXTRA_FILTER_PKG, false)) {
            KioskUtils.resetSingleLockPkgs(false);
        }
        super.onDestroy();
    }
}
