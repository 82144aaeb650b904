/*
 * Holds typed references to the loading view's progress bar and its failure section: container,
 * icon and text. The inflate overloads create the layout detached, attach it if asked, and hand
 * the root to bind. bind resolves the four children in turn and throws, naming the first id it
 * cannot find.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final LinearLayout llayoutFailed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvFailed;

  public ViewLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFailed,
      @NonNull LinearLayout llayoutFailed, @NonNull ProgressBar progressBar,
      @NonNull TextView tvFailed) {
    this.rootView = rootView;
    this.ivFailed = ivFailed;
    this.llayoutFailed = llayoutFailed;
    this.progressBar = progressBar;
    this.tvFailed = tvFailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout parameters; the addView below does
    // the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // Each break skips the return and drops to the error code after the block, so the constructor
    // only ever receives non-null views.
    missingId: {
      id = R.id.iv_failed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.llayout_failed;
      LinearLayout llayoutFailed = ViewBindings.findChildViewById(rootView, id);
      if (llayoutFailed == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout; any other root throws
      // ClassCastException instead of a missing-view error.
      return new ViewLoadingBinding((RelativeLayout) rootView, ivFailed, llayoutFailed, progressBar,
          tvFailed);
    }
    // Reached only through a break; id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
