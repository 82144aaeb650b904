/*
 * Base RxJava Observer for network calls that shows a progress dialog on construction and hides it
 * on the first onNext, onComplete or onError. It also turns failures into user messages. Both
 * view-taking constructors build a ProgressDialogHandler and call onStart. onStart sends the
 * handler either the text message or the resource id, depending on whether resId was left at -1.
 * Progress work only runs while view is non-null, and dismissProgress clears view. So after the
 * first terminal or next event the later callbacks skip the dialog. The no-arg constructor leaves
 * view null, so it never shows progress.
 */
package com.evmera.base.net.error;

import android.os.Bundle;
import android.os.Message;

import com.welbetia.library.KLog;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.ProgressDialogHandler;
import com.evmera.base.net.exception.BikeHasNoPowerError;
import com.evmera.base.net.exception.BikeNoLocationError;
import com.evmera.base.net.exception.CanNotStopErrorException;
import com.evmera.base.net.exception.FollowParkingRuleAndTakePhotoError;
import com.evmera.base.net.exception.InsufficientBalanceError;
import com.evmera.base.net.exception.OutsideAreaLockPayForDispatchFeeError;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.net.exception.StopOrderOutParkingError;
import com.evmera.base.net.exception.TokenErrorException;
import com.evmera.base.net.exception.UserIsStopErrorException;
import com.evmera.base.net.exception.UserNotLoginErrorException;
import com.evmera.base.util.ToastHelper;

import io.reactivex.Observer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

@SuppressWarnings({"unused", "WeakerAccess", "SpellCheckingInspection"})
public abstract class AbstractCustomSubscriber<T> implements Observer<T> {

    public IBaseView view;
    public String message;
    // Sentinel -1 means no resource id was given, so onStart falls back to the message text.
    public int resId = -1;
    public ProgressDialogHandler progressHandler;

    // Posts message 3 to the handler, then drops both the handler and the view. Later callbacks
    // see a null view and do nothing with the dialog.
    public final void dismissProgress() {
        progressHandler.obtainMessage(3).sendToTarget();
        progressHandler = null;
        view = null;
    }

    // Passes the resource id to the handler as message 2, under the Bundle key "id".
    public final void showProgressById(int id) {
        Message message = progressHandler.obtainMessage(2);
        Bundle msgData = new Bundle();
        msgData.putInt("id", id);
        message.setData(msgData);
        message.sendToTarget();
    }

    // Passes the text to the handler as message 1, under the Bundle key "msg".
    public final void showProgressMessage(String message) {
        Message msg = progressHandler.obtainMessage(1);
        Bundle msgData = new Bundle();
        msgData.putString("msg", message);
        msg.setData(msgData);
        msg.sendToTarget();
    }

    public AbstractCustomSubscriber(IBaseView view, String message) {
        this.view = view;
        this.message = message;
        this.progressHandler = new ProgressDialogHandler(view);
        onStart();
    }

    public AbstractCustomSubscriber(IBaseView view, int resId) {
        this.view = view;
        this.resId = resId;
        this.progressHandler = new ProgressDialogHandler(view);
        onStart();
    }

    public AbstractCustomSubscriber() {
    }

    public void onStart() {
        if (null != view) {
            if (resId == -1) {
                showProgressMessage(message);
            } else {
                showProgressById(resId);
            }
        }
    }

    @Override
    public void onComplete() {
        if (null != view) {
            dismissProgress();
        }
    }

    @Override
    public void onNext(@NotNull T t) {
        if (null != view) {
            dismissProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        KLog.e("错误信息=============", e.getMessage());
        if (null != view) {
            dismissProgress();
        }
        // Connection, timeout, socket and HTTP status failures all collapse into one fixed
        // network-error text.
        if (e instanceof UnknownHostException ||
                e instanceof SocketTimeoutException ||
                e instanceof SocketException ||
                e instanceof HttpException) {
            onError("网络错误");
        } else if (e instanceof UserNotLoginErrorException || e instanceof UserIsStopErrorException ||
                e instanceof TokenErrorException || e instanceof CanNotStopErrorException ||
                e instanceof BikeNoLocationError || e instanceof InsufficientBalanceError ||
                e instanceof StopOrderOutParkingError || e instanceof FollowParkingRuleAndTakePhotoError ||
                e instanceof BikeHasNoPowerError || e instanceof OutsideAreaLockPayForDispatchFeeError) {
            KLog.e(((RespException) e).getMsg());
        } else if (e instanceof RespException) {
            // Subclasses can override the hook below to keep a server error silent for this call.
            if (isShowErrorToast(e)) {
                onError(e.getMessage());
            }
        } else {
            // Anything not matched above gets a fixed unknown-error text.
            onError("未知异常");
        }
    }

    public boolean isShowErrorToast(Throwable e) {
        return true;
    }

    // Default display is a toast; override it to show errors another way.
    public void onError(String message) {
        ToastHelper.showMessage(message);
    }

}
