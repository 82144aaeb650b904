/*
 * Inflates the fragment_welfare layout, whose root must be a LinearLayout, and holds its button,
 * close image and four text views in final fields. Both inflate overloads funnel into bind. bind
 * looks up the six ids in a fixed order and builds the binding only if all of them resolve.
 * Otherwise it throws a NullPointerException that names the first id it could not find, so a
 * layout edit that drops or renames a view fails at bind time rather than later at first use.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;

public final class FragmentWelfareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFirstWelfare;

  @NonNull
  public final TextView tvSecondWelfare;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public FragmentWelfareBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivClose, @NonNull TextView tvFirstWelfare,
      @NonNull TextView tvSecondWelfare, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvFirstWelfare = tvFirstWelfare;
    this.tvSecondWelfare = tvSecondWelfare;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the view gets layout params suited to it. It is
    // attached separately below, and that step needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelfareBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before every lookup, a break leaves it holding the id that failed.
    // For example, a layout lacking tv_first_welfare but with btn_confirm and iv_close reports
    // tv_first_welfare.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_first_welfare;
      TextView tvFirstWelfare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstWelfare == null) {
        break missingId;
      }

      id = R.id.tv_second_welfare;
      TextView tvSecondWelfare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondWelfare == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // LinearLayout fails here with ClassCastException even after every child is found.
      return new FragmentWelfareBinding((LinearLayout) rootView, btnConfirm, ivClose,
          tvFirstWelfare, tvSecondWelfare, tvSubTitle, tvTitle);
    }
    // The numeric id is turned back into its package:type/name resource string, so the error names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
