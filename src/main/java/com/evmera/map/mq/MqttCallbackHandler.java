/*
 * Paho callback bound to one client together with the connect options, topics and QoS used for it.
 * When the connection drops and this client is still current, it starts a MqttReconnectTask on the
 * manager's scheduler. Each arriving message marks the manager as having received data. The
 * message is then decoded from gzip or plain bytes, parsed as JSON and handed to the processor
 * that MQProcessFactory returns for its "code".
 */
package com.evmera.map.mq;

import com.welbetia.library.KLog;
import com.evmera.base.util.GZipUtil;
import com.evmera.base.util.ToastHelper;
import com.evmera.map.mq.process.AbstractMqProcess;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttCallbackHandler implements MqttCallback {

    /**
     * Kept so that a reconnect repeats exactly the same connect and subscribe.
     */
    public final MqttClient client;
    public final MqttConnectOptions options;
    public final String[] topics;
    public final int[] qos;

    public final MQManager manager;

    public MqttCallbackHandler(MQManager manager, MqttClient client, MqttConnectOptions options, String[] topics, int[] qos) {
        this.manager = manager;
        this.client = client;
        this.options = options;
        this.topics = topics;
        this.qos = qos;
    }


    /**
     * 此处用于客户端做掉线自动重连
     *
     * @param throwable 异常信息
     */
    @Override
    public void connectionLost(Throwable throwable) {
        KLog.d("connecting", "MQTT connection lost. client.isConnected() is " + client.isConnected());
        KLog.e(MQManager.TAG, "connectionLost " + (throwable != null && throwable.getMessage() != null ? throwable.getMessage() : ""));
        // A superseded or disconnected client is not reconnected.
        if (manager.client != client) return;
        // 用 ScheduledExecutorService 指数退避重连，不阻塞 Paho 线程
        final int[] backoff = {1};
        ScheduledExecutorService scheduler = manager.ensureScheduler();
        // The first attempt runs at once, and later ones wait for the backoff delay.
        scheduler.schedule(new MqttReconnectTask(this, backoff, scheduler), 0, TimeUnit.SECONDS);
    }

    /**
     * 通过token获取通信数据
     *
     * @param iMqttDeliveryToken token对象
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        ToastHelper.showMessage("deliveryComplete：" + iMqttDeliveryToken.getMessageId());
        KLog.d("connecting", "deliveryComplete:" + iMqttDeliveryToken.getMessageId());
    }

    /**
     * 通过订阅获取信息
     * 将通信主题和数据，以及gzip数据进行了兼容
     *
     * @param topic       主题
     * @param mqttMessage 数据信息
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        // Set before decoding, so an empty or unparsable payload still counts as received.
        manager.received = true;
        String text;
        if (GZipUtil.isGzip(mqttMessage.getPayload())) {
            text = GZipUtil.uncompressToString(mqttMessage.getPayload());
            KLog.d("connecting", "messageArrivedGzip:" + topic + "------" + text);
        } else {
            // Plain payloads are decoded with the platform default charset.
            text = new String(mqttMessage.getPayload());
            KLog.d("connecting", "messageArrived:" + topic + "------" + text);
        }
        if (StringHelper.isEmpty(text)) return;
        JSONObject dataJson;
        try {
            dataJson = new JSONObject(text);
        } catch (JSONException e) {
            KLog.e(MQManager.TAG, e.getMessage());
            // Invalid JSON is logged and the message is dropped.
            return;
        }
        // A missing code becomes 0 through optInt. When the factory returns null for a code, the
        // message is ignored.
        AbstractMqProcess task = new MQProcessFactory().create(dataJson.optInt("code"));
        if (task != null)
            task.process(CtxHelper.getApp(), dataJson.optInt("code"), text);
    }

}
