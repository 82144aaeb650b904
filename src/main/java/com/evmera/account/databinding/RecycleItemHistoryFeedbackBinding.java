/*
 * Binds a history feedback list item: a LinearLayout root holding a GridViewForScrollView for
 * images, a ListViewForScrollView for comments, and TextViews for content and time. inflate hands
 * the root to bind. bind checks the four children in declared order and builds the binding only
 * when all of them are present.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.ListViewForScrollView;

public final class RecycleItemHistoryFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridViewForScrollView gvImageList;

  @NonNull
  public final ListViewForScrollView lvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private RecycleItemHistoryFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull GridViewForScrollView gvImageList, @NonNull ListViewForScrollView lvComment,
      @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gvImageList = gvImageList;
    this.lvComment = lvComment;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemHistoryFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemHistoryFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is this layout's root.
    // addView then attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycle_item_history_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemHistoryFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so a break leaves the first missing id. If the grid is
    // found but the comment list is missing, lv_comment is reported and the later children are
    // never looked up.
    missingId: {
      id = R.id.gv_image_list;
      GridViewForScrollView gvImageList = ViewBindings.findChildViewById(rootView, id);
      if (gvImageList == null) {
        break missingId;
      }

      id = R.id.lv_comment;
      ListViewForScrollView lvComment = ViewBindings.findChildViewById(rootView, id);
      if (lvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All four lookups passed. The cast throws ClassCastException when the root is not a
      // LinearLayout.
      return new RecycleItemHistoryFeedbackBinding((LinearLayout) rootView, gvImageList, lvComment,
          tvContent, tvTime);
    }
    // Converts the numeric id to its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
