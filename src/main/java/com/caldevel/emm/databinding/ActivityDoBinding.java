/*
 * Holds typed references to the views of the activity_do layout, filled once by the protected
 * constructor, and offers inflate and bind factories that create an instance. The overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which do the work through ViewDataBinding.
 */
package com.caldevel.emm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.setupwizardlib.GlifLayout;
import com.caldevel.emm.R;

public abstract class ActivityDoBinding extends ViewDataBinding {
  /**
   * DoActivity hides this button and btnSetDo in onCreate and never shows either again.
   */
  @NonNull
  public final Button btnNormal;

  @NonNull
  public final Button btnSetDo;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * DoActivity looks up the setup wizard navigation bar's next button inside this container.
   */
  @NonNull
  public final GlifLayout setupWizardLayout;

  protected ActivityDoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNormal, Button btnSetDo, ProgressBar progressBar2, GlifLayout setupWizardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNormal = btnNormal;
    this.btnSetDo = btnSetDo;
    this.progressBar2 = progressBar2;
    this.setupWizardLayout = setupWizardLayout;
  }

  @NonNull
  public static ActivityDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoBinding>inflateInternal(inflater, R.layout.activity_do, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root view stays detached and gets no
    // parent-derived LayoutParams from its XML attributes.
    return ViewDataBinding.<ActivityDoBinding>inflateInternal(inflater, R.layout.activity_do, null, false, component);
  }

  @NonNull
  public static ActivityDoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_do; the result is cast to this type.
    return (ActivityDoBinding)bind(component, view, R.layout.activity_do);
  }
}
