/*
 * Holds typed references to the views of the fragment_pay_selection layout: two Buttons, two
 * RadioButtons, their RadioGroup and one TextView under a RelativeLayout root. inflate builds the
 * layout and hands the root to bind, and bind can also be applied to an existing view. bind
 * returns only once all six child views are found; otherwise it throws, naming the first id it
 * could not find.
 */
package com.evmera.map.databinding;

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

import com.evmera.map.R;

public final class FragmentPaySelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirmBuy;

  @NonNull
  public final RadioButton rbtnRechargeAlipay;

  @NonNull
  public final RadioButton rbtnRechargeWeichat;

  @NonNull
  public final RadioGroup rgRechargeType;

  @NonNull
  public final TextView tvJourneyAmount;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentPaySelectionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirmBuy, @NonNull RadioButton rbtnRechargeAlipay,
      @NonNull RadioButton rbtnRechargeWeichat, @NonNull RadioGroup rgRechargeType,
      @NonNull TextView tvJourneyAmount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirmBuy = btnConfirmBuy;
    this.rbtnRechargeAlipay = rbtnRechargeAlipay;
    this.rbtnRechargeWeichat = rbtnRechargeWeichat;
    this.rgRechargeType = rgRechargeType;
    this.tvJourneyAmount = tvJourneyAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // returned view stays the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_pay_selection, parent, false);
    // An attachToParent of true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view. The order
    // of the six checks therefore decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm_buy;
      Button btnConfirmBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBuy == null) {
        break missingId;
      }

      id = R.id.rbtn_recharge_alipay;
      RadioButton rbtnRechargeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRechargeAlipay == null) {
        break missingId;
      }

      id = R.id.rbtn_recharge_weichat;
      RadioButton rbtnRechargeWeichat = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRechargeWeichat == null) {
        break missingId;
      }

      id = R.id.rg_recharge_type;
      // The radio buttons and their group are each found by id on their own; nothing here checks
      // that the buttons sit inside this group.
      RadioGroup rgRechargeType = ViewBindings.findChildViewById(rootView, id);
      if (rgRechargeType == null) {
        break missingId;
      }

      id = R.id.tv_journey_amount;
      TextView tvJourneyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyAmount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so passing any other view type fails with
      // ClassCastException even when all ids are present.
      return new FragmentPaySelectionBinding((RelativeLayout) rootView, btnCancel, btnConfirmBuy,
          rbtnRechargeAlipay, rbtnRechargeWeichat, rgRechargeType, tvJourneyAmount);
    }
    // getResourceName converts the id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
