/*
 * Builds the string-to-string request parameter maps sent to the server. Each static builder puts
 * its arguments under fixed keys, turning numbers into text with String.valueOf or string
 * concatenation, and then passes the map to token. token adds the current session token from
 * AppBaseConfigManager and returns whatever the inherited signMap makes of the map, so every
 * builder's result goes through both steps. Several builders also read shared state at call time:
 * the user's city id, current location, login info and app config. The HashMap capacities are only
 * sizing hints, and the maps grow as needed.
 */
package com.evmera.account.net;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AppConfig;
import com.evmera.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class ParamManager extends BaseParamManager {

    /**
     * The only key added here is token; the returned map is whatever signMap produces from it.
     */
    public static Map<String, String> onlyTokenParam() {
        Map<String, String> params = new HashMap<>(8);
        return token(params);
    }

    public static Map<String, String> onlyId(String id) {
        Map<String, String> params = new HashMap<>(9);
        params.put("id", id);
        return token(params);
    }

    public static Map<String, String> getSmsCodeParam(String phone) {
        Map<String, String> params = new HashMap<>(9);
        params.put("phone", phone);
        return token(params);
    }

    /**
     * The uid argument is sent under the "phone" key, and the coordinates go under the dotted
     * user_coordinate keys.
     */
    public static Map<String, String> checkBikeIsAvailable(String uid, String bikeNo, double currentLng, double currentLat, int driveCode, boolean inService) {
        Map<String, String> params = new HashMap<>(13);
        params.put("user_coordinate.longitude", String.valueOf(currentLng));
        params.put("user_coordinate.latitude", String.valueOf(currentLat));
        params.put("phone", uid);
        params.put("bike_no", bikeNo);
        params.put("drive_power_mode", String.valueOf(driveCode));
        // The area-check key is added, as "true", only when inService is set; when it is false the
        // key is left out rather than sent as "false". For example, inService=false with driveCode
        // 2 gives drive_power_mode "2" and no check_bike_in_operation_area entry.
        if (inService) {
            params.put("check_bike_in_operation_area", String.valueOf(true));
        }
        return token(params);
    }

    public static Map<String, String> loginParam(String mobile, String code) {
        Map<String, String> params = new HashMap<>(11);
        params.put("phone", mobile);
        params.put("code", code);
        // The city id comes from CityAttributeManager at call time, not from the caller, so it is
        // whichever city was last stored there.
        params.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        return token(params);
    }

    public static Map<String, String> cityId(String cityId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("cityId", cityId);
        return token(params);
    }

    /**
     * Same as cityId except for the key: "city_id" here, "cityId" there. Pick the builder whose
     * key matches the endpoint.
     */
    public static Map<String, String> onlyCityId(String cityId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("city_id", cityId);
        return token(params);
    }


    public static Map<String, String> location(double latitude, double longitude, String address) {
        Map<String, String> params = new HashMap<>(11);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // A null address is sent as an empty string, so the address key is always present. The
        // coordinates go through String.valueOf, so 31.2 becomes "31.2".
        params.put("address", address == null ? "" : address);
        return token(params);
    }

    public static Map<String, String> checkUpdate() {
        Map<String, String> params = new HashMap<>(11);
        // The keys "a", "b" and "c" are used as they stand. "a" is fixed at "2", while the version
        // code and package name are read from AppConfig when the method is called.
        params.put("a", "2");
        params.put("b", AppConfig.getInstance().versionCode + "");
        params.put("c", AppConfig.getInstance().pkgName);
        return token(params);
    }

    public static Map<String, String> refreshHeadIcon(String path) {
        Map<String, String> params = new HashMap<>(9);
        params.put("portrait", path);
        return token(params);
    }

    public static Map<String, String> foreignerVerifyParams(String verifyWay, String name, String idCard, String idCardFacePath, String idCardInHandPath) {
        Map<String, String> params = new HashMap<>(13);
        params.put("type", verifyWay);
        params.put("name", name);
        params.put("identityNo", idCard);
        params.put("identityFrontImage", idCardFacePath);
        params.put("identityHandImage", idCardInHandPath);
        return token(params);
    }

    public static Map<String, String> updateGeTuiClientID(String clientId) {
        Map<String, String> params = new HashMap<>(5);
        // The same clientId is stored twice, under getui_client_id and under device_token.
        // app_type is fixed at "1", and the device id and Android version come from AppConfig.
        params.put("getui_client_id", clientId);
        params.put("app_type", "1");
        params.put("device_id", AppConfig.getUUID());
        params.put("system_version", AppConfig.getAndroidVersion());
        params.put("device_token", clientId);
        return token(params);
    }

    public static Map<String, String> buyWithBalance(String orderId) {
        Map<String, String> params = new HashMap<>(9);
        params.put("orderId", orderId);
        return token(params);
    }

    //退款
    public static Map<String, String> refundReason(String refundType, String reason, String otherReason) {
        Map<String, String> params = new HashMap<>(11);
        // The refundType argument goes under the refund_status key.
        params.put("refund_status", refundType);
        params.put("reason", reason);
        params.put("other_reason", otherReason);
        return token(params);
    }

    public static Map<String, String> faultReportParam(String faultName, String photoList, String code, String bikeNo, double latitude, double longitude) {
        Map<String, String> params = new HashMap<>(16);
        // operation_type "1" and feedback_type "0" are fixed for every fault report. The fault
        // code goes under reason_type, and the doubles are concatenated with "", which gives the
        // same text as String.valueOf.
        params.put("operation_type","1");
        params.put("feedback_type","0");
        params.put("reason", faultName);
        params.put("images", photoList);
        params.put("bike_no", bikeNo);
        params.put("reason_type", code);
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        return token(params);
    }

    public static Map<String, String> feedbackParam(String title, String description, String photoList) {
        Map<String, String> params = new HashMap<>(9);
        params.put("title", title);
        params.put("description", description);
        params.put("images", photoList);
        return token(params);
    }

    public static Map<String, String> illegalParkingReportParam(String bikeNo, String photoList, String description, double longitude, double latitude) {
        Map<String, String> params = new HashMap<>(13);
        params.put("bike_no", bikeNo);
        params.put("images", photoList);
        params.put("description", description);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        return token(params);
    }

    public static Map<String, String> applyParkingArea(String title, String description, double latitude, double longitude, String photoList) {
        Map<String, String> params = new HashMap<>(13);
        params.put("title", title);
        params.put("description", description);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("images", photoList);
        return token(params);
    }

    public static Map<String, String> cityAttribute(String cityId, String address) {
        Map<String, String> params = new HashMap<>(5);
        // Only a non-empty city id and a non-empty address are added. The location is added only
        // when UserAccount holds one, so with neither argument and no location the map carries
        // just the token.
        if (StringHelper.isNotEmpty(cityId)) {
            params.put("city_id", cityId);
        }
        if (StringHelper.isNotEmpty(address)) {
            params.put("address", address);
        }
        LatLng latLng = UserAccount.getInstance().getCurrentLatLng();
        if (latLng != null) {
            params.put("longitude", String.valueOf(latLng.longitude));
            params.put("latitude", String.valueOf(latLng.latitude));
        }
        return token(params);
    }

    public static Map<String, String> cancelPreAuth(String bizType) {
        Map<String, String> params = new HashMap<>(9);
        params.put("biz_type", bizType);
        return token(params);
    }

    /**
     * Modifies and returns the caller's own map; a null map is replaced with a new one.
     */
    public static Map<String, String> token(Map<String, String> params) {
        Map<String, String> m = params;
        if (m == null) {
            m = new HashMap<>(8);
        }
        // TextUtils.isEmpty also treats a null token as empty. The token key is always present, as
        // an empty string when the user has no session.
        if (!TextUtils.isEmpty(AppBaseConfigManager.getInstance().getToken())) {
            m.put("token", AppBaseConfigManager.getInstance().getToken());
        } else {
            m.put("token", "");
        }
        // The final map is the result of the inherited signMap, so callers get whatever that
        // method returns and not necessarily the map passed in.
        return signMap(m);
    }

    public static Map<String, String> log(String content) {
        Map<String, String> params = new HashMap<>(2);
        params.put("content", content);
        // content is always sent, but uid and phone are added only when UserAccount has user info,
        // so logs from a logged-out user carry neither.
        if (null != UserAccount.getInstance().getUserInfo()) {
            params.put("uid", String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
            params.put("phone", UserAccount.getInstance().getUserInfo().getPhone());
        }
        return token(params);
    }

    /**
     * Writes into the caller's map, so an existing "content" entry is overwritten and the caller
     * sees the added keys; a null map is replaced with a new one.
     */
    public static Map<String, String> log(String content, Map<String, String> params) {
        Map<String, String> m = params;
        if (m == null) {
            m = new HashMap<>(2);
        }
        m.put("content", content);
        if (null != UserAccount.getInstance().getUserInfo()) {
            m.put("uid", String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
            m.put("phone", UserAccount.getInstance().getUserInfo().getPhone());
        }
        return token(m);
    }
}
