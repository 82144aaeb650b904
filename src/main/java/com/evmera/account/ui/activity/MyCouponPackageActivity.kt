/*
 * Hosts a Flutter page in a FlutterActivity through an EngineBindings object named
 * "myCouponPackage". That object supplies the engine and routes the page's calls back here as
 * EngineBindingsDelegate callbacks. The bindings are attached in onCreate and detached in
 * onDestroy, and provideFlutterEngine returns their engine. Non-null route requests are forwarded
 * to Router, fetchData replies with the user's city id, and jumpToScan and transferData have empty
 * bodies.
 */
package com.evmera.account.ui.activity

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

class MyCouponPackageActivity : FlutterActivity(), EngineBindingsDelegate {

    //region Class variable definitions
    private val engineBindingsLazy = lazy { MyCouponPackageActivity.createEngineBindings(this) }

    /**
     * Built on first access, which can be provideFlutterEngine during super.onCreate, before
     * attach runs.
     */
    private val engineBindings by engineBindingsLazy
    //endregion

    //region Public methods
    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(
                Intent(activity, MyCouponPackageActivity::class.java)
            )
        }

        internal fun createEngineBindings(
            activity: MyCouponPackageActivity
        ): EngineBindings {
            // The same activity fills both constructor arguments; the name string is what differs
            // between these screens.
            return EngineBindings(activity, activity, "myCouponPackage")
        }
    }
    //endregion

    //region Override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engineBindings.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        engineBindings.detach()
    }
    //endregion

    //region Methods defined in EngineBindingsDelegate
    override fun jumpToScan() {

    }

    override fun openNewPage(routerName: String?) {
        // Null route names are ignored.
        if (routerName == null) return
        Router.open(routerName)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {

    }

    override fun fetchData(result: MethodChannel.Result) {
        // Replies with the city id when both the city attribute and its cityId are set, and with
        // an empty string otherwise. Either way, the Flutter side gets exactly one reply.
        if (CityAttributeManager.getInstance().userCityAttribute != null && CityAttributeManager.getInstance().userCityAttribute.cityId != null) {
            result.success(CityAttributeManager.getInstance().userCityAttribute.cityId)
        } else {
            result.success("")
        }
    }
    //endregion
}
