package com.caldevel.commonpages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevel.commonpages.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root and ten ids take 1 to 10, so the array size passed below is 1 + 10 =
        // 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_launcher, 2);
        sViewsWithIds.put(R.id.ll_device_info, 3);
        sViewsWithIds.put(R.id.ll_white_list, 4);
        sViewsWithIds.put(R.id.line_white_list, 5);
        sViewsWithIds.put(R.id.ll_import, 6);
        sViewsWithIds.put(R.id.tv_last_connection_des, 7);
        sViewsWithIds.put(R.id.tv_update_time_des, 8);
        sViewsWithIds.put(R.id.tv_version_des, 9);
        sViewsWithIds.put(R.id.tv_push_des, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the puts above. For example, tv_push_des is 10 and fills tvPushDes,
        // the eighth argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The layout root must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once it has picked this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is used. It is set here and cleared by executeBindings under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // There are no observed fields, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
