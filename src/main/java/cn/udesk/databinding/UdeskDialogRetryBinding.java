/*
 * Holds the udesk_dialog_retry layout's LinearLayout root and its two TextViews, udeskCancel and
 * udeskRetry. inflate builds the view tree and hands it to bind. bind looks up both children and
 * returns the binding only if every one is found, and it can also be called on a tree inflated
 * elsewhere.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskDialogRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView udeskCancel;

  @NonNull
  public final TextView udeskRetry;

  private UdeskDialogRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView udeskCancel,
      @NonNull TextView udeskRetry) {
    this.rootView = rootView;
    this.udeskCancel = udeskCancel;
    this.udeskRetry = udeskRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskDialogRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskDialogRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout parameters. When the
    // caller asks to attach, the root is added just below, and that step throws on a null parent.
    View root = inflater.inflate(R.layout.udesk_dialog_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskDialogRetryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, cancel then retry. If both are absent, the break after the first
    // lookup means only udesk_cancel is named in the error.
    missingId: {
      id = R.id.udesk_cancel;
      TextView udeskCancel = ViewBindings.findChildViewById(rootView, id);
      if (udeskCancel == null) {
        break missingId;
      }

      id = R.id.udesk_retry;
      TextView udeskRetry = ViewBindings.findChildViewById(rootView, id);
      if (udeskRetry == null) {
        break missingId;
      }

      // The constructor is private, so this is the only way an instance is made, and every field
      // it gets was found non-null. A root that is not a LinearLayout throws ClassCastException
      // here.
      return new UdeskDialogRetryBinding((LinearLayout) rootView, udeskCancel, udeskRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
