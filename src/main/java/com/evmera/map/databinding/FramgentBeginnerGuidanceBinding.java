/*
 * Binds the beginner-guidance layout, whose root is a RelativeLayout with two buttons, a bottom
 * LinearLayout and a text view. Both inflate methods end in bind. bind builds the binding only
 * when every child is found, and otherwise throws naming the first missing id. The fields root and
 * rlFragmentBeginnerGuidance are the same RelativeLayout.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.map.R;

public final class FramgentBeginnerGuidanceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDoNotAgree;

  @NonNull
  public final LinearLayout llGuidanceBottom;

  @NonNull
  public final RelativeLayout rlFragmentBeginnerGuidance;

  @NonNull
  public final TextView tvAgreemntContent;

  public FramgentBeginnerGuidanceBinding(@NonNull RelativeLayout root, @NonNull Button btnAgree,
      @NonNull Button btnDoNotAgree, @NonNull LinearLayout llGuidanceBottom,
      @NonNull RelativeLayout rlFragmentBeginnerGuidance, @NonNull TextView tvAgreemntContent) {
    this.root = root;
    this.btnAgree = btnAgree;
    this.btnDoNotAgree = btnDoNotAgree;
    this.llGuidanceBottom = llGuidanceBottom;
    this.rlFragmentBeginnerGuidance = rlFragmentBeginnerGuidance;
    this.tvAgreemntContent = tvAgreemntContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FramgentBeginnerGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent shapes the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramgentBeginnerGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.framgent_beginner_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramgentBeginnerGuidanceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Children are checked in this order: btn_agree, btn_do_not_agree, ll_guidance_bottom,
      // tv_agreemnt_content.
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_do_not_agree;
      Button btnDoNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotAgree == null) {
        break missingId;
      }

      id = R.id.ll_guidance_bottom;
      LinearLayout llGuidanceBottom = ViewBindings.findChildViewById(rootView, id);
      if (llGuidanceBottom == null) {
        break missingId;
      }

      // findChildViewById searches only views below rootView, so the root's own id could never
      // match. The root is therefore cast directly, and this field ends up the same object as
      // root. No break is possible here, so id still holds ll_guidance_bottom until the next
      // assignment.
      RelativeLayout rlFragmentBeginnerGuidance = (RelativeLayout) rootView;

      id = R.id.tv_agreemnt_content;
      TextView tvAgreemntContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreemntContent == null) {
        break missingId;
      }

      return new FramgentBeginnerGuidanceBinding((RelativeLayout) rootView, btnAgree,
          btnDoNotAgree, llGuidanceBottom, rlFragmentBeginnerGuidance, tvAgreemntContent);
    }
    // If both btn_agree and tv_agreemnt_content are absent, only btn_agree is named, because the
    // block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
