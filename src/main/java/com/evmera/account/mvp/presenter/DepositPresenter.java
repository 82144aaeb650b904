/*
 * Resolves the city ID for the current location and passes it to the view, retrying failed
 * lookups. delayRefreshCityId waits 500 ms, or 1500 ms when UserAccount has no address yet. It
 * then reads the location and address and calls refreshCityId. On error, refreshCityId uses
 * scheduleRetry to try again after 2 s until retryCount reaches MAX_RETRY_COUNT; any response
 * resets the count.
 */
package com.evmera.account.mvp.presenter;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.bean.CityInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.IDepositModel;
import com.evmera.account.mvp.model.impl.DepositModel;
import com.evmera.account.mvp.view.IDepositView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class DepositPresenter extends BasePresenter<IDepositView> {

    public final static int MAX_RETRY_COUNT = 5;
    /**
     * Starts at 1 and is raised after each retried call. Failures at counts 1 to 4 each schedule a
     * retry and a failure at 5 stops, so at most 5 requests go out per run.
     */
    public int retryCount = 1;
    public IDepositModel model;

    public DepositPresenter(IDepositView mView) {
        super(mView);
        model = new DepositModel();
    }

    public void delayRefreshCityId() {
        Observable.timer(StringHelper.isEmpty(UserAccount.getInstance().getAddress()) ? 1500 : 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // When no location is known, 0, 0 is sent together with whatever address
                        // is stored.
                        double lat = 0;
                        double lng = 0;
                        LatLng latLng = UserAccount.getInstance().getCurrentLatLng();
                        if (latLng != null) {
                            lat = latLng.latitude;
                            lng = latLng.longitude;
                        }
                        refreshCityId(lat, lng, UserAccount.getInstance().getAddress());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public final void scheduleRetry(double lat, double lng, String address) {
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NotNull Long aLong) {
                        refreshCityId(lat, lng, address);
                        // The request result arrives on the main thread after this handler ends,
                        // so the count is already raised when that call's onError checks it.
                        retryCount++;
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here means a later run starts again from the first attempt.
        retryCount = 1;
        model = null;
    }

    public void refreshCityId(double lat, double lng, String address) {
        if (model == null) {
            return;
        }
        model.queryCityId(ParamManager.location(lat, lng, address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<CityInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        // While retries remain, the base error handling and hideLoading are
                        // skipped, so the loading state stays shown until the final outcome.
                        if (retryCount < MAX_RETRY_COUNT) {
                            scheduleRetry(lat, lng, address);
                            return;
                        }
                        super.onError(t);
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<CityInfo> cityInfoObject) {
                        // Any response, even one without a city ID, ends the retry run.
                        retryCount = 1;
                        // With no data or an empty city ID, loading is hidden but refreshCityId is
                        // not called on the view.
                        if (cityInfoObject.getData() == null || StringHelper.isEmpty(cityInfoObject.getData().getCityId())) {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                            return;
                        }
                        if (mView != null) {
                            mView.refreshCityId(cityInfoObject.getData().getCityId());
                        }
                    }
                });
    }
}
