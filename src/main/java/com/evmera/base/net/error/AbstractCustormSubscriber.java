/*
 * Base RxJava observer that shows a loading dialog and turns failures into toast messages. When
 * built with a view and a text or resource id, the constructor at once posts a show message to a
 * ProgressDialogHandler. The first onNext, onComplete or onError posts a dismiss message and drops
 * both the handler and the view, so later callbacks skip the dialog. onError sorts each throwable
 * into network errors, non-business errors, silently ignored business errors, and other business
 * errors, which are shown unless isShowErrorToast returns false.
 */
package com.evmera.base.net.error;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.ProgressDialogHandler;
import com.evmera.base.net.exception.BikeNoLocationError;
import com.evmera.base.net.exception.CanNotStopErrorException;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.net.exception.TokenErrorException;
import com.evmera.base.net.exception.UserIsStopErrorException;
import com.evmera.base.net.exception.UserNotLoginErrorException;
import com.evmera.base.util.ToastHelper;
import com.evmera.util.CtxHelper;
import com.welbetia.library.KLog;

import io.reactivex.Observer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class AbstractCustormSubscriber<T> implements Observer<T> {
    private IBaseView baseView;
    private Context context;
    private String message; // 加载框提示文本
    private ProgressDialogHandler progressHandler;
    /**
     * -1 means the text field is shown; any other value is sent as an id in message type 2.
     */
    private int msgId = -1; // 如果id不等于 -1 说明不是自定义提示文本

    public AbstractCustormSubscriber(IBaseView baseView, String message) {
        this.baseView = baseView;
        this.message = message;
        this.progressHandler = new ProgressDialogHandler(baseView);
        onStart();
    }

    public AbstractCustormSubscriber(IBaseView baseView, int msgId) {
        this.baseView = baseView;
        this.msgId = msgId;
        this.progressHandler = new ProgressDialogHandler(baseView);
        onStart();
    }

    /**
     * These two constructors leave baseView null, so no loading dialog is ever shown or dismissed
     * for them.
     */
    public AbstractCustormSubscriber(Context context) {
        this.context = context;
    }

    public AbstractCustormSubscriber() {
        this.context = CtxHelper.getApp();
    }

    public void onStart() {
        if (baseView == null) return;
        // 在开始的时候使用加载框
        if (msgId == -1)
            sendTextMessage(message);
        else
            sendIdMessage(msgId);
    }

    @Override
    public void onComplete() {
        if (baseView == null) return;
        dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        KLog.e("错误信息=============", throwable.getMessage());
        if (baseView != null) dismissProgress();
        if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException
                || throwable instanceof HttpException) { // 网络异常
            onError("网络错误");
        } else if (!(throwable instanceof RespException)) { // 不是服务器返回的业务错误
            onError("未知异常");
        } else if (throwable instanceof UserNotLoginErrorException
                || throwable instanceof UserIsStopErrorException
                || throwable instanceof TokenErrorException
                || throwable instanceof CanNotStopErrorException
                || throwable instanceof BikeNoLocationError) { // 这些类型不弹出提示
        } else if (isShowErrorToast(throwable)) {
            onError(throwable.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        if (baseView != null) dismissProgress();
    }

    /**
     * Subclasses override this to hide the toast for other RespException cases; the default shows
     * every one.
     */
    public boolean isShowErrorToast(Throwable throwable) {
        return true;
    }

    /**
     * Subclasses can override this to show the text some other way than a toast.
     */
    public void onError(String msg) {
        ToastHelper.showMessage(msg);
    }


    //=======================加载框控制===========================

    // 显示自定义传递的字符串（消息类型 1）
    private void sendTextMessage(String msg) {
        // Type 1 carries the text under the key msg in the message's data bundle.
        Message message = progressHandler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putString("msg", msg);
        message.setData(b);
        message.sendToTarget();
    }

    // 显示传递进来的Id（消息类型 2）
    private void sendIdMessage(int id) {
        Message message = progressHandler.obtainMessage(2);
        Bundle b = new Bundle();
        b.putInt("id", id);
        message.setData(b);
        message.sendToTarget();
    }

    // 关闭加载框（消息类型 3）
    private void dismissProgress() {
        Message message = progressHandler.obtainMessage(3);
        message.sendToTarget();
        // Clearing both fields makes dismissal happen once: every caller checks baseView first, so
        // later callbacks skip this method and never reach the null handler.
        progressHandler = null;
        baseView = null;
    }
}
