/*
 * Binds a list row for a directory entry: a RelativeLayout root holding an avatar container, two
 * ImageViews and two TextViews. Rows are created through inflate or bind, and both routes go
 * through bind's id lookups. Those lookups check that all five children exist before a binding is
 * built, so a row either gets a complete binding or an exception naming the first missing view.
 */
package com.evmera.base.databinding;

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

import com.evmera.base.R;

public final class ListDirItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avatar;

  @NonNull
  public final TextView idDirItemCount;

  @NonNull
  public final ImageView idDirItemImage;

  @NonNull
  public final TextView idDirItemName;

  @NonNull
  public final ImageView isChecked;

  public ListDirItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout avatar,
      @NonNull TextView idDirItemCount, @NonNull ImageView idDirItemImage,
      @NonNull TextView idDirItemName, @NonNull ImageView isChecked) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.idDirItemCount = idDirItemCount;
    this.idDirItemImage = idDirItemImage;
    this.idDirItemName = idDirItemName;
    this.isChecked = isChecked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the returned root stays detached, so a list adapter can attach it
   * itself. When attachToParent is true, the parent must be non-null because addView is called on
   * it.
   */
  @NonNull
  public static ListDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDirItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The five lookups run as avatar, id_dir_item_count, id_dir_item_image, id_dir_item_name,
    // is_checked. Because id is overwritten before each search, a break leaves it holding the id
    // that failed, and the exception message turns it into a resource name.
    missingId: {
      id = R.id.avatar;
      LinearLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.id_dir_item_count;
      TextView idDirItemCount = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemCount == null) {
        break missingId;
      }

      id = R.id.id_dir_item_image;
      ImageView idDirItemImage = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemImage == null) {
        break missingId;
      }

      id = R.id.id_dir_item_name;
      TextView idDirItemName = ViewBindings.findChildViewById(rootView, id);
      if (idDirItemName == null) {
        break missingId;
      }

      id = R.id.is_checked;
      ImageView isChecked = ViewBindings.findChildViewById(rootView, id);
      if (isChecked == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws a ClassCastException.
      return new ListDirItemBinding((RelativeLayout) rootView, avatar, idDirItemCount,
          idDirItemImage, idDirItemName, isChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
