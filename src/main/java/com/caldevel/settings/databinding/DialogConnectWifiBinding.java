/*
 * Typed handle to the views of R.layout.dialog_connect_wifi, created either by inflating that
 * layout or by binding an already inflated root. All inflate paths end in
 * ViewDataBinding.inflateInternal. bind goes through the registered mapper, which in this module
 * checks the root tag and builds the concrete Impl.
 */
package com.caldevel.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.R;

public abstract class DialogConnectWifiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so that only the concrete subclass constructs it. The three views are assigned once
   * and stay final, and _localFieldCount is passed to the base class untouched.
   */
  protected DialogConnectWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContent, ProgressBar progressBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConnectWifiBinding>inflateInternal(inflater, R.layout.dialog_connect_wifi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so adding binding.getRoot() to a view tree is left
   * to the caller.
   */
  @NonNull
  public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogConnectWifiBinding>inflateInternal(inflater, R.layout.dialog_connect_wifi, null, false, component);
  }

  /**
   * The mapper throws IllegalArgumentException if the view's tag is not
   * "layout/dialog_connect_wifi_0".
   */
  public static DialogConnectWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogConnectWifiBinding)bind(component, view, R.layout.dialog_connect_wifi);
  }
}
