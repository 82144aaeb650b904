/*
 * Wraps the guidance dialog layout in an object that holds typed references to its OK button,
 * title and message texts, proportion layout and slide pager. The inflate overloads build the
 * layout without attaching it, add it to the parent if asked, and then pass the root to bind. bind
 * looks up each child by id in a fixed order and throws on the first one it cannot find. The root
 * doubles as the material-dialog layout, so rootView and rlMaterialDialog are the same object.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.SlideViewPager;
import com.evmera.base.view.WHProportionRelativeLayout;

public final class ViewExclusiveGuidanceDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnDlgOk;

  @NonNull
  public final WHProportionRelativeLayout rlDlgGuidance;

  @NonNull
  public final RelativeLayout rlMaterialDialog;

  @NonNull
  public final TextView tvGuidanceMessage;

  @NonNull
  public final TextView tvGuidanceTitle;

  @NonNull
  public final SlideViewPager vpDlgGuidance;

  public ViewExclusiveGuidanceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDlgOk, @NonNull WHProportionRelativeLayout rlDlgGuidance,
      @NonNull RelativeLayout rlMaterialDialog, @NonNull TextView tvGuidanceMessage,
      @NonNull TextView tvGuidanceTitle, @NonNull SlideViewPager vpDlgGuidance) {
    this.rootView = rootView;
    this.btnDlgOk = btnDlgOk;
    this.rlDlgGuidance = rlDlgGuidance;
    this.rlMaterialDialog = rlMaterialDialog;
    this.tvGuidanceMessage = tvGuidanceMessage;
    this.tvGuidanceTitle = tvGuidanceTitle;
    this.vpDlgGuidance = vpDlgGuidance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExclusiveGuidanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build the root's XML layout
    // parameters against, so the returned root carries none until someone attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExclusiveGuidanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the root get layout parameters sized
    // for that parent. addView then attaches it only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_exclusive_guidance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExclusiveGuidanceDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.btn_dlg_ok;
      Button btnDlgOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgOk == null) {
        break missingId;
      }

      id = R.id.rl_dlg_guidance;
      WHProportionRelativeLayout rlDlgGuidance = ViewBindings.findChildViewById(rootView, id);
      if (rlDlgGuidance == null) {
        break missingId;
      }

      // No lookup is needed here because the dialog's root is this layout. A root of another type
      // fails with ClassCastException rather than the missing-view error.
      RelativeLayout rlMaterialDialog = (RelativeLayout) rootView;

      id = R.id.tv_guidance_message;
      TextView tvGuidanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidanceMessage == null) {
        break missingId;
      }

      id = R.id.tv_guidance_title;
      TextView tvGuidanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidanceTitle == null) {
        break missingId;
      }

      id = R.id.vp_dlg_guidance;
      SlideViewPager vpDlgGuidance = ViewBindings.findChildViewById(rootView, id);
      if (vpDlgGuidance == null) {
        break missingId;
      }

      return new ViewExclusiveGuidanceDialogBinding((RelativeLayout) rootView, btnDlgOk,
          rlDlgGuidance, rlMaterialDialog, tvGuidanceMessage, tvGuidanceTitle, vpDlgGuidance);
    }
    // getResourceName turns the recorded id into its package:type/entry form, so the message names
    // the entry, such as id/tv_guidance_title, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
