/*
 * Gives typed access to the back icon and the llFactoryReset container of
 * R.layout.fragment_factory_reset. Inflate overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and land in ViewDataBinding.inflateInternal. bind instead
 * routes an existing view through the mapper, which verifies its tag.
 */
package com.caldevel.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.R;

public abstract class FragmentFactoryResetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFactoryReset;

  /**
   * Called only from subclasses; both views are kept as final fields for the life of the binding.
   */
  protected FragmentFactoryResetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llFactoryReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llFactoryReset = llFactoryReset;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root; otherwise root serves only for
   * layout parameters.
   */
  @NonNull
  public static FragmentFactoryResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFactoryResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFactoryResetBinding>inflateInternal(inflater, R.layout.fragment_factory_reset, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, equivalent to passing null and false to the three-argument form.
   */
  @NonNull
  public static FragmentFactoryResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFactoryResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFactoryResetBinding>inflateInternal(inflater, R.layout.fragment_factory_reset, null, false, component);
  }

  /**
   * A view without the "layout/fragment_factory_reset_0" tag, including a root of another layout,
   * makes the mapper throw before the cast.
   */
  public static FragmentFactoryResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFactoryResetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFactoryResetBinding)bind(component, view, R.layout.fragment_factory_reset);
  }
}
