/*
 * Gives typed references to the views of the fragment_foreign_authentication layout, whose top
 * view must be a ScrollView. inflate creates the view tree and passes its top view to bind. bind
 * finds a Button, two ClearEditText fields, two ImageViews and four TextViews by ID and throws a
 * NullPointerException naming the first missing ID; otherwise it passes them to the constructor.
 * The top view is kept as both root and rootViewBaseFragment.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.ClearEditText;

public final class FragmentForeignAuthenticationBinding implements ViewBinding {
  /**
   * The ScrollView top view; bind also stores it as rootViewBaseFragment, so the two fields are
   * one object.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button btnAuthentication;

  @NonNull
  public final ClearEditText cetIdCard;

  @NonNull
  public final ClearEditText cetRealName;

  @NonNull
  public final ImageView ivBaseInfoImg;

  @NonNull
  public final ImageView ivHandImg;

  @NonNull
  public final ScrollView rootViewBaseFragment;

  @NonNull
  public final TextView tvUploadBaseInfoHint;

  @NonNull
  public final TextView tvUploadHandHint;

  @NonNull
  public final TextView tvUploadImgHint;

  @NonNull
  public final TextView tvUploadTitle;

  /**
   * Plain assignment in parameter order; passing views from different trees is not detected.
   */
  public FragmentForeignAuthenticationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAuthentication, @NonNull ClearEditText cetIdCard,
      @NonNull ClearEditText cetRealName, @NonNull ImageView ivBaseInfoImg,
      @NonNull ImageView ivHandImg, @NonNull ScrollView rootViewBaseFragment,
      @NonNull TextView tvUploadBaseInfoHint, @NonNull TextView tvUploadHandHint,
      @NonNull TextView tvUploadImgHint, @NonNull TextView tvUploadTitle) {
    this.root = rootView;
    this.btnAuthentication = btnAuthentication;
    this.cetIdCard = cetIdCard;
    this.cetRealName = cetRealName;
    this.ivBaseInfoImg = ivBaseInfoImg;
    this.ivHandImg = ivHandImg;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvUploadBaseInfoHint = tvUploadBaseInfoHint;
    this.tvUploadHandHint = tvUploadHandHint;
    this.tvUploadImgHint = tvUploadImgHint;
    this.tvUploadTitle = tvUploadTitle;
  }

  /**
   * Typed as ScrollView, so callers can use ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentForeignAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and no parent's
    // layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForeignAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's top view because attachToRoot is false. If attachToParent
    // is true, the view is added below, and a null parent then fails with a NullPointerException
    // before bind runs.
    View root = inflater.inflate(R.layout.fragment_foreign_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForeignAuthenticationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies exactly which view was not found.
    int id;
    missingId: {
      // First of nine lookups. Their order fixes which ID is reported when several are missing;
      // for example, if both btn_authentication and tv_upload_title are absent, only
      // btn_authentication is named.
      id = R.id.btn_authentication;
      Button btnAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthentication == null) {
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

      id = R.id.iv_base_info_img;
      ImageView ivBaseInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseInfoImg == null) {
        break missingId;
      }

      id = R.id.iv_hand_img;
      ImageView ivHandImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHandImg == null) {
        break missingId;
      }

      // The root is cast, not searched for by ID, so it cannot trigger the missing-view error; a
      // root that isn't a ScrollView throws a ClassCastException here.
      ScrollView rootViewBaseFragment = (ScrollView) rootView;

      id = R.id.tv_upload_base_info_hint;
      TextView tvUploadBaseInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadBaseInfoHint == null) {
        break missingId;
      }

      id = R.id.tv_upload_hand_hint;
      TextView tvUploadHandHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadHandHint == null) {
        break missingId;
      }

      id = R.id.tv_upload_img_hint;
      TextView tvUploadImgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImgHint == null) {
        break missingId;
      }

      id = R.id.tv_upload_title;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      return new FragmentForeignAuthenticationBinding((ScrollView) rootView, btnAuthentication,
          cetIdCard, cetRealName, ivBaseInfoImg, ivHandImg, rootViewBaseFragment,
          tvUploadBaseInfoHint, tvUploadHandHint, tvUploadImgHint, tvUploadTitle);
    }
    // Reached only through a break. The ID is turned into its resource name so the exception text
    // is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
