/*
 * Wraps the view_map_refresh layout, a LinearLayout root with two ImageViews, and exposes them as
 * typed fields. inflate creates the tree and hands it to bind, and bind can also take a tree the
 * caller already has. Lookups stop at the first missing ID, which is resolved to its resource name
 * for the exception message.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ViewMapRefreshBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimationRefresh;

  @NonNull
  public final ImageView ivLocation;

  public ViewMapRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAnimationRefresh, @NonNull ImageView ivLocation) {
    this.rootView = rootView;
    this.ivAnimationRefresh = ivAnimationRefresh;
    this.ivLocation = ivLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the root is added by hand, so the returned view is the
    // layout root rather than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_map_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_animation_refresh is missing, id still holds its value at the break, and iv_location
      // is never searched.
      id = R.id.iv_animation_refresh;
      ImageView ivAnimationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimationRefresh == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      return new ViewMapRefreshBinding((LinearLayout) rootView, ivAnimationRefresh, ivLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
