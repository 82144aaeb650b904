/*
 * Binds the activity_journey_detail layout. inflate builds the view tree and hands it to bind,
 * which finds the sixteen required children by id and keeps them in final public fields; getRoot
 * returns the RelativeLayout root. Callers read views straight from the fields instead of calling
 * findViewById. Any missing child makes bind throw, so a returned binding always has every field
 * set.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;

public final class ActivityJourneyDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnFeedbackNotPay;

  @NonNull
  public final Button btnGoToPay;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final LinearLayout llPayAndFeedback;

  @NonNull
  public final RelativeLayout rlJourneyCost;

  @NonNull
  public final RelativeLayout rlJourneyInfo;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvAutomaticDeduction;

  @NonNull
  public final TextView tvBikeNo;

  @NonNull
  public final TextView tvCostDetails;

  @NonNull
  public final TextView tvCostTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvRideDistance;

  @NonNull
  public final TextView tvRideTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private so instances come only from bind, after every view has been checked non-null. The
   * arguments are positional and many share the TextView type, so swapping two still compiles but
   * wires the wrong view to a field.
   */
  private ActivityJourneyDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btnFeedback, @NonNull Button btnFeedbackNotPay, @NonNull Button btnGoToPay,
      @NonNull FrameLayout flMap, @NonNull LinearLayout llPayAndFeedback,
      @NonNull RelativeLayout rlJourneyCost, @NonNull RelativeLayout rlJourneyInfo,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvAutomaticDeduction,
      @NonNull TextView tvBikeNo, @NonNull TextView tvCostDetails, @NonNull TextView tvCostTitle,
      @NonNull TextView tvEndTime, @NonNull TextView tvRideDistance, @NonNull TextView tvRideTime,
      @NonNull TextView tvStartTime) {
    this.rootLayout = rootLayout;
    this.btnFeedback = btnFeedback;
    this.btnFeedbackNotPay = btnFeedbackNotPay;
    this.btnGoToPay = btnGoToPay;
    this.flMap = flMap;
    this.llPayAndFeedback = llPayAndFeedback;
    this.rlJourneyCost = rlJourneyCost;
    this.rlJourneyInfo = rlJourneyInfo;
    this.toolbar = toolbar;
    this.tvAutomaticDeduction = tvAutomaticDeduction;
    this.tvBikeNo = tvBikeNo;
    this.tvCostDetails = tvCostDetails;
    this.tvCostTitle = tvCostTitle;
    this.tvEndTime = tvEndTime;
    this.tvRideDistance = tvRideDistance;
    this.tvRideTime = tvRideTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityJourneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false, so parent only supplies layout params and
   * the returned root is the inflated view, not parent; attaching is then done by hand. Passing
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityJourneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_journey_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the subtrees of
   * rootView's children but not rootView itself. A rootView that is not a ViewGroup finds nothing,
   * so btn_feedback is reported missing.
   */
  @NonNull
  public static ActivityJourneyDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Every null check breaks out of this labelled block with id still holding the id just
    // searched, so the code after the block knows which view was absent. Only a full set of finds
    // reaches the return inside.
    missingId: {
      id = R.id.btn_feedback;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException here rather than being reported as missing.
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_feedback_not_pay;
      Button btnFeedbackNotPay = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackNotPay == null) {
        break missingId;
      }

      id = R.id.btn_go_to_pay;
      Button btnGoToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPay == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.ll_pay_and_feedback;
      LinearLayout llPayAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llPayAndFeedback == null) {
        break missingId;
      }

      id = R.id.rl_journey_cost;
      RelativeLayout rlJourneyCost = ViewBindings.findChildViewById(rootView, id);
      if (rlJourneyCost == null) {
        break missingId;
      }

      id = R.id.rl_journey_info;
      RelativeLayout rlJourneyInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlJourneyInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_automatic_deduction;
      TextView tvAutomaticDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomaticDeduction == null) {
        break missingId;
      }

      id = R.id.tv_bike_no;
      TextView tvBikeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeNo == null) {
        break missingId;
      }

      id = R.id.tv_cost_details;
      TextView tvCostDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCostDetails == null) {
        break missingId;
      }

      id = R.id.tv_cost_title;
      TextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_ride_distance;
      TextView tvRideDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDistance == null) {
        break missingId;
      }

      id = R.id.tv_ride_time;
      TextView tvRideTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new ActivityJourneyDetailBinding((RelativeLayout) rootView, btnFeedback,
          btnFeedbackNotPay, btnGoToPay, flMap, llPayAndFeedback, rlJourneyCost, rlJourneyInfo,
          toolbar, tvAutomaticDeduction, tvBikeNo, tvCostDetails, tvCostTitle, tvEndTime,
          tvRideDistance, tvRideTime, tvStartTime);
    }
    // For example, if btn_go_to_pay is absent, id is R.id.btn_go_to_pay and the message ends with
    // the full name in package:id/btn_go_to_pay form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
