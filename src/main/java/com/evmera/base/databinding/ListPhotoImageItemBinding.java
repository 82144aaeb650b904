/*
 * Binds an image tile layout: a FrameLayout root with an image, a checkable ImageButton and an
 * overlay view held as a plain View. Both inflate overloads funnel into bind. bind finds the three
 * children by id and throws a NullPointerException naming the first one it cannot locate.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class ListPhotoImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View alphaView;

  @NonNull
  public final ImageButton checkimages;

  @NonNull
  public final ImageView ivImage;

  public ListPhotoImageItemBinding(@NonNull FrameLayout rootView, @NonNull View alphaView,
      @NonNull ImageButton checkimages, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.alphaView = alphaView;
    this.checkimages = checkimages;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhotoImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself, and parent is used for layout parameters.
   * attachToParent true adds the view through addView and needs a non-null parent.
   */
  @NonNull
  public static ListPhotoImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_photo_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPhotoImageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // alpha_view is typed as View, so any view class with that id passes. checkimages and iv_image
    // must be an ImageButton and an ImageView, or the assignment from the generic lookup throws a
    // ClassCastException. The order is alpha_view, checkimages, iv_image, and the first missing
    // one is reported.
    missingId: {
      id = R.id.alpha_view;
      View alphaView = ViewBindings.findChildViewById(rootView, id);
      if (alphaView == null) {
        break missingId;
      }

      id = R.id.checkimages;
      ImageButton checkimages = ViewBindings.findChildViewById(rootView, id);
      if (checkimages == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // A non-FrameLayout root fails this cast with a ClassCastException.
      return new ListPhotoImageItemBinding((FrameLayout) rootView, alphaView, checkimages, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
