/*
 * Shows and dismisses a single permission-explanation popup, keeping the current fragment in a
 * public field so that each new show first closes the previous one. showIfPermissionCanRequest
 * asks PermissionUtils whether the permissions still need requesting. If not, it toasts the given
 * message and returns false; otherwise it shows the popup through the activity's support
 * FragmentManager and returns true. Callers close the popup with dismiss once their permission
 * request finishes.
 */
package com.evmera.base.util;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evmera.base.view.dialog.PopupPermissionRequestFragment;

import java.util.List;

/**
 * 权限申请提示框
 */
public class PermissionRequestPopupHelper {

    // 权限申请提示框
    public PopupPermissionRequestFragment popupFragment;

    /**
     * 关闭权限申请提示框
     */
    public void dismiss() {
        if (popupFragment != null) {
            // Closing with state loss allowed means the call does not fail if the activity has
            // already saved its state.
            popupFragment.dismissAllowingStateLoss();
        }
        // The field is cleared even when it was already null, so repeated dismiss calls do
        // nothing.
        popupFragment = null;
    }

    /**
     * 显示权限申请提示框
     *
     * @param activity 上下文
     * @param title    权限申请说明标题
     * @param content  权限申请说明内容
     */
    public void show(FragmentActivity activity, String title, String content) {
        if (activity == null) {
            return;
        }
        show(activity.getSupportFragmentManager(), title, content);
    }

    /**
     * 权限可申请时显示权限申请提示框，否则提示消息
     *
     * @param activity 上下文
     * @param perms    权限列表
     * @param content  权限申请说明内容
     */
    public boolean showIfPermissionCanRequest(FragmentActivity activity, List<String> perms, @StringRes int messageResId,
                                              String title, String content) {
        if (activity == null) {
            return false;
        }
        // A false result means the request should not go ahead, so the caller gets false and no
        // popup appears.
        boolean result = PermissionUtils.INSTANCE.needRequestPermission(activity, perms);
        if (!result) {
            ToastHelper.showMessage(activity, messageResId);
            return false;
        }
        show(activity, title, content);
        return true;
    }

    /**
     * 显示权限申请提示框
     *
     * @param fragmentManager 用于显示提示框的FragmentManager
     * @param content         权限申请说明内容
     */
    public void show(FragmentManager fragmentManager, String title, String content) {
        if (fragmentManager == null) {
            return;
        }
        // Closing any earlier popup first keeps exactly one referenced; otherwise the old fragment
        // would be lost and never dismissed.
        dismiss();
        popupFragment = PopupPermissionRequestFragment.Companion.newInstance(title, content);
        popupFragment.show(fragmentManager, "dialog_common_tag");
    }

}
