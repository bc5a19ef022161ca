// Stand-in for com.android.setupwizardlib.util.WizardManagerHelper (Android setup-wizard library, not served by
// any registry): builds the intent that returns a step's result to the setup wizard, as the library does.
package com.android.setupwizardlib.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

public class WizardManagerHelper {
    private static final String ACTION_NEXT = "com.android.wizard.NEXT";
    static final String EXTRA_RESULT_CODE = "com.android.setupwizard.ResultCode";
    private static final String[] WIZARD_EXTRAS = {"scriptUri", "actionId", "wizardBundle", "firstRun",
            "isSetupFlow", "theme", "useImmersiveMode"};

    public static Intent getNextIntent(Intent originalIntent, int resultCode) {
        Intent intent = new Intent(ACTION_NEXT);
        Bundle extras = originalIntent == null ? null : originalIntent.getExtras();
        if (extras != null) {
            Bundle wizardExtras = new Bundle(extras);
            wizardExtras.keySet().retainAll(Arrays.asList(WIZARD_EXTRAS));
            intent.putExtras(wizardExtras);
        }
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        return intent;
    }
}
