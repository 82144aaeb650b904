/*
 * Runs a data collector and its upload hookup as one lazily created session, switched on or off by
 * product id and by cloud section "c". init resets the stop flag, restarts any existing session,
 * and schedules ensureWorker 15 seconds later on a handler for the given looper; cloud updates on
 * that looper set enabled and also call ensureWorker. ensureWorker is the only place a session is
 * built, so nothing is collected until one of those two paths runs while enabled is true.
 */
package com.amap.location.sdk.collect;

import com.amap.location.collection.CollectConfig;
import com.amap.location.collection.Collector;
import com.amap.location.collection.upload.UploadRecord;
import com.amap.location.networklocator.upload.UploadCallback;
import com.amap.location.networklocator.upload.UploadScheduler;
import com.amap.location.support.AmapContext;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.cloud.IAmapCloudListener;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;

import org.json.JSONObject;

public class CollectManager {

    /**
     * Published by double-checked locking in getInstance; volatile makes the fully built object
     * visible to threads that skip the lock.
     */
    public static volatile CollectManager instance;
    public AmapHandler handler;
    public CollectSession session;
    /**
     * Starts true; init replaces it from the product id and updateConfig from cloud key cs.
     * Clearing it only blocks creating a session and does not stop one that already exists.
     */
    public boolean enabled = true;

    /**
     * Read by ensureWorker; init resets it to false on every call.
     */
    public volatile boolean stopped = false;

    public static Object instanceLock = new Object();

    public static CollectManager getInstance(){
        if(instance == null){
            synchronized (instanceLock){
                if(instance == null){
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    public void init(AmapLooper looper){
        stopped = false;
        // Product id 3 gives false and any other id gives true, until a cloud update overrides it.
        enabled = HeaderConfig.getProductId() != 3;
        // On a repeated init the existing session is restarted here rather than rebuilt, because
        // ensureWorker skips creation while a session exists.
        if(enabled && session != null) {
            session.startCollect();
            session.startNetwork();
        }
        handler = AmapContext.getHandlerThreadManager().createHandler(looper,null);
        // Because of the 15000 ms delay, a first init with enabled true builds no session for 15
        // seconds unless a cloud update arrives first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ensureWorker();
            }
        }, 15000);

        AmapCloudManager.getInstance().addListener(cloudListener, looper);
    }

    /**
     * Calls the session's pauseCollect, which pauses the collector; does nothing without a
     * session.
     */
    public void stopWorker(){
        if(session != null){
            session.pauseCollect();
        }
    }

    /**
     * Calls the session's stopCollect, which stops the collector; does nothing without a session.
     */
    public void pauseWorker(){
        if(session != null){
            session.stopCollect();
        }
    }

    public static String getVersion(){
        return Collector.getVersion();
    }

    public void onCloudData(JSONObject object){
        if(session != null){
            session.updateScene(object);
        }
    }

    public IAmapCloudListener cloudListener = new IAmapCloudListener("c") {
        @Override
        public void onUpdated() {
            // If getCloud yields the empty object passed here, cs reads as 1 in updateConfig and
            // collection is enabled.
            CollectManager.this.updateConfig(AmapCloudManager.getInstance().getCloud(
                    "c", new JSONObject()));
        }

        @Override
        public void onDisabled() {

        }
    };

    public final void updateConfig(JSONObject object){
        if(object != null){
            try {
                // A missing cs counts as 1: {} enables, while {"cs":0} or {"cs":2} disables.
                if(object.optInt("cs", 1) == 1){
                    enabled = true;
                }else{
                    enabled = false;
                }
            }catch (Exception e){
                ALLog.d(e);
            }
        }
        // Runs even for null input, so any cloud update can create the first session once enabled
        // is true; the object then goes to whichever session exists.
        ensureWorker();
        if(session != null){
            session.onCollectData(object);
        }
    }

    /**
     * Synchronized so the delayed task and cloud callbacks cannot both build a session; counter
     * 100230 is bumped once per created session.
     */
    public final synchronized void ensureWorker(){
        if(enabled && session == null &&!stopped){
            session = new CollectSession();
            session.startCollect();
            session.startNetwork();
            UpTunnel.addCount(100230);
        }
    }

    /**
     * Owns one Collector and its CollectConfig, built together in the constructor, plus upload
     * callbacks that feed collector records to UploadScheduler.
     */
    public class CollectSession{

        public CollectSession(){
            collector = new Collector();
            config = createConfig();

        }

        public CollectConfig config;

        public Collector collector;

        public void startCollect(){
            if(config != null && collector != null){
                collector.start(config);
            }
        }

        public void pauseCollect(){
            if(collector != null){
                collector.pause();
            }
        }

        public void stopCollect(){
            if(collector != null){
                collector.stop();
            }
        }

        /**
         * Each call registers a new SessionCallback instance.
         */
        public void startNetwork() {
            UploadScheduler.register(new SessionCallback());
        }

        /**
         * Last record handed to the uploader by getRequestBody; onResponse reports that same
         * record back to the collector.
         */
        public UploadRecord result;

        public class SessionCallback implements UploadCallback{

            @Override
            public byte[] getRequestBody() {
                if(collector != null){
                    // Stored before serializing so onResponse can tell the collector which record
                    // the reply belongs to; a null record yields a null body.
                    result = collector.getUploadRecord();
                    if(result != null){
                        return result.toBytes();
                    }
                }
                return null;
            }

            @Override
            public String getUrl() {
                return Collector.getVersion();
            }

            @Override
            public void onResponse(JSONObject response) {
                if(response != null){
                    try {
                        // A missing suc reads as 0 and is reported as failure; any non-zero value
                        // counts as success.
                        int suc = response.optInt("suc");
                        collector.onUploadResult(suc != 0, result);
                    }catch (Exception e){
                        ALLog.d(e);
                    }
                }
            }
        }

        /**
         * Scene handling off, upload on but not over mobile data, debug off.
         */
        public final CollectConfig createConfig(){
            CollectConfig config = new CollectConfig();
            config.getSceneConfig().setEnabled(false);
            config.getUploadConfig().setEnabled(true);
            config.getUploadConfig().setUploadOnMobile(false);
            config.setDebugMode(false);
            return config;
        }

        public void onCollectData(JSONObject object){
            if(collector != null){
                collector.onCloudConfig(object);
            }
        }

        public void updateScene(JSONObject object) {
            try {
                // A missing loc_scene sets scene "0"; a null object throws inside the try and is
                // only logged.
                String scene = object.optString("loc_scene", "0");
                config.getSceneConfig().setScene(scene);
            }catch (Exception e){
                ALLog.d(e);
            }
        }

    }

}
