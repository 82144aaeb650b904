/*
 * Binds the udesk_item_reply_product layout to typed fields: an image, a title text, three info
 * texts, a RelativeLayout, a container and the root row. Inflation goes through bind, which
 * fetches each required child in turn and leaves the labelled block to throw on the first one
 * missing. The constructor is called only when all seven lookups succeed.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskItemReplyProductBinding implements ViewBinding {
  /**
   * Same object as udeskItemReplyProduct; it is kept separately to serve getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView udesgProductTitle;

  @NonNull
  public final LinearLayout udeskContainerReplyProduct;

  @NonNull
  public final TextView udeskInfoOne;

  @NonNull
  public final TextView udeskInfoThree;

  @NonNull
  public final TextView udeskInfoTwo;

  @NonNull
  public final LinearLayout udeskItemReplyProduct;

  @NonNull
  public final ImageView udeskProductImg;

  @NonNull
  public final RelativeLayout udeskProductMid;

  private UdeskItemReplyProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView udesgProductTitle, @NonNull LinearLayout udeskContainerReplyProduct,
      @NonNull TextView udeskInfoOne, @NonNull TextView udeskInfoThree,
      @NonNull TextView udeskInfoTwo, @NonNull LinearLayout udeskItemReplyProduct,
      @NonNull ImageView udeskProductImg, @NonNull RelativeLayout udeskProductMid) {
    this.rootView = rootView;
    this.udesgProductTitle = udesgProductTitle;
    this.udeskContainerReplyProduct = udeskContainerReplyProduct;
    this.udeskInfoOne = udeskInfoOne;
    this.udeskInfoThree = udeskInfoThree;
    this.udeskInfoTwo = udeskInfoTwo;
    this.udeskItemReplyProduct = udeskItemReplyProduct;
    this.udeskProductImg = udeskProductImg;
    this.udeskProductMid = udeskProductMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemReplyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemReplyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. The manual
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.udesk_item_reply_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemReplyProductBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the missing view for
    // the exception message.
    int id;
    // Each failed lookup breaks out of this block to the throw at its end, so no view after the
    // first missing one is looked up.
    missingId: {
      id = R.id.udesg_product_title;
      TextView udesgProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (udesgProductTitle == null) {
        break missingId;
      }

      id = R.id.udesk_container_reply_product;
      LinearLayout udeskContainerReplyProduct = ViewBindings.findChildViewById(rootView, id);
      if (udeskContainerReplyProduct == null) {
        break missingId;
      }

      id = R.id.udesk_info_one;
      TextView udeskInfoOne = ViewBindings.findChildViewById(rootView, id);
      if (udeskInfoOne == null) {
        break missingId;
      }

      // Lookups run in field-name order. If udesk_info_three is absent while the earlier three
      // exist, id is left at udesk_info_three and the exception reports that name, even though
      // udesk_info_two is never checked.
      id = R.id.udesk_info_three;
      TextView udeskInfoThree = ViewBindings.findChildViewById(rootView, id);
      if (udeskInfoThree == null) {
        break missingId;
      }

      id = R.id.udesk_info_two;
      TextView udeskInfoTwo = ViewBindings.findChildViewById(rootView, id);
      if (udeskInfoTwo == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps udesk_info_two. If the root is not a LinearLayout,
      // the cast throws ClassCastException rather than the missing-view error.
      LinearLayout udeskItemReplyProduct = (LinearLayout) rootView;

      id = R.id.udesk_product_img;
      ImageView udeskProductImg = ViewBindings.findChildViewById(rootView, id);
      if (udeskProductImg == null) {
        break missingId;
      }

      id = R.id.udesk_product_mid;
      RelativeLayout udeskProductMid = ViewBindings.findChildViewById(rootView, id);
      if (udeskProductMid == null) {
        break missingId;
      }

      return new UdeskItemReplyProductBinding((LinearLayout) rootView, udesgProductTitle,
          udeskContainerReplyProduct, udeskInfoOne, udeskInfoThree, udeskInfoTwo,
          udeskItemReplyProduct, udeskProductImg, udeskProductMid);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
