/*
 * Closes out provisioning: it records the enrollment parameters handed over in the provisioning
 * admin extras, starts deployment through FinalizeViewModel and mirrors its progress on screen.
 * The ViewModel's provision LiveData emits Resource states; changeState maps loading, success and
 * error to an animation, a message and a button set, and stores a tag on the finish button.
 * onNavigateNext reads that tag to retry after an error or to close with RESULT_OK after success,
 * and the factory-reset button shows only on error.
 */
package com.caldevel.emm.provision;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieDrawable;
import com.android.setupwizardlib.GlifLayout;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.emm.R;
import com.caldevel.emm.databinding.ActivityFinalizeBinding;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.BaseActivity;

public class FinalizeActivity extends BaseActivity<FinalizeViewModel, ActivityFinalizeBinding> {

    private static final String PARA_PROJECT_CODE = "projectCode";
    private static final String PARA_ENROLL_CODE = "enrollCode";
    private static final String ENROLL_TYPE = "enrollType";

    private GlifLayout mSetupWizardLayout;
    private Button mFinishButton;
    private Button btnFactoryReset;

    /**
     * Marks the finish button as a retry button; any other tag means finishing.
     */
    private static final String TAG_FAILED = "button_tag_failed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("FinalizeActivity===>onCreate",true);
        // Checking savedInstanceState limits profile enabling to the first creation, so a rotation
        // or process restore does not repeat it.
        if (savedInstanceState == null && DpcUtils.isManagedProfileOwner(this)) {
            ProvisioningUtil.enableProfile(this);
        }
        PersistableBundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
            // Whatever getString returns, null for a missing key, is written under the same keys
            // that DoActivity and DoViewModel also fill.
            if (bundle != null) {
                String enrollCode = bundle.getString(PARA_ENROLL_CODE);
                String projectCode = bundle.getString(PARA_PROJECT_CODE);
                String enrollType = bundle.getString(ENROLL_TYPE);
                LogUtils.d("enrollCode:" + enrollCode + "  projectCode:" + projectCode + " enrollType:" + enrollType,true);
                SPUtils.instance().put("key_project_code", projectCode);
                SPUtils.instance().put("key_enroll_code", enrollCode);
                SPUtils.instance().put("key_enroll_type", enrollType);
            }
        }

        mSetupWizardLayout = binding.setupWizardLayout;
        btnFactoryReset = mSetupWizardLayout.findViewById(R.id.suw_navbar_factory_reset);
        btnFactoryReset.setVisibility(View.GONE);
        mFinishButton = mSetupWizardLayout.findViewById(R.id.suw_navbar_next);
        mFinishButton.setText(R.string.finish_button);
        mFinishButton.setOnClickListener(this::onNavigateNext);
        // Both buttons start hidden; changeState reveals them once a success or error state
        // arrives.
        mFinishButton.setVisibility(View.GONE);
        btnFactoryReset.setOnClickListener(view -> {
            if (DpcUtils.isDeviceOwner(this)) {
                // As device owner the reset button wipes the device with no flags; otherwise it
                // just ends this screen with RESULT_OK.
                EasyDevicePolicyManager.instance().getDevicePolicyManager().wipeData(0);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
        observerData();
        // Observation is set up first, then deploy() starts the work whose states it reports.
        viewModel.deploy();
    }

    private void observerData() {
        viewModel.getProvisionData().observe(this, result -> {
            if (result == null) {
                return;
            }
            changeState(result);
        });
    }

    private void changeState(Resource<String> result) {
        // Each branch sets its own animation and repeat count, so a previous state's endless loop
        // does not carry over.
        binding.lottieAnimationView.clearAnimation();
        if (result.status == Resource.Status.SUCCESS) {
            binding.lottieAnimationView.setAnimation(R.raw.success);
            mFinishButton.setTag("success");
            mFinishButton.setText(R.string.finish_button);
            btnFactoryReset.setVisibility(View.GONE);
            binding.explanation.setText(R.string.finish_setup);
            binding.lottieAnimationView.setRepeatCount(0);
            binding.lottieAnimationView.playAnimation();
            mFinishButton.setVisibility(View.VISIBLE);
        } else if (result.status == Resource.Status.ERROR) {
            btnFactoryReset.setVisibility(View.VISIBLE);
            binding.lottieAnimationView.setAnimation(R.raw.failed);
            mFinishButton.setTag(TAG_FAILED);
            mFinishButton.setText(R.string.try_again);
            binding.lottieAnimationView.setRepeatCount(0);
            binding.lottieAnimationView.playAnimation();
            mFinishButton.setVisibility(View.VISIBLE);
            // Example: an error Resource whose data is a message string shows that text inside the
            // error_message format.
            binding.explanation.setText(getString(R.string.error_message, result.data));
        } else if (result.status == Resource.Status.LOADING) {
            btnFactoryReset.setVisibility(View.GONE);
            // Both buttons hide while loading, so no click can reach the empty tag or start a
            // second deploy.
            mFinishButton.setVisibility(View.GONE);
            binding.lottieAnimationView.setAnimation(R.raw.settings);
            mFinishButton.setTag("");
            mFinishButton.setText(R.string.settingup);
            binding.lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            binding.lottieAnimationView.playAnimation();
            binding.explanation.setText(R.string.settingup);
        }
    }

    public void onNavigateNext(View view) {
        // Example: after ERROR the tag is button_tag_failed and a click calls deploy() again;
        // after SUCCESS the tag is "success", so the click runs the init call and closes with
        // RESULT_OK.
        if (view.getTag() != null && TextUtils.equals(TAG_FAILED, view.getTag().toString())) {
            viewModel.deploy();
        } else {
            KnoxUtils.init();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, unlike DoActivity.start, so context should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FinalizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finalize;
    }
}
