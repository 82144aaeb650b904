/*
 * Builds the query maps passed to the rental-bike endpoints in ApiService. Each static method
 * fills a HashMap with its arguments under fixed keys and returns whatever the inherited token
 * method from ParamManager makes of that map.
 */
package com.evmera.selfbattery.rentbike.api;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.net.ParamManager;

import java.util.HashMap;
import java.util.Map;

public class RentalBikeParams extends ParamManager {
    /**
     * Only this builder guards against nulls. A null coordinate sends "0" for both longitude and
     * latitude, and a null address sends an empty string; the other builders store their arguments
     * as given.
     */
    public static Map<String, String> bikeSearchParam(LatLng coordinate,
                                                      double distance, String address) {
        Map<String, String> param = new HashMap<>(12);
        param.put("coordinate.longitude", coordinate == null ? "0" : coordinate.longitude + "");
        param.put("coordinate.latitude", coordinate == null ? "0" : coordinate.latitude + "");
        // String concatenation uses Double.toString, so a distance of 2 is sent as "2.0" and 1.5
        // as "1.5".
        param.put("distance", distance + "");
        param.put("address", address == null ? "" : address);
        return token(param);
    }

    public static Map<String, String> address(String address) {
        Map<String, String> param = new HashMap<>(9);
        param.put("address", address);
        return token(param);
    }

    public static Map<String, String> taskId(String id) {
        Map<String, String> param = new HashMap<>(9);
        param.put("id", id);
        return token(param);
    }

    public static Map<String, String> bikeNumber(String bikeNo) {
        Map<String, String> param = new HashMap<>(9);
        param.put("bikeNo", bikeNo);
        return token(param);
    }

    public static Map<String, String> bikeAddress(String bikeNo, String address) {
        Map<String, String> param = new HashMap<>(10);
        param.put("bikeNo", bikeNo);
        param.put("address", address);
        return token(param);
    }

    public static Map<String, String> exchangeCall(boolean isExchangeServer) {
        Map<String, String> param = new HashMap<>(9);
        // The flag is sent under the key isCreateOrder as the text "true" or "false".
        param.put("isCreateOrder", String.valueOf(isExchangeServer));
        return token(param);
    }

    /**
     * Both values are stored as given, null included, since HashMap accepts null values.
     */
    public static Map<String, String> submitReturnBikeInfo(String visitTime, String address) {
        Map<String, String> param = new HashMap<>(9);
        param.put("visitTime", visitTime);
        param.put("address", address);
        return token(param);
    }

    public static Map<String, String> bluetoothLog(String bikeNo, String time, String prefix, String content) {
        Map<String, String> param = new HashMap<>(12);
        param.put("bikeNo", bikeNo);
        param.put("coordinate", time);
        param.put("type", prefix);
        param.put("phone", content);
        return token(param);
    }
}
