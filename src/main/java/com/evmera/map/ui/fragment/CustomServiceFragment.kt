/*
 * Hosts the customer-service Flutter screen and answers its requests through the
 * EngineBindingsDelegate callbacks wired in onViewCreated. fetchData sends the back-button flag
 * and a city id. openNewPage either starts the in-app chat or hands the url to Router, and
 * jumpToScan opens the fault submission screen. An EventBus receiver built with the channel
 * forwards tag-1007 messages to Dart as "postData", and onRefresh sends "refreshData"; both use
 * the channel created in onViewCreated. onDestroy clears the handler and unregisters the receiver.
 */
package com.evmera.map.ui.fragment

import android.os.Bundle
import android.view.View

import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.udesk.CustomerManager
import com.evmera.account.ui.activity.ScanFaultSubmitActivity
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.account.ui.flutter.FlutterMethodChannelUtil
import com.evmera.base.common.bean.EventMessage

import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客服fragment
 */
class CustomServiceFragment : FlutterFragment(), EngineBindingsDelegate {

    private var methodChannel: MethodChannel? = null
    private var eventReceiver: FaultReportActivityEventReceiver? = null

    /**
     * Reaches Dart through fetchData as the string "1" when true and "0" when false.
     */
    var showBackButton: Boolean = false

    companion object {

        fun newInstance(): CustomServiceFragment {
            val flutterFragment = CustomServiceNewEngineFragmentBuilder()
                    .appBundlePath(FlutterInjector.instance().flutterLoader().findAppBundlePath())
                    .dartEntrypoint("customerService")
                    .dartLibraryUri("package:qiji_flutter/main.dart")
                    .renderMode(RenderMode.texture).shouldAttachEngineToActivity(true)
                    .build<FlutterFragment>() as CustomServiceFragment

            return flutterFragment
        }
    }

    override fun fetchData(result: MethodChannel.Result) {
        val map = HashMap<String, String>()
        map["showBackButton"] = if (showBackButton) "1" else "0"
        // A bike city id is used only when it is longer than five characters. For example, "12345"
        // has five characters, so userCityId is sent instead, as it also is when the bike city id
        // is null.
        if (CityAttributeManager.getInstance().bikeCityId != null
                && CityAttributeManager.getInstance().bikeCityId.length > 5) {
            map["cityId"] = CityAttributeManager.getInstance().bikeCityId
        } else {
            map["cityId"] = CityAttributeManager.getInstance().userCityId
        }

        result.success(map)
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {

    }


    override fun openNewPage(url: String?) {
        // Only this exact url opens the chat. Any other value, including null, goes to Router,
        // since equals on a null String? returns false here.
        if (url.equals("evmera://personal/hotService")) {
            openChat()
        } else {
            Router.open(url)
        }
    }


    override fun jumpToScan() {
        ScanFaultSubmitActivity.actionStart(activity)
    }

    /**
     * 打开客服
     */
    fun openChat() {
        // The chat SDK is initialized with the current activity on every call, before the chat is
        // entered.
        CustomerManager.getInstance().initUDesk(activity)
        CustomerManager.getInstance().entryChat(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        methodChannel?.setMethodCallHandler(null)
        eventReceiver?.unRegister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFlutterEngine()?.dartExecutor?.binaryMessenger?.let {
            methodChannel = MethodChannel(it, "qji_flutter/getUserInfo")
        }
        methodChannel.let {
            FlutterMethodChannelUtil.createMethodCall(it, this)
        }
        //注册手机端原生方法插件
        getFlutterEngine()?.let { GeneratedPluginRegistrant.registerWith(it) }

        //刷新数据
        eventReceiver = FaultReportActivityEventReceiver(methodChannel);
        eventReceiver?.register()
    }

    // 刷新数据
    fun refreshData() {
        methodChannel?.invokeMethod("refreshData", null)
    }

    fun onRefresh() {
        refreshData()
    }

    /**
     * Holds its own reference to the channel. register and unRegister check isRegistered first, so
     * calling either one twice has no further effect.
     */
    class FaultReportActivityEventReceiver(private val methodChannel: MethodChannel?) {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventBusListener(message: EventMessage<String>) {
            // Only tag 1007 is handled; its string payload goes unchanged to Dart on the main
            // thread.
            if (message.tag == 1007) {
                val batteryNumber = message.data
                KLog.a("DispatchFlutterActivity", "batteryNumber is $batteryNumber")
                methodChannel?.invokeMethod("postData", batteryNumber)
            }
        }

        fun register() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        fun unRegister() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }
}
