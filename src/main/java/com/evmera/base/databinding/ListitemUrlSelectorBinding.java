/*
 * Binds a list row with two TextViews under a LinearLayout root. inflate creates the row and
 * delegates to bind. bind looks up both text views by id and builds the binding only when both
 * exist, otherwise it throws a NullPointerException naming the missing id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class ListitemUrlSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView urlItemRight;

  @NonNull
  public final TextView urlItemTitle;

  public ListitemUrlSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView urlItemRight, @NonNull TextView urlItemTitle) {
    this.rootView = rootView;
    this.urlItemRight = urlItemRight;
    this.urlItemTitle = urlItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemUrlSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false, so the parent only shapes layout parameters. attachToParent
   * true calls addView on parent, which therefore must be non-null.
   */
  @NonNull
  public static ListitemUrlSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_url_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUrlSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // url_item_right is looked up before url_item_title. If both are missing, only url_item_right
    // appears in the message, because the block is left at the first failure.
    missingId: {
      id = R.id.url_item_right;
      TextView urlItemRight = ViewBindings.findChildViewById(rootView, id);
      if (urlItemRight == null) {
        break missingId;
      }

      id = R.id.url_item_title;
      TextView urlItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlItemTitle == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ListitemUrlSelectorBinding((LinearLayout) rootView, urlItemRight, urlItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
