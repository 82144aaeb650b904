// Stand-in for the Amap location SDK's AMapLocationClientOption (com.amap.api:location, native).
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    long httpTimeOut = 30000;
    boolean needAddress = true;
    boolean onceLocationLatest;
    boolean noLocReqCgiEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        httpTimeOut = timeOut;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** One fix, then the client stops. */
    public AMapLocationClientOption setOnceLocationLatest(boolean once) {
        onceLocationLatest = once;
        return this;
    }

    public AMapLocationClientOption setNoLocReqCgiEnable(boolean enable) {
        noLocReqCgiEnable = enable;
        return this;
    }

    /**
     * Only Hight_Accuracy exists in this stub, whereas the SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        /** GPS and network fixes. */
        Hight_Accuracy
    }
}
