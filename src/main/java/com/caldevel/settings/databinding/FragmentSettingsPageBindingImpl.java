/*
 * Connects the settings page layout to its base binding class. It finds the root LinearLayout and
 * thirteen views by id in one pass, and hands them to the superclass as typed fields. The layout
 * has no variables or observable fields to watch. The only state is a dirty-flag word guarded by
 * the object's monitor: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it,
 * and executeBindings clears it.
 */
package com.caldevel.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevel.settings.R;

public class FragmentSettingsPageBindingImpl extends FragmentSettingsPageBinding  {

    /**
     * Stays null because this layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root view,
        // so the ids fill slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_mobile, 2);
        sViewsWithIds.put(R.id.line2, 3);
        sViewsWithIds.put(R.id.ll_wifi, 4);
        sViewsWithIds.put(R.id.ll_bluetooth, 5);
        sViewsWithIds.put(R.id.ll_display, 6);
        sViewsWithIds.put(R.id.ll_sound, 7);
        sViewsWithIds.put(R.id.ll_date_time, 8);
        sViewsWithIds.put(R.id.ll_storage, 9);
        sViewsWithIds.put(R.id.ll_location_services, 10);
        sViewsWithIds.put(R.id.ll_language, 11);
        sViewsWithIds.put(R.id.ll_factory_reset, 12);
        sViewsWithIds.put(R.id.ll_about, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots are the root in slot 0 plus the 13 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot numbers. For
        // example, slot 13 (ll_about) is the third view passed, and slot 4 (ll_wifi) is the last.
        // Zero means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The root comes from slot 0. setRootTag records this binding on the root view after its
        // own tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist. requestRebind runs outside the
                // lock so that scheduling never holds the monitor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
