/*
 * Gives typed access to the check button, pager, toolbar and selection text of the
 * activity_photo_preview_photo layout. Each inflate path ends in bind, which finds the four
 * children in the order check_image, pager, toolbar, tv_select. bind builds the holder only if all
 * four are present. A missing child stops the search at once and becomes a NullPointerException
 * carrying that child's resource name.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityPhotoPreviewPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton checkImage;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvSelect;

  public ActivityPhotoPreviewPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton checkImage, @NonNull ViewPager pager, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.pager = pager;
    this.toolbar = toolbar;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false still lets the root's layout params be built
    // for that parent type; adding the view is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_photo_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every null lookup into a single exit. id is reassigned before each
    // lookup so the message below matches whichever check failed: a missing toolbar reports
    // toolbar even though check_image and pager were found.
    missingId: {
      id = R.id.check_image;
      ImageButton checkImage = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = (DesignToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new ActivityPhotoPreviewPhotoBinding((RelativeLayout) rootView, checkImage, pager,
          toolbar, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
