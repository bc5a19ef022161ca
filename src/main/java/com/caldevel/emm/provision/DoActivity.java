/*
 * Decides during the setup wizard whether this device becomes a device owner, then hands control
 * back to the wizard. onCreate asks DoViewModel whether the server lists the device as imported;
 * true runs setDo, while false or a non-system caller skips to the next wizard step. setDo sets
 * the owner directly on newer releases, or launches the platform provisioning flow on older ones
 * and waits in onActivityResult. These paths end in nextStep, which forwards a result code to the
 * wizard and finishes this activity.
 */
package com.caldevel.emm.provision;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.android.setupwizardlib.GlifLayout;
import com.android.setupwizardlib.util.WizardManagerHelper;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.emm.R;
import com.caldevel.emm.databinding.ActivityDoBinding;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.work.ProvisionWork;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.BaseActivity;

public class DoActivity extends BaseActivity<DoViewModel, ActivityDoBinding> {

    private static final int REQUEST_PROVISION_DEVICE_OWNER = 2; /*设置doo*/
    private static final String TAG = "DoActivity";
    /**
     * Result code for the ordinary path; it differs from Activity.RESULT_OK, which is -1, and
     * every fallback passes it to nextStep.
     */
    private static final int NORMAL_STEP_CODE = 101;
    private Button mFinishButton;
    private GlifLayout mSetupWizardLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        利用SUW 提供的导航栏
        mSetupWizardLayout = binding.setupWizardLayout;
        // The next button stays hidden because this screen advances by itself through nextStep.
        mFinishButton = mSetupWizardLayout.findViewById(R.id.suw_navbar_next);
        mFinishButton.setVisibility(View.GONE);
        /*hide two button*/

        binding.btnNormal.setVisibility(View.GONE);
        binding.btnSetDo.setVisibility(View.GONE);
        if (ToolKitApp.isSystemUid()) {//只有系统才能调用方法
            viewModel.queryImportInfo();
            // LiveData still hands the latest value to this observer once the activity is started,
            // even if the response arrived before.
            viewModel.getIsManageData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isManaged) {
                    if (isManaged) {//isManagment=true，表示是由oem导入管理的，即为doo
                        setDo();
                    } else {//按正常逻辑走
                        nextStep(NORMAL_STEP_CODE);
                    }
                }
            });
        } else {
            LogUtils.e("can't set do,system uid error--s");
            nextStep(NORMAL_STEP_CODE);
        }
    }

    private void nextStep(int stepCode) {
        // Builds the wizard's next-step intent from the launching intent, carrying stepCode as the
        // result code.
        Intent intent = WizardManagerHelper.getNextIntent(getIntent(), stepCode);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        // Runs whether or not startActivity succeeded, so this screen never stays open after
        // nextStep.
        finish();
    }

    private void setDo() {
        SPUtils.instance().put("key_enroll_type", "0");/*doo安装方式为oem导入*/
        // Example: on API 31 the check 31 > 30 holds, so the owner is set in-process; on API 30
        // the platform provisioning intent is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {// >android 11
            boolean isSuccess = false;
            try {
                // Any exception leaves isSuccess false, which sends the wizard down the normal
                // path with NORMAL_STEP_CODE.
                isSuccess = DevicePolicyApiManager.getInstance().setDeviceOwner();
            } catch (Exception e) {
                LogUtils.wtf(TAG, "Set DeviceOwner error ", e);
            }
            if (isSuccess) ProvisionWork.start();/*自启动业务初始化work*/
            nextStep(isSuccess ? Activity.RESULT_OK : NORMAL_STEP_CODE);
        } else {// <= android 11
            Intent showProvisioningAppChooser = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE);
            showProvisioningAppChooser.putExtra(
                    DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                    DeviceOwnerReceiver.getComponentName(this));
            showProvisioningAppChooser.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED, true);
            // resolveActivity returns null when no installed component handles managed-device
            // provisioning.
            boolean isDeviceOwnerProvisioningAvailable = showProvisioningAppChooser.resolveActivity(getPackageManager()) != null;
            if (isDeviceOwnerProvisioningAvailable) {
                startActivityForResult(showProvisioningAppChooser, REQUEST_PROVISION_DEVICE_OWNER);
            } else {
                Toast.makeText(this, R.string.provisioning_not_supported, Toast.LENGTH_SHORT).show();
                nextStep(NORMAL_STEP_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode-->" + requestCode + "  resultCode-->" + resultCode);
        // Only the provisioning request is handled; any other request code is ignored and this
        // activity stays open.
        switch (requestCode) {
            case REQUEST_PROVISION_DEVICE_OWNER:
                if (resultCode == Activity.RESULT_OK) {
                    nextStep(Activity.RESULT_OK);
                } else {
                    Toast.makeText(this, R.string.provisioning_failed_or_cancelled, Toast.LENGTH_SHORT).show();
                    nextStep(NORMAL_STEP_CODE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("onResume------isDeviceOwner:" + DpcUtils.isDeviceOwner(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do;
    }
}
