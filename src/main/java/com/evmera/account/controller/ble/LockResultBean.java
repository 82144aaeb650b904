/*
 * A serializable holder for one lock result, with its numeric response type and text, that
 * BlueController posts over EventBus.
 */
package com.evmera.account.controller.ble;

import java.io.Serializable;

public class LockResultBean implements Serializable {

    /**
     * BlueController compares a response with this text before logging power-on, pause and
     * no-mileage-clear responses.
     */
    public static final String RESULT_CODE = "0";

    private int lockType;
    private String result;


    public int getLockType() {
        return lockType;
    }

    public String getResult() {
        return result;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
