/*
 * Wraps the view_unlock_confirm_popup_sheetview layout, a LinearLayout root with btn_confirm_buy
 * and fl_payment_type, and exposes them as typed fields. inflate creates the tree, optionally adds
 * it to a parent, and passes it to bind. bind finds both views under the root or throws a
 * NullPointerException naming the first one missing.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ViewUnlockConfirmPopupSheetviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmBuy;

  @NonNull
  public final FrameLayout flPaymentType;

  public ViewUnlockConfirmPopupSheetviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmBuy, @NonNull FrameLayout flPaymentType) {
    this.rootView = rootView;
    this.btnConfirmBuy = btnConfirmBuy;
    this.flPaymentType = flPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnlockConfirmPopupSheetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnlockConfirmPopupSheetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_unlock_confirm_popup_sheetview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnlockConfirmPopupSheetviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm_buy;
      Button btnConfirmBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBuy == null) {
        break missingId;
      }

      // Reached only when btn_confirm_buy was found; a missing fl_payment_type leaves its ID in id
      // for the message.
      id = R.id.fl_payment_type;
      FrameLayout flPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewUnlockConfirmPopupSheetviewBinding((LinearLayout) rootView, btnConfirmBuy,
          flPaymentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
