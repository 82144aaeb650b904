/*
 * Runs the journeyFinish Flutter screen and carries out the payments it asks for. fetchData gives
 * Flutter the order id, the source and whether either confidentiality-free flag is set.
 * transferData may then create a charge through ChargePresenter, clear the ongoing-order state or
 * return to home. For payType 7, a created charge is followed by a balance purchase through
 * AgreementPayPresenter. Each outcome ends in paySuccess or payFailed, which push a result map
 * back through engineBindings.
 */
package com.evmera.map.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.R
import com.evmera.account.controller.OnGoingOrderManager
import com.evmera.account.controller.UserAccount
import com.evmera.account.mvp.presenter.AgreementPayPresenter
import com.evmera.account.mvp.presenter.ChargePresenter
import com.evmera.account.mvp.view.IAgreementPayView
import com.evmera.account.mvp.view.IChargeView
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.common.bean.EventMessage
import com.evmera.base.util.IntentUtils
import com.evmera.base.util.ToastHelper
import com.evmera.map.utils.ThreadSafeUtilitySingleton
import com.evmera.pay.bean.PayOrder
import com.evmera.pay.controller.UpPayManager
import com.evmera.pay.controller.WechatPayManager
import com.evmera.pay.util.PayBaseInfo
import com.evmera.util.SPHelper
import com.evmera.util.StringHelper

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JourneyFinishActivity : FlutterActivity(),EngineBindingsDelegate, IChargeView, IAgreementPayView {
    /**
     * orderId stays null when the intent has no orderId string, and fetchData then sends an empty
     * string.
     */
    private var orderId: String? = null
    /**
     * Only an Int SOURCE extra replaces the default 0. The value 3 changes what onCreate and
     * onBackPressed do.
     */
    private var source: Int = 0
    private var chargePresenter: ChargePresenter? = null
    private var agreementPayPresenter: AgreementPayPresenter? = null
    /**
     * This flag is set when a WeChat charge starts and cleared on every onResume. A return without
     * a stored WeChat code is therefore settled as a failure once.
     */
    private var wxPayPending = false
    /**
     * payType and walletType hold the last values from transferData, or 0 when absent.
     * chargeCreateSuccess and buildPayResult read them later.
     */
    private var payType = 0
    private var walletType = 0
    /**
     * The EventBus subscriptions live on this separate object, which is registered in onCreate and
     * unregistered in onDestroy.
     */
    private val eventReceiver = JourneyFinishActivityEventReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras

        bundle?.getString("orderId")?.let {
            orderId = it
        }

        // Plain let passes null through, and as? Int drops a missing or non-Int value, so source
        // stays 0.
        bundle?.get(SOURCE).let {
            (it as? Int)?.let { s ->
                source = s
            }
        }

        chargePresenter = ChargePresenter(this)
        agreementPayPresenter = AgreementPayPresenter(this)
        engineBindings.attach()
        eventReceiver.register()
        GeneratedPluginRegistrant.registerWith(engineBindings.engine)
        if (3 == source) {
            OnGoingOrderManager.getInstance().setHasJumpToCostVC(true)
        }
    }

    override fun onDestroy() {
        // Removes the same two preference keys as resetOrderState, whether or not a payment
        // finished.
        SPHelper.remove("SP_CHECK_ORDER_ONGOING")
        SPHelper.remove("SP_TRIP_END")
        eventReceiver.unRegister()
        engineBindings.detach()
        super.onDestroy()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun openNewPage(url: String?) {
        url?.let { Router.open(it) }
    }

    override fun fetchData(result: MethodChannel.Result) {
        val data = hashMapOf<String, Any>("orderId" to (orderId ?: ""), "fromOrderDetail" to source)
        // Missing user info counts as false for both flags.
        data["confidentialityFree"] = (UserAccount.getInstance().getUserInfo()?.isAlipayConfidentialityFree?:false) || (UserAccount.getInstance().getUserInfo()?.isWeixinConfidentialityFree?:false)
        result.success(data)
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        // A true paySuccess argument clears the ongoing-order state before any charge or
        // navigation below.
        call.argument<Boolean>("paySuccess")?.let {
            if (it){
                resetOrderState()
            }
        }
        val money = call.argument<Double>("money")
        val walletType = call.argument<Int>("walletType")
        val payType = call.argument<Int>("payType")
        val extension = call.argument<String>("extension")
        val cityId = call.argument<String>("cityId")
        val goToMainVC = call.argument<Boolean>("goToMainVC")
        //创建充值订单
        if (money != null &&
                walletType != null &&
                payType != null &&
                extension != null &&
                cityId != null
        ) {
            // A charge is created only when all five values are present. If any is missing, the
            // charge is skipped without notice and the rest of the call still runs.
            createCharge(money, walletType, payType, extension, cityId)
        }
        // A null value becomes 0. That matches no branch in chargeCreateSuccess and makes
        // buildPayResult use the buyingCouponSuccessful key.
        this.payType = payType ?: 0
        this.walletType = walletType ?: 0
        // 跳转首页
        goToMainVC?.let {
            if (it) {
                IntentUtils.startHome(this)
                val event = EventMessage<Any>()
                event.tag = 2006
                EventBus.getDefault().post(event)
            }
        }
        // Flutter always gets a null reply here. Payment results arrive later through
        // engineBindings.refreshData.
        result.success(null)
    }

    override fun jumpToScan() {
    }

    override fun getCtx(): Context {
        return this
    }

    override fun showLoading(message: String?) {

    }

    override fun showLoading(resId: Int) {
    }

    override fun hideLoading() {
    }

    /**
     * payType 6 needs the WeChat app and sets wxPayPending so that onResume can settle the
     * payment. payType 9 needs UpPayManager to report an installed app. A missing app ends in
     * payFailed with no charge created. Other pay types go straight to the presenter.
     */
    private fun createCharge(money: Double, walletType: Int, payType: Int, extension: String, cityId: String) {
        if (payType == 6) {
            if (!WechatPayManager.getInstance().api.isWXAppInstalled) {
                payFailed(StringHelper.ls(R.string.pay_not_install_wx))
                return
            } else {
                wxPayPending = true
            }
        }
        if (payType == 9) {
            if (!UpPayManager.getInstance().hasInstalled(this)) {
                payFailed(StringHelper.ls(R.string.pay_not_install_up_pay))
                return
            }
        }
        chargePresenter?.chargeCreate(money, walletType, payType, extension, cityId)
    }

    override fun chargeCreateFailed(errorDesc: String?) {
        payFailed(errorDesc)
    }

    /**
     * Only payType 7 goes further: walletType 4, 7, 9 or 10 picks the balance purchase. Any other
     * walletType, or a null order, does nothing more. Inside run, orderId resolves against
     * PayOrder members before the activity's own.
     */
    override fun chargeCreateSuccess(ret: PayOrder?) {
        hideLoading()
        ret?.run {
            // 余额支付情况
            if (this@JourneyFinishActivity.payType == 7) {
                when (this@JourneyFinishActivity.walletType) {
                    4 -> {
                        agreementPayPresenter?.buyWithBalance(orderId)
                    }
                    7 -> {
                        agreementPayPresenter?.rideCouponBuyWithBalance(orderId)
                    }
                    9 -> {
                        agreementPayPresenter?.ridingAmountCardBuyWithBalance(orderId)
                    }
                    10 -> {
                        agreementPayPresenter?.cyclingCardBuyWithBalance(orderId)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // From source 3, the home screen opens with EXTRA_FINISH_PAY set, and then the default
        // back handling runs.
        if (3 == source) {
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_FINISH_PAY", true)
            IntentUtils.startHome(this, bundle)
        }
        super.onBackPressed()
    }

    /**
     * Clears the order state, asks the presenter to refresh user info and pushes the success map
     * to Flutter.
     */
    override fun paySuccess() {
        resetOrderState()
        chargePresenter?.refreshUserInfo()
        engineBindings.refreshData(buildPayResult(true))
    }

    override fun payFailed(errorDesc: String?) {
        // A null description falls back to the generic failure string. Flutter gets the failure
        // map either way.
        val message = errorDesc ?: StringHelper.ls(R.string.status_pay_failure)
        showToast(message)
        engineBindings.refreshData(buildPayResult(false))
    }

    override fun forbid(errorDesc: String?) {
        // Posts true to Flutter and ignores the description.
        engineBindings.postData(true)
    }

    override fun buyWithBalanceResult(isSuccess: Boolean) {
        if (isSuccess) {
            paySuccess()
        } else {
            payFailed(null)
        }
    }

    // 仅微信使用
    override fun onResume() {
        super.onResume()
        // A value of 100 means no stored WeChat response. A stored code is handled and then reset
        // to 100. Otherwise, a pending WeChat charge is settled as -2, which handlePayResult
        // treats as failure because only 0 counts as success.
        val result = PayBaseInfo.wechatPayRespCode
        if (100 != result) {
            //微信的回调
            handlePayResult(result)
            PayBaseInfo.wechatPayRespCode = 100
        } else if (wxPayPending) {
            handlePayResult(-2)
        }
        wxPayPending = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with data is handled. A pay_result of "success" in any letter case
        // counts as paid. Anything else, including a missing extra, counts as failed.
        if (data != null && 10 == requestCode) {
            val resultString = data.extras?.getString("pay_result")
            if (resultString != null && resultString.equals("success", ignoreCase = true)) {
                paySuccess()
            } else {
                payFailed("云闪付支付失败")
            }
        }
    }

    private fun handlePayResult(code: Int) {
        val succeed = code == 0
        if (succeed) {
            paySuccess()
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure))
        }
    }

    /**
     * 构建充值结果
     * @param result 充值结果
     */
    fun buildPayResult(result: Boolean): Any {
        // walletType 8 reports under orderPaySuccessful. Any other value, including the default 0,
        // reports under buyingCouponSuccessful.
        return if (walletType == 8) {
            mapOf("orderPaySuccessful" to result)
        } else {
            mapOf("buyingCouponSuccessful" to result)
        }
    }

    /**
     * 重置订单状态
     */
    fun resetOrderState() {
        // Posts tag 1018, drops the order info from OnGoingOrderManager and removes both
        // preference keys. It runs on success whether that is reported by Flutter or by the native
        // payment flow.
        val event = EventMessage<Any>()
        event.tag = 1018
        EventBus.getDefault().post(event)
        OnGoingOrderManager.getInstance().setmOrderInfo(null)
        SPHelper.remove("SP_CHECK_ORDER_ONGOING")
        SPHelper.remove("SP_TRIP_END")
    }

    override fun showToast(msgId: Int) {
        ToastHelper.showMessage(msgId)
    }

    override fun showToast(msg: String?) {
        ToastHelper.showMessage(msg)
    }

    /**
     * Created on first access with this activity as both engine provider and delegate.
     * provideFlutterEngine hands this engine to FlutterActivity.
     */
    private val engineBindings: EngineBindings by lazy {
        createEngineBindings(this)
    }

    companion object {
        const val SOURCE = "SOURCE"
        private fun createEngineBindings(activity: JourneyFinishActivity): EngineBindings {
            return EngineBindings(engineProvider = activity, delegate = activity, entryRoute = "journeyFinish")
        }

        fun actionStart(activity: Activity, orderId: String, source: Int) {
            // When judgeHasJumped returns true for this source and order, the call only logs and
            // no activity starts.
            if (ThreadSafeUtilitySingleton.getInstance().judgeHasJumped(source, orderId)) {
                KLog.e("JourneyFinishActivity", "orderId is $orderId, source is $source, hasShowed, so Don't jump now")
                return
            }
            val intent = Intent(activity, JourneyFinishActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra(SOURCE, source)
            activity.startActivity(intent)
        }
    }

    class JourneyFinishActivityEventReceiver(val activity: JourneyFinishActivity) {

        /**
         * Events are delivered on the main thread. Tag 2007 forwards non-null data as becomeFront,
         * and tag 18 forwards reportFaultSuccess as true. Other tags are ignored.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventBusListener(event: EventMessage<Boolean>) {
            if (event.tag == 2007) {
                KLog.a("JourneyFinishActivity", "becomeFront is ${event.data}" )
                event.data?.let {
                    activity.engineBindings.postData(mapOf("becomeFront" to it))
                }
            } else if (event.tag == 18) {
                activity.engineBindings.postData(mapOf("reportFaultSuccess" to true))
            }
        }

        fun register() {
            // The isRegistered check stops a repeated register call from making EventBus throw.
            // unRegister checks the same way before removing.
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
