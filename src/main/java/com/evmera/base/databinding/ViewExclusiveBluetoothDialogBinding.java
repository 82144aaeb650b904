/*
 * Binds view_exclusive_bluetooth_dialog, a RelativeLayout root holding a Button, an ImageView,
 * another RelativeLayout and three TextViews, all required. The inflate overloads create the root
 * detached, optionally attach it, and pass it to bind. bind resolves the children in declaration
 * order and either builds the binding or throws a NullPointerException naming the first absent id.
 * The root is exposed twice, as rootView and as rlMaterialDialog.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
public final class ViewExclusiveBluetoothDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnOpenBluetooth;

    @NonNull
    public final ImageView ivDlgClose;

    @NonNull
    public final RelativeLayout rlBluetooth;

    /**
     * Holds the same object as rootView; bind assigns the root here instead of looking up an id.
     */
    @NonNull
    public final RelativeLayout rlMaterialDialog;

    @NonNull
    public final TextView tvBluetooth;

    @NonNull
    public final TextView tvBluetoothNotice;

    @NonNull
    public final TextView tvUnlockResult;

    /**
     * Arguments follow field order; when built through bind, rlMaterialDialog is the same view as
     * rootView.
     */
    public ViewExclusiveBluetoothDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btnOpenBluetooth,
            @NonNull ImageView ivDlgClose,
            @NonNull RelativeLayout rlBluetooth,
            @NonNull RelativeLayout rlMaterialDialog,
            @NonNull TextView tvBluetooth,
            @NonNull TextView tvBluetoothNotice,
            @NonNull TextView tvUnlockResult) {
        this.rootView = rootView;
        this.btnOpenBluetooth = btnOpenBluetooth;
        this.ivDlgClose = ivDlgClose;
        this.rlBluetooth = rlBluetooth;
        this.rlMaterialDialog = rlMaterialDialog;
        this.tvBluetooth = tvBluetooth;
        this.tvBluetoothNotice = tvBluetoothNotice;
        this.tvUnlockResult = tvUnlockResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExclusiveBluetoothDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExclusiveBluetoothDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does so only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_exclusive_bluetooth_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExclusiveBluetoothDialogBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.btn_open_bluetooth;
            Button btnOpenBluetooth = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnOpenBluetooth == null) {
                break missingId;
            }

            id = R.id.iv_dlg_close;
            ImageView ivDlgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDlgClose == null) {
                break missingId;
            }

            id = R.id.rl_bluetooth;
            RelativeLayout rlBluetooth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlBluetooth == null) {
                break missingId;
            }

            // The root itself is used for this field, so no id is set or checked here and a
            // missing-id error can never point at it.
            RelativeLayout rlMaterialDialog = (RelativeLayout) rootView;

            // If tv_bluetooth is absent, id becomes that value and the two later lookups are
            // skipped.
            id = R.id.tv_bluetooth;
            TextView tvBluetooth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBluetooth == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_notice;
            TextView tvBluetoothNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBluetoothNotice == null) {
                break missingId;
            }

            id = R.id.tv_unlock_result;
            TextView tvUnlockResult = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockResult == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; rootView is cast again, so both root
            // fields end up holding the same RelativeLayout.
            return new ViewExclusiveBluetoothDialogBinding((RelativeLayout) rootView, btnOpenBluetooth,
                    ivDlgClose, rlBluetooth, rlMaterialDialog, tvBluetooth, tvBluetoothNotice,
                    tvUnlockResult);
        }
        // Maps the failing int id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
