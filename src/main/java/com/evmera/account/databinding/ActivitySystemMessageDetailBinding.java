/*
 * Gives typed, non-null references to the views of the activity_system_message_detail layout, so
 * callers need no findViewById calls. Either inflate overload builds the view tree from that
 * layout resource and hands its top view to bind. bind looks up each required child by ID and
 * throws a NullPointerException naming the first ID it cannot find; if all are found, it passes
 * them to the constructor. The top view must be a RelativeLayout, and it is stored twice: as root,
 * which getRoot returns, and as rootViewBaseActivity. The binding holds view references only and
 * keeps no other state.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivitySystemMessageDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. When the binding is built by bind, this is the very object
   * also held in rootViewBaseActivity.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout llBottomRule;

  @NonNull
  public final RelativeLayout mLlLookTravelDetail;

  @NonNull
  public final RecyclerView mRlCorrectImages;

  @NonNull
  public final RecyclerView mRlImages;

  @NonNull
  public final SwipeRefreshLayout mSrlSystem;

  @NonNull
  public final TextView mTvHotLine;

  @NonNull
  public final TextView mTvInformAffect;

  @NonNull
  public final TextView mTvInformAffectTitle;

  @NonNull
  public final TextView mTvLookRule;

  @NonNull
  public final TextView mTvSystemDetail;

  @NonNull
  public final TextView mTvSystemTime;

  @NonNull
  public final TextView mTvSystemTimeTitle;

  @NonNull
  public final TextView mTvSystemTitle;

  @NonNull
  public final TextView mTvSystemTypeDescription;

  @NonNull
  public final TextView mTvSystemTypeTitle;

  /**
   * Not found by ID: bind fills it by casting the root view itself, so it is a second handle on
   * root rather than a separate child.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivitySystemMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottomRule, @NonNull RelativeLayout mLlLookTravelDetail,
      @NonNull RecyclerView mRlCorrectImages, @NonNull RecyclerView mRlImages,
      @NonNull SwipeRefreshLayout mSrlSystem, @NonNull TextView mTvHotLine,
      @NonNull TextView mTvInformAffect, @NonNull TextView mTvInformAffectTitle,
      @NonNull TextView mTvLookRule, @NonNull TextView mTvSystemDetail,
      @NonNull TextView mTvSystemTime, @NonNull TextView mTvSystemTimeTitle,
      @NonNull TextView mTvSystemTitle, @NonNull TextView mTvSystemTypeDescription,
      @NonNull TextView mTvSystemTypeTitle, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar) {
    this.root = rootView;
    this.llBottomRule = llBottomRule;
    this.mLlLookTravelDetail = mLlLookTravelDetail;
    this.mRlCorrectImages = mRlCorrectImages;
    this.mRlImages = mRlImages;
    this.mSrlSystem = mSrlSystem;
    this.mTvHotLine = mTvHotLine;
    this.mTvInformAffect = mTvInformAffect;
    this.mTvInformAffectTitle = mTvInformAffectTitle;
    this.mTvLookRule = mTvLookRule;
    this.mTvSystemDetail = mTvSystemDetail;
    this.mTvSystemTime = mTvSystemTime;
    this.mTvSystemTimeTitle = mTvSystemTimeTitle;
    this.mTvSystemTitle = mTvSystemTitle;
    this.mTvSystemTypeDescription = mTvSystemTypeDescription;
    this.mTvSystemTypeTitle = mTvSystemTypeTitle;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's getRoot to RelativeLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so layout parameters declared on the layout's top element are
    // not resolved against any parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the inflater returns the layout's own top view rather
    // than the parent. The parent is still used to build matching layout parameters, and
    // attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_system_message_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageDetailBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so when a lookup fails and breaks out, id
    // still names the view that was missing.
    int id;
    // Labeled block: any break jumps past the return to the error path after the block. Because
    // the block ends in a return, the code after it runs only on failure.
    missingId: {
      // Lookups run in a fixed order, so if several views are absent, only the first one in this
      // order is reported.
      id = R.id.ll_bottom_rule;
      LinearLayout llBottomRule = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRule == null) {
        break missingId;
      }

      id = R.id.mLlLookTravelDetail;
      RelativeLayout mLlLookTravelDetail = ViewBindings.findChildViewById(rootView, id);
      if (mLlLookTravelDetail == null) {
        break missingId;
      }

      id = R.id.mRlCorrectImages;
      RecyclerView mRlCorrectImages = ViewBindings.findChildViewById(rootView, id);
      if (mRlCorrectImages == null) {
        break missingId;
      }

      id = R.id.mRlImages;
      RecyclerView mRlImages = ViewBindings.findChildViewById(rootView, id);
      if (mRlImages == null) {
        break missingId;
      }

      id = R.id.mSrlSystem;
      SwipeRefreshLayout mSrlSystem = ViewBindings.findChildViewById(rootView, id);
      if (mSrlSystem == null) {
        break missingId;
      }

      id = R.id.mTvHotLine;
      TextView mTvHotLine = ViewBindings.findChildViewById(rootView, id);
      if (mTvHotLine == null) {
        break missingId;
      }

      id = R.id.mTvInformAffect;
      TextView mTvInformAffect = ViewBindings.findChildViewById(rootView, id);
      if (mTvInformAffect == null) {
        break missingId;
      }

      id = R.id.mTvInformAffectTitle;
      TextView mTvInformAffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvInformAffectTitle == null) {
        break missingId;
      }

      id = R.id.mTvLookRule;
      TextView mTvLookRule = ViewBindings.findChildViewById(rootView, id);
      if (mTvLookRule == null) {
        break missingId;
      }

      id = R.id.mTvSystemDetail;
      TextView mTvSystemDetail = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemDetail == null) {
        break missingId;
      }

      id = R.id.mTvSystemTime;
      TextView mTvSystemTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemTime == null) {
        break missingId;
      }

      id = R.id.mTvSystemTimeTitle;
      TextView mTvSystemTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemTimeTitle == null) {
        break missingId;
      }

      id = R.id.mTvSystemTitle;
      TextView mTvSystemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemTitle == null) {
        break missingId;
      }

      id = R.id.mTvSystemTypeDescription;
      TextView mTvSystemTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemTypeDescription == null) {
        break missingId;
      }

      id = R.id.mTvSystemTypeTitle;
      TextView mTvSystemTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvSystemTypeTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it needs no ID check. A top view that isn't
      // a RelativeLayout fails here with a ClassCastException instead of the missing-view error.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySystemMessageDetailBinding((RelativeLayout) rootView, llBottomRule,
          mLlLookTravelDetail, mRlCorrectImages, mRlImages, mSrlSystem, mTvHotLine, mTvInformAffect,
          mTvInformAffectTitle, mTvLookRule, mTvSystemDetail, mTvSystemTime, mTvSystemTimeTitle,
          mTvSystemTitle, mTvSystemTypeDescription, mTvSystemTypeTitle, rootViewBaseActivity,
          toolbar);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form; for example, a
    // missing toolbar yields a name ending in id/toolbar, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout without a required view fails when bind is
    // called rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
