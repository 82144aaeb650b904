package com.evmera.base.view;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * The app's system toast: a text toast, or one with a view of its own (setView).
 */
public class ToastFixed extends Toast {

    public ToastFixed(Context context) {
        super(context);
    }

    public static ToastFixed makeText(Context context, CharSequence text, int duration) {
        ToastFixed toast = new ToastFixed(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setView(Toast.makeText(context, text, duration).getView());
        }
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static ToastFixed makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
