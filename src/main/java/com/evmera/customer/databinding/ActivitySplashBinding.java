/*
 * Holds references to the splash screen's views. inflate builds the view tree from the layout
 * resource and optionally attaches it to a parent. It then hands the tree to bind, which looks up
 * each required child by id and throws as soon as one is absent. The root is exposed twice, as
 * rootView and rootViewBaseActivity, and both are the same RelativeLayout.
 */
package com.evmera.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.customer.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final ImageView ivAdImg;

  @NonNull
  public final ImageView ivBottomLogo;

  @NonNull
  public final ImageView ivDefaultImg;

  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  public ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button btnJump,
      @NonNull ImageView ivAdImg, @NonNull ImageView ivBottomLogo, @NonNull ImageView ivDefaultImg,
      @NonNull RelativeLayout rootViewBaseActivity) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.ivAdImg = ivAdImg;
    this.ivBottomLogo = ivBottomLogo;
    this.ivDefaultImg = ivDefaultImg;
    this.rootViewBaseActivity = rootViewBaseActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that the layout root comes back instead
    // of the parent; attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id naming the first
    // missing view for the error message after the block.
    missingId: {
      id = R.id.btn_jump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.iv_ad_img;
      ImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.iv_bottom_logo;
      ImageView ivBottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLogo == null) {
        break missingId;
      }

      id = R.id.iv_default_img;
      ImageView ivDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException; it is the same
      // object passed as rootView.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, btnJump, ivAdImg, ivBottomLogo,
          ivDefaultImg, rootViewBaseActivity);
    }
    // This point is reached only through a break; getResourceName turns the stored numeric id into
    // a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
