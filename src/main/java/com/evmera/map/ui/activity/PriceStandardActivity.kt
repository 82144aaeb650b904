/*
 * Hosts a Flutter page named "priceStandard" and supplies it with a city id. The id starts as the
 * user's city from CityAttributeManager when the activity is constructed, and onCreate replaces it
 * with the "cityId" extra when one is present. fetchData returns the id, or an error with code "1"
 * when it is null. Route requests open through Router, while transferData and jumpToScan do
 * nothing.
 */
package com.evmera.map.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.router.Router
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class PriceStandardActivity : FlutterActivity(), EngineBindingsDelegate {

    companion object {
        fun actionStart(activity: Activity, cityId: String) {
            val intent = Intent(activity, PriceStandardActivity::class.java)
            intent.putExtra("cityId", cityId)
            activity.startActivity(intent)
        }

        private fun createEngineBindings(activity: PriceStandardActivity): EngineBindings {
            return EngineBindings(activity, activity, "priceStandard")
        }
    }

    private var cityId: String? = CityAttributeManager.getInstance().userCityId

    private val engineBindingsLazy = lazy { createEngineBindings(this) }

    private val engineBindings: EngineBindings
            by engineBindingsLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val bundle = intent.extras
        // A missing extra keeps the user's city id and does not clear it.
        if (bundle?.getString("cityId") != null) {
            cityId = bundle.getString("cityId")
        }

        engineBindings.attach()
        // Plugins are registered on the same engine that provideFlutterEngine returns, after the
        // bindings are attached.
        GeneratedPluginRegistrant.registerWith(engineBindings.engine)
    }

    override fun onDestroy() {
        super.onDestroy()
        engineBindings.detach()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun openNewPage(route: String?) {
        route?.let {
            Router.open(it)
        }
    }

    override fun jumpToScan() {
    }

    override fun fetchData(result: MethodChannel.Result) {
        if (cityId != null) {
            result.success(cityId)
        } else {
            result.error("1", "城市ID为空", null)
        }
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
    }
}
