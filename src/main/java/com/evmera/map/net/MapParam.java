/*
 * Static builders that turn call arguments into the String-to-String maps APIService takes as
 * @QueryMap or @FieldMap. Each creates a fresh HashMap, converts numbers and booleans through
 * concatenation or String.valueOf, substitutes "0" for a null LatLng and "" for a null address,
 * and returns whatever token, inherited from ParamManager, yields for it. The class holds no
 * fields, and bikeSearchParam alone reads shared state: the current city from
 * CityAttributeManager.
 */
package com.evmera.map.net;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.net.ParamManager;
import com.evmera.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class MapParam extends ParamManager {

    /**
     * Example: (2, 20, false) gives page=2, page_size=20 and after=false before token is applied.
     */
    public static Map<String, String> orderListParam(int page, int pageSize, boolean after) {
        Map<String, String> params = new HashMap<>(10);
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        params.put("after", "" + after);
        return token(params);
    }

    public static Map<String, String> nearestParkingZones(LatLng location, String address, String cityId) {
        Map<String, String> params;

        // cityId is left out when StringHelper.isEmpty reports it empty or when it is the literal
        // "0", so those two cases send the same map.
        if (StringHelper.isEmpty(cityId) || "0".equals(cityId)) {
            params = new HashMap<>(11);
        } else {
            params = new HashMap<>(12);
            params.put("cityId", cityId);
        }
        // A null location sends "0" for both coordinates. A real one uses Double's string form, so
        // 121.47 becomes "121.47".
        params.put("longitude", location == null ? "0" : location.longitude + "");
        params.put("latitude", location == null ? "0" : location.latitude + "");
        params.put("address", address != null ? address : "");
        return token(params);
    }


    public static Map<String, String> parkingZones(LatLng location, String address, String cityId, double range, int isEnd) {
        Map<String, String> params;

        if (StringHelper.isEmpty(cityId) || "0".equals(cityId)) {
            params = new HashMap<>(12);
        } else {
            params = new HashMap<>(13);
            params.put("cityId", cityId);
        }

        // When isEnd is 1, the caller's range is discarded. For example, range 0.8 with isEnd 0
        // sends scope "0.8" and no type key, while the same call with isEnd 1 sends type "1" and
        // scope "2.0", since String.valueOf of a double always keeps the decimal point.
        if (1 == isEnd) {
            params.put("type", String.valueOf(isEnd));
            range = 2;
        }
        params.put("longitude", location == null ? "0" : location.longitude + "");
        params.put("latitude", location == null ? "0" : location.latitude + "");
        params.put("scope", String.valueOf(range));
        params.put("address", address != null ? address : "");
        return token(params);
    }

    /**
     * Coordinates go under the dotted user_coordinate.* keys, which checkOrderInParking and
     * tripEnd also use.
     */
    public static Map<String, String> tripPauseAndResume(String orderId, LatLng latLng) {
        Map<String, String> params = new HashMap<>(11);
        params.put("order_id", orderId);
        params.put("user_coordinate.longitude", latLng == null ? "0" : latLng.longitude + "");
        params.put("user_coordinate.latitude", latLng == null ? "0" : latLng.latitude + "");
        return token(params);
    }

    public static Map<String, String> orderInfoParam(String orderId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("order_id", orderId);
        return token(params);
    }

    public static Map<String, String> onlyBikeNoParam(String no) {
        Map<String, String> params = new HashMap<>(9);
        params.put("bike_no", no);
        return token(params);
    }

    public static Map<String, String> onlyCityId(String cityId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("city_id", cityId);
        return token(params);
    }


    /**
     * The coordinate handling matches tripPauseAndResume, with a fixed source value of "1" added.
     */
    public static Map<String, String> checkOrderInParking(String orderId, LatLng latLng) {
        Map<String, String> params = new HashMap<>(12);
        params.put("order_id", orderId);
        params.put("user_coordinate.longitude", latLng == null ? "0" : latLng.longitude + "");
        params.put("user_coordinate.latitude", latLng == null ? "0" : latLng.latitude + "");
        params.put("source", "1");
        return token(params);
    }

    /**
     * The city is read from CityAttributeManager at call time, not taken as an argument, and a
     * null city becomes "". The radius is sent as distance in double form, so 1500 becomes
     * "1500.0".
     */
    public static Map<String, String> bikeSearchParam(LatLng latLng, double radius, String address) {
        String cityId = CityAttributeManager.getInstance().getUserCityId();
        Map<String, String> params = new HashMap<>(12);
        params.put("longitude", latLng == null ? "0" : latLng.longitude + "");
        params.put("latitude", latLng == null ? "0" : latLng.latitude + "");
        params.put("distance", radius + "");
        params.put("address", address != null ? address : "");
        params.put("cityId", cityId != null ? cityId : "");
        return token(params);
    }

    /**
     * Coordinates here are primitive doubles, so there is no null fallback and zero is sent as
     * "0.0"; bluetoothUnlockResultParam does the same.
     */
    public static Map<String, String> unLockParam(String bikeNo, double longitude, double latitude, int drivePowerMode, boolean unlockThroughBlueTooth) {
        Map<String, String> params = new HashMap<>(13);
        params.put("user_coordinate.longitude", String.valueOf(longitude));
        params.put("user_coordinate.latitude", String.valueOf(latitude));
        params.put("bike_no", bikeNo);
        params.put("drive_power_mode", String.valueOf(drivePowerMode));
        params.put("unlockThroughBlueTooth", String.valueOf(unlockThroughBlueTooth));
        return token(params);
    }

    public static Map<String, String> switchDrivePowerMode(String models, int drivePowerMode) {
        Map<String, String> params = new HashMap<>(10);
        params.put("models", models);
        params.put("drive_power_mode", String.valueOf(drivePowerMode));
        return token(params);
    }

    public static Map<String, String> bluetoothUnlockResultParam(String bikeNo, double longitude, double latitude, boolean isSuccessful) {
        Map<String, String> params = new HashMap<>(12);
        params.put("bike_no", bikeNo);
        params.put("user_coordinate.longitude", String.valueOf(longitude));
        params.put("user_coordinate.latitude", String.valueOf(latitude));
        params.put("isSuccessful", String.valueOf(isSuccessful));
        return token(params);
    }

    /**
     * Only errorDetailNo is converted, and the three strings are stored as given.
     */
    public static Map<String, String> bluetoothParam(String bleAddress, String bleKey, int errorDetailNo, String bleErrorCode) {
        Map<String, String> params = new HashMap<>(12);
        params.put("ble_address", bleAddress);
        params.put("ble_key", bleKey);
        params.put("error_detail_no", String.valueOf(errorDetailNo));
        params.put("ble_error_code", bleErrorCode);
        return token(params);
    }

    /**
     * Sends the bike number under the key no, whereas onlyBikeNoParam uses bike_no.
     */
    public static Map<String, String> bikeDetails(String no) {
        Map<String, String> params = new HashMap<>(9);
        params.put("no", no);
        return token(params);
    }

    /**
     * The time argument is sent under the key distance, so 30 gives distance=30.
     */
    public static Map<String, String> searchRing(String no, int time) {
        Map<String, String> params = new HashMap<>(10);
        params.put("no", no);
        params.put("distance", time + "");
        return token(params);
    }

    /**
     * Only order_id and the coordinates are always present, and each optional field is added only
     * when non-null, so an empty string is still sent. Example: ("A", null, null, null, null,
     * null, 1) gives order_id=A, both coordinates "0" and parking_zone_expand_scope_tolerance=1.
     */
    public static Map<String, String> tripEnd(String orderId, LatLng latLng, String forceEndType,
                                              String photoParkImageUrl, String applyParkImageUrl, String description, Integer judgeParkingInScope) {
        Map<String, String> params = new HashMap<>(12);
        params.put("order_id", orderId);
        params.put("user_coordinate.longitude", latLng == null ? "0" : latLng.longitude + "");
        params.put("user_coordinate.latitude", latLng == null ? "0" : latLng.latitude + "");

        if (forceEndType != null) {
            params.put("force_end_type", forceEndType);
        }

        if (photoParkImageUrl != null) {
            params.put("photo_park_image_url", photoParkImageUrl);
        }
        if (applyParkImageUrl != null) {
            params.put("apply_park_image_url", applyParkImageUrl);
        }
        if (description != null) {
            params.put("description", description);
        }
        if (judgeParkingInScope != null) {
            params.put("parking_zone_expand_scope_tolerance", judgeParkingInScope + "");
        }
        return token(params);
    }

    public static Map<String, String> userTracksParam(String orderId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("order_id", orderId);
        return token(params);
    }
}
