/*
 * Holds the views of an audio message item built on a RelativeLayout root: the duration label and
 * the play icon, plus the root itself exposed as udeskItemAudio. bind checks the duration view
 * before the play icon and throws NullPointerException naming the first one absent. Only after
 * both are found does it call the private constructor.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskItemAudioRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView udeskImItemRecordDuration;

  @NonNull
  public final ImageView udeskImItemRecordPlay;

  /**
   * Same object as the private rootView; bind takes it by cast rather than by lookup.
   */
  @NonNull
  public final RelativeLayout udeskItemAudio;

  private UdeskItemAudioRightBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView udeskImItemRecordDuration, @NonNull ImageView udeskImItemRecordPlay,
      @NonNull RelativeLayout udeskItemAudio) {
    this.rootView = rootView;
    this.udeskImItemRecordDuration = udeskImItemRecordDuration;
    this.udeskImItemRecordPlay = udeskImItemRecordPlay;
    this.udeskItemAudio = udeskItemAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemAudioRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the addView below adds the root
    // to it.
    View root = inflater.inflate(R.layout.udesk_item_audio_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemAudioRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If both views are missing, only this first id is reported, since the block is left at the
      // first miss.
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

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout udeskItemAudio = (RelativeLayout) rootView;

      return new UdeskItemAudioRightBinding((RelativeLayout) rootView, udeskImItemRecordDuration,
          udeskImItemRecordPlay, udeskItemAudio);
    }
    // The id left by the failing step becomes the resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
