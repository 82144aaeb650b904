/*
 * Collects the recycler view, the open-gallery and preview text views and the toolbar from the
 * activity_media_chose layout into one immutable holder. Inflation always goes through bind. bind
 * resolves the four children in the order recycler view, open gallery, toolbar, preview, and stops
 * at the first one that is absent.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityMediaChoseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final TextView openGallery;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvPreview;

  public ActivityMediaChoseBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView myRecyclerView, @NonNull TextView openGallery,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.myRecyclerView = myRecyclerView;
    this.openGallery = openGallery;
    this.toolbar = toolbar;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaChoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaChoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment happens by addView below only when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaChoseBinding bind(@NonNull View rootView) {
    int id;
    // If my_recycler_view is found but open_gallery is not, id still holds R.id.open_gallery at
    // the break. The exception then names open_gallery, and the toolbar and tv_preview lookups
    // never run.
    missingId: {
      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.open_gallery;
      TextView openGallery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = (DesignToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a wrong root type
      // surfaces as ClassCastException here.
      return new ActivityMediaChoseBinding((RelativeLayout) rootView, myRecyclerView, openGallery,
          toolbar, tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
