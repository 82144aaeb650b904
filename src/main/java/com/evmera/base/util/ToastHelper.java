/*
 * Shows short messages through a ToastFixed toast, or through a FloatToast attached to the current
 * BaseActivity when FloatToast.isNotificationEnabled() is false. Toast requests are wrapped in
 * Observables that deliver on the Android main thread, so callers on any thread can use them. Each
 * delivered request cancels the previous currentToast, so only the newest toast is on screen. The
 * resulting Disposables are kept in a static list guarded by LOCK. release disposes and clears
 * that list along with the current toast, while destroy drops the list.
 */
package com.evmera.base.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.welbetia.library.KLog;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.view.FloatToast;
import com.evmera.base.view.ToastFixed;
import com.evmera.base.view.ToastImgTextView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * toast帮助类
 */

public class ToastHelper {
    public static final String TAG = "ToastHelper";
    /**
     * Holds the subscription of every posted toast request. It is only added to or cleared under
     * LOCK, and a null list is recreated by the next request.
     */
    public static List<Disposable> disposables = new ArrayList<>();

    public static void destroy() {
        // Subscriptions already in the list are dropped here without being disposed; release then
        // skips the list until a show method creates a new one.
        synchronized (LOCK) {
            if (null != disposables) {
                disposables = null;
            }
        }
    }

    /**
     * Empty array used only as a monitor for the disposables list and for updates to currentToast.
     */
    public static final byte[] LOCK = new byte[0];

    public static void showImageToast(Activity activity, int str, int imgResId) {
        ToastImgTextView toastImgTextView = new ToastImgTextView();
        // Shown for 2000 ms at the screen center with no offset; the text is resolved from the
        // string resource id through StringHelper.ls.
        new FloatToast(activity)
                .setDuration(2000)
                .setView(toastImgTextView.setContent(CtxHelper.getApp(), StringHelper.ls(str), imgResId))
                .setGravity(Gravity.CENTER)
                .setXOffset(0, 0)
                .show();
    }

    public static void release() {
        synchronized (LOCK) {
            if (null != disposables && !disposables.isEmpty()) {
                // Disposing a request whose main-thread delivery has not run yet means that toast
                // is never shown.
                for (Disposable disposable : disposables) {
                    if (null != disposable && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                disposables.clear();
            }
        }

        // Cancels whatever toast is on screen and clears the reference, so the next request has no
        // previous toast to cancel.
        if (null != currentToast) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * The toast shown most recently; each request replaces it after cancelling the previous one,
     * on the main thread and under LOCK.
     */
    public static ToastFixed currentToast;

    public static void showMessage(final String message) {
        if (FloatToast.isNotificationEnabled()) {
            ToastHelper.showMessage(message, Toast.LENGTH_SHORT);
        } else {
            // Without a live, unfinished activity the message is dropped; the FloatToast path runs
            // on that activity's UI thread.
            if (null != BaseActivity.getCurrentAct() && !BaseActivity.getCurrentAct().isFinishing()) {
                BaseActivity.getCurrentAct().runOnUiThread(() -> showMessage(BaseActivity.getCurrentAct(), message));
            }
        }
    }

    public static void showMessageImg(final int messageId, int imgResId) {
        if (FloatToast.isNotificationEnabled()) {
            //使用disposable去管理
            Disposable disposable = Observable.just(messageId)
                    //执行在ui线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resId -> {
                        synchronized (LOCK) {
                            ToastImgTextView toastImgTextView = new ToastImgTextView();
                            if (null != currentToast) {
                                currentToast.cancel();
                            }

                            // A new ToastFixed is made from the application context each time
                            // instead of reusing the cancelled one.
                            currentToast = new ToastFixed(CtxHelper.getApp());

                            currentToast.setView(
                                    toastImgTextView.setContent(
                                            CtxHelper.getApp(),
                                            StringHelper.ls(messageId),
                                            imgResId
                                    )
                            );
                            currentToast.setGravity(Gravity.CENTER, 0, 0);
                            currentToast.show();
                        }
                    });
            synchronized (LOCK) {
                if (null == disposables) {
                    disposables = new ArrayList<>();
                }
                disposables.add(disposable);
            }
        } else {
            showImageToast(BaseActivity.getCurrentAct(), messageId, imgResId);

        }
    }

    public static void showMessage(final int strId) {
        if (FloatToast.isNotificationEnabled()) {
            ToastHelper.showMessage(strId, Toast.LENGTH_SHORT);
        } else {
            if (null != BaseActivity.getCurrentAct() && !BaseActivity.getCurrentAct().isFinishing()) {
                BaseActivity.getCurrentAct().runOnUiThread(() -> showMessage(BaseActivity.getCurrentAct(), strId));
            }
        }
    }

    public static void showMessage(final String message, final int len) {
        // Null or empty text shows nothing and creates no subscription.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        //使用disposable去管理
        Disposable disposable = Observable.just(message)
                //执行在ui线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    synchronized (LOCK) {
                        if (null != currentToast) {
                            currentToast.cancel();
                        }
                        // A NullPointerException from making or showing the toast is logged and
                        // that toast is skipped.
                        try {
                            currentToast = ToastFixed.makeText(CtxHelper.getApp(), s, len);
                            currentToast.show();
                        } catch (NullPointerException e) {
                            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                });
        synchronized (LOCK) {
            if (null == disposables) {
                disposables = new ArrayList<>();
            }
            disposables.add(disposable);
        }
    }

    /**
     * Unlike the String overload, there is no empty check; the value is passed to
     * ToastFixed.makeText as a resource id.
     */
    public static void showMessage(final int strId, final int len) {
        //使用disposable去管理
        Disposable disposable = Observable.just(strId)
                //执行在ui线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    synchronized (LOCK) {
                        if (null != currentToast) {
                            currentToast.cancel();
                        }
                        try {
                            currentToast = ToastFixed.makeText(CtxHelper.getApp(), str.intValue(), len);
                            currentToast.show();
                        } catch (NullPointerException e) {
                            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                });
        synchronized (LOCK) {
            if (null == disposables) {
                disposables = new ArrayList<>();
            }
            disposables.add(disposable);
        }
    }

    public static void showMessage(Activity act, final String message) {
        if (StringHelper.isEmpty(message)) {
            return;
        }

        // Shown for 2000 ms on the given activity.
        FloatToast.makeToast(act, message, 2000).show();

    }

    public static void showMessage(Activity act, final int messageId) {
        // The resource id variant has no empty check and also shows for 2000 ms.
        FloatToast.makeToast(act, messageId, 2000).show();
    }
}
