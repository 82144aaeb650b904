/*
 * Binds R.layout.fragment_loading_dialog to final fields: a RelativeLayout root holding an
 * ImageView, a ProgressBar and two TextViews. Either inflate overload inflates the layout and
 * hands its root to bind, which finds the four children by id in a fixed order and builds the
 * instance, or throws naming the first id it could not find.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDialogLogo;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvDialogLoading;

  @NonNull
  public final TextView tvDialogTip;

  public FragmentLoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDialogLogo, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvDialogLoading, @NonNull TextView tvDialogTip) {
    this.rootView = rootView;
    this.ivDialogLogo = ivDialogLogo;
    this.pbProgress = pbProgress;
    this.tvDialogLoading = tvDialogLoading;
    this.tvDialogTip = tvDialogTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so bind always gets the inflated root;
    // attaching afterwards through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first child not found, leaving id on that view; for example,
    // a missing pb_progress leaves id at R.id.pb_progress and skips both TextView lookups.
    missingId: {
      id = R.id.iv_dialog_logo;
      ImageView ivDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogLogo == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_loading;
      TextView tvDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLoading == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentLoadingDialogBinding((RelativeLayout) rootView, ivDialogLogo, pbProgress,
          tvDialogLoading, tvDialogTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
