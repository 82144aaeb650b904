/*
 * Holds the user's ongoing order, if any, and a flag recording whether the app has already moved
 * to the cost screen for that order. requestOrderGoing asks the server and stores the returned
 * order. When the server returns none, the order is cleared through setmOrderInfo, which also
 * resets the flag. The single instance lives in a nested holder class and is built when that class
 * is first initialized.
 */
package com.evmera.account.controller;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class OnGoingOrderManager {
    public OrderInfo orderInfo;
    public boolean hasJumpedToCostVC;

    /**
     * The JVM initializes the holder class once, on first access, so INSTANCE is built a single
     * time without locking.
     */
    public static class InstanceHolder {
        public static final OnGoingOrderManager INSTANCE = new OnGoingOrderManager();

        public static OnGoingOrderManager getInstance() {
            return INSTANCE;
        }
    }

    public static OnGoingOrderManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public Boolean getHasOnGoingOrder() {
        // True whenever an order is stored, whatever its contents.
        return orderInfo != null;
    }

    public void requestOrderGoing() {
        HttpClient.getAPIService(APIService.class).orderOnGoing(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<OrderInfo> next) {
                        // A new order is written to the field directly, so the cost-screen flag is
                        // kept. A null reply goes through setmOrderInfo, which resets the flag: an
                        // order with the flag true followed by a reply without an order leaves
                        // null and false.
                        if (next.getData() != null) {
                            orderInfo = next.getData();
                        } else {
                            OnGoingOrderManager.this.setmOrderInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the stored order and flag stay as they were.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public OrderInfo getmOrderInfo() {
        return orderInfo;
    }

    public boolean isHasJumpToCostVC() {
        return hasJumpedToCostVC;
    }

    public void setHasJumpToCostVC(boolean hasJumpedToCostVC) {
        this.hasJumpedToCostVC = hasJumpedToCostVC;
    }

    public void setmOrderInfo(OrderInfo orderInfo) {
        // Only clearing resets the flag; storing a non-null order leaves it as it is.
        if (null == orderInfo) {
            this.hasJumpedToCostVC = false;
        }
        this.orderInfo = orderInfo;
    }
}
