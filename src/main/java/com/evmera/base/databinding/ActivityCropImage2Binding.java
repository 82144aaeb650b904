/*
 * Holds typed references to the crop image view and save button of the activity_crop_image2
 * layout. Both inflate overloads end in bind, and callers may also hand an existing root straight
 * to bind. bind looks up each required child and fails fast if any is absent.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.album.cropper.CropImageView;

public final class ActivityCropImage2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImg;

  @NonNull
  public final Button save;

  public ActivityCropImage2Binding(@NonNull RelativeLayout rootView, @NonNull CropImageView cropImg,
      @NonNull Button save) {
    this.rootView = rootView;
    this.cropImg = cropImg;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attachToRoot false lets the parent supply layout params
    // while leaving attachment to the check below; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_crop_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImage2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID just looked up, so a break reports the first child not found: a
    // layout that has cropImg but lacks save yields a message naming save.
    missingId: {
      id = R.id.cropImg;
      CropImageView cropImg = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImg == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = (Button) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityCropImage2Binding((RelativeLayout) rootView, cropImg, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
