/*
 * Holds a threshold and a gift coupon in a single, replaceable instance. refreshThreshold requests
 * the user city's attribute through CityAttributeModel, using the id from CityAttributeManager and
 * an empty second argument. It stores the threshold the reply carries and tells the listener on
 * the main thread. The gift coupon is only ever set and read through its accessors.
 */
package com.evmera.account.controller;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.GiftCoupon;
import com.evmera.account.bean.Threshold;
import com.evmera.account.mvp.model.impl.CityAttributeModel;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class ThresholdManager {

    public static ThresholdManager instance;
    public Threshold threshold;
    public GiftCoupon giftCoupon;

    /**
     * Created on first use without locking; after setManager(null) the next call creates a fresh,
     * empty instance.
     */
    public static ThresholdManager getManager() {
        if (instance == null) {
            instance = new ThresholdManager();
        }
        return instance;
    }

    /**
     * Replaces the shared instance, and with it any threshold and coupon it held.
     */
    public static void setManager(ThresholdManager instance) {
        ThresholdManager.instance = instance;
    }

    public GiftCoupon getGiftCoupon() {
        return giftCoupon;
    }

    public Threshold getThreshold() {
        return threshold;
    }

    public void setGiftCoupon(GiftCoupon giftCoupon) {
        this.giftCoupon = giftCoupon;
    }

    public void setThreshold(Threshold threshold) {
        this.threshold = threshold;
    }

    /**
     * Fetches the user's city attribute again and keeps its threshold; the listener hears of it
     * when the city has one.
     */
    public void refreshThreshold(IThresholdGetListener listener) {
        // The id is "0" when the user has not picked a city.
        new CityAttributeModel().cityAttribute(ParamManager.cityAttribute(CityAttributeManager.getInstance().getUserCityId(), ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<CityAttribute>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull RespResult<CityAttribute> result) {
                        // With no data or no threshold the listener is never called and the stored
                        // threshold is kept; errors go to the base subscriber only.
                        if (result.getData() != null && result.getData().getThreshold() != null) {
                            setThreshold(result.getData().getThreshold());
                            listener.completed(threshold);
                        }
                    }
                });
    }

    public interface IThresholdGetListener {
        void completed(Threshold threshold);
    }
}
