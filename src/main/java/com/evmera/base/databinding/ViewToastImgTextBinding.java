/*
 * Binds an image-and-text toast, a LinearLayout root that also serves as llToast, with an inner
 * content layout, an image and a text view. The inflate overloads inflate the layout, optionally
 * attach it, and pass the root to bind. bind finds the three children by id in order and throws,
 * naming the first missing one.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class ViewToastImgTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageToast;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final LinearLayout llToastContent;

  @NonNull
  public final TextView tvTextToast;

  public ViewToastImgTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImageToast,
      @NonNull LinearLayout llToast, @NonNull LinearLayout llToastContent,
      @NonNull TextView tvTextToast) {
    this.rootView = rootView;
    this.ivImageToast = ivImageToast;
    this.llToast = llToast;
    this.llToastContent = llToastContent;
    this.tvTextToast = tvTextToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the caller decides attachment; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_toast_img_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastImgTextBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_image_toast;
      ImageView ivImageToast = ViewBindings.findChildViewById(rootView, id);
      if (ivImageToast == null) {
        break missingId;
      }

      // No lookup is needed because the toast container is the root, so llToast and rootView end
      // up as the same instance.
      LinearLayout llToast = (LinearLayout) rootView;

      // This id is written in camel case, unlike the other ids here, so a rename in the layout has
      // to keep this exact spelling.
      id = R.id.llToastContent;
      LinearLayout llToastContent = ViewBindings.findChildViewById(rootView, id);
      if (llToastContent == null) {
        break missingId;
      }

      id = R.id.tv_text_toast;
      TextView tvTextToast = ViewBindings.findChildViewById(rootView, id);
      if (tvTextToast == null) {
        break missingId;
      }

      // Both the root and the llToast argument come from the same cast, and a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ViewToastImgTextBinding((LinearLayout) rootView, ivImageToast, llToast,
          llToastContent, tvTextToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
