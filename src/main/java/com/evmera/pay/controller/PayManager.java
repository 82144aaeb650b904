/*
 * Holds a lazily created shared PayManager and an IPayCallback given through the constructor or
 * the public field.
 */
package com.evmera.pay.controller;

import com.evmera.pay.inter.IPayCallback;

public class PayManager {
    public IPayCallback callback;

    public static PayManager instance;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    public PayManager() {
    }

    /**
     * getInstance uses the no-argument constructor, so the shared instance starts with a null
     * callback until the field is set.
     */
    public PayManager(IPayCallback callback) {
        this.callback = callback;
    }

    public void pay(int payType, int orderType, String orderId, double money, String uid, IPayCallback callback) {
    }

}
