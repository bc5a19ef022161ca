/*
 * Wraps R.layout.fragment_connect_wifi so callers reach its password field, back and hide icons
 * and the tvConnect and tvSsid text views through typed fields. The static factories either
 * inflate the layout via ViewDataBinding.inflateInternal or bind an existing root through the
 * module's mapper. Both paths yield an instance whose view fields are fixed at construction.
 */
package com.caldevel.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.R;

public abstract class FragmentConnectWifiBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvSsid;

  /**
   * Stores the five views in the order the subclass passes them; the base constructor receives the
   * binding component, root and local field count.
   */
  protected FragmentConnectWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, ImageView ivBack, ImageView ivHide, TextView tvConnect, TextView tvSsid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.ivHide = ivHide;
    this.tvConnect = tvConnect;
    this.tvSsid = tvSsid;
  }

  @NonNull
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component; the three-argument overload feeds it the default
   * one.
   */
  @NonNull
  @Deprecated
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectWifiBinding>inflateInternal(inflater, R.layout.fragment_connect_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectWifiBinding>inflateInternal(inflater, R.layout.fragment_connect_wifi, null, false, component);
  }

  /**
   * Example: for a root whose tag is "layout/fragment_connect_wifi_0", the mapper returns
   * FragmentConnectWifiBindingImpl and the cast succeeds.
   */
  public static FragmentConnectWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConnectWifiBinding)bind(component, view, R.layout.fragment_connect_wifi);
  }
}
