/*
 * Binds the activity_user_guide layout, whose RelativeLayout root holds a button and an image.
 * inflate builds the tree from R.layout.activity_user_guide and hands it to bind, which checks
 * that both children exist and otherwise throws a NullPointerException carrying the resource name
 * of the first one missing. The root is not looked up but reused as rootViewBaseActivity.
 */
package com.evmera.map.databinding;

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

import com.evmera.map.R;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button mBtnIKonw;

  @NonNull
  public final ImageView mIvUserGuide;

  /**
   * Same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  public ActivityUserGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button mBtnIKonw,
      @NonNull ImageView mIvUserGuide, @NonNull RelativeLayout rootViewBaseActivity) {
    this.rootView = rootView;
    this.mBtnIKonw = mBtnIKonw;
    this.mIvUserGuide = mIvUserGuide;
    this.rootViewBaseActivity = rootViewBaseActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The button is checked before the image, so when both are absent the exception names
      // mBtnIKonw.
      id = R.id.mBtnIKonw;
      Button mBtnIKonw = ViewBindings.findChildViewById(rootView, id);
      if (mBtnIKonw == null) {
        break missingId;
      }

      id = R.id.mIvUserGuide;
      ImageView mIvUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (mIvUserGuide == null) {
        break missingId;
      }

      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      return new ActivityUserGuideBinding((RelativeLayout) rootView, mBtnIKonw, mIvUserGuide,
          rootViewBaseActivity);
    }
    // id holds whichever of the two lookups failed when control breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
