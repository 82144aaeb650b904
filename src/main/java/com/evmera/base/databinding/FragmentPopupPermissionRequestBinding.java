/*
 * Wraps the permission-request popup layout, a LinearLayout root holding two TextViews, so callers
 * reach those views through final fields instead of repeated lookups. Both inflate overloads end
 * in bind, and bind can also be called on a view tree that was inflated elsewhere. bind finds the
 * two children by id and throws if either one is absent.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class FragmentPopupPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  public FragmentPopupPermissionRequestBinding(@NonNull LinearLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPopupPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters. Attaching happens separately through addView, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentPopupPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_popup_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupPermissionRequestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id before searching, so leaving this block early leaves id naming the
    // first view that was not found. For example, if tv_description is found but tv_title is not,
    // the exception names tv_title.
    missingId: {
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPopupPermissionRequestBinding((LinearLayout) rootView, tvDescription,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
