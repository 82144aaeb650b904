/*
 * Holds typed references to the three views of the history feedback screen: a toolbar, an
 * empty-state text and an XRecyclerView list. inflate creates the layout and passes its root to
 * bind, which finds each child by id and throws naming the first one that is absent.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityHistoryFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final XRecyclerView xrcyHistoryFeedback;

  /**
   * Private, so instances only come from bind after all three views were found.
   */
  private ActivityHistoryFeedbackBinding(@NonNull RelativeLayout root,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull XRecyclerView xrcyHistoryFeedback) {
    this.root = root;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.xrcyHistoryFeedback = xrcyHistoryFeedback;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHistoryFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching happens separately so that bind receives the
   * inflated root rather than the parent, and a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityHistoryFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that is missing; if
    // tv_empty is absent, xrcy_history_feedback is never looked up.
    missingId: {
      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.xrcy_history_feedback;
      XRecyclerView xrcyHistoryFeedback = ViewBindings.findChildViewById(rootView, id);
      if (xrcyHistoryFeedback == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; rootView must be a RelativeLayout or
      // this cast throws.
      return new ActivityHistoryFeedbackBinding((RelativeLayout) rootView, toolbar, tvEmpty,
          xrcyHistoryFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
