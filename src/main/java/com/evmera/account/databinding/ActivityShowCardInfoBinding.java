/*
 * Binds the activity_show_card_info layout. inflate expands it, and bind collects six required
 * children by id into final fields, among them a ListViewForScrollView and two buttons. A missing
 * child stops bind with a NullPointerException naming that id, so every returned binding has all
 * fields set. rootViewBaseActivity is the root cast to RelativeLayout and is the same object as
 * rootView.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.ListViewForScrollView;

public final class ActivityShowCardInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnAgreeWithBuy;

  @NonNull
  public final Button btnOperation;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ListViewForScrollView lvRideCardContent;

  /**
   * Shares its object with rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvCardTitle;

  public ActivityShowCardInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAgreeWithBuy, @NonNull Button btnOperation, @NonNull ImageView ivBanner,
      @NonNull ListViewForScrollView lvRideCardContent, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.btnAgreeWithBuy = btnAgreeWithBuy;
    this.btnOperation = btnOperation;
    this.ivBanner = ivBanner;
    this.lvRideCardContent = lvRideCardContent;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_show_card_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowCardInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the first child not found.
    // For example, with btn_operation and tv_card_title both absent, btn_operation is reported.
    missingId: {
      id = R.id.btn_agree_with_buy;
      Button btnAgreeWithBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeWithBuy == null) {
        break missingId;
      }

      id = R.id.btn_operation;
      Button btnOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.lv_ride_card_content;
      ListViewForScrollView lvRideCardContent = ViewBindings.findChildViewById(rootView, id);
      if (lvRideCardContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; this cast comes after four
      // lookups.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      return new ActivityShowCardInfoBinding((RelativeLayout) rootView, btnAgreeWithBuy, btnOperation,
          ivBanner, lvRideCardContent, rootViewBaseActivity, toolbar, tvCardTitle);
    }
    // Only reached via a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
