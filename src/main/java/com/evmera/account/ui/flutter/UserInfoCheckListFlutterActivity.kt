/*
 * Opens the user info check list Flutter screen on its own engine built by EngineBindings at the
 * userInfoCheckList route. It attaches the channel handler in onCreate and removes it in
 * onDestroy. As delegate it answers fetchData with an empty map and sends jumpToScan to the
 * scan-and-submit activity; the other callbacks do nothing.
 */
package com.evmera.account.ui.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evmera.account.ui.activity.ScanFaultSubmitActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UserInfoCheckListFlutterActivity : FlutterActivity(), EngineBindingsDelegate {

    companion object {
        fun actionStart(context: Activity) {
            val intent = Intent(context, UserInfoCheckListFlutterActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built lazily, like the fault report screen, when provideFlutterEngine first reads it during
     * super.onCreate.
     */
    private val bindings: EngineBindings by lazy { EngineBindings(this, this, "userInfoCheckList") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        bindings.detach()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return bindings.engine
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
    }

    override fun fetchData(result: MethodChannel.Result) {
        val data: MutableMap<String, Any?> = mutableMapOf()
        result.success(data)
    }

    override fun jumpToScan() {
        ScanFaultSubmitActivity.actionStart(this)
    }

    override fun openNewPage(page: String?) {}
}
