/*
 * Fetches the user's current rental package info and their package history for an IRentalUserView,
 * and can reload the package info once after a delay. Requests run on the io scheduler and deliver
 * on the main thread. Success here means a literal status of 0. The delayed reload keeps its
 * Disposable in timerDisposable instead of passing it to addSubscribe, so onDestroy disposes it
 * explicitly.
 */
package com.evmera.selfbattery.rentbike.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalUserModel;
import com.evmera.selfbattery.rentbike.mvp.model.impl.RentalUserModel;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalUserView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RentalUserPresenter extends BasePresenter<IRentalUserView> {

    private IRentalUserModel model;
    /**
     * Kept apart from addSubscribe so cancelTimer can dispose the delayed refresh on its own.
     */
    private Disposable timerDisposable;

    public RentalUserPresenter(IRentalUserView view) {
        super(view);
        model = new RentalUserModel();
    }

    /**
     * Loads the current rental package info. hideLoading runs on every path: response, null
     * response or error.
     */
    public void rentalUserPackageInfo() {
        if (model == null) {
            return;
        }
        model.rentalUserPackageInfo(BaseParamManager.<String, String>fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<RentalOwnerInfo>>() {
                    @Override
                    public void onNext(RespResult<RentalOwnerInfo> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mView.hideLoading();
                        super.onError(ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<RentalOwnerInfo> response) {
                        mView.hideLoading();
                        if (response != null) {
                            // Success is tested as status 0 rather than through
                            // ErrorCode.kSuccess.
                            if (response.getStatus() == 0) {
                                // The data is passed to the view even when it is null.
                                mView.showChargingPackageInfo(response.getData());
                            } else {
                                ToastHelper.showMessage(response.getMsg());
                            }
                        } else {
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Loads the package history. The empty view is shown on every path except a non-empty item
     * list.
     */
    public void getRentalPackageHistoryInfo() {
        if (model == null) {
            return;
        }
        model.getRentalPackageHistoryInfo(BaseParamManager.<String, String>fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ChargingPackageInfo>>() {
                    @Override
                    public void onNext(RespResult<ChargingPackageInfo> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors skip the base handling: no toast, just stop refreshing and show
                        // the empty view.
                        mView.hideRefreshing();
                        mView.showEmptyView(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<ChargingPackageInfo> response) {
                        mView.hideRefreshing();
                        if (response != null && response.getStatus() == 0) {
                            if (response.getData() != null) {
                                List<ChargingPackageInfo.ChargingPackageItem> items = response.getData().getItems();
                                if (items != null && items.size() > 0) {
                                    mView.showEmptyView(false);
                                    mView.setData(items);
                                } else {
                                    // An empty list is a normal outcome and shows no toast, unlike
                                    // null data below.
                                    mView.showEmptyView(true);
                                }
                            } else {
                                mView.showEmptyView(true);
                                ToastHelper.showMessage(response.getMsg());
                            }
                        } else {
                            mView.showEmptyView(true);
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * delay is in seconds. For example, 3 waits three seconds, then reloads the package info once
     * on the main thread.
     */
    public void delayRefreshChargingPackage(long delay) {
        Observable.timer(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        handleResult(aLong);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call overwrites the stored handle, so if two timers are pending,
                        // only the newest can be cancelled.
                        timerDisposable = d;
                    }

                    public void handleResult(Long resp) {
                        super.onNext(resp);
                        rentalUserPackageInfo();
                    }
                });
    }

    /**
     * Disposes only a live timer. A null or already-disposed handle is left as is.
     */
    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is not registered via addSubscribe, so it is disposed here before base
        // teardown and before the model is cleared.
        cancelTimer();
        super.onDestroy();
        model = null;
    }
}
