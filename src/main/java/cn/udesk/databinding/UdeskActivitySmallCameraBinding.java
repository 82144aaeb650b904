/*
 * Wraps the udesk_activity_small_camera layout, whose LinearLayout root must contain one
 * UdeskCameraView. Both inflate overloads build the view tree and hand it to bind. bind checks
 * that the camera view exists before creating the binding, and throws a NullPointerException
 * naming the id if it does not.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.camera.UdeskCameraView;

public final class UdeskActivitySmallCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UdeskCameraView udeskCameraview;

  private UdeskActivitySmallCameraBinding(@NonNull LinearLayout rootView,
      @NonNull UdeskCameraView udeskCameraview) {
    this.rootView = rootView;
    this.udeskCameraview = udeskCameraview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskActivitySmallCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the view by hand, because an attaching inflate returns the
   * parent and bind would then search from it; parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static UdeskActivitySmallCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_activity_small_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskActivitySmallCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.udesk_cameraview;
      UdeskCameraView udeskCameraview = ViewBindings.findChildViewById(rootView, id);
      if (udeskCameraview == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout.
      return new UdeskActivitySmallCameraBinding((LinearLayout) rootView, udeskCameraview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
