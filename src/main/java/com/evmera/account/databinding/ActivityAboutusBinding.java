/*
 * Binds the inflated about-screen layout to typed references: inflate builds the view tree from
 * R.layout.activity_aboutus, bind looks up the logo image, the toolbar and two text views under
 * the root, and the constructor stores them in final fields. The root itself must be a
 * RelativeLayout, and it fills both rootView and rootViewBaseActivity. A required child that
 * cannot be found stops binding with a NullPointerException naming that view's id, so callers get
 * either a complete binding or none.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityAboutusBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * When created through bind, this is the very same RelativeLayout as rootView, not a separate
   * child.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvRecordDetail;

  @NonNull
  public final TextView tvVersion;

  public ActivityAboutusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar,
      @NonNull TextView tvRecordDetail,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvRecordDetail = tvRecordDetail;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned view the
    // layout's own root rather than parent, while still letting the inflater build LayoutParams
    // from parent when one is given.
    View root = inflater.inflate(R.layout.activity_aboutus, parent, false);
    if (attachToParent) {
      // parent must be non-null here; calling with attachToParent true and a null parent fails on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout; it comes
      // after the logo lookup, so a missing logo is reported first.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_record_detail;
      TextView tvRecordDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDetail == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutusBinding((RelativeLayout) rootView, ivLogo, rootViewBaseActivity,
          toolbar, tvRecordDetail, tvVersion);
    }
    // Reached only through a break, with id still holding the failed lookup's id; a missing
    // toolbar yields "Missing required view with ID: <package>:id/toolbar", since getResourceName
    // returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
