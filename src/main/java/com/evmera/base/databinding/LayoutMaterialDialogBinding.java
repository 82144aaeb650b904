/*
 * Gives typed access to the views of a dialog layout: two buttons, their button row, a title, a
 * CSSTextView message inside a ScrollView, and several LinearLayout containers. inflate builds the
 * view tree from layout_material_dialog and hands it to bind. bind resolves all nine children by
 * id in a fixed order and fails on the first one it cannot find, so a binding is only returned
 * when every field refers to a real view.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.csstextview.CSSTextView;

public final class LayoutMaterialDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnN;

  @NonNull
  public final Button btnP;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout materialBackground;

  @NonNull
  public final CSSTextView message;

  @NonNull
  public final ScrollView messageContentRoot;

  @NonNull
  public final LinearLayout messageContentView;

  @NonNull
  public final TextView title;

  public LayoutMaterialDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnN,
      @NonNull Button btnP, @NonNull LinearLayout buttonLayout, @NonNull LinearLayout contentView,
      @NonNull LinearLayout materialBackground, @NonNull CSSTextView message,
      @NonNull ScrollView messageContentRoot, @NonNull LinearLayout messageContentView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnN = btnN;
    this.btnP = btnP;
    this.buttonLayout = buttonLayout;
    this.contentView = contentView;
    this.materialBackground = materialBackground;
    this.message = message;
    this.messageContentRoot = messageContentRoot;
    this.messageContentView = messageContentView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaterialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout parameters, because attachToRoot is always
   * false. attachToParent then adds the view with addView, which requires a non-null parent.
   */
  @NonNull
  public static LayoutMaterialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_material_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaterialDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order btn_n, btn_p, buttonLayout, contentView, material_background,
    // message, message_content_root, message_content_view, title. Each one records its id first,
    // so the error reports the earliest missing view. For example, a tree that lacks both message
    // and title reports message. findChildViewById is generic, so a view with the right id but the
    // wrong type fails with a ClassCastException when it is assigned, not at the null check.
    missingId: {
      id = R.id.btn_n;
      Button btnN = ViewBindings.findChildViewById(rootView, id);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btn_p;
      Button btnP = ViewBindings.findChildViewById(rootView, id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.material_background;
      LinearLayout materialBackground = ViewBindings.findChildViewById(rootView, id);
      if (materialBackground == null) {
        break missingId;
      }

      id = R.id.message;
      CSSTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_content_root;
      ScrollView messageContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (messageContentRoot == null) {
        break missingId;
      }

      id = R.id.message_content_view;
      LinearLayout messageContentView = ViewBindings.findChildViewById(rootView, id);
      if (messageContentView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a different root type throws here even
      // after all nine children were found.
      return new LayoutMaterialDialogBinding((LinearLayout) rootView, btnN, btnP, buttonLayout,
          contentView, materialBackground, message, messageContentRoot, messageContentView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
