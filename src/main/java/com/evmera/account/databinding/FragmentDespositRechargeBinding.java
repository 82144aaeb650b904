/*
 * Gives typed references to the views of the fragment_desposit_recharge layout, whose top view
 * must be a RelativeLayout. inflate creates the view tree from that resource and passes the top
 * view to bind. bind finds the button, frame, list and toolbar by ID and reports the first missing
 * one in a NullPointerException; otherwise it builds the binding. root and rootViewBaseFragment
 * end up as the same view.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class FragmentDespositRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button btnToRecharge;

  @NonNull
  public final FrameLayout flPaymentType;

  @NonNull
  public final RecyclerView rcvPledge;

  /**
   * Filled by bind with the root view cast to RelativeLayout, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final DesignToolbar toolbar;

  public FragmentDespositRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnToRecharge, @NonNull FrameLayout flPaymentType,
      @NonNull RecyclerView rcvPledge, @NonNull RelativeLayout rootViewBaseFragment,
      @NonNull DesignToolbar toolbar) {
    this.root = rootView;
    this.btnToRecharge = btnToRecharge;
    this.flPaymentType = flPaymentType;
    this.rcvPledge = rcvPledge;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDespositRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDespositRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own top view, which
    // is what bind expects. A true attachToParent is honored by addView below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_desposit_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDespositRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the view that was not found. Success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_to_recharge;
      Button btnToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnToRecharge == null) {
        break missingId;
      }

      id = R.id.fl_payment_type;
      FrameLayout flPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentType == null) {
        break missingId;
      }

      id = R.id.rcv_pledge;
      RecyclerView rcvPledge = ViewBindings.findChildViewById(rootView, id);
      if (rcvPledge == null) {
        break missingId;
      }

      // No ID check is needed for the root; a top view of another type throws a ClassCastException
      // here.
      RelativeLayout rootViewBaseFragment = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDespositRechargeBinding((RelativeLayout) rootView, btnToRecharge,
          flPaymentType, rcvPledge, rootViewBaseFragment, toolbar);
    }
    // Converts the numeric ID to its package:type/entry name, so the message identifies which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
