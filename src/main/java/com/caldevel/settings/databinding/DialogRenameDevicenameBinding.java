/*
 * Exposes the two buttons, container, text field and title view of
 * R.layout.dialog_rename_devicename as final fields. Instances come from the static inflate
 * overloads, which forward to ViewDataBinding.inflateInternal with this layout id. They can also
 * come from bind, which asks the registered mapper to wrap a view inflated elsewhere.
 */
package com.caldevel.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.settings.R;

public abstract class DialogRenameDevicenameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final TextView llTitle;

  /**
   * Only subclasses call this; each view is stored once, so the fields never change after
   * construction.
   */
  protected DialogRenameDevicenameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCancel, AppCompatButton btnOk,
      ConstraintLayout clContent, EditText etDeviceName, TextView llTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clContent = clContent;
    this.etDeviceName = etDeviceName;
    this.llTitle = llTitle;
  }

  /**
   * Shortest non-deprecated path for inflating into a parent: it fills in
   * DataBindingUtil.getDefaultComponent() and delegates to the four-argument form.
   */
  @NonNull
  public static DialogRenameDevicenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenameDevicenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRenameDevicenameBinding>inflateInternal(inflater, R.layout.dialog_rename_devicename, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRenameDevicenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as parent and false for attach, so the returned root has no parent until the
   * caller adds it.
   */
  @NonNull
  @Deprecated
  public static DialogRenameDevicenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRenameDevicenameBinding>inflateInternal(inflater, R.layout.dialog_rename_devicename, null, false, component);
  }

  /**
   * The view must be the layout's root, tagged "layout/dialog_rename_devicename_0". A missing tag
   * makes the mapper throw RuntimeException, and a different tag makes it throw
   * IllegalArgumentException.
   */
  public static DialogRenameDevicenameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRenameDevicenameBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRenameDevicenameBinding)bind(component, view, R.layout.dialog_rename_devicename);
  }
}
