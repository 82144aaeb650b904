/*
 * Binds the picture item layout, exposing the picture image and the video overlay icon under a
 * RelativeLayout root. bind requires both views and checks udesk_iv_picture before video_tip. If
 * either is absent, it throws NullPointerException naming the first one missing, so a tree lacking
 * both reports only the picture id.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskImgItemviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView udeskIvPicture;

  @NonNull
  public final ImageView videoTip;

  private UdeskImgItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView udeskIvPicture, @NonNull ImageView videoTip) {
    this.rootView = rootView;
    this.udeskIvPicture = udeskIvPicture;
    this.videoTip = videoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskImgItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach inflates the layout standalone, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskImgItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; if attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.udesk_img_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskImgItemviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.udesk_iv_picture;
      ImageView udeskIvPicture = ViewBindings.findChildViewById(rootView, id);
      if (udeskIvPicture == null) {
        break missingId;
      }

      id = R.id.video_tip;
      ImageView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new UdeskImgItemviewBinding((RelativeLayout) rootView, udeskIvPicture, videoTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
