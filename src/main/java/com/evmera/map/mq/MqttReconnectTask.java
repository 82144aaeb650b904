/*
 * Makes one reconnect attempt for a handler's client, reusing its options and subscription. On
 * failure it doubles the shared delay, capped at 30 s, and reschedules itself while the client is
 * still current and the scheduler is running.
 */
package com.evmera.map.mq;

import com.welbetia.library.KLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttReconnectTask implements Runnable {
    private final MqttCallbackHandler handler;

    private final int[] backoff;

    private final ScheduledExecutorService scheduler;

    public MqttReconnectTask(MqttCallbackHandler MqttCallbackHandler, int[] backoff, ScheduledExecutorService scheduler) {
        this.handler = MqttCallbackHandler;
        this.backoff = backoff;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (handler.manager.client == handler.client && !handler.client.isConnected()) {
            try {
                handler.client.connect(handler.options);
                if (handler.manager.client != handler.client) {
                    handler.client.disconnect();
                    return;
                }
                // Subscribed again because the clean session leaves no subscriptions on the
                // broker.
                handler.client.subscribe(handler.topics, handler.qos);
                backoff[0] = 1;
            } catch (MqttException e) {
                KLog.e(MQManager.TAG, e.getMessage() != null ? e.getMessage() : "");
                // Example: starting from 1, the delays run 2, 4, 8 and 16, then 30 because 32
                // exceeds the cap.
                backoff[0] = Math.min(backoff[0] * 2, 30);
                // A shut-down scheduler would reject the task, so retries stop after disConnect.
                if (handler.manager.client == handler.client && !scheduler.isShutdown()) {
                    scheduler.schedule(this, backoff[0], TimeUnit.SECONDS);
                }
            }
        }
    }
}
