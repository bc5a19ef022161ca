/*
 * Holds typed references to five views of the fragment_single layout: two buttons, a ProgressBar,
 * a message TextView and a third button stored as tvRetry. Static factories inflate that layout or
 * bind to an inflated view. The plain inflate and bind overloads pass DataBindingUtil's default
 * component to the deprecated ones, which hand R.layout.fragment_single to ViewDataBinding. The
 * resulting concrete binding stores its views through the protected constructor into final fields.
 */
package com.caldevel.dpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public abstract class FragmentSingleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnKIOSK;

  @NonNull
  public final Button btnNetworkSettings;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessage;

  /**
   * Typed as Button although its name begins with tv.
   */
  @NonNull
  public final Button tvRetry;

  /**
   * Three of the five parameters are Button. Keep this order when subclassing, or the buttons land
   * in each other's fields without a compile error.
   */
  protected FragmentSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnKIOSK, Button btnNetworkSettings, ProgressBar progressBar, TextView tvMessage,
      Button tvRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKIOSK = btnKIOSK;
    this.btnNetworkSettings = btnNetworkSettings;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
    this.tvRetry = tvRetry;
  }

  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false leaves the inflated tree detached. root then only provides layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding builds the binding from this fixed layout id, so the result can be returned
    // as FragmentSingleBinding.
    return ViewDataBinding.<FragmentSingleBinding>inflateInternal(inflater, R.layout.fragment_single, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, leaving the caller to place the returned root.
    return ViewDataBinding.<FragmentSingleBinding>inflateInternal(inflater, R.layout.fragment_single, null, false, component);
  }

  public static FragmentSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from fragment_single, since the layout id given here selects
    // the binding class that is created.
    return (FragmentSingleBinding)bind(component, view, R.layout.fragment_single);
  }
}
