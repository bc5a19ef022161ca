/*
 * Holds typed references to the tab strip, toolbar, toolbar title and pager of the
 * activity_transfer_file layout. The inflate overloads end in ViewDataBinding.inflateInternal and
 * the bind overloads in ViewDataBinding.bind, both with R.layout.activity_transfer_file. The
 * library builds the concrete subclass, which stores the four views through the protected
 * constructor. Overloads lacking a component argument pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated ones.
 */
package com.caldevel.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.caldevel.file.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityTransferFileBinding extends ViewDataBinding {

    public final TabLayout tabLayout;

    public final Toolbar toolBar;

    public final AppCompatTextView toolbarTitle;

    public final ViewPager vp;

    /**
     * Stores each view once; the first three arguments go unchanged to ViewDataBinding.
     */
    protected ActivityTransferFileBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, Toolbar toolBar, AppCompatTextView toolbarTitle, ViewPager vp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.toolbarTitle = toolbarTitle;
        this.vp = vp;
    }

    @NonNull
    public static ActivityTransferFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, the same path every non-deprecated overload takes.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTransferFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTransferFileBinding>inflateInternal(inflater, R.layout.activity_transfer_file, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTransferFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTransferFileBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // A null root with false attachToRoot gives a parentless layout that the caller must
        // attach itself.
        return ViewDataBinding.<ActivityTransferFileBinding>inflateInternal(inflater, R.layout.activity_transfer_file, null, false, component);
    }

    public static ActivityTransferFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTransferFileBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from activity_transfer_file rather than inflating anew,
        // returning the binding cast to this type.
        return (ActivityTransferFileBinding)bind(component, view, R.layout.activity_transfer_file);
    }
}
