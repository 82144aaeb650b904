/*
 * Runs the power-mode switch request for an IUpdateDriverModelView. It builds parameters with
 * MapParam, runs the request on the IO scheduler and reports back on the Android main thread.
 * Success and failure both end in the same view callback, with a boolean flag and the requested
 * mode. The subscription goes to the base presenter through addSubscribe, and onDestroy drops the
 * model so that later calls return early.
 */
package com.evmera.map.mvp.presenter;

import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.mvp.model.impl.UpdateDriverModel;
import com.evmera.map.mvp.view.IUpdateDriverModelView;
import com.evmera.map.net.MapParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UpdateDriverModelPresenter extends BasePresenter<IUpdateDriverModelView> {
    private UpdateDriverModel updateDriverModel = new UpdateDriverModel();

    public UpdateDriverModelPresenter(IUpdateDriverModelView view) {
        super(view);
    }

    /**
     * model is final so the anonymous subscriber can hand it back to the view unchanged.
     */
    public void switchDrivePowerMode(String models, final int model) {
        // After onDestroy the model is null, so a late call returns here and starts no request.
        if (updateDriverModel == null) {
            return;
        }
        Map<String, String> params = MapParam.switchDrivePowerMode(models, model);
        updateDriverModel.switchDrivePowerMode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onNext(RespResult<Object> tRespResult) {
                        // Any emitted response counts as success, because the RespResult contents
                        // are not inspected.
                        mView.updateCurrentJourneySuccess(true, model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the stream, network or otherwise, is reported as failure
                        // with the same mode.
                        mView.updateCurrentJourneySuccess(false, model);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This passes the Disposable to BasePresenter so it is tracked along with
                        // the presenter's other subscriptions.
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateDriverModel = null;
    }
}
