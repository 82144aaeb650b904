/*
 * Binds the fragment_share_dialog layout, holding its RelativeLayout root, a GridView and an inner
 * RelativeLayout. inflate builds the tree and passes it to bind. bind finds both children by id,
 * or throws a NullPointerException naming the missing one. Unlike the other bindings, there is no
 * rootViewBaseFragment field.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;

public final class FragmentShareDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GridView gvShareUnit;

  @NonNull
  public final RelativeLayout rlBg;

  public FragmentShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gvShareUnit, @NonNull RelativeLayout rlBg) {
    this.rootView = rootView;
    this.gvShareUnit = gvShareUnit;
    this.rlBg = rlBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only LayoutParams come from parent here; attaching is left to the explicit addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_share_unit;
      GridView gvShareUnit = ViewBindings.findChildViewById(rootView, id);
      if (gvShareUnit == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      // The root cast is done inside the constructor call, so it runs only after both children are
      // found.
      return new FragmentShareDialogBinding((RelativeLayout) rootView, gvShareUnit, rlBg);
    }
    // id holds gv_share_unit's id if the GridView was missing, and rl_bg's id otherwise. That
    // value is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
