/*
 * Binds the activity_map layout to typed references. inflate builds the tree and passes its root
 * to bind, which looks up sixteen required child views by ID in a fixed order and returns them in
 * one immutable holder. The lookups share a single id variable and a labeled block, so the first
 * absent view ends the search and is reported by name in a NullPointerException. The root itself
 * must be a RelativeLayout and is exposed twice, as rootView and rootViewBaseFragment.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCarousel;

  @NonNull
  public final FrameLayout flFloat;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBlueBounce;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final LinearLayout llLocAlert;

  @NonNull
  public final LinearLayout llNetAlert;

  @NonNull
  public final RelativeLayout rlMarker;

  @NonNull
  public final RelativeLayout rlRegisterHint;

  @NonNull
  public final RelativeLayout rlTopBar;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  @NonNull
  public final TextView tvMessageRedDot;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvSearchBundle;

  /**
   * Stores references only; bind is the path that checks each one is present before calling this.
   */
  public ActivityMapBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flCarousel,
      @NonNull FrameLayout flFloat, @NonNull FrameLayout flMap, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBlueBounce, @NonNull ImageView ivMarker, @NonNull ImageView ivMsg,
      @NonNull ImageView ivNews, @NonNull LinearLayout llLocAlert,
      @NonNull LinearLayout llNetAlert, @NonNull RelativeLayout rlMarker,
      @NonNull RelativeLayout rlRegisterHint, @NonNull RelativeLayout rlTopBar,
      @NonNull RelativeLayout rootViewBaseFragment, @NonNull TextView tvMessageRedDot,
      @NonNull TextView tvRegisterHint, @NonNull TextView tvSearchBundle) {
    this.rootView = rootView;
    this.flCarousel = flCarousel;
    this.flFloat = flFloat;
    this.flMap = flMap;
    this.ivArrow = ivArrow;
    this.ivBlueBounce = ivBlueBounce;
    this.ivMarker = ivMarker;
    this.ivMsg = ivMsg;
    this.ivNews = ivNews;
    this.llLocAlert = llLocAlert;
    this.llNetAlert = llNetAlert;
    this.rlMarker = rlMarker;
    this.rlRegisterHint = rlRegisterHint;
    this.rlTopBar = rlTopBar;
    this.rootViewBaseFragment = rootViewBaseFragment;
    this.tvMessageRedDot = tvMessageRedDot;
    this.tvRegisterHint = tvRegisterHint;
    this.tvSearchBundle = tvSearchBundle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not turned into layout
   * params and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false leaves attaching to the branch below, while the parent still
    // supplies layout params for the root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it holds the ID that failed; with
    // fl_carousel through tv_register_hint all present and tv_search_bundle absent, fifteen
    // lookups succeed and the message names tv_search_bundle.
    int id;
    missingId: {
      id = R.id.fl_carousel;
      // findChildViewById looks only beneath rootView, so a root that is not a ViewGroup yields
      // null here and fl_carousel is reported missing.
      FrameLayout flCarousel = ViewBindings.findChildViewById(rootView, id);
      if (flCarousel == null) {
        break missingId;
      }

      id = R.id.fl_float;
      FrameLayout flFloat = ViewBindings.findChildViewById(rootView, id);
      if (flFloat == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_blue_bounce;
      ImageView ivBlueBounce = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueBounce == null) {
        break missingId;
      }

      id = R.id.iv_marker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_news;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ll_loc_alert;
      LinearLayout llLocAlert = ViewBindings.findChildViewById(rootView, id);
      if (llLocAlert == null) {
        break missingId;
      }

      id = R.id.ll_net_alert;
      LinearLayout llNetAlert = ViewBindings.findChildViewById(rootView, id);
      if (llNetAlert == null) {
        break missingId;
      }

      id = R.id.rl_marker;
      RelativeLayout rlMarker = ViewBindings.findChildViewById(rootView, id);
      if (rlMarker == null) {
        break missingId;
      }

      id = R.id.rl_register_hint;
      RelativeLayout rlRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (rlRegisterHint == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      // The cast runs only after the thirteen lookups above succeed, so a root that is not a
      // RelativeLayout raises ClassCastException here unless an earlier missing view already sent
      // control to the NullPointerException path.
      RelativeLayout rootViewBaseFragment = (RelativeLayout) rootView;

      id = R.id.tv_message_red_dot;
      TextView tvMessageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedDot == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.tv_search_bundle;
      TextView tvSearchBundle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBundle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the holder never holds a null view;
      // argument order must match the constructor's parameter list, since neighbours share types
      // and a swap would still compile.
      return new ActivityMapBinding((RelativeLayout) rootView, flCarousel, flFloat, flMap, ivArrow,
          ivBlueBounce, ivMarker, ivMsg, ivNews, llLocAlert, llNetAlert, rlMarker, rlRegisterHint,
          rlTopBar, rootViewBaseFragment, tvMessageRedDot, tvRegisterHint, tvSearchBundle);
    }
    // Turns the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
