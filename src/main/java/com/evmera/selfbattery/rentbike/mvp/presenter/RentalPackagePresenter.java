/*
 * Loads rental package lists for an IRentalPackageView and checks whether rental bikes at an
 * address are sold out. Each request runs on the io scheduler, delivers on the main thread, and
 * registers its Disposable via addSubscribe. Both package loaders hand items to the view only when
 * the list is non-empty; otherwise they toast. The sold-out check reports sold out whenever it
 * cannot read a clear answer, and passes autoJump back untouched.
 */
package com.evmera.selfbattery.rentbike.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.util.ToastHelper;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.rentbike.api.RentalBikeParams;
import com.evmera.selfbattery.rentbike.bean.RentalPackageList;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalPackageModel;
import com.evmera.selfbattery.rentbike.mvp.model.impl.RentalPackageModel;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalPackageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RentalPackagePresenter extends BasePresenter<IRentalPackageView> {

    private IRentalPackageModel model;

    public RentalPackagePresenter(IRentalPackageView view) {
        super(view);
        model = new RentalPackageModel();
    }

    /**
     * Loads the regular rental package list from the rentalUserPackageConfig endpoint.
     */
    public void rentalUserPackageConfig() {
        if (model == null) {
            return;
        }
        model.rentalUserPackageConfig(BaseParamManager.<String, String>fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<RentalPackageList>>() {

                    @Override
                    public void onNext(RespResult<RentalPackageList> resp) {
                        handleResult(resp);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors go only to the base subscriber handling. The view is not
                        // notified.
                        super.onError(ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<RentalPackageList> response) {
                        if (response != null && response.getStatus() == ErrorCode.kSuccess.getCode()) {
                            // For example, a success status with zero items, null items or null
                            // data toasts response.getMsg() instead of updating the view. The view
                            // keeps whatever it showed before.
                            if (response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                                mView.showRentalBikePackageInfo(response.getData().getItems());
                            } else {
                                ToastHelper.showMessage(response.getMsg());
                            }
                        } else {
                            // A null response and a non-success status share the generic failure
                            // toast; the server message is not shown.
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Same flow as rentalUserPackageConfig against the exclusive-user endpoint. Both deliver to
     * showRentalBikePackageInfo, so the view cannot tell which request a list came from.
     */
    public void exclusiveUserPackageConfig() {
        if (model == null) {
            return;
        }
        model.exclusiveUserPackageConfig(BaseParamManager.<String, String>fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<RentalPackageList>>() {

                    @Override
                    public void onNext(RespResult<RentalPackageList> resp) {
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

                    public void handleResult(RespResult<RentalPackageList> response) {
                        if (response != null && response.getStatus() == ErrorCode.kSuccess.getCode()) {
                            if (response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                                mView.showRentalBikePackageInfo(response.getData().getItems());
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
     * autoJump is not sent to the server. It is only handed back to the view with the result.
     */
    public void checkRentalBikeIsSoldOut(String address, final boolean autoJump) {
        if (model == null) {
            return;
        }
        model.rentalBikeSoldOut(RentalBikeParams.address(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Boolean>>() {
                    @Override
                    public void onNext(RespResult<Boolean> booleanRespResult) {
                        handleResult(booleanRespResult);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Only a RespException with one of these two codes gets the base error
                        // handling. Every other error is swallowed here.
                        if (ex instanceof RespException) {
                            RespException resp = (RespException)ex;
                            if (resp.getErrCode() == ErrorCode.kRentalBikeCityNotOpenService.getCode()
                                    || resp.getErrCode() == ErrorCode.kUnAutonym.getCode()) {
                                super.onError(ex);
                            }
                        }
                        // After any error the view is told sold out (true), so a failed check
                        // never reports bikes as available.
                        mView.checkRentalBikeSoldStatus(true, autoJump);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    public void handleResult(RespResult<Boolean> resp) {
                        // The server's Boolean is passed on only when the status is success and
                        // the data is non-null. For example, success with null data still reports
                        // true.
                        if (resp != null && resp.getData() != null && resp.getStatus() == ErrorCode.kSuccess.getCode()) {
                            mView.checkRentalBikeSoldStatus(resp.getData(), autoJump);
                        } else {
                            mView.checkRentalBikeSoldStatus(true, autoJump);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the model after base teardown makes later request calls return immediately.
        model = null;
    }
}
