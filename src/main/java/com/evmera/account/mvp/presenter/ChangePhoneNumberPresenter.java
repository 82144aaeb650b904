/*
 * Changes the account's phone number using a verification code. changePhoneNumber puts phone and
 * code into a map, passes it through ParamManager.token, and sends the request on the io
 * scheduler, with results observed on the main thread. The view learns of success or failure
 * through two separate callbacks.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.mvp.model.IChangePhoneNumberModel;
import com.evmera.account.mvp.model.impl.ChangePhoneNumberModel;
import com.evmera.account.mvp.view.IChangePhoneNumberView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ChangePhoneNumberPresenter extends BasePresenter<IChangePhoneNumberView> {

    public IChangePhoneNumberModel model;

    public ChangePhoneNumberPresenter(IChangePhoneNumberView view) {
        super(view);
        model = new ChangePhoneNumberModel();
    }

    public void changePhoneNumber(String phone, String code) {
        if (model == null) return;
        // Neither phone nor code is checked here. Empty or null values go into the map as given.
        Map<String, String> map = new HashMap<>(10);
        map.put("phone", phone);
        map.put("code", code);
        model.changePhoneNumber(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    // Any emitted result counts as success, and the response body is ignored.
                    @Override
                    public void onNext(@NotNull RespResult<Object> object) {
                        mView.changePhoneNumberSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view gets null as the failure reason after the base subscriber has
                        // handled the throwable.
                        mView.changePhoneNumberFailed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }
}
