/*
 * Wraps the activity_step_realname_authentication layout, whose binding holds no child views, only
 * the root. inflate expands the layout and hands the root to bind. bind rejects null, casts the
 * root to RelativeLayout and stores that one object as both rootView and rootViewBaseActivity.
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

public final class ActivityStepRealnameAuthenticationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  public ActivityStepRealnameAuthenticationBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityStepRealnameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepRealnameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_step_realname_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepRealnameAuthenticationBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check bind would return a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is some other view type.
    RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

    return new ActivityStepRealnameAuthenticationBinding((RelativeLayout) rootView,
        rootViewBaseActivity);
  }
}
