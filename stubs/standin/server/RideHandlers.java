/*
 * Stand-in of the bike-share backend: a ride (checking a bike, unlocking it, pausing and resuming,
 * the track, ending it with its cost), kept in MapState's orders. The lock is a device and is not
 * rebuilt: it opens a second after the unlock call, and the server then tells the app over MQTT,
 * as it does for each change of the ride (codes of the app's MQType) and, while a ride runs, its
 * time and cost at a regular interval. A city in photo-return mode takes a ride back outside a
 * parking zone with a photo of the parked bike.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

final class RideHandlers {

    /** How long the lock takes to open. */
    static final long LOCK_OPENS_MILLIS = 1000;
    /** How often the app is told the info of a ride that runs (code 1000). */
    static final long RIDE_INFO_MILLIS = 5000;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-ride");
        thread.setDaemon(true);
        return thread;
    });

    static void register() {
        TIMER.scheduleAtFixedRate(RideHandlers::publishRides, RIDE_INFO_MILLIS, RIDE_INFO_MILLIS, TimeUnit.MILLISECONDS);
        Routes.add("/dbike/bike/is_available", request -> {
            State.User user = request.user();
            MapState.Bike bike = freeBike(request.require("bike_no"));
            if (ongoing(user) != null) {
                throw new ApiException(1, "您有进行中的行程");
            }
            if (bike.enduranceMile < 1000) {
                throw new ApiException(ErrorCode.kBikeNoPowerNearHasBikes);
            }
            double[] at = position(request, bike);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isInOperationArea", bike.city.contains(at[0], at[1]));
            result.put("cityId", bike.city.id);
            result.put("autoClickUnlock", false);
            result.put("supportBlueToothUnlock", false);
            return result;
        });
        Routes.add("/dbike/bike/validateBikeNo", request -> {
            MapState.Bike bike = bike(request.require("bike_no"));
            return Map.of("is_powerful", bike.enduranceMile >= 5000, "coordinate", MapState.point(bike.latitude, bike.longitude));
        });
        Routes.add("/dbikebase/bikeControlMapping/query", request -> Map.of("controlNo", "EV" + bike(request.require("bike_no")).no));
        Routes.add("/dbike/bike/unlock", request -> {
            State.Session session = request.session();
            State.User user = request.user();
            MapState.Bike bike = freeBike(request.require("bike_no"));
            MapState.Order order;
            synchronized (MapState.ORDERS) {
                if (ongoing(user) != null) {
                    throw new ApiException(1, "您有进行中的行程");
                }
                order = new MapState.Order(user.uid, String.valueOf(System.currentTimeMillis()) + MapState.ORDERS.size());
                order.bike = bike;
                order.beginTime = System.currentTimeMillis();
                double[] at = position(request, bike);
                order.track.add(List.of(at[1], at[0]));
                order.info.put("bike_no", bike.no);
                order.info.put("city_id", bike.city.id);
                order.info.put("status", 0);
                order.info.put("pay_status", 0);
                order.info.put("begin_time", order.beginTime / 1000);
                order.info.put("start_time", order.beginTime / 1000);
                order.info.put("is_billing", false);
                MapState.ORDERS.put((String) order.info.get("order_id"), order);
            }
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            order.info.put("bluetooth_key", key);
            TIMER.schedule(() -> publish(session, 1001, order), LOCK_OPENS_MILLIS, TimeUnit.MILLISECONDS);
            return Map.of("bluetooth_key", key, "version", 1);
        });
        Routes.add("/dbike/bike/blueToothUnlockResult", request -> {
            State.Session session = request.session();
            MapState.Order order = ongoing(request.user());
            if (order != null && !Boolean.parseBoolean(request.param("isSuccessful"))) {
                publish(session, 1008, Map.of("failCode", 1, "msg", "蓝牙开锁失败，请重试"));
            }
            return null;
        });
        Routes.add("/user/wxpayscore/check", request -> {
            request.user();
            return Map.of("status", 0);
        });
        Routes.add("/pay/wxpay/payscore/app/query", request -> {
            request.user();
            return Map.of("doing", false);
        });
        Routes.add("/promotion/discount/info", request -> Map.of("preDeductAmount", 0, "preDeductTime", 0));
        Routes.add("/dbike/trip/checkPosition", request -> {
            MapState.Order order = order(request);
            double[] at = position(request, order.bike);
            int code = !order.bike.city.contains(at[0], at[1]) ? 1 : zone(order.bike.city, at, 0) == null ? 2 : 3;
            return Map.of("code", code, "msg", code == 3 ? "可以临时停车" : "当前位置不在停车区");
        });
        Routes.add("/dbike/trip/pause", request -> {
            State.Session session = request.session();
            MapState.Order order = order(request);
            synchronized (order) {
                if (!Integer.valueOf(0).equals(order.info.get("status"))) {
                    throw new ApiException(1, "行程未在骑行中");
                }
                order.pauseStart = System.currentTimeMillis();
                order.info.put("status", 1);
            }
            moveTo(order, position(request, order.bike));
            publish(session, 1002, order);
            return null;
        });
        Routes.add("/dbike/trip/resume", request -> {
            State.Session session = request.session();
            MapState.Order order = order(request);
            synchronized (order) {
                if (!Integer.valueOf(1).equals(order.info.get("status"))) {
                    throw new ApiException(1, "行程未暂停");
                }
                order.pauseStart = 0;
                order.info.put("status", 0);
            }
            publish(session, 1003, order);
            return null;
        });
        // photoPark: the ride goes back by the photo of the parked bike (outside a parking zone of a city in photo-return mode)
        Routes.add("/dbike/trip/checkOrderInParking", request -> {
            MapState.Order order = order(request);
            double[] at = position(request, order.bike);
            MapState.City city = order.bike.city;
            return Map.of("photoPark", city.noparkingType == MapState.PHOTO_RETURN && city.contains(at[0], at[1])
                    && zone(city, at, 0) == null, "isNeedGuide", false);
        });
        Routes.add("/dbike/v3/order/end", request -> {
            State.Session session = request.session();
            MapState.Order order = order(request);
            double[] at = position(request, order.bike);
            String force = request.param("force_end_type");
            MapState.City city = order.bike.city;
            float dispatch = 0;
            if ("4".equals(force)) {
                dispatch = city.outFenceDispatchCost;
            } else if ("5".equals(force)) {
                dispatch = city.dispatchCost;
            } else if ("6".equals(force) || "7".equals(force)) {
                // a return applied for with a photo of the place and the problem told
                if (!State.OBJECTS.containsKey(request.require("apply_park_image_url"))) {
                    throw new ApiException(1, "图片未上传");
                }
                request.require("description");
            } else if (force == null && !city.contains(at[0], at[1])) {
                throw new ApiException(ErrorCode.kOutsideAreaLockPayForDispatchFee);
            } else if (force == null && zone(city, at, tolerance(request)) == null) {
                if (city.noparkingType != MapState.PHOTO_RETURN) {
                    throw new ApiException(ErrorCode.kOutsideParkingLockPayForDispatchFee);
                }
                // photo-return mode: the photo of the parked bike, put in the OSS bucket, takes the ride back
                String photo = request.param("photo_park_image_url");
                if (photo == null) {
                    throw new ApiException(ErrorCode.kOutsideParkingLockApplyParkingPhoto);
                }
                if (!State.OBJECTS.containsKey(photo)) {
                    throw new ApiException(ErrorCode.kFollowParkingRuleAndTakePhoto);
                }
            }
            moveTo(order, at);
            synchronized (order) {
                if (Integer.valueOf(2).equals(order.info.get("status"))) {
                    throw new ApiException(1, "行程已结束");
                }
                order.dispatchAmount = dispatch;
                order.endTime = System.currentTimeMillis();
                order.info.put("status", 2);
                order.info.put("end_time", order.endTime / 1000);
                order.info.put("outside_amount", dispatch);
                if (force != null) {
                    order.info.put("force_end_type", force);
                }
            }
            publish(session, 1004, order);
            return Map.of("allowPayLockbike", true, "allowApplyPark", true);
        });
        // the app uploads the points it keeps also once the ride has ended: then they go before the end point
        Routes.add("/dbike/trip/saveUserTracks", request -> {
            State.Session session = request.session();
            MapState.Order order = userOrder(request, "order_id");
            byte[] tracks = request.files.get("tracks");
            if (tracks == null) {
                throw new ApiException(1, "缺少参数tracks");
            }
            for (String point : gunzip(tracks).split(";")) {
                String[] lngLat = point.split(",");
                if (lngLat.length == 2) {
                    double[] at = {Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])};
                    if (Integer.valueOf(2).equals(order.info.get("status"))) beforeEnd(order, at); else moveTo(order, at);
                }
            }
            publish(session, 1000, order);
            return null;
        });
        Routes.add("/dbike/order/supplyPower", request -> {
            MapState.Order order = userOrder(request, "orderId");
            order.info.put("is_power_off", false);
            order.info.merge("supply_power_count", 1, (a, b) -> (Integer) a + (Integer) b);
            return null;
        });
        Routes.add("/dbike/bike/open/helmetLock", request -> {
            userOrder(request, "orderId");
            return null;
        });
        Routes.add("/dispatcher/order/logs/report", request -> {
            MapState.Order order = userOrder(request, "orderId");
            synchronized (order) {
                @SuppressWarnings("unchecked")
                List<String> logs = (List<String>) order.info.computeIfAbsent("operation_logs", k -> new ArrayList<String>());
                logs.add(request.require("message"));
            }
            return null;
        });
    }

    private static MapState.Bike bike(String no) throws ApiException {
        MapState.Bike bike = MapState.bike(no);
        if (bike == null) {
            throw new ApiException(1, "车辆编号不存在，请核对后重新输入");
        }
        return bike;
    }

    /** The bike, when no ride of it is going on. */
    private static MapState.Bike freeBike(String no) throws ApiException {
        MapState.Bike bike = bike(no);
        for (MapState.Order order : MapState.ORDERS.values()) {
            if (order.bike == bike && !Integer.valueOf(2).equals(order.info.get("status"))) {
                throw new ApiException(1, "车辆使用中，请更换车辆");
            }
        }
        return bike;
    }

    /** The user's ride that is not ended yet. */
    static MapState.Order ongoing(State.User user) {
        for (MapState.Order order : MapState.ORDERS.values()) {
            if (order.uid.equals(user.uid) && order.bike != null && !Integer.valueOf(2).equals(order.info.get("status"))) {
                return order;
            }
        }
        return null;
    }

    /** The caller's ride of the id that the parameter names. */
    private static MapState.Order userOrder(Request request, String param) throws ApiException {
        State.User user = request.user();
        MapState.Order order = MapState.ORDERS.get(request.require(param));
        if (order == null || order.bike == null || !order.uid.equals(user.uid)) {
            throw new ApiException(1, "订单不存在");
        }
        return order;
    }

    /** The caller's ride of "order_id" that is going on. */
    private static MapState.Order order(Request request) throws ApiException {
        MapState.Order order = userOrder(request, "order_id");
        if (Integer.valueOf(2).equals(order.info.get("status"))) {
            throw new ApiException(1, "行程已结束");
        }
        return order;
    }

    /** The user's place (latitude, longitude) as the call gives it, else the bike's. */
    private static double[] position(Request request, MapState.Bike bike) {
        try {
            double lat = Double.parseDouble(request.param("user_coordinate.latitude"));
            double lng = Double.parseDouble(request.param("user_coordinate.longitude"));
            if (lat != 0 || lng != 0) return new double[]{lat, lng};
        } catch (NullPointerException | NumberFormatException e) {
            // no position in the call
        }
        return new double[]{bike.latitude, bike.longitude};
    }

    private static int tolerance(Request request) {
        String tolerance = request.param("parking_zone_expand_scope_tolerance");
        return tolerance == null ? 0 : Integer.parseInt(tolerance);
    }

    /** The parking zone that holds the place, its rectangle widened by tolerance metres. */
    static MapState.Zone zone(MapState.City city, double[] at, int tolerance) {
        for (MapState.Zone zone : city.zones) {
            double north = MapState.distance(at[0], zone.longitude, zone.latitude, zone.longitude);
            double east = MapState.distance(zone.latitude, at[1], zone.latitude, zone.longitude);
            if (north <= 10 + tolerance && east <= 20 + tolerance) return zone;
        }
        return null;
    }

    /** The bike and the ride's track go to the place. */
    private static void moveTo(MapState.Order order, double[] at) {
        synchronized (order) {
            List<Double> last = order.track.get(order.track.size() - 1);
            if (last.get(0) != at[1] || last.get(1) != at[0]) {
                order.track.add(List.of(at[1], at[0]));
            }
            if (!Integer.valueOf(2).equals(order.info.get("status"))) {
                order.bike.latitude = at[0];
                order.bike.longitude = at[1];
            }
        }
    }

    /** A point of the way, sent after the ride ended: it goes before the end point. */
    private static void beforeEnd(MapState.Order order, double[] at) {
        synchronized (order) {
            int end = order.track.size() - 1;
            List<Double> last = order.track.get(Math.max(end - 1, 0));
            if (last.get(0) != at[1] || last.get(1) != at[0]) {
                order.track.add(end, List.of(at[1], at[0]));
            }
        }
    }

    /** The info of each ride that runs, to each session of its user. */
    private static void publishRides() {
        try {
            List<MapState.Order> running = new ArrayList<>();
            synchronized (MapState.ORDERS) {
                for (MapState.Order order : MapState.ORDERS.values()) {
                    if (order.bike != null && !Integer.valueOf(2).equals(order.info.get("status"))) running.add(order);
                }
            }
            for (State.Session session : State.SESSIONS.values()) {
                for (MapState.Order order : running) {
                    State.User user = session.user;
                    if (user != null && order.uid.equals(user.uid)) publish(session, 1000, order);
                }
            }
        } catch (RuntimeException e) {
            // orders added without the lock while they were read: the next round sends them
            System.err.println("standin: ride info not sent: " + e);
        }
    }

    private static void publish(State.Session session, int code, MapState.Order order) {
        publish(session, code, order.info());
    }

    private static void publish(State.Session session, int code, Object data) {
        try {
            Mqtt.publish(session, code, data);
        } catch (Exception e) {
            System.err.println("standin: MQTT " + code + " not sent: " + e);
        }
    }

    private static String gunzip(byte[] bytes) throws ApiException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiException(1, "轨迹数据有误");
        }
    }
}
