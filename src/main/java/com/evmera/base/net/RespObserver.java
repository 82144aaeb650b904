package com.evmera.base.net;

import androidx.annotation.StringRes;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.exception.RespException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a RespResult: a result with status 0 goes to onNext(RespResult), any other outcome
 * to onResponseError, a null result meaning that no answer came. When onResponseError returns
 * false the view shows the message. With a loading text the view shows its loading dialog until
 * the call ends.
 */
public abstract class RespObserver<T> implements Observer<Object> {

    private final IBaseView view;
    @StringRes
    private final int loadingMsg;

    public RespObserver(IBaseView view) {
        this(view, 0);
    }

    public RespObserver(IBaseView view, @StringRes int loadingMsg) {
        this.view = view;
        this.loadingMsg = loadingMsg;
    }

    protected abstract void onNext(RespResult<T> result);

    /**
     * Returns true when the error is handled here.
     */
    protected boolean onResponseError(RespResult<T> result) {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingMsg != 0) {
            view.showLoading(loadingMsg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object value) {
        RespResult<T> result = (RespResult<T>) value;
        if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
            onNext(result);
        } else {
            handleError(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        RespResult<T> result = null;
        if (e instanceof RespException) {
            result = new RespResult<>();
            result.setStatus(((RespException) e).getErrCode());
            result.setMsg(((RespException) e).getMsg());
        }
        handleError(result);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void handleError(RespResult<T> result) {
        if (!onResponseError(result)) {
            view.showToast(result == null ? ErrorCode.KNetError.getDesc() : result.getMessage());
        }
    }

    private void hideLoading() {
        if (loadingMsg != 0) {
            view.hideLoading();
        }
    }
}
