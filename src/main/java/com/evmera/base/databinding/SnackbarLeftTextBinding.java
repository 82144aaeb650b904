/*
 * Binding for a snackbar layout whose only bound view is its LinearLayout root. It declares no
 * child fields, so bind just checks and casts the view it is given.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.base.R;

public final class SnackbarLeftTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SnackbarLeftTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarLeftTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_left_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView throws a NullPointerException with the message "rootView". A view of another
   * type throws a ClassCastException at the cast.
   */
  @NonNull
  public static SnackbarLeftTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SnackbarLeftTextBinding((LinearLayout) rootView);
  }
}
