package com.evmera.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.map.mq.MQManager;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.fragment.JourneyingInfosFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;

/**
 * A ride of a user of the server stand-in, and what the ride tests do on the app's screens.
 */
public final class RideFixture {

    /** A ride of the user on a bike near the place, begun minutesAgo ago, as the server's unlock leaves it. */
    public static MapState.Order riding(State.User user, double lat, double lng, int minutesAgo) {
        MapState.Order order = new MapState.Order(user.uid, "T" + System.nanoTime());
        order.bike = MapState.bikes(MapState.city(lat, lng), lat, lng, 500).get(0);
        order.beginTime = System.currentTimeMillis() - minutesAgo * 60_000L;
        order.track.add(List.of(lng, lat));
        order.info.put("bike_no", order.bike.no);
        order.info.put("city_id", order.bike.city.id);
        order.info.put("status", 0);
        order.info.put("pay_status", 0);
        order.info.put("begin_time", order.beginTime / 1000);
        MapState.ORDERS.put((String) order.info.get("order_id"), order);
        return order;
    }

    /** The app's config, as the home screen fetches it from the server (unlock and return timeouts...). */
    public static void appConfig() throws InterruptedException {
        AppBaseConfigManager.getInstance().fetchConfigBase(null);
        DevEnvironment.await(() -> AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo() != null);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the screen as the host starts it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens that the test opened (so that they leave the app's event bus, which outlives the test) and
     * the app's MQTT connection (so that the next test's connects at once, not 10 s after this one's).
     */
    public static void close() {
        OPENED.forEach(ActivityController::close);
        OPENED.clear();
        MQManager.getMqManager().disConnect();
        MQManager.getMqManager().lastReceiveTime = 0;
    }

    /** The app's MQTT connection of this user, as the home screen opens it (one that an earlier test left is closed). */
    public static void connectMqtt() throws InterruptedException {
        MQManager.getMqManager().disConnect();
        MQManager.getMqManager().lastReceiveTime = 0;
        MQManager.getMqManager().mqttReceive();
        DevEnvironment.await(() -> !MQManager.getMqManager().isNotConnect());
    }

    /** The ride screen, opened as the app opens it for an ongoing ride (it asks the server for the ride). */
    public static JourneyingInfosFragment rideScreen() throws InterruptedException {
        appConfig();
        connectMqtt();
        JourneyingInfoActivity screen = open(JourneyingInfoActivity.class, new Intent());
        DevEnvironment.await(() -> screen.infosFragment.getmOrderInfo() != null);
        return screen.infosFragment;
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Clicks the view of this id on the dialog shown under the tag, once it is shown. */
    public static void clickOn(Fragment host, String tag, int id) throws InterruptedException {
        DevEnvironment.await(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        View button = dialog.getView() != null && dialog.getView().findViewById(id) != null
                ? dialog.getView().findViewById(id) : dialog.getDialog().findViewById(id);
        button.performClick();
    }

    /** The next screen of the app that the activity starts (permission requests aside), waited for on the host's clock. */
    public static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        DevEnvironment.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null && next[0] == null; intent = shadowOf(from).getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().startsWith("com.evmera")) next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }
}
