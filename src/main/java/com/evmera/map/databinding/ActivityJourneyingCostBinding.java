/*
 * Binds the activity_journeying_cost layout to twenty-eight typed child fields plus a
 * RelativeLayout root. inflate creates the tree and passes it to bind. bind looks up each child by
 * id in a fixed order and either builds the binding with all of them or throws, naming the first
 * id it could not find. The fields are final and set once in the private constructor, so code that
 * uses the binding needs no null checks on them.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.map.R;

public final class ActivityJourneyingCostBinding implements ViewBinding {
  /**
   * Not public: callers reach the root through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnGoToPay;

  @NonNull
  public final Button btnGoToPayInFeedback;

  @NonNull
  public final ImageView ivCostProblem;

  @NonNull
  public final ImageView ivPaySuccess;

  /**
   * Typed as ListViewForScrollView, so bind accepts only a view of that class under
   * lv_journeying_info.
   */
  @NonNull
  public final ListViewForScrollView lvJourneyingInfo;

  @NonNull
  public final RelativeLayout rlCharges;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final RelativeLayout rlLookJourneyDetail;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvAngryFeedback;

  @NonNull
  public final TextView tvBaldTravelCharge;

  @NonNull
  public final TextView tvChargesText;

  @NonNull
  public final TextView tvCostProblem;

  @NonNull
  public final TextView tvCostTitle;

  @NonNull
  public final TextView tvDeduckInfo;

  @NonNull
  public final TextView tvDispatchCharge;

  @NonNull
  public final TextView tvDispatchNotice;

  @NonNull
  public final TextView tvFeedbackTitleText;

  @NonNull
  public final TextView tvInviteFriends;

  @NonNull
  public final TextView tvInviteIcon;

  @NonNull
  public final TextView tvLookJourneyDetail;

  @NonNull
  public final TextView tvOutsideDispatchCharge;

  @NonNull
  public final TextView tvPauseCharge;

  @NonNull
  public final TextView tvRideCharge;

  @NonNull
  public final TextView tvSmileFeedback;

  @NonNull
  public final TextView tvTellUsText;

  /**
   * Declared as plain View, so any view class under v_line_one or v_line_three satisfies bind.
   */
  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineThree;

  /**
   * Only bind calls this, after each argument has been found non-null. Twenty-nine positional
   * arguments, most of them TextView, must line up with the field order; a swapped pair of
   * same-typed arguments compiles and silently binds views to the wrong fields.
   */
  private ActivityJourneyingCostBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btnGoToPay, @NonNull Button btnGoToPayInFeedback,
      @NonNull ImageView ivCostProblem, @NonNull ImageView ivPaySuccess,
      @NonNull ListViewForScrollView lvJourneyingInfo, @NonNull RelativeLayout rlCharges,
      @NonNull RelativeLayout rlFeedBack, @NonNull RelativeLayout rlLookJourneyDetail,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvAngryFeedback,
      @NonNull TextView tvBaldTravelCharge, @NonNull TextView tvChargesText,
      @NonNull TextView tvCostProblem, @NonNull TextView tvCostTitle, @NonNull TextView tvDeduckInfo,
      @NonNull TextView tvDispatchCharge, @NonNull TextView tvDispatchNotice,
      @NonNull TextView tvFeedbackTitleText, @NonNull TextView tvInviteFriends,
      @NonNull TextView tvInviteIcon, @NonNull TextView tvLookJourneyDetail,
      @NonNull TextView tvOutsideDispatchCharge, @NonNull TextView tvPauseCharge,
      @NonNull TextView tvRideCharge, @NonNull TextView tvSmileFeedback,
      @NonNull TextView tvTellUsText, @NonNull View vLineOne, @NonNull View vLineThree) {
    this.rootLayout = rootLayout;
    this.btnGoToPay = btnGoToPay;
    this.btnGoToPayInFeedback = btnGoToPayInFeedback;
    this.ivCostProblem = ivCostProblem;
    this.ivPaySuccess = ivPaySuccess;
    this.lvJourneyingInfo = lvJourneyingInfo;
    this.rlCharges = rlCharges;
    this.rlFeedBack = rlFeedBack;
    this.rlLookJourneyDetail = rlLookJourneyDetail;
    this.toolbar = toolbar;
    this.tvAngryFeedback = tvAngryFeedback;
    this.tvBaldTravelCharge = tvBaldTravelCharge;
    this.tvChargesText = tvChargesText;
    this.tvCostProblem = tvCostProblem;
    this.tvCostTitle = tvCostTitle;
    this.tvDeduckInfo = tvDeduckInfo;
    this.tvDispatchCharge = tvDispatchCharge;
    this.tvDispatchNotice = tvDispatchNotice;
    this.tvFeedbackTitleText = tvFeedbackTitleText;
    this.tvInviteFriends = tvInviteFriends;
    this.tvInviteIcon = tvInviteIcon;
    this.tvLookJourneyDetail = tvLookJourneyDetail;
    this.tvOutsideDispatchCharge = tvOutsideDispatchCharge;
    this.tvPauseCharge = tvPauseCharge;
    this.tvRideCharge = tvRideCharge;
    this.tvSmileFeedback = tvSmileFeedback;
    this.tvTellUsText = tvTellUsText;
    this.vLineOne = vLineOne;
    this.vLineThree = vLineThree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut for inflating without a parent: no layout params come from a parent and nothing is
   * attached.
   */
  @NonNull
  public static ActivityJourneyingCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the inflated view itself, not parent, comes
   * back and can be bound; parent still shapes its layout params. The view is added to parent
   * afterwards only when asked, and that step throws NullPointerException if parent is null.
   */
  @NonNull
  public static ActivityJourneyingCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This binding inflates only R.layout.activity_journeying_cost; bind would reject a tree from
    // another layout that lacks any of these ids.
    View root = inflater.inflate(R.layout.activity_journeying_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView's children and skips
   * rootView itself, so a child must sit inside the root rather than be it. If rootView is not a
   * ViewGroup, the first lookup already fails and btn_go_to_pay is the id reported.
   */
  @NonNull
  public static ActivityJourneyingCostBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed check leaves the block through break with id set to the lookup that failed.
    // Falling out of the block is the only path to the throw, and completing every lookup returns
    // from inside it.
    missingId: {
      id = R.id.btn_go_to_pay;
      // Assigning the generic result to Button casts it, so a differently typed view carrying this
      // id throws ClassCastException instead of the missing-view error.
      Button btnGoToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPay == null) {
        break missingId;
      }

      id = R.id.btn_go_to_pay_in_feedback;
      Button btnGoToPayInFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPayInFeedback == null) {
        break missingId;
      }

      id = R.id.iv_cost_problem;
      ImageView ivCostProblem = ViewBindings.findChildViewById(rootView, id);
      if (ivCostProblem == null) {
        break missingId;
      }

      id = R.id.iv_pay_success;
      ImageView ivPaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivPaySuccess == null) {
        break missingId;
      }

      id = R.id.lv_journeying_info;
      ListViewForScrollView lvJourneyingInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvJourneyingInfo == null) {
        break missingId;
      }

      id = R.id.rl_charges;
      RelativeLayout rlCharges = ViewBindings.findChildViewById(rootView, id);
      if (rlCharges == null) {
        break missingId;
      }

      id = R.id.rl_feed_back;
      RelativeLayout rlFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedBack == null) {
        break missingId;
      }

      id = R.id.rl_look_journey_detail;
      RelativeLayout rlLookJourneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlLookJourneyDetail == null) {
        break missingId;
      }

      // The id name matches the journey detail binding's toolbar, but the search is confined to
      // this rootView, so the two layouts do not clash.
      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_angry_feedback;
      TextView tvAngryFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvAngryFeedback == null) {
        break missingId;
      }

      id = R.id.tv_bald_travel_charge;
      TextView tvBaldTravelCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvBaldTravelCharge == null) {
        break missingId;
      }

      id = R.id.tv_charges_text;
      TextView tvChargesText = ViewBindings.findChildViewById(rootView, id);
      if (tvChargesText == null) {
        break missingId;
      }

      id = R.id.tv_cost_problem;
      TextView tvCostProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvCostProblem == null) {
        break missingId;
      }

      id = R.id.tv_cost_title;
      TextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTitle == null) {
        break missingId;
      }

      id = R.id.tv_deduck_info;
      TextView tvDeduckInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeduckInfo == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_charge;
      TextView tvDispatchCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchCharge == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_notice;
      TextView tvDispatchNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchNotice == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title_text;
      TextView tvFeedbackTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitleText == null) {
        break missingId;
      }

      id = R.id.tv_invite_friends;
      TextView tvInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriends == null) {
        break missingId;
      }

      id = R.id.tv_invite_icon;
      TextView tvInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteIcon == null) {
        break missingId;
      }

      id = R.id.tv_look_journey_detail;
      TextView tvLookJourneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLookJourneyDetail == null) {
        break missingId;
      }

      id = R.id.tv_outside_dispatch_charge;
      TextView tvOutsideDispatchCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvOutsideDispatchCharge == null) {
        break missingId;
      }

      id = R.id.tv_pause_charge;
      TextView tvPauseCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseCharge == null) {
        break missingId;
      }

      id = R.id.tv_ride_charge;
      TextView tvRideCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCharge == null) {
        break missingId;
      }

      id = R.id.tv_smile_feedback;
      TextView tvSmileFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSmileFeedback == null) {
        break missingId;
      }

      id = R.id.tv_tell_us_text;
      TextView tvTellUsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTellUsText == null) {
        break missingId;
      }

      id = R.id.v_line_one;
      View vLineOne = ViewBindings.findChildViewById(rootView, id);
      if (vLineOne == null) {
        break missingId;
      }

      // Last lookup. If several views are missing, only the earliest in this sequence is named, so
      // the order here decides which id an error shows.
      id = R.id.v_line_three;
      View vLineThree = ViewBindings.findChildViewById(rootView, id);
      if (vLineThree == null) {
        break missingId;
      }

      // Reached only when all twenty-eight children are non-null. The root cast to RelativeLayout
      // happens last and throws ClassCastException if the layout's root is another class.
      return new ActivityJourneyingCostBinding((RelativeLayout) rootView, btnGoToPay,
          btnGoToPayInFeedback, ivCostProblem, ivPaySuccess, lvJourneyingInfo, rlCharges,
          rlFeedBack, rlLookJourneyDetail, toolbar, tvAngryFeedback, tvBaldTravelCharge,
          tvChargesText, tvCostProblem, tvCostTitle, tvDeduckInfo, tvDispatchCharge,
          tvDispatchNotice, tvFeedbackTitleText, tvInviteFriends, tvInviteIcon, tvLookJourneyDetail,
          tvOutsideDispatchCharge, tvPauseCharge, tvRideCharge, tvSmileFeedback, tvTellUsText,
          vLineOne, vLineThree);
    }
    // Worked case: with everything present except tv_pause_charge, id is R.id.tv_pause_charge when
    // the block is left, and the exception message ends with its full resource name in
    // package:id/tv_pause_charge form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
