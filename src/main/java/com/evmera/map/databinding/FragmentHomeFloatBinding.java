/*
 * Binds the views of the fragment_home_float layout to typed fields so callers can reach them
 * without looking each one up themselves. Both inflate methods end in bind, and callers holding an
 * existing root can call bind directly. bind finds each required child by id, uses the root itself
 * as a RelativeLayout, and builds an instance whose fields never change afterwards. If any
 * required child is absent, binding stops with an exception that names its id.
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

import com.evmera.map.R;
import com.evmera.map.ui.widget.MapRefreshView;

public final class FragmentHomeFloatBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; rootViewBaseFragment holds this same
   * object, because bind passes the one root view for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBottomMargin;

  @NonNull
  public final ImageView ivFault;

  @NonNull
  public final LinearLayout llTabSelector;

  @NonNull
  public final MapRefreshView mapRefresh;

  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final TextView tvTabBike;

  @NonNull
  public final TextView tvTabParking;

  @NonNull
  public final View viewCenterMargin;

  public FragmentHomeFloatBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBottomMargin, @NonNull ImageView ivFault,
      @NonNull LinearLayout llTabSelector, @NonNull MapRefreshView mapRefresh,
      @NonNull RelativeLayout rootViewBaseFragment, @NonNull TextView tvTabBike,
      @NonNull TextView tvTabParking, @NonNull View viewCenterMargin) {
    this.rootLayout = rootLayout;
    this.ivBottomMargin = ivBottomMargin;
    this.ivFault = ivFault;
    this.llTabSelector = llTabSelector;
    this.mapRefresh = mapRefresh;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvTabBike = tvTabBike;
    this.tvTabParking = tvTabParking;
    this.viewCenterMargin = viewCenterMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build the root's layout params, and attaching is left to the
    // explicit addView below. Passing attachToParent as true with a null parent therefore throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_home_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFloatBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still holding the lookup that failed, so reaching the
    // throw below always means a view was missing. For example, if iv_bottom_margin is found but
    // iv_fault is not, id is R.id.iv_fault and the message names that id.
    missingId: {
      id = R.id.iv_bottom_margin;
      ImageView ivBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMargin == null) {
        break missingId;
      }

      id = R.id.iv_fault;
      ImageView ivFault = ViewBindings.findChildViewById(rootView, id);
      if (ivFault == null) {
        break missingId;
      }

      id = R.id.ll_tab_selector;
      LinearLayout llTabSelector = ViewBindings.findChildViewById(rootView, id);
      if (llTabSelector == null) {
        break missingId;
      }

      id = R.id.map_refresh;
      MapRefreshView mapRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mapRefresh == null) {
        break missingId;
      }

      // The root itself serves as rootViewBaseFragment. A root that is not a RelativeLayout fails
      // here with ClassCastException, not with the missing-view message.
      RelativeLayout rootViewBaseFragment = (RelativeLayout) rootView;

      id = R.id.tv_tab_bike;
      TextView tvTabBike = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBike == null) {
        break missingId;
      }

      id = R.id.tv_tab_parking;
      TextView tvTabParking = ViewBindings.findChildViewById(rootView, id);
      if (tvTabParking == null) {
        break missingId;
      }

      id = R.id.view_center_margin;
      View viewCenterMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterMargin == null) {
        break missingId;
      }

      return new FragmentHomeFloatBinding((RelativeLayout) rootView, ivBottomMargin, ivFault,
          llTabSelector, mapRefresh, rootViewBaseFragment, tvTabBike, tvTabParking,
          viewCenterMargin);
    }
    // getResourceName returns the full package:type/entry form, such as a name ending in
    // id/iv_fault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
