package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.R;

/**
 * Binding for fragment_main: the home card with its device rows and entries.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  /**
   * Nine views follow, taken in field-name order. The Impl supplies them from indexes 7, 8, 2, 4,
   * 3, 5, 1, 6, 9.
   */
  @NonNull
  public final ConstraintLayout clDeviceConfiguration;

  @NonNull
  public final ConstraintLayout clFileLibrary;

  @NonNull
  public final ImageView ivPhoneInfo;

  @NonNull
  public final TextView tvModelValue;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSnValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView txtFileTip;

  /**
   * Argument order matches the fields, so clDeviceConfiguration is index 7 and tvTitle is index 1.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDeviceConfiguration, ConstraintLayout clFileLibrary, ImageView ivPhoneInfo, TextView tvModelValue, TextView tvPhone, TextView tvSnValue, TextView tvTitle, TextView tvVersion, TextView txtFileTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeviceConfiguration = clDeviceConfiguration;
    this.clFileLibrary = clFileLibrary;
    this.ivPhoneInfo = ivPhoneInfo;
    this.tvModelValue = tvModelValue;
    this.tvPhone = tvPhone;
    this.tvSnValue = tvSnValue;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.txtFileTip = txtFileTip;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * The view must be the root of fragment_main tagged layout/fragment_main_0, or the mapper throws
   * IllegalArgumentException. A missing tag throws RuntimeException.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
