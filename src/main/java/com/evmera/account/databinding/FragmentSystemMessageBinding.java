/*
 * Binds the fragment_system_message layout: its RelativeLayout root, a TextView and an
 * XRecyclerView. inflate creates the tree and calls bind. bind casts the root, then requires both
 * children by id, throwing a NullPointerException that names the first absent one. The root object
 * is stored in both rootView and rootViewBaseFragment.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;

public final class FragmentSystemMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final TextView tvEmptyActivity;

  @NonNull
  public final XRecyclerView xrcySystemMessage;

  public FragmentSystemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewBaseFragment, @NonNull TextView tvEmptyActivity,
      @NonNull XRecyclerView xrcySystemMessage) {
    this.rootView = rootView;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvEmptyActivity = tvEmptyActivity;
    this.xrcySystemMessage = xrcySystemMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent contribute LayoutParams without attaching. addView below
    // attaches the root when requested, and the same root is bound in both cases.
    View root = inflater.inflate(R.layout.fragment_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemMessageBinding bind(@NonNull View rootView) {
    // The cast is done before the lookups, so a non-RelativeLayout root fails with
    // ClassCastException even if both children exist.
    RelativeLayout root = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break. If
      // tv_empty_activity is missing, the XRecyclerView is never looked up.
      id = R.id.tv_empty_activity;
      TextView tvEmptyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyActivity == null) {
        break missingId;
      }

      id = R.id.xrcy_system_message;
      XRecyclerView xrcySystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (xrcySystemMessage == null) {
        break missingId;
      }

      // The same root fills rootView and rootViewBaseFragment; the second field is not found by
      // id.
      return new FragmentSystemMessageBinding(root, root, tvEmptyActivity,
          xrcySystemMessage);
    }
    // getResourceName resolves the failing id, either tv_empty_activity or xrcy_system_message, to
    // its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
