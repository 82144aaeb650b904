/*
 * Binds ucrop_layout_aspect_ratio, a LinearLayout root holding five required FrameLayout children
 * keyed by the crop_aspect_ratio_* ids. Callers either inflate through one of the two inflate
 * overloads or wrap an existing view with bind. Every path ends in bind, which looks up the
 * children in a fixed order and either returns a binding with all five set or throws. The fields
 * are final, so a binding always refers to the views it was built with.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

/**
 * A viewBinding for {@link LinearLayout}.
 */
public final class UcropLayoutAspectRatioBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout cropAspectRatio11;

    @NonNull
    public final FrameLayout cropAspectRatio169;

    @NonNull
    public final FrameLayout cropAspectRatio32;

    @NonNull
    public final FrameLayout cropAspectRatio34;

    @NonNull
    public final FrameLayout cropAspectRatioOriginal;

    /**
     * Arguments must follow the field order; all five children share one type, so a swapped pair
     * compiles but points a field at the wrong frame.
     */
    public UcropLayoutAspectRatioBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout cropAspectRatio11,
            @NonNull FrameLayout cropAspectRatio169,
            @NonNull FrameLayout cropAspectRatio32,
            @NonNull FrameLayout cropAspectRatio34,
            @NonNull FrameLayout cropAspectRatioOriginal) {
        this.rootView = rootView;
        this.cropAspectRatio11 = cropAspectRatio11;
        this.cropAspectRatio169 = cropAspectRatio169;
        this.cropAspectRatio32 = cropAspectRatio32;
        this.cropAspectRatio34 = cropAspectRatio34;
        this.cropAspectRatioOriginal = cropAspectRatioOriginal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcropLayoutAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcropLayoutAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false so parent only supplies layout params; when attachToParent
        // is true the root is added below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.ucrop_layout_aspect_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcropLayoutAspectRatioBinding bind(@NonNull View rootView) {
        // The labeled block lets any failed lookup jump past the return to the throw, with id
        // still set to the id that was being searched.
        int id;
        missingId:
        {
            id = R.id.crop_aspect_ratio_1_1;
            FrameLayout cropAspectRatio11 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cropAspectRatio11 == null) {
                break missingId;
            }

            id = R.id.crop_aspect_ratio_16_9;
            FrameLayout cropAspectRatio169 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cropAspectRatio169 == null) {
                break missingId;
            }

            id = R.id.crop_aspect_ratio_3_2;
            FrameLayout cropAspectRatio32 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cropAspectRatio32 == null) {
                break missingId;
            }

            id = R.id.crop_aspect_ratio_3_4;
            FrameLayout cropAspectRatio34 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cropAspectRatio34 == null) {
                break missingId;
            }

            id = R.id.crop_aspect_ratio_original;
            FrameLayout cropAspectRatioOriginal = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cropAspectRatioOriginal == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; any other type
            // throws ClassCastException.
            return new UcropLayoutAspectRatioBinding((LinearLayout) rootView, cropAspectRatio11,
                    cropAspectRatio169, cropAspectRatio32, cropAspectRatio34,
                    cropAspectRatioOriginal);
        }
        // For example, if only crop_aspect_ratio_original is absent, the first four lookups
        // succeed, id ends at that id, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
