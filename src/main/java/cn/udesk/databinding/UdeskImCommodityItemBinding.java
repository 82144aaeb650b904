/*
 * Gives typed access to the commodity item layout: a thumbnail, a title, a subtitle, link text and
 * a time label under a RelativeLayout root. The inflate overloads build the view tree and delegate
 * to bind. bind checks that each required child exists before calling the private constructor, so
 * every public field is set once an instance exists. A missing child makes bind throw a
 * NullPointerException naming that child's id.
 */
package cn.udesk.databinding;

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

import cn.udesk.R;

public final class UdeskImCommodityItemBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot; the same object is also stored in commodityRl.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, taken by cast in bind rather than by a search, so it can never be reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout commodityRl;

  @NonNull
  public final RelativeLayout udeskCommitRoot;

  @NonNull
  public final TextView udeskImCommondityLink;

  @NonNull
  public final TextView udeskImCommonditySubtitle;

  @NonNull
  public final ImageView udeskImCommondityThumbnail;

  @NonNull
  public final TextView udeskImCommondityTitle;

  @NonNull
  public final TextView udeskTvTime;

  private UdeskImCommodityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commodityRl, @NonNull RelativeLayout udeskCommitRoot,
      @NonNull TextView udeskImCommondityLink, @NonNull TextView udeskImCommonditySubtitle,
      @NonNull ImageView udeskImCommondityThumbnail, @NonNull TextView udeskImCommondityTitle,
      @NonNull TextView udeskTvTime) {
    this.rootView = rootView;
    this.commodityRl = commodityRl;
    this.udeskCommitRoot = udeskCommitRoot;
    this.udeskImCommondityLink = udeskImCommondityLink;
    this.udeskImCommonditySubtitle = udeskImCommonditySubtitle;
    this.udeskImCommondityThumbnail = udeskImCommondityThumbnail;
    this.udeskImCommondityTitle = udeskImCommondityTitle;
    this.udeskTvTime = udeskTvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskImCommodityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated standalone and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskImCommodityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, and only when asked; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.udesk_im_commodity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskImCommodityItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup and no id update happen here. The cast throws ClassCastException if the root is
      // not a RelativeLayout, and no break can occur before id is first assigned.
      RelativeLayout commodityRl = (RelativeLayout) rootView;

      // Lookups run in this order and the first miss wins: if the link view is found but
      // udesk_im_commondity_subtitle is not, id still holds the subtitle id when the block is
      // left.
      id = R.id.udesk_commit_root;
      RelativeLayout udeskCommitRoot = ViewBindings.findChildViewById(rootView, id);
      if (udeskCommitRoot == null) {
        break missingId;
      }

      id = R.id.udesk_im_commondity_link;
      TextView udeskImCommondityLink = ViewBindings.findChildViewById(rootView, id);
      if (udeskImCommondityLink == null) {
        break missingId;
      }

      id = R.id.udesk_im_commondity_subtitle;
      TextView udeskImCommonditySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (udeskImCommonditySubtitle == null) {
        break missingId;
      }

      id = R.id.udesk_im_commondity_thumbnail;
      ImageView udeskImCommondityThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (udeskImCommondityThumbnail == null) {
        break missingId;
      }

      id = R.id.udesk_im_commondity_title;
      TextView udeskImCommondityTitle = ViewBindings.findChildViewById(rootView, id);
      if (udeskImCommondityTitle == null) {
        break missingId;
      }

      id = R.id.udesk_tv_time;
      TextView udeskTvTime = ViewBindings.findChildViewById(rootView, id);
      if (udeskTvTime == null) {
        break missingId;
      }

      return new UdeskImCommodityItemBinding((RelativeLayout) rootView, commodityRl, udeskCommitRoot,
          udeskImCommondityLink, udeskImCommonditySubtitle, udeskImCommondityThumbnail,
          udeskImCommondityTitle, udeskTvTime);
    }
    // Turns the id left by the failing step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
