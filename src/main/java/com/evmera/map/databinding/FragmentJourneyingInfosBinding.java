/*
 * Binds the views of the fragment_journeying_infos layout, whose root is a BottomSheetLayout, to
 * typed fields. Callers either inflate through the inflate methods or pass an existing root to
 * bind, and both paths end in bind. bind looks up every required child by id in the fixed order
 * below and builds an instance only if all of them are found. The first child found missing ends
 * the process with a NullPointerException naming that id, and no later child is checked. The root
 * serves both as the value getRoot returns and as rootViewBaseFragment.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evmera.map.R;

public final class FragmentJourneyingInfosBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root view here and to rootViewBaseFragment, so the
   * two fields always refer to one object when built through bind.
   */
  @NonNull
  public final BottomSheetLayout rootBottomSheet;

  @NonNull
  public final Button btnLookDetail;

  @NonNull
  public final Button btnReturnBike;

  @NonNull
  public final Button btnTemporaryParking;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final ImageView ivFault;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivUnlockHelmet;

  /**
   * Holds a Button. The id lookup in bind only checks for null, so a view of another class at this
   * id fails there with ClassCastException.
   */
  @NonNull
  public final Button ivWhereReturnBike;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFloatButtons;

  /**
   * Holds a RelativeLayout. A view of any other class at ll_helmet would fail its assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llHelmet;

  @NonNull
  public final LinearLayout llRideInfo;

  @NonNull
  public final LinearLayout llRing;

  @NonNull
  public final LinearLayout llSearchBikeOpenHelmet;

  @NonNull
  public final LinearLayout llUnlockButton;

  @NonNull
  public final RelativeLayout rlBuyRideCardMoreCoupon;

  @NonNull
  public final RelativeLayout rlHelmetStatus;

  @NonNull
  public final BottomSheetLayout rootViewBaseFragment;

  @NonNull
  public final TextView tvBikeStatus;

  @NonNull
  public final TextView tvDistanceOfBicycleRiding;

  @NonNull
  public final TextView tvHelmetStatus;

  @NonNull
  public final TextView tvRideTime;

  @NonNull
  public final TextView tvSpendAmount;

  @NonNull
  public final View viewGradient;

  /**
   * Stores the given references unchanged and checks none of them. The non-null guarantee the
   * annotations promise holds only for instances created through bind.
   */
  public FragmentJourneyingInfosBinding(@NonNull BottomSheetLayout rootBottomSheet,
      @NonNull Button btnLookDetail, @NonNull Button btnReturnBike,
      @NonNull Button btnTemporaryParking, @NonNull FrameLayout flCarousel,
      @NonNull ImageView ivFault, @NonNull ImageView ivHomeLogo, @NonNull ImageView ivLocation,
      @NonNull ImageView ivUnlockHelmet, @NonNull Button ivWhereReturnBike,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llFloatButtons,
      @NonNull RelativeLayout llHelmet, @NonNull LinearLayout llRideInfo,
      @NonNull LinearLayout llRing, @NonNull LinearLayout llSearchBikeOpenHelmet,
      @NonNull LinearLayout llUnlockButton, @NonNull RelativeLayout rlBuyRideCardMoreCoupon,
      @NonNull RelativeLayout rlHelmetStatus, @NonNull BottomSheetLayout rootViewBaseFragment,
      @NonNull TextView tvBikeStatus, @NonNull TextView tvDistanceOfBicycleRiding,
      @NonNull TextView tvHelmetStatus, @NonNull TextView tvRideTime,
      @NonNull TextView tvSpendAmount, @NonNull View viewGradient) {
    this.rootBottomSheet = rootBottomSheet;
    this.btnLookDetail = btnLookDetail;
    this.btnReturnBike = btnReturnBike;
    this.btnTemporaryParking = btnTemporaryParking;
    this.flCarousel = flCarousel;
    this.ivFault = ivFault;
    this.ivHomeLogo = ivHomeLogo;
    this.ivLocation = ivLocation;
    this.ivUnlockHelmet = ivUnlockHelmet;
    this.ivWhereReturnBike = ivWhereReturnBike;
    this.llBottom = llBottom;
    this.llFloatButtons = llFloatButtons;
    this.llHelmet = llHelmet;
    this.llRideInfo = llRideInfo;
    this.llRing = llRing;
    this.llSearchBikeOpenHelmet = llSearchBikeOpenHelmet;
    this.llUnlockButton = llUnlockButton;
    this.rlBuyRideCardMoreCoupon = rlBuyRideCardMoreCoupon;
    this.rlHelmetStatus = rlHelmetStatus;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvBikeStatus = tvBikeStatus;
    this.tvDistanceOfBicycleRiding = tvDistanceOfBicycleRiding;
    this.tvHelmetStatus = tvHelmetStatus;
    this.tvRideTime = tvRideTime;
    this.tvSpendAmount = tvSpendAmount;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootBottomSheet;
  }

  @NonNull
  public static FragmentJourneyingInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyingInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params during inflation, and attaching is
    // done by the addView below. attachToParent set to true therefore requires a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_journeying_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyingInfosBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each break exits this block with id set to the lookup that just returned null, so the code
    // after the block runs only when a required view is missing. Its message names exactly that
    // one id.
    missingId: {
      // Lookups run in this order, and the first null stops the process. For example, if both
      // btn_look_detail and iv_fault are missing, only btn_look_detail appears in the exception
      // message.
      id = R.id.btn_look_detail;
      Button btnLookDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnLookDetail == null) {
        break missingId;
      }

      id = R.id.btn_return_bike;
      Button btnReturnBike = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnBike == null) {
        break missingId;
      }

      id = R.id.btn_temporary_parking;
      Button btnTemporaryParking = ViewBindings.findChildViewById(rootView, id);
      if (btnTemporaryParking == null) {
        break missingId;
      }

      id = R.id.fl_carousel;
      FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
      if (flCarousel == null) {
        break missingId;
      }

      id = R.id.iv_fault;
      ImageView ivFault = ViewBindings.findChildViewById(rootView, id);
      if (ivFault == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_unlock_helmet;
      ImageView ivUnlockHelmet = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockHelmet == null) {
        break missingId;
      }

      id = R.id.iv_where_return_bike;
      // The result is assigned to a Button variable, so a non-Button view at this id throws
      // ClassCastException here rather than reaching the null check.
      Button ivWhereReturnBike = ViewBindings.findChildViewById(rootView, id);
      if (ivWhereReturnBike == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_float_buttons;
      LinearLayout llFloatButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFloatButtons == null) {
        break missingId;
      }

      id = R.id.ll_helmet;
      RelativeLayout llHelmet = ViewBindings.findChildViewById(rootView, id);
      if (llHelmet == null) {
        break missingId;
      }

      id = R.id.ll_ride_info;
      LinearLayout llRideInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRideInfo == null) {
        break missingId;
      }

      id = R.id.ll_ring;
      LinearLayout llRing = ViewBindings.findChildViewById(rootView, id);
      if (llRing == null) {
        break missingId;
      }

      id = R.id.ll_search_bike_open_helmet;
      LinearLayout llSearchBikeOpenHelmet = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBikeOpenHelmet == null) {
        break missingId;
      }

      id = R.id.ll_unlock_button;
      LinearLayout llUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockButton == null) {
        break missingId;
      }

      id = R.id.rl_buy_ride_card_more_coupon;
      RelativeLayout rlBuyRideCardMoreCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rlBuyRideCardMoreCoupon == null) {
        break missingId;
      }

      id = R.id.rl_helmet_status;
      RelativeLayout rlHelmetStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlHelmetStatus == null) {
        break missingId;
      }

      // Taken from the root itself, with no lookup and no null check. A root that is not a
      // BottomSheetLayout throws ClassCastException here, after the earlier children have already
      // been found.
      BottomSheetLayout rootViewBaseFragment = (BottomSheetLayout) rootView;

      id = R.id.tv_bike_status;
      TextView tvBikeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeStatus == null) {
        break missingId;
      }

      id = R.id.tv_distance_of_bicycle_riding;
      TextView tvDistanceOfBicycleRiding = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceOfBicycleRiding == null) {
        break missingId;
      }

      id = R.id.tv_helmet_status;
      TextView tvHelmetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHelmetStatus == null) {
        break missingId;
      }

      id = R.id.tv_ride_time;
      TextView tvRideTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTime == null) {
        break missingId;
      }

      id = R.id.tv_spend_amount;
      TextView tvSpendAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendAmount == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // The root is cast again and passed as rootBottomSheet, so rootBottomSheet and
      // rootViewBaseFragment are the same view.
      return new FragmentJourneyingInfosBinding((BottomSheetLayout) rootView, btnLookDetail,
          btnReturnBike, btnTemporaryParking, flCarousel, ivFault, ivHomeLogo, ivLocation,
          ivUnlockHelmet, ivWhereReturnBike, llBottom, llFloatButtons, llHelmet, llRideInfo, llRing,
          llSearchBikeOpenHelmet, llUnlockButton, rlBuyRideCardMoreCoupon, rlHelmetStatus,
          rootViewBaseFragment, tvBikeStatus, tvDistanceOfBicycleRiding, tvHelmetStatus,
          tvRideTime, tvSpendAmount, viewGradient);
    }
    // Reached only through a break, with id holding the id of the failed lookup. getResourceName
    // turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
