/*
 * Inflates the item_pledge layout and binds an inner LinearLayout plus four text views. The root
 * itself must be a LinearLayout. inflate always ends in bind, which checks the five ids in the
 * order they are declared and constructs the binding only when all five resolve. The first missing
 * one aborts with a NullPointerException carrying its resource name. Any view whose type differs
 * from its cast, for example a non-TextView under tv_origin_price, throws ClassCastException
 * instead.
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

public final class ItemPledgeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPledgeBackgournd;

  @NonNull
  public final TextView tvChargeTitle;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPledgeDescription;

  public ItemPledgeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPledgeBackgournd, @NonNull TextView tvChargeTitle,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvPledgeDescription) {
    this.rootView = rootView;
    this.llPledgeBackgournd = llPledgeBackgournd;
    this.tvChargeTitle = tvChargeTitle;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPledgeDescription = tvPledgeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params, while false keeps it from
    // attaching. Attachment is done by hand and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_pledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPledgeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so the code after this labelled block knows which view
    // broke the chain. If, say, ll_pledge_backgournd and tv_charge_title exist but
    // tv_current_price does not, the message names tv_current_price and the last two ids go
    // unchecked.
    missingId: {
      id = R.id.ll_pledge_backgournd;
      LinearLayout llPledgeBackgournd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPledgeBackgournd == null) {
        break missingId;
      }

      id = R.id.tv_charge_title;
      TextView tvChargeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_pledge_description;
      TextView tvPledgeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPledgeDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children are found.
      return new ItemPledgeBinding((LinearLayout) rootView, llPledgeBackgournd, tvChargeTitle,
          tvCurrentPrice, tvOriginPrice, tvPledgeDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
