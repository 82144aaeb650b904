/*
 * Binds the udesk_item_right layout to typed fields: a head image, nick name and time texts, body
 * and head containers, a progress bar, and the udesk_iv_cancle and udesk_iv_status images. Both
 * inflate overloads pass the tree to bind. Bind resolves all eight children before the constructor
 * stores them, so callers get either a complete binding or an exception naming the first absent
 * view.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.widget.UdeskImageView;

public final class UdeskItemRightBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, no public field aliases the root; getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar udeskImWait;

  @NonNull
  public final ImageView udeskIvCancle;

  /**
   * Typed as UdeskImageView, so the element with id udesk_iv_head must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final UdeskImageView udeskIvHead;

  @NonNull
  public final ImageView udeskIvStatus;

  @NonNull
  public final LinearLayout udeskLlBody;

  @NonNull
  public final LinearLayout udeskLlHead;

  @NonNull
  public final TextView udeskNickName;

  @NonNull
  public final TextView udeskTvTime;

  private UdeskItemRightBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar udeskImWait, @NonNull ImageView udeskIvCancle,
      @NonNull UdeskImageView udeskIvHead, @NonNull ImageView udeskIvStatus,
      @NonNull LinearLayout udeskLlBody, @NonNull LinearLayout udeskLlHead,
      @NonNull TextView udeskNickName, @NonNull TextView udeskTvTime) {
    this.rootView = rootView;
    this.udeskImWait = udeskImWait;
    this.udeskIvCancle = udeskIvCancle;
    this.udeskIvHead = udeskIvHead;
    this.udeskIvStatus = udeskIvStatus;
    this.udeskLlBody = udeskLlBody;
    this.udeskLlHead = udeskLlHead;
    this.udeskNickName = udeskNickName;
    this.udeskTvTime = udeskTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent supplies layout parameters, and addView
    // attaches afterwards only on request. That step then requires a non-null parent.
    View root = inflater.inflate(R.layout.udesk_item_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemRightBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: set id, search the root's descendants, and break to
    // the throw on null. As a result, id always names the view that was not found.
    missingId: {
      id = R.id.udesk_im_wait;
      ProgressBar udeskImWait = ViewBindings.findChildViewById(rootView, id);
      if (udeskImWait == null) {
        break missingId;
      }

      id = R.id.udesk_iv_cancle;
      ImageView udeskIvCancle = ViewBindings.findChildViewById(rootView, id);
      if (udeskIvCancle == null) {
        break missingId;
      }

      id = R.id.udesk_iv_head;
      UdeskImageView udeskIvHead = ViewBindings.findChildViewById(rootView, id);
      if (udeskIvHead == null) {
        break missingId;
      }

      id = R.id.udesk_iv_status;
      ImageView udeskIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (udeskIvStatus == null) {
        break missingId;
      }

      id = R.id.udesk_ll_body;
      LinearLayout udeskLlBody = ViewBindings.findChildViewById(rootView, id);
      if (udeskLlBody == null) {
        break missingId;
      }

      id = R.id.udesk_ll_head;
      LinearLayout udeskLlHead = ViewBindings.findChildViewById(rootView, id);
      if (udeskLlHead == null) {
        break missingId;
      }

      id = R.id.udesk_nick_name;
      TextView udeskNickName = ViewBindings.findChildViewById(rootView, id);
      if (udeskNickName == null) {
        break missingId;
      }

      id = R.id.udesk_tv_time;
      TextView udeskTvTime = ViewBindings.findChildViewById(rootView, id);
      if (udeskTvTime == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found, so a missing child is
      // reported before a wrong root type.
      return new UdeskItemRightBinding((LinearLayout) rootView, udeskImWait, udeskIvCancle,
          udeskIvHead, udeskIvStatus, udeskLlBody, udeskLlHead, udeskNickName, udeskTvTime);
    }
    // For example, a layout lacking udesk_nick_name fails after six successful lookups, and the
    // message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
