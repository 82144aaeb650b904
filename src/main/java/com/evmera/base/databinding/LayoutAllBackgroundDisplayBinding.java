/*
 * Binding for a layout whose only bound view is its LinearLayout root. It has no child fields, so
 * bind does nothing but check the given view and cast it.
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

public final class LayoutAllBackgroundDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutAllBackgroundDisplayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAllBackgroundDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllBackgroundDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_all_background_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails here with the message "rootView". A non-null view that is not a
   * LinearLayout fails at the cast below with a ClassCastException instead.
   */
  @NonNull
  public static LayoutAllBackgroundDisplayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutAllBackgroundDisplayBinding((LinearLayout) rootView);
  }
}
