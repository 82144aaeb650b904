/*
 * Binds the force_pausing_helmet_view layout, a LinearLayout root holding a button, an image and a
 * text view. inflate builds it from R.layout.force_pausing_helmet_view and hands the root to bind.
 * bind looks up the three children in turn and returns a binding holding all of them, or throws a
 * NullPointerException naming the first missing ID.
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

public final class ForcePausingHelmetViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnIKonw;

  @NonNull
  public final ImageView imLockHelmetGif;

  /**
   * Holds a TextView; a view of another type under iv_lock_helmet_prompt would make bind throw
   * ClassCastException on assignment instead of reporting it missing.
   */
  @NonNull
  public final TextView ivLockHelmetPrompt;

  public ForcePausingHelmetViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnIKonw,
      @NonNull ImageView imLockHelmetGif, @NonNull TextView ivLockHelmetPrompt) {
    this.rootView = rootView;
    this.btnIKonw = btnIKonw;
    this.imLockHelmetGif = imLockHelmetGif;
    this.ivLockHelmetPrompt = ivLockHelmetPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForcePausingHelmetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForcePausingHelmetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root; attaching to parent, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.force_pausing_helmet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForcePausingHelmetViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order button, image, prompt text, which decides the ID reported when
      // several are missing; for example, with the image and the prompt both absent,
      // im_lock_helmet_gif is named.
      id = R.id.btn_i_konw;
      Button btnIKonw = ViewBindings.findChildViewById(rootView, id);
      if (btnIKonw == null) {
        break missingId;
      }

      id = R.id.im_lock_helmet_gif;
      ImageView imLockHelmetGif = ViewBindings.findChildViewById(rootView, id);
      if (imLockHelmetGif == null) {
        break missingId;
      }

      id = R.id.iv_lock_helmet_prompt;
      TextView ivLockHelmetPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivLockHelmetPrompt == null) {
        break missingId;
      }

      return new ForcePausingHelmetViewBinding((LinearLayout) rootView, btnIKonw, imLockHelmetGif,
          ivLockHelmetPrompt);
    }
    // Runs only after a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
