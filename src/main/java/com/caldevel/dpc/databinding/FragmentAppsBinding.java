/*
 * Holds the views of fragment_apps as final fields: the RecyclerView cvApps, the image views
 * imgBattery and imgWifi, the LinearLayout llStatus, the TextClocks textClockDate and
 * textClockTime, and the toolbar toolbarApps. Every static inflate or bind overload resolves
 * R.layout.fragment_apps through the data binding library. The overloads without a component pass
 * DataBindingUtil's default component. The protected constructor receives the views the library
 * has already found and stores each one once.
 */
package com.caldevel.dpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.dpc.R;

public abstract class FragmentAppsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cvApps;

  @NonNull
  public final AppCompatImageView imgBattery;

  @NonNull
  public final AppCompatImageView imgWifi;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextClock textClockDate;

  @NonNull
  public final TextClock textClockTime;

  @NonNull
  public final Toolbar toolbarApps;

  /**
   * The view arguments must come in this exact order, because each one is assigned to the field in
   * the same position.
   */
  protected FragmentAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cvApps, AppCompatImageView imgBattery, AppCompatImageView imgWifi,
      LinearLayout llStatus, TextClock textClockDate, TextClock textClockTime,
      Toolbar toolbarApps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvApps = cvApps;
    this.imgBattery = imgBattery;
    this.imgWifi = imgWifi;
    this.llStatus = llStatus;
    this.textClockDate = textClockDate;
    this.textClockTime = textClockTime;
    this.toolbarApps = toolbarApps;
  }

  /**
   * When root is given but attachToRoot is false, LayoutInflater uses root only for layout
   * parameters and does not add the view to it.
   */
  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppsBinding>inflateInternal(inflater, R.layout.fragment_apps, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so no parent layout parameters are applied to the
   * root view.
   */
  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppsBinding>inflateInternal(inflater, R.layout.fragment_apps, null, false, component);
  }

  /**
   * Use this on a view already inflated from fragment_apps; it wraps that view instead of
   * inflating a new one.
   */
  public static FragmentAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here tells the library which binding to create, which is why the cast to
    // FragmentAppsBinding holds.
    return (FragmentAppsBinding)bind(component, view, R.layout.fragment_apps);
  }
}
