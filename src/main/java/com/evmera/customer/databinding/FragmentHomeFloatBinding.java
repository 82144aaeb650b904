/*
 * Binds the views of the home float layout to typed fields, so callers reach them without repeated
 * lookups. Callers get an instance either from inflate, which inflates the layout and passes its
 * root to bind, or by calling bind on an already inflated view. bind finds seven children by id,
 * and the constructor stores them together with the root. getRoot returns that root for use as the
 * fragment's content view.
 */
package com.evmera.customer.databinding;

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

import com.evmera.customer.R;
import com.evmera.map.ui.widget.MapRefreshView;

public final class FragmentHomeFloatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomMargin;

  @NonNull
  public final ImageView ivFault;

  @NonNull
  public final LinearLayout llTabSelector;

  @NonNull
  public final MapRefreshView mapRefresh;

  @NonNull
  public final TextView tvTabBike;

  @NonNull
  public final TextView tvTabParking;

  @NonNull
  public final View viewCenterMargin;

  /**
   * Stores the references without checking them; bind constructs an instance only after each
   * lookup has returned non-null.
   */
  public FragmentHomeFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomMargin, @NonNull ImageView ivFault,
      @NonNull LinearLayout llTabSelector, @NonNull MapRefreshView mapRefresh,
      @NonNull TextView tvTabBike, @NonNull TextView tvTabParking, @NonNull View viewCenterMargin) {
    this.rootView = rootView;
    this.ivBottomMargin = ivBottomMargin;
    this.ivFault = ivFault;
    this.llTabSelector = llTabSelector;
    this.mapRefresh = mapRefresh;
    this.tvTabBike = tvTabBike;
    this.tvTabParking = tvTabParking;
    this.viewCenterMargin = viewCenterMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new view is left unattached, and the layout's root layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.fragment_home_float, parent, false);
    if (attachToParent) {
      // A caller passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFloatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, leaving id set to the child that was not
    // found.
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeFloatBinding((RelativeLayout) rootView, ivBottomMargin, ivFault,
          llTabSelector, mapRefresh, tvTabBike, tvTabParking, viewCenterMargin);
    }
    // If iv_fault is absent, the lookups stop there, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
