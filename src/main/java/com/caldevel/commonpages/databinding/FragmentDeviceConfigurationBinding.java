package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.R;

/**
 * Binding for fragment_device_configuration: the toolbar and the two switches.
 */
public abstract class FragmentDeviceConfigurationBinding extends ViewDataBinding {
  /**
   * The constructor takes the three views in field-name order, not in the order of their indexes.
   */
  @NonNull
  public final CheckBox cbFileTransfer;

  @NonNull
  public final CheckBox cbRemoteControl;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Argument order must match the fields. The Impl passes index 3, 2, 1 for cbFileTransfer,
   * cbRemoteControl, toolBar.
   */
  protected FragmentDeviceConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbFileTransfer, CheckBox cbRemoteControl, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFileTransfer = cbFileTransfer;
    this.cbRemoteControl = cbRemoteControl;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceConfigurationBinding>inflateInternal(inflater, R.layout.fragment_device_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceConfigurationBinding>inflateInternal(inflater, R.layout.fragment_device_configuration, null, false, component);
  }

  /**
   * Needs the root of fragment_device_configuration tagged layout/fragment_device_configuration_0.
   * Any other tag makes the mapper throw.
   */
  public static FragmentDeviceConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceConfigurationBinding)bind(component, view, R.layout.fragment_device_configuration);
  }
}
