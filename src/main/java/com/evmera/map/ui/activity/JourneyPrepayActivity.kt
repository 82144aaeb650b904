/*
 * Hosts a Flutter page for paying a journey order and connects its method calls to native payment.
 * Flutter sends charge parameters through transferData; they are checked for an installed payment
 * app and passed to ChargePresenter, and a created order with pay type 7 is then settled from a
 * wallet through AgreementPayPresenter. Presenter callbacks, the WeChat response code read in
 * onResume and the activity result for request code 10 all lead to paySuccess or payFailed, which
 * send a result map back to Flutter. A success starts a timer in timerDisposable that opens the
 * finish page, while EventBus messages can forward data to Flutter or close the page.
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
import com.evmera.base.base.BaseApplication
import com.evmera.base.common.bean.EventMessage
import com.evmera.base.util.ToastHelper
import com.evmera.map.mq.MQErrorInfoResult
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JourneyPrepayActivity : FlutterActivity(), EngineBindingsDelegate, IChargeView, IAgreementPayView {

    companion object {
        /**
         * The order id travels as the "orderId" extra, which onCreate reads back.
         */
        fun actionStart(activity: Activity, orderId: String) {
            val intent = Intent(activity, JourneyPrepayActivity::class.java)
            intent.putExtra("orderId", orderId)
            activity.startActivity(intent)
        }

        /**
         * Binds this activity as both context and delegate under the "journeyPrepay" name, and
         * only runs on first access of engineBindings.
         */
        private fun createEngineBindings(activity: JourneyPrepayActivity): EngineBindings {
            return EngineBindings(activity, activity, "journeyPrepay")
        }

        /**
         * Runs when the finish timer fires, and the emitted tick l is not used. It posts the
         * refresh event, passes an empty id when none was received, and then finishes so this page
         * leaves the back stack.
         */
        private fun openFinishPage(activity: JourneyPrepayActivity, l: Long) {
            activity.postRefreshEvent()
            val orderId: String = activity.orderId ?: ""
            JourneyFinishActivity.actionStart(activity, orderId, 1)
            activity.finish()
        }
    }

    private var orderId: String? = null

    private var chargePresenter: ChargePresenter? = null
    private var agreementPayPresenter: AgreementPayPresenter? = null

    /**
     * Set when a WeChat charge starts, so that a return to this page with no stored response code
     * counts as a failure. It is cleared on every resume and when charge creation fails.
     */
    private var awaitingWechatResult = false

    /**
     * The last pay and wallet types from transferData, which chargeCreateSuccess reads to choose a
     * wallet settlement.
     */
    private var payType: Int = 0
    private var walletType: Int = 0

    /**
     * The single pending close or finish-page timer. scheduleFinish and the 1014 handler share it,
     * and onDestroy disposes it.
     */
    private var timerDisposable: Disposable? = null

    private val eventReceiver: JourneyPrepayActivityEventReceiver = JourneyPrepayActivityEventReceiver(this)

    /**
     * Both register and unRegister check the current registration first, so repeated calls leave
     * EventBus in a consistent state.
     */
    class JourneyPrepayActivityEventReceiver(val activity: JourneyPrepayActivity) {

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

        // 2012: the bike was moved, forwarded to Flutter; 1014: close this page
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventBusListener(eventMessage: EventMessage<MQErrorInfoResult.ErrorInfo>) {
            if (eventMessage.tag == 2012) {
                val info = eventMessage.data
                val eventData = mapOf(
                        "bikeMovedTitle" to info.title,
                        "bikeMovedMsg" to info.msg
                )
                activity.engineBindings.postData(eventData)
            } else {
                if (1014 == eventMessage.tag) {
                    // When the finish page is already in front, this page closes at once.
                    // Otherwise a close timer starts only if timerDisposable is null or disposed,
                    // because both of those compare unequal to false, so a pending finish-page
                    // timer is never replaced.
                    if (activity.isJourneyFinishShowing()) {
                        activity.finish()
                    } else if (activity.timerDisposable?.isDisposed != false) {
                        activity.timerDisposable = Observable.timer(
                                activity.successCloseDelay, TimeUnit.SECONDS
                        ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    activity.finish()
                                }
                    }
                }
            }
        }
    }

    private val engineBindingsLazy = lazy { createEngineBindings(this) }

    private val engineBindings: EngineBindings
            by engineBindingsLazy

    /**
     * Pay type 6 needs the WeChat app and pay type 9 needs the app checked by UpPayManager. When
     * the app is missing, failure is reported to Flutter and no charge is created. The awaiting
     * flag is set before the charge is requested.
     */
    private fun createCharge(money: Double, walletType: Int, payType: Int, extension: String, cityId: String) {
        if (payType == 6) {
            if (!WechatPayManager.getInstance().api.isWXAppInstalled) {
                payFailed(StringHelper.ls(R.string.pay_not_install_wx))
                return
            } else {
                awaitingWechatResult = true
            }
        }
        if (payType == 9 && !UpPayManager.getInstance().hasInstalled(this)) {
            payFailed(StringHelper.ls(R.string.pay_not_install_up_pay))
            return
        }
        chargePresenter?.chargeCreate(money, walletType, payType, extension, cityId)
    }

    /**
     * Result map that Flutter reads after each payment attempt.
     */
    private fun buildPayResult(orderPaySuccessful: Boolean): Any {
        return mapOf("orderPaySuccessful" to orderPaySuccessful)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val bundle = intent.extras
        // If the extra is missing, orderId stays null and fetchData sends an empty string instead.
        if (bundle?.getString("orderId") != null) {
            orderId = bundle.getString("orderId")
        }
        chargePresenter =
                ChargePresenter(this)
        agreementPayPresenter =
                AgreementPayPresenter(this)
        engineBindings.attach()
        eventReceiver.register()
    }

    override fun onDestroy() {
        // Unregistering first keeps events away from a page whose engine is detached. The pending
        // timer is then cancelled so it cannot open the finish page after destruction.
        eventReceiver.unRegister()
        engineBindings.detach()
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 100 means no WeChat pay response is pending
        val respCode = PayBaseInfo.wechatPayRespCode
        // A stored code is used once and reset to 100. For example, 0 leads to paySuccess and any
        // other code to payFailed. With no stored code but a WeChat charge pending, -2 stands in
        // and gives a failure.
        if (100 != respCode) {
            handleWechatResult(respCode)
            PayBaseInfo.wechatPayRespCode = 100
        } else if (awaitingWechatResult) {
            handleWechatResult(-2)
        }
        awaitingWechatResult = false
    }

    private fun handleWechatResult(resultCode: Int) {
        if (resultCode == 0) {
            paySuccess()
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure))
        }
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    /**
     * Sends the order id, or an empty string, together with whether either the Alipay or the
     * WeChat flag is set on the user info. The flag is false when there is no account or no user
     * info.
     */
    override fun fetchData(result: MethodChannel.Result) {
        val data = HashMap<String, Any>()
        data["orderId"] = orderId ?: ""
        data["confidentialityFree"] = (UserAccount.getInstance()?.userInfo?.isAlipayConfidentialityFree() == true
                || UserAccount.getInstance()?.userInfo?.isWeixinConfidentialityFree() == true)
        result.success(data)
    }

    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        // A true paySuccess from Flutter schedules the finish page after 2 seconds, and false or a
        // missing value does nothing.
        call.argument<Boolean>("paySuccess")?.let {
            if (it) {
                scheduleFinish(flaggedCloseDelay)
            }
        }
        val money = call.argument<Double>("money")
        val walletType = call.argument<Int>("walletType")
        val payType = call.argument<Int>("payType")
        val extension = call.argument<String>("extension")
        val cityId = call.argument<String>("cityId")
        // A charge is created only when all five arguments are present, and otherwise the call
        // just succeeds.
        if (money != null && walletType != null && payType != null && extension != null && cityId != null) {
            createCharge(money, walletType, payType, extension, cityId)
        }
        // These are stored even when missing, defaulting to 0, which matches no wallet branch in
        // chargeCreateSuccess.
        this.payType = payType ?: 0
        this.walletType = walletType ?: 0
        result.success(null)
    }

    override fun jumpToScan() {
    }

    override fun getCtx(): Context {
        return this
    }

    override fun showLoading(resId: Int) {
    }

    override fun showLoading(msg: String?) {
    }

    override fun showToast(resId: Int) {
        ToastHelper.showMessage(resId)
    }

    override fun showToast(msg: String?) {
        ToastHelper.showMessage(msg)
    }

    override fun hideLoading() {
    }

    override fun forbid(msg: String?) {
    }

    override fun chargeCreateSuccess(order: PayOrder?) {
        hideLoading()
        // Pay type 7 settles the created order from a wallet, chosen by wallet type
        if (payType == 7 && order != null) {
            when (walletType) {
                4 -> agreementPayPresenter?.buyWithBalance(order.orderId)
                7 -> agreementPayPresenter?.rideCouponBuyWithBalance(order.orderId)
                9 -> agreementPayPresenter?.ridingAmountCardBuyWithBalance(order.orderId)
                10 -> agreementPayPresenter?.cyclingCardBuyWithBalance(order.orderId)
            }
        }
    }

    override fun chargeCreateFailed(msg: String?) {
        awaitingWechatResult = false
        payFailed(msg)
    }

    /**
     * Refreshes the user info, tells Flutter the payment succeeded, and opens the finish page
     * after 4 seconds.
     */
    override fun paySuccess() {
        chargePresenter?.refreshUserInfo()
        engineBindings.refreshData(buildPayResult(true))
        scheduleFinish(successCloseDelay)
    }

    override fun buyWithBalanceResult(isSuccess: Boolean) {
        if (isSuccess) {
            paySuccess()
        } else {
            payFailed(null)
        }
    }

    override fun payFailed(msg: String?) {
        // A null message falls back to the generic failure string. Flutter gets orderPaySuccessful
        // false, and the page stays open.
        ToastHelper.showMessage(msg ?: StringHelper.ls(R.string.status_pay_failure))
        engineBindings.refreshData(buildPayResult(false))
    }

    /**
     * Delays in seconds: 4 after a native payment success and 2 when Flutter reports success.
     */
    private val successCloseDelay = 4L

    private val flaggedCloseDelay = 2L

    /**
     * The trip-end flag is saved and the ongoing order cleared before the showing check, so both
     * happen even when the finish page is already up. Any pending timer is then replaced. For
     * example, a delay of 2 opens the finish page 2 seconds later on the main thread.
     */
    private fun scheduleFinish(delay: Long) {
        SPHelper.saveBoolean("SP_TRIP_END", true)
        OnGoingOrderManager.getInstance().setmOrderInfo(null)
        if (isJourneyFinishShowing()) {
            return
        }
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(
                delay, TimeUnit.SECONDS
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    openFinishPage(this, it)
                }
    }

    /**
     * True only when the application's current activity is JourneyFinishActivity. This keeps the
     * finish page from opening twice.
     */
    private fun isJourneyFinishShowing(): Boolean {
        val currentActivity = (applicationContext as BaseApplication).currentActivity
        KLog.a("JourneyPrepayActivity", "currentActivity is $currentActivity")
        return currentActivity is JourneyFinishActivity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored, and only request code 10 is handled. A "pay_result"
        // equal to "success" in any letter case means success, and anything else, including a
        // missing value, fails with a fixed message.
        if (data == null) {
            return
        }
        if (10 == requestCode) {
            val bundle = data.extras
            val result = bundle?.getString("pay_result")
            if (result != null && result.equals("success", ignoreCase = true)) {
                paySuccess()
            } else {
                payFailed("云闪付支付失败")
            }
        }
    }

    override fun openNewPage(route: String?) {
        route?.let {
            Router.open(it)
        }
    }

    /**
     * Posts an EventMessage with tag 1018 and no data to the default bus before the finish page
     * opens.
     */
    private fun postRefreshEvent() {
        val event = EventMessage<Any>()
        event.tag = 1018
        EventBus.getDefault().post(event)
    }
}
