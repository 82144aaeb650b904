/*
 * Inflates or wraps the fragment_message_activity layout and keeps typed references to its
 * RelativeLayout root, a TextView and an XRecyclerView. Both inflate overloads build the view tree
 * and pass it to bind. Callers that already hold an inflated root can call bind directly. bind
 * finds each required child by id and throws a NullPointerException naming the first one that is
 * absent. The root is stored twice, so rootView and rootViewBaseFragment are the same object.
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

public final class FragmentMessageActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final TextView tvEmptyActivity;

  @NonNull
  public final XRecyclerView xrcyActivityMessage;

  public FragmentMessageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewBaseFragment, @NonNull TextView tvEmptyActivity,
      @NonNull XRecyclerView xrcyActivityMessage) {
    this.rootView = rootView;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvEmptyActivity = tvEmptyActivity;
    this.xrcyActivityMessage = xrcyActivityMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies LayoutParams for the root. The explicit
    // addView below does the attaching, and the same root is bound either way.
    View root = inflater.inflate(R.layout.fragment_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageActivityBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before any child is checked.
    RelativeLayout root = (RelativeLayout) rootView;

    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first missing
    // view's id. For example, if tv_empty_activity is found but xrcy_activity_message is not, the
    // exception names xrcy_activity_message.
    missingId: {
      id = R.id.tv_empty_activity;
      TextView tvEmptyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyActivity == null) {
        break missingId;
      }

      id = R.id.xrcy_activity_message;
      XRecyclerView xrcyActivityMessage = ViewBindings.findChildViewById(rootView, id);
      if (xrcyActivityMessage == null) {
        break missingId;
      }

      // root fills both the rootView and rootViewBaseFragment parameters; no separate lookup is
      // done for the second.
      return new FragmentMessageActivityBinding(root, root, tvEmptyActivity,
          xrcyActivityMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
