/*
 * Stand-in of the bike-share backend: the home map (bikes, parking zones, fences, a city's
 * attributes, reservations, the ongoing order, banners and popovers), answered from MapState.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MapHandlers {

    static void register() {
        Routes.add("/dbikebase/bike/list", request -> {
            double lat = number(request, "latitude"), lng = number(request, "longitude");
            MapState.City city = MapState.city(lat, lng);
            if (city.name == null) city.name = MapState.cityName(request.param("address"));
            List<Object> bikes = new ArrayList<>();
            for (MapState.Bike bike : MapState.bikes(city, lat, lng, number(request, "distance") * 1000)) {
                bikes.add(bike.json());
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("city_id", Integer.parseInt(city.id));
            result.put("bikes", bikes);
            // the app toasts any message that comes with the list
            return new Reply("", result);
        });
        Routes.add("/dbikebase/bike/detail", request -> bike(request.require("no")).json());
        Routes.add("/dbikebase/bike/searchRing", request -> {
            request.user();
            bike(request.require("no")).rings++;
            return null;
        });
        Routes.add("/dbikeoperation/parking/zone/by_location", request -> {
            double lat = number(request, "latitude"), lng = number(request, "longitude");
            MapState.City city = MapState.city(lat, lng);
            List<Object> zones = new ArrayList<>();
            for (MapState.Zone zone : MapState.zones(city, lat, lng, number(request, "scope") * 1000)) {
                zones.add(zone.json());
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("city_id", Integer.parseInt(city.id));
            result.put("in_fence", city.contains(lat, lng) ? 1 : 0);
            result.put("parking_zones", zones);
            return result;
        });
        Routes.add("/dbikeoperation/parking/zone/nearst_by_location", request -> {
            double lat = number(request, "latitude"), lng = number(request, "longitude");
            MapState.City city = MapState.city(lat, lng);
            MapState.Zone zone = MapState.zones(city, lat, lng, Double.MAX_VALUE).get(0);
            int distance = (int) MapState.distance(lat, lng, zone.latitude, zone.longitude);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("city_id", city.id);
            result.put("distance", distance);
            result.put("over_distance", distance > MapState.PLACE_RADIUS ? 1 : 0);
            result.put("parking_zone", zone.json());
            return result;
        });
        Routes.add("/dbikeoperation/fence/list", request -> {
            MapState.City city = city(request.require("city_id"));
            Map<String, Object> fence = new LinkedHashMap<>();
            fence.put("id", city.id + "-fence");
            fence.put("name", "运营区域");
            fence.put("coordinates", city.fence());
            return Map.of("fences", List.of(fence));
        });
        Routes.add("/dbikeoperation/city/attribute", request -> {
            String id = request.param("city_id");
            MapState.City city = id == null || id.equals("0") ? null : MapState.city(id);
            if (city == null && request.param("latitude") != null) {
                city = MapState.city(number(request, "latitude"), number(request, "longitude"));
            } else if (city == null) {
                city = MapState.cityNamed(request.param("address"));
            }
            if (city == null) {
                throw new ApiException(ErrorCode.kBikeOperationCityDoesNotExist);
            }
            return attributes(city);
        });
        Routes.add("/dbike/order/ongoing", request -> {
            State.User user = request.user();
            MapState.Order ongoing = null;
            for (MapState.Order order : MapState.ORDERS.values()) {
                if (order.uid.equals(user.uid) && order.ongoing()) ongoing = order;
            }
            return ongoing == null ? null : ongoing.info();
        });
        Routes.add("/dbike/order/info", request -> {
            MapState.Order order = MapState.ORDERS.get(request.require("order_id"));
            if (order == null || !order.uid.equals(request.user().uid)) {
                throw new ApiException(1, "订单不存在");
            }
            return order.info();
        });
        Routes.add("/dbike/appointment/info", request -> {
            MapState.Reservation reservation = reservation(request.user());
            return reservation == null ? null : reservationJson(reservation);
        });
        Routes.add("/dbike/appointment/create", request -> {
            State.User user = request.user();
            MapState.Bike bike = bike(request.require("bike_no"));
            synchronized (MapState.RESERVATIONS) {
                for (MapState.Reservation other : MapState.RESERVATIONS.values()) {
                    if (other.bike == bike && other.secondsLeft() > 0 && reservation(user) != other) {
                        throw new ApiException(1, "车辆已被预约");
                    }
                }
                MapState.Reservation reservation = new MapState.Reservation(bike, System.currentTimeMillis());
                MapState.RESERVATIONS.put(user.uid, reservation);
                return reservationJson(reservation);
            }
        });
        Routes.add("/dbike/appointment/cancel", request -> {
            State.User user = request.user();
            MapState.Reservation reservation = reservation(user);
            if (reservation == null || !reservation.bike.no.equals(request.param("bike_no"))) {
                throw new ApiException(1, "没有该车辆的预约");
            }
            MapState.RESERVATIONS.remove(user.uid);
            return null;
        });
        // agreeStatus 0 with the city's terms until the user agreed to them; 1 once agreed, or where the city has none
        Routes.add("/userapp/provision/agreeStatus", request -> {
            State.User user = request.user();
            MapState.City city = city(request.require("cityId"));
            Map<String, Object> provision = city.provision;
            boolean agreed = provision == null || provision.get("id").equals(city.agreed.get(user.uid));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("agreeStatus", agreed ? 1 : 0);
            result.put("provision", agreed ? null : provision);
            return result;
        });
        Routes.add("/userapp/provision/agree", request -> {
            State.User user = request.user();
            MapState.City city = city(request.require("cityId"));
            Map<String, Object> provision = city.provision;
            if (provision == null || !String.valueOf(provision.get("id")).equals(request.param("provisionId"))) {
                throw new ApiException(1, "协议不存在");
            }
            city.agreed.put(user.uid, provision.get("id"));
            return null;
        });
        Routes.add("/userapp/banner/list", request -> new ArrayList<>(MapState.BANNERS));
        Routes.add("/userapp/app/popover/getPopoverList", request -> new ArrayList<>(MapState.POPOVERS));
    }

    private static double number(Request request, String name) throws ApiException {
        try {
            return Double.parseDouble(request.require(name));
        } catch (NumberFormatException e) {
            throw new ApiException(1, "参数错误" + name);
        }
    }

    private static MapState.Bike bike(String no) throws ApiException {
        MapState.Bike bike = MapState.bike(no);
        if (bike == null) {
            throw new ApiException(1, "车辆不存在");
        }
        return bike;
    }

    private static MapState.City city(String id) throws ApiException {
        MapState.City city = MapState.city(id);
        if (city == null) {
            throw new ApiException(ErrorCode.kBikeOperationCityDoesNotExist);
        }
        return city;
    }

    /** The user's reservation while it holds; an expired one is dropped. */
    private static MapState.Reservation reservation(State.User user) {
        synchronized (MapState.RESERVATIONS) {
            MapState.Reservation reservation = MapState.RESERVATIONS.get(user.uid);
            if (reservation != null && reservation.secondsLeft() == 0) {
                MapState.RESERVATIONS.remove(user.uid);
                return null;
            }
            return reservation;
        }
    }

    private static Map<String, Object> reservationJson(MapState.Reservation reservation) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bike_no", reservation.bike.no);
        result.put("coordinate", MapState.point(reservation.bike.latitude, reservation.bike.longitude));
        result.put("time_to_live", reservation.secondsLeft());
        result.put("add_time", (int) (reservation.addTime / 1000));
        result.put("endurance_mileage", reservation.bike.enduranceMile);
        return result;
    }

    private static Map<String, Object> attributes(MapState.City city) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("city_id", city.id);
        result.put("type", city.type);
        result.put("status", 1);
        result.put("fences", List.of(Map.of("id", city.id + "-fence", "name", "运营区域", "coordinates", city.fence())));
        result.put("threshold", Map.of("pledge", city.pledge, "free_days", 0, "support", true));
        // the city lets its users withdraw their balance
        result.put("user_withdraw", true);
        result.put("appointment_config", Map.of("switcher", false));
        result.put("pause_long_time_interval", city.pauseMinutes);
        result.put("noparking_type", city.noparkingType);
        result.put("helmet_lock", city.helmetLock);
        result.put("be_invited_option", PersonalState.BE_INVITED_OPTION);
        result.put("invite_option", PersonalState.INVITE_OPTION);
        result.put("free_minute", city.freeMinute);
        result.put("time_cost", city.travelCost);
        result.put("cost", Map.of("travelCost", city.travelCost, "travelTime", city.travelTime,
                "dispatchCost", city.dispatchCost, "outFenceDispatchCost", city.outFenceDispatchCost));
        result.putAll(CardState.OPTIONS);
        result.put("new_user_cycling_card", CardState.NEW_USER_CYCLING_CARD);
        return result;
    }
}
