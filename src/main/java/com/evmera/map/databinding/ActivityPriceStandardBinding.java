/*
 * Holds typed references to the views of the activity_price_standard layout: a RelativeLayout
 * root, one nested RelativeLayout, eleven TextViews and a DesignToolbar. Callers get an instance
 * in one of two ways. inflate creates the layout from resources and then passes the new root to
 * bind, or bind can be called directly on a view tree that is already inflated. bind looks up
 * every child id in a fixed order and builds the object only when all of them are found, so every
 * public field is non-null once an instance exists.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;

public final class ActivityPriceStandardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mRtlBaldMileagePrice;

  @NonNull
  public final TextView mTvBaldCost;

  @NonNull
  public final TextView mTvBaldMileagePrice;

  @NonNull
  public final TextView mTvBaldTime;

  @NonNull
  public final TextView mTvBasePrice;

  @NonNull
  public final TextView mTvBasePriceDistance;

  @NonNull
  public final TextView mTvBasePriceTime;

  @NonNull
  public final TextView mTvDispatchFee;

  @NonNull
  public final TextView mTvDispatchFeeDesc;

  @NonNull
  public final TextView mTvOutFenceDispatch;

  @NonNull
  public final TextView mTvPauseCost;

  @NonNull
  public final TextView mTvPauseTime;

  @NonNull
  public final DesignToolbar toolbar;

  /**
   * Private so that instances can only come from bind, which has already checked that each
   * argument was found.
   */
  private ActivityPriceStandardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mRtlBaldMileagePrice, @NonNull TextView mTvBaldCost,
      @NonNull TextView mTvBaldMileagePrice, @NonNull TextView mTvBaldTime,
      @NonNull TextView mTvBasePrice, @NonNull TextView mTvBasePriceDistance,
      @NonNull TextView mTvBasePriceTime, @NonNull TextView mTvDispatchFee,
      @NonNull TextView mTvDispatchFeeDesc, @NonNull TextView mTvOutFenceDispatch,
      @NonNull TextView mTvPauseCost, @NonNull TextView mTvPauseTime,
      @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.mRtlBaldMileagePrice = mRtlBaldMileagePrice;
    this.mTvBaldCost = mTvBaldCost;
    this.mTvBaldMileagePrice = mTvBaldMileagePrice;
    this.mTvBaldTime = mTvBaldTime;
    this.mTvBasePrice = mTvBasePrice;
    this.mTvBasePriceDistance = mTvBasePriceDistance;
    this.mTvBasePriceTime = mTvBasePriceTime;
    this.mTvDispatchFee = mTvDispatchFee;
    this.mTvDispatchFeeDesc = mTvDispatchFeeDesc;
    this.mTvOutFenceDispatch = mTvOutFenceDispatch;
    this.mTvPauseCost = mTvPauseCost;
    this.mTvPauseTime = mTvPauseTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container, and the
    // caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // happens separately below, so bind receives the inflated root rather than the parent that
    // inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_price_standard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceStandardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was not found, and
    // the error message below reports that id.
    int id;
    // Labeled block: any failed lookup jumps past the return to the throw, so the constructor runs
    // only when all thirteen child views exist.
    missingId: {
      // Lookups run in this order, so if several views are absent, only the first missing one is
      // reported, starting with this RelativeLayout.
      id = R.id.mRtlBaldMileagePrice;
      RelativeLayout mRtlBaldMileagePrice = ViewBindings.findChildViewById(rootView, id);
      if (mRtlBaldMileagePrice == null) {
        break missingId;
      }

      id = R.id.mTvBaldCost;
      TextView mTvBaldCost = ViewBindings.findChildViewById(rootView, id);
      if (mTvBaldCost == null) {
        break missingId;
      }

      id = R.id.mTvBaldMileagePrice;
      TextView mTvBaldMileagePrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvBaldMileagePrice == null) {
        break missingId;
      }

      id = R.id.mTvBaldTime;
      TextView mTvBaldTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvBaldTime == null) {
        break missingId;
      }

      id = R.id.mTvBasePrice;
      TextView mTvBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvBasePrice == null) {
        break missingId;
      }

      id = R.id.mTvBasePriceDistance;
      TextView mTvBasePriceDistance = ViewBindings.findChildViewById(rootView, id);
      if (mTvBasePriceDistance == null) {
        break missingId;
      }

      id = R.id.mTvBasePriceTime;
      TextView mTvBasePriceTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvBasePriceTime == null) {
        break missingId;
      }

      id = R.id.mTvDispatchFee;
      TextView mTvDispatchFee = ViewBindings.findChildViewById(rootView, id);
      if (mTvDispatchFee == null) {
        break missingId;
      }

      id = R.id.mTvDispatchFeeDesc;
      TextView mTvDispatchFeeDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTvDispatchFeeDesc == null) {
        break missingId;
      }

      id = R.id.mTvOutFenceDispatch;
      TextView mTvOutFenceDispatch = ViewBindings.findChildViewById(rootView, id);
      if (mTvOutFenceDispatch == null) {
        break missingId;
      }

      id = R.id.mTvPauseCost;
      TextView mTvPauseCost = ViewBindings.findChildViewById(rootView, id);
      if (mTvPauseCost == null) {
        break missingId;
      }

      id = R.id.mTvPauseTime;
      TextView mTvPauseTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvPauseTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // DesignToolbar fails with ClassCastException instead of returning null.
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so bind only accepts a root of that type. Any other
      // root fails here with ClassCastException, even when every id is present.
      return new ActivityPriceStandardBinding((RelativeLayout) rootView, mRtlBaldMileagePrice,
          mTvBaldCost, mTvBaldMileagePrice, mTvBaldTime, mTvBasePrice, mTvBasePriceDistance,
          mTvBasePriceTime, mTvDispatchFee, mTvDispatchFeeDesc, mTvOutFenceDispatch, mTvPauseCost,
          mTvPauseTime, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
