/*
 * Sends a logout request carrying the phone and verification code, wrapped by ParamManager.token.
 * The request runs on the io scheduler and its reply is handled on the main thread. On success the
 * view hides its loading indicator and shows a success toast, and logoutSuccess is called two
 * seconds later. On error, loading is hidden after the base handling. Both the request and the
 * timer disposables go through addSubscribe, so the base presenter can dispose them together.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.mvp.model.ILogoutConfirmModel;
import com.evmera.account.mvp.model.impl.LogoutConfirmModel;
import com.evmera.account.mvp.view.ILogoutConfirmView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class LogoutConfirmPresenter extends BasePresenter<ILogoutConfirmView> {
    /**
     * Assigned once in the constructor and never cleared, so the null check in logout does not
     * trigger for this class.
     */
    public final ILogoutConfirmModel model;

    public LogoutConfirmPresenter(ILogoutConfirmView view) {
        super(view);
        this.model = new LogoutConfirmModel();
    }

    public void logout(String phone, String code) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(10);
        params.put("phone", phone);
        params.put("code", code);
        model.logout(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        mView.hideLoading();
                        mView.showToast("注销成功");

                        // logoutSuccess runs two seconds after the toast is shown. Registering the
                        // timer means disposing the presenter's subscriptions also cancels this
                        // pending callback.
                        Disposable disposable = Observable.timer(2, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> mView.logoutSuccess());
                        addSubscribe(disposable);
                    }

                    // Left empty, so nothing more happens once the reply stream completes.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
