/*
 * Gives typed access to the views of a general-purpose dialog layout: left and right buttons, an
 * animation image, content, description and prompt texts, and the content container. inflate
 * creates the tree from the layout resource without attaching it, adds it to the parent only if
 * asked, and then calls bind. bind searches for each required child by id and throws on the first
 * one absent, so any instance returned holds a non-null reference for every field. The root is
 * exposed through getRoot and through rlDialogRoot, which are the same object.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FragmentBottomPopupUniversalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView ivUniversalGif;

  @NonNull
  public final LinearLayout llDialogContent;

  @NonNull
  public final RelativeLayout rlDialogRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvUniversalPrompt;

  /**
   * Stores the references as given and does no checks of its own; bind is the path that guarantees
   * they are non-null and come from one tree.
   */
  public FragmentBottomPopupUniversalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull ImageView ivUniversalGif,
      @NonNull LinearLayout llDialogContent, @NonNull RelativeLayout rlDialogRoot,
      @NonNull TextView tvContent, @NonNull TextView tvDescription,
      @NonNull TextView tvUniversalPrompt) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ivUniversalGif = ivUniversalGif;
    this.llDialogContent = llDialogContent;
    this.rlDialogRoot = rlDialogRoot;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvUniversalPrompt = tvUniversalPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPopupUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPopupUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that the returned view is the layout root; attaching here
    // would make inflate return the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_popup_universal, parent, false);
    // Calling this with attachToParent true and a null parent throws on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPopupUniversalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, if tv_content is missing, the four earlier lookups succeed and then the exception
    // names tv_content.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_universal_gif;
      ImageView ivUniversalGif = ViewBindings.findChildViewById(rootView, id);
      if (ivUniversalGif == null) {
        break missingId;
      }

      id = R.id.ll_dialog_content;
      LinearLayout llDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContent == null) {
        break missingId;
      }

      // Cast, not looked up, because this id belongs to the root view itself; this throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlDialogRoot = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_universal_prompt;
      TextView tvUniversalPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversalPrompt == null) {
        break missingId;
      }

      return new FragmentBottomPopupUniversalBinding((RelativeLayout) rootView, btnLeft, btnRight,
          ivUniversalGif, llDialogContent, rlDialogRoot, tvContent, tvDescription,
          tvUniversalPrompt);
    }
    // Reached only by a break; the id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
