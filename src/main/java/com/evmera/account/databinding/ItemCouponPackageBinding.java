/*
 * Binds a coupon package item layout: a LinearLayout root holding a recharge TextView and a
 * discounted-amount TextView. bind looks up the two children by id and reuses the root itself as
 * llRoot. Only then does it call the constructor, so every public field is non-null on a returned
 * binding.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;

public final class ItemCouponPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDiscountedAmount;

  private ItemCouponPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecharge,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDiscountedAmount) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.llRoot = llRoot;
    this.tvDiscountedAmount = tvDiscountedAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. The addView below attaches it when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_coupon_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponPackageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      // No lookup is done for llRoot, so id is not changed here, and a later failure still reports
      // the discounted-amount id. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_discounted_amount;
      TextView tvDiscountedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedAmount == null) {
        break missingId;
      }

      return new ItemCouponPackageBinding((LinearLayout) rootView, btnRecharge, llRoot,
          tvDiscountedAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
