/*
 * Binds the banner layout: a FrameLayout root holding a page indicator, an error text view, a
 * looping pager and the container around that pager. inflate creates the tree and defers to bind,
 * which looks the four children up by id in a fixed order. It returns the holder only when all
 * four are present. The first absent id, in that order, is named in the NullPointerException, and
 * nothing is built partially.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.AspectKeptContainer;
import com.evmera.base.view.CirclePageIndicator;
import com.evmera.base.view.LoopViewPager;

public final class FragmentCommonBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final TextView tvError;

  /**
   * Found by id alone, so bind does not depend on where this pager sits relative to
   * viewPagerContainer.
   */
  @NonNull
  public final LoopViewPager viewPager;

  @NonNull
  public final AspectKeptContainer viewPagerContainer;

  public FragmentCommonBannerBinding(@NonNull FrameLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull TextView tvError,
      @NonNull LoopViewPager viewPager, @NonNull AspectKeptContainer viewPagerContainer) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvError = tvError;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the root is added by
    // hand just below, so it is never attached twice.
    View root = inflater.inflate(R.layout.fragment_common_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If indicator and tvError are found but viewPager is
    // not, the break leaves id at R.id.viewPager and the message names it; viewPagerContainer is
    // then never checked.
    missingId: {
      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.viewPager;
      LoopViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerContainer;
      AspectKeptContainer viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException, even when all four
      // children were found.
      return new FragmentCommonBannerBinding((FrameLayout) rootView, indicator, tvError, viewPager,
          viewPagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
