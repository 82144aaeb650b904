package com.evmera.account.controller;

import com.evmera.account.bean.GiftCoupon;
import com.evmera.account.bean.Threshold;

/**
 * Holds a threshold and a gift coupon, with the instance created lazily.
 */
public class ThresholdManager {

    public static ThresholdManager instance;
    public Threshold threshold;
    public GiftCoupon giftCoupon;

    public static ThresholdManager getManager() {
        if (instance == null) {
            instance = new ThresholdManager();
        }
        return instance;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getManager create a new, empty
     * one.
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
}
