/*
 * Installs an APK bundled as a raw resource, off the calling thread. doSilentInstall only queues a
 * job on the shared default thread pool and returns; the job opens the resource through the
 * application context and hands the stream and expected package name to PackageInstallationUtils.
 */
package com.caldevel.emm.provision;

import android.content.Context;

import com.caldevel.emm.App;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.PackageInstallationUtils;

import java.io.IOException;
import java.io.InputStream;

public class BusinessAppInstaller {

    private static final String TAG = "BusinessAppInstaller";

    public static void doSilentInstall(final int apkResId, final String packageName) {
        ThreadManager.getDefaultThreadPool().add(new Runnable() {
            @Override
            public void run() {
                Context context = App.getApplication();
                InputStream is = context.getResources().openRawResource(apkResId);
                try {
                    PackageInstallationUtils.installPackage(context, is, packageName);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.wtf(TAG, e.getMessage(), e);
                }
            }
        });
    }

}
