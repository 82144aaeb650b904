/*
 * Binds the personal-cell row layout, a FrameLayout root with arrow, dot, icon and label images, a
 * title, a part-clickable subtitle and two plain views. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and delegate to bind. bind checks all eight children in a
 * fixed order before building the object, so a binding exists only when every field is non-null.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.PartClickableTextView;

public final class ViewPersonalCellLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final PartClickableTextView pctvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewFull;

  @NonNull
  public final View viewPadding;

  public ViewPersonalCellLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDot, @NonNull ImageView ivIcon, @NonNull ImageView ivLabel,
      @NonNull PartClickableTextView pctvSubTitle, @NonNull TextView tvTitle,
      @NonNull View viewFull, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDot = ivDot;
    this.ivIcon = ivIcon;
    this.ivLabel = ivLabel;
    this.pctvSubTitle = pctvSubTitle;
    this.tvTitle = tvTitle;
    this.viewFull = viewFull;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonalCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_personal_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonalCellLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // Lookups run in field order, so the error names the first absent child. If both iv_dot and
    // tv_title are missing, the message names iv_dot, because it is checked at the second step and
    // the search stops there.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.pctv_sub_title;
      PartClickableTextView pctvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (pctvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_full;
      // This is typed as plain View, so any view class carrying the id view_full satisfies the
      // lookup.
      View viewFull = ViewBindings.findChildViewById(rootView, id);
      if (viewFull == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; the children are found by id, so their place
      // in the tree does not matter.
      return new ViewPersonalCellLayoutBinding((FrameLayout) rootView, ivArrow, ivDot, ivIcon,
          ivLabel, pctvSubTitle, tvTitle, viewFull, viewPadding);
    }
    // Runs only after a break, and id then names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
