/*
 * Binds R.layout.fragment_privacy, a LinearLayout root holding two Buttons and a TextView, to
 * final fields. The inflate overloads pass the inflated root to bind, which resolves btn_agree,
 * btn_do_not_agree and tv_agreemnt_content in that order, then builds the instance or throws with
 * the first missing id's name.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDoNotAgree;

  @NonNull
  public final TextView tvAgreemntContent;

  public FragmentPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnDoNotAgree, @NonNull TextView tvAgreemntContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDoNotAgree = btnDoNotAgree;
    this.tvAgreemntContent = tvAgreemntContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, keeping the inflated root as
    // bind's argument; it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The first child not found breaks out with id left on it; if only tv_agreemnt_content is
    // missing, both buttons resolve first and that id is reported.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_do_not_agree;
      Button btnDoNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreemnt_content;
      TextView tvAgreemntContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreemntContent == null) {
        break missingId;
      }

      return new FragmentPrivacyBinding((LinearLayout) rootView, btnAgree, btnDoNotAgree,
          tvAgreemntContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
