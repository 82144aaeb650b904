/*
 * Places a phone call after a permission flow. callPhone uses PermissionRequestPopupHelper to show
 * an explanation popup, then requests CALL_PHONE through PermissionUtils. On grant it closes the
 * popup and shows a confirmation dialog; on denial it closes the popup and shows a toast. The
 * dialog's confirm button starts a direct call, or opens the dialer with the number filled in when
 * the permission is denied or starting the call throws. The one-argument overload takes the
 * contact number from the app base config.
 */
package com.evmera.base.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.StringHelper;

import java.util.List;

import java.util.Arrays;

public class PhoneUtils {
    /**
     * 弹出拨打电话确认框，无拨号权限时改为打开拨号界面
     */
    public static void showCallConfirmDialog(FragmentActivity activity, final String phoneNumber) {
        // The number is passed as the dialog's first text argument, and the cancel and call string
        // resources become the button labels.
        MaterialDialogFragment.newInstance(2,
                phoneNumber, "",
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_call))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // needs no permission, so it is used whenever CALL_PHONE is denied.
                            if (PermissionUtils.INSTANCE.isDenied(Manifest.permission.CALL_PHONE)) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(data);
                                activity.startActivity(dialIntent);
                                return;
                            }
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // Any exception while starting the direct call, such as a missing
                            // handler or a permission error, falls back to opening the dialer.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(data);
                            activity.startActivity(dialIntent);
                        }
                    }

                    @Override
                    public void onBtnCancelClick() {
                    }
                })
                .show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * 联系客服电话
     */
    public static void callPhone(FragmentActivity activity) {
        callPhone(activity,
                AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel()
        );
    }

    public static void callPhone(FragmentActivity activity, final String phoneNumber) {
        // A fixed-size list holding the single CALL_PHONE permission, shared by the helper check
        // and the request.
        List<String> perms = Arrays.asList(Manifest.permission.CALL_PHONE);
        PermissionRequestPopupHelper permissionHelper = new PermissionRequestPopupHelper();
        // When this returns false the helper has already shown the not-agreed toast, so the method
        // simply stops.
        if (!permissionHelper.showIfPermissionCanRequest(activity, perms, R.string.app_permission_phone_not_agree,
                "\u8bbf\u95ee\u62e8\u6253\u7535\u8bdd\u6743\u9650\u8bf4\u660e",
                "\u7528\u4e8e\u62e8\u6253\u7535\u8bdd\uff0c\u8054\u7cfb\u5ba2\u670d\u6765\u5e2e\u4f60\u89e3\u51b3\u95ee\u9898"
        )) {
            return;
        }
        // The explanation popup stays open during the system request, so both callbacks must
        // dismiss it.
        PermissionUtils.INSTANCE.request(activity, perms,
                StringHelper.ls(R.string.app_request_permission_call),
                () -> {
                    // The popup is closed before the confirmation dialog opens, since both dialogs
                    // use the same fragment tag.
                    permissionHelper.dismiss();
                    showCallConfirmDialog(activity, phoneNumber);
                    return null;
                },
                () -> {
                    // The activity must be a BaseActivity here, because it is cast to one to show
                    // the toast.
                    permissionHelper.dismiss();
                    ((BaseActivity) activity).showToast(R.string.app_permission_phone_not_agree);
                    return null;
                }
        );
    }

}
