/*
 * Wraps the view_home_sheet layout, a LinearLayout root holding a cancel Button and a
 * RecyclerView, and exposes those views as typed fields. Both inflate methods end in bind, which
 * finds btn_cancel and then rcy_sheet under the root. If either is absent, bind throws a
 * NullPointerException naming the first missing ID, so a built binding never holds a null view.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class ViewHomeSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RecyclerView rcySheet;

  public ViewHomeSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull RecyclerView rcySheet) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rcySheet = rcySheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_home_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rcy_sheet;
      RecyclerView rcySheet = ViewBindings.findChildViewById(rootView, id);
      if (rcySheet == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewHomeSheetBinding((LinearLayout) rootView, btnCancel, rcySheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
