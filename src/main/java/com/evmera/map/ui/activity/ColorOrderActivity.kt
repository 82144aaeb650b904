/*
 * Hosts a Flutter screen entered at the colorOrder route and answers its channel calls.
 * actionStart puts the order id and guide flag into the intent, and onCreate reads them. fetchData
 * returns both to Flutter, together with a flash flag computed from the current hour and the
 * configured flashlight window. transferData forwards an image URL to EventBus.
 */
package com.evmera.map.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.common.bean.EventMessage
import com.evmera.base.controller.AppBaseConfigManager

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class ColorOrderActivity : FlutterActivity(), EngineBindingsDelegate {
    private val tag = "ColorOrder"
    private var orderId: String? = null
    private var showGuide: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty string here, not null.
        orderId = intent.extras?.getString(ORDER_ID_KEY) ?: ""
        showGuide = intent.extras?.getBoolean(NEED_GUIDE_KEY) ?: false
        engineBindings.attach()
        GeneratedPluginRegistrant.registerWith(engineBindings.engine)

    }

    override fun onDestroy() {
        engineBindings.detach()
        super.onDestroy()
    }

    /**
     * FlutterActivity takes its engine from this method, so the screen runs on the engine owned by
     * engineBindings.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun openNewPage(url: String?) {
        url?.let { Router.open(it) }
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        try {
            val url = call.argument<String>("imageUrl")
            // Tag 2009 carries the URL exactly as sent, which may be null. Flutter still gets a
            // success reply even if building or posting the event throws.
            EventBus.getDefault().post(EventMessage<Any>(2009, url))

        } catch (e: Exception) {
            KLog.e(tag, e.message ?: "")
        }
        result.success(null)
    }

    override fun fetchData(result: MethodChannel.Result) {
        val calendar = Calendar.getInstance()
        val flashHour = calendar.get(Calendar.HOUR_OF_DAY)
        // The flag is true when the hour is at or after the start hour, or before the end hour.
        // With start 19 and end 6: hour 22 gives 22 > 18, so true. Hour 3 gives 3 < 6, so true.
        // Hour 12 gives false.
        val shouldFlash = flashHour>AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().baseInfo.flashlightStartTime-1||
                flashHour<AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().baseInfo.flashlightEndTime

        result.success(hashMapOf("orderId" to (orderId?:""),
            "flashMode" to "$shouldFlash",
            "showCourse" to "$showGuide"
            )
        )
    }

    override fun jumpToScan() {
    }


    companion object {
        const val ORDER_ID_KEY = "orderId"
        const val NEED_GUIDE_KEY = "needGuide"

        fun actionStart(activity: Activity, orderId: String, needGuide: Boolean) {
            val intent = Intent(activity, ColorOrderActivity::class.java)
            intent.putExtra(ORDER_ID_KEY, orderId)
            intent.putExtra(NEED_GUIDE_KEY, needGuide)
            activity.startActivity(intent)
        }

        private fun createEngineBindings(activity: ColorOrderActivity): EngineBindings {
            return EngineBindings(engineProvider = activity, delegate = activity, entryRoute = "colorOrder")
        }
    }

    /**
     * The bindings are created on first access, whether that comes from provideFlutterEngine or
     * from onCreate.
     */
    private val engineBindings: EngineBindings by lazy {
        createEngineBindings(this)
    }
}
