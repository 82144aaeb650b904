/*
 * Binds the activity_logout_confirm layout, whose root is a LinearLayout holding a button, a
 * countdown button, two ClearEditText fields and a toolbar. inflate creates the tree and hands it
 * to bind. bind can also wrap a tree that was inflated elsewhere from the same layout. It fetches
 * five views by id in a fixed order and throws, naming the id, at the first one it cannot find. As
 * a result, a returned binding has every field set.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;
import com.evmera.base.view.DesignToolbar;

public final class ActivityLogoutConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final CountDownButton cdbValidate;

    @NonNull
    public final ClearEditText cetPhone;

    @NonNull
    public final ClearEditText cetValidate;

    /**
     * Assigned by bind from the root itself, cast to LinearLayout, so after bind it is the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout rootViewBaseActivity;

    @NonNull
    public final DesignToolbar toolbar;

    /**
     * Plain assignment with no checks; bind supplies only views it has already found under one
     * root.
     */
    public ActivityLogoutConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNextStep, @NonNull CountDownButton cdbValidate,
            @NonNull ClearEditText cetPhone, @NonNull ClearEditText cetValidate,
            @NonNull LinearLayout rootViewBaseActivity, @NonNull DesignToolbar toolbar) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.cdbValidate = cdbValidate;
        this.cetPhone = cetPhone;
        this.cetValidate = cetValidate;
        this.rootViewBaseActivity = rootViewBaseActivity;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is used, so the root starts without parent-made LayoutParams.
     */
    @NonNull
    public static ActivityLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so LayoutInflater returns the layout root, which bind needs,
     * while the parent still shapes its LayoutParams. The root is added to parent separately, and
     * only when asked, so parent must be non-null in that case.
     */
    @NonNull
    public static ActivityLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_logout_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findChildViewById result is cast to the declared type, so a view of a different class
     * under a matching id fails with ClassCastException instead of returning null.
     */
    @NonNull
    public static ActivityLogoutConfirmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_next_step;
            Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.cdb_validate;
            CountDownButton cdbValidate = ViewBindings.findChildViewById(rootView, id);
            if (cdbValidate == null) {
                break missingId;
            }

            id = R.id.cet_phone;
            ClearEditText cetPhone = ViewBindings.findChildViewById(rootView, id);
            if (cetPhone == null) {
                break missingId;
            }

            id = R.id.cet_validate;
            ClearEditText cetValidate = ViewBindings.findChildViewById(rootView, id);
            if (cetValidate == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; this runs only after the four lookups
            // above have found their views.
            LinearLayout rootViewBaseActivity = (LinearLayout) rootView;

            id = R.id.toolbar;
            DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All five lookups succeeded by this point, so no field of the binding is null.
            return new ActivityLogoutConfirmBinding((LinearLayout) rootView, btnNextStep,
                    cdbValidate, cetPhone, cetValidate, rootViewBaseActivity, toolbar);
        }
        // Example: if cet_validate is absent, the first three checks pass, id is left at
        // R.id.cet_validate, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
