/*
 * Mutable holder for the inputs of one unlock attempt: a bike number, a coordinate pair and five
 * boolean flags that steer the flow, readable through getters or the public fields.
 */
package com.evmera.map.bean;

import java.io.Serializable;

public class UnLockBean implements Serializable {
    public String bikeNo;
    /**
     * Coordinates default to 0.0, so an instance whose location was never set cannot be told apart
     * from one at latitude 0 and longitude 0.
     */
    public double longitude;
    public double latitude;

    /**
     * jumpFromScan true为扫码后启动骑行流程
     * checkBalance true,需要查询账户余额,再进行扫码页，
     * enoughBalance true,余额充足，继续后面的步骤
     */
    public boolean jumpFromScan, checkBalance, enoughBalance, supportBlueToothUnlock, autoClickUnlock;


    /**
     * Accessors only read and write fields, and no flag depends on another here. A combination
     * such as enoughBalance true with checkBalance false is kept exactly as given.
     */
    public String getBikeNo() {
        return bikeNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isAutoClickUnlock() {
        return autoClickUnlock;
    }

    public boolean isCheckBalance() {
        return checkBalance;
    }

    public boolean isEnoughBalance() {
        return enoughBalance;
    }

    public boolean isJumpFromScan() {
        return jumpFromScan;
    }

    public boolean isSupportBlueToothUnlock() {
        return supportBlueToothUnlock;
    }

    public void setAutoClickUnlock(boolean autoClickUnlock) {
        this.autoClickUnlock = autoClickUnlock;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setCheckBalance(boolean checkBalance) {
        this.checkBalance = checkBalance;
    }

    public void setEnoughBalance(boolean enoughBalance) {
        this.enoughBalance = enoughBalance;
    }

    public void setJumpFromScan(boolean jumpFromScan) {
        this.jumpFromScan = jumpFromScan;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSupportBlueToothUnlock(boolean supportBlueToothUnlock) {
        this.supportBlueToothUnlock = supportBlueToothUnlock;
    }
}
