/*
 * Holds the views of R.layout.activity_learning_riding_rule: a finish button, an image view
 * iv_riding_rule and a toolbar under a RelativeLayout root. inflate creates the tree and calls
 * bind, which finds each child by id in order and hands them to the constructor; the root is
 * stored both as rootView and as rootViewBaseActivity. If any child is missing, bind throws a
 * NullPointerException with that id's resource name, so it never returns a partly filled binding.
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

public final class ActivityLearningRidingRuleBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnLearnFinish;

  @NonNull
  public final ImageView ivRidingRule;

  /**
   * Equal to rootView for bindings made by bind; only the public constructor could set them apart.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityLearningRidingRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLearnFinish, @NonNull ImageView ivRidingRule,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.btnLearnFinish = btnLearnFinish;
    this.ivRidingRule = ivRidingRule;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningRidingRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningRidingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's RelativeLayout root even when
    // parent is given; parent only informs LayoutParams.
    View root = inflater.inflate(R.layout.activity_learning_riding_rule, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningRidingRuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Three lookups feed one exit: any break lands on the code after this block.
    missingId: {
      id = R.id.btn_learn_finish;
      Button btnLearnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnFinish == null) {
        break missingId;
      }

      id = R.id.iv_riding_rule;
      ImageView ivRidingRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRidingRule == null) {
        break missingId;
      }

      // Placed after the button and image lookups, so their absence is reported before the root's
      // type is checked.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLearningRidingRuleBinding((RelativeLayout) rootView, btnLearnFinish,
          ivRidingRule, rootViewBaseActivity, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName maps the id to package:id/name; for a missing btn_learn_finish the message
    // ends in id/btn_learn_finish.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
