/*
 * Provides typed references to the scan screen's views, including a CameraX PreviewView and a
 * FinderView. inflate creates the tree from R.layout.activity_scan, optionally adds it to a
 * parent, then binds it. bind looks up ten children by ID in a fixed sequence, casts the root
 * FrameLayout, and builds the holder only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first ID that was not found. Fields are final, so one holder
 * describes exactly one inflated tree.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.account.ui.view.weidge.zbar.FinderView;
import com.evmera.base.view.DesignToolbar;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox cbOpenFlash;

  @NonNull
  public final ImageView ivScanLogo;

  @NonNull
  public final ImageView ivScanTitleLogo;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The CameraX view the screen can render a camera preview into. It is required, so the layout
   * must declare it under preview_view.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Alias of rootView: bind fills both from the same cast root.
   */
  @NonNull
  public final FrameLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvInputSerial;

  /**
   * Required under viewfinder_view and held as a FinderView. A view with that ID but another class
   * fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FinderView viewfinderView;

  public ActivityScanBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbOpenFlash,
      @NonNull ImageView ivScanLogo, @NonNull ImageView ivScanTitleLogo,
      @NonNull LinearLayout llBottom, @NonNull PreviewView previewView,
      @NonNull RelativeLayout rlScan, @NonNull RelativeLayout rlToolbar,
      @NonNull FrameLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvInputSerial, @NonNull FinderView viewfinderView) {
    this.rootView = rootView;
    this.cbOpenFlash = cbOpenFlash;
    this.ivScanLogo = ivScanLogo;
    this.ivScanTitleLogo = ivScanTitleLogo;
    this.llBottom = llBottom;
    this.previewView = previewView;
    this.rlScan = rlScan;
    this.rlToolbar = rlToolbar;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvInputSerial = tvInputSerial;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach. The root's XML layout params are then
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only informs layout params. addView attaches on request
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Ten lookups run in declaration order, from cb_open_flash to viewfinder_view. Each assigns id
    // first, so a break leaves the failed ID behind. If only tv_input_serial is missing, the nine
    // lookups before it succeed and tv_input_serial is reported.
    missingId: {
      id = R.id.cb_open_flash;
      CheckBox cbOpenFlash = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenFlash == null) {
        break missingId;
      }

      id = R.id.iv_scan_logo;
      ImageView ivScanLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLogo == null) {
        break missingId;
      }

      id = R.id.iv_scan_title_logo;
      ImageView ivScanTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivScanTitleLogo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view of the wrong class under this ID throws ClassCastException rather than reaching the
      // null check.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // No lookup is needed for the root. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootViewBaseActivity = (FrameLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_input_serial;
      TextView tvInputSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSerial == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      FinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Twelve arguments in the constructor's order. The two FrameLayout arguments are the same
      // root object, and swapping any two views of the same type would compile but bind them to
      // the wrong fields.
      return new ActivityScanBinding((FrameLayout) rootView, cbOpenFlash, ivScanLogo,
          ivScanTitleLogo, llBottom, previewView, rlScan, rlToolbar, rootViewBaseActivity, toolbar,
          tvInputSerial, viewfinderView);
    }
    // Only reachable via a break, so id is the lookup that came back null. getResourceName
    // converts it to package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
