/*
 * Binds a layout with no child references, so the object only exposes its LinearLayout root
 * through inflate or bind.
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

public final class ViewSerialInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewSerialInputBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSerialInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSerialInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_serial_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSerialInputBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this check is the only place a null root is
    // caught; otherwise null would reach the constructor without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSerialInputBinding((LinearLayout) rootView);
  }
}
