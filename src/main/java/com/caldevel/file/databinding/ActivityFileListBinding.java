/*
 * Holds typed references to the views of the activity_file_list layout and creates them through
 * the data binding library. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_file_list, and every bind overload ends in ViewDataBinding.bind with the same
 * layout id. The library then builds the concrete subclass, which fills the public final view
 * fields through the protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.caldevel.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldevel.file.R;

public abstract class ActivityFileListBinding extends ViewDataBinding {

    public final AppCompatImageView cloud;

    public final AppCompatImageView delete;

    public final FrameLayout fileListEmptyLayout;

    public final AppCompatImageView fileListEmptyPic;

    public final RecyclerView fileListListRecyclerView;

    public final SwipeRefreshLayout fileListRefreshLayout;

    public final Toolbar fileListToolBar;

    public final AppCompatImageView menu;

    public final AppCompatTextView toolbarTitle;

    /**
     * Only subclasses call this; each view argument is stored once in its final field, and the
     * component, root and local field count go unchanged to ViewDataBinding.
     */
    protected ActivityFileListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView cloud, AppCompatImageView delete, FrameLayout fileListEmptyLayout, AppCompatImageView fileListEmptyPic, RecyclerView fileListListRecyclerView, SwipeRefreshLayout fileListRefreshLayout, Toolbar fileListToolBar, AppCompatImageView menu, AppCompatTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cloud = cloud;
        this.delete = delete;
        this.fileListEmptyLayout = fileListEmptyLayout;
        this.fileListEmptyPic = fileListEmptyPic;
        this.fileListListRecyclerView = fileListListRecyclerView;
        this.fileListRefreshLayout = fileListRefreshLayout;
        this.fileListToolBar = fileListToolBar;
        this.menu = menu;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true the layout is added
        // to root, otherwise root only supplies layout parameters and the returned view stays
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Passes a null root and false, so the inflated layout has no parent and gets no layout
        // parameters from one; the caller must attach the root view itself.
        return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, null, false, component);
    }

    public static ActivityFileListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFileListBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from activity_file_list instead of inflating a new one,
        // and casts the library's result to this type.
        return (ActivityFileListBinding)bind(component, view, R.layout.activity_file_list);
    }
}
