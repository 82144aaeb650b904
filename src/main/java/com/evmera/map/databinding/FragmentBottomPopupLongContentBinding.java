/*
 * Binds a two-button dialog layout with content and description text, a content container and two
 * spacer views to final fields. inflate builds the view tree and hands the unattached root to
 * bind. bind resolves every required child by id, and if any is absent it throws an exception that
 * names the first missing id. getRoot returns the root for the caller to display.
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

/**
 * Every field is final and set only by the constructor, so an instance always refers to a single
 * inflated tree.
 */
public final class FragmentBottomPopupLongContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout llDialogContent;

  /**
   * The root itself, not a child, so it shares its object with rootView.
   */
  @NonNull
  public final RelativeLayout rlDialogRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescription;

  /**
   * Typed only as View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View viewCenterMargin;

  @NonNull
  public final View viewMargin;

  public FragmentBottomPopupLongContentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull LinearLayout llDialogContent,
      @NonNull RelativeLayout rlDialogRoot, @NonNull TextView tvContent,
      @NonNull TextView tvDescription, @NonNull View viewCenterMargin, @NonNull View viewMargin) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llDialogContent = llDialogContent;
    this.rlDialogRoot = rlDialogRoot;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.viewCenterMargin = viewCenterMargin;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPopupLongContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPopupLongContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with attachment returns the parent rather
    // than the layout root; the addView below does the attaching afterwards.
    View root = inflater.inflate(R.layout.fragment_bottom_popup_long_content, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPopupLongContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still set to that view's
    // id. For example, a layout lacking only view_margin passes six checks and then fails on the
    // last one.
    missingId: {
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

      // The root is cast rather than searched for, since it is the view carrying this id; a root
      // of another class throws ClassCastException here.
      RelativeLayout rlDialogRoot = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      return new FragmentBottomPopupLongContentBinding((RelativeLayout) rootView, btnLeft, btnRight,
          llDialogContent, rlDialogRoot, tvContent, tvDescription, viewCenterMargin, viewMargin);
    }
    // getResourceName gives the id's full name, so the message shows which layout entry is missing
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
