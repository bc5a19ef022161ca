// Stand-in for Samsung Knox SDK com.samsung.android.knox.license.KnoxEnterpriseLicenseManager:
// activation always refuses. Like Knox, the result comes back as the broadcast
// KNOX_LICENSE_STATUS to the calling package: error 101 (null params) for an empty key, otherwise
// 201 (invalid licence).
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class KnoxEnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    public static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE";
    public static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS";
    public static final int ERROR_NULL_PARAMS = 101;
    public static final int ERROR_INVALID_LICENSE = 201;

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        // Fails at once for every key, unlike Knox, which checks keys with its server.
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_LICENSE_STATUS, "fail")
                .putExtra(EXTRA_LICENSE_ERROR_CODE, TextUtils.isEmpty(licenseKey) ? ERROR_NULL_PARAMS : ERROR_INVALID_LICENSE));
    }
}
