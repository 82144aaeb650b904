/*
 * Binds R.layout.fragment_toast_banner, a RelativeLayout root, to final fields for two ImageViews,
 * a nested RelativeLayout and three TextViews. The inflate overloads inflate the layout and pass
 * its root to bind, which resolves the six children by id in declaration order and builds the
 * instance, or throws a NullPointerException naming the first id it failed to find.
 */
package com.evmera.map.databinding;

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

import com.evmera.map.R;

public final class FragmentToastBannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  public FragmentToastBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvContent, @NonNull TextView tvLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.rlContent = rlContent;
    this.tvContent = tvContent;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToastBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToastBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its result is the layout root; a true attachToParent
    // adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toast_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToastBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and the block is left at the first null, so the message
    // names that view; a missing iv_close, for example, stops before rl_content is searched.
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // rlContent is a separate RelativeLayout located under the root by id, distinct from
      // rootView.
      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type throws
      // ClassCastException here.
      return new FragmentToastBannerBinding((RelativeLayout) rootView, ivBanner, ivClose, rlContent,
          tvContent, tvLogin, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
