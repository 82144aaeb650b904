/*
 * Binds the activity_crop_image layout's root, its clip image layout and its toolbar into final
 * fields. Both inflate overloads funnel into bind, which checks the required children in a fixed
 * order. bind throws a NullPointerException naming the first missing ID. The root RelativeLayout
 * is exposed twice, as rootView and as rootViewBaseActivity.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.ClipImageLayout;
import com.evmera.base.view.DesignToolbar;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClipImageLayout idClipImageLayout;

  /**
   * Same object as rootView; bind casts the root itself rather than looking up a child for this
   * field.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityCropImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ClipImageLayout idClipImageLayout, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.idClipImageLayout = idClipImageLayout;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_clipImageLayout;
      ClipImageLayout idClipImageLayout = (ClipImageLayout) ViewBindings.findChildViewById(rootView, id);
      if (idClipImageLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if the layout root is
      // not a RelativeLayout.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = (DesignToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCropImageBinding((RelativeLayout) rootView, idClipImageLayout, rootViewBaseActivity, toolbar);
    }
    // Reached only through a break, with id naming the child just looked up; getResourceName turns
    // it into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
