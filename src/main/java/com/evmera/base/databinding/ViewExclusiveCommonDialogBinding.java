/*
 * Binds view_exclusive_common_dialog, a RelativeLayout root with three Buttons, a CheckBox, an
 * ImageView, two LinearLayouts, an inner RelativeLayout, two TextViews and a plain View, all
 * required. Every path ends in bind, which looks the children up in declaration order. It returns
 * a binding only when all eleven are found and otherwise throws a NullPointerException naming the
 * first absent id. The root is exposed twice, as rootView and as rlMaterialDialogView, while
 * rlMaterialDialog is a separate child found by id.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.base.R;

/**
 * A viewBinding for {@link RelativeLayout}.
 */
public final class ViewExclusiveCommonDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnDlgCancel;

    @NonNull
    public final Button btnDlgConfirm;

    @NonNull
    public final Button btnDlgOk;

    @NonNull
    public final CheckBox cbNotice;

    @NonNull
    public final ImageView ivDialogNotice;

    @NonNull
    public final LinearLayout llDlgButton;

    @NonNull
    public final LinearLayout llDlgContent;

    /**
     * A child found under the rl_material_dialog id, unlike rlMaterialDialogView, which is the
     * root.
     */
    @NonNull
    public final RelativeLayout rlMaterialDialog;

    /**
     * Same object as rootView; bind assigns the root here without an id lookup.
     */
    @NonNull
    public final RelativeLayout rlMaterialDialogView;

    @NonNull
    public final TextView tvDialogMessage;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final View viewMarginTop;

    /**
     * Thirteen arguments in field order; several share a type (three Buttons, two LinearLayouts,
     * two RelativeLayouts plus the root, two TextViews), so the order has to match or fields point
     * at the wrong views.
     */
    public ViewExclusiveCommonDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btnDlgCancel,
            @NonNull Button btnDlgConfirm,
            @NonNull Button btnDlgOk,
            @NonNull CheckBox cbNotice,
            @NonNull ImageView ivDialogNotice,
            @NonNull LinearLayout llDlgButton,
            @NonNull LinearLayout llDlgContent,
            @NonNull RelativeLayout rlMaterialDialog,
            @NonNull RelativeLayout rlMaterialDialogView,
            @NonNull TextView tvDialogMessage,
            @NonNull TextView tvDialogTitle,
            @NonNull View viewMarginTop) {
        this.rootView = rootView;
        this.btnDlgCancel = btnDlgCancel;
        this.btnDlgConfirm = btnDlgConfirm;
        this.btnDlgOk = btnDlgOk;
        this.cbNotice = cbNotice;
        this.ivDialogNotice = ivDialogNotice;
        this.llDlgButton = llDlgButton;
        this.llDlgContent = llDlgContent;
        this.rlMaterialDialog = rlMaterialDialog;
        this.rlMaterialDialogView = rlMaterialDialogView;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogTitle = tvDialogTitle;
        this.viewMarginTop = viewMarginTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExclusiveCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExclusiveCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the addView below attaches only when attachToParent is true and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_exclusive_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExclusiveCommonDialogBinding bind(@NonNull View rootView) {
        // Each assignment to id happens before its lookup, so a break leaves id at the view that
        // failed.
        int id;
        missingId:
        {
            // Lookups run in this fixed order, so if several views are absent, only the first one
            // in the sequence appears in the exception.
            id = R.id.btn_dlg_cancel;
            Button btnDlgCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDlgCancel == null) {
                break missingId;
            }

            id = R.id.btn_dlg_confirm;
            Button btnDlgConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDlgConfirm == null) {
                break missingId;
            }

            id = R.id.btn_dlg_ok;
            Button btnDlgOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDlgOk == null) {
                break missingId;
            }

            id = R.id.cb_notice;
            CheckBox cbNotice = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbNotice == null) {
                break missingId;
            }

            id = R.id.iv_dialog_notice;
            ImageView ivDialogNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDialogNotice == null) {
                break missingId;
            }

            id = R.id.ll_dlg_button;
            LinearLayout llDlgButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDlgButton == null) {
                break missingId;
            }

            id = R.id.ll_dlg_content;
            LinearLayout llDlgContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDlgContent == null) {
                break missingId;
            }

            // Searched for by id under the root; the root itself is taken separately for
            // rlMaterialDialogView just below.
            id = R.id.rl_material_dialog;
            RelativeLayout rlMaterialDialog = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMaterialDialog == null) {
                break missingId;
            }

            // Taking the root directly cannot fail, so this step has no null check and no id of
            // its own.
            RelativeLayout rlMaterialDialogView = (RelativeLayout) rootView;

            id = R.id.tv_dialog_message;
            TextView tvDialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.view_margin_top;
            // No cast is needed because the field is a plain View, so any view type under
            // view_margin_top is accepted.
            View viewMarginTop = ViewBindings.findChildViewById(rootView, id);
            if (viewMarginTop == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root is cast once more, so
            // rootView and rlMaterialDialogView hold the same RelativeLayout.
            return new ViewExclusiveCommonDialogBinding((RelativeLayout) rootView, btnDlgCancel,
                    btnDlgConfirm, btnDlgOk, cbNotice, ivDialogNotice, llDlgButton, llDlgContent,
                    rlMaterialDialog, rlMaterialDialogView, tvDialogMessage, tvDialogTitle,
                    viewMarginTop);
        }
        // For example, if only tv_dialog_title is absent, nine lookups succeed, id ends at
        // tv_dialog_title and view_margin_top is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
