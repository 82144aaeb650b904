/*
 * Embeds the coupon package selection Flutter view in a fragment, with a new engine started at the
 * couponPackageSelection entrypoint and drawn as a texture. Once the view exists, it opens the
 * shared channel name on that engine, sets itself as the call handler through
 * FlutterMethodChannelUtil, and registers generated plugins. Dart calls report height and the
 * chosen package to the host's delegate. refreshData pushes coupon data back, and onDestroy clears
 * the handler.
 */
package com.evmera.account.ui.fragment

import android.os.Bundle
import android.view.View
import com.welbetia.library.KLog
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.account.ui.flutter.FlutterMethodChannelUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CouponPackageSelectionFragment : FlutterFragment(), EngineBindingsDelegate {

    companion object {

        fun newInstance(): CouponPackageSelectionFragment {
            // Attaching the engine to the activity lets plugins reach the host activity.
            return CouponPackageSelectionNewEngineFragmentBuilder()
                    .appBundlePath(FlutterInjector.instance().flutterLoader().findAppBundlePath())
                    .dartEntrypoint("couponPackageSelection").dartLibraryUri("package:qiji_flutter/main.dart")
                    .renderMode(RenderMode.texture)
                    .shouldAttachEngineToActivity(true)
                    .build()
        }
    }

    private var methodChannel: MethodChannel? = null
    var couponPackageSelectionFragmentDelegate: CouponPackageSelectionFragmentDelegate? = null

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        try {
            // The height is forwarded on its own whenever present, even when the selection fields
            // are missing.
            call.argument<Double>("height")?.let {
                couponPackageSelectionFragmentDelegate?.updateCouponPackageSelectionHeight(it)
            }
            val money = call.argument<Double>("money")
            val walletType = call.argument<Int>("walletType")
            val extension = call.argument<String>("extension")
            // A selection is reported only when money, walletType and extension are all present;
            // for example, a call carrying only height updates layout and nothing else.
            if (null != money && null != walletType && null != extension) {
                couponPackageSelectionFragmentDelegate?.selectedCouponPackage(money, walletType, extension)
            }
        } catch (e: Exception) {
            KLog.e(tag, e.message ?: "")
        }
        result.success(null)
    }

    override fun fetchData(result: MethodChannel.Result) {
        val data: MutableMap<String, Any?> = mutableMapOf()
        // Dart receives the bike city id under cityId.
        data["cityId"] = CityAttributeManager.getInstance().bikeCityId
        result.success(data)
    }

    override fun jumpToScan() {}

    override fun openNewPage(page: String?) {}

    override fun onDestroy() {
        super.onDestroy()
        methodChannel?.setMethodCallHandler(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val engine = flutterEngine
        engine?.let { flutterEngine ->
            flutterEngine.dartExecutor.binaryMessenger.let { binaryMessenger ->
                methodChannel = MethodChannel(binaryMessenger, "qji_flutter/getUserInfo")
            }
        }
        FlutterMethodChannelUtil.createMethodCall(methodChannel, this)

        flutterEngine?.let {
            GeneratedPluginRegistrant.registerWith(it)
        }
    }

    fun refreshData(multipleCoupons: Map<String, Any>?) {
        // Does nothing until onViewCreated has created the channel.
        methodChannel?.invokeMethod("refreshData", multipleCoupons)
    }
}
