package com.evmera.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.SubscribeState;

/**
 * A new user of the server stand-in, logged in on the app's token, and a bike subscribed by them;
 * and what the tests read off the screens.
 */
public final class SubscriberFixture {

    public final String uid;
    public final SubscribeState.Subscriber subscriber;
    public final SubscribeState.Bike bike;

    public SubscriberFixture(String bikeNo) throws Exception {
        DevEnvironment.use();
        String phone = "139" + State.USERS.size();
        while (taken(phone)) phone += "0";
        uid = DevEnvironment.session(phone).user.uid;
        bike = SubscribeState.subscribe(uid, bikeNo, 30.0, 120.0);
        subscriber = SubscribeState.SUBSCRIBERS.get(uid);
    }

    /** The screen that a click on the view of this id on from starts. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return started(from, screen);
    }

    /** The screen that from started last. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the views of this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    private static boolean taken(String phone) {
        return State.USERS.values().stream().anyMatch(u -> u.phone.equals(phone));
    }

    /** A ride of ten minutes that ended minutesAgo ago along track, paid amount. */
    public SubscribeState.Order ride(int minutesAgo, float amount, double[]... track) {
        long end = System.currentTimeMillis() - minutesAgo * 60_000L;
        return SubscribeState.ride(uid, bike, end - 600_000, end, 80, amount, track);
    }
}
