/*
 * Binds the activity_journeying_cost_detail layout, which holds a price-standard button, a toolbar
 * and paired text views such as tvBikeNo with tvBikeNoText and tvRideTime with tvRideTimeText.
 * bind looks up every required child in alphabetical order of the field names. It throws a
 * NullPointerException naming the first one not found, and otherwise passes all of them with the
 * root to the constructor. The root RelativeLayout is both rootView and rootViewBaseActivity.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;

public final class ActivityJourneyingCostDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnPriceStandard;

  /**
   * Holds the same RelativeLayout as rootView, since bind casts the root for it instead of finding
   * a child.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  /**
   * Each value view has a companion field ending in Text. Both are required, so removing either
   * one from the layout makes bind fail.
   */
  @NonNull
  public final TextView tvBikeNo;

  @NonNull
  public final TextView tvBikeNoText;

  @NonNull
  public final TextView tvEstimatedCost;

  @NonNull
  public final TextView tvEstimatedCostText;

  @NonNull
  public final TextView tvPowerCanRide;

  @NonNull
  public final TextView tvPowerCanRideText;

  @NonNull
  public final TextView tvRideDistance;

  @NonNull
  public final TextView tvRideDistanceText;

  @NonNull
  public final TextView tvRideTime;

  @NonNull
  public final TextView tvRideTimeText;

  /**
   * Stores the views as given with no checks, so the non-null guarantee comes from bind or from a
   * caller passing real views.
   */
  public ActivityJourneyingCostDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPriceStandard, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvBikeNo, @NonNull TextView tvBikeNoText,
      @NonNull TextView tvEstimatedCost, @NonNull TextView tvEstimatedCostText,
      @NonNull TextView tvPowerCanRide, @NonNull TextView tvPowerCanRideText,
      @NonNull TextView tvRideDistance, @NonNull TextView tvRideDistanceText,
      @NonNull TextView tvRideTime, @NonNull TextView tvRideTimeText) {
    this.rootView = rootView;
    this.btnPriceStandard = btnPriceStandard;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvBikeNo = tvBikeNo;
    this.tvBikeNoText = tvBikeNoText;
    this.tvEstimatedCost = tvEstimatedCost;
    this.tvEstimatedCostText = tvEstimatedCostText;
    this.tvPowerCanRide = tvPowerCanRide;
    this.tvPowerCanRideText = tvPowerCanRideText;
    this.tvRideDistance = tvRideDistance;
    this.tvRideDistanceText = tvRideDistanceText;
    this.tvRideTime = tvRideTime;
    this.tvRideTimeText = tvRideTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyingCostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so layout attributes on the inflated root are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyingCostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here lets the parent supply layout parameters, and the later addView
    // attaches the view only on request.
    View root = inflater.inflate(R.layout.activity_journeying_cost_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyingCostDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves the id of the missing view. If
    // btn_price_standard and toolbar are found but tv_bike_no is absent, the error names
    // tv_bike_no and no later views are searched.
    missingId: {
      id = R.id.btn_price_standard;
      Button btnPriceStandard = ViewBindings.findChildViewById(rootView, id);
      if (btnPriceStandard == null) {
        break missingId;
      }

      // The cast between lookups has no matching break; it throws ClassCastException if the layout
      // root is not a RelativeLayout.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bike_no;
      TextView tvBikeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeNo == null) {
        break missingId;
      }

      id = R.id.tv_bike_no_text;
      TextView tvBikeNoText = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeNoText == null) {
        break missingId;
      }

      id = R.id.tv_estimated_cost;
      TextView tvEstimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedCost == null) {
        break missingId;
      }

      id = R.id.tv_estimated_cost_text;
      TextView tvEstimatedCostText = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedCostText == null) {
        break missingId;
      }

      id = R.id.tv_power_can_ride;
      TextView tvPowerCanRide = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerCanRide == null) {
        break missingId;
      }

      id = R.id.tv_power_can_ride_text;
      TextView tvPowerCanRideText = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerCanRideText == null) {
        break missingId;
      }

      id = R.id.tv_ride_distance;
      TextView tvRideDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDistance == null) {
        break missingId;
      }

      id = R.id.tv_ride_distance_text;
      TextView tvRideDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_ride_time;
      TextView tvRideTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTime == null) {
        break missingId;
      }

      id = R.id.tv_ride_time_text;
      TextView tvRideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTimeText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets all constructor
      // parameters keep their @NonNull contract.
      return new ActivityJourneyingCostDetailBinding((RelativeLayout) rootView, btnPriceStandard,
          rootViewBaseActivity, toolbar, tvBikeNo, tvBikeNoText, tvEstimatedCost,
          tvEstimatedCostText, tvPowerCanRide, tvPowerCanRideText, tvRideDistance,
          tvRideDistanceText, tvRideTime, tvRideTimeText);
    }
    // Turns the id left by the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
