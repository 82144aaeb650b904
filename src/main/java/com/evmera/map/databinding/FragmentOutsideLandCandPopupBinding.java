/*
 * Binds R.layout.fragment_outside_land_cand_popup to final fields: a LinearLayout root with two
 * Buttons, an ImageView, a nested LinearLayout and two TextViews. Either inflate overload inflates
 * the layout and passes its root to bind, which looks up the six children by id and builds the
 * instance; any absent child ends bind with a NullPointerException carrying that id's resource
 * name.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentOutsideLandCandPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnMoveToLandCard;

  @NonNull
  public final Button btnPayOutsideLandCard;

  @NonNull
  public final ImageView ivPopupImg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvDispatchFeeNotice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checking them; bind is the path that ensures each one was found under
   * the root.
   */
  public FragmentOutsideLandCandPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMoveToLandCard, @NonNull Button btnPayOutsideLandCard,
      @NonNull ImageView ivPopupImg, @NonNull LinearLayout llBottom,
      @NonNull TextView tvDispatchFeeNotice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMoveToLandCard = btnMoveToLandCard;
    this.btnPayOutsideLandCard = btnPayOutsideLandCard;
    this.ivPopupImg = ivPopupImg;
    this.llBottom = llBottom;
    this.tvDispatchFeeNotice = tvDispatchFeeNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutsideLandCandPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutsideLandCandPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false keeps the returned view as the layout root,
    // which bind needs; attaching, if asked for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_outside_land_cand_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutsideLandCandPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to it; if
    // both buttons are missing, only btn_move_to_land_card is reported.
    missingId: {
      id = R.id.btn_move_to_land_card;
      Button btnMoveToLandCard = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToLandCard == null) {
        break missingId;
      }

      id = R.id.btn_pay_outside_land_card;
      Button btnPayOutsideLandCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPayOutsideLandCard == null) {
        break missingId;
      }

      id = R.id.iv_popup_img;
      ImageView ivPopupImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupImg == null) {
        break missingId;
      }

      // llBottom is a separate LinearLayout found by id below the root, not the root itself.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_fee_notice;
      TextView tvDispatchFeeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchFeeNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentOutsideLandCandPopupBinding((LinearLayout) rootView, btnMoveToLandCard,
          btnPayOutsideLandCard, ivPopupImg, llBottom, tvDispatchFeeNotice, tvTitle);
    }
    // getResourceName renders the id in package:type/entry form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
