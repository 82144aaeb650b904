/*
 * Wraps the activity_webview layout, whose top view is a FrameLayout serving as both root and
 * frameContent. bind does no ID lookups, so it can fail only on a null root or one that is not a
 * FrameLayout.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.account.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout frameContent;

  public ActivityWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent) {
    this.root = rootView;
    this.frameContent = frameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java. Without it, a null root would
    // yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContent is the root itself, not a child, so both fields refer to one FrameLayout.
    FrameLayout frameContent = (FrameLayout) rootView;

    return new ActivityWebviewBinding((FrameLayout) rootView, frameContent);
  }
}
