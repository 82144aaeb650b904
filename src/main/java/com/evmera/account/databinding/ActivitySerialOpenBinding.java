/*
 * Binds the serial-entry screen's views into one holder. inflate reads
 * R.layout.activity_serial_open, attaches the result only when asked, and passes the root to bind.
 * bind finds the confirm button, light checkbox, logo image, camera preview, serial code field and
 * toolbar by ID, in that order. It casts the root for the root-level fields. The first child it
 * cannot find aborts with a NullPointerException naming that child's resource ID.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivitySerialOpenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbOpenLight;

  @NonNull
  public final ImageView ivBikeLogo;

  @NonNull
  public final PreviewView previewView;

  /**
   * Same FrameLayout as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootViewBaseActivity;

  /**
   * The serial code input; it is required, so bind fails if the layout lacks set_serial_code.
   */
  @NonNull
  public final EditText setSerialCode;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivitySerialOpenBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull CheckBox cbOpenLight, @NonNull ImageView ivBikeLogo,
      @NonNull PreviewView previewView, @NonNull FrameLayout rootViewBaseActivity,
      @NonNull EditText setSerialCode, @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbOpenLight = cbOpenLight;
    this.ivBikeLogo = ivBikeLogo;
    this.previewView = previewView;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.setSerialCode = setSerialCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false; the optional addView below does it instead and must be given a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_serial_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerialOpenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Order of checks decides which ID is reported when several are missing. For example, with
    // both preview_view and toolbar absent, preview_view is named because it is checked earlier.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_open_light;
      CheckBox cbOpenLight = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenLight == null) {
        break missingId;
      }

      id = R.id.iv_bike_logo;
      ImageView ivBikeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBikeLogo == null) {
        break missingId;
      }

      // The assignment to PreviewView casts the generic result, so a different view class under
      // this ID throws ClassCastException.
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, and a non-FrameLayout root throws
      // ClassCastException.
      FrameLayout rootViewBaseActivity = (FrameLayout) rootView;

      id = R.id.set_serial_code;
      EditText setSerialCode = ViewBindings.findChildViewById(rootView, id);
      if (setSerialCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor arguments must follow its parameter order. The root is supplied both as
      // rootView and as rootViewBaseActivity.
      return new ActivitySerialOpenBinding((FrameLayout) rootView, btnConfirm, cbOpenLight,
          ivBikeLogo, previewView, rootViewBaseActivity, setSerialCode, toolbar);
    }
    // id holds the ID whose lookup returned null, and getResourceName renders it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
