/*
 * Binds the crop view made of a GestureCropImageView and an OverlayView, with the parent passed in
 * as the root. inflate adds the layout's views straight into the given parent and then binds that
 * parent, so the binding's root is the caller's container. bind looks up the crop image and the
 * overlay by id under that root and throws, naming the first one missing.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.album.ucrop.view.GestureCropImageView;
import com.evmera.base.view.album.ucrop.view.OverlayView;

public final class ViewUcropBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the views were inflated into, not a
   * layout of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final GestureCropImageView imageViewCrop;

  @NonNull
  public final OverlayView viewOverlay;

  public ViewUcropBinding(@NonNull View rootView, @NonNull GestureCropImageView imageViewCrop,
      @NonNull OverlayView viewOverlay) {
    this.rootView = rootView;
    this.imageViewCrop = imageViewCrop;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUcropBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added straight into the parent, so a null parent has nowhere to go and is
    // rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. bind below then searches the parent, so the
    // parent must not already hold other views with these ids, or the lookup may return those
    // instead.
    inflater.inflate(R.layout.view_ucrop, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUcropBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.image_view_crop;
      GestureCropImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      OverlayView viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // rootView is kept as given with no cast, so any View whose subtree holds both ids can be
      // bound.
      return new ViewUcropBinding(rootView, imageViewCrop, viewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
