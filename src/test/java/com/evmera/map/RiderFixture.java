package com.evmera.map;

import java.util.List;

import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;

/**
 * A new user of the server stand-in, logged in on the app's token, with money in the wallet, and
 * the rides they ended, left on the server as a ride leaves them.
 */
public final class RiderFixture {

    public final State.User user;

    public RiderFixture(float wallet) throws Exception {
        DevEnvironment.use();
        String phone = "137" + (10000000 + State.USERS.size());
        while (taken(phone)) phone += "0";
        user = DevEnvironment.session(phone).user;
        user.walletAmount = wallet;
    }

    private static boolean taken(String phone) {
        return State.USERS.values().stream().anyMatch(u -> u.phone.equals(phone));
    }

    /** A ride of minutes that ended minutesAgo ago along track (latitude, longitude points), not paid yet. */
    public MapState.Order ride(int minutes, long minutesAgo, double[]... track) {
        MapState.City city = MapState.city(track[0][0], track[0][1]);
        MapState.Order order;
        synchronized (MapState.ORDERS) {
            order = new MapState.Order(user.uid, "R" + System.nanoTime());
            order.bike = MapState.bikes(city, track[0][0], track[0][1], 1000).get(0);
            order.endTime = System.currentTimeMillis() - minutesAgo * 60_000;
            order.beginTime = order.endTime - minutes * 60_000L;
            for (double[] point : track) order.track.add(List.of(point[1], point[0]));
            order.info.put("bike_no", order.bike.no);
            order.info.put("city_id", city.id);
            order.info.put("status", 2);
            order.info.put("pay_status", 0);
            order.info.put("begin_time", order.beginTime / 1000);
            order.info.put("start_time", order.beginTime / 1000);
            order.info.put("end_time", order.endTime / 1000);
            MapState.ORDERS.put((String) order.info.get("order_id"), order);
        }
        return order;
    }
}
