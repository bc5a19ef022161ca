package com.caldevel.commonpages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.commonpages.R;

/**
 * Binding for fragment_white_list_detail: title and the whitelist rows.
 */
public abstract class FragmentWhiteListDetailBinding extends ViewDataBinding {
  /**
   * Non-null view with id iv_back, assigned once when the binding is built.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is how many observable fields the binding watches. The views are passed in
   * the order ivBack, recycler, tvTitle.
   */
  protected FragmentWhiteListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recycler, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recycler = recycler;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentWhiteListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhiteListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhiteListDetailBinding>inflateInternal(inflater, R.layout.fragment_white_list_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhiteListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhiteListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's XML layout params are not resolved against a container.
    return ViewDataBinding.<FragmentWhiteListDetailBinding>inflateInternal(inflater, R.layout.fragment_white_list_detail, null, false, component);
  }

  /**
   * For a view already inflated from fragment_white_list_detail. The view must still carry that
   * layout's tag.
   */
  public static FragmentWhiteListDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhiteListDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWhiteListDetailBinding)bind(component, view, R.layout.fragment_white_list_detail);
  }
}
