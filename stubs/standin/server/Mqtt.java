/*
 * Stand-in of the bike-share backend: its pushes to the app over the MQTT broker (mosquitto) at
 * tcp://mqtt.cycledev.example:1883, on the topic that the app's client subscribes to.
 */
package standin.server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Mqtt {

    public static final String BROKER = "tcp://mqtt.cycledev.example:1883";
    private static MqttClient client;

    /** The app's client id and topic: "mobile/" + uid + "@" + token. */
    public static String topic(State.Session session) {
        return "mobile/" + session.user.uid + "@" + session.token;
    }

    /** Sends {"code": code, "data": data} to the app logged in on this session. */
    public static synchronized void publish(State.Session session, int code, Object data) throws MqttException {
        if (client == null || !client.isConnected()) {
            client = new MqttClient(BROKER, "standin-server-" + UUID.randomUUID(), new MemoryPersistence());
            client.connect();
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("code", code);
        message.put("data", data);
        client.publish(topic(session), new MqttMessage(StandInServer.GSON.toJson(message).getBytes(StandardCharsets.UTF_8)));
    }
}
