/*
 * Holds typed references to eight views of the fragment_lock layout: a customer button, battery
 * icon and text, logo, emergency text, message, and Wi-Fi and roaming texts. Static factories
 * inflate that layout or bind to an inflated view. The plain inflate and bind overloads add
 * DataBindingUtil's default component and forward to the deprecated ones, which pass
 * R.layout.fragment_lock to ViewDataBinding. A concrete subclass supplies the views to the
 * protected constructor, which stores them in final fields.
 */
package com.caldevel.dpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public abstract class FragmentLockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCustomer;

  /**
   * FragmentLockBindingLdpiImpl passes null here, so this field can be null despite the
   * annotation.
   */
  @NonNull
  public final AppCompatImageView imgBattery;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Also null when the binding comes from FragmentLockBindingLdpiImpl.
   */
  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvEmergency;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final AppCompatTextView tvRoaming;

  @NonNull
  public final AppCompatTextView tvWifi;

  /**
   * The parameters follow field order. Subclasses pass null for a view that their layout variant
   * lacks, as the ldpi variant does for the two battery views.
   */
  protected FragmentLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCustomer, AppCompatImageView imgBattery, ImageView imgLogo,
      TextView tvBattery, TextView tvEmergency, TextView tvMessage, AppCompatTextView tvRoaming,
      AppCompatTextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCustomer = btnCustomer;
    this.imgBattery = imgBattery;
    this.imgLogo = imgLogo;
    this.tvBattery = tvBattery;
    this.tvEmergency = tvEmergency;
    this.tvMessage = tvMessage;
    this.tvRoaming = tvRoaming;
    this.tvWifi = tvWifi;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. False only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLockBinding>inflateInternal(inflater, R.layout.fragment_lock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<FragmentLockBinding>inflateInternal(inflater, R.layout.fragment_lock, null, false, component);
  }

  public static FragmentLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id here decides which binding class is created for the view, so the view should
    // come from fragment_lock.
    return (FragmentLockBinding)bind(component, view, R.layout.fragment_lock);
  }
}
