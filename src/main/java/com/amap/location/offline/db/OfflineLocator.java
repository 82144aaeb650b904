/*
 * Answers offline location queries from a signal fingerprint and records what each query saw.
 * `locate` looks up the cached cell record and the wifi records for the fingerprint in the local
 * database, runs the offline engine on them, and logs the outcome as one line (reported upstream
 * when enabled). It then hands the same records to the trainer and the uploader, and returns the
 * fix only if `countLocation` keeps it. `reportLocation` feeds accurate enough network fixes back
 * into the trainer. The lifecycle calls are forwarded to the downloader; when the product id is 8,
 * `start` also creates a private handler thread, and recording moves onto that thread while its
 * handler exists.
 */
package com.amap.location.offline.db;

import com.amap.location.offline.OfflineConfig;
import com.amap.location.offline.OfflineParams;
import com.amap.location.offline.OfflineSettings;
import com.amap.location.offline.db.bean.CellResult;
import com.amap.location.offline.db.bean.WifiAp;
import com.amap.location.offline.db.bean.WifiResult;
import com.amap.location.offline.db.schema.OfflineDbManager;
import com.amap.location.offline.upload.OfflineUploader;
import com.amap.location.offline.util.HashUtil;
import com.amap.location.offline.util.LocationFormatter;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.OfflineLocateEngine;
import unnamed.OfflineTrainer;

public class OfflineLocator {

    private static final String TAG = "offcore";

    /**
     * Built in the constructor and driven by `start`, `stop`, `pause` and `resume`.
     */
    private com.amap.location.offline.download.OfflineDownloader downloader;

    private OfflineConfig config;

    private OfflineSettings settings;

    public OfflineLocator(OfflineConfig config, OfflineSettings settings) {
        this.config = config;
        this.settings = settings;

        downloader = new com.amap.location.offline.download.OfflineDownloader(config, settings);
    }

    /**
     * `downloader.start()` blocks until its own handler exists. The local handler here is only
     * assigned later, inside the looper callback, so `locate` calls made just after `start` may
     * still see it null and record inline.
     */
    public void start() {
        downloader.start();

        if (HeaderConfig.getProductId() == 8) {
            handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread(
                    "offlineTrainLocatioin", 10,
                    new OnLooperPrepared() {
                        @Override
                        public void onAmapLooperPrepared(AmapLooper looper) {
                            handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
                        }
                    });

            handlerThread.start();
        }
    }

    /**
     * The handler is cleared before the thread quits, so any later `locate` call falls back to
     * recording on the caller's thread instead of posting to a dead looper.
     */
    public void stop() {
        downloader.stop();

        if (HeaderConfig.getProductId() == 8) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (handlerThread != null) {
                handlerThread.quitThread();
            }
        }

    }

    public void resume() {
        downloader.resume();
    }

    public void pause() {
        downloader.pause();
    }

    /**
     * Any Throwable is logged and turns into a null result. When `ignoreCheck` is true, the engine
     * is skipped and the result is null, but the log line, the report and the recording still
     * happen.
     */
    public AmapLocationNetwork locate(final AmapFps fps, final int scene, boolean ignoreCheck) {
        try {
            final CellResult cache = loadCache(fps);

            final WifiResult wifiResult = buildWifiResult(fps);

            AmapLocationNetwork location = null;
            // A null location from this branch makes `countLocation` return null without touching
            // any counter.
            if (!ignoreCheck) {
                // ignoreCheck 为 true 时不计算离线定位结果
                location = OfflineLocateEngine.locate(cache, wifiResult, scene);
            }
            //输出离线定位结果
            String locString = "locoff:" + buildLogLine(fps, location, wifiResult, cache, scene, ignoreCheck);
            // The line starts with "locoff:", followed by the fields that `buildLogLine` joins
            // with ';'.
            ALLog.i(TAG, locString);
            if (settings.isReportEnabled()) {
                //上报到网络
                UpTunnel.reportBlockData(100524, locString.getBytes());
            }

            AmapHandler postHandler;
            // The handler is copied into a local first, so a concurrent `stop` that nulls the
            // field cannot null it between the check and `post`.
            if (HeaderConfig.getProductId() == 8 && (postHandler = handler) != null) {
                postHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordResult(cache, wifiResult);
                    }
                });
            } else {
                recordResult(cache, wifiResult);
            }

            // A positive scene counts as a request, and a zero or negative scene does not.
            return countLocation(scene > 0, location);
        } catch (Throwable e) {
            ALLog.e(TAG, e);
        }
        return null;
    }

    public void reportLocation(final AmapFps fps, final AmapLocationNetwork netLocation, String tag) {
        // Fixes with no settings, or whose accuracy exceeds the configured maximum, are not used
        // for training; with a maximum of 100, a fix of accuracy 150 is dropped.
        if (netLocation == null || settings == null || netLocation.getAccuracy() > settings.getMaxAccuracy()) {
            return;
        }

        CellResult cache = loadCache(fps);

        WifiResult wifiResult = buildWifiResult(fps);

        OfflineTrainer.train(config, cache, wifiResult, netLocation, tag);

    }

    /**
     * For a request, a result of type "file" is counted under its own counter and discarded, so
     * the caller gets null. Any other non-null result is counted as request or non-request and
     * passed through unchanged.
     */
    private AmapLocationNetwork countLocation(boolean request, AmapLocationNetwork location) {
        if (location == null) {
            return null;
        }

        if (request && "file".equals(location.getType())) {
            UpTunnel.addCount(100507);
            return null;
        }

        if (request) {
            UpTunnel.addCount(100035);
        } else {
            UpTunnel.addCount(100036);
        }

        return location;
    }

    /**
     * Runs either on the private handler thread or on the caller's thread, depending on the branch
     * taken in `locate`.
     */
    private void recordResult(CellResult cache, WifiResult wifiResult) {
        OfflineTrainer.updateCell(cache);
        OfflineTrainer.updateWifi(wifiResult);
        OfflineUploader.getInstance().add(cache);

        // 每记录 20 次整理一次数据表
        cacheWriteCount++;
        // The counter starts at 0 and is checked after incrementing, so it first exceeds 20 on the
        // 21st call; trimming then runs and the count restarts from 0.
        if (cacheWriteCount > 20) {
            OfflineDbManager.getInstance().trimTables();
            cacheWriteCount = 0;
        }
    }

    private CellResult loadCache(AmapFps fps) {
        // The same hash string serves both as the text key and, through `toId`, as the numeric id
        // for the database lookup.
        String hash = HashUtil.buildCellKey(fps);

        long truetime = HashUtil.toId(hash);

        //从缓存中读取
        return OfflineDbManager.getInstance().loadCell(hash, truetime);
    }

    /**
     * The comma-joined AP id string built below becomes the key for the wifi cache lookup, which
     * fills the same `WifiResult`.
     */
    private WifiResult buildWifiResult(AmapFps fps) {
        WifiResult wifiResult = new WifiResult();
        //收集wifi结果
        String wifiSumHash = collectWifiSignals(fps, wifiResult);
        //读取wifi缓存
        OfflineDbManager.getInstance().loadWifi(wifiSumHash, wifiResult);
        return wifiResult;
    }

    /**
     * Keeps only non-null scans younger than the configured maximum age and sorts them strongest
     * first. It takes the first 30 and skips any whose MAC yields id -1. It returns their ids
     * joined in RSSI order; with no wifis it returns "".
     */
    private String collectWifiSignals(AmapFps fps, WifiResult wifiResult) {
        StringBuilder hashBuilder = new StringBuilder();
        if (fps.wifis.size() > 0) {
            List<AmapWifi> wifiList = new ArrayList<>();
            for (AmapWifi wifi : fps.wifis) {
                if (wifi == null) {
                    continue;
                }

                // Age is whole seconds after truncation; a scan 29.9 s old gives 29 and passes a
                // 30 s limit.
                int interval = (int) ((AmapContext.getPlatformStatus().getCurrentTimeMillis() -
                        wifi.lastUpdateUtcMills) / 1000);

                if (interval >= OfflineParams.getInstance().getWifiMaxAge()) {
                    continue;
                }

                wifiList.add(wifi);
            }

            Collections.sort(wifiList, rssiComparator);

            // `count` is fixed here, so it also counts entries later skipped for an id of -1 and
            // can exceed `aps.size()`.
            int wifiCount = Math.min(wifiList.size(), 30);
            wifiResult.count = wifiCount;

            boolean first = true;
            for (int i = 0; i < wifiCount; i++) {
                AmapWifi wifi = wifiList.get(i);
                if (wifi == null) {
                    continue;
                }

                long apId = HashUtil.toId(wifi.mac);
                if (apId == -1) {
                    continue;
                }

                // The separator goes only between ids, giving for example "12,34,56" with no
                // trailing comma.
                if (first) {
                    first = false;
                } else {
                    hashBuilder.append(',');
                }
                hashBuilder.append(apId);

                WifiAp ap = new WifiAp();
                ap.id = apId;
                ap.mac = wifi.mac;
                ap.rssi = wifi.rssi;

                // The map is keyed by id, so two scans whose MACs give the same id leave only the
                // weaker one's successor, the one met later in sorted order.
                wifiResult.aps.put(apId, ap);
            }
        }

        return hashBuilder.toString();
    }

    /**
     * Builds the fields time;scene;ignoreCheck;{cells};location;aps;cache. Only cells flagged both
     * `newApi` and `main` appear inside the braces. Any exception, such as a null cache, yields
     * "".
     */
    private String buildLogLine(AmapFps fps, AmapLocationNetwork location,
                                WifiResult wifiResult, CellResult cache, int scene, boolean ignoreCheck) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(AmapContext.getPlatformStatus().getCurrentTimeMillis()).append(";")
                    .append(scene).append(";")
                    .append(ignoreCheck).append(";")
                    .append("{");
            for (AmapCell cell : fps.cells) {
                if (cell.newApi && cell.main) {
                    sb.append(cell.toString());
                }
            }
            sb.append("};")
                    .append(LocationFormatter.format(location)).append(";")
                    .append(wifiResult.aps.toString()).append(";")
                    .append(cache.toString());
            return sb.toString();
        } catch (Exception e) {
            ALLog.d(e);
        }
        return "";
    }

    /**
     * Shared by both recording paths in `locate`; it is reset only by `recordResult`.
     */
    private int cacheWriteCount = 0;

    /**
     * Assigned asynchronously by the looper callback in `start` and set to null in `stop`.
     */
    private AmapHandler handler;

    private AmapHandlerThread handlerThread;

    /**
     * Sorts by descending RSSI, so -40 comes before -70.
     */
    private static class WifiRssiComparator implements Comparator<AmapWifi> {

        @Override
        public int compare(AmapWifi lhs, AmapWifi rhs) {
            return Integer.compare(rhs.rssi, lhs.rssi);
        }
    }

    private WifiRssiComparator rssiComparator = new WifiRssiComparator();
}
