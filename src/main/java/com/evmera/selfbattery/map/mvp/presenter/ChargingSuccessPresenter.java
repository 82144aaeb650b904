/*
 * Drives the charging-success screen: each public method builds request parameters, gets an
 * Observable from the model, runs it on the io scheduler and delivers the result on the Android
 * main thread. A RespResult with status 0 goes to the view and then triggers an account refresh.
 * Any other status toasts the server's message, and a null result toasts a generic failure string.
 * Once onDestroy has cleared the model, later calls return without doing anything.
 */
package com.evmera.selfbattery.map.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.mvp.model.IChargingSuccessModel;
import com.evmera.selfbattery.map.mvp.model.impl.ChargingSuccessModel;
import com.evmera.selfbattery.map.mvp.view.IChargingSuccessView;
import com.evmera.selfbattery.rentbike.api.RentalBikeParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChargingSuccessPresenter extends BasePresenter<IChargingSuccessView> {

    /**
     * Created in the constructor and nulled by onDestroy. The null check at the top of each public
     * method turns calls made after destroy into no-ops.
     */
    private IChargingSuccessModel model;

    public ChargingSuccessPresenter(IChargingSuccessView view) {
        super(view);
        model = new ChargingSuccessModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    /**
     * Requests the completion details for a task. The map holds only task_id, and the map returned
     * by BaseParamManager.token is what goes to the model.
     */
    public void completeInfo(String taskId) {
        if (model == null) return;
        Map<String, String> map = new HashMap<>(9);
        map.put("task_id", taskId);

        // subscribeOn puts the request on the io scheduler and observeOn moves the callbacks to
        // the main thread, so the view and toast calls below run there.
        model.completeInfo(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object respResult) {
                        // This unchecked cast is needed because AbstractCustomSubscriber delivers
                        // an Object. It relies on completeInfo's Observable carrying a RespResult
                        // of CompleteInfo.
                        handleCompleteInfo((RespResult<CompleteInfo>) respResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to AbstractCustomSubscriber's handling, and nothing here
                        // updates the view.
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscriber in this class, including the one for the account
                        // refresh, passes its disposable to addSubscribe.
                        addSubscribe(d);
                    }

                    public void handleCompleteInfo(RespResult<CompleteInfo> respResult) {
                        // Status 0 is the success case: the data goes to the view first, and only
                        // then is the account info refreshed. Any other status, for example 1,
                        // toasts the response's message instead.
                        if (respResult != null) {
                            if (respResult.getStatus() == 0) {
                                mView.showChargingInfo(respResult.getData());
                                refreshAccountInfo();
                            } else {
                                ToastHelper.showMessage(respResult.getMsg());
                            }
                        } else {
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Asks ExclusiveUserAccount to refresh the user info after each successful result in this
     * class, and registers that subscription in the same way as the request methods.
     */
    private void refreshAccountInfo() {
        ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Object respResult) {
                handleUserInfo((RespResult<ExclusiveUserInfo>) respResult);
            }

            public void handleUserInfo(RespResult<ExclusiveUserInfo> userInfo) {

            }
        });
    }

    /**
     * Fetches a charging result by id through chargingFinishInfo, which uses the exchangeResult
     * endpoint. Its parameters are built with BaseParamManager.token, as in completeInfo.
     */
    public void chargingResult(String id) {
        if (model == null) return;
        Map<String, String> map = new HashMap<>(9);
        map.put("id", id);

        model.chargingFinishInfo(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object respResult) {
                        handleChargingResult((RespResult<ExchangeResult>) respResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleChargingResult(RespResult<ExchangeResult> brandRespResult) {
                        if (brandRespResult != null) {
                            if (brandRespResult.getStatus() == 0) {
                                mView.showOwnerChargingInfo(brandRespResult.getData());
                                refreshAccountInfo();
                            } else {
                                ToastHelper.showMessage(brandRespResult.getMsg());
                            }
                        } else {
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Here the parameters come from RentalBikeParams.taskId instead of BaseParamManager.token, and
     * the answer comes from the rentbike service's selfExchangeResult.
     */
    public void rentalChargingResult(String taskId) {
        if (model == null) return;

        model.selfExchangeResult(RentalBikeParams.taskId(taskId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object respResult) {
                        handleExchangeResult((RespResult<ExchangeResult>) respResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // Handled the same way as chargingResult, so both flows end in
                    // showOwnerChargingInfo and an account refresh on status 0.
                    public void handleExchangeResult(RespResult<ExchangeResult> respResult) {
                        if (respResult != null) {
                            if (respResult.getStatus() == 0) {
                                mView.showOwnerChargingInfo(respResult.getData());
                                refreshAccountInfo();
                            } else {
                                ToastHelper.showMessage(respResult.getMsg());
                            }
                        } else {
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }
}
