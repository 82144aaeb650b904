/*
 * Binds the recharge screen: a RelativeLayout root with a recharge button, a payment-type frame, a
 * grid, buy-card and recharge sections, a hint text, several text views, a divider view and the
 * wallet balance text. Both inflate overloads route through bind, which resolves seventeen child
 * views one by one and constructs the holder only when every lookup succeeds. Each field is final
 * and annotated non-null, so a binding returned by bind has every view present.
 */
package com.evmera.account.databinding;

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

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.PartClickableTextView;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnToRecharge;

  @NonNull
  public final FrameLayout flPaymentType;

  @NonNull
  public final GridViewForScrollView gridView;

  @NonNull
  public final LinearLayout llBuyCard;

  /**
   * Declared as a RelativeLayout, so the tag in activity_recharge must be a RelativeLayout too, or
   * the assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llRechargeMoney;

  @NonNull
  public final LinearLayout llToRecharge;

  @NonNull
  public final PartClickableTextView pctvRechargeHint;

  @NonNull
  public final RelativeLayout rlBuyCard;

  @NonNull
  public final RelativeLayout rlCardTitle;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvCardAmount;

  @NonNull
  public final TextView tvNewUserHave;

  @NonNull
  public final TextView tvRideDays;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWhatCard;

  /**
   * Typed as plain View, so it offers only View methods without a further cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final TextView walletBalance;

  /**
   * Parameter order mirrors the field order and the argument list in bind. Swapping two arguments
   * of the same type, such as two TextViews, would still compile and wire the wrong views to the
   * fields.
   */
  public ActivityRechargeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnToRecharge,
      @NonNull FrameLayout flPaymentType, @NonNull GridViewForScrollView gridView,
      @NonNull LinearLayout llBuyCard, @NonNull RelativeLayout llRechargeMoney,
      @NonNull LinearLayout llToRecharge, @NonNull PartClickableTextView pctvRechargeHint,
      @NonNull RelativeLayout rlBuyCard, @NonNull RelativeLayout rlCardTitle,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvCardAmount, @NonNull TextView tvNewUserHave, @NonNull TextView tvRideDays,
      @NonNull TextView tvTitle, @NonNull TextView tvWhatCard, @NonNull View vLine,
      @NonNull TextView walletBalance) {
    this.rootView = rootView;
    this.btnToRecharge = btnToRecharge;
    this.flPaymentType = flPaymentType;
    this.gridView = gridView;
    this.llBuyCard = llBuyCard;
    this.llRechargeMoney = llRechargeMoney;
    this.llToRecharge = llToRecharge;
    this.pctvRechargeHint = pctvRechargeHint;
    this.rlBuyCard = rlBuyCard;
    this.rlCardTitle = rlCardTitle;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvCardAmount = tvCardAmount;
    this.tvNewUserHave = tvNewUserHave;
    this.tvRideDays = tvRideDays;
    this.tvTitle = tvTitle;
    this.tvWhatCard = tvWhatCard;
    this.vLine = vLine;
    this.walletBalance = walletBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets layout params from parent, then adds it only on
    // request. parent must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Carries the id of the view currently being looked up, which the failure path turns into a
    // readable name.
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id still
    // pointing at that view; a successful pass ends in the return, never at the throw.
    missingId: {
      id = R.id.btn_to_recharge;
      Button btnToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnToRecharge == null) {
        break missingId;
      }

      id = R.id.fl_payment_type;
      FrameLayout flPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentType == null) {
        break missingId;
      }

      id = R.id.grid_view;
      // Resolved like every other child: the custom view type only changes the cast applied at
      // this assignment.
      GridViewForScrollView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ll_buy_card;
      LinearLayout llBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCard == null) {
        break missingId;
      }

      id = R.id.ll_recharge_money;
      RelativeLayout llRechargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeMoney == null) {
        break missingId;
      }

      id = R.id.ll_to_recharge;
      LinearLayout llToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llToRecharge == null) {
        break missingId;
      }

      id = R.id.pctv_recharge_hint;
      PartClickableTextView pctvRechargeHint = ViewBindings.findChildViewById(rootView, id);
      if (pctvRechargeHint == null) {
        break missingId;
      }

      id = R.id.rl_buy_card;
      RelativeLayout rlBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (rlBuyCard == null) {
        break missingId;
      }

      id = R.id.rl_card_title;
      RelativeLayout rlCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCardTitle == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so this step cannot break out. A root
      // that is not a RelativeLayout throws ClassCastException here, after the first nine lookups
      // have succeeded.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_card_amount;
      TextView tvCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAmount == null) {
        break missingId;
      }

      id = R.id.tv_new_user_have;
      TextView tvNewUserHave = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserHave == null) {
        break missingId;
      }

      id = R.id.tv_ride_days;
      TextView tvRideDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDays == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_what_card;
      TextView tvWhatCard = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatCard == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Looked up as a plain View, so any widget type with this id in the layout passes the
      // lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is cast again for the rootView
      // argument, giving the same object as rootViewBaseActivity.
      return new ActivityRechargeBinding((RelativeLayout) rootView, btnToRecharge, flPaymentType,
          gridView, llBuyCard, llRechargeMoney, llToRecharge, pctvRechargeHint, rlBuyCard,
          rlCardTitle, rootViewBaseActivity, toolbar, tvCardAmount, tvNewUserHave, tvRideDays,
          tvTitle, tvWhatCard, vLine, walletBalance);
    }
    // For example, if grid_view is absent, the button and frame lookups pass, id is left at
    // R.id.grid_view, and the message names that id even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
