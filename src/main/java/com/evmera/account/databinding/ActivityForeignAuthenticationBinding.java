/*
 * Connects the layout R.layout.activity_foreign_authentication to typed fields: its root is a
 * BottomSheetLayout, inside which bind finds a LinearLayout, a TabLayout and a toolbar by id.
 * inflate builds the tree, bind resolves the children in a fixed order, and the constructor keeps
 * them, with the root stored twice. A missing child stops binding with a NullPointerException
 * naming its id, and a root of another type fails the cast.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityForeignAuthenticationBinding implements ViewBinding {

  @NonNull
  public final BottomSheetLayout rootView;

  /**
   * A child found by R.id.ll_root_view, distinct from the BottomSheetLayout held in rootView.
   */
  @NonNull
  public final LinearLayout llRootView;

  /**
   * bind passes the root here as well, so it equals rootView.
   */
  @NonNull
  public final BottomSheetLayout rootViewBaseActivity;

  @NonNull
  public final TabLayout tabIdType;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityForeignAuthenticationBinding(@NonNull BottomSheetLayout rootView,
      @NonNull LinearLayout llRootView, @NonNull BottomSheetLayout rootViewBaseActivity,
      @NonNull TabLayout tabIdType, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.tabIdType = tabIdType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForeignAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the result is detached and its LayoutParams are not built from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForeignAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the BottomSheetLayout root is what gets returned and cast.
    View root = inflater.inflate(R.layout.activity_foreign_authentication, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForeignAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_root_view;
      LinearLayout llRootView = ViewBindings.findChildViewById(rootView, id);
      if (llRootView == null) {
        break missingId;
      }

      // The cast follows the ll_root_view lookup, so a missing ll_root_view is reported before the
      // root type is checked.
      BottomSheetLayout rootViewBaseActivity = (BottomSheetLayout) rootView;

      id = R.id.tab_id_type;
      TabLayout tabIdType = ViewBindings.findChildViewById(rootView, id);
      if (tabIdType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityForeignAuthenticationBinding((BottomSheetLayout) rootView, llRootView,
          rootViewBaseActivity, tabIdType, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If ll_root_view and tab_id_type are found but toolbar is not, for example, the message ends
    // in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
