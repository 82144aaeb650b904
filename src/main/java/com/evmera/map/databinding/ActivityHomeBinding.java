/*
 * Binds the activity_home layout to typed fields. inflate builds the tree and hands it to bind,
 * which looks up each required child by id in turn. bind stops at the first child that is absent
 * and throws a NullPointerException naming it; only when all are found does it build the binding.
 * The root RelativeLayout is stored twice, as rootView and as rootViewBaseActivity.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivTabBackground;

  @NonNull
  public final RelativeLayout rlMine;

  /**
   * The same object as rootView: bind casts the root for this field rather than searching for a
   * child view.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final TextView tvCenterClick;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvMessageRedDot;

  @NonNull
  public final TextView tvScan;

  public ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivTabBackground, @NonNull RelativeLayout rlMine,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull TextView tvCenterClick,
      @NonNull TextView tvCustomer, @NonNull TextView tvMessageRedDot, @NonNull TextView tvScan) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivTabBackground = ivTabBackground;
    this.rlMine = rlMine;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.tvCenterClick = tvCenterClick;
    this.tvCustomer = tvCustomer;
    this.tvMessageRedDot = tvMessageRedDot;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout parameters on
    // the new view while leaving attachment up to attachToParent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id names the missing view. For example,
    // with fl_content found but iv_tab_background absent, the message reports the
    // iv_tab_background resource.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_tab_background;
      ImageView ivTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBackground == null) {
        break missingId;
      }

      id = R.id.rl_mine;
      RelativeLayout rlMine = ViewBindings.findChildViewById(rootView, id);
      if (rlMine == null) {
        break missingId;
      }

      // No lookup and no break here; the root itself fills this field, and the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.tv_center_click;
      TextView tvCenterClick = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterClick == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_message_red_dot;
      TextView tvMessageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedDot == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, so when several views are missing
      // only the first in that order is reported.
      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      return new ActivityHomeBinding((RelativeLayout) rootView, flContent, ivTabBackground, rlMine,
          rootViewBaseActivity, tvCenterClick, tvCustomer, tvMessageRedDot, tvScan);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
