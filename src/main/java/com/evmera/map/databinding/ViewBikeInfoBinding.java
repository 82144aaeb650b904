/*
 * Inflates or wraps the view_bike_info layout, whose root is an ExpandableLayout, and exposes its
 * views as typed final fields. Both inflate methods end in bind, and bind can also be called
 * directly on a view tree the caller already holds. bind looks up each required child by ID in a
 * fixed order. It either builds the binding from all of them or throws at the first one that is
 * absent, so a built instance never holds a null field.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.expandablelayout.ExpandableLayout;
import com.evmera.map.R;

public final class ViewBikeInfoBinding implements ViewBinding {
  /**
   * Same object as elBikeInfo, because bind casts the one root view into both fields.
   */
  @NonNull
  public final ExpandableLayout rootView;

  @NonNull
  public final ExpandableLayout elBikeInfo;

  @NonNull
  public final ImageView ivBikeInfoViewShader;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final RelativeLayout rlBikeInfoView;

  @NonNull
  public final TextView tvBikeDistance;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final TextView tvFindRing;

  @NonNull
  public final TextView tvKiloMile;

  @NonNull
  public final TextView tvRideSubscribe;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Stores the references as given and checks nothing; only bind guarantees that every argument
   * was actually found.
   */
  public ViewBikeInfoBinding(@NonNull ExpandableLayout rootView, @NonNull ExpandableLayout elBikeInfo,
      @NonNull ImageView ivBikeInfoViewShader, @NonNull LinearLayout llDistance,
      @NonNull RelativeLayout rlBikeInfoView, @NonNull TextView tvBikeDistance,
      @NonNull TextView tvDistanceTime, @NonNull TextView tvFindRing, @NonNull TextView tvKiloMile,
      @NonNull TextView tvRideSubscribe, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.elBikeInfo = elBikeInfo;
    this.ivBikeInfoViewShader = ivBikeInfoViewShader;
    this.llDistance = llDistance;
    this.rlBikeInfoView = rlBikeInfoView;
    this.tvBikeDistance = tvBikeDistance;
    this.tvDistanceTime = tvDistanceTime;
    this.tvFindRing = tvFindRing;
    this.tvKiloMile = tvKiloMile;
    this.tvRideSubscribe = tvRideSubscribe;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public ExpandableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBikeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root rather than parent,
    // and the root is added by hand below. When attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_bike_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBikeInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID that came back null.
    int id;
    missingId: {
      // The root itself is the ExpandableLayout field, so no lookup is needed; a root of any other
      // type throws ClassCastException here.
      ExpandableLayout elBikeInfo = (ExpandableLayout) rootView;

      // Lookups run in this order and stop at the first null. For example, if ll_distance is
      // absent, id still equals R.id.ll_distance at the break, the remaining seven views are never
      // searched, and the message names ll_distance.
      id = R.id.iv_bike_info_view_shader;
      ImageView ivBikeInfoViewShader = ViewBindings.findChildViewById(rootView, id);
      if (ivBikeInfoViewShader == null) {
        break missingId;
      }

      id = R.id.ll_distance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.rl_bike_info_view;
      RelativeLayout rlBikeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (rlBikeInfoView == null) {
        break missingId;
      }

      id = R.id.tv_bike_distance;
      TextView tvBikeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_time;
      TextView tvDistanceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTime == null) {
        break missingId;
      }

      id = R.id.tv_find_ring;
      TextView tvFindRing = ViewBindings.findChildViewById(rootView, id);
      if (tvFindRing == null) {
        break missingId;
      }

      id = R.id.tv_kilo_mile;
      TextView tvKiloMile = ViewBindings.findChildViewById(rootView, id);
      if (tvKiloMile == null) {
        break missingId;
      }

      id = R.id.tv_ride_subscribe;
      TextView tvRideSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvRideSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ViewBikeInfoBinding((ExpandableLayout) rootView, elBikeInfo, ivBikeInfoViewShader,
          llDistance, rlBikeInfoView, tvBikeDistance, tvDistanceTime, tvFindRing, tvKiloMile,
          tvRideSubscribe, tvSubscribe);
    }
    // Turns the numeric ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
