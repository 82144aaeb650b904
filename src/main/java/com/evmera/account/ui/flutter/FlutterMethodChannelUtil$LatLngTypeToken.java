/*
 * A Gson TypeToken that captures LatLng, used when parsing geocode parameters from a JSON string.
 */
package com.evmera.account.ui.flutter;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

class FlutterMethodChannelUtil$LatLngTypeToken extends TypeToken<LatLng> {
    public FlutterMethodChannelUtil$LatLngTypeToken() {
    }
}
