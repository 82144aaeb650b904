/*
 * Binds the material dialog layout, whose only bound view is its RelativeLayout root. bind needs
 * no child lookups, so it cannot report a missing id; it rejects only a null root or one that is
 * not a RelativeLayout.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.base.R;

public final class FragmentMaterialDialogBinding implements ViewBinding {
  /**
   * Same object as rlMaterialParent, as bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlMaterialParent;

  public FragmentMaterialDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlMaterialParent) {
    this.rootView = rootView;
    this.rlMaterialParent = rlMaterialParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_material_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialDialogBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check a null root would yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rlMaterialParent = (RelativeLayout) rootView;

    return new FragmentMaterialDialogBinding((RelativeLayout) rootView, rlMaterialParent);
  }
}
