/*
 * Binds the activity_ucrop_photobox layout: a RelativeLayout root with a UCropView, a toolbar and
 * title, three state FrameLayouts with matching ImageViews, wrapper containers, and three included
 * sub-layouts. inflate builds the view and delegates to bind. bind makes fourteen lookups in
 * declaration order and hands three of the results to the nested binding classes' own bind
 * methods. The first absent view stops binding with a NullPointerException naming its ID.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.album.ucrop.view.UCropView;

public final class ActivityUcropPhotoboxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewStateAspectRatio;

  @NonNull
  public final ImageView imageViewStateRotate;

  @NonNull
  public final ImageView imageViewStateScale;

  /**
   * Wraps the included aspect-ratio layout rather than exposing its raw view; its child views are
   * reached through this nested binding.
   */
  @NonNull
  public final UcropLayoutAspectRatioBinding layoutAspectRatio;

  @NonNull
  public final UcropLayoutRotateWheelBinding layoutRotateWheel;

  @NonNull
  public final UcropLayoutScaleWheelBinding layoutScaleWheel;

  /**
   * The three state FrameLayouts pair by name with the three ImageViews above, but bind looks each
   * up independently, so nothing here ties a frame to its icon.
   */
  @NonNull
  public final FrameLayout stateAspectRatio;

  @NonNull
  public final FrameLayout stateRotate;

  @NonNull
  public final FrameLayout stateScale;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout wrapperControls;

  @NonNull
  public final LinearLayout wrapperStates;

  /**
   * Takes fifteen references in an order matching the fields; bind passes them positionally, so
   * reordering parameters here means reordering that call too.
   */
  public ActivityUcropPhotoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewStateAspectRatio, @NonNull ImageView imageViewStateRotate,
      @NonNull ImageView imageViewStateScale, @NonNull UcropLayoutAspectRatioBinding layoutAspectRatio,
      @NonNull UcropLayoutRotateWheelBinding layoutRotateWheel,
      @NonNull UcropLayoutScaleWheelBinding layoutScaleWheel,
      @NonNull FrameLayout stateAspectRatio, @NonNull FrameLayout stateRotate,
      @NonNull FrameLayout stateScale, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull UCropView ucrop, @NonNull FrameLayout wrapperControls,
      @NonNull LinearLayout wrapperStates) {
    this.rootView = rootView;
    this.imageViewStateAspectRatio = imageViewStateAspectRatio;
    this.imageViewStateRotate = imageViewStateRotate;
    this.imageViewStateScale = imageViewStateScale;
    this.layoutAspectRatio = layoutAspectRatio;
    this.layoutRotateWheel = layoutRotateWheel;
    this.layoutScaleWheel = layoutScaleWheel;
    this.stateAspectRatio = stateAspectRatio;
    this.stateRotate = stateRotate;
    this.stateScale = stateScale;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.ucrop = ucrop;
    this.wrapperControls = wrapperControls;
    this.wrapperStates = wrapperStates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcropPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcropPhotoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the layout root itself; with true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_ucrop_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUcropPhotoboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_state_aspect_ratio;
      ImageView imageViewStateAspectRatio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateAspectRatio == null) {
        break missingId;
      }

      id = R.id.image_view_state_rotate;
      ImageView imageViewStateRotate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateRotate == null) {
        break missingId;
      }

      id = R.id.image_view_state_scale;
      ImageView imageViewStateScale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateScale == null) {
        break missingId;
      }

      id = R.id.layout_aspect_ratio;
      // Kept as a plain View because only its presence is checked here; typed access comes from
      // the nested binding created from it.
      View layoutAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAspectRatio == null) {
        break missingId;
      }
      // The nested bind runs with id already set to layout_aspect_ratio, but anything it throws
      // propagates unchanged rather than through the missingId exit below.
      UcropLayoutAspectRatioBinding binding_layoutAspectRatio = UcropLayoutAspectRatioBinding.bind(layoutAspectRatio);

      id = R.id.layout_rotate_wheel;
      View layoutRotateWheel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRotateWheel == null) {
        break missingId;
      }
      // Same two-step pattern as the aspect-ratio include: locate the include's root by its ID,
      // then bind its children through its own binding class.
      UcropLayoutRotateWheelBinding binding_layoutRotateWheel = UcropLayoutRotateWheelBinding.bind(layoutRotateWheel);

      id = R.id.layout_scale_wheel;
      View layoutScaleWheel = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleWheel == null) {
        break missingId;
      }
      UcropLayoutScaleWheelBinding binding_layoutScaleWheel = UcropLayoutScaleWheelBinding.bind(layoutScaleWheel);

      id = R.id.state_aspect_ratio;
      FrameLayout stateAspectRatio = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateAspectRatio == null) {
        break missingId;
      }

      id = R.id.state_rotate;
      FrameLayout stateRotate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateRotate == null) {
        break missingId;
      }

      id = R.id.state_scale;
      FrameLayout stateScale = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateScale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.ucrop;
      // The order of lookups decides the reported ID: if both ucrop and wrapper_states are absent,
      // the message names ucrop, because it is checked first.
      UCropView ucrop = (UCropView) ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.wrapper_controls;
      FrameLayout wrapperControls = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperControls == null) {
        break missingId;
      }

      id = R.id.wrapper_states;
      LinearLayout wrapperStates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperStates == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded and the three nested binds returned; the
      // root cast is the last step that can fail.
      return new ActivityUcropPhotoboxBinding((RelativeLayout) rootView,
          imageViewStateAspectRatio, imageViewStateRotate, imageViewStateScale,
          binding_layoutAspectRatio, binding_layoutRotateWheel, binding_layoutScaleWheel,
          stateAspectRatio, stateRotate, stateScale, toolbar, toolbarTitle, ucrop, wrapperControls,
          wrapperStates);
    }
    // id holds the ID of the lookup that returned null, e.g. R.id.toolbar_title when the title
    // view is missing; getResourceName expands it to package:id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
