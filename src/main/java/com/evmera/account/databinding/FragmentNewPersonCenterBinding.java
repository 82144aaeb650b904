/*
 * Binds the fragment_new_person_center layout: its RelativeLayout root, a CheckBox, three
 * ImageViews (one a RoundImageView), nine child RelativeLayouts, a DesignToolbar and seven
 * TextViews. inflate creates the tree and hands it to bind. bind looks up each child in a fixed
 * order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final and set once by the
 * constructor, and rootViewBaseFragment holds the same object as rootView.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.RoundImageView;

public final class FragmentNewPersonCenterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbMqtt;

  @NonNull
  public final ImageView ivBottomMargin;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout rlAttractInvestment;

  @NonNull
  public final RelativeLayout rlDeposit;

  @NonNull
  public final RelativeLayout rlHeadView;

  @NonNull
  public final RelativeLayout rlInviteFriends;

  @NonNull
  public final RelativeLayout rlJourney;

  @NonNull
  public final RelativeLayout rlMyBalance;

  @NonNull
  public final RelativeLayout rlRiddingCard;

  @NonNull
  public final RelativeLayout rlRidingAmountCard;

  @NonNull
  public final RelativeLayout rlUsingBicycleFaultNotification;

  /**
   * bind fills this with the root itself, not with a child found by id.
   */
  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvAttractInvestment;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvMessageRedDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsingBicycleNotification;

  /**
   * The constructor only stores the references and checks nothing. Code that calls it instead of
   * bind must supply every view itself.
   */
  public FragmentNewPersonCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbMqtt, @NonNull ImageView ivBottomMargin, @NonNull RoundImageView ivHead,
      @NonNull ImageView ivVip, @NonNull RelativeLayout rlAttractInvestment,
      @NonNull RelativeLayout rlDeposit, @NonNull RelativeLayout rlHeadView,
      @NonNull RelativeLayout rlInviteFriends, @NonNull RelativeLayout rlJourney,
      @NonNull RelativeLayout rlMyBalance, @NonNull RelativeLayout rlRiddingCard,
      @NonNull RelativeLayout rlRidingAmountCard,
      @NonNull RelativeLayout rlUsingBicycleFaultNotification,
      @NonNull RelativeLayout rootViewBaseFragment, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvAttractInvestment, @NonNull TextView tvBalance,
      @NonNull TextView tvDeposit, @NonNull TextView tvMessageRedDot, @NonNull TextView tvName,
      @NonNull TextView tvStatus, @NonNull TextView tvUsingBicycleNotification) {
    this.rootView = rootView;
    this.cbMqtt = cbMqtt;
    this.ivBottomMargin = ivBottomMargin;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.rlAttractInvestment = rlAttractInvestment;
    this.rlDeposit = rlDeposit;
    this.rlHeadView = rlHeadView;
    this.rlInviteFriends = rlInviteFriends;
    this.rlJourney = rlJourney;
    this.rlMyBalance = rlMyBalance;
    this.rlRiddingCard = rlRiddingCard;
    this.rlRidingAmountCard = rlRidingAmountCard;
    this.rlUsingBicycleFaultNotification = rlUsingBicycleFaultNotification;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.toolbar = toolbar;
    this.tvAttractInvestment = tvAttractInvestment;
    this.tvBalance = tvBalance;
    this.tvDeposit = tvDeposit;
    this.tvMessageRedDot = tvMessageRedDot;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvUsingBicycleNotification = tvUsingBicycleNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // ViewBinding declares getRoot as returning View; here it is narrowed to RelativeLayout, so
    // callers get the layout type without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentNewPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build the root's LayoutParams.
    // Attaching happens in the addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPersonCenterBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it is still readable after a break. The
    // code after the block uses it to name the view that was not found.
    int id;
    missingId: {
      id = R.id.cb_mqtt;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared local type, so a view with this id but of another class throws
      // ClassCastException instead of taking the missing-view path.
      CheckBox cbMqtt = ViewBindings.findChildViewById(rootView, id);
      if (cbMqtt == null) {
        break missingId;
      }

      id = R.id.iv_bottom_margin;
      ImageView ivBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMargin == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rl_attract_investment;
      RelativeLayout rlAttractInvestment = ViewBindings.findChildViewById(rootView, id);
      if (rlAttractInvestment == null) {
        break missingId;
      }

      id = R.id.rl_deposit;
      RelativeLayout rlDeposit = ViewBindings.findChildViewById(rootView, id);
      if (rlDeposit == null) {
        break missingId;
      }

      id = R.id.rl_head_view;
      RelativeLayout rlHeadView = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadView == null) {
        break missingId;
      }

      id = R.id.rl_invite_friends;
      RelativeLayout rlInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteFriends == null) {
        break missingId;
      }

      id = R.id.rl_journey;
      RelativeLayout rlJourney = ViewBindings.findChildViewById(rootView, id);
      if (rlJourney == null) {
        break missingId;
      }

      id = R.id.rl_my_balance;
      RelativeLayout rlMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (rlMyBalance == null) {
        break missingId;
      }

      id = R.id.rl_ridding_card;
      RelativeLayout rlRiddingCard = ViewBindings.findChildViewById(rootView, id);
      if (rlRiddingCard == null) {
        break missingId;
      }

      id = R.id.rl_riding_amount_card;
      RelativeLayout rlRidingAmountCard = ViewBindings.findChildViewById(rootView, id);
      if (rlRidingAmountCard == null) {
        break missingId;
      }

      id = R.id.rl_using_bicycle_fault_notification;
      RelativeLayout rlUsingBicycleFaultNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlUsingBicycleFaultNotification == null) {
        break missingId;
      }

      // The cast sits between lookups. If any of the thirteen children looked up above is missing,
      // the NullPointerException is thrown first, so a root of the wrong type is reported only
      // once all of them are found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      // A DesignToolbar is needed here; any other view class carrying this id fails at the
      // implicit cast.
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_attract_investment;
      TextView tvAttractInvestment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttractInvestment == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_deposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tv_message_red_dot;
      TextView tvMessageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedDot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_using_bicycle_notification;
      TextView tvUsingBicycleNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvUsingBicycleNotification == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly. root appears twice, filling
      // rootView and rootViewBaseFragment. Swapping two RelativeLayouts or two TextViews here
      // would still compile but would bind the wrong views to those fields.
      return new FragmentNewPersonCenterBinding(root, cbMqtt, ivBottomMargin,
          ivHead, ivVip, rlAttractInvestment, rlDeposit, rlHeadView, rlInviteFriends, rlJourney,
          rlMyBalance, rlRiddingCard, rlRidingAmountCard, rlUsingBicycleFaultNotification, root,
          toolbar, tvAttractInvestment, tvBalance, tvDeposit, tvMessageRedDot, tvName, tvStatus,
          tvUsingBicycleNotification);
    }
    // getResourceName turns the failing id into its full package:type/entry resource name. For
    // example, if every view but tv_status is found, the message is the prefix followed by
    // tv_status's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
