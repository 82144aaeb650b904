/*
 * Cancels a payment pre-authorization and can close its screen after a short pause. cancelPreAuth
 * sends the map built by ParamManager.cancelPreAuth from the code and reports a boolean to the
 * view. delayFinishActivity starts a separate two-second timer, and its disposable is registered
 * with the presenter in the same way as the request's.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.mvp.model.ICancelPreAuthModel;
import com.evmera.account.mvp.model.impl.CancelPreAuthModel;
import com.evmera.account.mvp.view.ICancelPreAuthView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CancelPreAuthPresenter extends BasePresenter<ICancelPreAuthView> {

    public ICancelPreAuthModel model;

    public CancelPreAuthPresenter(ICancelPreAuthView view) {
        super(view);
        this.model = new CancelPreAuthModel();
    }

    public void cancelPreAuth(String code) {
        if (model == null) return;
        Map<String, String> map = ParamManager.cancelPreAuth(code);
        model.cancelPreAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_rescission_of_authorization_loading) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        super.onNext(result);
                        // Unlike the balance purchases, success here requires the response status
                        // to equal the code of ErrorCode.kSuccess. Any other status is reported as
                        // false.
                        mView.cancelPreAuthResult(result.getStatus() == ErrorCode.kSuccess.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view is told false before the base subscriber handles the throwable.
                        mView.cancelPreAuthResult(false);
                        super.onError(t);
                    }
                });
    }

    public void delayFinishActivity() {
        // The timer emits once after 2000 ms, and the callback moves to the main thread before it
        // touches the view.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // Guards against mView being null when the delay ends.
                        if (mView != null) mView.finishActivity();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Here model is cleared before the base onDestroy, the reverse of the other presenters.
        // Nothing between the two steps reads it.
        model = null;
        super.onDestroy();
    }
}
