package com.caldevel.emm.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.caldevel.emm.provision.PostProvisioningTask;

/**
 * The app's device admin component. After managed provisioning it hands over to the finalize
 * screen.
 */
public class DeviceOwnerReceiver extends DeviceAdminReceiver {

    /**
     * Built on the application context, so the same admin component comes back whatever context
     * the caller passes.
     */
    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), DeviceOwnerReceiver.class);
    }

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        Intent launch = new PostProvisioningTask(context).getPostProvisioningLaunchIntent(intent);
        // A null launch intent means there is nothing to open, and no activity is started.
        if (launch != null) {
            context.startActivity(launch);
        }
    }
}
