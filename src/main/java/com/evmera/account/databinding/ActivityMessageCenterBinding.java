/*
 * Binds the activity_message_center layout: a LinearLayout root, a FrameLayout content area and a
 * toolbar. inflate builds the tree and passes it to bind, which may also be called on an existing
 * tree from this layout. bind finds the two child views by id and, if either is absent, throws
 * with that id's resource name.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;

public final class ActivityMessageCenterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameContent;

    /**
     * Set by bind to the root cast to LinearLayout, so after bind it is the same object as
     * rootView.
     */
    @NonNull
    public final LinearLayout rootViewBaseActivity;

    @NonNull
    public final DesignToolbar toolbar;

    /**
     * Stores its arguments unchecked; bind only calls it once both lookups succeed.
     */
    public ActivityMessageCenterBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameContent, @NonNull LinearLayout rootViewBaseActivity,
            @NonNull DesignToolbar toolbar) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.rootViewBaseActivity = rootViewBaseActivity;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only to obtain LayoutParams, then attaches with addView when asked,
     * which needs a non-null parent. Passing attachToRoot false keeps the layout root, not the
     * parent, as the value handed to bind.
     */
    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.frame_content;
            FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
            if (frameContent == null) {
                break missingId;
            }

            // Throws ClassCastException when the layout root is not a LinearLayout; this runs
            // after the frame_content lookup succeeds.
            LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

            id = R.id.toolbar;
            DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMessageCenterBinding((LinearLayout) rootView, frameContent,
                    rootViewBaseActivity, toolbar);
        }
        // If frame_content is present but toolbar is not, id holds R.id.toolbar here, and the
        // message carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
