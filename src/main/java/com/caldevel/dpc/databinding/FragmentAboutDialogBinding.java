/*
 * Declares the binding for fragment_about_dialog. It keeps final references to the confirm button,
 * the content container, the title and label text views, and five View fields view1 to view5. It
 * also holds five bindable String values: aversion, buildNumber, deviceId, mVersion and model.
 * Their getters read the protected fields here, while their setters are abstract and are
 * implemented by FragmentAboutDialogBindingImpl, so each write also refreshes the matching text.
 * The inflate and bind overloads resolve the layout through the data binding library and use
 * DataBindingUtil's default component when none is given.
 */
package com.caldevel.dpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.dpc.R;

public abstract class FragmentAboutDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView llTitle;

  /**
   * The values live in the base type so the getters work there, but they change only through the
   * subclass setters, which also mark them for rebinding.
   */
  @Bindable
  protected String mAversion;

  @Bindable
  protected String mBuildNumber;

  @Bindable
  protected String mDeviceId;

  @Bindable
  protected String mMVersion;

  @Bindable
  protected String mModel;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvavTitle;

  @NonNull
  public final TextView tvbnTitle;

  @NonNull
  public final TextView tvdiTitle;

  @NonNull
  public final TextView tvdmTitle;

  @NonNull
  public final TextView tvmvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * The order of arguments must match the order in which the subclass passes views from its
   * bindings array, or fields would receive the wrong views.
   */
  protected FragmentAboutDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnConfirm, ConstraintLayout clContent, TextView llTitle,
      TextView tvDeviceModel, TextView tvavTitle, TextView tvbnTitle, TextView tvdiTitle,
      TextView tvdmTitle, TextView tvmvTitle, View view1, View view2, View view3, View view4,
      View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.clContent = clContent;
    this.llTitle = llTitle;
    this.tvDeviceModel = tvDeviceModel;
    this.tvavTitle = tvavTitle;
    this.tvbnTitle = tvbnTitle;
    this.tvdiTitle = tvdiTitle;
    this.tvdmTitle = tvdmTitle;
    this.tvmvTitle = tvmvTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * The setters are abstract so that every write goes through code that sets a dirty bit and
   * requests a rebind; assigning the field directly would not update the text.
   */
  public abstract void setAversion(@Nullable String aversion);

  @Nullable
  public String getAversion() {
    return mAversion;
  }

  public abstract void setBuildNumber(@Nullable String buildNumber);

  @Nullable
  public String getBuildNumber() {
    return mBuildNumber;
  }

  public abstract void setDeviceId(@Nullable String deviceId);

  @Nullable
  public String getDeviceId() {
    return mDeviceId;
  }

  public abstract void setMVersion(@Nullable String mVersion);

  @Nullable
  public String getMVersion() {
    return mMVersion;
  }

  public abstract void setModel(@Nullable String model);

  @Nullable
  public String getModel() {
    return mModel;
  }

  /**
   * root may be null, and attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutDialogBinding>inflateInternal(inflater, R.layout.fragment_about_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutDialogBinding>inflateInternal(inflater, R.layout.fragment_about_dialog, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from fragment_about_dialog instead of creating a new
   * one.
   */
  public static FragmentAboutDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentAboutDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutDialogBinding)bind(component, view, R.layout.fragment_about_dialog);
  }
}
