/*
 * Wraps the activity_finalize layout: three view fields fixed at construction and static inflate
 * and bind factories that build the wrapper. FinalizeActivity drives all three views, swapping the
 * animation, the explanation text and the navigation buttons as provisioning moves between
 * loading, success and error.
 */
package com.caldevel.emm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.setupwizardlib.GlifLayout;
import com.caldevel.emm.R;

public abstract class ActivityFinalizeBinding extends ViewDataBinding {
  /**
   * FinalizeActivity's changeState writes the status message here, including the formatted error
   * text.
   */
  @NonNull
  public final TextView explanation;

  /**
   * Plays the settings, success or failed raw animation; only the loading one repeats without end.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Container searched for the navigation bar's next and factory-reset buttons.
   */
  @NonNull
  public final GlifLayout setupWizardLayout;

  protected ActivityFinalizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView explanation, LottieAnimationView lottieAnimationView, GlifLayout setupWizardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explanation = explanation;
    this.lottieAnimationView = lottieAnimationView;
    this.setupWizardLayout = setupWizardLayout;
  }

  @NonNull
  public static ActivityFinalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root at once; false only uses root to build the
    // root view's LayoutParams.
    return ViewDataBinding.<ActivityFinalizeBinding>inflateInternal(inflater, R.layout.activity_finalize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFinalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFinalizeBinding>inflateInternal(inflater, R.layout.activity_finalize, null, false, component);
  }

  @NonNull
  public static ActivityFinalizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFinalizeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFinalizeBinding)bind(component, view, R.layout.activity_finalize);
  }
}
