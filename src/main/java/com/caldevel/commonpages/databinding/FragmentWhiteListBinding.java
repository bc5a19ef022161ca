package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldevel.commonpages.R;

/**
 * Binding for fragment_white_list: the two list entries and the update time.
 */
public abstract class FragmentWhiteListBinding extends ViewDataBinding {
  /**
   * Non-null view with id iv_back, assigned once when the binding is built.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAppList;

  @NonNull
  public final LinearLayout llUrlList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * _localFieldCount is how many observable fields the binding watches. The views are passed in
   * the order ivBack, llAppList, llUrlList, tvTitle, tvUpdateTime.
   */
  protected FragmentWhiteListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, LinearLayout llAppList, LinearLayout llUrlList, TextView tvTitle, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llAppList = llAppList;
    this.llUrlList = llUrlList;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @NonNull
  public static FragmentWhiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhiteListBinding>inflateInternal(inflater, R.layout.fragment_white_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's XML layout params are not resolved against a container.
    return ViewDataBinding.<FragmentWhiteListBinding>inflateInternal(inflater, R.layout.fragment_white_list, null, false, component);
  }

  /**
   * For a view already inflated from fragment_white_list. The view must still carry that layout's
   * tag.
   */
  public static FragmentWhiteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhiteListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWhiteListBinding)bind(component, view, R.layout.fragment_white_list);
  }
}
