/*
 * Binds the force_wear_helmet_view layout to typed fields. The inflate methods build the view tree
 * from the layout, and bind looks up the button, image and text children by id and wraps them with
 * the root LinearLayout. Callers then use getRoot to place the tree and the public fields to reach
 * the children.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ForceWearHelmetViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnIKonw;

  @NonNull
  public final ImageView ivForceWearHelmet;

  @NonNull
  public final TextView tvForceWearHelmetPrompt;

  public ForceWearHelmetViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnIKonw,
      @NonNull ImageView ivForceWearHelmet, @NonNull TextView tvForceWearHelmetPrompt) {
    this.rootView = rootView;
    this.btnIKonw = btnIKonw;
    this.ivForceWearHelmet = ivForceWearHelmet;
    this.tvForceWearHelmetPrompt = tvForceWearHelmetPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceWearHelmetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceWearHelmetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. Attaching is done separately below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.force_wear_helmet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceWearHelmetViewBinding bind(@NonNull View rootView) {
    // Any missing child view ends the lookup and reports the id that was not found.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first missing view.
    // For example, if the image is absent, id holds iv_force_wear_helmet, and the exception names
    // it.
    missingId: {
      id = R.id.btn_i_konw;
      Button btnIKonw = ViewBindings.findChildViewById(rootView, id);
      if (btnIKonw == null) {
        break missingId;
      }

      id = R.id.iv_force_wear_helmet;
      ImageView ivForceWearHelmet = ViewBindings.findChildViewById(rootView, id);
      if (ivForceWearHelmet == null) {
        break missingId;
      }

      id = R.id.tv_force_wear_helmet_prompt;
      TextView tvForceWearHelmetPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvForceWearHelmetPrompt == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ForceWearHelmetViewBinding((LinearLayout) rootView, btnIKonw, ivForceWearHelmet,
          tvForceWearHelmetPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
