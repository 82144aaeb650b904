/*
 * Binds the crop widget's layout, which is inflated straight into a caller-supplied parent rather
 * than under a root of its own. inflate attaches the layout's views to parent and then binds
 * against parent, so the binding's root is that parent. bind finds the overlay and the image view
 * beneath whatever root it gets and fails on the first missing id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.album.cropper.cropwindow.CropOverlayView;

public final class CropImageViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CropOverlayView CropOverlayView;

  @NonNull
  public final ImageView ImageViewImage;

  public CropImageViewBinding(@NonNull View rootView,
      @NonNull CropOverlayView CropOverlayView, @NonNull ImageView ImageViewImage) {
    this.rootView = rootView;
    this.CropOverlayView = CropOverlayView;
    this.ImageViewImage = ImageViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null at run time, and without a
    // parent the views would have nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater adds the layout's views to parent,
    // which is why they are looked up in parent next.
    inflater.inflate(R.layout.crop_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CropImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which missing view is reported; if the overlay is absent, the image view
      // is never checked.
      id = R.id.CropOverlayView;
      CropOverlayView CropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (CropOverlayView == null) {
        break missingId;
      }

      id = R.id.ImageView_image;
      ImageView ImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewImage == null) {
        break missingId;
      }

      return new CropImageViewBinding(rootView, CropOverlayView, ImageViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
