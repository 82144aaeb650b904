/*
 * Binds the views of the fragment_journeying_loading layout, whose root is a LinearLayout, to
 * typed fields. The inflate methods create the view tree and hand it to bind, which finds each
 * required child by id in a fixed order. bind returns an instance only if all five are found, and
 * otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentJourneyingLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivLoadingStatusImgBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  public FragmentJourneyingLoadingBinding(@NonNull LinearLayout rootLinearLayout,
      @NonNull Button btnConfirm, @NonNull ImageView ivLoadingStatusImgBg,
      @NonNull LinearLayout llContent, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    // The same root view bind receives, cast to LinearLayout. A root of another class makes bind
    // throw ClassCastException when it builds the instance.
    this.rootLinearLayout = rootLinearLayout;
    this.btnConfirm = btnConfirm;
    this.ivLoadingStatusImgBg = ivLoadingStatusImgBg;
    this.llContent = llContent;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FragmentJourneyingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching happens below. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_journeying_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyingLoadingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break skips the return and falls through to the throw with id set to the first view
    // found missing. For example, if btn_confirm exists but iv_loading_status_img_bg does not, the
    // message names iv_loading_status_img_bg.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_loading_status_img_bg;
      ImageView ivLoadingStatusImgBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingStatusImgBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a missing child is reported
      // before a wrong root class would be.
      return new FragmentJourneyingLoadingBinding((LinearLayout) rootView, btnConfirm,
          ivLoadingStatusImgBg, llContent, tvHint, tvTitle);
    }
    // Builds the message from the full resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
