/*
 * Binds a screen built around a list of city protocol entries, a title, and agree and disagree
 * buttons inside a bottom bar. inflate builds the tree from the layout resource, attaches it only
 * on request, and passes the root to bind. bind looks up the five required children by id in a
 * fixed order, throwing on the first one missing, and builds the holder from them. The root is a
 * LinearLayout and, unlike the dialog layouts, is not also exposed under a separate field.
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

import com.evmera.base.view.ListViewForScrollView;
import com.evmera.map.R;

public final class FragmentCityProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmAgree;

  @NonNull
  public final Button btnDoNotAgree;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed to the project's list class, so the lookup result is assigned to that type without a
   * cast at the call site.
   */
  @NonNull
  public final ListViewForScrollView lvCityProtocol;

  @NonNull
  public final TextView tvTitle;

  public FragmentCityProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmAgree, @NonNull Button btnDoNotAgree,
      @NonNull LinearLayout llBottom, @NonNull ListViewForScrollView lvCityProtocol,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmAgree = btnConfirmAgree;
    this.btnDoNotAgree = btnDoNotAgree;
    this.llBottom = llBottom;
    this.lvCityProtocol = lvCityProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the layout root itself; the parent, if present, only
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_city_protocol, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityProtocolBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id left at the id just tried. For example, if ll_bottom is
    // absent, both buttons are found first and the exception then names ll_bottom.
    missingId: {
      id = R.id.btn_confirm_agree;
      Button btnConfirmAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAgree == null) {
        break missingId;
      }

      id = R.id.btn_do_not_agree;
      Button btnDoNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotAgree == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lv_city_protocol;
      ListViewForScrollView lvCityProtocol = ViewBindings.findChildViewById(rootView, id);
      if (lvCityProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other class throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentCityProtocolBinding((LinearLayout) rootView, btnConfirmAgree,
          btnDoNotAgree, llBottom, lvCityProtocol, tvTitle);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
