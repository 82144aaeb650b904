/*
 * Loads the battery list for the view: batteries() takes the common request parameters, runs the
 * model's request on an IO thread and delivers the outcome on the main thread. Every outcome ends
 * the refresh spinner, then either hands a non-empty list to the view or switches it to the empty
 * state, with a toast of the server message on a non-zero status. The subscription is passed to
 * addSubscribe, and onDestroy drops the model so that later calls stop early.
 */
package com.evmera.selfbattery.mybattery.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.mybattery.bean.BatteryInfo;
import com.evmera.selfbattery.mybattery.mvp.model.IMyBatteryModel;
import com.evmera.selfbattery.mybattery.mvp.model.impl.MyBatteryModel;
import com.evmera.selfbattery.mybattery.mvp.view.IMyBatteryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class MyBatteryPresenter extends BasePresenter<IMyBatteryView> {
    private IMyBatteryModel model;
    private boolean manualCheckBattery;

    public MyBatteryPresenter(IMyBatteryView view) {
        super(view);
        model = new MyBatteryModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    public boolean isManualCheckBattery() {
        return manualCheckBattery;
    }

    public void setManualCheckBattery(boolean manualCheckBattery) {
        this.manualCheckBattery = manualCheckBattery;
    }

    public void batteries() {
        // After onDestroy the model is null, so a late swipe or load does nothing instead of
        // starting a request.
        if(model==null){
            return;
        }
        // No request-specific parameters are added; the whole map comes from
        // BaseParamManager.fillParams.
        Map<String, String> queries = BaseParamManager.fillParams(null);
        model.batteries(queries).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so the item is cast back to the response type
                        // the model declares.
                        handleResult((RespResult<BatteryInfo>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first; the view then leaves the refreshing
                        // state and shows the empty layout, so a failed refresh also hides any
                        // list shown before.
                        super.onError(e);
                        mView.hideRefreshing();
                        mView.empty();
                    }

                    private void handleResult(RespResult<BatteryInfo> result) {
                        mView.hideRefreshing();
                        // Status 0 is the success case. Example: status 0 with batteries ["A1"]
                        // fills the list; status 0 with [] or with no data shows the empty layout;
                        // any other status shows the empty layout and toasts the server's message.
                        if (result.getStatus() == 0) {
                            BatteryInfo batteryInfo = result.getData();
                            if (batteryInfo != null) {
                                ArrayList<String> list = batteryInfo.getBatteries();
                                if(list != null && list.size()>0){
                                    mView.setAdapter(list);
                                }else{
                                    mView.empty();
                                }
                            } else {
                                mView.empty();
                            }
                        }else{
                            mView.empty();
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }
                });
    }
}
