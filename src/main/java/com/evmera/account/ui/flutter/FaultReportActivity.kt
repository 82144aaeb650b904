/*
 * Hosts the bike breakdown report Flutter screen on its own engine built by EngineBindings. It
 * reads the bike number and return-trip flag from the launching Intent and answers Dart calls as
 * the delegate. fetchData sends the bike number and current coordinates, and transferData may post
 * a bus event. While the screen lives, an inner EventBus subscriber forwards tag 1007 messages to
 * Dart through postData.
 */
package com.evmera.account.ui.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welbetia.library.KLog
import com.evmera.account.controller.OssUploadImage
import com.evmera.account.controller.UserAccount
import com.evmera.account.ui.activity.ScanFaultSubmitActivity
import com.evmera.base.common.bean.EventMessage
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaultReportActivity : FlutterActivity(), EngineBindingsDelegate {

    companion object {

        const val EXTRA_RETURN_TRIP_COST = "returnTripCost"

        fun actionStart(context: Activity, bikeNo: String?, returnTripCost: Boolean?) {
            val intent = Intent(context, FaultReportActivity::class.java)
            intent.putExtra("bikeNo", bikeNo)
            intent.putExtra(EXTRA_RETURN_TRIP_COST, returnTripCost)
            context.startActivity(intent)
        }
    }

    /**
     * First read when FlutterActivity asks provideFlutterEngine during super.onCreate, so the
     * engine already exists when attach runs.
     */
    private val bindings: EngineBindings by lazy { EngineBindings(this, this, "bikeBreakdownReport") }

    private var bikeNo: String? = null
    private var returnTripCost = false

    private val eventReceiver = FaultReportActivityEventReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.attach()
        val extras = this.intent.extras
        bikeNo = extras?.getString("bikeNo")
        // getBoolean yields false for an absent key, and the == true compare turns null extras
        // into false.
        returnTripCost = extras?.getBoolean(EXTRA_RETURN_TRIP_COST) == true
        eventReceiver.register()
        OssUploadImage.getsInstance()
    }

    override fun onDestroy() {
        super.onDestroy()

        bindings.detach()
        eventReceiver.unRegister()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return bindings.engine
    }

    // The engine is made for this screen alone, so it goes with it.
    override fun shouldDestroyEngineWithHost(): Boolean = true

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        if (returnTripCost) {
            // Tag 18 is posted only when the screen was opened with the return-trip flag; Dart
            // gets a null success reply either way.
            EventBus.getDefault().post(EventMessage<Any?>(18))
        }
        result.success(null)
    }

    override fun fetchData(result: MethodChannel.Result) {
        val data: MutableMap<String, String?> = mutableMapOf()
        // Keys are added only for values that are present, so Dart may get an empty map when
        // neither bike number nor location is known; coordinates go as strings.
        bikeNo?.let {
            data["bikeNo"] = it
        }
        UserAccount.getInstance().currentLatLng?.let {
            data["longitude"] = it.longitude.toString()
            data["latitude"] = it.latitude.toString()
        }

        result.success(data)
    }

    override fun jumpToScan() {
        ScanFaultSubmitActivity.actionStart(this)
    }

    override fun openNewPage(page: String?) {}

    /**
     * Keeps the bus subscription apart from the activity; register and unRegister check
     * isRegistered first, so repeated calls do not register twice or fail on unregister.
     */
    class FaultReportActivityEventReceiver(val activity: FaultReportActivity) {

        /**
         * MAIN delivers the event on the UI thread, where the channel call below is made.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventBusListener(message: EventMessage<String?>) {
            when (message.getTag()) {
                1007 -> {
                    val data = message.data;
                    KLog.a("DispatchFlutterActivity", "batteryNumber is $data");
                    // The !! throws if a 1007 message carries null data.
                    activity.bindings.postData(data!!);
                }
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
