/*
 * Stand-in of the bike-share backend: the data of own and monthly-rental bikes, kept in memory.
 * Own bikes, their batteries and the rental bikes in stock are registered by the operators;
 * battery cabinets are placed around each place asked about that has none near it, and stay where
 * they are placed. The user's wallet is State.User's.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SelfBatteryState {

    /** A place with no cabinet within this many metres gets new ones. */
    static final double PLACE_RADIUS = 2000;
    /** The battery deposit, per battery. */
    static final float CASH_PLEDGE = 99;
    /** What a swap costs from the wallet when the package has no swaps left. */
    static final int SWITCH_FEE = 3;

    /** Own bikes by number; a bike is bound to at most one user. */
    public static final Map<String, OwnBike> OWN_BIKES = new LinkedHashMap<>();
    /** Batteries no one holds and no cabinet holds. */
    public static final List<String> FREE_BATTERIES = new ArrayList<>();
    public static final Map<String, Cabinet> CABINETS = new LinkedHashMap<>();
    public static final Map<String, RentalBike> RENTAL_BIKES = new LinkedHashMap<>();
    /** Own and rental bike users by uid. */
    public static final Map<String, Owner> OWNERS = new LinkedHashMap<>();
    /** Battery swaps by task id. */
    public static final Map<String, Swap> SWAPS = new LinkedHashMap<>();
    /** Swap packages (money, times, discount) and monthly rental packages as the operators set them. */
    public static final List<Map<String, Object>> EXCHANGE_PACKAGES = new ArrayList<>();
    public static final List<Map<String, Object>> RENT_PACKAGES = new ArrayList<>();
    private static int batteryCount;

    static {
        for (int i = 1; i <= 30; i++) {
            OWN_BIKES.put("P" + (10000 + i), new OwnBike("P" + (10000 + i)));
            FREE_BATTERIES.add(newBattery());
        }
        EXCHANGE_PACKAGES.add(item("money", 30, "times", 10, "discount", 0));
        EXCHANGE_PACKAGES.add(item("money", 60, "times", 25, "discount", 5));
        RENT_PACKAGES.add(item("money", 199, "times", 30, "discount", 20, "pledge", 299, "pledgeDiscount", 0,
                "bikeMoney", 120, "months", 1));
        RENT_PACKAGES.add(item("money", 549, "times", 90, "discount", 50, "pledge", 299, "pledgeDiscount", 0,
                "bikeMoney", 350, "months", 3));
        // Rental bikes in stock, and one the operators have already rented out.
        for (int i = 0; i <= 3; i++) {
            RENTAL_BIKES.put("R" + (20000 + i), new RentalBike("R" + (20000 + i)));
        }
        RENTAL_BIKES.get("R20000").owner = "operator";
    }

    public static class OwnBike {
        public final String no;
        public String owner;
        public boolean locked = true;
        public int powerPercent = 80;
        public double latitude, longitude;

        OwnBike(String no) {
            this.no = no;
        }
    }

    public static class Cabinet {
        public final String id, number;
        public final double latitude, longitude;
        /** Charged batteries it holds; the batteries put in charge until taken. */
        public final List<String> full = new ArrayList<>(), charging = new ArrayList<>();

        Cabinet(String id, String number, double latitude, double longitude) {
            this.id = id;
            this.number = number;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        Map<String, Object> json() {
            Map<String, Object> cabinet = item("id", id, "number", number, "full_num", full.size(),
                    "coordinate", MapState.point(latitude, longitude));
            cabinet.put("images", List.of("http://" + OssHandlers.HOST + "/cabinet/" + number + ".png"));
            return cabinet;
        }
    }

    public static class RentalBike {
        public final String no;
        public double latitude, longitude;
        public String owner;
        public boolean locked = true;
        public int powerPercent = 90;

        RentalBike(String no) {
            this.no = no;
        }

        Map<String, Object> json() {
            return item("bikeNo", no, "isLocked", locked, "powerPercent", powerPercent, "hasBattery", true,
                    "coordinate", MapState.point(latitude, longitude), "bikeLogo", "http://" + OssHandlers.HOST + "/rbike/logo.png");
        }
    }

    /** A user's own bike, batteries, deposit, swap package, bills and package payments. */
    public static class Owner {
        public String bikeNo, rentalBikeNo;
        public final List<String> batteries = new ArrayList<>();
        public float pledge;
        public boolean preAuth;
        public int remainTimes;
        /** Millis the package runs to; 0 before any package. */
        public long endTime;
        public int rentMonths;
        /** A call for a battery exchange, and how far its worker got: 0 waiting, 1 on the way, 2 done. */
        public String callTask;
        public int callPhase;
        /** The user's wallet records (WalletState), newest first. */
        public final List<Map<String, Object>> bills;
        public final List<Map<String, Object>> packages = new ArrayList<>();

        Owner(String uid) {
            bills = WalletState.of(uid).records;
        }

        public boolean effective() {
            return endTime > System.currentTimeMillis();
        }

        /** Adds a bill: type 1 swap, 3 rental, 5 top-up; changeType 0 spent, 1 received. */
        public void bill(int type, int changeType, double money, String content, String payTypeName) {
            bills.add(0, item("type", type, "id", UUID.randomUUID().toString(), "change_type", changeType,
                    "change_money", money, "create_time", (int) (System.currentTimeMillis() / 1000), "content", content,
                    "pay_type_name", payTypeName, "remark", content, "money", money));
        }
    }

    /** One swap at a cabinet: what it gave the user, and what it cost. */
    public static class Swap {
        public final String id, uid, cabinetNo;
        public int batteryCount, remainingTimes;
        public float cost, balance;

        Swap(String id, String uid, String cabinetNo) {
            this.id = id;
            this.uid = uid;
            this.cabinetNo = cabinetNo;
        }
    }

    public static synchronized Owner owner(String uid) {
        return OWNERS.computeIfAbsent(uid, Owner::new);
    }

    static synchronized String newBattery() {
        return "BT" + (60001 + batteryCount++);
    }

    /** The cabinets within range of the place, nearest first; three are placed there when none is near. */
    public static synchronized List<Cabinet> cabinets(double lat, double lng, double range) {
        if (CABINETS.values().stream().noneMatch(c -> MapState.distance(lat, lng, c.latitude, c.longitude) <= PLACE_RADIUS)) {
            for (int i = 0; i < 3; i++) {
                double[] p = MapState.offset(lat, lng, 300 + 400 * i, 120 * i + 30);
                String number = String.valueOf(880001 + CABINETS.size());
                Cabinet cabinet = new Cabinet("c" + number, number, p[0], p[1]);
                // the farthest one has no charged battery left
                for (int j = 0; j < 4 - 2 * i; j++) {
                    cabinet.full.add(newBattery());
                }
                CABINETS.put(number, cabinet);
            }
        }
        List<Cabinet> near = new ArrayList<>();
        for (Cabinet cabinet : CABINETS.values()) {
            if (MapState.distance(lat, lng, cabinet.latitude, cabinet.longitude) <= range) near.add(cabinet);
        }
        near.sort((a, b) -> Double.compare(MapState.distance(lat, lng, a.latitude, a.longitude), MapState.distance(lat, lng, b.latitude, b.longitude)));
        return near;
    }

    /** A JSON object from name, value pairs. */
    static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }
}
