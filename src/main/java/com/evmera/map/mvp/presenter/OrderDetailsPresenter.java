/*
 * Presenter for an order details screen that pays an order, loads its details and loads a city's
 * ride charges through the model, sending results to the view. Each request runs on the IO
 * scheduler, delivers on the main thread, registers its Disposable with addSubscribe, and hides
 * the view's loading indicator in onNext and onError. The model is built in the constructor and
 * set to null in onDestroy, so all three request methods return without doing anything once the
 * presenter is destroyed.
 */
package com.evmera.map.mvp.presenter;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.InsufficientBalanceError;
import com.evmera.map.R;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.model.IOrderDetailsModel;
import com.evmera.map.mvp.model.impl.OrderDetailsModel;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.map.net.MapParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class OrderDetailsPresenter extends BasePresenter<IOrderDetailsView> {

    private IOrderDetailsModel model;

    public OrderDetailsPresenter(IOrderDetailsView view) {
        super(view);
        this.model = new OrderDetailsModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model = null;
    }

    /**
     * Builds the request from the order id with MapParam.orderInfoParam and confirms payment
     * through the model.
     */
    public void pay(String orderId) {
        if (model == null) return;

        model.confirmPay(MapParam.orderInfoParam(orderId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber<RespResult<PaySuccess>>(mView, R.string.map_loading_pay) {

                @Override
                public void onSubscribe(@NotNull Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onNext(@NotNull RespResult<PaySuccess> respResult) {
                    mView.hideLoading();
                    // Only a success status reaches paySuccess; any other status hides loading and
                    // tells the view nothing more.
                    if (respResult.getStatus() == ErrorCode.kSuccess.getCode()) {
                        mView.paySuccess(respResult.getData());
                    }
                }

                @Override
                public boolean isShowErrorToast(Throwable e) {
                    return true;
                }

                @Override
                public void onError(Throwable e) {
                    // The base handling runs first, then loading is hidden; only an
                    // InsufficientBalanceError also triggers payFailedByBalance, and other errors
                    // get no extra view callback.
                    super.onError(e);
                    mView.hideLoading();
                    if (e instanceof InsufficientBalanceError) {
                        mView.payFailedByBalance();
                    }
                }

                // Left empty because loading is already hidden in onNext or onError.
                @Override
                public void onComplete() {

                }
            })
        ;
    }

    public void requestDetail(String orderId) {
        if (model == null) return;

        model.requestOrderInfo(MapParam.orderInfoParam(orderId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>(mView, R.string.map_loading_pay_success) {
                @Override
                public void onSubscribe(@NotNull Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onNext(@NotNull RespResult<OrderInfo> result) {
                    // A non-success status still calls showOrderInfo, passing null, so the view
                    // must accept a null order. Unlike pay, loading is hidden after the view
                    // update.
                    if (result.getStatus() == ErrorCode.kSuccess.getCode()) {
                        mView.showOrderInfo(result.getData());
                    } else {
                        mView.showOrderInfo(null);
                    }
                    mView.hideLoading();
                }

                @Override
                public boolean isShowErrorToast(Throwable e) {
                    return true;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.hideLoading();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Requests the city's attributes using only the city id, and passes just their cost info to
     * the view.
     */
    public void rideCharges(String cityId) {
        if (model == null) return;

        model.cityAttribute(MapParam.onlyCityId(cityId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber<RespResult<CityAttribute>>(mView, R.string.account_loading_load) {
                @Override
                public void onSubscribe(@NotNull Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onNext(@NotNull RespResult<CityAttribute> result) {
                    mView.hideLoading();

                    // The null checks come before the status check, so getCostInfo is never called
                    // on null data. Any failed check returns without updating the view, and
                    // loading is already hidden. For example, a success status with null cost info
                    // shows nothing.
                    if (result.getData() == null
                        || result.getData().getCostInfo() == null
                        || result.getStatus() != ErrorCode.kSuccess.getCode()) return;
                    mView.showRideCharges(result.getData().getCostInfo());
                }

                @Override
                public boolean isShowErrorToast(Throwable e) {
                    return true;
                }

                @Override
                public void onError(Throwable e) {
                    // Calls the base handling and then hides loading, with no error-specific view
                    // callback.
                    super.onError(e);
                    mView.hideLoading();
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
