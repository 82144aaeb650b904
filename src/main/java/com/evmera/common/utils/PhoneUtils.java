/*
 * Places phone calls only after the Acp helper grants CALL_PHONE. There are three entry points:
 * the configured contact number, a number the caller supplies, or a confirmation dialog that shows
 * the configured number first. Each path puts a tel: URI in an ACTION_CALL intent. If starting
 * that intent throws, the same intent is retried as ACTION_DIAL, which opens the dialer with the
 * number filled in. A denied request only shows a toast, and no intent is started.
 */
package com.evmera.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbetia.acp.Acp;
import com.welbetia.acp.AcpListener;
import com.welbetia.acp.AcpOptions;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.controller.AppBaseConfigManager;
import com.evmera.selfbattery.R;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class PhoneUtils {

    public static final String FAILURE_REPAIR_CALL = "13800000000";

    /**
     * The contact number is read from the imported common.controller config manager inside the
     * grant callback. It therefore reflects the configuration when permission is granted, not when
     * this method is called.
     */
    public static void dialCustomer(Context context) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        String phoneNum = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getContact_tel();
                        Intent mIntent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        mIntent.setData(data);
                        // ACTION_CALL can throw, for example a SecurityException or
                        // ActivityNotFoundException. The catch switches to ACTION_DIAL, which
                        // needs no permission. If that also throws, the exception leaves the
                        // callback.
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e) {
                            mIntent.setAction(Intent.ACTION_DIAL);
                            context.startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastHelper.showMessage(R.string.app_permission_phone_not_agreen);
                    }
                });
    }

    /**
     * Same flow as the one-argument overload, but the given string is appended to "tel:" as it
     * stands, with no checking or encoding.
     */
    public static void dialCustomer(Context context, final String phone) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent mIntent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        mIntent.setData(data);
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e) {
                            mIntent.setAction(Intent.ACTION_DIAL);
                            context.startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastHelper.showMessage(R.string.app_permission_phone_not_agreen);
                    }
                });
    }

    /**
     * Permission is requested against the application context from CtxHelper rather than the
     * activity. After the grant, a two-button dialog shows the contact number, and the call is
     * placed only from the confirm button. The dialog is shown on the activity's support fragment
     * manager under the tag "dialog_common_tag".
     */
    public static void callPhone(final BaseActivity activity) {
        Acp.getInstance(CtxHelper.getApp()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        MaterialDialogFragment.newInstance(
                                2,
                                com.evmera.base.controller.AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel(),
                                "",
                                StringHelper.ls(R.string.account_cancel),
                                StringHelper.ls(R.string.account_call))
                                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                                    @Override
                                    public void onBtnOkClick() {
                                        Intent mIntent = new Intent(Intent.ACTION_CALL);
                                        // The number is read again on confirm rather than taken
                                        // from the dialog text, so a config change between showing
                                        // and tapping changes what gets dialed.
                                        String phone = com.evmera.base.controller.AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel();
                                        Uri data = Uri.parse("tel:" + phone);
                                        mIntent.setData(data);
                                        try {
                                            activity.startActivity(mIntent);
                                        } catch (Exception e) {
                                            mIntent.setAction(Intent.ACTION_DIAL);
                                            activity.startActivity(mIntent);
                                        }
                                    }

                                    @Override
                                    public void onBtnCancelClick() {

                                    }
                                })
                                .show(activity.getSupportFragmentManager(), "dialog_common_tag");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastHelper.showMessage(R.string.app_permission_phone_not_agreen);
                    }
                });
    }
}
