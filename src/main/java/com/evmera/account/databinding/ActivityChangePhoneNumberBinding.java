/*
 * Wraps the phone-number-change layout in a binding object: inflate creates
 * R.layout.activity_change_phone_number, bind resolves the next-step button, the countdown button,
 * the two ClearEditText inputs and the toolbar, and the constructor stores them with the
 * LinearLayout root. Lookups run in a fixed order, and the first one that returns null ends
 * binding with a NullPointerException naming that id. The root view is used twice, as rootView and
 * rootViewBaseActivity, so the layout's root must be a LinearLayout.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;
import com.evmera.base.view.DesignToolbar;

public final class ActivityChangePhoneNumberBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final CountDownButton cdbValidate;

  @NonNull
  public final ClearEditText cetPhone;

  @NonNull
  public final ClearEditText cetValidate;

  /**
   * Same instance as rootView when the binding comes from bind; the public constructor does not
   * enforce that.
   */
  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityChangePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull CountDownButton cdbValidate,
      @NonNull ClearEditText cetPhone, @NonNull ClearEditText cetValidate,
      @NonNull LinearLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.cdbValidate = cdbValidate;
    this.cetPhone = cetPhone;
    this.cetValidate = cetValidate;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; a null parent is valid only together
    // with false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater derive LayoutParams from parent while still
    // returning the layout's own root, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_change_phone_number, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the view is added after inflation, so bind receives the same
      // root whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each check breaks out of this block on failure; control then reaches the error lines below
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cdb_validate;
      CountDownButton cdbValidate = ViewBindings.findChildViewById(rootView, id);
      if (cdbValidate == null) {
        break missingId;
      }

      id = R.id.cet_phone;
      ClearEditText cetPhone = ViewBindings.findChildViewById(rootView, id);
      if (cetPhone == null) {
        break missingId;
      }

      id = R.id.cet_validate;
      ClearEditText cetValidate = ViewBindings.findChildViewById(rootView, id);
      if (cetValidate == null) {
        break missingId;
      }

      // The cast comes after the four child lookups, so a root that is not a LinearLayout and also
      // lacks a child reports the missing id rather than a ClassCastException.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChangePhoneNumberBinding((LinearLayout) rootView, btnNextStep,
          cdbValidate, cetPhone, cetValidate, rootViewBaseActivity, toolbar);
    }
    // getResourceName turns the int id back into package:id/name; a missing cdb_validate, for
    // example, appears in the exception message as "...:id/cdb_validate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
