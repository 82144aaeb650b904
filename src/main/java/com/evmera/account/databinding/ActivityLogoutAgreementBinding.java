/*
 * Binds the activity_logout_agreement layout: its root, a button, a list and a toolbar. Both
 * inflate methods end in bind, which can also be called on an existing tree from this layout. bind
 * looks up the three ids below the root in order and stops at the first one missing. In that case
 * it throws with the missing id's resource name instead of building the binding.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.ListViewForScrollView;

public final class ActivityLogoutAgreementBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnAgreeWithLogout;

    @NonNull
    public final ListViewForScrollView lvAgreementContent;

    /**
     * Filled by bind with the root cast to RelativeLayout, so after bind it is the same object as
     * rootView rather than a separate view.
     */
    @NonNull
    public final RelativeLayout rootViewBaseActivity;

    @NonNull
    public final DesignToolbar toolbar;

    /**
     * Stores references without checking them; bind calls it only after all three lookups succeed.
     */
    public ActivityLogoutAgreementBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnAgreeWithLogout, @NonNull ListViewForScrollView lvAgreementContent,
            @NonNull RelativeLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
        this.rootView = rootView;
        this.btnAgreeWithLogout = btnAgreeWithLogout;
        this.lvAgreementContent = lvAgreementContent;
        this.rootViewBaseActivity = rootViewBaseActivity;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogoutAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation, and attaching is done afterwards
     * with addView. For that reason, attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ActivityLogoutAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_logout_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogoutAgreementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_agree_with_logout;
            Button btnAgreeWithLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnAgreeWithLogout == null) {
                break missingId;
            }

            id = R.id.lv_agreement_content;
            ListViewForScrollView lvAgreementContent = ViewBindings.findChildViewById(rootView, id);
            if (lvAgreementContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout; this runs
            // after the button and list lookups have passed.
            RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

            id = R.id.toolbar;
            DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityLogoutAgreementBinding((RelativeLayout) rootView, btnAgreeWithLogout,
                    lvAgreementContent, rootViewBaseActivity, toolbar);
        }
        // id still holds the value set just before the failed lookup. For example, if only the
        // toolbar is missing, it is R.id.toolbar, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
