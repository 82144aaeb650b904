/*
 * Hosts a Flutter page named "requestFaceVerification" whose only input to native code is
 * transferData. When the call carries "ignoreVerifyFace", its value is posted on the default
 * EventBus as an EventMessage with tag 2013. A true value also adds a log entry through
 * QeekLogManager. fetchData and jumpToScan do nothing, and route requests open through Router.
 */
package com.evmera.map.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.net.ParamManager
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.common.bean.EventMessage
import com.evmera.base.controller.QeekLogManager

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import org.greenrobot.eventbus.EventBus

class RequestFaceVerificationActivity : FlutterActivity(), EngineBindingsDelegate {

    companion object {

        fun actionStart(activity: Activity) {
            val intent = Intent(activity, RequestFaceVerificationActivity::class.java)
            activity.startActivity(intent)
        }

        private fun createEngineBindings(activity: RequestFaceVerificationActivity): EngineBindings {
            return EngineBindings(activity, activity, "requestFaceVerification")
        }
    }

    private val logTag = "RequestFaceVerificationActivity"

    /**
     * Created on first use, which is in onCreate, so attach, plugin registration and
     * provideFlutterEngine all share one engine.
     */
    private val engineBindings by lazy { createEngineBindings(this) }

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

    override fun openNewPage(route: String?) {
        route?.let {
            Router.open(it)
        }
    }

    override fun jumpToScan() {

    }

    override fun fetchData(result: MethodChannel.Result) {

    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        try {
            // When the argument is missing, the call gets success with null and returns at once.
            // Otherwise exceptions from posting or logging are caught and logged, so the call
            // still ends with success.
            val ignoreVerifyFace = call.argument<Boolean>("ignoreVerifyFace") ?: return result.success(null)
            EventBus.getDefault().post(EventMessage(2013, ignoreVerifyFace))
            if (ignoreVerifyFace) {
                QeekLogManager.addLog(
                        ParamManager.log("行程中人脸认证页面，用户点击了“本人骑行直接开锁”")
                )
            }
        } catch (e: Exception) {
            KLog.e(logTag, e.message ?: "")
        }
        result.success(null)
    }
}
