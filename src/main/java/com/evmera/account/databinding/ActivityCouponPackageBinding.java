/*
 * Holds typed references to every view of the coupon package screen so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated tree to bind directly. bind looks
 * up each required child by id, throws at the first one that is absent, and otherwise fills every
 * public field once. The fields are final, so a binding never changes after construction, and the
 * root RelativeLayout is kept private and returned by getRoot.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.GridViewForScrollView;

public final class ActivityCouponPackageBinding implements ViewBinding {
  /**
   * Whole inflated layout; llRoot refers to this very same object, because bind takes it from
   * rootView itself rather than searching for it.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnConfirmBuy;

  @NonNull
  public final GridViewForScrollView gridViewRideCard;

  @NonNull
  public final GridViewForScrollView gridViewRideCoupon;

  @NonNull
  public final RelativeLayout llBuyRideCoupon;

  @NonNull
  public final RelativeLayout llRideCard;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RadioButton rbtnRechargeAlipay;

  @NonNull
  public final RadioButton rbtnRechargeBalance;

  @NonNull
  public final RadioButton rbtnRechargeWeichat;

  @NonNull
  public final RadioGroup rgRechargeType;

  @NonNull
  public final RelativeLayout rlCardTitle;

  @NonNull
  public final RelativeLayout rlCouponTitle;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvRechargeType;

  @NonNull
  public final TextView tvWhatCard;

  @NonNull
  public final TextView tvWhatRideCoupon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; a view added to the layout needs a matching field, parameter, assignment and lookup in
   * bind, all in the same position.
   */
  private ActivityCouponPackageBinding(@NonNull RelativeLayout root, @NonNull Button btnConfirmBuy,
      @NonNull GridViewForScrollView gridViewRideCard,
      @NonNull GridViewForScrollView gridViewRideCoupon, @NonNull RelativeLayout llBuyRideCoupon,
      @NonNull RelativeLayout llRideCard, @NonNull RelativeLayout llRoot,
      @NonNull RadioButton rbtnRechargeAlipay, @NonNull RadioButton rbtnRechargeBalance,
      @NonNull RadioButton rbtnRechargeWeichat, @NonNull RadioGroup rgRechargeType,
      @NonNull RelativeLayout rlCardTitle, @NonNull RelativeLayout rlCouponTitle,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvRechargeType,
      @NonNull TextView tvWhatCard, @NonNull TextView tvWhatRideCoupon) {
    this.root = root;
    this.btnConfirmBuy = btnConfirmBuy;
    this.gridViewRideCard = gridViewRideCard;
    this.gridViewRideCoupon = gridViewRideCoupon;
    this.llBuyRideCoupon = llBuyRideCoupon;
    this.llRideCard = llRideCard;
    this.llRoot = llRoot;
    this.rbtnRechargeAlipay = rbtnRechargeAlipay;
    this.rbtnRechargeBalance = rbtnRechargeBalance;
    this.rbtnRechargeWeichat = rbtnRechargeWeichat;
    this.rgRechargeType = rgRechargeType;
    this.rlCardTitle = rlCardTitle;
    this.rlCouponTitle = rlCouponTitle;
    this.toolbar = toolbar;
    this.tvRechargeType = tvRechargeType;
    this.tvWhatCard = tvWhatCard;
    this.tvWhatRideCoupon = tvWhatRideCoupon;
  }

  /**
   * Declared as RelativeLayout rather than View, so callers can use layout-specific methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent and attachToParent false, so the root gets no layout params from a parent and
   * the caller must place getRoot into a hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityCouponPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching stays false here; LayoutInflater returns the parent when it attaches, and bind
    // must receive the inflated root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_coupon_package, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate always passes false,
    // so its null parent never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in the shared id variable, so a break out of this block
    // leaves id naming the view that was absent; lookups run in field order and the first missing
    // one decides the message. Example: with btn_confirm_buy and grid_view_ride_card found but
    // grid_view_ride_coupon absent, the block exits holding R.id.grid_view_ride_coupon and later
    // lookups never run.
    missingId: {
      id = R.id.btn_confirm_buy;
      Button btnConfirmBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBuy == null) {
        break missingId;
      }

      id = R.id.grid_view_ride_card;
      GridViewForScrollView gridViewRideCard = ViewBindings.findChildViewById(rootView, id);
      if (gridViewRideCard == null) {
        break missingId;
      }

      id = R.id.grid_view_ride_coupon;
      GridViewForScrollView gridViewRideCoupon = ViewBindings.findChildViewById(rootView, id);
      if (gridViewRideCoupon == null) {
        break missingId;
      }

      id = R.id.ll_buy_ride_coupon;
      RelativeLayout llBuyRideCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llBuyRideCoupon == null) {
        break missingId;
      }

      id = R.id.ll_ride_card;
      RelativeLayout llRideCard = ViewBindings.findChildViewById(rootView, id);
      if (llRideCard == null) {
        break missingId;
      }

      // No search here: llRoot is rootView cast directly, so a rootView that is not a
      // RelativeLayout fails with ClassCastException at this point, before the remaining lookups.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.rbtn_recharge_alipay;
      RadioButton rbtnRechargeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRechargeAlipay == null) {
        break missingId;
      }

      id = R.id.rbtn_recharge_balance;
      RadioButton rbtnRechargeBalance = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRechargeBalance == null) {
        break missingId;
      }

      id = R.id.rbtn_recharge_weichat;
      RadioButton rbtnRechargeWeichat = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRechargeWeichat == null) {
        break missingId;
      }

      id = R.id.rg_recharge_type;
      RadioGroup rgRechargeType = ViewBindings.findChildViewById(rootView, id);
      if (rgRechargeType == null) {
        break missingId;
      }

      id = R.id.rl_card_title;
      RelativeLayout rlCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCardTitle == null) {
        break missingId;
      }

      id = R.id.rl_coupon_title;
      RelativeLayout rlCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCouponTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_recharge_type;
      TextView tvRechargeType = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeType == null) {
        break missingId;
      }

      id = R.id.tv_what_card;
      TextView tvWhatCard = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatCard == null) {
        break missingId;
      }

      id = R.id.tv_what_ride_coupon;
      TextView tvWhatRideCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatRideCoupon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView is passed twice, as the private
      // root and as llRoot.
      return new ActivityCouponPackageBinding((RelativeLayout) rootView, btnConfirmBuy,
          gridViewRideCard, gridViewRideCoupon, llBuyRideCoupon, llRideCard, llRoot,
          rbtnRechargeAlipay, rbtnRechargeBalance, rbtnRechargeWeichat, rgRechargeType,
          rlCardTitle, rlCouponTitle, toolbar, tvRechargeType, tvWhatCard, tvWhatRideCoupon);
    }
    // Only reachable through a break; getResourceName turns the numeric id into its full resource
    // name, package, type and entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops a required id therefore fails at bind time with the view's name, rather
    // than later when code touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
