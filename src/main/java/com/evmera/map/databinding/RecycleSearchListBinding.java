/*
 * Binds a search-result row whose root is a LinearLayout containing an icon, a RelativeLayout and
 * two text views for name and description. Both inflate methods end in bind. bind looks up the
 * four children in turn and builds the binding, or throws with the first id not found. Unlike the
 * root, rlRoot is a separate child found by id.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class RecycleSearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivLocation;

  /**
   * A child found under rl_root. It is a different object from root, which is the LinearLayout at
   * the top.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  public RecycleSearchListBinding(@NonNull LinearLayout root, @NonNull ImageView ivLocation,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.root = root;
    this.ivLocation = ivLocation;
    this.rlRoot = rlRoot;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecycleSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent shapes the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.recycle_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleSearchListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // Like every other lookup, this one searches only below rootView.
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The unchecked cast requires the top of the layout to be a LinearLayout.
      return new RecycleSearchListBinding((LinearLayout) rootView, ivLocation, rlRoot, tvDesc,
          tvName);
    }
    // For example, if iv_location is found but rl_root is not, the message names R.id.rl_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
