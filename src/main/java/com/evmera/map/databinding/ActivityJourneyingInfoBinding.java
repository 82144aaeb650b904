/*
 * Binds the activity_journeying_info layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up the two required frame containers by ID and wraps them,
 * with the root, in an immutable holder. A missing container makes bind throw a
 * NullPointerException naming the first absent ID, so callers get either a complete binding or
 * none.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ActivityJourneyingInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flJourneyingInfo;

  @NonNull
  public final FrameLayout flJourneyingMap;

  /**
   * Same RelativeLayout object as rootView; bind fills both from the one root.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  public ActivityJourneyingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flJourneyingInfo, @NonNull FrameLayout flJourneyingMap,
      @NonNull RelativeLayout rootViewBaseActivity) {
    this.rootView = rootView;
    this.flJourneyingInfo = flJourneyingInfo;
    this.flJourneyingMap = flJourneyingMap;
    this.rootViewBaseActivity = rootViewBaseActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params for
    // that parent without adding it; attaching happens below, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_journeying_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyingInfoBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view not found; if
    // fl_journeying_map is absent, the message reports that ID, not fl_journeying_info.
    int id;
    missingId: {
      id = R.id.fl_journeying_info;
      FrameLayout flJourneyingInfo = ViewBindings.findChildViewById(rootView, id);
      if (flJourneyingInfo == null) {
        break missingId;
      }

      id = R.id.fl_journeying_map;
      FrameLayout flJourneyingMap = ViewBindings.findChildViewById(rootView, id);
      if (flJourneyingMap == null) {
        break missingId;
      }

      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      return new ActivityJourneyingInfoBinding((RelativeLayout) rootView, flJourneyingInfo,
          flJourneyingMap, rootViewBaseActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
