/*
 * Holds typed references to the views of one inflated dialog layout: four buttons, an animation
 * image, a content container, a fee area and its notice text. Callers either use inflate, which
 * builds the tree from the layout resource and passes its root to bind, or call bind on a tree
 * inflated elsewhere. bind looks up each required view by id and stops at the first one missing,
 * throwing an exception that names it. When every view is found it builds the holder once, and
 * getRoot returns that same root for placing in a window or container.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentBottomPopupDialogNotInParkingBinding implements ViewBinding {
  /**
   * The layout root; the same object as rlDialogRoot, because the root view itself carries that
   * id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyParkingPhoto;

  @NonNull
  public final Button btnIAgreeToPayDispatch;

  @NonNull
  public final Button btnLookForNearlyParking;

  @NonNull
  public final Button btnRecheckLocationReturn;

  @NonNull
  public final ImageView ivUniversalGif;

  @NonNull
  public final LinearLayout llDialogContent;

  @NonNull
  public final RelativeLayout rlDialogRoot;

  @NonNull
  public final RelativeLayout rlToPayDispatchFee;

  @NonNull
  public final TextView tvDispatchFeeNotice;

  public FragmentBottomPopupDialogNotInParkingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApplyParkingPhoto, @NonNull Button btnIAgreeToPayDispatch,
      @NonNull Button btnLookForNearlyParking, @NonNull Button btnRecheckLocationReturn,
      @NonNull ImageView ivUniversalGif, @NonNull LinearLayout llDialogContent,
      @NonNull RelativeLayout rlDialogRoot, @NonNull RelativeLayout rlToPayDispatchFee,
      @NonNull TextView tvDispatchFeeNotice) {
    this.rootView = rootView;
    this.btnApplyParkingPhoto = btnApplyParkingPhoto;
    this.btnIAgreeToPayDispatch = btnIAgreeToPayDispatch;
    this.btnLookForNearlyParking = btnLookForNearlyParking;
    this.btnRecheckLocationReturn = btnRecheckLocationReturn;
    this.ivUniversalGif = ivUniversalGif;
    this.llDialogContent = llDialogContent;
    this.rlDialogRoot = rlDialogRoot;
    this.rlToPayDispatchFee = rlToPayDispatchFee;
    this.tvDispatchFeeNotice = tvDispatchFeeNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPopupDialogNotInParkingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so whoever adds it later
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPopupDialogNotInParkingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching would make inflate return the parent
    // instead of the layout root that bind needs; the parent is still passed so the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.fragment_bottom_popup_dialog_not_in_parking, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPopupDialogNotInParkingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each lookup leaves this labelled block on its first null result and skips the rest. For
    // example, if btn_apply_parking_photo is found but btn_i_agree_to_pay_dispatch is not, id
    // still holds the second id, and the exception names that view.
    missingId: {
      id = R.id.btn_apply_parking_photo;
      Button btnApplyParkingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyParkingPhoto == null) {
        break missingId;
      }

      id = R.id.btn_i_agree_to_pay_dispatch;
      Button btnIAgreeToPayDispatch = ViewBindings.findChildViewById(rootView, id);
      if (btnIAgreeToPayDispatch == null) {
        break missingId;
      }

      id = R.id.btn_look_for_nearly_parking;
      Button btnLookForNearlyParking = ViewBindings.findChildViewById(rootView, id);
      if (btnLookForNearlyParking == null) {
        break missingId;
      }

      id = R.id.btn_recheck_location_return;
      Button btnRecheckLocationReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnRecheckLocationReturn == null) {
        break missingId;
      }

      id = R.id.iv_universal_gif;
      ImageView ivUniversalGif = ViewBindings.findChildViewById(rootView, id);
      if (ivUniversalGif == null) {
        break missingId;
      }

      id = R.id.ll_dialog_content;
      LinearLayout llDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContent == null) {
        break missingId;
      }

      // Needs no lookup because the root is this view, so it is cast directly; a root that is not
      // a RelativeLayout fails here with a ClassCastException, before the last two ids are
      // checked.
      RelativeLayout rlDialogRoot = (RelativeLayout) rootView;

      id = R.id.rl_to_pay_dispatch_fee;
      RelativeLayout rlToPayDispatchFee = ViewBindings.findChildViewById(rootView, id);
      if (rlToPayDispatchFee == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_fee_notice;
      TextView tvDispatchFeeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchFeeNotice == null) {
        break missingId;
      }

      return new FragmentBottomPopupDialogNotInParkingBinding((RelativeLayout) rootView,
          btnApplyParkingPhoto, btnIAgreeToPayDispatch, btnLookForNearlyParking,
          btnRecheckLocationReturn, ivUniversalGif, llDialogContent, rlDialogRoot,
          rlToPayDispatchFee, tvDispatchFeeNotice);
    }
    // Turns the numeric id into its full resource name for the message; this is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
