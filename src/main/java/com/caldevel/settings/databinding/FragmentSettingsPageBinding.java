/*
 * Binding for R.layout.fragment_settings_page, exposing a back icon and twelve LinearLayout fields
 * as typed references. Callers obtain it by inflating the layout through the static inflate
 * overloads, which all end in ViewDataBinding.inflateInternal. They can also bind an already
 * inflated root, which the module's mapper checks against the tag
 * "layout/fragment_settings_page_0". The view fields are final and set once by the protected
 * constructor.
 */
package com.caldevel.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.R;

public abstract class FragmentSettingsPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llBluetooth;

  @NonNull
  public final LinearLayout llDateTime;

  @NonNull
  public final LinearLayout llDisplay;

  @NonNull
  public final LinearLayout llFactoryReset;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLocationServices;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final LinearLayout llWifi;

  /**
   * Parameters arrive in the alphabetical order of the field names, and each is assigned to the
   * field of the same name. Reordering them would silently swap views, since all but ivBack share
   * the LinearLayout type and still compile.
   */
  protected FragmentSettingsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout line2, LinearLayout llAbout, LinearLayout llBluetooth,
      LinearLayout llDateTime, LinearLayout llDisplay, LinearLayout llFactoryReset,
      LinearLayout llLanguage, LinearLayout llLocationServices, LinearLayout llMobile,
      LinearLayout llSound, LinearLayout llStorage, LinearLayout llWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.line2 = line2;
    this.llAbout = llAbout;
    this.llBluetooth = llBluetooth;
    this.llDateTime = llDateTime;
    this.llDisplay = llDisplay;
    this.llFactoryReset = llFactoryReset;
    this.llLanguage = llLanguage;
    this.llLocationServices = llLocationServices;
    this.llMobile = llMobile;
    this.llSound = llSound;
    this.llStorage = llStorage;
    this.llWifi = llWifi;
  }

  @NonNull
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; the non-deprecated overloads reach it or its
   * parentless sibling with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsPageBinding>inflateInternal(inflater, R.layout.fragment_settings_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving attachment to the caller.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsPageBinding>inflateInternal(inflater, R.layout.fragment_settings_page, null, false, component);
  }

  public static FragmentSettingsPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper returns FragmentSettingsPageBindingImpl for a root tagged
   * "layout/fragment_settings_page_0" and throws for a missing or different tag.
   */
  @Deprecated
  public static FragmentSettingsPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsPageBinding)bind(component, view, R.layout.fragment_settings_page);
  }
}
