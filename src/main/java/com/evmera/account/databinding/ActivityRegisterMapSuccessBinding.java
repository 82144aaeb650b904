/*
 * Binds the register map success layout to typed fields. Either inflate overload builds the tree
 * from R.layout.activity_register_map_success and delegates to bind. bind finds the countdown
 * button, map container, dispatch notice row, toolbar and dispatch info text by ID. It stops at
 * the first one it cannot find and throws with that view's resource name. A successful bind yields
 * an immutable holder whose getRoot is the RelativeLayout at the top of the tree.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityRegisterMapSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnCountDown;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final LinearLayout llDispatchNotice;

  /**
   * Not a separate child: bind assigns the cast root here, so this and rootView are one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvDispatchInfo;

  public ActivityRegisterMapSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCountDown, @NonNull FrameLayout flMap,
      @NonNull LinearLayout llDispatchNotice, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvDispatchInfo) {
    this.rootView = rootView;
    this.btnCountDown = btnCountDown;
    this.flMap = flMap;
    this.llDispatchNotice = llDispatchNotice;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvDispatchInfo = tvDispatchInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterMapSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the root themselves. No parent is supplied, so root
    // layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterMapSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use parent for layout params
    // without adding the view. addView then attaches only on request, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_register_map_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterMapSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in a fixed order: btn_count_down, fl_map, ll_dispatch_notice, toolbar,
    // tv_dispatch_info. If fl_map and toolbar are both absent, only fl_map is reported, because it
    // is checked first.
    missingId: {
      id = R.id.btn_count_down;
      Button btnCountDown = ViewBindings.findChildViewById(rootView, id);
      if (btnCountDown == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.ll_dispatch_notice;
      LinearLayout llDispatchNotice = ViewBindings.findChildViewById(rootView, id);
      if (llDispatchNotice == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up. A root of another type fails here with
      // ClassCastException, not with the missing-view error.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_info;
      TextView tvDispatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchInfo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is passed twice, once as
      // rootView and once as rootViewBaseActivity.
      return new ActivityRegisterMapSuccessBinding((RelativeLayout) rootView, btnCountDown, flMap,
          llDispatchNotice, rootViewBaseActivity, toolbar, tvDispatchInfo);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
