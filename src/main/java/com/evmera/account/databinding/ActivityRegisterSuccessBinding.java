/*
 * Wraps the views of the register success layout in a holder with one final field per required
 * view. inflate creates the tree from R.layout.activity_register_success and, when asked, adds it
 * to a parent, then calls bind. bind resolves each child by ID in a fixed order and casts the root
 * for the root-level fields. The first child not found ends the binding with a
 * NullPointerException naming its resource, so no partial holder is ever returned.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityRegisterSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmptyActivity;

  @NonNull
  public final RelativeLayout rlStartScan;

  /**
   * Refers to the same RelativeLayout as rootView, because bind sets it from the cast root.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvFreeDeposit;

  /**
   * Typed as plain View, so any view class with the view_center_margin ID satisfies the lookup.
   */
  @NonNull
  public final View viewCenterMargin;

  public ActivityRegisterSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmptyActivity, @NonNull RelativeLayout rlStartScan,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvFreeDeposit, @NonNull View viewCenterMargin) {
    this.rootView = rootView;
    this.ivEmptyActivity = ivEmptyActivity;
    this.rlStartScan = rlStartScan;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvFreeDeposit = tvFreeDeposit;
    this.viewCenterMargin = viewCenterMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root's own layout_ attributes are
    // therefore not applied until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView below does the attaching. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before every lookup so that, after a break, it names the view that was
    // missing. For example, a missing rl_start_scan leaves R.id.rl_start_scan for the error.
    missingId: {
      id = R.id.iv_empty_activity;
      ImageView ivEmptyActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyActivity == null) {
        break missingId;
      }

      id = R.id.rl_start_scan;
      RelativeLayout rlStartScan = ViewBindings.findChildViewById(rootView, id);
      if (rlStartScan == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_free_deposit;
      TextView tvFreeDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDeposit == null) {
        break missingId;
      }

      // The last required lookup; only when it succeeds does control reach the constructor call.
      id = R.id.view_center_margin;
      View viewCenterMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterMargin == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as rootViewBaseActivity, matching the
      // constructor's parameter order.
      return new ActivityRegisterSuccessBinding((RelativeLayout) rootView, ivEmptyActivity,
          rlStartScan, rootViewBaseActivity, toolbar, tvFreeDeposit, viewCenterMargin);
    }
    // getResourceName gives the package:type/entry name of the failed ID, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
