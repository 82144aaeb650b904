/*
 * Binds the refund-deposit reason screen. It uses the same button, bottom bar, toolbar and title
 * ids as the confirmation binding and adds an EditText for the reason and a ListViewForScrollView
 * for reason entries. inflate builds the tree from R.layout.activity_refund_deposit_reason and
 * delegates to bind. bind resolves the seven children in a fixed order and assembles the holder
 * only when every one is found, otherwise throwing with the name of the first missing id.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.ListViewForScrollView;

public final class ActivityRefundDepositReasonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnBlack;

  @NonNull
  public final Button btnToRefund;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Field and id keep the spelling lvReson and lv_reson; renaming the id in the layout means
   * renaming it in bind as well, or the lookup fails.
   */
  @NonNull
  public final ListViewForScrollView lvReson;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each argument to its field without validation; only bind ensures that none is missing.
   */
  public ActivityRefundDepositReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBlack, @NonNull Button btnToRefund, @NonNull EditText etReason,
      @NonNull LinearLayout llBottom, @NonNull ListViewForScrollView lvReson,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBlack = btnBlack;
    this.btnToRefund = btnToRefund;
    this.etReason = etReason;
    this.llBottom = llBottom;
    this.lvReson = lvReson;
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
  public static ActivityRefundDepositReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the caller attaches the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundDepositReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so the attach happens in the next step. parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_refund_deposit_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundDepositReasonBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so whichever lookup breaks, this variable still names that
    // view.
    int id;
    // This labeled block serves as the failure exit: a break skips the return and reaches the
    // throw below, while full success returns from inside the block.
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

      // The reason field is looked up right after the two buttons, so a layout missing both the
      // button and this field reports the button first.
      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lv_reson;
      ListViewForScrollView lvReson = ViewBindings.findChildViewById(rootView, id);
      if (lvReson == null) {
        break missingId;
      }

      // The root is reused as rootViewBaseActivity; a root that is not a RelativeLayout throws
      // ClassCastException here, after the first five lookups.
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

      return new ActivityRefundDepositReasonBinding((RelativeLayout) rootView, btnBlack,
          btnToRefund, etReason, llBottom, lvReson, rootViewBaseActivity, toolbar, tvTitle);
    }
    // For example, a layout lacking lv_reson stops there with id equal to R.id.lv_reson, and
    // getResourceName turns it into a name ending in id/lv_reson.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
