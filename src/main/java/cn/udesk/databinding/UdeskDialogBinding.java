/*
 * Wraps the udesk_dialog layout, keeping its LinearLayout root and its ProgressBar as final
 * fields. Both inflate overloads end in bind, so a tree whose root is not a LinearLayout, or that
 * lacks the udesk_progressbar child, fails when the binding is built rather than on first use.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar udeskProgressbar;

  private UdeskDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar udeskProgressbar) {
    this.rootView = rootView;
    this.udeskProgressbar = udeskProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the parent only lends layout parameters.
    // Attaching happens next through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so if the block is left by break it still names the absent
    // view, and its resource name goes into the exception message.
    missingId: {
      id = R.id.udesk_progressbar;
      ProgressBar udeskProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (udeskProgressbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new UdeskDialogBinding((LinearLayout) rootView, udeskProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
