/*
 * Gives a fragment typed handles to the title text and details list of the fragment_detail layout,
 * and builds the wrapper by inflating or binding that layout. Every public factory ends in either
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_detail, using the default
 * component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.emm.R;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView llTitle;

  /**
   * Shows no rows until its owner sets a layout manager and an adapter; neither is set here.
   */
  @NonNull
  public final RecyclerView rvDetails;

  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView llTitle, RecyclerView rvDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTitle = llTitle;
    this.rvDetails = rvDetails;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment's onCreateView, pass the container with attachToRoot false, since the fragment
    // manager adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_detail.
    return (FragmentDetailBinding)bind(component, view, R.layout.fragment_detail);
  }
}
