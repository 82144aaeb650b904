/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the keys of the share platforms, which no platform
 * reads here.
 */
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
