/*
 * Binds the settings row layout, a FrameLayout root with arrow and icon images, a title, a
 * part-clickable subtitle and two plain views. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and pass the root to bind. bind resolves the six children by
 * id in order and throws, naming the first one missing.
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

public final class ViewSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PartClickableTextView pctvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewFull;

  @NonNull
  public final View viewPadding;

  public ViewSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull PartClickableTextView pctvSubTitle,
      @NonNull TextView tvTitle, @NonNull View viewFull, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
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
  public static ViewSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent-based layout parameters; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    // Children are checked in field order, so with iv_icon and view_padding both missing, the
    // error names iv_icon, the second lookup, and the rest are never tried.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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
      // Declared as plain View, so any widget with the id view_full passes this check.
      View viewFull = ViewBindings.findChildViewById(rootView, id);
      if (viewFull == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewSettingLayoutBinding((FrameLayout) rootView, ivArrow, ivIcon, pctvSubTitle,
          tvTitle, viewFull, viewPadding);
    }
    // id still holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
