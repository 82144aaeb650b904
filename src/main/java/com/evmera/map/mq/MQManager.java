/*
 * Keeps one MQTT subscription alive on a per-user topic. mqttReceive accepts at most one call per
 * 10 s, builds a fresh MqttClient, swaps it into the volatile client field and connects it on a
 * new thread. Every later step compares its own client against that field and stops once
 * superseded. Connect failures post 11 s retries on the main thread, then a 60 s retry after ten
 * failures. Lost connections are retried through MqttCallbackHandler on the shared scheduler.
 * disConnect clears the client, pending main-thread posts and the scheduler.
 */
package com.evmera.map.mq;

import android.os.Handler;
import android.os.Looper;

import com.welbetia.library.KLog;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.util.SPHelper;
import com.evmera.util.net.NetUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQManager {
    public static final String TAG = "MQ_Manager";
    /**
     * Null after disConnect. Connect threads, callbacks and reconnect tasks check identity against
     * this field, so replacing or nulling it cancels them.
     */
    public volatile MqttClient client;
    /**
     * Time of the last accepted mqttReceive call, in ms. It is set before the user-info check, so
     * a call that then returns early still blocks other calls for 10 s.
     */
    public long lastReceiveTime = 0L;
    public static final int MIN_CONNECT_DELAY_TIME = 10000; // 两次上线请求的时间间隔不能小于10S
    public final String clientIdPrefix = "mobile/";
    public String clientId = clientIdPrefix;
    public static final int MAX_RETRY_COUNT = 10;

    public volatile ScheduledExecutorService scheduler;
    public int retryCount = 0; // 连续连接失败次数，满 10 次后改用长间隔
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared by each accepted mqttReceive and set by messageArrived, so it tells whether anything
     * arrived since the last accepted call.
     */
    public boolean received = false;

    public static InputStream byte2Input(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * The retry delays used here are 11 s and 60 s. Both exceed the 10 s throttle, so a posted
     * retry is not dropped by it.
     */
    public final void scheduleReceive(long delay) {
        mainHandler.postDelayed(this::mqttReceive, delay);
    }

    /**
     * Builds a new single-thread scheduler when none exists or disConnect has shut it down. It is
     * synchronized so that concurrent connection losses share one instance.
     */
    public final synchronized ScheduledExecutorService ensureScheduler() {
        if (scheduler == null || scheduler.isShutdown() || scheduler.isTerminated()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    /**
     * A separate thread is needed because MqttClient connect and subscribe block until they finish
     * or time out.
     */
    public final void connectInBackground(final MqttClient c, final MqttConnectOptions opts, final String[] topic, final int[] qos) {
        new Thread(() -> connectAndSubscribe(c, opts, topic, qos)).start();
    }

    public final void connectAndSubscribe(MqttClient c, MqttConnectOptions opts, String[] topic, int[] qos) {
        // A newer mqttReceive or disConnect has replaced this client, so the attempt is dropped;
        // one replaced while it connected is disconnected instead of subscribing.
        if (client != c) return;
        try {
            c.connect(opts);
            // The recheck and the subscribe hold the same monitor as disConnect, so disConnect
            // cannot null the client between them.
            synchronized (this) {
                if (client != c) {
                    c.disconnect();
                    c.close();
                    return;
                }
                c.subscribe(topic, qos);
                // retryCount is otherwise changed on the main thread, so the reset is routed there
                // as well.
                runOnMainThread(() -> retryCount = 0);
            }
        } catch (MqttException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            // Only the current client schedules a retry. A superseded one just logs the failure.
            if (client == c) {
                runOnMainThread(this::scheduleRetry);
            }
        }
    }

    /**
     * Runs the task inline when already on the main looper and posts it otherwise, so main-thread
     * state is touched from one thread only.
     */
    public final void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Disconnects if connected, then closes. An MqttException is only logged, so the caller is
     * never interrupted.
     */
    private void releaseClient(MqttClient c) {
        try {
            if (c.isConnected()) {
                c.disconnect();
            }
            c.close();
        } catch (MqttException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * Broker URL chosen by the last accepted mqttReceive call.
     */
    public String mqttUrl = "";

    // 连接失败后重试：前 10 次间隔 11s，超过 10 次后在已登录且网络可用时 60s 后重试并清零计数
    public final void scheduleRetry() {
        retryCount++;
        // After ten failures, each later failure checks login and network again. If either is
        // missing, no retry is posted and the count keeps growing until one check passes.
        if (retryCount > MAX_RETRY_COUNT) {
            if (UserAccount.getInstance().isLogin() && NetUtil.isNetworkAvailable()) {
                scheduleReceive(60000L);
                retryCount = 0;
            }
            return;
        }
        scheduleReceive(11000L);
    }

    /**
     * Also true while a background connect is still in progress.
     */
    public boolean isNotConnect() {
        return client == null || !client.isConnected();
    }

    public boolean isReceive() {
        return received;
    }

    public synchronized void disConnect() {
        MqttClient c = this.client;
        // Nulling the field first makes in-flight connect threads and reconnect tasks see
        // themselves as superseded.
        this.client = null;
        if (c != null && c.isConnected()) {
            try {
                c.disconnect();
            } catch (MqttException e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        }
        // Pending receive retries posted to the main thread are removed as well.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow cancels queued reconnect tasks. Nulling the field makes ensureScheduler
        // build a fresh scheduler for the next connection loss.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public void mqttReceive() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Example: with the last accepted call at 0 ms, a call at 10000 ms returns and one at
        // 10001 ms proceeds.
        if (curTime - lastReceiveTime <= MIN_CONNECT_DELAY_TIME) {
            return;
        }
        lastReceiveTime = curTime;
        received = false;
        KLog.d("messageArrived", "=========上线请求3===========");

        mqttUrl = UrlSelectorManager.getMQUrl(SPHelper.getInt("sp_url_type", 3));

        // In debug builds with the isCloseMqtt flag set, the id omits the uid, so no user info is
        // needed. Otherwise, missing user info ends the call without scheduling a retry.
        if (Const.DEBUG && SPHelper.getBoolean("isCloseMqtt", false)) {
            clientId = clientIdPrefix + "@" + AppBaseConfigManager.getInstance().getToken();
        } else {
            if (UserAccount.getInstance().getUserInfo() == null) {
                return;
            }
            clientId = clientIdPrefix + UserAccount.getInstance().getUserInfo().getUid() + "@" + AppBaseConfigManager.getInstance().getToken();
        }

        String clientId = this.clientId;
        MemoryPersistence persistence = new MemoryPersistence();
        try {
            MqttClient mqttClient = new MqttClient(mqttUrl, clientId, persistence);
            // The new client is installed before the old one is released, so the old client's
            // callbacks already see themselves as superseded. Release runs on its own thread
            // because disconnect blocks.
            final MqttClient old = this.client;
            this.client = mqttClient;
            if (old != null) {
                new Thread(() -> releaseClient(old)).start();
            }
            MqttConnectOptions options = new MqttConnectOptions();
            KLog.d("connecting", "Connecting to broker: " + mqttUrl);
            // The only topic is the client id itself, subscribed with QoS 0.
            String[] topic = new String[]{clientId};
            int[] qos = new int[]{0};
            // The token serves as both user name and password. With a clean session the broker
            // keeps no subscriptions between connections, so each connect subscribes again.
            options.setUserName(AppBaseConfigManager.getInstance().getToken());
            options.setServerURIs(new String[]{mqttUrl});
            options.setPassword(AppBaseConfigManager.getInstance().getToken().toCharArray());
            options.setCleanSession(true);
            options.setKeepAliveInterval(60);
            options.setConnectionTimeout(5);
            // The callback keeps these options, topic and QoS so that reconnects repeat the same
            // connect and subscribe.
            mqttClient.setCallback(new MqttCallbackHandler(this, mqttClient, options, topic, qos));
            connectInBackground(mqttClient, options, topic, qos);
        } catch (Exception e) {
            KLog.e(MQManager.TAG, e.getMessage() != null ? e.getMessage() : "");
            scheduleRetry();
        }
    }

    /**
     * InstanceHolder类
     * 1 提供了懒加载功能
     * 2 只有在使用时才会被加载
     */
    public static class InstanceHolder {
        /**
         * 单例对象实例
         */
        public static final MQManager instance = new MQManager();

        /**
         * The holder class is initialized on first use, so the instance is created once, when
         * first requested.
         */
        public static MQManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取类单例对象实例
     *
     * @return Singleton
     */
    public synchronized static MQManager getMqManager() {
        return MQManager.InstanceHolder.getInstance();
    }
}
