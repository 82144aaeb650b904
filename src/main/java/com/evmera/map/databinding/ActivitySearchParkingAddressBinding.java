/*
 * Binds the activity_search_parking_address layout, including a ClearEditText search field and an
 * XRecyclerView list, to typed fields. inflate builds the view tree and hands the root to bind,
 * which resolves fourteen required child views by ID one after another and packs them with the
 * root into an immutable holder. The first ID with no matching view stops the sequence and is
 * reported in a NullPointerException, so no partial binding is returned. The root must be a
 * RelativeLayout and appears twice, as rootView and rootViewBaseActivity.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.base.view.ClearEditText;
import com.evmera.map.R;

public final class ActivitySearchParkingAddressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnClearHistory;

  @NonNull
  public final Button btnStartUseBike;

  @NonNull
  public final ClearEditText cetSearch;

  @NonNull
  public final FrameLayout flMapContent;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivSearchWarning;

  @NonNull
  public final ImageView ivShader;

  @NonNull
  public final RelativeLayout rlReasonNotice;

  @NonNull
  public final RelativeLayout rlSearchContent;

  @NonNull
  public final RelativeLayout rlSearchWarning;

  /**
   * Same object as rootView, taken from the root by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvWarningTitle;

  @NonNull
  public final XRecyclerView xrcySearchList;

  /**
   * Performs no checks of its own; callers other than bind must pass non-null views in the
   * declared order.
   */
  public ActivitySearchParkingAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearHistory, @NonNull Button btnStartUseBike,
      @NonNull ClearEditText cetSearch, @NonNull FrameLayout flMapContent,
      @NonNull ImageView ivBanner, @NonNull ImageView ivSearchWarning, @NonNull ImageView ivShader,
      @NonNull RelativeLayout rlReasonNotice, @NonNull RelativeLayout rlSearchContent,
      @NonNull RelativeLayout rlSearchWarning, @NonNull RelativeLayout rootViewBaseActivity,
      @NonNull TextView tvCancel, @NonNull TextView tvEmpty, @NonNull TextView tvWarningTitle,
      @NonNull XRecyclerView xrcySearchList) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.btnStartUseBike = btnStartUseBike;
    this.cetSearch = cetSearch;
    this.flMapContent = flMapContent;
    this.ivBanner = ivBanner;
    this.ivSearchWarning = ivSearchWarning;
    this.ivShader = ivShader;
    this.rlReasonNotice = rlReasonNotice;
    this.rlSearchContent = rlSearchContent;
    this.rlSearchWarning = rlSearchWarning;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvWarningTitle = tvWarningTitle;
    this.xrcySearchList = xrcySearchList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; the caller is left to place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static ActivitySearchParkingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchParkingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so attaching happens in the branch below, after which bind still
    // runs on the same root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_parking_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchParkingAddressBinding bind(@NonNull View rootView) {
    // Each lookup first writes its ID into id, so a break leaves id naming the view not found; if
    // cet_search is missing, the two button lookups succeed, the third breaks, and the message
    // reports cet_search.
    int id;
    missingId: {
      id = R.id.btn_clear_history;
      Button btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btn_start_use_bike;
      Button btnStartUseBike = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUseBike == null) {
        break missingId;
      }

      id = R.id.cet_search;
      // The found view is typed by the assignment target, so a view with this ID but another class
      // fails with ClassCastException instead of the missing-view error.
      ClearEditText cetSearch = ViewBindings.findChildViewById(rootView, id);
      if (cetSearch == null) {
        break missingId;
      }

      id = R.id.fl_map_content;
      FrameLayout flMapContent = ViewBindings.findChildViewById(rootView, id);
      if (flMapContent == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_search_warning;
      ImageView ivSearchWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchWarning == null) {
        break missingId;
      }

      id = R.id.iv_shader;
      ImageView ivShader = ViewBindings.findChildViewById(rootView, id);
      if (ivShader == null) {
        break missingId;
      }

      id = R.id.rl_reason_notice;
      RelativeLayout rlReasonNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlReasonNotice == null) {
        break missingId;
      }

      id = R.id.rl_search_content;
      RelativeLayout rlSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContent == null) {
        break missingId;
      }

      id = R.id.rl_search_warning;
      RelativeLayout rlSearchWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchWarning == null) {
        break missingId;
      }

      // Cast after ten successful lookups; a root that is not a RelativeLayout throws
      // ClassCastException here, but only if every earlier view was found.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      TextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      id = R.id.xrcy_search_list;
      XRecyclerView xrcySearchList = ViewBindings.findChildViewById(rootView, id);
      if (xrcySearchList == null) {
        break missingId;
      }

      // All fourteen looked-up views are non-null by this point; the root is cast again for the
      // rootView argument, which cannot fail once the cast above succeeded.
      return new ActivitySearchParkingAddressBinding((RelativeLayout) rootView, btnClearHistory,
          btnStartUseBike, cetSearch, flMapContent, ivBanner, ivSearchWarning, ivShader,
          rlReasonNotice, rlSearchContent, rlSearchWarning, rootViewBaseActivity, tvCancel, tvEmpty,
          tvWarningTitle, xrcySearchList);
    }
    // Reached only by a break; getResourceName converts the numeric id into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
