/*
 * Wraps the view_marker_info_window layout, whose root is a single TextView, so both fields point
 * to that same view. inflate creates it unattached or adds it to a parent, then passes it to bind,
 * which needs no lookup.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.map.R;

public final class ViewMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvMarkerPoint;

  public ViewMarkerInfoWindowBinding(@NonNull TextView rootView,
      @NonNull TextView tvMarkerPoint) {
    this.rootView = rootView;
    this.tvMarkerPoint = tvMarkerPoint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerInfoWindowBinding bind(@NonNull View rootView) {
    // With no children to search, a null root is the only case checked, and it throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvMarkerPoint = (TextView) rootView;

    return new ViewMarkerInfoWindowBinding((TextView) rootView, tvMarkerPoint);
  }
}
