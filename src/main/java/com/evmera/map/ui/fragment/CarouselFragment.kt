/*
 * Hosts a Flutter view for the banner carousel, started at the "carousel" Dart entry point, and
 * gives it the banner list set from native code. After the view is created, a method channel on
 * the engine's messenger is passed to FlutterMethodChannelUtil with this fragment, which then
 * answers Dart through the EngineBindingsDelegate callbacks. onDestroy clears the handler.
 * bannerList must be assigned before Dart asks for data, or fetchData replies with an error.
 */
package com.evmera.map.ui.fragment

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.controller.UserAccount
import com.evmera.account.ui.activity.LoginActivity
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.account.ui.flutter.FlutterMethodChannelUtil
import com.evmera.map.bean.BannerNew

import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * 轮播图fragment
 */
class CarouselFragment : FlutterFragment(), EngineBindingsDelegate {

    private val logTag = "CarouselFragment"

    /**
     * flutter建立的管道实例
     */
    private var methodChannel: MethodChannel? = null

    /**
     * Set by the caller; fetchData turns it into a JSON string with Gson and answers a null list
     * with error code "1".
     */
    var bannerList: List<BannerNew>? = null

    companion object {

        fun newInstance(): CarouselFragment   {
            // The result is cast to CarouselFragment, so the builder must create that type;
            // texture render mode and attaching the engine to the activity are fixed here.
            val carouselFragment = CarouseNewEngineFragmentBuilder()
                    .appBundlePath(FlutterInjector.instance().flutterLoader().findAppBundlePath())
                    .dartEntrypoint("carousel")
                    .dartLibraryUri("package:qiji_flutter/main.dart")
                    .renderMode(RenderMode.texture).shouldAttachEngineToActivity(true)
                    .build<FlutterFragment>()
            return carouselFragment as CarouselFragment
        }
    }

    override fun fetchData(result: MethodChannel.Result) {
        if (bannerList == null) {
            result.error("1", "数据为空", "")
        } else {
            // A serialization failure is logged and reported with the same code "1" and message as
            // the null case.
            try {
                val jsonString = Gson().toJson(bannerList)
                KLog.a("CarouselFragment", "jsonString is $jsonString")
                result.success(jsonString)
            } catch (e: Exception) {
                KLog.e(logTag, "${e.message ?: ""}")
                result.error("1", "数据为空", "")
            }
        }
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {

    }

    override fun onDestroy() {
        super.onDestroy()
        methodChannel?.setMethodCallHandler(null)
    }

    override fun openNewPage(url: String?) {
        // Nothing opens without a url or once the fragment has no activity; a logged-out user is
        // sent to login instead of the target page.
        if (null == url || null == activity) return
        if (!UserAccount.getInstance().isLogin) {
            LoginActivity.actionStart(activity)
            return
        }

        Router.open(url)
    }

    override fun jumpToScan() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The channel is created only if the engine is available at this point; its name must
        // match the one the Dart side uses.
        getFlutterEngine()?.dartExecutor?.binaryMessenger?.let {
            methodChannel = MethodChannel(it, "qji_flutter/getUserInfo")
        }
        methodChannel.let {
            FlutterMethodChannelUtil.createMethodCall(it, this)
        }
        //注册手机端原生方法插件
        getFlutterEngine()?.let { GeneratedPluginRegistrant.registerWith(it) }
    }

}
