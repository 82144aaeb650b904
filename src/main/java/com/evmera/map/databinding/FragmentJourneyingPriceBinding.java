/*
 * Holds final, typed references to the root and ten descendant views of
 * R.layout.fragment_journeying_price, so callers look each one up once instead of on every use.
 * Control runs from either inflate overload into bind, which resolves every required id under the
 * root in a fixed order and passes the results to the constructor; callers then show getRoot(). A
 * layout missing any of those ids fails inside bind with an exception naming the first one absent.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentJourneyingPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCouponPackageSelection;

  @NonNull
  public final LinearLayout mLlBasePrice;

  @NonNull
  public final LinearLayout mLlDispatchFee;

  @NonNull
  public final RelativeLayout mRtlReviewMoreDiscount;

  @NonNull
  public final TextView mTvBasePrice;

  @NonNull
  public final TextView mTvBasePriceTime;

  @NonNull
  public final TextView mTvDiscountBubble;

  @NonNull
  public final TextView mTvDispatchBubble;

  @NonNull
  public final TextView mTvDispatchFee;

  @NonNull
  public final TextView mTvReviewMoreDiscount;

  /**
   * Points at the same object as rootView, since bind casts the single root view twice; changes
   * made through either field reach one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootViewBaseFragment;

  /**
   * Assigns the arguments with no checks, so callers other than bind must supply views that really
   * belong to this layout.
   */
  public FragmentJourneyingPriceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCouponPackageSelection, @NonNull LinearLayout mLlBasePrice,
      @NonNull LinearLayout mLlDispatchFee, @NonNull RelativeLayout mRtlReviewMoreDiscount,
      @NonNull TextView mTvBasePrice, @NonNull TextView mTvBasePriceTime,
      @NonNull TextView mTvDiscountBubble, @NonNull TextView mTvDispatchBubble,
      @NonNull TextView mTvDispatchFee, @NonNull TextView mTvReviewMoreDiscount,
      @NonNull LinearLayout rootViewBaseFragment) {
    this.rootView = rootView;
    this.flCouponPackageSelection = flCouponPackageSelection;
    this.mLlBasePrice = mLlBasePrice;
    this.mLlDispatchFee = mLlDispatchFee;
    this.mRtlReviewMoreDiscount = mRtlReviewMoreDiscount;
    this.mTvBasePrice = mTvBasePrice;
    this.mTvBasePriceTime = mTvBasePriceTime;
    this.mTvDiscountBubble = mTvDiscountBubble;
    this.mTvDispatchBubble = mTvDispatchBubble;
    this.mTvDispatchFee = mTvDispatchFee;
    this.mTvReviewMoreDiscount = mTvReviewMoreDiscount;
    this.rootViewBaseFragment = rootViewBaseFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyingPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes yield no LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyingPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build LayoutParams that fit parent without
    // attaching, so the returned view is always the layout's root and never parent.
    View root = inflater.inflate(R.layout.fragment_journeying_price, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyingPriceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first null lookup breaks out of this
    // labeled block with id still naming that view. Example: if mLlBasePrice is absent, id holds
    // R.id.mLlBasePrice and the later eight ids are never checked.
    missingId: {
      id = R.id.fl_coupon_package_selection;
      FrameLayout flCouponPackageSelection = ViewBindings.findChildViewById(rootView, id);
      if (flCouponPackageSelection == null) {
        break missingId;
      }

      id = R.id.mLlBasePrice;
      LinearLayout mLlBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (mLlBasePrice == null) {
        break missingId;
      }

      id = R.id.mLlDispatchFee;
      LinearLayout mLlDispatchFee = ViewBindings.findChildViewById(rootView, id);
      if (mLlDispatchFee == null) {
        break missingId;
      }

      id = R.id.mRtlReviewMoreDiscount;
      RelativeLayout mRtlReviewMoreDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mRtlReviewMoreDiscount == null) {
        break missingId;
      }

      id = R.id.mTvBasePrice;
      TextView mTvBasePrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvBasePrice == null) {
        break missingId;
      }

      id = R.id.mTvBasePriceTime;
      TextView mTvBasePriceTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvBasePriceTime == null) {
        break missingId;
      }

      id = R.id.mTvDiscountBubble;
      TextView mTvDiscountBubble = ViewBindings.findChildViewById(rootView, id);
      if (mTvDiscountBubble == null) {
        break missingId;
      }

      id = R.id.mTvDispatchBubble;
      TextView mTvDispatchBubble = ViewBindings.findChildViewById(rootView, id);
      if (mTvDispatchBubble == null) {
        break missingId;
      }

      id = R.id.mTvDispatchFee;
      TextView mTvDispatchFee = ViewBindings.findChildViewById(rootView, id);
      if (mTvDispatchFee == null) {
        break missingId;
      }

      id = R.id.mTvReviewMoreDiscount;
      TextView mTvReviewMoreDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mTvReviewMoreDiscount == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, which throws ClassCastException unless
      // the layout's root is a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      LinearLayout rootViewBaseFragment = (LinearLayout) rootView;

      return new FragmentJourneyingPriceBinding(root, flCouponPackageSelection,
          mLlBasePrice, mLlDispatchFee, mRtlReviewMoreDiscount, mTvBasePrice, mTvBasePriceTime,
          mTvDiscountBubble, mTvDispatchBubble, mTvDispatchFee, mTvReviewMoreDiscount,
          rootViewBaseFragment);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
