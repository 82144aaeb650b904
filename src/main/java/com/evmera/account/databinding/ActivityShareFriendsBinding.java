/*
 * Holds typed references to the views of the activity_share_friends layout. inflate expands the
 * layout and passes its root to bind, which looks up nine required child ids in order. bind
 * returns a binding only when every one is found and throws otherwise. The root is exposed both as
 * rootView and, through a cast, as rootViewBaseActivity, which name the same RelativeLayout.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;

public final class ActivityShareFriendsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnExchange;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatFriend;

  @NonNull
  public final PartClickableTextView pctvAlreadyInviteNum;

  /**
   * Not searched for by id: bind fills it with the root itself, so it is identical to rootView.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvFriendAward;

  @NonNull
  public final TextView tvHasInvited;

  @NonNull
  public final TextView tvInviteSuccessAward;

  public ActivityShareFriendsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExchange,
      @NonNull ImageView ivImg, @NonNull LinearLayout llWechat, @NonNull LinearLayout llWechatFriend,
      @NonNull PartClickableTextView pctvAlreadyInviteNum, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvFriendAward, @NonNull TextView tvHasInvited,
      @NonNull TextView tvInviteSuccessAward) {
    // Each field is assigned once here and is final thereafter.
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.ivImg = ivImg;
    this.llWechat = llWechat;
    this.llWechatFriend = llWechatFriend;
    this.pctvAlreadyInviteNum = pctvAlreadyInviteNum;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.toolbar = toolbar;
    this.tvFriendAward = tvFriendAward;
    this.tvHasInvited = tvHasInvited;
    this.tvInviteSuccessAward = tvInviteSuccessAward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the inflater only uses parent for layout params; the attach,
    // if asked for, happens next.
    View root = inflater.inflate(R.layout.activity_share_friends, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the return to the exception below, with id still set to the
    // view that was missing; only the first missing id in this order is reported.
    missingId: {
      id = R.id.btn_exchange;
      Button btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.ll_wechat_friend;
      LinearLayout llWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (llWechatFriend == null) {
        break missingId;
      }

      id = R.id.pctv_already_invite_num;
      PartClickableTextView pctvAlreadyInviteNum = ViewBindings.findChildViewById(rootView, id);
      if (pctvAlreadyInviteNum == null) {
        break missingId;
      }

      // The cast comes after five lookups, so with btn_exchange absent and a non-RelativeLayout
      // root the caller sees the missing-view NullPointerException, not a ClassCastException.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_friend_award;
      TextView tvFriendAward = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendAward == null) {
        break missingId;
      }

      id = R.id.tv_has_invited;
      TextView tvHasInvited = ViewBindings.findChildViewById(rootView, id);
      if (tvHasInvited == null) {
        break missingId;
      }

      id = R.id.tv_invite_success_award;
      TextView tvInviteSuccessAward = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteSuccessAward == null) {
        break missingId;
      }

      return new ActivityShareFriendsBinding((RelativeLayout) rootView, btnExchange, ivImg,
          llWechat, llWechatFriend, pctvAlreadyInviteNum, rootViewBaseActivity, toolbar,
          tvFriendAward, tvHasInvited, tvInviteSuccessAward);
    }
    // getResourceName turns the failed numeric id into a readable name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
