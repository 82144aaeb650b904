package com.evmera.subscribe;

import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.SubscribeState;

/**
 * A new user of the server stand-in, logged in on the app's token, and a bike subscribed by them.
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

    private static boolean taken(String phone) {
        return State.USERS.values().stream().anyMatch(u -> u.phone.equals(phone));
    }

    /** A ride of ten minutes that ended minutesAgo ago along track, paid amount. */
    public SubscribeState.Order ride(int minutesAgo, float amount, double[]... track) {
        long end = System.currentTimeMillis() - minutesAgo * 60_000L;
        return SubscribeState.ride(uid, bike, end - 600_000, end, 80, amount, track);
    }
}
