/*
 * Runs the rental battery-exchange flow for an IRentalExchangeView: it starts a call exchange
 * task, cancels it, fetches a call task's result, and polls for a self-exchange result. Every
 * request runs on the io scheduler, delivers on the Android main thread, and registers its
 * Disposable with addSubscribe. The self-exchange poll is a loop between selfExchangeResult and
 * scheduleRetry. It repeats every five seconds until data arrives, until
 * setStopChargingBattery(true) halts it, or until retryCount exceeds maxRetryCount. retryCount and
 * stopCharging are shared by every poll of this presenter.
 */
package com.evmera.selfbattery.rentbike.mvp.presenter;

import android.os.Handler;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.rentbike.api.RentalBikeParams;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalExchangeModel;
import com.evmera.selfbattery.rentbike.mvp.model.impl.RentalExchangeModel;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalExchangeView;
import com.evmera.util.StringHelper;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RentalExchangePresenter extends BasePresenter<IRentalExchangeView> {

    private IRentalExchangeModel model;
    private boolean stopCharging;//取消租车换电任务
    /**
     * Counts selfExchangeResult requests in the current polling run. It is reset to 0 on success,
     * on a stop, and when the limit is passed, so the next run starts from zero.
     */
    private int retryCount;
    /**
     * The first poll sets retryCount to 1, and a failing 61st poll makes it 61 > 60, which ends
     * polling. That is at most 61 requests with 60 five-second gaps, about 300 seconds of waiting.
     */
    private static final int maxRetryCount = 60;

    public RentalExchangePresenter(IRentalExchangeView view) {
        super(view);
        stopCharging = false;
        model = new RentalExchangeModel();
    }

    /**
     * Asks the server to start a call exchange task. checkCharging goes into the params and is
     * echoed to the view only on success.
     */
    public void exchangeCall(final boolean checkCharging) {
        if (model == null) {
            return;
        }
        model.exchangeCall(RentalBikeParams.exchangeCall(checkCharging))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<String>>() {

                    @Override
                    public void onNext(RespResult<String> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Request or parsing errors reach the view as a failed call carrying the
                        // exception message, bypassing the base error handling.
                        mView.checkCallChargingTask(false, false, ex.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<String> response) {
                        // A null response only shows a toast. checkCallChargingTask is not called
                        // in that case.
                        if (response != null) {
                            if (response.getStatus() == ErrorCode.kSuccess.getCode()) {
                                mView.checkCallChargingTask(true, checkCharging, response.getData());
                            } else {
                                mView.checkCallChargingTask(false, false, response.getMsg());
                            }
                        } else {
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Cancels the call exchange task using only the common base params. No task id is sent.
     */
    public void cancelExchangeCall() {
        if (model == null) {
            return;
        }
        model.cancelExchangeCall(BaseParamManager.<String, String>fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onNext(RespResult<Object> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<Object> response) {
                        if (response != null && response.getStatus() == ErrorCode.kSuccess.getCode()) {
                            // Success finishes the task with an empty id, whereas
                            // selfExchangeResult passes the real taskId.
                            mView.finishRentalChargingTask("");
                        } else {
                            ToastHelper.showMessage("取消换电任务失败");
                        }
                    }
                });
    }

    /**
     * Fetches a call task's result. A taskId that StringHelper.isEmpty rejects is replaced by the
     * plain base params.
     */
    public void exchangeCallResult(String taskId) {
        if (model == null) {
            return;
        }
        Map<String, String> params = StringHelper.isEmpty(taskId) ? BaseParamManager.<String, String>fillParams(null) : RentalBikeParams.taskId(taskId);
        model.exchangeCallResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<RentalCallExchangeResult>>() {
                    @Override
                    public void onNext(RespResult<RentalCallExchangeResult> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // Errors and non-success responses both hand null to the view, so
                        // showExchangeCallResult must accept null.
                        mView.showExchangeCallResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<RentalCallExchangeResult> response) {
                        if (response != null && response.getStatus() == ErrorCode.kSuccess.getCode()) {
                            mView.showExchangeCallResult(response.getData());
                        } else {
                            mView.showExchangeCallResult(null);
                        }
                    }
                });

    }

    /**
     * One poll of the self-exchange result. The counter is bumped before the request, so
     * scheduleRetry sees this attempt already counted.
     */
    public void selfExchangeResult(final String taskId) {
        if (model == null) {
            return;
        }
        retryCount += 1;
        model.selfExchangeResult(RentalBikeParams.taskId(taskId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ExchangeResult>>() {
                    @Override
                    public void onNext(RespResult<ExchangeResult> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        scheduleRetry(taskId);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<ExchangeResult> response) {
                        if (response != null && response.getStatus() == ErrorCode.kSuccess.getCode()) {
                            // A success status alone is not enough: a null payload makes the same
                            // taskId get polled again.
                            if (response.getData() != null) {
                                retryCount = 0;
                                mView.updateRentalChargingView(true);
                                mView.finishRentalChargingTask(taskId);
                            } else {
                                scheduleRetry(taskId);
                            }
                        } else {
                            scheduleRetry(taskId);
                        }
                    }
                });
    }

    /**
     * 取消换电任务
     */
    public void setStopChargingBattery(boolean stop) {
        this.stopCharging = stop;
    }

    /**
     * Decides whether to poll again. All callers are main-thread callbacks, so new Handler() binds
     * to the main looper.
     */
    private void scheduleRetry(final String taskId) {
        // A stop request ends polling silently, without updating the view.
        if (stopCharging) {
            retryCount = 0;
            return;
        }
        if (retryCount > maxRetryCount) {
            // Running out of retries refreshes the charging view with true but does not call
            // finishRentalChargingTask.
            mView.updateRentalChargingView(true);
            retryCount = 0;
        } else {
            // The runnable captures taskId, so each retry queries the same task after a 5 * 1000
            // ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    selfExchangeResult(taskId);
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the model null, every request method returns at once, including a retry still
        // queued on the Handler.
        model = null;
    }
}
