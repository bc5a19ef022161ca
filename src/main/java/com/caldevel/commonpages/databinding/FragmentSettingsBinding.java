package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.R;

/**
 * Binding for fragment_settings: the settings rows and their values.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * The ten views are in field-name order. lineWhiteList is a plain View, not a layout.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final View lineWhiteList;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final LinearLayout llWhiteList;

  @NonNull
  public final TextView tvLastConnectionDes;

  @NonNull
  public final TextView tvPushDes;

  @NonNull
  public final TextView tvUpdateTimeDes;

  @NonNull
  public final TextView tvVersionDes;

  /**
   * Argument order follows the fields, so the Impl passes indexes 1, 2, 5, 3, 6, 4, 7, 10, 8, 9.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivLauncher, View lineWhiteList, LinearLayout llDeviceInfo, LinearLayout llImport, LinearLayout llWhiteList, TextView tvLastConnectionDes, TextView tvPushDes, TextView tvUpdateTimeDes, TextView tvVersionDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLauncher = ivLauncher;
    this.lineWhiteList = lineWhiteList;
    this.llDeviceInfo = llDeviceInfo;
    this.llImport = llImport;
    this.llWhiteList = llWhiteList;
    this.tvLastConnectionDes = tvLastConnectionDes;
    this.tvPushDes = tvPushDes;
    this.tvUpdateTimeDes = tvUpdateTimeDes;
    this.tvVersionDes = tvVersionDes;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * The view must be the root of fragment_settings tagged layout/fragment_settings_0. A missing or
   * different tag makes the mapper throw.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
