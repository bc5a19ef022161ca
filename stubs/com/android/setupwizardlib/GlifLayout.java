// Stand-in for com.android.setupwizardlib.GlifLayout (Android setup-wizard library, not served by any registry):
// a vertical layout whose children (header, content, navigation buttons) come from the app's own layout XML.
package com.android.setupwizardlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GlifLayout extends LinearLayout {
    public GlifLayout(Context context) {
        this(context, null);
    }

    public GlifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stub is only a vertical LinearLayout, unlike the library's GlifLayout, which
        // inflates its own header template.
        setOrientation(VERTICAL);
    }
}
