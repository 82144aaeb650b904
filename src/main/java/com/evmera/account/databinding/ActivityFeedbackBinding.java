/*
 * Holds typed references to the views of the feedback screen: the text input, the trip summary
 * row, the image list, the scroll container and the commit button. A caller inflates the layout
 * through inflate, or binds an existing tree, and both paths end in bind, which finds the fifteen
 * required children by id in a fixed order. Any absent child stops bind with an exception naming
 * it; otherwise every public field is set once and never reassigned.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivJourneyArrow;

  @NonNull
  public final RecyclerView rcyImg;

  @NonNull
  public final RelativeLayout rlHistoryJourney;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvFeedbackWords;

  @NonNull
  public final TextView tvRideCost;

  @NonNull
  public final TextView tvRideTime;

  @NonNull
  public final TextView tvSelectRecentJourney;

  @NonNull
  public final TextView tvTripTitle;

  /**
   * Reachable only from bind, so every field is guaranteed non-null; changing the set of views
   * means updating fields, parameters, assignments and bind together, in the same order.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout root, @NonNull Button btnCommit,
      @NonNull EditText etFeedbackContent, @NonNull ImageView ivDot,
      @NonNull ImageView ivJourneyArrow, @NonNull RecyclerView rcyImg,
      @NonNull RelativeLayout rlHistoryJourney, @NonNull ScrollView scrollview,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvEndDate,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvFeedbackWords,
      @NonNull TextView tvRideCost, @NonNull TextView tvRideTime,
      @NonNull TextView tvSelectRecentJourney, @NonNull TextView tvTripTitle) {
    this.root = root;
    this.btnCommit = btnCommit;
    this.etFeedbackContent = etFeedbackContent;
    this.ivDot = ivDot;
    this.ivJourneyArrow = ivJourneyArrow;
    this.rcyImg = rcyImg;
    this.rlHistoryJourney = rlHistoryJourney;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
    this.tvEndDate = tvEndDate;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvFeedbackWords = tvFeedbackWords;
    this.tvRideCost = tvRideCost;
    this.tvRideTime = tvRideTime;
    this.tvSelectRecentJourney = tvSelectRecentJourney;
    this.tvTripTitle = tvTripTitle;
  }

  /**
   * Gives back the RelativeLayout handed in from bind, not one of the looked-up children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so layout params of the
   * root come only from the layout itself.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, because with attach set the inflater returns the parent, and bind
    // must search the inflated layout itself; the parent here serves only to build layout params.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each one writes its id before searching, so the first absent
    // view ends the block with id still naming it. Example: with btn_commit, et_feedback_content
    // and iv_dot all present but iv_journey_arrow absent, the break leaves id equal to
    // R.id.iv_journey_arrow and the nine later lookups are skipped.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_journey_arrow;
      ImageView ivJourneyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivJourneyArrow == null) {
        break missingId;
      }

      id = R.id.rcy_img;
      RecyclerView rcyImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyImg == null) {
        break missingId;
      }

      id = R.id.rl_history_journey;
      RelativeLayout rlHistoryJourney = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoryJourney == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback_words;
      TextView tvFeedbackWords = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackWords == null) {
        break missingId;
      }

      id = R.id.tv_ride_cost;
      TextView tvRideCost = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCost == null) {
        break missingId;
      }

      id = R.id.tv_ride_time;
      TextView tvRideTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTime == null) {
        break missingId;
      }

      id = R.id.tv_select_recent_journey;
      TextView tvSelectRecentJourney = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRecentJourney == null) {
        break missingId;
      }

      id = R.id.tv_trip_title;
      TextView tvTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTripTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; rootView must also be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, btnCommit, etFeedbackContent,
          ivDot, ivJourneyArrow, rcyImg, rlHistoryJourney, scrollview, toolbar, tvEndDate,
          tvFeedbackTitle, tvFeedbackWords, tvRideCost, tvRideTime, tvSelectRecentJourney,
          tvTripTitle);
    }
    // Turns the id kept by the break into its full resource name so the message identifies which
    // view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
