/*
 * A Gson TypeToken that captures HashMap<String, String>, used when parsing request parameters
 * from JSON.
 */
package com.evmera.account.ui.flutter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FlutterMethodChannelUtil$StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public FlutterMethodChannelUtil$StringMapTypeToken() {
    }
}
