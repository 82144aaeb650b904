/*
 * Binds the udesk_folder_item_view tree: a LinearLayout root with two TextViews, udeskName and
 * udeskSize. bind casts the root once for mRootView and again for the private root, then looks up
 * the two TextViews in order. Because inflate ends in bind, a missing child or a wrong root type
 * fails when the binding is made.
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

public final class UdeskFolderItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the same LinearLayout as rootView and getRoot(); it is the root, not a child
   * found by id.
   */
  @NonNull
  public final LinearLayout mRootView;

  @NonNull
  public final TextView udeskName;

  @NonNull
  public final TextView udeskSize;

  private UdeskFolderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mRootView, @NonNull TextView udeskName, @NonNull TextView udeskSize) {
    this.rootView = rootView;
    this.mRootView = mRootView;
    this.udeskName = udeskName;
    this.udeskSize = udeskSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskFolderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskFolderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true; in
    // that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.udesk_folder_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskFolderItemViewBinding bind(@NonNull View rootView) {
    int id;
    // udesk_name is checked before udesk_size, so when both are missing only udesk_name appears in
    // the message.
    missingId: {
      LinearLayout mRootView = (LinearLayout) rootView;

      id = R.id.udesk_name;
      TextView udeskName = ViewBindings.findChildViewById(rootView, id);
      if (udeskName == null) {
        break missingId;
      }

      id = R.id.udesk_size;
      TextView udeskSize = ViewBindings.findChildViewById(rootView, id);
      if (udeskSize == null) {
        break missingId;
      }

      return new UdeskFolderItemViewBinding((LinearLayout) rootView, mRootView, udeskName,
          udeskSize);
    }
    // id still holds the id whose lookup returned null, because every lookup sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
