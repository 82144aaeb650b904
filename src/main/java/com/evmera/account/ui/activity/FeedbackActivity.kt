/*
 * Hosts the Flutter page keyed "orderAppeal" and gives it the journey being appealed. onCreate
 * builds journeyItem from a HistoryJourneyItem extra, or else from separate string extras, and
 * then attaches the bindings. fetchData later turns that item into a map for Flutter. openNewPage
 * forwards a non-null path to Router; the other delegate methods have empty bodies.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.router.Router
import com.evmera.account.bean.HistoryJourneyItem
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.controller.AppBaseConfigManager

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class FeedbackActivity : FlutterActivity(), EngineBindingsDelegate {
    companion object {
        const val EXTRA_JOURNEY_ITEM = "EXTRA_JOURNEY_ITEM"

        fun actionStart(activity: Activity) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * onCreate reads the item back under EXTRA_JOURNEY_ITEM.
         */
        fun actionStart(activity: Activity, journeyItem: HistoryJourneyItem) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            intent.putExtra(EXTRA_JOURNEY_ITEM, journeyItem)
            activity.startActivity(intent)
        }

        private fun createEngineBindings(activity: FeedbackActivity): EngineBindings =
                EngineBindings(activity, activity, "orderAppeal")
    }

    private var journeyItem: HistoryJourneyItem? = null

    /**
     * Created on first access, so provideFlutterEngine and onCreate share one engine.
     */
    private val engineBindings: Lazy<EngineBindings> = lazy { createEngineBindings(this) }

    private fun getEngineBindings(): EngineBindings {
        return engineBindings.value
    }

    /**
     * Numbers go to Flutter as strings, so a rideCost of 3.5f is sent as "3.5". hotLine is set
     * only when the base config has a contact number. Without a journey item, Flutter receives
     * null.
     */
    override fun fetchData(result: MethodChannel.Result) {
        journeyItem?.let {
            val map = HashMap<String, Any?>()
            map["orderId"] = it.orderId
            map["endTime"] = it.endTime.toString()
            map["rideTime"] = it.rideTime.toString()
            map["rideCost"] = it.rideCost.toString()
            AppBaseConfigManager.getInstance().getmAppBaseConfigInfo()?.baseInfo?.contactTel?.let { contactTel: String ->
                map["hotLine"] = contactTel
            }
            result.success(map)
            return
        }

        result.success(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.let {
            // The safe cast leaves journeyItem null if the extra is absent or of another type,
            // which triggers the string fallback below.
            journeyItem = it[EXTRA_JOURNEY_ITEM] as? HistoryJourneyItem
        }

        if (journeyItem == null) {
            intent?.extras?.let {
                val orderId = it.getString("orderId")
                // Nothing is built without an orderId. Missing numeric strings become 0, so an
                // endTime of "12345" gives 12345L and an absent one gives 0L. A non-numeric string
                // throws from toLong or toFloat.
                if (orderId != null) {
                    journeyItem = HistoryJourneyItem().apply {
                        this.orderId = orderId
                        this.endTime = it.getString("endTime")?.toLong() ?: 0L
                        this.rideTime = it.getString("rideTime")?.toLong() ?: 0L
                        this.rideCost = it.getString("rideCost")?.toFloat() ?: 0f
                    }
                }
            }
        }

        getEngineBindings().attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        getEngineBindings().detach()
    }

    override fun openNewPage(path: String?) {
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
