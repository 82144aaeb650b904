/*
 * Wraps the view_park_distance_infowindow layout, a LinearLayout root holding one TextView, and
 * exposes both as fields. inflate builds the tree and passes it to bind. bind looks up
 * tv_park_distance among the root's descendants and throws a NullPointerException naming that ID
 * if it is absent.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ViewParkDistanceInfowindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvParkDistance;

  public ViewParkDistanceInfowindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvParkDistance) {
    this.rootView = rootView;
    this.tvParkDistance = tvParkDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkDistanceInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkDistanceInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; with attachToParent true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.view_park_distance_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkDistanceInfowindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_park_distance;
      TextView tvParkDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvParkDistance == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type.
      return new ViewParkDistanceInfowindowBinding((LinearLayout) rootView, tvParkDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
