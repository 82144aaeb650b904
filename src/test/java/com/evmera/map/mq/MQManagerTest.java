/*
 * Exercises MQManager's MQTT link: messages published for a user's session reach the test as
 * EventBus EventMessages, and a disconnect made while connecting leaves the client unconnected.
 * The test registers itself on the default bus, onEvent collects every message into events under a
 * lock, and event(tag) returns the first one with that tag. push republishes until its tag
 * arrives, because the client subscribes on its own thread. tearDown unregisters and disconnects,
 * so no live connection or subscriber is left behind for later tests.
 */
package com.evmera.map.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.controller.JourneyingTrackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.Mqtt;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MQManagerTest {

    /**
     * Written from the delivering thread and read from the test thread, so both sides lock on the
     * list.
     */
    private final List<EventMessage<?>> events = new ArrayList<>();

    /**
     * With EventBus's default thread mode the event runs on the thread that posts it.
     */
    @Subscribe
    public void onEvent(EventMessage<?> message) {
        synchronized (events) {
            events.add(message);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MQManager.getMqManager().disConnect();
    }

    private EventMessage<?> event(int tag) {
        synchronized (events) {
            return events.stream().filter(e -> e.getTag() == tag).findFirst().orElse(null);
        }
    }

    /** Publishes until the app's subscription has it: the client subscribes on its own thread. */
    private EventMessage<?> push(State.Session session, int code, Object data, int tag) throws Exception {
        // At most 50 rounds of publish plus a 200 ms sleep, about 10 s, before giving up and
        // returning null.
        for (int i = 0; i < 50 && event(tag) == null; i++) {
            Mqtt.publish(session, code, data);
            DevEnvironment.await(() -> true);
            Thread.sleep(200);
        }
        return event(tag);
    }

    @Test
    public void rideAndErrorMessagesOfTheServerReachTheAppAsTheirEvents() throws Exception {
        DevEnvironment.use();
        State.Session session = DevEnvironment.session("13700000001");
        // Clearing the cached user first makes the wait below hold only once the refresh has
        // fetched this session's user.
        UserAccount.getInstance().userInfo = null;
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo() != null);
        EventBus.getDefault().register(this);
        // Emptying the track list makes index 0 in the assertion come from this message.
        JourneyingTrackManager.getManager().removeAllTrackList();

        MQManager.getMqManager().mqttReceive();
        DevEnvironment.await(() -> !MQManager.getMqManager().isNotConnect());
        // Coordinates are longitude, latitude pairs; the first, [120.1, 30.2], must become the
        // first track point.
        EventMessage<?> going = push(session, MQType.MQ_TYPE_GOING, Map.of("order_id", "R1", "bike_no", "800001",
                "tracks", List.of(Map.of("coordinates", List.of(List.of(120.1, 30.2), List.of(120.2, 30.3))))), 1010);
        EventMessage<?> hint = push(session, MQType.MQ_TYPE_ERROR_HINT, Map.of("type", 1, "title", "还车失败", "msg", "请停入停车区"), 1017);

        assertEquals("R1", ((OrderInfo) going.getData()).getOrderId());
        assertEquals(List.of(120.1, 30.2), JourneyingTrackManager.getManager().getmTrackList().get(0));
        assertEquals("请停入停车区", ((MQErrorInfoResult.ErrorInfo) hint.getData()).getMsg());
    }

    @Test
    public void aClientThatTheUsersLogOutReplacesWhileItConnectsIsDisconnected() throws Exception {
        MQManager manager = MQManager.getMqManager();
        // Its connect calls disConnect before connecting, so the log-out lands in the middle of
        // the connection.
        MqttClient client = new MqttClient(Mqtt.BROKER, "mobile/" + System.nanoTime(), new MemoryPersistence()) {
            @Override
            public void connect(MqttConnectOptions options) throws MqttException {
                // the log-out comes while the connection is being made
                manager.disConnect();
                super.connect(options);
            }
        };
        // Made the manager's current client, so the disConnect inside connect applies to it.
        manager.client = client;
        manager.connectAndSubscribe(client, new MqttConnectOptions(), new String[]{client.getClientId()}, new int[]{0});
        // Once connectAndSubscribe returns, the client must not be connected.
        assertFalse(client.isConnected());
    }
}
