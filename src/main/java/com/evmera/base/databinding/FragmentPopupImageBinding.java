/*
 * Binds the popup image layout: a LinearLayout root and the image view inside it. inflate builds
 * the tree and calls bind, which resolves the image view by id and then reuses the root for
 * llPopupImage. If the image view is missing, bind throws a NullPointerException naming its id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class FragmentPopupImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopupImg;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llPopupImage;

  public FragmentPopupImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopupImg, @NonNull LinearLayout llPopupImage) {
    this.rootView = rootView;
    this.ivPopupImg = ivPopupImg;
    this.llPopupImage = llPopupImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the layout params; the flag-driven addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_popup_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_popup_img;
      ImageView ivPopupImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupImg == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since the root is this view. The cast runs only
      // after the image view is found, so a missing image is reported before a wrong root type.
      LinearLayout llPopupImage = (LinearLayout) rootView;

      return new FragmentPopupImageBinding((LinearLayout) rootView, ivPopupImg, llPopupImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
