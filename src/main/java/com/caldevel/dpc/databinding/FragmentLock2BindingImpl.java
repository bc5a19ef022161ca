/*
 * Builds the fragment_lock2 binding by walking an inflated view tree once and sorting the found
 * views into the fields of FragmentLock2Binding. The static table sViewsWithIds maps each view id
 * to a slot in the array that mapBindings fills. The private constructor reads the slots back with
 * casts, in the base constructor's parameter order. A dirty flag guarded by the instance lock
 * tracks whether a rebind is pending. invalidateAll marks it, requestRebind schedules work, and
 * executeBindings only clears the flag, since no variables or observable fields are bound here.
 */
package com.caldevel.dpc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public class FragmentLock2BindingImpl extends FragmentLock2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 25. Slot 0 is left for the root view, which mapBindings finds
        // by tag rather than by id, hence the array size of 26 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBattery, 1);
        sViewsWithIds.put(R.id.tvBattery, 2);
        sViewsWithIds.put(R.id.imgLogo, 3);
        sViewsWithIds.put(R.id.tvTip, 4);
        sViewsWithIds.put(R.id.tvMessage, 5);
        sViewsWithIds.put(R.id.deviceNameAndImei, 6);
        sViewsWithIds.put(R.id.tv_device_name, 7);
        sViewsWithIds.put(R.id.tv_device_imei, 8);
        sViewsWithIds.put(R.id.ll_invoice, 9);
        sViewsWithIds.put(R.id.tv_shop_name, 10);
        sViewsWithIds.put(R.id.tvInvoiceNumber, 11);
        sViewsWithIds.put(R.id.tvPaymentDueDate, 12);
        sViewsWithIds.put(R.id.tvAmountDue, 13);
        sViewsWithIds.put(R.id.tvTotalBalance, 14);
        sViewsWithIds.put(R.id.iv_ad, 15);
        sViewsWithIds.put(R.id.tvEmergency, 16);
        sViewsWithIds.put(R.id.llBottomButtons, 17);
        sViewsWithIds.put(R.id.tvWifi, 18);
        sViewsWithIds.put(R.id.tvRoaming, 19);
        sViewsWithIds.put(R.id.btnCustomer, 20);
        sViewsWithIds.put(R.id.btnAppAndUrl, 21);
        sViewsWithIds.put(R.id.rlWebView, 22);
        sViewsWithIds.put(R.id.webView, 23);
        sViewsWithIds.put(R.id.pbLoad, 24);
        sViewsWithIds.put(R.id.ivBackground, 25);
    }
    /**
     * The root ConstraintLayout, kept apart from the public fields because the base class exposes
     * no root field of its own.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLock2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 26 views indexed by the slots in sViewsWithIds. For
        // example, the view with id R.id.btnAppAndUrl ends up at index 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentLock2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding observes nothing. Each cast below reads
        // the slot assigned to that id: bindings[21] becomes btnAppAndUrl and bindings[20] becomes
        // btnCustomer. Changing the order or an index in either place breaks the pairing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.webkit.WebView) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, which is what later lookups of the
        // binding from the view use.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending. Bit 0x1 is the only flag this
                // binding sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock as writes, so a concurrent invalidateAll or
            // executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything; this class keeps no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
