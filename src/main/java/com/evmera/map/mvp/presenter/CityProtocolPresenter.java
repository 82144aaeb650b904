/*
 * Loads a city's protocol through the model and passes it to the view only when the response has
 * the success code, non-null data and an agree status of 0; every other outcome, including a null
 * city id or a failed request, gives the view null. agreeCityProtocol sends a city id and
 * provision id to record the agreement. Both requests build their parameters with
 * ParamManager.token, run on the io scheduler, deliver callbacks on the main thread and register
 * their Disposable through addSubscribe. onDestroy clears the model reference after the base
 * teardown.
 */
package com.evmera.map.mvp.presenter;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.bean.CityProtocol;
import com.evmera.map.mvp.model.ICityProtocolModel;
import com.evmera.map.mvp.model.impl.CityProtocolModel;
import com.evmera.map.mvp.view.ICityProtocolView;
import com.evmera.pay.net.ParamManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description  : 城市协议的presenter。</p>
 */
public class CityProtocolPresenter extends BasePresenter<ICityProtocolView> {

    /**
     * Public and non-final because onDestroy sets it to null.
     */
    public ICityProtocolModel cityProtocolModel = new CityProtocolModel();

    public CityProtocolPresenter(ICityProtocolView iBaseView) {
        super(iBaseView);
    }

    /**
     * Only onSubscribe and onError are overridden below, so this method updates no view when a
     * response arrives; a null id on either side shows a toast instead of sending a request.
     */
    public void agreeCityProtocol(String cityId, String provisionId) {
        if (cityId != null && provisionId != null) {
            final Map<String, String> param = new HashMap<>();
            param.put("cityId", cityId);
            param.put("provisionId", provisionId);
            // Work runs on the io scheduler and callbacks on the main thread, so the view calls in
            // this class happen on the UI thread.
            cityProtocolModel.agreeCityProtocol(ParamManager.token(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Hands the pending request to the base presenter through
                            // addSubscribe.
                            addSubscribe(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        }
                    });
        } else {
            if (mView != null) {
                mView.showToast("条款协议为空");
            }
        }
    }

    /**
     * A null city id skips the network call and gives the view null at once, the same result as a
     * failure.
     */
    public void fetchCityProtocol(String cityId) {
        if (cityId == null) {
            if (mView != null) {
                mView.showCityProtocol(null);
            }
            return;
        }
        final Map<String, String> param = new HashMap<>();
        param.put("cityId", cityId);
        cityProtocolModel.fetchCityProtocol(ParamManager.token(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<CityProtocol>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        if (mView != null) {
                            mView.showCityProtocol(null);
                        }
                    }

                    @Override
                    public void onNext(@NonNull RespResult<CityProtocol> cityProtocolRespResult) {
                        // For example, a success status with data whose agree status is 0 shows
                        // that protocol; the same response with agree status 1 passes null.
                        if (ErrorCode.kSuccess.getCode() == cityProtocolRespResult.getStatus()
                                && cityProtocolRespResult.getData() != null
                                && cityProtocolRespResult.getData().getAgreeStatus() == 0) {
                            //状态为0，说明服务器返回未同意协议，展示
                            if (mView != null) {
                                mView.showCityProtocol(cityProtocolRespResult.getData());
                            }
                        } else {
                            if (mView != null) {
                                mView.showCityProtocol(null);
                            }
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the base presenter is torn down while the model is
        // still set.
        cityProtocolModel = null;
    }
}
