package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.R;

/**
 * Binding for activity_device_configuration: the fragment container frame_main.
 */
public abstract class ActivityDeviceConfigurationBinding extends ViewDataBinding {
  /**
   * Assigned once from the view with id frame_main. The Impl subclass finds it by index.
   */
  @NonNull
  public final FrameLayout frameMain;

  /**
   * _localFieldCount is the number of observed fields, and the Impl passes 0.
   */
  protected ActivityDeviceConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameMain = frameMain;
  }

  @NonNull
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceConfigurationBinding>inflateInternal(inflater, R.layout.activity_device_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceConfigurationBinding>inflateInternal(inflater, R.layout.activity_device_configuration, null, false, component);
  }

  /**
   * The view must be the root of activity_device_configuration tagged
   * layout/activity_device_configuration_0. The mapper throws on a missing or different tag.
   */
  public static ActivityDeviceConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceConfigurationBinding)bind(component, view, R.layout.activity_device_configuration);
  }
}
