/*
 * Runs a Flutter engine for one Activity, started at the given route in the bundle's main library,
 * and opens a method channel on it. The owning screen calls attach to hand incoming Dart calls to
 * its delegate through FlutterMethodChannelUtil, and detach to drop that handler. The remaining
 * methods push values to Dart under fixed method names.
 */
package com.evmera.account.ui.flutter

import android.app.Activity
import com.evmera.base.base.BaseApplication
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class EngineBindings(engineProvider: Activity, private val delegate: EngineBindingsDelegate, entryRoute: String) {

    val engine: FlutterEngine
    private val methodChannel: MethodChannel

    init {
        val dartEntrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "package:qiji_flutter/main.dart",
            entryRoute)
        // The engine comes from the application's engine group, so the Activity's application
        // context must be a BaseApplication or this cast throws.
        engine = (engineProvider.applicationContext as BaseApplication).engines.createAndRunEngine(engineProvider, dartEntrypoint)
        methodChannel = MethodChannel(engine.dartExecutor.binaryMessenger, "qji_flutter/getUserInfo")
    }

    fun attach() {
        FlutterMethodChannelUtil.createMethodCall(methodChannel, delegate)
    }

    fun detach() {
        methodChannel.setMethodCallHandler(null)
    }

    fun refreshData(value: Any) {
        methodChannel.invokeMethod("refreshData", value)
    }

    fun postData(data: Any) {
        methodChannel.invokeMethod("postData", data)
    }

    fun postBatteryNumber(number: String) {
        val map: MutableMap<String, String?> = mutableMapOf()
        map["params"] = number
        // The battery number is wrapped in a map under the key params.
        methodChannel.invokeMethod("postBatteryNumber", map)
    }
}
