/*
 * View binding for the coupon layout: inflate builds R.layout.activity_coupon, and bind fetches
 * seven required children by id, then keeps them in final fields beside the RelativeLayout root.
 * The children are the buy button, bottom bar, toolbar, three text views and an XRecyclerView. A
 * binding is only created when every lookup succeeds, so callers can use the fields without null
 * checks.
 */
package com.evmera.account.databinding;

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

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnGoBuyCoupon;

  @NonNull
  public final LinearLayout llCouponBottom;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvCouponExplain;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectHistoryCoupon;

  @NonNull
  public final XRecyclerView xrcyCoupon;

  private ActivityCouponBinding(@NonNull RelativeLayout root, @NonNull Button btnGoBuyCoupon,
      @NonNull LinearLayout llCouponBottom, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvCouponExplain, @NonNull TextView tvEmpty,
      @NonNull TextView tvSelectHistoryCoupon, @NonNull XRecyclerView xrcyCoupon) {
    this.root = root;
    this.btnGoBuyCoupon = btnGoBuyCoupon;
    this.llCouponBottom = llCouponBottom;
    this.toolbar = toolbar;
    this.tvCouponExplain = tvCouponExplain;
    this.tvEmpty = tvEmpty;
    this.tvSelectHistoryCoupon = tvSelectHistoryCoupon;
    this.xrcyCoupon = xrcyCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving layout params unset and the view unattached; the
    // three-argument form with a parent gives the root that parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the parent supply layout params while
    // attachment is decided in this method; a null parent with attachToParent true fails in
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and reports only the first miss: if both tv_empty and xrcy_coupon
   * were absent, the message names tv_empty.
   */
  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_go_buy_coupon;
      Button btnGoBuyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBuyCoupon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_bottom;
      LinearLayout llCouponBottom = ViewBindings.findChildViewById(rootView, id);
      if (llCouponBottom == null) {
        break missingId;
      }

      // Searches only below rootView, so the id toolbar, also used by the agreement-pay layout,
      // resolves to this layout's own toolbar.
      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coupon_explain;
      TextView tvCouponExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponExplain == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_select_history_coupon;
      TextView tvSelectHistoryCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHistoryCoupon == null) {
        break missingId;
      }

      id = R.id.xrcy_coupon;
      XRecyclerView xrcyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (xrcyCoupon == null) {
        break missingId;
      }

      // All seven lookups passed; the cast requires the layout root to be a RelativeLayout, or a
      // ClassCastException follows.
      return new ActivityCouponBinding((RelativeLayout) rootView, btnGoBuyCoupon, llCouponBottom,
          toolbar, tvCouponExplain, tvEmpty, tvSelectHistoryCoupon, xrcyCoupon);
    }
    // Turns the failing id into its package:type/name resource name for the exception message,
    // e.g. ending in :id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
