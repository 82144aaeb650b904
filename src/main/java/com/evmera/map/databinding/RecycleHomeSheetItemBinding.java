/*
 * Binds a row layout whose root is a RelativeLayout with an icon, a title and a divider view. The
 * inflate methods inflate the layout and pass it to bind. bind finds the three children or throws
 * naming the first missing id. The root and llRootView refer to the same view.
 */
package com.evmera.map.databinding;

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

import com.evmera.map.R;

public final class RecycleHomeSheetItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout llRootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so any view class under view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  public RecycleHomeSheetItemBinding(@NonNull RelativeLayout root, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout llRootView, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.llRootView = llRootView;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecycleHomeSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleHomeSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.recycle_home_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleHomeSheetItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is reused rather than looked up, because findChildViewById searches only below
      // rootView. No break can happen here, so id keeps iv_icon until the title lookup.
      RelativeLayout llRootView = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as llRootView.
      return new RecycleHomeSheetItemBinding((RelativeLayout) rootView, ivIcon, llRootView, tvTitle,
          viewLine);
    }
    // For example, a row missing only view_line reports the name of R.id.view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
