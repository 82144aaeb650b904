/*
 * Binds a tab layout made of a content frame and a bottom image under a RelativeLayout root.
 * inflate builds the tree and passes the root to bind, which looks up both children by id and
 * throws on the first one absent. The root is exposed both as rootView and as
 * rootViewBaseFragment, which refer to the same object.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentCustomServiceTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBottomMargin;

  /**
   * The same object as rootView, because the root view itself carries this id.
   */
  @NonNull
  public final RelativeLayout rootViewBaseFragment;

  public FragmentCustomServiceTabBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBottomMargin,
      @NonNull RelativeLayout rootViewBaseFragment) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBottomMargin = ivBottomMargin;
    this.rootViewBaseFragment = rootViewBaseFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomServiceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomServiceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_custom_service_tab, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomServiceTabBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding that lookup's id, so if only iv_bottom_margin is
    // missing, the exception names iv_bottom_margin.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_bottom_margin;
      ImageView ivBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMargin == null) {
        break missingId;
      }

      // Cast rather than looked up, since the id belongs to the root itself; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout rootViewBaseFragment = (RelativeLayout) rootView;

      return new FragmentCustomServiceTabBinding((RelativeLayout) rootView, flContent,
          ivBottomMargin, rootViewBaseFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
