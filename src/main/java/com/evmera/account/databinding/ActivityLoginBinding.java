/*
 * Binds the activity_login layout: it exposes the layout root and fifteen views found by id as
 * final fields. Both inflate methods build the view tree and then call bind. Callers can also call
 * bind directly on a tree that was built from this layout. bind looks up each id below the root in
 * a fixed order. At the first view it cannot find, it throws with that view's resource name, so it
 * never returns a partly filled binding. Each instance only holds references into the one tree it
 * was built from and shares no state with other instances.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.account.ui.view.weidge.SerialEditText;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.CountDownButton;
import com.evmera.base.view.DesignToolbar;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and rootViewBaseActivity refers to the same
     * object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final CountDownButton cdbValidate;

    @NonNull
    public final ClearEditText cetPhone;

    @NonNull
    public final ImageView ivIAgree;

    @NonNull
    public final ImageView ivPopupReadme;

    @NonNull
    public final LinearLayout llLine;

    @NonNull
    public final LinearLayout rlAgreeProtocol;

    @NonNull
    public final RelativeLayout rlIAgree;

    @NonNull
    public final RelativeLayout rlPhone;

    /**
     * Not looked up by id: bind fills it with the root itself cast to RelativeLayout, so after
     * bind it is the same object as rootView.
     */
    @NonNull
    public final RelativeLayout rootViewBaseActivity;

    @NonNull
    public final SerialEditText setValidate;

    @NonNull
    public final DesignToolbar toolbar;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvSentPhone;

    @NonNull
    public final View viewLine;

    /**
     * Only stores the references it is given and checks nothing. A direct caller must pass
     * non-null views from a single tree, whereas bind only reaches this constructor once every
     * lookup has succeeded.
     */
    public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNextStep,
            @NonNull CountDownButton cdbValidate, @NonNull ClearEditText cetPhone,
            @NonNull ImageView ivIAgree, @NonNull ImageView ivPopupReadme,
            @NonNull LinearLayout llLine, @NonNull LinearLayout rlAgreeProtocol,
            @NonNull RelativeLayout rlIAgree, @NonNull RelativeLayout rlPhone,
            @NonNull RelativeLayout rootViewBaseActivity, @NonNull SerialEditText setValidate,
            @NonNull DesignToolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvProtocol,
            @NonNull TextView tvSentPhone, @NonNull View viewLine) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.cdbValidate = cdbValidate;
        this.cetPhone = cetPhone;
        this.ivIAgree = ivIAgree;
        this.ivPopupReadme = ivPopupReadme;
        this.llLine = llLine;
        this.rlAgreeProtocol = rlAgreeProtocol;
        this.rlIAgree = rlIAgree;
        this.rlPhone = rlPhone;
        this.rootViewBaseActivity = rootViewBaseActivity;
        this.setValidate = setValidate;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
        this.tvProtocol = tvProtocol;
        this.tvSentPhone = tvSentPhone;
        this.viewLine = viewLine;
    }

    /**
     * Satisfies ViewBinding by returning the layout root, the view a caller shows or attaches.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent until something adds
     * it to one.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent to LayoutInflater but with attachToRoot false, so the parent can build
     * LayoutParams from the layout's root attributes while inflate still returns the layout root
     * rather than the parent. The root is then added by hand. parent must be non-null whenever
     * attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree built from activity_login, not only one from inflate.
     * ViewBindings.findChildViewById searches the views below rootView, and its generic result is
     * cast to each local's type, so a view with the right id but the wrong class throws
     * ClassCastException at that step.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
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

            id = R.id.iv_i_agree;
            ImageView ivIAgree = ViewBindings.findChildViewById(rootView, id);
            if (ivIAgree == null) {
                break missingId;
            }

            id = R.id.iv_popup_readme;
            ImageView ivPopupReadme = ViewBindings.findChildViewById(rootView, id);
            if (ivPopupReadme == null) {
                break missingId;
            }

            id = R.id.ll_line;
            LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
            if (llLine == null) {
                break missingId;
            }

            id = R.id.rl_agree_protocol;
            LinearLayout rlAgreeProtocol = ViewBindings.findChildViewById(rootView, id);
            if (rlAgreeProtocol == null) {
                break missingId;
            }

            id = R.id.rl_i_agree;
            RelativeLayout rlIAgree = ViewBindings.findChildViewById(rootView, id);
            if (rlIAgree == null) {
                break missingId;
            }

            id = R.id.rl_phone;
            RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
            if (rlPhone == null) {
                break missingId;
            }

            // Assumes the layout root is a RelativeLayout and throws ClassCastException otherwise;
            // this only runs after the nine lookups above it have succeeded.
            RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

            id = R.id.set_validate;
            SerialEditText setValidate = ViewBindings.findChildViewById(rootView, id);
            if (setValidate == null) {
                break missingId;
            }

            id = R.id.toolbar;
            DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }

            id = R.id.tv_sent_phone;
            TextView tvSentPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvSentPhone == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null, so every field of the new
            // binding refers to a real view.
            return new ActivityLoginBinding((RelativeLayout) rootView, btnNextStep, cdbValidate,
                    cetPhone, ivIAgree, ivPopupReadme, llLine, rlAgreeProtocol, rlIAgree, rlPhone,
                    rootViewBaseActivity, setValidate, toolbar, tvEmpty, tvProtocol, tvSentPhone,
                    viewLine);
        }
        // For example, if tv_empty is absent, every check before it passes and id still holds
        // R.id.tv_empty when the break leaves the block. getResourceName then gives a name ending
        // in :id/tv_empty, which becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
