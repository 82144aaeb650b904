/*
 * Binds the event item layout: one required text view, udesk_event, under a LinearLayout root that
 * is also exposed as udeskItemEvent. bind fails with a NullPointerException naming udesk_event
 * when that view is absent.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView udeskEvent;

  /**
   * The root itself, filled by cast in bind rather than by a search.
   */
  @NonNull
  public final LinearLayout udeskItemEvent;

  private UdeskItemEventBinding(@NonNull LinearLayout rootView, @NonNull TextView udeskEvent,
      @NonNull LinearLayout udeskItemEvent) {
    this.rootView = rootView;
    this.udeskEvent = udeskEvent;
    this.udeskItemEvent = udeskItemEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.udesk_event;
      TextView udeskEvent = ViewBindings.findChildViewById(rootView, id);
      if (udeskEvent == null) {
        break missingId;
      }

      // Runs only after udesk_event was found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout udeskItemEvent = (LinearLayout) rootView;

      return new UdeskItemEventBinding((LinearLayout) rootView, udeskEvent, udeskItemEvent);
    }
    // Only one lookup exists, so this message always names udesk_event.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
