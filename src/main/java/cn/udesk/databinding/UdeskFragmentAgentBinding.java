/*
 * Binds the udesk_fragment_agent tree: a LinearLayout root and thirteen views inside it, among
 * them an EditText, an AudioRecordButton, an EmotionLayout and a nested block wrapped by
 * UdeskIncludeFuncLayoutBinding. inflate creates the tree with the parent only lending layout
 * parameters, then bind resolves every child by id in a fixed order. It either returns a binding
 * with all fields set or throws, naming the first absent id. The nested block is the one place
 * where a found View is passed to another binding's bind instead of being stored directly.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;
import cn.udesk.emotion.EmotionLayout;
import cn.udesk.voice.AudioRecordButton;

public final class UdeskFragmentAgentBinding implements ViewBinding {
  /**
   * This is the view getRoot returns, and every public field below points into its subtree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentView;

  @NonNull
  public final LinearLayout navigationRootView;

  @NonNull
  public final LinearLayout navigationSurvy;

  @NonNull
  public final TextView survyContent;

  @NonNull
  public final AudioRecordButton udeskAudioBtn;

  @NonNull
  public final FrameLayout udeskBottomFrame;

  @NonNull
  public final EditText udeskBottomInput;

  @NonNull
  public final TextView udeskBottomSend;

  @NonNull
  public final ImageView udeskEmojiImg;

  @NonNull
  public final EmotionLayout udeskEmotionView;

  @NonNull
  public final ImageView udeskImgAudio;

  @NonNull
  public final ImageView udeskMoreImg;

  /**
   * Holds a binding object for the subtree under udesk_more_layout, not the View itself; that
   * subtree's root view is reached through the binding's own getRoot.
   */
  @NonNull
  public final UdeskIncludeFuncLayoutBinding udeskMoreLayout;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private UdeskFragmentAgentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentView, @NonNull LinearLayout navigationRootView,
      @NonNull LinearLayout navigationSurvy, @NonNull TextView survyContent,
      @NonNull AudioRecordButton udeskAudioBtn, @NonNull FrameLayout udeskBottomFrame,
      @NonNull EditText udeskBottomInput, @NonNull TextView udeskBottomSend,
      @NonNull ImageView udeskEmojiImg, @NonNull EmotionLayout udeskEmotionView,
      @NonNull ImageView udeskImgAudio, @NonNull ImageView udeskMoreImg,
      @NonNull UdeskIncludeFuncLayoutBinding udeskMoreLayout) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
    this.navigationRootView = navigationRootView;
    this.navigationSurvy = navigationSurvy;
    this.survyContent = survyContent;
    this.udeskAudioBtn = udeskAudioBtn;
    this.udeskBottomFrame = udeskBottomFrame;
    this.udeskBottomInput = udeskBottomInput;
    this.udeskBottomSend = udeskBottomSend;
    this.udeskEmojiImg = udeskEmojiImg;
    this.udeskEmotionView = udeskEmotionView;
    this.udeskImgAudio = udeskImgAudio;
    this.udeskMoreImg = udeskMoreImg;
    this.udeskMoreLayout = udeskMoreLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskFragmentAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskFragmentAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. The parent only supplies layout params,
    // and the addView call below attaches the root, so it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_fragment_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskFragmentAgentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom in field order, and the first null skips the rest. For example,
    // with udesk_bottom_input and udesk_more_img both absent, the block breaks at
    // udesk_bottom_input, and only that name reaches the exception.
    missingId: {
      id = R.id.fragment_view;
      LinearLayout fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      id = R.id.navigation_root_view;
      LinearLayout navigationRootView = ViewBindings.findChildViewById(rootView, id);
      if (navigationRootView == null) {
        break missingId;
      }

      id = R.id.navigation_survy;
      LinearLayout navigationSurvy = ViewBindings.findChildViewById(rootView, id);
      if (navigationSurvy == null) {
        break missingId;
      }

      id = R.id.survy_content;
      TextView survyContent = ViewBindings.findChildViewById(rootView, id);
      if (survyContent == null) {
        break missingId;
      }

      id = R.id.udesk_audio_btn;
      // Typed lookups like this cast to the field type, so a view with this id but of another
      // class throws ClassCastException instead of being reported as missing.
      AudioRecordButton udeskAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (udeskAudioBtn == null) {
        break missingId;
      }

      id = R.id.udesk_bottom_frame;
      FrameLayout udeskBottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (udeskBottomFrame == null) {
        break missingId;
      }

      id = R.id.udesk_bottom_input;
      EditText udeskBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (udeskBottomInput == null) {
        break missingId;
      }

      id = R.id.udesk_bottom_send;
      TextView udeskBottomSend = ViewBindings.findChildViewById(rootView, id);
      if (udeskBottomSend == null) {
        break missingId;
      }

      id = R.id.udesk_emoji_img;
      ImageView udeskEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (udeskEmojiImg == null) {
        break missingId;
      }

      id = R.id.udesk_emotion_view;
      EmotionLayout udeskEmotionView = ViewBindings.findChildViewById(rootView, id);
      if (udeskEmotionView == null) {
        break missingId;
      }

      id = R.id.udesk_img_audio;
      ImageView udeskImgAudio = ViewBindings.findChildViewById(rootView, id);
      if (udeskImgAudio == null) {
        break missingId;
      }

      id = R.id.udesk_more_img;
      ImageView udeskMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (udeskMoreImg == null) {
        break missingId;
      }

      id = R.id.udesk_more_layout;
      // Looked up as a plain View, because the included layout's own binding resolves its inner
      // children.
      View udeskMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (udeskMoreLayout == null) {
        break missingId;
      }
      // This runs only after udesk_more_layout was found, so a missing include is reported by this
      // method. Anything wrong inside that subtree surfaces from this call instead.
      UdeskIncludeFuncLayoutBinding binding_udeskMoreLayout = UdeskIncludeFuncLayoutBinding.bind(udeskMoreLayout);

      return new UdeskFragmentAgentBinding((LinearLayout) rootView, fragmentView,
          navigationRootView, navigationSurvy, survyContent, udeskAudioBtn, udeskBottomFrame,
          udeskBottomInput, udeskBottomSend, udeskEmojiImg, udeskEmotionView, udeskImgAudio,
          udeskMoreImg, binding_udeskMoreLayout);
    }
    // Only reached through a break, with id still holding the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
