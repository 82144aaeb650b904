/*
 * Binds the udesk_emotion_layout tree: a LinearLayout root holding an ImageView, two
 * LinearLayouts, a RelativeLayout and a ViewPager. The two inflate overloads create the tree and
 * pass it to bind. bind resolves all five children and builds a holder of public final fields, so
 * callers reach each view without further lookups. A missing child or a root of another type stops
 * binding with an exception.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.udesk.R;

public final class UdeskEmotionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llPageNumber;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final RelativeLayout rlEmotionAdd;

  @NonNull
  public final ViewPager vpEmotioin;

  private UdeskEmotionLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llPageNumber, @NonNull LinearLayout llTabContainer,
      @NonNull RelativeLayout rlEmotionAdd, @NonNull ViewPager vpEmotioin) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llPageNumber = llPageNumber;
    this.llTabContainer = llTabContainer;
    this.rlEmotionAdd = rlEmotionAdd;
    this.vpEmotioin = vpEmotioin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskEmotionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskEmotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToParent as false, so a parent, when given, only supplies
    // layout params. The explicit addView below does the attaching, so passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.udesk_emotion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskEmotionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and breaks on null, so the code after the block reports the
    // first missing view in the order ivIcon, llPageNumber, llTabContainer, rlEmotionAdd,
    // vpEmotioin. For example, if only rlEmotionAdd is absent, the message names rlEmotionAdd.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llPageNumber;
      LinearLayout llPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPageNumber == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.rlEmotionAdd;
      RelativeLayout rlEmotionAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlEmotionAdd == null) {
        break missingId;
      }

      id = R.id.vpEmotioin;
      ViewPager vpEmotioin = ViewBindings.findChildViewById(rootView, id);
      if (vpEmotioin == null) {
        break missingId;
      }

      // A view found under an id but of another class throws ClassCastException at its typed
      // assignment above, so it is not reported as missing.
      return new UdeskEmotionLayoutBinding((LinearLayout) rootView, ivIcon, llPageNumber,
          llTabContainer, rlEmotionAdd, vpEmotioin);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
