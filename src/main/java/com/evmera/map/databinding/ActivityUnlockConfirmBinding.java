/*
 * Holds direct references to the views of the activity_unlock_confirm layout so callers can use
 * them as fields instead of looking them up again. The inflate overloads build the view tree from
 * R.layout.activity_unlock_confirm and pass its root to bind. bind finds each required child by ID
 * and either throws a NullPointerException naming the first ID it cannot find or passes all the
 * views to the constructor. The root must be a LinearLayout, because it is cast for both rootView
 * and rootViewBaseActivity, so those two fields always hold the same object.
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
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;

/**
 * The constructor is public and checks nothing, so bind is the path that guarantees every field
 * refers to a view found in the layout.
 */
public final class ActivityUnlockConfirmBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout and the value getRoot returns; bind stores the same
   * object in rootViewBaseActivity.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomSheetLayout bottomsheetUnlockConfirm;

  @NonNull
  public final Button btnAgreeUnlock;

  @NonNull
  public final FrameLayout flJourneyingPrice;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final ImageView ivParkingNoticeShader;

  @NonNull
  public final LinearLayout rlBottomInfo;

  @NonNull
  public final RelativeLayout rlParkingNotice;

  @NonNull
  public final RelativeLayout rlToRecharge;

  /**
   * Filled from the root view itself rather than by an ID lookup, so bind can never report it as
   * missing.
   */
  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvOutsideParkingNotice;

  @NonNull
  public final TextView tvParkingNotice;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvSurplusDistance;

  @NonNull
  public final TextView tvUnlockRidePowerText;

  @NonNull
  public final ViewAnimator vaParkingNoticeAnimation;

  /**
   * Copies each argument into the field of the same name without checks, so the non-null guarantee
   * only holds when the values come from bind.
   */
  public ActivityUnlockConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetLayout bottomsheetUnlockConfirm, @NonNull Button btnAgreeUnlock,
      @NonNull FrameLayout flJourneyingPrice, @NonNull FrameLayout flMap,
      @NonNull ImageView ivArrow, @NonNull ImageView ivNews,
      @NonNull ImageView ivParkingNoticeShader, @NonNull LinearLayout rlBottomInfo,
      @NonNull RelativeLayout rlParkingNotice, @NonNull RelativeLayout rlToRecharge,
      @NonNull LinearLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvOutsideParkingNotice, @NonNull TextView tvParkingNotice,
      @NonNull TextView tvRegisterHint, @NonNull TextView tvSurplusDistance,
      @NonNull TextView tvUnlockRidePowerText, @NonNull ViewAnimator vaParkingNoticeAnimation) {
    this.rootView = rootView;
    this.bottomsheetUnlockConfirm = bottomsheetUnlockConfirm;
    this.btnAgreeUnlock = btnAgreeUnlock;
    this.flJourneyingPrice = flJourneyingPrice;
    this.flMap = flMap;
    this.ivArrow = ivArrow;
    this.ivNews = ivNews;
    this.ivParkingNoticeShader = ivParkingNoticeShader;
    this.rlBottomInfo = rlBottomInfo;
    this.rlParkingNotice = rlParkingNotice;
    this.rlToRecharge = rlToRecharge;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvOutsideParkingNotice = tvOutsideParkingNotice;
    this.tvParkingNotice = tvParkingNotice;
    this.tvRegisterHint = tvRegisterHint;
    this.tvSurplusDistance = tvSurplusDistance;
    this.tvUnlockRidePowerText = tvUnlockRidePowerText;
    this.vaParkingNoticeAnimation = vaParkingNoticeAnimation;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root as a layout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller adds getRoot to a container later if
   * needed.
   */
  @NonNull
  public static ActivityUnlockConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout parameters for the root, but attach stays
    // false so the call returns the layout's own root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.activity_unlock_confirm, parent, false);
    // Attaching happens before bind, so if bind throws, the root has already been added. parent
    // must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order, and that order decides what is reported: if both iv_arrow
   * and tv_register_hint are absent, the message names iv_arrow because it is checked first.
   */
  @NonNull
  public static ActivityUnlockConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomsheet_unlock_confirm;
      // findChildViewById searches only the children of rootView and their subtrees, so the root
      // itself never matches an ID here.
      BottomSheetLayout bottomsheetUnlockConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetUnlockConfirm == null) {
        break missingId;
      }

      id = R.id.btn_agree_unlock;
      Button btnAgreeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeUnlock == null) {
        break missingId;
      }

      id = R.id.fl_journeying_price;
      FrameLayout flJourneyingPrice = ViewBindings.findChildViewById(rootView, id);
      if (flJourneyingPrice == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_news;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.iv_parking_notice_shader;
      ImageView ivParkingNoticeShader = ViewBindings.findChildViewById(rootView, id);
      if (ivParkingNoticeShader == null) {
        break missingId;
      }

      id = R.id.rl_bottom_info;
      LinearLayout rlBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomInfo == null) {
        break missingId;
      }

      id = R.id.rl_parking_notice;
      RelativeLayout rlParkingNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlParkingNotice == null) {
        break missingId;
      }

      id = R.id.rl_to_recharge;
      RelativeLayout rlToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rlToRecharge == null) {
        break missingId;
      }

      // No lookup or null check is needed, since the root exists; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view exception.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_outside_parking_notice;
      TextView tvOutsideParkingNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvOutsideParkingNotice == null) {
        break missingId;
      }

      id = R.id.tv_parking_notice;
      TextView tvParkingNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingNotice == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.tv_surplus_distance;
      TextView tvSurplusDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplusDistance == null) {
        break missingId;
      }

      id = R.id.tv_unlock_ride_power_text;
      TextView tvUnlockRidePowerText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockRidePowerText == null) {
        break missingId;
      }

      id = R.id.va_parking_notice_animation;
      ViewAnimator vaParkingNoticeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vaParkingNoticeAnimation == null) {
        break missingId;
      }

      // Casting the root again for rootView yields the same object already held in
      // rootViewBaseActivity.
      return new ActivityUnlockConfirmBinding((LinearLayout) rootView, bottomsheetUnlockConfirm,
          btnAgreeUnlock, flJourneyingPrice, flMap, ivArrow, ivNews, ivParkingNoticeShader,
          rlBottomInfo, rlParkingNotice, rlToRecharge, rootViewBaseActivity, toolbar,
          tvOutsideParkingNotice, tvParkingNotice, tvRegisterHint, tvSurplusDistance,
          tvUnlockRidePowerText, vaParkingNoticeAnimation);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
