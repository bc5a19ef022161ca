/*
 * Gives typed access to the fragment_upload layout, whose views form the same two groups as the
 * download binding. Each of the processing and completed groups has an expand icon, a
 * LinearLayoutCompat, a RecyclerView and a count text. Inflation goes through
 * ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both keyed by
 * R.layout.fragment_upload. The library builds the concrete subclass, which stores the views via
 * the protected constructor. Component-less overloads forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants.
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

public abstract class FragmentUploadBinding extends ViewDataBinding {

    public final AppCompatImageView imgCompletedExpand;

    public final AppCompatImageView imgProcessingExpand;

    public final LinearLayoutCompat llcCompleted;

    public final LinearLayoutCompat llcProcessing;

    public final RecyclerView rvCompleted;

    public final RecyclerView rvProcessing;

    public final AppCompatTextView tvCompletedCount;

    public final AppCompatTextView tvProcessingCount;

    /**
     * Each pair of same-typed arguments is ordered completed before processing; swapping two would
     * compile and wire the wrong group to a field.
     */
    protected FragmentUploadBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgCompletedExpand, AppCompatImageView imgProcessingExpand, LinearLayoutCompat llcCompleted, LinearLayoutCompat llcProcessing, RecyclerView rvCompleted, RecyclerView rvProcessing, AppCompatTextView tvCompletedCount, AppCompatTextView tvProcessingCount) {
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
    public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUploadBinding>inflateInternal(inflater, R.layout.fragment_upload, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root view.
        return ViewDataBinding.<FragmentUploadBinding>inflateInternal(inflater, R.layout.fragment_upload, null, false, component);
    }

    public static FragmentUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUploadBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_upload rather than inflating a new one.
        return (FragmentUploadBinding)bind(component, view, R.layout.fragment_upload);
    }
}
