/*
 * Binds a post photo item: a RelativeLayout root with a SquaredImageView named image and an
 * ImageView named ivDel. The inflate overloads share one path into bind. bind returns a binding
 * only when both children are found by id, and otherwise throws NullPointerException naming the
 * first missing one.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.SquaredImageView;

public final class RecycleitemPostPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquaredImageView image;

  @NonNull
  public final ImageView ivDel;

  private RecycleitemPostPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull SquaredImageView image, @NonNull ImageView ivDel) {
    this.rootView = rootView;
    this.image = image;
    this.ivDel = ivDel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleitemPostPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment. As a result, layout attributes on
    // the root that depend on a parent are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleitemPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycleitem_post_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleitemPostPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If image is missing, the block exits before iv_del is looked up, so only the first absent
    // child is reported.
    missingId: {
      id = R.id.image;
      SquaredImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new RecycleitemPostPhotoBinding((RelativeLayout) rootView, image, ivDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
