/*
 * Keeps a single process-wide LocationCloudRequester: create builds and starts one only while the
 * field is null, and start and stop act on that instance, doing nothing before create has run.
 */
package com.amap.location.sdk.collect;

import com.amap.location.support.cloud.LocationCloudRequester;
import com.amap.location.support.handler.AmapLooper;

public class CloudRequesterHolder {

    public static volatile LocationCloudRequester cloudRequester;

    /**
     * Later create calls keep the debug flag and looper of the first instance.
     */
    public static void create(boolean debug, AmapLooper looper){
        if(cloudRequester == null){
            cloudRequester = new LocationCloudRequester(debug, looper);
            cloudRequester.start();
        }
    }

    public static void stop(){
        if(cloudRequester != null){
            cloudRequester.stop();
        }
    }

    public static void start(){
        if(cloudRequester != null){
            cloudRequester.start();
        }
    }

}
