/*
 * Binds the udesk_item_smallvideo layout to typed fields: a container, a UdeskImageView, a tip
 * ImageView and a CircleProgressBar, plus the root row. The inflate overloads build the tree and
 * delegate to bind. Bind fetches the four children in field-name order and throws on the first
 * missing one, so a binding exists only when every view is present.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.widget.CircleProgressBar;
import cn.udesk.widget.UdeskImageView;

public final class UdeskItemSmallvideoBinding implements ViewBinding {
  /**
   * Shares its object with udeskItemSmallvideo; both refer to the inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout udeskContainerSmallvideo;

  @NonNull
  public final UdeskImageView udeskImSmallvideoImage;

  @NonNull
  public final LinearLayout udeskItemSmallvideo;

  @NonNull
  public final ImageView videoTip;

  @NonNull
  public final CircleProgressBar videoUploadBar;

  private UdeskItemSmallvideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout udeskContainerSmallvideo,
      @NonNull UdeskImageView udeskImSmallvideoImage, @NonNull LinearLayout udeskItemSmallvideo,
      @NonNull ImageView videoTip, @NonNull CircleProgressBar videoUploadBar) {
    this.rootView = rootView;
    this.udeskContainerSmallvideo = udeskContainerSmallvideo;
    this.udeskImSmallvideoImage = udeskImSmallvideoImage;
    this.udeskItemSmallvideo = udeskItemSmallvideo;
    this.videoTip = videoTip;
    this.videoUploadBar = videoUploadBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemSmallvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemSmallvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.udesk_item_smallvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemSmallvideoBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block lands on the throw after it, with id left at the view whose
    // lookup returned null.
    missingId: {
      id = R.id.udesk_container_smallvideo;
      LinearLayout udeskContainerSmallvideo = ViewBindings.findChildViewById(rootView, id);
      if (udeskContainerSmallvideo == null) {
        break missingId;
      }

      id = R.id.udesk_im_smallvideo_image;
      UdeskImageView udeskImSmallvideoImage = ViewBindings.findChildViewById(rootView, id);
      if (udeskImSmallvideoImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById only searches below it. Id
      // is not changed, which is harmless because this step cannot break.
      LinearLayout udeskItemSmallvideo = (LinearLayout) rootView;

      id = R.id.video_tip;
      ImageView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      id = R.id.video_upload_bar;
      // CircleProgressBar must match the element's class; a mismatch surfaces as
      // ClassCastException, not the missing-view error.
      CircleProgressBar videoUploadBar = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadBar == null) {
        break missingId;
      }

      return new UdeskItemSmallvideoBinding((LinearLayout) rootView, udeskContainerSmallvideo,
          udeskImSmallvideoImage, udeskItemSmallvideo, videoTip, videoUploadBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
