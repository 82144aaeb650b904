/*
 * Binds the udesk_item_struct layout to typed fields: two plain View lines, title and description
 * texts, an image, the containers for the image, text and buttons, and the root row. Both inflate
 * overloads create the tree and pass it to bind, which checks the nine children in field-name
 * order and throws on the first one missing. The private constructor only stores what bind found,
 * so every field of a returned binding refers to a view of the same inflated tree.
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

public final class UdeskItemStructBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class in the layout with id image_line satisfies the
   * lookup.
   */
  @NonNull
  public final View imageLine;

  @NonNull
  public final View textDesLine;

  @NonNull
  public final LinearLayout udeskContainerStruct;

  /**
   * Same object as rootView; exposing it lets callers treat the root like any other named view.
   */
  @NonNull
  public final LinearLayout udeskItemStruct;

  @NonNull
  public final LinearLayout udeskStructBtnContainer;

  @NonNull
  public final TextView udeskStructDes;

  @NonNull
  public final ImageView udeskStructImg;

  @NonNull
  public final LinearLayout udeskStructImgContainer;

  @NonNull
  public final LinearLayout udeskStructTextContainer;

  @NonNull
  public final TextView udeskStructTitle;

  private UdeskItemStructBinding(@NonNull LinearLayout rootView, @NonNull View imageLine,
      @NonNull View textDesLine, @NonNull LinearLayout udeskContainerStruct,
      @NonNull LinearLayout udeskItemStruct, @NonNull LinearLayout udeskStructBtnContainer,
      @NonNull TextView udeskStructDes, @NonNull ImageView udeskStructImg,
      @NonNull LinearLayout udeskStructImgContainer,
      @NonNull LinearLayout udeskStructTextContainer, @NonNull TextView udeskStructTitle) {
    this.rootView = rootView;
    this.imageLine = imageLine;
    this.textDesLine = textDesLine;
    this.udeskContainerStruct = udeskContainerStruct;
    this.udeskItemStruct = udeskItemStruct;
    this.udeskStructBtnContainer = udeskStructBtnContainer;
    this.udeskStructDes = udeskStructDes;
    this.udeskStructImg = udeskStructImg;
    this.udeskStructImgContainer = udeskStructImgContainer;
    this.udeskStructTextContainer = udeskStructTextContainer;
    this.udeskStructTitle = udeskStructTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UdeskItemStructBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UdeskItemStructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to compute layout parameters. AddView below attaches on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.udesk_item_struct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UdeskItemStructBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, control leaves this block and falls to the throw, which reads id to name
    // the absent view.
    missingId: {
      id = R.id.image_line;
      View imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.text_des_line;
      View textDesLine = ViewBindings.findChildViewById(rootView, id);
      if (textDesLine == null) {
        break missingId;
      }

      id = R.id.udesk_container_struct;
      LinearLayout udeskContainerStruct = ViewBindings.findChildViewById(rootView, id);
      if (udeskContainerStruct == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById searches only below the root. Id
      // still holds udesk_container_struct, which does not matter since this step never breaks.
      LinearLayout udeskItemStruct = (LinearLayout) rootView;

      id = R.id.udesk_struct_btn_container;
      LinearLayout udeskStructBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructBtnContainer == null) {
        break missingId;
      }

      id = R.id.udesk_struct_des;
      TextView udeskStructDes = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructDes == null) {
        break missingId;
      }

      // For example, if udesk_struct_img is missing, the first five lookups succeed, id becomes
      // udesk_struct_img and the break fires. The two remaining containers and the title are then
      // never searched.
      id = R.id.udesk_struct_img;
      ImageView udeskStructImg = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructImg == null) {
        break missingId;
      }

      id = R.id.udesk_struct_img_container;
      LinearLayout udeskStructImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructImgContainer == null) {
        break missingId;
      }

      id = R.id.udesk_struct_text_container;
      LinearLayout udeskStructTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructTextContainer == null) {
        break missingId;
      }

      id = R.id.udesk_struct_title;
      TextView udeskStructTitle = ViewBindings.findChildViewById(rootView, id);
      if (udeskStructTitle == null) {
        break missingId;
      }

      return new UdeskItemStructBinding((LinearLayout) rootView, imageLine, textDesLine,
          udeskContainerStruct, udeskItemStruct, udeskStructBtnContainer, udeskStructDes,
          udeskStructImg, udeskStructImgContainer, udeskStructTextContainer, udeskStructTitle);
    }
    // Reached only via break; the NullPointerException carries the full resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
