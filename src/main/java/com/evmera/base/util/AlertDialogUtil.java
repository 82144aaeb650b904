/*
 * Builds and immediately shows dialogs, either themed AlertDialogs or the custom MaterialDialog,
 * and returns them so callers can dismiss them later. The int overloads resolve string resources
 * through StringHelper.ls and then call the String overload that does the work. A button is added
 * only when its label is non-empty, so an empty label removes that button. For AlertDialogs, the
 * cancelable flag controls both back-button cancelling and tapping outside.
 */
package com.evmera.base.util;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.evmera.base.R;
import com.evmera.base.view.MaterialDialog;
import com.evmera.util.StringHelper;

/**
 * AlertDialog工具
 *
 */
public class AlertDialogUtil {
    /**
     * 显示一个dialog
     */
    public static AlertDialog showDialog(Context context, int title, int message,
                                         int left, int right,
                                         DialogInterface.OnClickListener listener_left,
                                         DialogInterface.OnClickListener listener_right) {
        // Ids of zero or below become empty strings, so 0 for left or right removes that button
        // and 0 for title leaves it blank; the message id goes to StringHelper.ls without that
        // check. The dialog is cancelable.
        return showDialog(context, title <= 0 ? "" : StringHelper.ls(title),
                StringHelper.ls(message),
                left <= 0 ? "" : StringHelper.ls(left),
                right <= 0 ? "" : StringHelper.ls(right),
                listener_left,
                listener_right, true);
    }

    /**
     * 显示一个dialog
     */
    public static AlertDialog showDialog(Context context, int title, int message,
                                         int left, int right,
                                         DialogInterface.OnClickListener listener_left,
                                         DialogInterface.OnClickListener listener_right,
                                         boolean cancelable
    ) {
        // Same mapping, but a message id of zero or below also becomes empty, and cancelable is
        // passed through.
        return showDialog(context, title <= 0 ? "" : StringHelper.ls(title),
                message <= 0 ? "" : StringHelper.ls(message),
                left <= 0 ? "" : StringHelper.ls(left),
                right <= 0 ? "" : StringHelper.ls(right),
                listener_left,
                listener_right, cancelable);
    }

    /**
     * 显示一个dialog
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String left, String right,
                                         DialogInterface.OnClickListener listener_left,
                                         DialogInterface.OnClickListener listener_right) {
        // The dialog is cancelable.
        return showDialog(context, title, message, left, right, listener_left, listener_right, true);
    }

    /**
     * 显示一个dialog
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String left, String right,
                                         DialogInterface.OnClickListener listener_left,
                                         DialogInterface.OnClickListener listener_right,
                                         boolean cancelable) {
        // Left maps to the negative button and right to the positive one; for example, left "" and
        // right "OK" gives a single positive button. The cancel flags are set on the created
        // dialog, and show() runs before returning, so callers receive a visible dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(left)) {
            builder.setNegativeButton(left, listener_left);
        }
        if (!TextUtils.isEmpty(right)) {
            builder.setPositiveButton(right, listener_right);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个自定义样式的dialog
     */
    public static MaterialDialog showCssTextDialog(Context context, String title, String message, String left, String right, View.OnClickListener listener_left, View.OnClickListener listener_right) {
        // The dialog is cancelable by default.
        return showCssTextDialog(context, title, message, left, right, listener_left, listener_right, true);
    }

    /**
     * 显示一个自定义样式的dialog
     */
    public static MaterialDialog showCssTextDialog(Context context, String title, String message, String left, String right, View.OnClickListener listener_left, View.OnClickListener listener_right, boolean cancelable) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (!TextUtils.isEmpty(left)) {
            dialog.setNegativeButton(left, listener_left);
        }
        if (!TextUtils.isEmpty(right)) {
            dialog.setPositiveButton(right, listener_right);
        }
        // Only touch-outside cancelling is set here; back-button behaviour is whatever
        // MaterialDialog does.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 获取基础的AlertDialog builder
     */
    public static AlertDialog.Builder getBaseAlertDialog(Context context) {
        // Uses the same dialog theme as showDialog, for callers that configure and show the dialog
        // themselves.
        return new AlertDialog.Builder(context, R.style.AppTheme_Dialog_Alert);
    }
}
