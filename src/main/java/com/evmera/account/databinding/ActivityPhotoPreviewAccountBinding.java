/*
 * Binds the account photo-preview screen, whose LinearLayout root holds a ViewPager and a toolbar.
 * inflate builds the tree from R.layout.activity_photo_preview_account, and bind turns it into a
 * holder with one final field per view. Lookups run pager first, then toolbar, and stop at the
 * first absent one with an exception carrying its resource name.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityPhotoPreviewAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityPhotoPreviewAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pager, @NonNull LinearLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar) {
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
  public static ActivityPhotoPreviewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller has to place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_preview_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup, which lets the code after the block report
    // exactly that view.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // No lookup here: the root is reused, which is why rootView and rootViewBaseActivity refer
      // to the same layout.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPhotoPreviewAccountBinding((LinearLayout) rootView, pager,
          rootViewBaseActivity, toolbar);
    }
    // If both pager and toolbar are missing, only pager is reported, because its lookup runs first
    // and breaks before toolbar is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
