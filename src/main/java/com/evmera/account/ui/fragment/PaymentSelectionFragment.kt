/*
 * Embeds the payment method picker Flutter view in a fragment, with its own engine at the
 * paymentSelection entrypoint, and keeps its state in step with Dart. Setting price,
 * selectedPayType or containBalance stores the value and pushes it, with the current wallet
 * balance, over the channel. fetchData sends the full state when Dart asks. Dart reports the
 * chosen pay type and expand state back through transferData, which updates the fields and tells
 * the host's delegate. The host sizes the container with paymentSelectionFragmentHeight, which
 * also settles the initial expand state.
 */
package com.evmera.account.ui.fragment

import android.os.Bundle
import android.view.View
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.controller.UserAccount
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.account.ui.flutter.FlutterMethodChannelUtil
import com.evmera.base.util.DisplayUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PaymentSelectionFragment : FlutterFragment(), EngineBindingsDelegate {

    companion object {
        /**
         * Codes sent to Dart as selectedPayType and received back as payType; Alipay is the
         * starting selection.
         */
        const val PAY_TYPE_ALIPAY = 0
        const val PAY_TYPE_WECHAT_PAY = 1
        const val PAY_TYPE_BALANCE = 2
        const val PAY_TYPE_UP_PAY = 3

        fun newInstance(): PaymentSelectionFragment {
            return PaymentSelectionNewEngineFragmentBuilder()
                    .appBundlePath(FlutterInjector.instance().flutterLoader().findAppBundlePath())
                    .dartEntrypoint("paymentSelection").dartLibraryUri("package:qiji_flutter/main.dart")
                    .renderMode(RenderMode.texture)
                    .shouldAttachEngineToActivity(true)
                    .build()
                    as PaymentSelectionFragment
        }
    }

    private var methodChannel: MethodChannel? = null
    var delegate: PaymentSelectionFragmentDelegate? = null

    var price = 0.0
        set(value) {
            field = value
            // Sends only the changed field plus the balance; a push before onViewCreated is
            // dropped because the channel is still null.
            refreshData(mapOf("price" to price, "qeekBalance" to qeekBalance))
        }

    var selectedPayType = PAY_TYPE_ALIPAY
        set(value) {
            field = value
            refreshData(mapOf("selectedPayType" to value, "qeekBalance" to qeekBalance))
        }

    var containBalance = false
        set(value) {
            field = value
            refreshData(mapOf("containBalance" to value, "qeekBalance" to qeekBalance))
            // The delegate is told because containBalance changes the row count used by
            // paymentSelectionFragmentHeight.
            delegate?.refreshExpanded()
        }

    private var containUpPay = false

    private var expanded = true
    /**
     * Makes resolveExpanded act once per fragment instance, so a later expanded value from Dart is
     * not overridden.
     */
    private var expandedResolved = false

    private fun refreshData(data: Map<String, Any>?) {
        methodChannel?.invokeMethod("refreshData", data)
    }

    override fun fetchData(result: MethodChannel.Result) {
        val data: MutableMap<String, Any> = mutableMapOf()
        data["expandable"] = hasPayFold()
        data["expanded"] = expanded
        data["containBalance"] = containBalance
        data["qeekBalance"] = qeekBalance
        data["price"] = price
        data["containUpPay"] = containUpPay
        result.success(data)
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {

        call.argument<Int>("payType")?.let {
            // Assigning through the setter also echoes the new type back to Dart via refreshData.
            selectedPayType = it
            delegate?.refreshPayType(it)
        }

        call.argument<Boolean>("expanded")?.let {
            expanded = it
            delegate?.refreshExpanded()
        }

        result.success(null)
    }

    override fun jumpToScan() {}

    override fun openNewPage(page: String?) {}

    fun hasPayFold(): Boolean {
        // True only when the user's city attribute has a non-empty payFoldShow; a missing
        // attribute or field counts as false.
        return CityAttributeManager.getInstance().getUserCityAttribute()?.payFoldShow?.isNotEmpty() ?: false
    }

    // Collapses the list once when the city offers a folded payment view
    fun resolveExpanded() {
        if (expandedResolved) {
            return
        }
        if (hasPayFold()) {
            expanded = false
        }
        expandedResolved = true
    }

    val qeekBalance: Float
        get() = UserAccount.getInstance().userInfo?.walletFree ?: 0f

    override fun onDestroy() {
        super.onDestroy()
        methodChannel?.setMethodCallHandler(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val engine = flutterEngine
        engine?.let { flutterEngine ->
            flutterEngine.dartExecutor.binaryMessenger.let { binaryMessenger ->
                methodChannel = MethodChannel(binaryMessenger, "qji_flutter/getUserInfo")
            }
        }
        FlutterMethodChannelUtil.createMethodCall(methodChannel, this)
        flutterEngine?.let {
            GeneratedPluginRegistrant.registerWith(it)
        }
    }

    fun paymentSelectionFragmentHeight(): Int {
        // Runs first, so a city with a fold starts collapsed before the height is picked.
        resolveExpanded()

        // Rows are 3 without balance and 4 with it, minus one when union pay is absent; for
        // example, balance shown and containUpPay false gives 3 rows.
        var height = if (containBalance) 4 else 3

        if (!containUpPay) {
            height--
        }

        val screenDensity = DisplayUtil.getScreenDensity()
        // Sizes in dp are scaled by density and truncated by toInt. With a fold and expanded, 3
        // rows at density 2 give (80+120)*2 = 400; collapsed is a fixed 120 dp; without a fold, 3
        // rows give (40+120)*2 = 320.
        val containerHeight: Int = (if (hasPayFold()) {
            if (expanded) {
                (80 + height * 40) * screenDensity
            } else {
                120 * screenDensity
            }
        } else {
            (40 + height * 40) * screenDensity
        }).toInt()
        return containerHeight
    }
}
