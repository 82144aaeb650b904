// Stand-in for the Amap SDKs' shared AMapUtilCoreApi (com.amap.api:search): whether the SDK may collect device
// information; recorded only.
package com.amap.apis.utils.core.api;

public class AMapUtilCoreApi {
    static boolean collectInfoEnable = true;

    public static void setCollectInfoEnable(boolean enable) {
        collectInfoEnable = enable;
    }
}
