/*
 * Binds a coupon list item: a RelativeLayout root with a PartClickableTextView for the amount and
 * TextViews for content and time. bind checks the three children in order and reuses the root as
 * rlCouponRoot. It constructs the binding only when every lookup has succeeded, and any failure
 * throws with the missing id's name.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.PartClickableTextView;

public final class RecycleItemCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PartClickableTextView pctvAmount;

  /**
   * This is always the same object as rootView, because bind assigns the root to it.
   */
  @NonNull
  public final RelativeLayout rlCouponRoot;

  @NonNull
  public final TextView tvCouponContent;

  @NonNull
  public final TextView tvCouponTime;

  private RecycleItemCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull PartClickableTextView pctvAmount, @NonNull RelativeLayout rlCouponRoot,
      @NonNull TextView tvCouponContent, @NonNull TextView tvCouponTime) {
    this.rootView = rootView;
    this.pctvAmount = pctvAmount;
    this.rlCouponRoot = rlCouponRoot;
    this.tvCouponContent = tvCouponContent;
    this.tvCouponTime = tvCouponTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation leaves the returned view as the item root. When attachToParent is true,
    // the root is added to parent, which then must be non-null.
    View root = inflater.inflate(R.layout.recycle_item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pctv_amount;
      PartClickableTextView pctvAmount = ViewBindings.findChildViewById(rootView, id);
      if (pctvAmount == null) {
        break missingId;
      }

      // Casting the root needs no lookup, so id still holds the amount id here. A root that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout rlCouponRoot = (RelativeLayout) rootView;

      id = R.id.tv_coupon_content;
      TextView tvCouponContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponContent == null) {
        break missingId;
      }

      // For example, if amount and content are found but time is missing, id is left at
      // tv_coupon_time and the exception message names it.
      id = R.id.tv_coupon_time;
      TextView tvCouponTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTime == null) {
        break missingId;
      }

      return new RecycleItemCouponBinding((RelativeLayout) rootView, pctvAmount, rlCouponRoot,
          tvCouponContent, tvCouponTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
