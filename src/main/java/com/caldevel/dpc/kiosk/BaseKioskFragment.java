/*
 * Base for kiosk screens: each resume stores the subclass's getMode() under current_kiosk_key, and
 * any mode other than kiosk_mode_single also drops key_single_kiosk_app.
 */
package com.caldevel.dpc.kiosk;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.BaseFragment;

public abstract class BaseKioskFragment<VM extends ViewModel, SV extends ViewDataBinding> extends BaseFragment<VM, SV> {

    protected abstract String getMode();
    /**
     * No-op hook that KioskActivity calls instead of replacing the fragment when a fragment of the
     * same class is already visible.
     */
    protected void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        SPUtils.instance().put("current_kiosk_key", getMode());
        if (!TextUtils.equals(getMode(), "kiosk_mode_single")) {
            SPUtils.instance().remove("key_single_kiosk_app");
        }
    }
}
