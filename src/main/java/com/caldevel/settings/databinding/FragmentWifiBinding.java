/*
 * Base binding for the Wi-Fi screen layout, exposing twelve of its views as public final typed
 * fields that the concrete subclass fills in. Every static factory ends in one of two
 * ViewDataBinding paths: inflateInternal for a new view tree, or bind for an existing one. Both
 * use R.layout.fragment_wifi. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.settings.R;

public abstract class FragmentWifiBinding extends ViewDataBinding {
  /**
   * The field set matches the constructor parameters one for one, and each is assigned exactly
   * once.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final ImageView ivWifiSwitch;

  @NonNull
  public final LinearLayout llConnected;

  @NonNull
  public final LinearLayout llLoadWifi;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final LinearLayout llWifiList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConnected;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvWifiName;

  /**
   * The local field count tells ViewDataBinding how many observable fields to track. Each view
   * argument must already be cast to its type by the caller.
   */
  protected FragmentWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLock, ImageView ivSignal, ImageView ivWifiSwitch,
      LinearLayout llConnected, LinearLayout llLoadWifi, LinearLayout llWifi,
      LinearLayout llWifiList, RecyclerView recyclerView, TextView tvConnected, TextView tvRefresh,
      TextView tvWifiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLock = ivLock;
    this.ivSignal = ivSignal;
    this.ivWifiSwitch = ivWifiSwitch;
    this.llConnected = llConnected;
    this.llLoadWifi = llLoadWifi;
    this.llWifi = llWifi;
    this.llWifiList = llWifiList;
    this.recyclerView = recyclerView;
    this.tvConnected = tvConnected;
    this.tvRefresh = tvRefresh;
    this.tvWifiName = tvWifiName;
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, the parent receives the inflated view tree. Otherwise the
    // parent is only used for layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // Every inflate overload that takes a parent ends here.
    return ViewDataBinding.<FragmentWifiBinding>inflateInternal(inflater, R.layout.fragment_wifi, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and no attaching, so the caller must add the
    // returned root to a hierarchy.
    return ViewDataBinding.<FragmentWifiBinding>inflateInternal(inflater, R.layout.fragment_wifi, null, false, component);
  }

  /**
   * Binds a view that is already inflated from fragment_wifi, using the default component.
   */
  public static FragmentWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast, so the view must come from the fragment_wifi
    // layout.
    return (FragmentWifiBinding)bind(component, view, R.layout.fragment_wifi);
  }
}
