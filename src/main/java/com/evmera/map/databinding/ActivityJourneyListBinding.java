/*
 * Binds the activity_journey_list layout. bind checks four required children in order: the
 * rv_journey_list XRecyclerView, the toolbar, tv_empty and tv_look_for_three_month. It throws a
 * NullPointerException naming the first absent one. The root RelativeLayout also serves as
 * rootViewBaseActivity.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;

public final class ActivityJourneyListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the root itself, not a separate child, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final XRecyclerView rvJourneyList;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLookForThreeMonth;

  public ActivityJourneyListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull XRecyclerView rvJourneyList,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull TextView tvLookForThreeMonth) {
    this.rootView = rootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.rvJourneyList = rvJourneyList;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvLookForThreeMonth = tvLookForThreeMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout parameters come from the parent; addView runs only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_journey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and needs no id, so id is first assigned at the recycler lookup.
      // A root that is not a RelativeLayout throws ClassCastException before any search.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.rv_journey_list;
      XRecyclerView rvJourneyList = ViewBindings.findChildViewById(rootView, id);
      if (rvJourneyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // When only this last view is absent, the three earlier lookups succeed and the break leaves
      // id as R.id.tv_look_for_three_month, which the message then names.
      id = R.id.tv_look_for_three_month;
      TextView tvLookForThreeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLookForThreeMonth == null) {
        break missingId;
      }

      return new ActivityJourneyListBinding((RelativeLayout) rootView, rootViewBaseActivity,
          rvJourneyList, toolbar, tvEmpty, tvLookForThreeMonth);
    }
    // Converts the id stored at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
