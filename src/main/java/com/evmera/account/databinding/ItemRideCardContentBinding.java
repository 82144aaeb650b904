/*
 * Inflates the item_ride_card_content layout into a LinearLayout root and binds a text view and an
 * image view. inflate funnels into bind, which looks up tv_card_info then tv_pointer. It builds
 * the binding only when both are found, and otherwise throws naming the first missing id.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;

public final class ItemRideCardContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCardInfo;

  @NonNull
  public final ImageView tvPointer;

  public ItemRideCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCardInfo, @NonNull ImageView tvPointer) {
    this.rootView = rootView;
    this.tvCardInfo = tvCardInfo;
    this.tvPointer = tvPointer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching. The manual addView after it
    // expects a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ride_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideCardContentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id on the failed view for the
    // error message below.
    missingId: {
      id = R.id.tv_card_info;
      TextView tvCardInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_pointer;
      // The tv_pointer view is cast to ImageView, so the layout must declare it as an ImageView or
      // subclass, or binding throws ClassCastException.
      ImageView tvPointer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvPointer == null) {
        break missingId;
      }

      return new ItemRideCardContentBinding((LinearLayout) rootView, tvCardInfo, tvPointer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
