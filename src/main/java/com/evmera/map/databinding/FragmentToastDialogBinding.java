/*
 * Binds R.layout.fragment_toast_dialog, a RelativeLayout root with one ImageView and one TextView,
 * to final fields. The inflate overloads pass the inflated root to bind, which finds iv_toast_logo
 * and then tv_toast_result and builds the instance, or throws naming whichever id was not found
 * first.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentToastDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToastLogo;

  @NonNull
  public final TextView tvToastResult;

  public FragmentToastDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivToastLogo, @NonNull TextView tvToastResult) {
    this.rootView = rootView;
    this.ivToastLogo = ivToastLogo;
    this.tvToastResult = tvToastResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so bind always gets the layout root; addView with a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToastDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, so a missing iv_toast_logo is reported and
    // tv_toast_result is never searched.
    missingId: {
      id = R.id.iv_toast_logo;
      ImageView ivToastLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivToastLogo == null) {
        break missingId;
      }

      id = R.id.tv_toast_result;
      TextView tvToastResult = ViewBindings.findChildViewById(rootView, id);
      if (tvToastResult == null) {
        break missingId;
      }

      return new FragmentToastDialogBinding((RelativeLayout) rootView, ivToastLogo,
          tvToastResult);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
