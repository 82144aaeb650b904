/*
 * A toast-like message that attaches its own view straight to the WindowManager instead of using
 * the system toast. A caller builds it (makeToast or a constructor plus setView and setText),
 * optionally adjusts position and animation, then calls show, which adds the view, marks it
 * showing and posts a delayed dismissIfShowing. The showing flag ties show, cancel and the
 * lifecycle watcher together. When built from a live Activity, a watcher cancels the toast once
 * that Activity pauses while finishing.
 */
package com.evmera.base.view;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

/**
 * 通过WindowManager直接添加视图的Toast，显示时长限制在LENGTH_SHORT与LENGTH_LONG之间
 */
public class FloatToast {

    /**
     * Bounds for the on-screen time in milliseconds: show clamps any duration into the range 2000
     * to 3000.
     */
    public static final int LENGTH_SHORT = 2 * 1000;
    public static final int LENGTH_LONG = 3 * 1000;
    public static final String TAG = "FloatToast";

    public Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Set only after addView succeeds and cleared by cancel, so it tracks whether the view is
     * currently attached.
     */
    public volatile boolean showing;
    public int duration;

    /**
     * Process-wide cache filled on the first isNotificationEnabled call and reused on every later
     * call.
     */
    public static Boolean notificationEnabled;

    /**
     * The watcher is registered only for a non-null Activity that is not finishing, so toasts on
     * such Activities get no pause-time cleanup.
     */
    public FloatToast(Activity activity) {
        this((Context) activity);
        if (activity != null && !activity.isFinishing()) {
            new ActivityLifecycleWatcher(activity, this);
        }
    }

    public FloatToast(Context context) {
        // A null context or a finishing Activity leaves every field null; show then logs and
        // returns because layoutParams is null.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.setTitle(TAG);
        // Not focusable and not touchable, so touches and key input pass through to the window
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.packageName = context.getPackageName();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y is measured upward from the bottom edge, placing the toast 200
        // pixels above it.
        layoutParams.y = 200;
    }

    public static boolean isOppoOrVivo() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase().contains("oppo") || manufacturer.toLowerCase().contains("vivo");
    }

    public static boolean isNotificationEnabled() {
        if (notificationEnabled != null) {
            return notificationEnabled;
        }
        // For these manufacturers the result is fixed to true without asking NotificationManager.
        if (isOppoOrVivo()) {
            notificationEnabled = true;
        } else {
            NotificationManager manager = (NotificationManager) CtxHelper.getApp().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationEnabled = manager.areNotificationsEnabled();
        }
        return notificationEnabled;
    }

    public static FloatToast makeToast(Activity context, int resId, int duration) {
        return makeToast(context, StringHelper.ls(resId), duration);
    }

    /**
     * Despite its name, resId is the message text itself; it is set on the toast_msg view of the
     * base toast layout.
     */
    public static FloatToast makeToast(Activity context, String resId, int duration) {
        return new FloatToast(context)
                .setView(R.layout.view_toast_base)
                .setText(R.id.toast_msg, resId)
                .setDuration(duration);
    }

    public final void dismissIfShowing() {
        if (showing) {
            cancel();
        }
    }

    public void cancel() {
        // The flag is reset even when removeView throws, so a view already detached elsewhere does
        // not keep the toast marked as showing.
        if (showing) {
            try {
                windowManager.removeView(view);
            } catch (NullPointerException | IllegalArgumentException ignore) {
            }
            showing = false;
        }
    }

    public View findViewById(int id) {
        if (view == null) {
            KLog.e(TAG, "Please setup view");
        }
        return view.findViewById(id);
    }

    public View getView() {
        return view;
    }

    public boolean isShow() {
        return showing;
    }

    public FloatToast setAnimStyle(int resId) {
        layoutParams.windowAnimations = resId;
        return this;
    }

    public FloatToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public FloatToast setGravity(int gravity) {
        layoutParams.gravity = gravity;
        return this;
    }

    public FloatToast setText(int viewId, int resId) {
        return setText(viewId, StringHelper.ls(resId));
    }

    public FloatToast setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    public FloatToast setView(int resId) {
        // Inflated against the application context with no parent, so the layout's root layout
        // params are not applied.
        View view = LayoutInflater.from(CtxHelper.getApp()).inflate(resId, null);
        return setView(view);
    }

    public FloatToast setView(View v) {
        // Detaches any view currently shown before the reference is replaced; otherwise the old
        // view would stay attached with nothing able to remove it.
        cancel();
        this.view = v;
        return this;
    }

    public FloatToast setXOffset(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        return this;
    }

    public void show() {
        if (view == null || layoutParams == null) {
            KLog.e(TAG, "WindowParams and view cannot be empty");
            return;
        }

        // Removing the shown view first avoids adding the same view to the WindowManager twice.
        if (showing) {
            cancel();
        }

        // A finishing Activity can no longer host new windows, so the context is dropped and
        // nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            KLog.e(TAG, "mContext = " + context);
            context = null;
            return;
        }
        try {
            windowManager.addView(view, layoutParams);
            showing = true;
            // Clamping example: a duration of 0 or 500 becomes 2000, 5000 becomes 3000, and 2500
            // is kept.
            if (duration < LENGTH_SHORT) {
                duration = LENGTH_SHORT;
            } else if (duration > LENGTH_LONG) {
                duration = LENGTH_LONG;
            }
            // The delayed call goes through dismissIfShowing, so it does nothing if the toast was
            // already cancelled.
            new Handler().postDelayed(this::dismissIfShowing, duration);
        } catch (NullPointerException |
                IllegalStateException |
                WindowManager.BadTokenException ignore) {
        }
    }

    /**
     * Registered on the Application, so it is told about every Activity and has to filter on the
     * one it was built for.
     */
    public static class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        public final FloatToast toast;
        public final Activity activity;

        public ActivityLifecycleWatcher(Activity activity, FloatToast toast) {
            this.activity = activity;
            this.toast = toast;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity,
                                      Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            // 所属Activity处于onPause且finishing时，取消仍在显示的toast
            if (this.activity == activity && activity.isFinishing()) {
                if (toast.isShow()) {
                    toast.cancel();
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (this.activity == activity) {
                // Unregistering here ends the watcher's life with its Activity, so it stops
                // receiving callbacks for other Activities.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
