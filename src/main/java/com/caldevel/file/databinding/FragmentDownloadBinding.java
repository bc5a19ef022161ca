/*
 * Holds typed references to the views of the fragment_download layout, which come in two parallel
 * groups, processing and completed. Each group has an expand icon, a LinearLayoutCompat, a
 * RecyclerView and a count text view. Inflate overloads end in ViewDataBinding.inflateInternal and
 * bind overloads in ViewDataBinding.bind, both with R.layout.fragment_download. The library
 * creates the concrete subclass, which fills the final fields through the protected constructor.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.caldevel.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.file.R;

public abstract class FragmentDownloadBinding extends ViewDataBinding {

    public final AppCompatImageView imgCompletedExpand;

    public final AppCompatImageView imgProcessingExpand;

    public final LinearLayoutCompat llcCompleted;

    public final LinearLayoutCompat llcProcessing;

    public final RecyclerView rvCompleted;

    public final RecyclerView rvProcessing;

    public final AppCompatTextView tvCompletedCount;

    public final AppCompatTextView tvProcessingCount;

    /**
     * Argument order matters: the two image views, two containers, two lists and two counters each
     * come completed first, then processing. Because paired arguments share a type, a swap would
     * compile and silently cross the groups.
     */
    protected FragmentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgCompletedExpand, AppCompatImageView imgProcessingExpand, LinearLayoutCompat llcCompleted, LinearLayoutCompat llcProcessing, RecyclerView rvCompleted, RecyclerView rvProcessing, AppCompatTextView tvCompletedCount, AppCompatTextView tvProcessingCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCompletedExpand = imgCompletedExpand;
        this.imgProcessingExpand = imgProcessingExpand;
        this.llcCompleted = llcCompleted;
        this.llcProcessing = llcProcessing;
        this.rvCompleted = rvCompleted;
        this.rvProcessing = rvProcessing;
        this.tvCompletedCount = tvCompletedCount;
        this.tvProcessingCount = tvProcessingCount;
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; when attachToRoot is false, root only lends layout
        // parameters and the returned root view stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, R.layout.fragment_download, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null root with false attachToRoot yields a detached layout without parent-derived
        // layout parameters.
        return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, R.layout.fragment_download, null, false, component);
    }

    public static FragmentDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing fragment_download view instead of inflating one, casting the library's
        // result to this type.
        return (FragmentDownloadBinding)bind(component, view, R.layout.fragment_download);
    }
}
