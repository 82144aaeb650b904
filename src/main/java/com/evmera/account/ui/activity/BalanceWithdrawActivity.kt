/*
 * Activity that hosts a Flutter page for balance withdrawal through EngineBindings under the
 * "balanceWithdraw" name. It attaches the bindings in onCreate, detaches them in onDestroy and
 * hands their engine to Flutter. As the bindings' delegate, it opens requested routes through
 * Router and answers transferData by posting a tag 1002 EventBus message.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.router.Router
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.common.bean.EventMessage

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

class BalanceWithdrawActivity : FlutterActivity(), EngineBindingsDelegate {

    /**
     * Lazy, so the bindings and their engine are built on first use, which is the attach call in
     * onCreate or the engine request, whichever runs first.
     */
    private val engineBindings by lazy { EngineBindings(this, this, "balanceWithdraw") }

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, BalanceWithdrawActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engineBindings.attach()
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

    override fun fetchData(result: MethodChannel.Result) {
    }

    /**
     * Posts a tag 1002 EventMessage with no data, then replies to the Flutter side with a null
     * success.
     */
    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        EventBus.getDefault().post(EventMessage<Any>().apply {
            tag = 1002
        })
        result.success(null)
    }

    override fun jumpToScan() {
    }
}
