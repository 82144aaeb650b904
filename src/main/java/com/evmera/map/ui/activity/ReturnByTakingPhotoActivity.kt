/*
 * Hosts a Flutter page for the return-by-photo flow and passes what that page sends back to native
 * code. The activity supplies its own engine from an EngineBindings object, attaching it after the
 * base onCreate and detaching it before the base onDestroy. When the Flutter side calls
 * transferData, the image URL and question text are packed into ReturnByTakingPhotoData and posted
 * on the default EventBus under code 2010, and openNewPage hands a non-null route to Router.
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
import com.evmera.map.bean.ReturnByTakingPhotoData

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import org.greenrobot.eventbus.EventBus

// Flutter screen for the return-by-photo flow.
class ReturnByTakingPhotoActivity : FlutterActivity(), EngineBindingsDelegate {

    /**
     * Lazy, so the same bindings instance serves provideFlutterEngine, which FlutterActivity calls
     * during super.onCreate, and the later attach and plugin registration.
     */
    private val engineBindings: EngineBindings by lazy {
        createEngineBindings(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engineBindings.attach()
        GeneratedPluginRegistrant.registerWith(engineBindings.engine)
    }

    override fun onDestroy() {
        engineBindings.detach()
        super.onDestroy()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun fetchData(result: MethodChannel.Result) {
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        try {
            // A missing argument becomes an empty string, so the posted data never holds null
            // fields.
            val imageUrl: String = call.argument("imageUrl") ?: ""
            val questionDesc: String = call.argument("questionDesc") ?: ""
            val data = ReturnByTakingPhotoData(imageUrl, questionDesc)
            EventBus.getDefault().post(EventMessage(2010, data))
        } catch (exception: Exception) {
            KLog.e(tag, exception.message ?: "")
        }
        // Answered outside the try, so the Flutter caller's future completes with null even when
        // building or posting the event failed.
        result.success(null)
    }

    override fun openNewPage(route: String?) {
        route?.let { Router.open(it) }
    }

    override fun jumpToScan() {
    }

    private val tag = "ReturnByTakingPhoto"

    companion object {
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, ReturnByTakingPhotoActivity::class.java)
            activity.startActivity(intent)
        }

        private fun createEngineBindings(activity: ReturnByTakingPhotoActivity): EngineBindings {
            return EngineBindings(
                activity,
                activity,
                "returnByTakingPhoto"
            )
        }
    }

}
