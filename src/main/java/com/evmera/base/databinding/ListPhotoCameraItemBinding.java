/*
 * Binds a camera tile layout: a FrameLayout root holding a LinearLayout and a camera ImageView.
 * inflate builds the tree and passes it to bind. bind, which also accepts trees inflated
 * elsewhere, resolves both children by id and builds the binding only when both are present.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class ListPhotoCameraItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout cameraLin;

  @NonNull
  public final ImageView iconCamera;

  public ListPhotoCameraItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cameraLin, @NonNull ImageView iconCamera) {
    this.rootView = rootView;
    this.cameraLin = cameraLin;
    this.iconCamera = iconCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only for layout parameters during inflation. It is added to only when
   * attachToParent is true, and in that case it must not be null.
   */
  @NonNull
  public static ListPhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_photo_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPhotoCameraItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // camera_lin is checked before icon_camera, so when both are missing the message names
    // camera_lin.
    missingId: {
      id = R.id.camera_lin;
      LinearLayout cameraLin = ViewBindings.findChildViewById(rootView, id);
      if (cameraLin == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new ListPhotoCameraItemBinding((FrameLayout) rootView, cameraLin, iconCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
