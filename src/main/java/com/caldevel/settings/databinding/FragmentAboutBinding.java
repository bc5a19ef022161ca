package com.caldevel.settings.databinding;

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

import com.caldevel.settings.R;

/**
 * Binding for fragment_about: the device rows of the About screen.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final View firstLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBuildNum;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvSerialNum;

  @NonNull
  public final TextView tvWlanMac;

  /**
   * Every view comes from an id in fragment_about. That is why each field is declared non-null.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, View firstLine, ImageView ivBack, LinearLayout llDevice, TextView tvAndroidVersion, TextView tvBattery, TextView tvBuildNum, TextView tvDeviceName, TextView tvImei, TextView tvModel, TextView tvSerialNum, TextView tvWlanMac) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLine = firstLine;
    this.ivBack = ivBack;
    this.llDevice = llDevice;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvBattery = tvBattery;
    this.tvBuildNum = tvBuildNum;
    this.tvDeviceName = tvDeviceName;
    this.tvImei = tvImei;
    this.tvModel = tvModel;
    this.tvSerialNum = tvSerialNum;
    this.tvWlanMac = tvWlanMac;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads are deprecated. The component parameter is typed Object.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout params from the XML are not resolved against one.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_about.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the view to this binding type.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
