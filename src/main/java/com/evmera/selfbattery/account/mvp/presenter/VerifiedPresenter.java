/*
 * Runs real-name authentication for a view. authentication builds a map from the name, the ID
 * number and the configured city, sends it through the model on an IO thread, and handles the
 * response on the main thread. The subscriber is given the view and a progress text, then calls
 * the view's finishActivity or showDialog, or shows a toast, depending on the status. The model is
 * created in the constructor and cleared in onDestroy, and after that authentication does nothing.
 */
package com.evmera.selfbattery.account.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.account.mvp.model.IVerifiedModel;
import com.evmera.selfbattery.account.mvp.model.impl.VerifiedModel;
import com.evmera.selfbattery.account.mvp.view.IVerifiedView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 *
 */

public class VerifiedPresenter extends BasePresenter<IVerifiedView> {
    private IVerifiedModel model;

    public VerifiedPresenter(IVerifiedView view) {
        super(view);
        model = new VerifiedModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the model makes any later authentication call return at the null check.
        model = null;
    }

    public void authentication(String name , String identityNo) {
        if (model == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(10);
        map.put("name", name);
        map.put("identity_no", identityNo);
        map.put("cityId", AppBaseConfigManager.getInstance().getCityId());
        // The map goes through BaseParamManager.token before it is sent, and the subscriber
        // receives the view and the progress text shown while the request runs.
        model.realNameAuthentication(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber(mView, "认证中...") {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RespResult<Object>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable with addSubscribe lets the base presenter
                        // track this request.
                        VerifiedPresenter.this.addSubscribe(d);
                    }

                    public void handleResult(RespResult<Object> respResult) {
                        // Status 0 closes the screen, 1305 shows the dialog, and any other status
                        // shows the server message as a toast.
                        if (respResult.getStatus() == 0) {
                            VerifiedPresenter.this.mView.finishActivity();//认证成功
                        } else if (respResult.getStatus() == 1305) {
                            VerifiedPresenter.this.mView.showDialog();//显示认证失败dialog
                        } else {
                            ToastHelper.showMessage(respResult.getMsg());
                        }
                    }

                });
    }
}
