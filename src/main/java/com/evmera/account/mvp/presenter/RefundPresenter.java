/*
 * Sends refund, refund-reason, ongoing-order, gift and bike-subscription requests for the account
 * screen and reports each result to IRefundView. Every request follows one pattern. Parameters are
 * built by ParamManager, the model call runs on the io scheduler, and results arrive on the
 * Android main thread. The subscription is registered through addSubscribe. checkOrderGoing chains
 * into queryBikeSubscribeInfo, so one call can end in either checkHaveOnGoing or
 * checkHaveSubscribe. After onDestroy the model is null and every request method returns without
 * sending anything.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.bean.AccountHasGift;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.RefundReasons;
import com.evmera.account.mvp.model.IRefundModel;
import com.evmera.account.mvp.model.impl.RefundModel;
import com.evmera.account.mvp.view.IRefundView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RefundPresenter extends BasePresenter<IRefundView> {

    /**
     * Created in the constructor and cleared in onDestroy; each request method tests it for null
     * first, which is how calls after destroy are turned away.
     */
    public IRefundModel refundModel;
    public final String REFUND_STATUS_FEEDBACK = "0";
    public final String REFUND_STATUS_REFUND = "1";

    public RefundPresenter(IRefundView mView) {
        super(mView);
        refundModel = new RefundModel();
    }

    /**
     * Submits a refund for orderId with the chosen reason and free-text feedback; the view hears
     * refundSuccess on success or refundFailed on error.
     */
    public void refund(String orderId, String refundReason, String feedBack) {
        if (refundModel == null) {
            return;
        }

        Map<String, String> params = ParamManager.refundReason(orderId, refundReason, feedBack);
        refundModel.postRefund(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(
                        mView, R.string.account_loading_submit) {
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the view is told; e.getMessage() can be
                        // null when the exception carries no message.
                        super.onError(e);
                        mView.refundFailed(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> respResult) {
                        // Base handling runs first, then the orderId captured from the method
                        // argument is echoed back so the view knows which order succeeded.
                        super.onNext(respResult);
                        mView.refundSuccess(orderId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the model gone, every later call to a request method in this class stops at its
        // null check.
        this.refundModel = null;
    }

    /**
     * Loads the list of refund reasons using only the token parameters.
     */
    public void refundReasons() {
        if (refundModel == null) {
            return;
        }

        Map<String, String> params = ParamManager.onlyTokenParam();
        refundModel.getRefundReasons(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<RefundReasons>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<RefundReasons> result) {
                        // A response without data sends nothing to the view; errors get only the
                        // base subscriber's onError.
                        if (result.getData() != null) {
                            mView.refundReasons(result.getData().getReasons());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Decides whether the user may proceed. An ongoing order is reported directly, and otherwise
     * the bike-subscription query runs next.
     */
    public void checkOrderGoing() {
        if (refundModel == null) {
            return;
        }

        Map<String, String> params = ParamManager.onlyTokenParam();
        refundModel.checkOrderGoing(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<OrderInfo> result) {
                        // With no order data, or with status 2, there is no blocking order, so
                        // control moves on to queryBikeSubscribeInfo. Any other status, for
                        // example 1, calls checkHaveOnGoing(true).
                        if (result.getData() == null
                                || result.getData().getStatus() == 2) {
                            queryBikeSubscribeInfo();
                        } else {
                            mView.checkHaveOnGoing(true);
                        }
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports whether top-ups gave the account a gift, which a refund would give up. Errors get
     * only the base subscriber's handling.
     */
    public void checkAccountHasGift() {
        if (refundModel == null) {
            return;
        }

        Map<String, String> params = ParamManager.onlyTokenParam();
        refundModel.accountHasGift(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<AccountHasGift>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<AccountHasGift> result) {
                        // A missing data payload counts as no gift, so the view always gets a
                        // boolean.
                        mView.checkHasGift(result.getData() != null && result.getData().hasRechargeGift());
                    }
                });
    }

    /**
     * Second step after checkOrderGoing. It reports whether a bike subscription exists by whether
     * the response has any data at all.
     */
    public final void queryBikeSubscribeInfo() {
        if (refundModel == null) {
            return;
        }

        Map<String, String> params = ParamManager.onlyTokenParam();
        refundModel.bikeSubscribeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<BikeSubscribeInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<BikeSubscribeInfo> result) {
                        // Only the presence of data is checked; its contents are not read here.
                        mView.checkHaveSubscribe(result.getData() != null);
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
