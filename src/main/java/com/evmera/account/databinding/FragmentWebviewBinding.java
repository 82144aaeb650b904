/*
 * Inflates the fragment_webview layout and keeps its required child views in final fields, so
 * callers reach them without repeated id lookups. Both inflate overloads end in bind. bind looks
 * up each id under the root and stops at the first view that is absent, reporting its resource
 * name. Only when every view is found does it call the constructor. The root must be a
 * RelativeLayout, and that one object is stored twice, as rootView and rootViewBaseFragment.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.lib.jsbridge.WVJBWebView;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final WVJBWebView webview;

  public FragmentWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlToolbar, @NonNull RelativeLayout rootViewBaseFragment,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvLoading, @NonNull WVJBWebView webview) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlToolbar = rlToolbar;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.toolbar = toolbar;
    this.tvLoading = tvLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the inflater can build layout params from
    // it without adding the view. Adding is done by hand below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block leaves id naming
    // the first missing view. For example, if iv_close is found but rl_toolbar is not, the message
    // names rl_toolbar and the later ids are never checked.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // No lookup is made here: the root itself fills this field, so rootViewBaseFragment and
      // rootView end up as the same RelativeLayout instance.
      RelativeLayout rootViewBaseFragment = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = (DesignToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WVJBWebView webview = (WVJBWebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentWebviewBinding((RelativeLayout) rootView, ivClose, rlToolbar,
          rootViewBaseFragment, toolbar, tvLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
