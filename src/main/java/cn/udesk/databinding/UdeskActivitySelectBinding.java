/*
 * Holds typed references to the views of the udesk_activity_select layout so callers can reach
 * them without their own lookups. Both inflate overloads end in bind. bind finds the fourteen
 * required descendants of the root by id, in a fixed order, and passes them to the private
 * constructor, so an instance only ever comes out of bind with every field set. A missing view
 * stops bind with a NullPointerException naming that id. The root must be a RelativeLayout, or the
 * cast in bind throws.
 */
package cn.udesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.udesk.R;

public final class UdeskActivitySelectBinding implements ViewBinding {
  /**
   * The outer view of the inflated tree, returned by getRoot; it is the very view handed to bind,
   * not one found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout originalSelectView;

  @NonNull
  public final TextView pictureHolderName;

  @NonNull
  public final RecyclerView udeskAlbumItems;

  @NonNull
  public final ImageView udeskBackImg;

  @NonNull
  public final LinearLayout udeskBackLinear;

  @NonNull
  public final CheckBox udeskCheckbox;

  @NonNull
  public final TextView udeskContent;

  @NonNull
  public final RecyclerView udeskPictureRecycler;

  @NonNull
  public final TextView udeskPre;

  @NonNull
  public final RelativeLayout udeskRlBottom;

  @NonNull
  public final RelativeLayout udeskRootViewAlbumItems;

  @NonNull
  public final LinearLayout udeskSelectFolder;

  @NonNull
  public final RelativeLayout udeskTitleRoot;

  @NonNull
  public final TextView udeskTitlebarRight;

  /**
   * Private, so the only path to an instance is bind, which has already checked each argument for
   * null before calling here.
   */
  private UdeskActivitySelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout originalSelectView, @NonNull TextView pictureHolderName,
      @NonNull RecyclerView udeskAlbumItems, @NonNull ImageView udeskBackImg,
      @NonNull LinearLayout udeskBackLinear, @NonNull CheckBox udeskCheckbox,
      @NonNull TextView udeskContent, @NonNull RecyclerView udeskPictureRecycler,
      @NonNull TextView udeskPre, @NonNull RelativeLayout udeskRlBottom,
      @NonNull RelativeLayout udeskRootViewAlbumItems, @NonNull LinearLayout udeskSelectFolder,
      @NonNull RelativeLayout udeskTitleRoot, @NonNull TextView udeskTitlebarRight) {
    this.rootView = rootView;
    this.originalSelectView = originalSelectView;
    this.pictureHolderName = pictureHolderName;
    this.udeskAlbumItems = udeskAlbumItems;
    this.udeskBackImg = udeskBackImg;
    this.udeskBackLinear = udeskBackLinear;
    this.udeskCheckbox = udeskCheckbox;
    this.udeskContent = udeskContent;
    this.udeskPictureRecycler = udeskPictureRecycler;
    this.udeskPre = udeskPre;
    this.udeskRlBottom = udeskRlBottom;
    this.udeskRootViewAlbumItems = udeskRootViewAlbumItems;
    this.udeskSelectFolder = udeskSelectFolder;
    this.udeskTitleRoot = udeskTitleRoot;
    this.udeskTitlebarRight = udeskTitlebarRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file have no
   * container to be resolved against, and the result is left unattached.
   */
  @NonNull
  public static UdeskActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout parameters for the root, with
   * attach always false. Attaching is done afterwards with addView because an attaching inflate
   * returns the parent, and bind would then start from the wrong view.
   */
  @NonNull
  public static UdeskActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.udesk_activity_select, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches all descendants of
   * rootView, not only direct children. The order of the checks decides what gets reported. For
   * example, if udesk_checkbox and udesk_pre are both absent, the break happens at udesk_checkbox,
   * so only that id appears in the exception.
   */
  @NonNull
  public static UdeskActivitySelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.original_select_view;
      LinearLayout originalSelectView = ViewBindings.findChildViewById(rootView, id);
      if (originalSelectView == null) {
        break missingId;
      }

      id = R.id.picture_holder_name;
      TextView pictureHolderName = ViewBindings.findChildViewById(rootView, id);
      if (pictureHolderName == null) {
        break missingId;
      }

      id = R.id.udesk_album_items;
      RecyclerView udeskAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (udeskAlbumItems == null) {
        break missingId;
      }

      id = R.id.udesk_back_img;
      ImageView udeskBackImg = ViewBindings.findChildViewById(rootView, id);
      if (udeskBackImg == null) {
        break missingId;
      }

      id = R.id.udesk_back_linear;
      LinearLayout udeskBackLinear = ViewBindings.findChildViewById(rootView, id);
      if (udeskBackLinear == null) {
        break missingId;
      }

      id = R.id.udesk_checkbox;
      CheckBox udeskCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (udeskCheckbox == null) {
        break missingId;
      }

      id = R.id.udesk_content;
      TextView udeskContent = ViewBindings.findChildViewById(rootView, id);
      if (udeskContent == null) {
        break missingId;
      }

      id = R.id.udesk_picture_recycler;
      RecyclerView udeskPictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (udeskPictureRecycler == null) {
        break missingId;
      }

      id = R.id.udesk_pre;
      TextView udeskPre = ViewBindings.findChildViewById(rootView, id);
      if (udeskPre == null) {
        break missingId;
      }

      id = R.id.udesk_rl_bottom;
      RelativeLayout udeskRlBottom = ViewBindings.findChildViewById(rootView, id);
      if (udeskRlBottom == null) {
        break missingId;
      }

      id = R.id.udesk_root_view_album_items;
      RelativeLayout udeskRootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (udeskRootViewAlbumItems == null) {
        break missingId;
      }

      id = R.id.udesk_select_folder;
      LinearLayout udeskSelectFolder = ViewBindings.findChildViewById(rootView, id);
      if (udeskSelectFolder == null) {
        break missingId;
      }

      id = R.id.udesk_title_root;
      RelativeLayout udeskTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (udeskTitleRoot == null) {
        break missingId;
      }

      id = R.id.udesk_titlebar_right;
      TextView udeskTitlebarRight = ViewBindings.findChildViewById(rootView, id);
      if (udeskTitlebarRight == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. A root of another type throws
      // ClassCastException here even though every child lookup passed.
      return new UdeskActivitySelectBinding((RelativeLayout) rootView, originalSelectView,
          pictureHolderName, udeskAlbumItems, udeskBackImg, udeskBackLinear, udeskCheckbox,
          udeskContent, udeskPictureRecycler, udeskPre, udeskRlBottom, udeskRootViewAlbumItems,
          udeskSelectFolder, udeskTitleRoot, udeskTitlebarRight);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that integer into its full resource name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
