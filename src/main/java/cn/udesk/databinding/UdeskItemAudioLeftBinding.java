/*
 * Holds the views of one audio message item: a top row, the audio container, the play icon and the
 * duration label, all under a LinearLayout root. bind looks up four children in a fixed order,
 * then reuses the root as udeskItemAudio. The private constructor runs only after every lookup
 * succeeds. The private rootView and the public udeskItemAudio refer to the same LinearLayout.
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

public final class UdeskItemAudioLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout udeskAudioTop;

  @NonNull
  public final LinearLayout udeskContainerAudio;

  @NonNull
  public final TextView udeskImItemRecordDuration;

  @NonNull
  public final ImageView udeskImItemRecordPlay;

  /**
   * The root itself, not a child; bind fills it by cast, so it cannot be reported missing.
   */
  @NonNull
  public final LinearLayout udeskItemAudio;

  private UdeskItemAudioLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout udeskAudioTop, @NonNull LinearLayout udeskContainerAudio,
      @NonNull TextView udeskImItemRecordDuration, @NonNull ImageView udeskImItemRecordPlay,
      @NonNull LinearLayout udeskItemAudio) {
    this.rootView = rootView;
    this.udeskAudioTop = udeskAudioTop;
    this.udeskContainerAudio = udeskContainerAudio;
    this.udeskImItemRecordDuration = udeskImItemRecordDuration;
    this.udeskImItemRecordPlay = udeskImItemRecordPlay;
    this.udeskItemAudio = udeskItemAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemAudioLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.udesk_item_audio_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemAudioLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step records its id first, so the first missing view is the one named. For example,
      // if udesk_audio_top and udesk_container_audio exist but udesk_im_item_record_duration does
      // not, the block is left with id holding the duration id.
      id = R.id.udesk_audio_top;
      LinearLayout udeskAudioTop = ViewBindings.findChildViewById(rootView, id);
      if (udeskAudioTop == null) {
        break missingId;
      }

      id = R.id.udesk_container_audio;
      LinearLayout udeskContainerAudio = ViewBindings.findChildViewById(rootView, id);
      if (udeskContainerAudio == null) {
        break missingId;
      }

      id = R.id.udesk_im_item_record_duration;
      TextView udeskImItemRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (udeskImItemRecordDuration == null) {
        break missingId;
      }

      id = R.id.udesk_im_item_record_play;
      ImageView udeskImItemRecordPlay = ViewBindings.findChildViewById(rootView, id);
      if (udeskImItemRecordPlay == null) {
        break missingId;
      }

      // Placed after all searches, this cast runs only once all four children were found; it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout udeskItemAudio = (LinearLayout) rootView;

      return new UdeskItemAudioLeftBinding((LinearLayout) rootView, udeskAudioTop,
          udeskContainerAudio, udeskImItemRecordDuration, udeskImItemRecordPlay, udeskItemAudio);
    }
    // Converts the recorded id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
