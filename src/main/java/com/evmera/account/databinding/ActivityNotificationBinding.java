/*
 * Binds the notification screen's layout to typed view references. inflate builds the view tree
 * from R.layout.activity_notification and hands its root to bind. bind looks up the switch and the
 * toolbar by id and wraps them, together with the root, in a holder of final fields. bind can also
 * be called on a tree inflated elsewhere, and a required view that cannot be found stops
 * construction with an exception naming its id.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout rootViewBaseActivity;

  @NonNull
  public final SwitchCompat scNotification;

  @NonNull
  public final DesignToolbar toolbar;

  public ActivityNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootViewBaseActivity, @NonNull SwitchCompat scNotification,
      @NonNull DesignToolbar toolbar) {
    this.rootView = rootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.scNotification = scNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root still takes layout params from parent, then
    // attaches it by hand. parent must be non-null whenever attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      // The cast is the only check on the root: a root that is not a LinearLayout throws
      // ClassCastException here, before any lookup.
      LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

      id = R.id.sc_notification;
      SwitchCompat scNotification = ViewBindings.findChildViewById(rootView, id);
      if (scNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((LinearLayout) rootView, rootViewBaseActivity,
          scNotification, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
