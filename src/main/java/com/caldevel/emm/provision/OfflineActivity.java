/*
 * Setup-wizard step that never waits for the user: it hides the next button and reads the RO_SETDO
 * system property. Unless the property equals RO_SETDO_NO, it records enroll type "0" and asks
 * DevicePolicyApiManager to make the app device owner. Both branches move on to the next wizard
 * step with RESULT_OK and close.
 */
package com.caldevel.emm.provision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.setupwizardlib.GlifLayout;
import com.android.setupwizardlib.util.WizardManagerHelper;
import com.caldevel.emm.R;
import com.caldevel.emm.databinding.ActivityOfflineBinding;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.BaseActivity;
import com.caldevel.toolkit.vm.NoViewModel;
import com.system.api.SysProp;

public class OfflineActivity extends BaseActivity<NoViewModel, ActivityOfflineBinding> {

    private GlifLayout mSetupWizardLayout;
    private Button mFinishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSetupWizardLayout = binding.setupWizardLayout;
        mFinishButton = mSetupWizardLayout.findViewById(R.id.suw_navbar_next);
        // Hidden because the activity advances on its own.
        mFinishButton.setVisibility(View.GONE);
        // An unset property yields RO_SETDO_ZEROTOUCH, so every value except RO_SETDO_NO takes the
        // device-owner branch.
        String caldeVelSetDO = SysProp.getString(ProvisioningUtil.RO_SETDO, ProvisioningUtil.RO_SETDO_ZEROTOUCH);
        if (TextUtils.equals(caldeVelSetDO, ProvisioningUtil.RO_SETDO_NO)) {
            LogUtils.i("Skip----");
            nextStep(RESULT_OK);
        } else {
            LogUtils.i("Can't Skip----");
            SPUtils.instance().put("key_enroll_type", "0");
            // A failure here is only logged, and setup still continues with RESULT_OK.
            try {
                DevicePolicyApiManager.getInstance().setDeviceOwner();
            } catch (Exception e) {
                LogUtils.wtf("BaseActivity", "Set DeviceOwner error ", e);
            }
            nextStep(RESULT_OK);
        }
    }

    /**
     * Builds the next wizard intent from the one that started this activity. If no activity can
     * handle it, the error is logged and this activity still finishes.
     */
    private void nextStep(int code) {
        Intent nextIntent = WizardManagerHelper.getNextIntent(getIntent(), code);
        try {
            startActivity(nextIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("BaseActivity", e.getMessage());
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }
}
