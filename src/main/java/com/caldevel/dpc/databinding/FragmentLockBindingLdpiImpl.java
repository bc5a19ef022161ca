/*
 * Binds the ldpi variant of the fragment_lock layout, whose root is a ScrollView and which has
 * only six id-mapped views. mapBindings fills a seven-slot array using sViewsWithIds. The private
 * constructor casts those slots into FragmentLockBinding's fields and passes null for the battery
 * icon and battery text. A dirty flag under the instance lock records pending rebinds, and
 * executeBindings only clears it because nothing is bound.
 */
package com.caldevel.dpc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public class FragmentLockBindingLdpiImpl extends FragmentLockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 hold id-mapped views and slot 0 holds the root, so the array below has 7
        // entries. There are no entries for imgBattery or tvBattery.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLogo, 1);
        sViewsWithIds.put(R.id.tvMessage, 2);
        sViewsWithIds.put(R.id.tvWifi, 3);
        sViewsWithIds.put(R.id.tvRoaming, 4);
        sViewsWithIds.put(R.id.btnCustomer, 5);
        sViewsWithIds.put(R.id.tvEmergency, 6);
    }
    /**
     * The root ScrollView, which differs from the ConstraintLayout roots of the other lock layout.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentLockBindingLdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 must equal the highest slot plus one. A smaller count would leave no room
        // for slot 6, tvEmergency.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLockBindingLdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // imgBattery and tvBattery are set to null because this layout variant has no slot for
        // them, so code using this binding must null-check those two fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) null
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag from the root after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. Any non-zero value makes hasPendingBindings return
                // true.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind updates no views. It only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
