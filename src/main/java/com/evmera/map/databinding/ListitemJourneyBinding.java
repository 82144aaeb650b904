/*
 * Binds a journey list-item layout whose root is a FrameLayout with an arrow image, a content
 * LinearLayout and six text views, three of them PartClickableTextView. The inflate methods
 * inflate the layout and pass the root to bind. bind looks up all seven children in field order
 * and builds the binding only when every one exists; otherwise it throws naming the first id not
 * found. Each field is final, so the references stay fixed for the life of the binding.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.view.PartClickableTextView;
import com.evmera.map.R;

public final class ListitemJourneyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvPayStatus;

  /**
   * Typed as PartClickableTextView, so the view under tv_riding_distance must be of that class or
   * a subclass.
   */
  @NonNull
  public final PartClickableTextView tvRidingDistance;

  @NonNull
  public final PartClickableTextView tvRidingSpend;

  @NonNull
  public final PartClickableTextView tvRidingTime;

  @NonNull
  public final TextView tvTime;

  public ListitemJourneyBinding(@NonNull FrameLayout root, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llContent, @NonNull TextView tvPayStatus,
      @NonNull PartClickableTextView tvRidingDistance, @NonNull PartClickableTextView tvRidingSpend,
      @NonNull PartClickableTextView tvRidingTime, @NonNull TextView tvTime) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.llContent = llContent;
    this.tvPayStatus = tvPayStatus;
    this.tvRidingDistance = tvRidingDistance;
    this.tvRidingSpend = tvRidingSpend;
    this.tvRidingTime = tvRidingTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full inflate with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters. Attaching happens below, and
    // only when the flag is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemJourneyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // With seven lookups, id always holds the last one attempted. For example, a layout lacking
      // both tv_riding_time and tv_time reports tv_riding_time.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_riding_distance;
      // findChildViewById returns its result without a type check. A view of another class under
      // this id would raise ClassCastException at this assignment instead of the missing-view
      // error.
      PartClickableTextView tvRidingDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingDistance == null) {
        break missingId;
      }

      id = R.id.tv_riding_spend;
      PartClickableTextView tvRidingSpend = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingSpend == null) {
        break missingId;
      }

      id = R.id.tv_riding_time;
      PartClickableTextView tvRidingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new ListitemJourneyBinding((FrameLayout) rootView, ivArrow, llContent, tvPayStatus,
          tvRidingDistance, tvRidingSpend, tvRidingTime, tvTime);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
