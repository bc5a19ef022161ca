/*
 * Binds the webview_fragment layout and exposes its root FrameLayout, back ImageView and loading
 * ProgressBar as final fields. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload that takes one. The
 * inflate overloads reach ViewDataBinding.inflateInternal with the layout id, and bind reaches
 * ViewDataBinding.bind. The constructor is protected, so callers obtain instances through these
 * static methods rather than with new.
 */
package com.caldevel.toolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.toolkit.R;

public abstract class WebviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWebroot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * The three views are stored once here and never reassigned, because the fields are final.
   */
  protected WebviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flWebroot, ImageView ivBack, ProgressBar pbLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWebroot = flWebroot;
    this.ivBack = ivBack;
    this.pbLoad = pbLoad;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, R.layout.webview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent argument, so it inflates with a null root and attachToRoot
    // false, leaving the caller to add the view to a hierarchy.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, R.layout.webview_fragment, null, false, component);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-id bind is cast to this type, and the cast only succeeds for a view
    // inflated from webview_fragment.
    return (WebviewFragmentBinding)bind(component, view, R.layout.webview_fragment);
  }
}
