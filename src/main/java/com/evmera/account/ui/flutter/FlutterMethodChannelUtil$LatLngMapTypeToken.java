/*
 * A Gson TypeToken that captures HashMap<String, LatLng>, so route parameters deserialize with
 * their generic type.
 */
package com.evmera.account.ui.flutter;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FlutterMethodChannelUtil$LatLngMapTypeToken extends TypeToken<HashMap<String, LatLng>> {
    public FlutterMethodChannelUtil$LatLngMapTypeToken() {
    }
}
