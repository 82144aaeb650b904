/*
 * Gives typed references to the views of the activity_user_info layout, whose top view must be a
 * BottomSheetLayout. inflate builds the view tree and hands its top view to bind. bind looks up
 * each required child by ID in a fixed order and throws a NullPointerException naming the first ID
 * not found; otherwise it passes every view to the constructor. The top view is kept both as root,
 * which getRoot returns, and as rootViewBaseActivity.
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

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.RoundImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Same object as rootViewBaseActivity when the binding comes from bind.
   */
  @NonNull
  public final BottomSheetLayout root;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout rlAuthentication;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlPhoneNmber;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final BottomSheetLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvAuthentication;

  @NonNull
  public final TextView tvAuthenticationArrow;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUpdateIcon;

  /**
   * Only assigns fields; it does not check that the views belong to one layout or relate to each
   * other.
   */
  public ActivityUserInfoBinding(@NonNull BottomSheetLayout rootView,
      @NonNull RoundImageView ivHead, @NonNull ImageView ivVip,
      @NonNull RelativeLayout rlAuthentication, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlPhoneNmber, @NonNull RelativeLayout rlSetting,
      @NonNull BottomSheetLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvAuthentication, @NonNull TextView tvAuthenticationArrow,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvUpdateIcon) {
    this.root = rootView;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.rlAuthentication = rlAuthentication;
    this.rlHead = rlHead;
    this.rlPhoneNmber = rlPhoneNmber;
    this.rlSetting = rlSetting;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvAuthentication = tvAuthentication;
    this.tvAuthenticationArrow = tvAuthenticationArrow;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUpdateIcon = tvUpdateIcon;
  }

  /**
   * Returns the BottomSheetLayout type directly, so callers reach its own methods without casting.
   */
  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while still returning the view itself. Attaching, when asked for, is done on the next
    // lines, which need a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path after the block can name the view
    // that failed.
    int id;
    missingId: {
      // First of eleven ID lookups. Their order decides which missing view is reported when more
      // than one is absent.
      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rl_authentication;
      RelativeLayout rlAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthentication == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_phone_nmber;
      RelativeLayout rlPhoneNmber = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNmber == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      // Cast, not looked up: the root is the view itself, so a root of another type fails with a
      // ClassCastException rather than the missing-ID message.
      BottomSheetLayout rootViewBaseActivity = (BottomSheetLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_authentication;
      TextView tvAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_authentication_arrow;
      TextView tvAuthenticationArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationArrow == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_update_icon;
      TextView tvUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateIcon == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((BottomSheetLayout) rootView, ivHead, ivVip,
          rlAuthentication, rlHead, rlPhoneNmber, rlSetting, rootViewBaseActivity, toolbar,
          tvAuthentication, tvAuthenticationArrow, tvPhoneNumber, tvUpdateIcon);
    }
    // Reached only by a break from the block above. It converts the ID held in id to its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
