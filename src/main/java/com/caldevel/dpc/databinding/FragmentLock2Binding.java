/*
 * Holds typed references to twenty-five views of the fragment_lock2 layout: status icons and
 * texts, device name and IMEI rows, invoice fields, bottom button rows, an ad image, a background
 * image, and a WebView with its container and progress bar. Static inflate and bind factories
 * produce the binding. The plain overloads supply DataBindingUtil's default component to the
 * deprecated overloads, which pass R.layout.fragment_lock2 to ViewDataBinding. A concrete
 * subclass, FragmentLock2BindingImpl in this package, finds the views and hands them to the
 * protected constructor. That constructor stores each view once in a final field.
 */
package com.caldevel.dpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public abstract class FragmentLock2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAppAndUrl;

  @NonNull
  public final LinearLayout btnCustomer;

  @NonNull
  public final LinearLayout deviceNameAndImei;

  @NonNull
  public final AppCompatImageView imgBattery;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llInvoice;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final RelativeLayout rlWebView;

  @NonNull
  public final TextView tvAmountDue;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDeviceImei;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmergency;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPaymentDueDate;

  /**
   * Holds a LinearLayout rather than a TextView, so TextView methods such as setText are not
   * available on it.
   */
  @NonNull
  public final LinearLayout tvRoaming;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotalBalance;

  /**
   * Like tvRoaming, this is a LinearLayout and not a TextView.
   */
  @NonNull
  public final LinearLayout tvWifi;

  @NonNull
  public final WebView webView;

  /**
   * Parameters come in the same alphabetical order as the fields. Many neighbouring parameters
   * share a type, so a caller that swaps two of them still compiles but fills the wrong fields.
   * FragmentLock2BindingImpl relies on this exact order.
   */
  protected FragmentLock2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAppAndUrl, LinearLayout btnCustomer, LinearLayout deviceNameAndImei,
      AppCompatImageView imgBattery, ImageView imgLogo, ImageView ivAd, ImageView ivBackground,
      LinearLayout llBottomButtons, LinearLayout llInvoice, ProgressBar pbLoad,
      RelativeLayout rlWebView, TextView tvAmountDue, TextView tvBattery, TextView tvDeviceImei,
      TextView tvDeviceName, TextView tvEmergency, TextView tvInvoiceNumber, TextView tvMessage,
      TextView tvPaymentDueDate, LinearLayout tvRoaming, TextView tvShopName, TextView tvTip,
      TextView tvTotalBalance, LinearLayout tvWifi, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppAndUrl = btnAppAndUrl;
    this.btnCustomer = btnCustomer;
    this.deviceNameAndImei = deviceNameAndImei;
    this.imgBattery = imgBattery;
    this.imgLogo = imgLogo;
    this.ivAd = ivAd;
    this.ivBackground = ivBackground;
    this.llBottomButtons = llBottomButtons;
    this.llInvoice = llInvoice;
    this.pbLoad = pbLoad;
    this.rlWebView = rlWebView;
    this.tvAmountDue = tvAmountDue;
    this.tvBattery = tvBattery;
    this.tvDeviceImei = tvDeviceImei;
    this.tvDeviceName = tvDeviceName;
    this.tvEmergency = tvEmergency;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvMessage = tvMessage;
    this.tvPaymentDueDate = tvPaymentDueDate;
    this.tvRoaming = tvRoaming;
    this.tvShopName = tvShopName;
    this.tvTip = tvTip;
    this.tvTotalBalance = tvTotalBalance;
    this.tvWifi = tvWifi;
    this.webView = webView;
  }

  @NonNull
  public static FragmentLock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. False only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentLock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what makes ViewDataBinding return an instance castable to
    // FragmentLock2Binding.
    return ViewDataBinding.<FragmentLock2Binding>inflateInternal(inflater, R.layout.fragment_lock2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLock2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentLock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<FragmentLock2Binding>inflateInternal(inflater, R.layout.fragment_lock2, null, false, component);
  }

  public static FragmentLock2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentLock2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a fragment_lock2 layout, since this layout id selects
    // the binding class that is built.
    return (FragmentLock2Binding)bind(component, view, R.layout.fragment_lock2);
  }
}
