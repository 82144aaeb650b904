/*
 * Binds a sheet layout made of a LinearLayout root that holds a cancel button and a RecyclerView.
 * The inflate overloads inflate the layout, optionally attach it, and call bind. bind finds both
 * children by id, building the object only if both exist and otherwise throwing with the missing
 * id's name.
 */
package com.evmera.base.databinding;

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

import com.evmera.base.R;

public final class ViewSelectImgSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RecyclerView rcySheet;

  public ViewSelectImgSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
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
  public static ViewSelectImgSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectImgSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; whether the sheet is attached depends on
    // attachToParent, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_select_img_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectImgSheetBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rcy_sheet;
      // Only the reference is taken here; nothing in this code sets a layout manager or adapter on
      // the list.
      RecyclerView rcySheet = ViewBindings.findChildViewById(rootView, id);
      if (rcySheet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      return new ViewSelectImgSheetBinding((LinearLayout) rootView, btnCancel, rcySheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
