/*
 * Binds ucrop_layout_rotate_wheel, a RelativeLayout root with a HorizontalProgressWheelView, a
 * TextView and two FrameLayout wrappers, all required. Both inflate overloads create the root
 * detached and hand it to bind. bind resolves the four children in a fixed order and either
 * returns a complete binding or throws a NullPointerException naming the first absent id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
public final class UcropLayoutRotateWheelBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HorizontalProgressWheelView rotateScrollWheel;

    @NonNull
    public final TextView textViewRotate;

    @NonNull
    public final FrameLayout wrapperResetRotate;

    @NonNull
    public final FrameLayout wrapperRotateByAngle;

    public UcropLayoutRotateWheelBinding(
            @NonNull RelativeLayout rootView,
            @NonNull HorizontalProgressWheelView rotateScrollWheel,
            @NonNull TextView textViewRotate,
            @NonNull FrameLayout wrapperResetRotate,
            @NonNull FrameLayout wrapperRotateByAngle) {
        this.rootView = rootView;
        this.rotateScrollWheel = rotateScrollWheel;
        this.textViewRotate = textViewRotate;
        this.wrapperResetRotate = wrapperResetRotate;
        this.wrapperRotateByAngle = wrapperRotateByAngle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the root; addView below does, so a true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.ucrop_layout_rotate_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcropLayoutRotateWheelBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a break, it identifies the view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.rotate_scroll_wheel;
            // The cast needs the view under rotate_scroll_wheel to be a
            // HorizontalProgressWheelView or a subclass; another type throws ClassCastException
            // rather than reporting a missing id.
            HorizontalProgressWheelView rotateScrollWheel =
                    (HorizontalProgressWheelView) ViewBindings.findChildViewById(rootView, id);
            if (rotateScrollWheel == null) {
                break missingId;
            }

            id = R.id.text_view_rotate;
            TextView textViewRotate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewRotate == null) {
                break missingId;
            }

            id = R.id.wrapper_reset_rotate;
            FrameLayout wrapperResetRotate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperResetRotate == null) {
                break missingId;
            }

            id = R.id.wrapper_rotate_by_angle;
            FrameLayout wrapperRotateByAngle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperRotateByAngle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views; the root cast requires a
            // RelativeLayout.
            return new UcropLayoutRotateWheelBinding((RelativeLayout) rootView, rotateScrollWheel,
                    textViewRotate, wrapperResetRotate, wrapperRotateByAngle);
        }
        // getResourceName turns the int id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
