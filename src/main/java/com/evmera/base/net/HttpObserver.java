package com.evmera.base.net;

import com.evmera.base.net.exception.RespException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands the answer to onSuccess and every failure, as a ResultException, to onFail.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(ResultException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RespException) {
            onFail(new ResultException(((RespException) e).getErrCode(), ((RespException) e).getMsg()));
        } else {
            onFail(new ResultException(ErrorCode.KNetError.getCode(), ErrorCode.KNetError.getDesc()));
        }
    }

    @Override
    public void onComplete() {
    }
}
