/*
 * Binds the fragment_realname_authentication layout: a RelativeLayout root, two Buttons, two
 * ClearEditText fields, a LinearLayout, a DesignToolbar, two TextViews and a plain View. inflate
 * builds the tree and delegates to bind. bind resolves each child by id in order and either
 * returns a binding holding all of them or throws a NullPointerException naming the first id it
 * could not find. rootView and rootViewBaseFragment hold the same root object.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.DesignToolbar;

public final class FragmentRealnameAuthenticationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnAuthentication;

  @NonNull
  public final Button btnForeignAuthentication;

  @NonNull
  public final ClearEditText cetIdCard;

  @NonNull
  public final ClearEditText cetRealName;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvMustUseCardId;

  @NonNull
  public final TextView tvRealNameSubtitle;

  /**
   * vBlank is typed as View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View vBlank;

  /**
   * Parameters are stored as given with no checks. bind is the path that guarantees each one was
   * found.
   */
  public FragmentRealnameAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAuthentication, @NonNull Button btnForeignAuthentication,
      @NonNull ClearEditText cetIdCard, @NonNull ClearEditText cetRealName,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout rootViewBaseFragment,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvMustUseCardId,
      @NonNull TextView tvRealNameSubtitle, @NonNull View vBlank) {
    this.rootView = rootView;
    this.btnAuthentication = btnAuthentication;
    this.btnForeignAuthentication = btnForeignAuthentication;
    this.cetIdCard = cetIdCard;
    this.cetRealName = cetRealName;
    this.llTop = llTop;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.toolbar = toolbar;
    this.tvMustUseCardId = tvMustUseCardId;
    this.tvRealNameSubtitle = tvRealNameSubtitle;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealnameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealnameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides LayoutParams. The addView call below attaches
    // the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_realname_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealnameAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if several views are missing
      // only the earliest one in this sequence is reported.
      id = R.id.btn_authentication;
      Button btnAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthentication == null) {
        break missingId;
      }

      id = R.id.btn_foreign_authentication;
      Button btnForeignAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (btnForeignAuthentication == null) {
        break missingId;
      }

      id = R.id.cet_id_card;
      ClearEditText cetIdCard = ViewBindings.findChildViewById(rootView, id);
      if (cetIdCard == null) {
        break missingId;
      }

      id = R.id.cet_real_name;
      ClearEditText cetRealName = ViewBindings.findChildViewById(rootView, id);
      if (cetRealName == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The cast comes after the first five lookups. A root that is not a RelativeLayout throws
      // ClassCastException only if those five views were all found; otherwise the missing-view
      // exception is thrown first.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_must_use_card_id;
      TextView tvMustUseCardId = ViewBindings.findChildViewById(rootView, id);
      if (tvMustUseCardId == null) {
        break missingId;
      }

      id = R.id.tv_real_name_subtitle;
      TextView tvRealNameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameSubtitle == null) {
        break missingId;
      }

      id = R.id.v_blank;
      // Because the target type is View, any view class with this id satisfies the lookup; only
      // its absence fails.
      View vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // root is passed twice, for rootView and rootViewBaseFragment. The two Buttons, two
      // ClearEditTexts and two TextViews share types, so their order must match the constructor or
      // fields would point at the wrong views.
      return new FragmentRealnameAuthenticationBinding(root, btnAuthentication,
          btnForeignAuthentication, cetIdCard, cetRealName, llTop, root, toolbar, tvMustUseCardId,
          tvRealNameSubtitle, vBlank);
    }
    // The id still holds the value assigned just before the failed lookup. getResourceName turns
    // it into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
