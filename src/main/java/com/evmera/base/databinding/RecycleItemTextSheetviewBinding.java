/*
 * Binds a sheet row holding a Button and a separator view under a LinearLayout root. inflate
 * creates the row and hands it to bind. bind finds both children by id and fails with the name of
 * the first one missing.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

public final class RecycleItemTextSheetviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnText;

  @NonNull
  public final View viewLine;

  public RecycleItemTextSheetviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnText,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemTextSheetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is not attached to during inflation. addView runs only when attachToParent is true,
   * and then parent must not be null.
   */
  @NonNull
  public static RecycleItemTextSheetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_item_text_sheetview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemTextSheetviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // btn_text is resolved before view_line. view_line is typed as plain View, so any view class
    // with that id satisfies it, while btn_text must be a Button.
    missingId: {
      id = R.id.btn_text;
      Button btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException at this cast.
      return new RecycleItemTextSheetviewBinding((LinearLayout) rootView, btnText, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
