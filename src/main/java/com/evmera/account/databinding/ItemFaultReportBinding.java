/*
 * Binds a fault report item whose whole layout is one TextView, exposed both as the root and as
 * tvFaultType. bind does no child lookups, so it never reports a missing id; it only checks for a
 * null root.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.account.R;

public final class ItemFaultReportBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFaultType;

  private ItemFaultReportBinding(@NonNull TextView rootView, @NonNull TextView tvFaultType) {
    this.rootView = rootView;
    this.tvFaultType = tvFaultType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultReportBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvFaultType and rootView are the same view. A root of any other type fails this cast with
    // ClassCastException.
    TextView tvFaultType = (TextView) rootView;

    return new ItemFaultReportBinding((TextView) rootView, tvFaultType);
  }
}
