/*
 * Binds a bottom-sheet layout whose root is a LinearLayout holding a button, a relative layout and
 * two text views. Both inflate methods end in bind, which looks up each child by id and either
 * builds the binding or throws with the first missing id. Every field is final and set once by the
 * constructor, so a binding keeps pointing at the views found when it was built.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentUnlockWechatPayCentPopupSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnIWantRecharge;

  @NonNull
  public final RelativeLayout rlOpenAlipayAvoidPassword;

  @NonNull
  public final TextView tvBasePrice;

  @NonNull
  public final TextView tvLookPriceStandard;

  public FragmentUnlockWechatPayCentPopupSheetBinding(@NonNull LinearLayout root,
      @NonNull Button btnIWantRecharge, @NonNull RelativeLayout rlOpenAlipayAvoidPassword,
      @NonNull TextView tvBasePrice, @NonNull TextView tvLookPriceStandard) {
    this.root = root;
    this.btnIWantRecharge = btnIWantRecharge;
    this.rlOpenAlipayAvoidPassword = rlOpenAlipayAvoidPassword;
    this.tvBasePrice = tvBasePrice;
    this.tvLookPriceStandard = tvLookPriceStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUnlockWechatPayCentPopupSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockWechatPayCentPopupSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters fit it. Attaching is left to the flag
    // below, so parent must be non-null whenever attachToParent is true, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_unlock_wechat_pay_cent_popup_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockWechatPayCentPopupSheetBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order, so the id reported on failure is the earliest missing one.
      id = R.id.btn_i_want_recharge;
      Button btnIWantRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnIWantRecharge == null) {
        break missingId;
      }

      id = R.id.rl_open_alipay_avoid_password;
      RelativeLayout rlOpenAlipayAvoidPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenAlipayAvoidPassword == null) {
        break missingId;
      }

      id = R.id.tv_base_price;
      TextView tvBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBasePrice == null) {
        break missingId;
      }

      id = R.id.tv_look_price_standard;
      TextView tvLookPriceStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvLookPriceStandard == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another class raises ClassCastException
      // rather than the missing-view error.
      return new FragmentUnlockWechatPayCentPopupSheetBinding((LinearLayout) rootView,
          btnIWantRecharge, rlOpenAlipayAvoidPassword, tvBasePrice, tvLookPriceStandard);
    }
    // Turns the numeric id of the failed lookup into its full resource name. For example, if only
    // the third lookup found nothing, id still holds R.id.tv_base_price and the message ends in
    // its package:id/tv_base_price name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
