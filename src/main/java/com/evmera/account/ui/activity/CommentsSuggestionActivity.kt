/*
 * Hosts the Flutter page keyed "commentsSuggestion" as the delegate of its EngineBindings. Those
 * bindings are created lazily, so provideFlutterEngine and onCreate share one engine. onCreate
 * attaches them, and onDestroy detaches them after the superclass call. Among the delegate
 * methods, only openNewPage acts, passing a non-null path to Router. fetchData, transferData and
 * jumpToScan have empty bodies.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.router.Router
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CommentsSuggestionActivity : FlutterActivity(), EngineBindingsDelegate {
    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, CommentsSuggestionActivity::class.java))
        }

        private fun createEngineBindings(activity: CommentsSuggestionActivity): EngineBindings =
                EngineBindings(activity, activity, "commentsSuggestion")
    }

    /**
     * Created on first access from provideFlutterEngine or onCreate, whichever runs first.
     */
    private val engineBindings: Lazy<EngineBindings> = lazy { createEngineBindings(this) }

    private fun getEngineBindings(): EngineBindings {
        return engineBindings.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getEngineBindings().attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        getEngineBindings().detach()
    }

    override fun fetchData(result: MethodChannel.Result) {
    }

    override fun openNewPage(path: String?) {
        // A null path is ignored.
        path?.let {
            Router.open(it)
        }
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return getEngineBindings().engine
    }

    override fun jumpToScan() {
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
    }
}
