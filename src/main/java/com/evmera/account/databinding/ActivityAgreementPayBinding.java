/*
 * View binding for the agreement-pay layout: inflate creates the view tree from
 * R.layout.activity_agreement_pay and passes it to bind. Bind looks up the button, list view and
 * toolbar by id and wraps them with the root. Every field is final and non-null once built,
 * because bind throws instead of returning a partial binding.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.ListViewForScrollView;

public final class ActivityAgreementPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnAgreeWithBuy;

  @NonNull
  public final ListViewForScrollView lvAgreementContent;

  @NonNull
  public final DesignToolbar toolbar;

  private ActivityAgreementPayBinding(@NonNull RelativeLayout root,
      @NonNull Button btnAgreeWithBuy, @NonNull ListViewForScrollView lvAgreementContent,
      @NonNull DesignToolbar toolbar) {
    this.root = root;
    this.btnAgreeWithBuy = btnAgreeWithBuy;
    this.lvAgreementContent = lvAgreementContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAgreementPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view only when asked; with attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_agreement_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_agree_with_buy;
      Button btnAgreeWithBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeWithBuy == null) {
        break missingId;
      }

      id = R.id.lv_agreement_content;
      ListViewForScrollView lvAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (lvAgreementContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, or a ClassCastException follows.
      return new ActivityAgreementPayBinding((RelativeLayout) rootView, btnAgreeWithBuy,
          lvAgreementContent, toolbar);
    }
    // getResourceName gives the full package:type/name form, e.g. the app package followed by
    // :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
