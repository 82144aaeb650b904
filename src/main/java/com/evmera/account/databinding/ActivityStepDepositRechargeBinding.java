/*
 * Binds the activity_step_deposit_recharge layout, which has no required child views. bind only
 * checks that the root is non-null, casts it to RelativeLayout and stores it as both rootView and
 * rootViewBaseActivity.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.account.R;

public final class ActivityStepDepositRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  public ActivityStepDepositRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewBaseActivity) {
    this.rootView = rootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepDepositRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepDepositRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_step_deposit_recharge, parent, false);
    // When attachToParent is true, parent must be non-null or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepDepositRechargeBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass the cast and yield
    // a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

    return new ActivityStepDepositRechargeBinding((RelativeLayout) rootView, rootViewBaseActivity);
  }
}
