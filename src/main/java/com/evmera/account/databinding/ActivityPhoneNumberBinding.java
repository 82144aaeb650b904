/*
 * Binds the phone-number screen's layout into one holder of typed references: the root layout, the
 * change-number button, the toolbar and the number text view. Both inflate overloads end in bind,
 * which checks the three children in a fixed order and throws on the first one that is absent.
 * Callers read the public final fields after inflation, and getRoot returns the outer
 * LinearLayout.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityPhoneNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnChangePhoneNumber;

  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * present.
   */
  public ActivityPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangePhoneNumber, @NonNull LinearLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnChangePhoneNumber = btnChangePhoneNumber;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params written on the root in XML are not applied, because
    // the inflater has no parent to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block each failed lookup breaks out with id still set to the missing view.
    // The block ends in a return, so control reaches the throw below only through a break.
    missingId: {
      id = R.id.btn_change_phone_number;
      Button btnChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneNumber == null) {
        break missingId;
      }

      // The root doubles as rootViewBaseActivity. A root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view message, but only after the button
      // lookup has passed.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      return new ActivityPhoneNumberBinding((LinearLayout) rootView, btnChangePhoneNumber,
          rootViewBaseActivity, toolbar, tvPhoneNumber);
    }
    // For example, a layout without tv_phone_number arrives here with id equal to
    // R.id.tv_phone_number, and getResourceName yields a name ending in id/tv_phone_number for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
