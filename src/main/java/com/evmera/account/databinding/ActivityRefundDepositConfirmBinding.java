/*
 * Binds the refund-deposit confirmation screen: a RelativeLayout root carrying two buttons, a
 * bottom LinearLayout, a toolbar and a title text. inflate builds the tree from
 * R.layout.activity_refund_deposit_confirm and passes the root to bind, which can also be used
 * alone on an already inflated view. bind looks up the five children in order and returns the
 * holder only if all are present; otherwise it throws with the resource name of the first absent
 * one.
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

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityRefundDepositConfirmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnBlack;

  @NonNull
  public final Button btnToRefund;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no lookups or checks: callers that skip bind must supply the right views themselves,
   * since the fields are assigned as given.
   */
  public ActivityRefundDepositConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBlack, @NonNull Button btnToRefund, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBlack = btnBlack;
    this.btnToRefund = btnToRefund;
    this.llBottom = llBottom;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundDepositConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root keeps no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundDepositConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still receives layout params from parent, then adds
    // it manually. parent must be non-null when attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_refund_deposit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundDepositConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.btn_black;
      Button btnBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.btn_to_refund;
      Button btnToRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnToRefund == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // rootViewBaseActivity is the root cast rather than a looked-up child. A root of another
      // type throws ClassCastException here, once the three earlier lookups have passed.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRefundDepositConfirmBinding((RelativeLayout) rootView, btnBlack,
          btnToRefund, llBottom, rootViewBaseActivity, toolbar, tvTitle);
    }
    // If tv_title is the only absent view, all earlier lookups pass and id ends at R.id.tv_title,
    // so the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
