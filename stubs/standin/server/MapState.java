/*
 * Stand-in of the bike-share backend: the data of the home map, kept in memory. A city is opened
 * at the first place the server is asked about, or by its name and placed there later (its fence
 * a square of CITY_RADIUS around that place); bikes and parking zones are placed around each place
 * asked about that has none near it, and stay where they are placed. Each city keeps the terms its
 * users agree to and how its rides are returned outside a parking zone.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MapState {

    /** Metres from a city's centre to the sides of its fence. */
    static final double CITY_RADIUS = 20000;
    /** A place with no bike or zone within this many metres gets new ones. */
    static final double PLACE_RADIUS = 500;
    static final double METRES_PER_DEGREE = 111320;

    public static final List<City> CITIES = new ArrayList<>();
    /** The home screen's banners (content, image, jump_type, link) and popovers (id, title, image, jumpUrl...). */
    public static final List<Map<String, Object>> BANNERS = new ArrayList<>(), POPOVERS = new ArrayList<>();
    /** Reservations by user id. */
    public static final Map<String, Reservation> RESERVATIONS = new LinkedHashMap<>();
    /** Orders by order id, in the order they were made. */
    public static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** City.noparkingType of a city whose rides are returned outside a parking zone by photo. */
    public static final int PHOTO_RETURN = 4;
    /** The operators' terms of riding, a text file of the CDN. */
    public static final Map<String, Object> PROVISION = Map.of("id", 1, "title", "用车服务协议",
            "provisionUrl", "http://" + StandInServer.CDN_HOST + "/tmsfiles/provision/riding-terms.txt");

    static {
        State.FILES.put("/tmsfiles/provision/riding-terms.txt", "1. 请遵守交通规则，文明骑行；\n"
                + "2. 请将车辆停放在停车区内，停车区外还车需支付调度费；\n"
                + "3. 骑行费用按城市的计费规则从账户中扣除。\n");
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("content", "骑行卡限时优惠");
        banner.put("image", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/banner/ride-card.png");
        banner.put("jump_type", 1);
        banner.put("link", "evmera://personal/card_coupon");
        BANNERS.add(banner);
    }

    public static class City {
        public final String id;
        /** The centre, once the city is placed: at the first place asked about in it. */
        public double latitude, longitude;
        public boolean placed;
        /** The city's name as the app's addresses ("province,city,district") give it, once one is known. */
        public volatile String name;
        /** 0 a big city (bike and parking tabs), 1 a small one. */
        public int type = 0;
        /** The price: the first freeMinute minutes are free, then travelCost for each travelTime minutes begun. */
        public int freeMinute = 2, travelTime = 15;
        public float travelCost = 1.5f;
        /** Fees for a ride returned outside a parking zone, or outside the city's fence. */
        public float dispatchCost = 5, outFenceDispatchCost = 10;
        /** The deposit a user pays before riding; 0 rides without one. */
        public float pledge;
        public final List<Bike> bikes = new ArrayList<>();
        public final List<Zone> zones = new ArrayList<>();
        /** Whether the operators put bikes out where the city has none near. */
        public boolean placesBikes = true;
        /** Minutes a ride may stay paused. */
        public int pauseMinutes = 30;
        /** How a ride is returned outside a parking zone: PHOTO_RETURN by a photo of the parked bike, else with a fee. */
        public int noparkingType;
        /** Whether the city's bikes carry a helmet lock (ring and helmet buttons on the ride screen). */
        public boolean helmetLock;
        /** The terms a user agrees to before riding in the city (id, title, provisionUrl); null for none. */
        public volatile Map<String, Object> provision = PROVISION;
        /** The id of the terms that each user (by uid) agreed to. */
        public final Map<String, Object> agreed = new ConcurrentHashMap<>();

        City(String id) {
            this.id = id;
        }

        void place(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            placed = true;
        }

        /** The fence: a square around the centre, as longitude/latitude points; none before the city is placed. */
        public List<Map<String, Object>> fence() {
            if (!placed) return List.of();
            double dLat = CITY_RADIUS / METRES_PER_DEGREE, dLng = dLat / Math.cos(Math.toRadians(latitude));
            return List.of(point(latitude - dLat, longitude - dLng), point(latitude - dLat, longitude + dLng),
                    point(latitude + dLat, longitude + dLng), point(latitude + dLat, longitude - dLng));
        }

        public boolean contains(double lat, double lng) {
            if (!placed) return false;
            double dLat = CITY_RADIUS / METRES_PER_DEGREE, dLng = dLat / Math.cos(Math.toRadians(latitude));
            return Math.abs(lat - latitude) <= dLat && Math.abs(lng - longitude) <= dLng;
        }
    }

    public static class Bike {
        public final String no;
        /** Where the bike stands; a ride ends with the bike where it was returned. */
        public double latitude, longitude;
        /** Metres the battery still takes the bike. */
        public int enduranceMile;
        /** Times the bike was told to ring for a rider looking for it. */
        public volatile int rings;
        public final City city;

        public Bike(String no, double latitude, double longitude, int enduranceMile, City city) {
            this.no = no;
            this.latitude = latitude;
            this.longitude = longitude;
            this.enduranceMile = enduranceMile;
            this.city = city;
        }

        public Map<String, Object> json() {
            Map<String, Object> bike = new LinkedHashMap<>();
            bike.put("no", no);
            bike.put("longitude", longitude);
            bike.put("latitude", latitude);
            bike.put("enduranceMile", enduranceMile);
            bike.put("cityId", city.id);
            return bike;
        }
    }

    public static class Zone {
        public final String id;
        public final double latitude, longitude;

        Zone(String id, double latitude, double longitude) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** A 40 m by 20 m parking rectangle around its centre. */
        public Map<String, Object> json() {
            double dLat = 10 / METRES_PER_DEGREE, dLng = 20 / METRES_PER_DEGREE / Math.cos(Math.toRadians(latitude));
            Map<String, Object> zone = new LinkedHashMap<>();
            zone.put("id", id);
            zone.put("type", 1);
            zone.put("center_location", point(latitude, longitude));
            zone.put("coordinates", List.of(point(latitude - dLat, longitude - dLng), point(latitude - dLat, longitude + dLng),
                    point(latitude + dLat, longitude + dLng), point(latitude + dLat, longitude - dLng)));
            return zone;
        }
    }

    public static class Reservation {
        public final Bike bike;
        public final long addTime;
        /** Seconds the reservation is held. */
        public final int timeToLive = 15 * 60;

        Reservation(Bike bike, long addTime) {
            this.bike = bike;
            this.addTime = addTime;
        }

        public int secondsLeft() {
            return (int) Math.max(0, timeToLive - (System.currentTimeMillis() - addTime) / 1000);
        }
    }

    /** A ride: its user and its fields as the app reads them (order_id, bike_no, status, pay_status...). */
    public static class Order {
        public final String uid;
        public final Map<String, Object> info = new LinkedHashMap<>();
        /** The ride of a bike (null for an order made otherwise): times in epoch milliseconds. */
        public Bike bike;
        public long beginTime, endTime, pauseStart;
        /** The points of the ride, [longitude, latitude], from the unlock position on. */
        public final List<List<Double>> track = new ArrayList<>();
        /** The fee added at the end for returning the bike outside a parking zone. */
        public float dispatchAmount;

        public Order(String uid, String orderId) {
            this.uid = uid;
            info.put("order_id", orderId);
        }

        /** A copy of its fields with the ride's time, cost and track as of now, to send while other requests change them. */
        public synchronized Map<String, Object> info() {
            if (bike == null) return new LinkedHashMap<>(info);
            long end = endTime > 0 ? endTime : System.currentTimeMillis();
            info.put("ride_time", (end - beginTime) / 1000);
            float amount = cost(end) + dispatchAmount;
            info.put("amount", amount);
            info.put("need_charge_amount", ongoing() ? amount : 0f);
            info.put("ride_distance", (int) distance());
            info.put("endurance_mileage", bike.enduranceMile);
            info.put("pause_time", pauseStart);
            info.put("tracks", List.of(Map.of("coordinates", new ArrayList<>(track), "drive_power_mode", 1)));
            return new LinkedHashMap<>(info);
        }

        /** The time price of the ride until then: free minutes first, then each price period begun. */
        public float cost(long until) {
            long minutes = (until - beginTime + 59999) / 60000 - bike.city.freeMinute;
            return minutes <= 0 ? 0 : (minutes + bike.city.travelTime - 1) / bike.city.travelTime * bike.city.travelCost;
        }

        /** Metres along the track. */
        public double distance() {
            double metres = 0;
            for (int i = 1; i < track.size(); i++) {
                metres += MapState.distance(track.get(i - 1).get(1), track.get(i - 1).get(0), track.get(i).get(1), track.get(i).get(0));
            }
            return metres;
        }

        /** Not paid yet (pay_status 1 is paid): riding, paused, or ended and waiting for payment. */
        public boolean ongoing() {
            return !Integer.valueOf(1).equals(info.get("pay_status"));
        }
    }

    static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("longitude", lng);
        point.put("latitude", lat);
        return point;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The city whose fence holds the place, opened there when none does. */
    /** The city whose fence holds the place; a city known by name only is placed there, else a city is opened there. */
    public static synchronized City city(double lat, double lng) {
        for (City city : CITIES) {
            if (city.contains(lat, lng)) return city;
        }
        City city = CITIES.stream().filter(c -> !c.placed).findFirst().orElseGet(MapState::newCity);
        city.place(lat, lng);
        return city;
    }

    private static City newCity() {
        City city = new City(String.valueOf(330100 + CITIES.size()));
        CITIES.add(city);
        return city;
    }

    public static synchronized City city(String id) {
        return CITIES.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    /** The city an address ("province,city,district") names, opened by that name when new; null without a name. */
    public static synchronized City cityNamed(String address) {
        String name = cityName(address);
        if (name == null) return null;
        return CITIES.stream().filter(c -> name.equals(c.name)).findFirst().orElseGet(() -> {
            City city = newCity();
            city.name = name;
            return city;
        });
    }

    /** The city part of "province,city,district" (a city-level province gives "province,district"). */
    static String cityName(String address) {
        String[] parts = address == null ? new String[0] : address.split(",");
        String name = parts.length >= 3 ? parts[1] : parts.length == 2 ? parts[0] : null;
        return name == null || name.isEmpty() || name.equals("null") ? null : name;
    }

    /** The point at a distance (metres) and bearing (degrees) from another. */
    static double[] offset(double lat, double lng, double metres, double bearing) {
        double rad = Math.toRadians(bearing);
        return new double[]{lat + metres * Math.cos(rad) / METRES_PER_DEGREE,
                lng + metres * Math.sin(rad) / METRES_PER_DEGREE / Math.cos(Math.toRadians(lat))};
    }

    /** The city's bikes within range of the place, nearest first; five are placed there when none is near. */
    public static synchronized List<Bike> bikes(City city, double lat, double lng, double range) {
        if (city.placesBikes && city.bikes.stream().noneMatch(b -> distance(lat, lng, b.latitude, b.longitude) <= PLACE_RADIUS)) {
            for (int i = 0; i < 5; i++) {
                double[] p = offset(lat, lng, 80 + 70 * i, 72 * i + 20);
                // ten digits, the length the app scans and types
                String no = String.valueOf(8100000001L + CITIES.stream().mapToInt(c -> c.bikes.size()).sum());
                city.bikes.add(new Bike(no, p[0], p[1], 42000 - 6500 * i, city));
            }
        }
        List<Bike> near = new ArrayList<>();
        for (Bike bike : city.bikes) {
            if (distance(lat, lng, bike.latitude, bike.longitude) <= range) near.add(bike);
        }
        near.sort((a, b) -> Double.compare(distance(lat, lng, a.latitude, a.longitude), distance(lat, lng, b.latitude, b.longitude)));
        return near;
    }

    public static synchronized Bike bike(String no) {
        for (City city : CITIES) {
            for (Bike bike : city.bikes) {
                if (bike.no.equals(no)) return bike;
            }
        }
        return null;
    }

    /** The city's parking zones within range of the place, nearest first; three are placed there when none is near. */
    public static synchronized List<Zone> zones(City city, double lat, double lng, double range) {
        if (city.zones.stream().noneMatch(z -> distance(lat, lng, z.latitude, z.longitude) <= PLACE_RADIUS)) {
            for (int i = 0; i < 3; i++) {
                double[] p = offset(lat, lng, 150 + 100 * i, 120 * i + 60);
                city.zones.add(new Zone(city.id + "-" + (city.zones.size() + 1), p[0], p[1]));
            }
        }
        List<Zone> near = new ArrayList<>();
        for (Zone zone : city.zones) {
            if (distance(lat, lng, zone.latitude, zone.longitude) <= range) near.add(zone);
        }
        near.sort((a, b) -> Double.compare(distance(lat, lng, a.latitude, a.longitude), distance(lat, lng, b.latitude, b.longitude)));
        return near;
    }
}
