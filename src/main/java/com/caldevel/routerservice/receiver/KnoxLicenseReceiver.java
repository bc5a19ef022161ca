/*
 * Handles Knox license activation results, shows a toast for each outcome, and keeps
 * KnoxUtils.activited in step with the latest result. Two license broadcasts are recognized, one
 * for the KPE license and one for the ELM license, and each carries its own error-code extra. A
 * code of 0 means success and triggers the factory-reset sync. Any other code is turned into a
 * localized message by the matching mapper. A null intent or a null action shows a fixed toast
 * string instead.
 */
package com.caldevel.routerservice.receiver;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserManager;
import android.widget.Toast;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class KnoxLicenseReceiver extends BroadcastReceiver {

    /**
     * Used as the fallback when the error-code extra is absent. -1 matches no case in either
     * mapper, so it is reported through the unknown-code message.
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    private void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is cleared on every broadcast, including a null intent, a null action or an
        // unrecognized action. It ends true only after a success code in this same call.
        KnoxUtils.activited = false;
        if (intent == null) showToast(context, context.getResources().getString(R.string.no_intent));
        else {
            String intentAction = intent.getAction();
            if (intentAction == null) showToast(context, context.getResources().getString(R.string.no_intent_action));
            else if (intentAction.equals("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")) {
                // A success code is logged with the tag KnoxLicenseReceiver alongside its toast,
                // and a failure logs the same message that was toasted.
                int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", DEFAULT_ERROR_CODE);
                if (errorCode == 0) {
                    showToast(context, context.getResources().getString(R.string.kpe_activated_succesfully));
                    LogUtils.d("KnoxLicenseReceiver", context.getString(R.string.kpe_activated_succesfully));
                    KnoxUtils.activited = true;
                    // checkFactoryReset runs only on a success code and after the flag is set, so
                    // the Knox restrictions are pushed only after a successful activation result.
                    checkFactoryReset();
                } else {
                    String errorMessage = getKPEErrorMessage(context, intent, errorCode);
                    showToast(context, errorMessage);
                    LogUtils.d("KnoxLicenseReceiver", errorMessage);
                }
            } else if (intentAction.equals("com.samsung.android.knox.intent.action.LICENSE_STATUS")) {
                // The ELM branch reads a different extra key from the KPE branch, so each action's
                // code comes only from its own extra.
                int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE", DEFAULT_ERROR_CODE);
                if (errorCode == 0) {
                    showToast(context, context.getResources().getString(R.string.elm_action_successful));
                    LogUtils.d("KnoxLicenseReceiver", context.getString(R.string.elm_action_successful));
                    KnoxUtils.activited = true;
                    checkFactoryReset();
                } else {
                    String errorMessage = getELMErrorMessage(context, intent, errorCode);
                    showToast(context, errorMessage);
                    LogUtils.d("KnoxLicenseReceiver", errorMessage);
                }
            }
        }
    }

    /**
     * Maps an ELM license error code to a string resource. Codes 206 and 207 appear here but not
     * in the KPE mapper. Any unlisted code, including the -1 default, is formatted into
     * err_elm_code_unknown together with the LICENSE_STATUS string extra, which is null when that
     * extra is absent.
     */
    private String getELMErrorMessage(Context context, Intent intent, int errorCode) {
        String outputMsg;
        switch (errorCode) {
            case 101:
                outputMsg = context.getResources().getString(R.string.err_elm_null_params);
                break;
            case 102:
                outputMsg = context.getResources().getString(R.string.err_elm_unknown);
                break;
            case 201:
                outputMsg = context.getResources().getString(R.string.err_elm_licence_invalid_license);
                break;
            case 203:
                outputMsg = context.getResources().getString(R.string.err_elm_licence_terminated);
                break;
            case 204:
                outputMsg = context.getResources().getString(R.string.err_elm_invalid_package_name);
                break;
            case 205:
                outputMsg = context.getResources().getString(R.string.err_elm_not_current_date);
                break;
            case 206:
                outputMsg = context.getResources().getString(R.string.err_elm_sig_mismatch);
                break;
            case 207:
                outputMsg = context.getResources().getString(R.string.err_elm_ver_code_mismatch);
                break;
            case 501:
                outputMsg = context.getResources().getString(R.string.err_elm_network_disconnected);
                break;
            case 502:
                outputMsg = context.getResources().getString(R.string.err_elm_network_general);
                break;
            case 301:
                outputMsg = context.getResources().getString(R.string.err_elm_internal);
                break;
            case 401:
                outputMsg = context.getResources().getString(R.string.err_elm_internal_server);
                break;
            case 601:
                outputMsg = context.getResources().getString(R.string.err_elm_user_disagrees_license_agreement);
                break;
            default:
                String status = intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS");
                // For example, an error code of 999 becomes the string "999" as the first format
                // argument, and the status extra is the second.
                outputMsg = context.getResources().getString(R.string.err_elm_code_unknown, Integer.toString(errorCode), status);
                break;
        }
        return outputMsg;
    }

    /**
     * Maps a KPE license error code in the same way. It shares the codes from 101 to 601 that both
     * mappers list, lacks 206 and 207, and adds 700 through 704. Unlisted codes fall to
     * err_kpe_code_unknown with the KNOX_LICENSE_STATUS extra.
     */
    private String getKPEErrorMessage(Context context, Intent intent, int errorCode) {
        String outputMsg;
        switch (errorCode) {
            case 101:
                outputMsg = context.getResources().getString(R.string.err_kpe_null_params);
                break;
            case 102:
                outputMsg = context.getResources().getString(R.string.err_kpe_unknown);
                break;
            case 201:
                outputMsg = context.getResources().getString(R.string.err_kpe_licence_invalid_license);
                break;
            case 203:
                outputMsg = context.getResources().getString(R.string.err_kpe_licence_terminated);
                break;
            case 204:
                outputMsg = context.getResources().getString(R.string.err_kpe_invalid_package_name);
                break;
            case 205:
                outputMsg = context.getResources().getString(R.string.err_kpe_not_current_date);
                break;
            case 501:
                outputMsg = context.getResources().getString(R.string.err_kpe_network_disconnected);
                break;
            case 502:
                outputMsg = context.getResources().getString(R.string.err_kpe_network_general);
                break;
            case 301:
                outputMsg = context.getResources().getString(R.string.err_kpe_internal);
                break;
            case 401:
                outputMsg = context.getResources().getString(R.string.err_kpe_internal_server);
                break;
            case 601:
                outputMsg = context.getResources().getString(R.string.err_kpe_user_disagrees_license_agreement);
                break;
            case 700:
                outputMsg = context.getResources().getString(R.string.err_kpe_license_deactivated);
                break;
            case 701:
                outputMsg = context.getResources().getString(R.string.err_kpe_license_expired);
                break;
            case 702:
                outputMsg = context.getResources().getString(R.string.err_kpe_license_quantity_exhausted);
                break;
            case 703:
                outputMsg = context.getResources().getString(R.string.err_kpe_license_activation_not_found);
                break;
            case 704:
                outputMsg = context.getResources().getString(R.string.err_kpe_license_quantity_exhausted_on_auto_release);
                break;
            default:
                String status = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");
                outputMsg = context.getResources().getString(R.string.err_kpe_code_unknown, Integer.toString(errorCode), status);
                break;
        }
        return outputMsg;
    }

    // mirrors the device owner's factory reset restriction into Knox and blocks firmware recovery
    private void checkFactoryReset() {
        // The restriction read and both Knox calls are skipped entirely when the app is not device
        // owner.
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            return;
        }
        DevicePolicyManager devicePolicyManager = EasyDevicePolicyManager.instance().getDevicePolicyManager();
        Bundle bundle = devicePolicyManager.getUserRestrictions(ToolKitApp.getAdminComponent());
        EnterpriseDeviceManager enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(ToolKitApp.getApplication());
        RestrictionPolicy restrictionPolicy = enterpriseDeviceManager.getRestrictionPolicy();
        // Factory reset is allowed in Knox only when DISALLOW_FACTORY_RESET is absent from the
        // admin's restriction bundle. For example, a bundle holding that key yields
        // allowFactoryReset(false), and an empty bundle yields true. Firmware recovery is set to
        // false on every call, whatever the bundle holds.
        boolean allowFactoryReset = !bundle.keySet().contains(UserManager.DISALLOW_FACTORY_RESET);
        restrictionPolicy.allowFactoryReset(allowFactoryReset);
        restrictionPolicy.allowFirmwareRecovery(false);
    }

}
