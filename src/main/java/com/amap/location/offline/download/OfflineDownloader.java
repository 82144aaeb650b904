/*
 * Runs offline data upload, download checks and database upkeep on one dedicated handler thread.
 * `start` creates the thread and blocks until its handler is set. The looper callback then
 * registers a phone-status listener and queues delayed initial upload, delete, flow-check and
 * database-refresh messages. Scheduler callbacks and the phone listener post further messages
 * under the read side of `handlerLock`, while `stop` nulls the handler under the write side, so
 * posters never see it vanish mid-use. `pause` and `resume` drop scheduler callbacks and toggle
 * listener registration. Stored peak hours and a random delay push downloads out of busy times.
 */
package com.amap.location.offline.download;

import com.amap.location.offline.OfflineConfig;
import com.amap.location.offline.OfflineSettings;
import com.amap.location.offline.db.schema.OfflineDbManager;
import com.amap.location.offline.upload.OfflineUploader;
import com.amap.location.offline.util.DownloadConditions;
import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.PeakTimesHelper;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class OfflineDownloader {

    private static final String TAG = "OfflineDownloader";

    private OfflineConfig config;
    private OfflineSettings settings;

    public OfflineDownloader(OfflineConfig config, OfflineSettings settings) {
        this.config = config;
        this.settings = settings;

        // 高峰期
        this.peakTimes = PeakTimesHelper.getPeakTimesFromSp("offline_peaktime_key");

        // 高峰期随机时间
        randomDelay = PeakTimesHelper.getDelayRandomTimeFromSp("offline_randomtime_key");

        // 高峰期和抖动时间不为空
        if (null != peakTimes || 0 != randomDelay) {
            // The log is written only when peak hours or a non-zero random delay were stored.
            ALLog.i(TAG, "offline peaktime:" + Arrays.deepToString(peakTimes) + ",random" + randomDelay);
        }

        // `onRequest` replaces any queued normal-download message, so at most one is pending, and
        // posts it under the read lock so `stop` cannot clear the handler in between.
        schedule = new DownloadScheduler(this.config, settings, new DownloadScheduler.Callback() {
            @Override
            public void onRequest() {
                if (paused) {
                    return;
                }
                handlerLock.readLock().lock();
                try {

                    if (null != handler) {
                        handler.removeMessages(MSG_RUN_NORMAL_DOWNLOAD);
                        handler.sendMessage(MSG_RUN_NORMAL_DOWNLOAD);
                    }
                } finally {
                    handlerLock.readLock().unlock();
                }
            }

            // A limited request moves both the flow check and the delete check to `nextTime`.
            @Override
            public void onLimited(long nextTime) {
                if (paused) {
                    return;
                }
                ALLog.i(TAG, "request by limit:" + nextTime);
                rescheduleTasks(nextTime);
            }
        });

    }

    /**
     * Set by `pause` and cleared by `resume`; while true, both scheduler callbacks return without
     * posting.
     */
    private boolean paused;

    /**
     * 启动下载线程
     */
    public void start() {

        // 创建下载线程
        AmapContext.getHandlerThreadManager().createHandlerThread("OfflineDownloader",
                10,
                new OnLooperPrepared() {
                    @Override
                    public void onAmapLooperPrepared(AmapLooper looper) {
                        // The handler is assigned before the notify below, so the waiting loop in
                        // `start` finds it non-null when it wakes.
                        handler = AmapContext.getHandlerThreadManager().createHandler(looper,
                                new DownloadHandler(looper));

                        // 启动成功以后，发消息，注册手机状态
                        synchronized (handlerWaitLock) {
                            handlerWaitLock.notify();
                        }

                        // This elapsed-realtime stamp is the baseline for the phone listener's 10
                        // s check; it is set only here, when the thread starts.
                        lastDownloadTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                        // 注册手机状态
                        handlerLock.readLock().lock();
                        try {
                            if (null != handler) {
                                AmapContext.getSignalManager().getPhoneStat().addStatusListener(phoneStatListener,
                                        handler.getLooper());

                                // 发送启动消息
                                handler.removeMessages(MSG_RUN_INITAIL_DOWNLOAD);
                                // The first upload comes 10 s after start plus the random delay.
                                handler.sendEmptyMessageDelayed(MSG_RUN_INITAIL_DOWNLOAD,
                                        INITIAL_DELAY_TIME + PeakTimesHelper.getDelayRadomTime(randomDelay));

                                // 发送删除文件消息
                                handler.removeMessages(MSG_ALL_DELETE);
                                // The delete check comes at 60 s, and the database refresh below
                                // at 15 s.
                                handler.sendEmptyMessageDelayed(MSG_ALL_DELETE, 60 * 1000);

                                // 发送定时下载消息
                                handler.removeMessages(MSG_CHECK_FLOW_DOWNLOAD);
                                handler.sendEmptyMessageDelayed(MSG_CHECK_FLOW_DOWNLOAD,
                                        INITIAL_DELAY_TIME + PeakTimesHelper.getDelayRadomTime(randomDelay));

                                // 延迟 15秒检查一下数据库
                                handler.removeMessages(MSG_REFRESH_DATABASE);
                                handler.sendEmptyMessageDelayed(MSG_REFRESH_DATABASE, 15000);
                            }
                        } finally {
                            handlerLock.readLock().unlock();
                        }
                    }
                }).start();

        // 阻塞等待初始化成功
        synchronized (handlerWaitLock) {
            // The null check covers the callback notifying before this thread reaches `wait`, and
            // also spurious wakeups. An interrupt is only logged and waiting continues, so `start`
            // returns only once the handler exists.
            while (null == handler) {
                try {
                    handlerWaitLock.wait();
                } catch (InterruptedException e) {
                    ALLog.d(e);
                }
            }
        }

    }

    /**
     * Acts only on a real state change; the listener registration itself happens later on the
     * download thread.
     */
    public void resume() {
        if (paused) {
            if (null != handler) {
                handler.sendMessage(MSG_REGISTER_DOWNLOAD);
            }
            paused = false;
        }
    }

    public void pause() {
        if (!paused) {
            if (null != handler) {
                handler.sendMessage(MSG_UNREGISTER_DOWNLOAD);
            }
            paused = true;
        }
    }

    /**
     * 停止下载线程
     */
    public void stop() {

        // The write lock waits for any poster holding the read lock. After the swap, callbacks and
        // `rescheduleTasks` see null and do nothing, and a second `stop` finds null and is a
        // no-op.
        handlerLock.writeLock().lock();
        AmapHandler tempHandler;
        try {
            // 赋值局部变量，优化STOP的写法
            tempHandler = handler;
            handler = null;
        } finally {
            handlerLock.writeLock().unlock();
        }

        // Pending work is dropped first so the stop message is the only one left; it unregisters
        // the listener and quits the looper.
        if (null != tempHandler) {
            // 移除所有的消息
            tempHandler.removeCallbacksAndMessages(null);
            // 发送停止消息
            tempHandler.sendMessage(MSG_STOP_DOWNLOAD);
        }
    }

    /**
     * 检查网络是否允许下载。
     */
    private boolean isNetworkAllowed(int networkType) {
        // Network type 2 needs only the download limit to pass. Type 1 needs both the download and
        // the flow limit, and bumps a counter when allowed. Every other type is refused.
        if (networkType == 2) {
            return DownloadConditions.checkDownloadLimit(settings.getDownloadLimitConfig());
        } else if (networkType == 1) {
            boolean ret = DownloadConditions.checkDownloadLimit(settings.getDownloadLimitConfig())
                    && DownloadConditions.checkFlowLimit(settings.getFlowLimitConfig());
            if (ret) {
                UpTunnel.addCount(100052);
            }
            return ret;
        }
        return false;
    }

    /**
     * 是否可以下载
     */
    private boolean isDownloadEnabled() {
        // All four must hold: config present and enabled, and settings present and enabled.
        return (config != null && config.downloadEnabled && settings != null && settings.isDownloadEnabled());
    }

    /**
     * Handles every message on the download thread. Each case catches Throwable, so a failing task
     * does not end the looper.
     */
    private final class DownloadHandler implements OnHandleMessage {

        private AmapLooper looper;

        public DownloadHandler(AmapLooper looper) {
            this.looper = looper;
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object extraObj) {

            switch (what) {
                case MSG_STOP_DOWNLOAD:
                    try {
                        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(phoneStatListener);
                        if (looper != null) {
                            looper.quit();
                        }
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }

                    break;
                case MSG_UNREGISTER_DOWNLOAD:
                    try {
                        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(phoneStatListener);
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                case MSG_REGISTER_DOWNLOAD:
                    try {
                        if (null != handler) {
                            AmapContext.getSignalManager().getPhoneStat().addStatusListener(phoneStatListener,
                                    handler.getLooper());
                        }
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                case MSG_CHECK_FLOW_DOWNLOAD:
                    try {
                        runDownloadCheck();
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                case MSG_REFRESH_DATABASE:
                    try {
                        // When downloads are disabled, the log cleanup, cache flush and table trim
                        // are all skipped.
                        if (!isDownloadEnabled()) {
                            return;
                        }

                        if (settings.isLogCleanEnabled()) {
                            if (DownloadConditions.isLogCleanDue(settings.getLogCleanConfig())) {
                                // 删除日志表
                                OfflineDbManager.getInstance().clearLogTable();
                            }
                        }

                        // 写缓存到数据库
                        OfflineDbManager.getInstance().flushCache();
                        //删表
                        OfflineDbManager.getInstance().trimTables();

                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                // Despite the name, this message triggers an upload of collected records, and only
                // when downloads are enabled.
                case MSG_RUN_INITAIL_DOWNLOAD:
                    try {
                        if (isDownloadEnabled()) {
                            OfflineUploader.getInstance().upload();
                        }

                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                case MSG_ALL_DELETE:
                    try {
                        // Wiping all data needs both the delete schedule to be due and downloads
                        // to be enabled.
                        if (DownloadConditions.isDeleteDue() && isDownloadEnabled()) {
                            OfflineDbManager.getInstance().deleteAll();
                        }
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
                case MSG_RUN_NORMAL_DOWNLOAD:
                    try {
                        runPeakTimeCheck();
                    } catch (Throwable throwable) {
                        ALLog.e(TAG, throwable);
                    }
                    break;
            }
        }
    }

    /**
     * 运行下载检测
     */
    private void runDownloadCheck() {
        // Checks in order: download already running, downloads disabled, peak hour (requeue and
        // stop), normal-download conditions (type 0 download), then network allowance (type 1
        // download). Outside peak hours this method queues no follow-up itself.
        if (schedule.isDownloading()) {
            // 正在下载中
            return;
        }

        if (!isDownloadEnabled()) {
            return;
        }

        int networkType = AmapContext.getSignalManager().getTelephony().getNetworkCoarseType();
        if (PeakTimesHelper.hitPeakTimes(AmapContext.getPlatformStatus().getCurrentTimeMillis(), peakTimes)) {
            // 命中高峰期，延迟随机时间后重试
            handler.removeMessages(MSG_CHECK_FLOW_DOWNLOAD);
            handler.sendEmptyMessageDelayed(MSG_CHECK_FLOW_DOWNLOAD,
                    INITIAL_DELAY_TIME + PeakTimesHelper.getDelayRadomTime(randomDelay));

            ALLog.i(TAG, "Offline 首次下载命中高峰时刻..");
            return;
        }

        if (shouldDownloadNow(networkType)) {
            // 运行下载
            schedule.download((byte) 0, networkType);
            return;
        }

        if (isNetworkAllowed(networkType)) {
            schedule.download((byte) 1, networkType);
        }
    }

    /**
     * 运行高峰时刻检测
     */
    private void runPeakTimeCheck() {
        // 下载前先判断当前时刻是否在高峰期中
        if (PeakTimesHelper.hitPeakTimes(AmapContext.getPlatformStatus().getCurrentTimeMillis(), peakTimes)) {
            // 命中高峰期，延迟随机时间后重试
            handler.removeMessages(MSG_RUN_NORMAL_DOWNLOAD);
            handler.sendEmptyMessageDelayed(MSG_RUN_NORMAL_DOWNLOAD,
                    INITIAL_DELAY_TIME + PeakTimesHelper.getDelayRadomTime(randomDelay));
            ALLog.i(TAG, "Offline 命中高峰时刻..");
            return;
        }

        int networkType = AmapContext.getSignalManager().getTelephony().getNetworkCoarseType();
        if (schedule.isDownloading()) {
            // 正在下载中
            return;
        }

        if (!isDownloadEnabled()) {
            return;
        }

        if (isNetworkAllowed(networkType)) {
            schedule.download((byte) 1, networkType);
        }
    }

    /**
     * 是否满足普通下载条件
     */
    private boolean shouldDownloadNow(int networkType) {
        // True only when normal download is enabled, the network type is 2 and the flow limit is
        // not currently in effect.
        if (!settings.isNormalDownloadEnabled()) {
            return false;
        }

        if (networkType == 2) {
            return !DownloadConditions.isInFlowLimit();
        }

        return false;
    }

    private void rescheduleTasks(long delay) {
        handlerLock.readLock().lock();
        try {
            // A delay of 0 makes both checks run as soon as the looper reaches them.
            if (null != handler) {
                // 移除掉低流量检测
                handler.removeMessages(MSG_CHECK_FLOW_DOWNLOAD);
                handler.sendEmptyMessageDelayed(MSG_CHECK_FLOW_DOWNLOAD, delay);

                // 重排删除消息
                handler.removeMessages(MSG_ALL_DELETE);
                handler.sendEmptyMessageDelayed(MSG_ALL_DELETE, delay);
            }
        } finally {
            handlerLock.readLock().unlock();
        }
    }

    // 初始延迟时间 10s
    private static final long INITIAL_DELAY_TIME = 10 * 1000;

    /**
     * Uses elapsed realtime, so changes to the wall clock do not affect the 10 s comparison.
     */
    private long lastDownloadTime;

    private static final int MSG_CHECK_FLOW_DOWNLOAD = 1;
    private static final int MSG_RUN_NORMAL_DOWNLOAD = 2;
    private static final int MSG_REFRESH_DATABASE = 3;
    private static final int MSG_STOP_DOWNLOAD = 4;
    private static final int MSG_ALL_DELETE = 5;
    /**
     * The initial-upload message uses 0; the other values run from 1 to 7 and must stay distinct.
     */
    private static final int MSG_RUN_INITAIL_DOWNLOAD = 0;
    private static final int MSG_REGISTER_DOWNLOAD = 6;
    private static final int MSG_UNREGISTER_DOWNLOAD = 7;


    /**
     * Guards the `handler` field: posters take the read side, and `stop` takes the write side to
     * clear it.
     */
    private ReentrantReadWriteLock handlerLock = new ReentrantReadWriteLock();
    /**
     * Used only for the handshake between `start` and the looper callback.
     */
    private Object handlerWaitLock = new Object();

    private AmapHandler handler;

    private DownloadScheduler schedule;

    /**
     * Reacts only to action 4. Once 10 s have passed since the thread started, every matching
     * change reschedules the flow and delete checks to run at once.
     */
    private PhoneStatListener phoneStatListener = new PhoneStatListener() {
        @Override
        public long getAction() {
            return 4L;
        }

        @Override
        public void onChange(long what, JSONObject extra) {
            if (what == getAction()) {
                //距离线程启动是否已超过10s
                if (AmapContext.getPlatformStatus().getElapsedRealtime() - lastDownloadTime >= DOWNLOAD_INTERVAL) {
                    rescheduleTasks(0);
                }
            }
        }
    };

    /**
     * 高峰时刻
     */
    private int[][] peakTimes;

    /**
     * 高峰随机时间
     */
    private int randomDelay;

    // 间隔10s
    private static final long DOWNLOAD_INTERVAL = 10 * 1000;
}
