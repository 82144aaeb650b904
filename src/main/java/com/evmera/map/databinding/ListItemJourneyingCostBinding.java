/*
 * Binds a list-item layout whose root is a RelativeLayout holding a LinearLayout of cost items and
 * three text views: title, subtitle and message. The inflate methods inflate the layout and pass
 * its root to bind. bind checks each child in turn and returns a fully populated binding or
 * throws. No state is shared between instances; each binding holds only the views of its own
 * inflated item.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ListItemJourneyingCostBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * The container that the cost rows go into. This binding only finds it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout llCostItems;

  @NonNull
  public final TextView tvJourneyingMsg;

  @NonNull
  public final TextView tvJourneyingSubtitle;

  @NonNull
  public final TextView tvJourneyingTitle;

  public ListItemJourneyingCostBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout llCostItems, @NonNull TextView tvJourneyingMsg,
      @NonNull TextView tvJourneyingSubtitle, @NonNull TextView tvJourneyingTitle) {
    this.root = root;
    this.llCostItems = llCostItems;
    this.tvJourneyingMsg = tvJourneyingMsg;
    this.tvJourneyingSubtitle = tvJourneyingSubtitle;
    this.tvJourneyingTitle = tvJourneyingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemJourneyingCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to callers that add the item to a container later. No parent is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJourneyingCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. Passing true for attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_journeying_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJourneyingCostBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing.
      id = R.id.ll_cost_items;
      LinearLayout llCostItems = ViewBindings.findChildViewById(rootView, id);
      if (llCostItems == null) {
        break missingId;
      }

      id = R.id.tv_journeying_msg;
      TextView tvJourneyingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyingMsg == null) {
        break missingId;
      }

      id = R.id.tv_journeying_subtitle;
      TextView tvJourneyingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_journeying_title;
      TextView tvJourneyingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyingTitle == null) {
        break missingId;
      }

      // Every child was found by this point. The unchecked cast requires the layout's root to be a
      // RelativeLayout.
      return new ListItemJourneyingCostBinding((RelativeLayout) rootView, llCostItems,
          tvJourneyingMsg, tvJourneyingSubtitle, tvJourneyingTitle);
    }
    // The message carries the full resource name, such as package:id/tv_journeying_title when only
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
