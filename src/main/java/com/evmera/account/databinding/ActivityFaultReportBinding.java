/*
 * Holds typed references to the views of the fault report screen, from its serial number and
 * description inputs to the scan area, image list and submit button. Both inflate methods create
 * the layout and pass its root to bind, which resolves the eleven required children by id and
 * throws naming the first one it cannot find. After that every public field is non-null and final,
 * and getRoot returns the RelativeLayout the layout was built on.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.GridViewForScrollView;

public final class ActivityFaultReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText bicycleSerialNumber;

  @NonNull
  public final EditText cetFeedbackConntent;

  @NonNull
  public final Button faultReport;

  @NonNull
  public final GridViewForScrollView gridReportContent;

  @NonNull
  public final RecyclerView rcyImg;

  @NonNull
  public final ImageView scanImageView;

  @NonNull
  public final RelativeLayout scanView;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvFeedbackWords;

  @NonNull
  public final TextView tvPhotoTips;

  @NonNull
  public final TextView tvReportType;

  /**
   * Private, so the only way to get an instance is bind, which has already verified every
   * argument; parameter order must stay in step with the call in bind.
   */
  private ActivityFaultReportBinding(@NonNull RelativeLayout root,
      @NonNull EditText bicycleSerialNumber, @NonNull EditText cetFeedbackConntent,
      @NonNull Button faultReport, @NonNull GridViewForScrollView gridReportContent,
      @NonNull RecyclerView rcyImg, @NonNull ImageView scanImageView,
      @NonNull RelativeLayout scanView, @NonNull DesignToolbar toolbar,
      @NonNull TextView tvFeedbackWords, @NonNull TextView tvPhotoTips,
      @NonNull TextView tvReportType) {
    this.root = root;
    this.bicycleSerialNumber = bicycleSerialNumber;
    this.cetFeedbackConntent = cetFeedbackConntent;
    this.faultReport = faultReport;
    this.gridReportContent = gridReportContent;
    this.rcyImg = rcyImg;
    this.scanImageView = scanImageView;
    this.scanView = scanView;
    this.toolbar = toolbar;
    this.tvFeedbackWords = tvFeedbackWords;
    this.tvPhotoTips = tvPhotoTips;
    this.tvReportType = tvReportType;
  }

  /**
   * Returns the RelativeLayout passed in from bind, the object an activity would hand to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is supplied, so the inflated root carries no parent layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityFaultReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater itself, since with attach set it would return the
    // parent and bind would search the wrong view; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_fault_report, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after any break it still holds the id of the view
    // that was not found. Example: if bicycle_serial_number and cet_feedback_conntent are present
    // but fault_report is not, the block ends with id set to R.id.fault_report and no later view
    // is looked up.
    missingId: {
      id = R.id.bicycle_serial_number;
      EditText bicycleSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (bicycleSerialNumber == null) {
        break missingId;
      }

      id = R.id.cet_feedback_conntent;
      EditText cetFeedbackConntent = ViewBindings.findChildViewById(rootView, id);
      if (cetFeedbackConntent == null) {
        break missingId;
      }

      id = R.id.fault_report;
      Button faultReport = ViewBindings.findChildViewById(rootView, id);
      if (faultReport == null) {
        break missingId;
      }

      id = R.id.grid_report_content;
      GridViewForScrollView gridReportContent = ViewBindings.findChildViewById(rootView, id);
      if (gridReportContent == null) {
        break missingId;
      }

      id = R.id.rcy_img;
      RecyclerView rcyImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyImg == null) {
        break missingId;
      }

      id = R.id.scan_image_view;
      ImageView scanImageView = ViewBindings.findChildViewById(rootView, id);
      if (scanImageView == null) {
        break missingId;
      }

      id = R.id.scan_view;
      RelativeLayout scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_feedback_words;
      TextView tvFeedbackWords = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackWords == null) {
        break missingId;
      }

      id = R.id.tv_photo_tips;
      TextView tvPhotoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTips == null) {
        break missingId;
      }

      id = R.id.tv_report_type;
      TextView tvReportType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all eleven lookups; a root of another
      // type that still contains every id fails with ClassCastException at this line.
      return new ActivityFaultReportBinding((RelativeLayout) rootView, bicycleSerialNumber,
          cetFeedbackConntent, faultReport, gridReportContent, rcyImg, scanImageView, scanView,
          toolbar, tvFeedbackWords, tvPhotoTips, tvReportType);
    }
    // getResourceName expands the id left by the break into its full resource name for the message
    // that follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
