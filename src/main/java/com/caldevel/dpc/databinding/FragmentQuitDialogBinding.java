/*
 * Holds typed references to five views of the fragment_quit_dialog layout: cancel and quit
 * buttons, a ConstraintLayout container, a password EditText and a title TextView. Static
 * factories create the binding by inflating that layout or by binding to an inflated view. The
 * plain overloads fetch the default component from DataBindingUtil and forward to the deprecated
 * overloads. Those pass R.layout.fragment_quit_dialog to ViewDataBinding. The concrete binding
 * hands its views to the protected constructor for storage in final fields.
 */
package com.caldevel.dpc.databinding;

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

import com.caldevel.dpc.R;

public abstract class FragmentQuitDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnQuit;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final EditText etPassword;

  /**
   * Despite its name, this field holds a TextView and not a layout.
   */
  @NonNull
  public final TextView llTitle;

  /**
   * btnCancel and btnQuit share a type and are adjacent, so a subclass that swaps them compiles
   * but wires each button to the other's field.
   */
  protected FragmentQuitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, AppCompatButton btnQuit, ConstraintLayout clContent,
      EditText etPassword, TextView llTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnQuit = btnQuit;
    this.clContent = clContent;
    this.etPassword = etPassword;
    this.llTitle = llTitle;
  }

  @NonNull
  public static FragmentQuitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. False keeps it detached and uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentQuitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what lets ViewDataBinding return a binding of this type.
    return ViewDataBinding.<FragmentQuitDialogBinding>inflateInternal(inflater, R.layout.fragment_quit_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentQuitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent, so the caller must attach it, for example as a dialog's
    // content.
    return ViewDataBinding.<FragmentQuitDialogBinding>inflateInternal(inflater, R.layout.fragment_quit_dialog, null, false, component);
  }

  public static FragmentQuitDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentQuitDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_quit_dialog layout, since this id
    // chooses the binding class.
    return (FragmentQuitDialogBinding)bind(component, view, R.layout.fragment_quit_dialog);
  }
}
