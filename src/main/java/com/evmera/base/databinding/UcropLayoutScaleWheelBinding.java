/*
 * Binds ucrop_layout_scale_wheel, a RelativeLayout root with a required
 * HorizontalProgressWheelView and TextView. Both inflating and wrapping an existing view end in
 * bind. bind finds the two children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;
import com.evmera.base.view.album.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * A viewBinding for {@link RelativeLayout}.
 */
public final class UcropLayoutScaleWheelBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HorizontalProgressWheelView scaleScrollWheel;

    @NonNull
    public final TextView textViewScale;

    public UcropLayoutScaleWheelBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HorizontalProgressWheelView scaleScrollWheel,
            @NonNull TextView textViewScale) {
        this.rootView = rootView;
        this.scaleScrollWheel = scaleScrollWheel;
        this.textViewScale = textViewScale;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the optional addView below decides attachment; parent may be null
        // only when attachToParent is false.
        View root = inflater.inflate(R.layout.ucrop_layout_scale_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcropLayoutScaleWheelBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw, with id
        // holding the lookup that failed.
        missingId:
        {
            id = R.id.scale_scroll_wheel;
            // If scale_scroll_wheel is absent, id stays at that value and text_view_scale is never
            // searched.
            HorizontalProgressWheelView scaleScrollWheel =
                    (HorizontalProgressWheelView) ViewBindings.findChildViewById(rootView, id);
            if (scaleScrollWheel == null) {
                break missingId;
            }

            id = R.id.text_view_scale;
            TextView textViewScale = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewScale == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new UcropLayoutScaleWheelBinding((RelativeLayout) rootView, scaleScrollWheel, textViewScale);
        }
        // Converts the failing id to its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
