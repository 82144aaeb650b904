/*
 * Wraps the view_unlock_avoid_password_popup_sheet_view layout, a LinearLayout root holding
 * btn_i_want_recharge and rl_open_alipay_avoid_password, and exposes them as typed fields. Both
 * inflate methods route through bind, the one place that checks the views exist. A binding is
 * built only when both lookups succeed; otherwise bind throws a NullPointerException naming the
 * first missing ID.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ViewUnlockAvoidPasswordPopupSheetViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnIWantRecharge;

  @NonNull
  public final RelativeLayout rlOpenAlipayAvoidPassword;

  public ViewUnlockAvoidPasswordPopupSheetViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIWantRecharge, @NonNull RelativeLayout rlOpenAlipayAvoidPassword) {
    this.rootView = rootView;
    this.btnIWantRecharge = btnIWantRecharge;
    this.rlOpenAlipayAvoidPassword = rlOpenAlipayAvoidPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnlockAvoidPasswordPopupSheetViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnlockAvoidPasswordPopupSheetViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root, then adds it to parent only
    // on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_unlock_avoid_password_popup_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnlockAvoidPasswordPopupSheetViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup. For example, if btn_i_want_recharge is missing, the
    // second lookup is skipped, and the message names btn_i_want_recharge.
    int id;
    missingId: {
      id = R.id.btn_i_want_recharge;
      Button btnIWantRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnIWantRecharge == null) {
        break missingId;
      }

      id = R.id.rl_open_alipay_avoid_password;
      RelativeLayout rlOpenAlipayAvoidPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenAlipayAvoidPassword == null) {
        break missingId;
      }

      return new ViewUnlockAvoidPasswordPopupSheetViewBinding((LinearLayout) rootView,
          btnIWantRecharge, rlOpenAlipayAvoidPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
