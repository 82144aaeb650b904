/*
 * Binds the udesk_camera_view layout: a FrameLayout root with six required children, namely a
 * CaptureLayout, a FoucsView, two ImageViews, a LinearLayout and a VideoView. inflate builds the
 * tree and delegates to bind. bind looks the children up by id in a fixed order and returns a
 * binding only when all six are found. The first missing id is reported in a NullPointerException,
 * and no partly filled binding is ever created.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.camera.CaptureLayout;
import cn.udesk.camera.FoucsView;

public final class UdeskCameraViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CaptureLayout captureLayout;

  @NonNull
  public final FoucsView fouceView;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final LinearLayout udeskImageClose;

  @NonNull
  public final VideoView videoPreview;

  private UdeskCameraViewBinding(@NonNull FrameLayout rootView,
      @NonNull CaptureLayout captureLayout, @NonNull FoucsView fouceView,
      @NonNull ImageView imagePhoto, @NonNull ImageView imageSwitch,
      @NonNull LinearLayout udeskImageClose, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.captureLayout = captureLayout;
    this.fouceView = fouceView;
    this.imagePhoto = imagePhoto;
    this.imageSwitch = imageSwitch;
    this.udeskImageClose = udeskImageClose;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the inflater returns the layout's own root, giving the parent
   * only for layout parameters. addView then attaches the root, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static UdeskCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search every descendant of rootView. If image_switch and video_preview are both
   * absent, the exception names image_switch, because the block breaks at the first failure.
   */
  @NonNull
  public static UdeskCameraViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.capture_layout;
      CaptureLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.fouce_view;
      FoucsView fouceView = ViewBindings.findChildViewById(rootView, id);
      if (fouceView == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_switch;
      ImageView imageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitch == null) {
        break missingId;
      }

      id = R.id.udesk_image_close;
      LinearLayout udeskImageClose = ViewBindings.findChildViewById(rootView, id);
      if (udeskImageClose == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new UdeskCameraViewBinding((FrameLayout) rootView, captureLayout, fouceView,
          imagePhoto, imageSwitch, udeskImageClose, videoPreview);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
