/*
 * Exposes the deposit-free screen's views through typed final fields. inflate builds the tree from
 * R.layout.activity_sesame_credit_deposit_free and hands the root to bind. bind looks up the
 * remove-authorization button, the logo image and the toolbar by ID, and casts the root
 * RelativeLayout. If any lookup returns null, it throws a NullPointerException carrying that
 * view's resource name instead of returning a partial holder.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivitySesameCreditDepositFreeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnRemoveAuthorization;

  @NonNull
  public final ImageView ivSesameCreditLogo;

  /**
   * Not looked up: bind assigns the cast root, so this refers to the same RelativeLayout as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivitySesameCreditDepositFreeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRemoveAuthorization, @NonNull ImageView ivSesameCreditLogo,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.btnRemoveAuthorization = btnRemoveAuthorization;
    this.ivSesameCreditLogo = ivSesameCreditLogo;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySesameCreditDepositFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the root's XML layout params unresolved until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySesameCreditDepositFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false in every case; addView below performs it when requested, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sesame_credit_deposit_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySesameCreditDepositFreeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id tracks the current lookup, so a break reports the right one. If btn_remove_authorization
    // is missing, the two later lookups never run.
    missingId: {
      id = R.id.btn_remove_authorization;
      Button btnRemoveAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAuthorization == null) {
        break missingId;
      }

      id = R.id.iv_sesame_credit_logo;
      ImageView ivSesameCreditLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSesameCreditLogo == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of any other class throws
      // ClassCastException here.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is given twice, as rootView and as rootViewBaseActivity, in the constructor's
      // parameter order.
      return new ActivitySesameCreditDepositFreeBinding((RelativeLayout) rootView,
          btnRemoveAuthorization, ivSesameCreditLogo, rootViewBaseActivity, toolbar);
    }
    // Reached only after a break, with id holding the failed lookup. getResourceName supplies its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
