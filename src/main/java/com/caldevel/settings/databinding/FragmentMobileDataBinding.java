/*
 * Holds the back icon, the ivMobileDataSwitch image and the llMobile container of
 * R.layout.fragment_mobile_data. Every inflate overload resolves to
 * ViewDataBinding.inflateInternal with this layout id. bind wraps an existing root through the
 * data-binding mapper, so both paths produce the same view fields.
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

public abstract class FragmentMobileDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMobileDataSwitch;

  @NonNull
  public final LinearLayout llMobile;

  /**
   * Protected constructor for the concrete subclass; it records the three views after the base
   * class is set up with the component and field count.
   */
  protected FragmentMobileDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivMobileDataSwitch, LinearLayout llMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMobileDataSwitch = ivMobileDataSwitch;
    this.llMobile = llMobile;
  }

  @NonNull
  public static FragmentMobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload where callers choose the component, whereas the three-argument version
   * always uses the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentMobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMobileDataBinding>inflateInternal(inflater, R.layout.fragment_mobile_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMobileDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMobileDataBinding>inflateInternal(inflater, R.layout.fragment_mobile_data, null, false, component);
  }

  /**
   * Requires the root tag "layout/fragment_mobile_data_0"; any other tag makes the mapper throw
   * IllegalArgumentException.
   */
  public static FragmentMobileDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMobileDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMobileDataBinding)bind(component, view, R.layout.fragment_mobile_data);
  }
}
