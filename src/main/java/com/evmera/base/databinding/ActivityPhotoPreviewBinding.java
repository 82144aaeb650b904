/*
 * Binds the activity_photo_preview layout: a LinearLayout root holding a ViewPager and a toolbar.
 * The inflate overloads build the view and delegate to bind. bind requires pager and toolbar and
 * throws naming the first one it cannot find. The root is stored both as rootView and as
 * rootViewBaseActivity, which point to the same view.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  /**
   * Not looked up by ID; bind fills it with the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull LinearLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = (DesignToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPhotoPreviewBinding((LinearLayout) rootView, pager,
          rootViewBaseActivity, toolbar);
    }
    // Only the pager or toolbar IDs can reach here, as the rootViewBaseActivity step does no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
