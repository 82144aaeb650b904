/*
 * Binds the fragment_bottom_popup_dialog layout, whose RelativeLayout root contains two buttons, a
 * LinearLayout, three text views and two plain View children. inflate builds it from
 * R.layout.fragment_bottom_popup_dialog and bind resolves each child by ID in a fixed order,
 * stopping at the first missing one with a NullPointerException that names it. The root is never
 * looked up: it is cast and stored as both rootView and rlDialogRoot, so those two fields hold the
 * same object.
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

public final class FragmentBottomPopupDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout llDialogContent;

  /**
   * Alias of rootView, not a separate child, so anything done through either field affects the
   * same view.
   */
  @NonNull
  public final RelativeLayout rlDialogRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDispatchFeeNotice;

  @NonNull
  public final TextView tvRefreshLocation;

  /**
   * Declared as plain View, so any view type found under view_center_margin is accepted and only
   * its absence can fail bind.
   */
  @NonNull
  public final View viewCenterMargin;

  @NonNull
  public final View viewMargin;

  /**
   * Stores the arguments without checks; rootView and rlDialogRoot are expected to be the same
   * view only because bind passes it twice.
   */
  public FragmentBottomPopupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull LinearLayout llDialogContent,
      @NonNull RelativeLayout rlDialogRoot, @NonNull TextView tvContent,
      @NonNull TextView tvDispatchFeeNotice, @NonNull TextView tvRefreshLocation,
      @NonNull View viewCenterMargin, @NonNull View viewMargin) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llDialogContent = llDialogContent;
    this.rlDialogRoot = rlDialogRoot;
    this.tvContent = tvContent;
    this.tvDispatchFeeNotice = tvDispatchFeeNotice;
    this.tvRefreshLocation = tvRefreshLocation;
    this.viewCenterMargin = viewCenterMargin;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout parameters; attach stays false so the returned
    // view is this layout's root, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.fragment_bottom_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPopupDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so with btn_right and tv_content both missing, the exception
      // names btn_right.
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_dialog_content;
      LinearLayout llDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than going
      // through the missing-ID path.
      RelativeLayout rlDialogRoot = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_fee_notice;
      TextView tvDispatchFeeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchFeeNotice == null) {
        break missingId;
      }

      id = R.id.tv_refresh_location;
      TextView tvRefreshLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshLocation == null) {
        break missingId;
      }

      id = R.id.view_center_margin;
      View viewCenterMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterMargin == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      return new FragmentBottomPopupDialogBinding((RelativeLayout) rootView, btnLeft, btnRight,
          llDialogContent, rlDialogRoot, tvContent, tvDispatchFeeNotice, tvRefreshLocation,
          viewCenterMargin, viewMargin);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
