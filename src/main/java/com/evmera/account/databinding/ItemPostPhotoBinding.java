/*
 * Inflates the item_post_photo layout, whose root must be a RelativeLayout, and binds a
 * SquaredImageView and a second ImageView. inflate delegates to bind. bind finds both ids and
 * throws with the name of the first one missing. It casts each result, so a view of another type
 * under either id raises ClassCastException rather than the missing-view error.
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

public final class ItemPostPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SquaredImageView image;

  @NonNull
  public final ImageView ivDel;

  public ItemPostPhotoBinding(@NonNull RelativeLayout rootView, @NonNull SquaredImageView image,
      @NonNull ImageView ivDel) {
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
  public static ItemPostPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It must be non-null if attachToParent is true, since
    // it is then added to by hand.
    View root = inflater.inflate(R.layout.item_post_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The id is recorded before each lookup so the throw after this block names exactly the view
    // that was not found. When image is absent, iv_del is never looked up.
    missingId: {
      id = R.id.image;
      SquaredImageView image = (SquaredImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      return new ItemPostPhotoBinding((RelativeLayout) rootView, image, ivDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
