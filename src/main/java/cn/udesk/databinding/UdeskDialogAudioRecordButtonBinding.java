/*
 * Binds the udesk_dialog_audio_record_button layout, a LinearLayout root with two required
 * ImageViews and one TextView. Both inflate overloads produce the tree and pass it to bind. bind
 * finds the three views by id in order and builds the binding only when all exist. Otherwise bind
 * throws a NullPointerException naming the first id it could not find.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskDialogAudioRecordButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVoiceLevel;

  @NonNull
  public final TextView tvDialogTip;

  private UdeskDialogAudioRecordButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecord, @NonNull ImageView ivVoiceLevel, @NonNull TextView tvDialogTip) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.ivVoiceLevel = ivVoiceLevel;
    this.tvDialogTip = tvDialogTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskDialogAudioRecordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters to the inflated root; attaching happens afterwards
   * with addView. That way bind gets the root itself instead of the parent, which an attaching
   * inflate would return. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static UdeskDialogAudioRecordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_dialog_audio_record_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskDialogAudioRecordButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_voice_level;
      ImageView ivVoiceLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLevel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout.
      return new UdeskDialogAudioRecordButtonBinding((LinearLayout) rootView, ivRecord,
          ivVoiceLevel, tvDialogTip);
    }
    // Only reached after a break, with id still holding the failed lookup. If iv_record and
    // tv_dialog_tip are both absent, the message names iv_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
