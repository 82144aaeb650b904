/*
 * Starts a phone call after a confirmation dialog. callPhone asks PermissionUtils for CALL_PHONE
 * with a rationale message and passes it a callback that shows a dialog with the number. The
 * dialog's call button fires ACTION_CALL, or ACTION_DIAL when the permission is denied or the call
 * cannot be started. The one-argument overload takes the number from the app's base configuration.
 */
package com.evmera.account.unitly;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.evmera.account.R;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

import kotlin.Unit;

public class PhoneUtils {

    private static void showCallDialog(final FragmentActivity activity, final String phoneNumber) {
        MaterialDialogFragment.newInstance(2,
                phoneNumber, "",
                StringHelper.ls(R.string.account_cancel), StringHelper. ls(R.string.account_call))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        try {
                            // ACTION_CALL needs CALL_PHONE, so a denied permission opens the
                            // dialer prefilled with the same tel: URI instead, which needs no
                            // permission.
                            if (PermissionUtils.INSTANCE.isDenied(Manifest.permission.CALL_PHONE)) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(data);
                                activity.startActivity(dialIntent);
                                return;
                            }
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(data);
                            activity.startActivity(dialIntent);
                        }
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                }).show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * Adapts showCallDialog to the Unit-returning function type that PermissionUtils.request takes
     * as its callback.
     */
    private static Unit showCallDialogForRequest(final FragmentActivity activity, final String phoneNumber) {
        showCallDialog(activity, phoneNumber);
        return null;
    }

    public static void callPhone(final FragmentActivity activity) {
        callPhone(activity, AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel());
    }

    public static void callPhone(final FragmentActivity activity, final String phoneNumber) {
        PermissionUtils.INSTANCE.request(activity, Manifest.permission.CALL_PHONE, "我们需要通过您的拨打电话来联系客服",
                () -> showCallDialogForRequest(activity, phoneNumber), null);
    }
}
