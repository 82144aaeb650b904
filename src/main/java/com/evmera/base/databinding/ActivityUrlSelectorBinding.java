/*
 * Wraps the URL selector screen's layout so callers reach its list, toolbar and root without
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind, which
 * resolves each required child by id and builds the holder. bind also accepts a tree inflated
 * elsewhere. The root must be a LinearLayout, and it fills two fields at once.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityUrlSelectorBinding implements ViewBinding {
  /**
   * Same object as llActivityUrlSelector, since bind passes the root for both; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llActivityUrlSelector;

  @NonNull
  public final ListView lvType;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityUrlSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llActivityUrlSelector, @NonNull ListView lvType,
      @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.llActivityUrlSelector = llActivityUrlSelector;
    this.lvType = lvType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrlSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching, so the addView below attaches the root exactly once.
    View root = inflater.inflate(R.layout.activity_url_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlSelectorBinding bind(@NonNull View rootView) {
    // The root itself is this view, so no child lookup is needed; a root of any other type fails
    // here with ClassCastException.
    LinearLayout llActivityUrlSelector = (LinearLayout) rootView;

    int id;
    // Each lookup sets id before testing, so on a break id names the first missing view: with
    // lv_type found and toolbar absent, the message names toolbar.
    missingId: {
      id = R.id.lv_type;
      ListView lvType = ViewBindings.findChildViewById(rootView, id);
      if (lvType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityUrlSelectorBinding((LinearLayout) rootView, llActivityUrlSelector, lvType,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
