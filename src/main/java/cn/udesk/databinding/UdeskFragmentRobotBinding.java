/*
 * Holds typed references to the views of the robot fragment layout: the input bar, send button,
 * emoji and audio icons, emotion panel and survey bar. Either inflate overload builds the view
 * tree and hands its root to bind. bind resolves every child id in a fixed order and only then
 * calls the private constructor, so each public field is non-null once an instance exists. The
 * function panel is wrapped in its own UdeskIncludeFuncLayoutBinding, so its grid is reached
 * through udeskMoreLayout rather than found again here.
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

public final class UdeskFragmentRobotBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot; it is the same view that was passed to
   * bind.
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
   * A nested binding rather than a raw view, built by UdeskIncludeFuncLayoutBinding.bind from the
   * view found under udesk_more_layout.
   */
  @NonNull
  public final UdeskIncludeFuncLayoutBinding udeskMoreLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private UdeskFragmentRobotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentView, @NonNull LinearLayout navigationRootView,
      @NonNull LinearLayout navigationSurvy, @NonNull TextView survyContent,
      @NonNull FrameLayout udeskBottomFrame, @NonNull EditText udeskBottomInput,
      @NonNull TextView udeskBottomSend, @NonNull ImageView udeskEmojiImg,
      @NonNull EmotionLayout udeskEmotionView, @NonNull ImageView udeskImgAudio,
      @NonNull ImageView udeskMoreImg, @NonNull UdeskIncludeFuncLayoutBinding udeskMoreLayout) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
    this.navigationRootView = navigationRootView;
    this.navigationSurvy = navigationSurvy;
    this.survyContent = survyContent;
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
  public static UdeskFragmentRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach inflates the layout standalone, so root layout attributes that
    // need a parent to build layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskFragmentRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching always
    // happens through the explicit addView below.
    View root = inflater.inflate(R.layout.udesk_fragment_robot, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskFragmentRobotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the view that
    // was absent. The order below decides which missing view is reported: if fragment_view is
    // found but navigation_root_view is not, the message names navigation_root_view.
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
      View udeskMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (udeskMoreLayout == null) {
        break missingId;
      }
      // If the included panel lacks function_gridview, this nested bind throws its own
      // NullPointerException naming that id, and no outer binding is built.
      UdeskIncludeFuncLayoutBinding binding_udeskMoreLayout = UdeskIncludeFuncLayoutBinding.bind(udeskMoreLayout);

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException.
      return new UdeskFragmentRobotBinding((LinearLayout) rootView, fragmentView,
          navigationRootView, navigationSurvy, survyContent, udeskBottomFrame, udeskBottomInput,
          udeskBottomSend, udeskEmojiImg, udeskEmotionView, udeskImgAudio, udeskMoreImg,
          binding_udeskMoreLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
