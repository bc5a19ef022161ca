package com.caldevel.toolkit.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;

import com.caldevel.toolkit.ToolKitApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Silent install and uninstall through PackageInstaller (needs device owner or system rights).
 * An install reports to the broadcast "com.caldevel.mdm.INSTALL_COMPLETE" with the installer's
 * status extras plus "com.caldevel.mdm.filepath", "com.caldevel.mdm.taskid" and
 * "com.caldevel.mdm.islaunch"; a successful uninstall is handed to the router callback.
 */
public class PackageInstallationUtils {

    public static final String ACTION_INSTALL_COMPLETE = "com.caldevel.mdm.INSTALL_COMPLETE";
    public static final String ACTION_UNINSTALL_COMPLETE = "com.caldevel.mdm.UNINSTALL_COMPLETE";
    public static final String EXTRA_FILE_PATH = "com.caldevel.mdm.filepath";
    public static final String EXTRA_TASK_ID = "com.caldevel.mdm.taskid";
    public static final String EXTRA_IS_LAUNCH = "com.caldevel.mdm.islaunch";
    private static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    private static boolean uninstallReceiverRegistered;

    /** Installs a downloaded APK; the file is deleted by the receiver of the completion broadcast. */
    public static void installPackage(File apk, String packageName, boolean launch, long taskId) throws IOException {
        Context context = ToolKitApp.getApplication();
        Intent intent = completionIntent(context);
        intent.putExtra(EXTRA_FILE_PATH, apk.getAbsolutePath());
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_IS_LAUNCH, launch);
        try (InputStream in = new FileInputStream(apk)) {
            install(context, in, packageName, intent);
        }
    }

    public static void installPackage(Context context, InputStream in, String packageName) throws IOException {
        install(context, in, packageName, completionIntent(context));
    }

    private static Intent completionIntent(Context context) {
        return new Intent(ACTION_INSTALL_COMPLETE).setPackage(context.getPackageName());
    }

    private static void install(Context context, InputStream in, String packageName, Intent result) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (OutputStream out = session.openWrite(packageName + ".apk", 0, -1)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                session.fsync(out);
            }
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, result, PENDING_FLAGS);
            session.commit(pending.getIntentSender());
            LogUtils.d("install committed: " + packageName + " session " + sessionId, true);
        } catch (IOException | RuntimeException e) {
            installer.abandonSession(sessionId);
            throw e;
        }
    }

    /** Uninstalls each package; each success is reported with the task id. */
    public static void uninstallPackage(List<String> packageNames, long taskId) {
        Context context = ToolKitApp.getApplication();
        registerUninstallReceiver(context);
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        for (int i = 0; i < packageNames.size(); i++) {
            String packageName = packageNames.get(i);
            Intent intent = new Intent(ACTION_UNINSTALL_COMPLETE).setPackage(context.getPackageName())
                    .putExtra(EXTRA_TASK_ID, taskId);
            PendingIntent pending = PendingIntent.getBroadcast(context, packageName.hashCode(), intent, PENDING_FLAGS);
            try {
                installer.uninstall(packageName, pending.getIntentSender());
            } catch (RuntimeException e) {
                LogUtils.e("uninstall " + packageName + " failed: " + e.getMessage());
            }
        }
    }

    private static synchronized void registerUninstallReceiver(Context context) {
        if (uninstallReceiverRegistered) return;
        uninstallReceiverRegistered = true;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                LogUtils.d("uninstall result: " + packageName + " status " + status, true);
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    ToolUtils.onPackageUninstalled(packageName, intent.getLongExtra(EXTRA_TASK_ID, 0));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_UNINSTALL_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
