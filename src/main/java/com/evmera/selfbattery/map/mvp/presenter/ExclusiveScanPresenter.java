/*
 * Presenter for the scan flow. checkCabinetAvailable asks for the scanned cabinet's info with
 * is_check set to 1 and, on success, passes it to the view's startCharging. The presenter's
 * startCharging sends the start request, and a flag makes it ignore further calls while a request
 * is in flight. Failures and non-zero statuses are shown through the view's dialog, and onDestroy
 * sets the model to null so later calls do nothing.
 */
package com.evmera.selfbattery.map.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.mvp.model.IExclusiveScanModel;
import com.evmera.selfbattery.map.mvp.model.impl.ExclusiveScanModel;
import com.evmera.selfbattery.map.mvp.view.IExclusiveScanView;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ExclusiveScanPresenter extends BasePresenter<IExclusiveScanView> {

    private IExclusiveScanModel model;
    /**
     * Set when a start request is sent and cleared on either a response or an error.
     */
    private boolean chargingInProgress = false;

    public ExclusiveScanPresenter(IExclusiveScanView view){
        super(view);
        model = new ExclusiveScanModel();
    }

    public void checkCabinetAvailable(String no){
        if(null == model){
            return;
        }

        Map<String, String> params = new HashMap<>(10);
        params.put("cabinet_no", no);
        params.put("is_check", String.valueOf(1));
        model.cabinetInfo(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleCabinetInfo((RespResult<Cabinet>) o);

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network errors show the exception message in the view's dialog instead
                        // of the base error handling.
                        mView.showDialog(t.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleCabinetInfo(RespResult<Cabinet> resp) {
                        if (resp.getStatus() == 0) {
                            Cabinet data = resp.getData();
                            // On status 0 the cabinet info is passed to the view, which then
                            // continues the charging flow.
                            mView.startCharging(data.getInfo());
                        } else {
                            mView.showDialog(resp.getMsg());
                        }
                    }

                });

    }

    public void startCharging(final String no){
        // A second call while a request is pending is dropped silently, with no message to the
        // view.
        if(model != null && !chargingInProgress){
            chargingInProgress = true;
            Map<String,String> params = new HashMap<>(9);
            params.put("cabinet_no",no);
            model.startCharging(BaseParamManager.token(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber() {

                        @Override
                        public void onNext(Object o) {
                            handleChargingResponse((RespResult<Success>) o);
                        }

                        @Override
                        public void onError(Throwable t) {
                            chargingInProgress = false;
                            mView.showDialog(t.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }

                        private void handleChargingResponse(RespResult<Success> resp){
                            // Cleared before the response is checked, so any response, good or
                            // bad, lets a new start request be sent.
                            chargingInProgress = false;
                            if (null != resp) {
                                if(resp.getStatus() == 0){
                                    Success result = resp.getData();
                                    // Status 0 with null data or an unsuccessful result does
                                    // nothing; only a successful result reaches the view with the
                                    // cabinet number.
                                    if(result != null && result.isSuccess()){
                                        mView.handleChargingResult(result, no);
                                    }
                                }else{
                                    mView.showDialog(resp.getMsg());
                                }
                            } else {
                                mView.showDialog(StringHelper.ls(R.string.request_failed));
                            }

                        }
                    });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model = null;
    }
}
