package com.caldevel.emm.provision;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.caldevel.toolkit.utils.LogUtils;

/**
 * Builds the intent that continues setup once provisioning has finished.
 */
public class PostProvisioningTask {
  private static final String TAG = "PostProvisioningTask";

  private final Context mContext;
  private final DevicePolicyManager mDevicePolicyManager;

  public PostProvisioningTask(Context context) {
    mContext = context;
    mDevicePolicyManager =
        (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
  }

  /**
   * Returns an intent that should be launched to continue the provisioning task,
   * or null if this app is not the device owner.
   */
  public Intent getPostProvisioningLaunchIntent(Intent intent) {
    LogUtils.e("getPostProvisioningLaunchIntent-----",true);
    // Read before the owner check and forwarded unchanged. This is null when the intent carries no
    // admin extras.
    PersistableBundle adminExtras = intent.getParcelableExtra(
        DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
    String target = mContext.getPackageName();
    // Only the device owner gets a follow-up intent. Callers must handle null.
    if (!mDevicePolicyManager.isDeviceOwnerApp(target)) {
      return null;
    }

    Intent finalizeIntent = new Intent(mContext, FinalizeActivity.class);
    finalizeIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, adminExtras);
    // Needed so the intent can be started from a context that is not an activity.
    finalizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return finalizeIntent;
  }

}
