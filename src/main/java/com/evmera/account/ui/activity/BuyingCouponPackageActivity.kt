/*
 * Hosts the Flutter page keyed "buyingCouponPackage" and carries out the native part of buying a
 * package. The Flutter side sends amount, wallet type, pay type, extension and city through
 * transferData. That method checks that the needed payment app is present and asks ChargePresenter
 * to create an order. A created order paid from balance is passed to AgreementPayPresenter
 * according to walletType. Outcomes come back through the presenter callbacks, through onResume
 * for WeChat, or through onActivityResult for request 10. Every outcome ends in paySuccess or
 * payFailed, which report true or false to Flutter via refreshData.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welbetia.library.KLog
import com.welbetia.router.Router
import com.evmera.account.R
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.mvp.presenter.AgreementPayPresenter
import com.evmera.account.mvp.presenter.ChargePresenter
import com.evmera.account.mvp.view.IAgreementPayView
import com.evmera.account.mvp.view.IChargeView
import com.evmera.account.ui.flutter.EngineBindings
import com.evmera.account.ui.flutter.EngineBindingsDelegate
import com.evmera.base.util.ToastHelper
import com.evmera.pay.bean.PayOrder
import com.evmera.pay.controller.UpPayManager
import com.evmera.pay.controller.WechatPayManager
import com.evmera.pay.util.PayBaseInfo
import com.evmera.util.StringHelper

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class BuyingCouponPackageActivity : FlutterActivity(),
        EngineBindingsDelegate,
        IChargeView,
        IAgreementPayView {
    companion object {
        /**
         * Intent extra key written by actionStart and read into fromUnlockConfirm by onCreate; it
         * decides which city fetchData reports.
         */
        const val FROM_UNLOCK_CONFIRM_KEY = "fromUnlockConfirmKey"

        fun actionStart(activity: Activity, isModeView: Boolean) {
            val intent = Intent(activity, BuyingCouponPackageActivity::class.java)
            intent.putExtra(FROM_UNLOCK_CONFIRM_KEY, isModeView)
            activity.startActivity(intent)
        }

        /**
         * The activity serves as both the context and the delegate of its bindings.
         */
        private fun createEngineBindings(activity: BuyingCouponPackageActivity): EngineBindings =
                EngineBindings(activity, activity, "buyingCouponPackage")
    }

    private val logTag = "BuyingCouponPackage"
    private var chargePresenter: ChargePresenter? = null
    private var agreementPresenter: AgreementPayPresenter? = null
    private var fromUnlockConfirm = false
    /**
     * Set only when a WeChat payment (payType 6) passes the install check; cleared by
     * chargeCreateFailed and on every onResume, so one return to the page with no WeChat code
     * counts as one failure.
     */
    private var awaitingWechatResult = false

    /**
     * Last pay and wallet types received by transferData, 0 when an argument was missing;
     * chargeCreateSuccess reads them to pick the balance call.
     */
    private var payType = 0
    private var walletType = 0

    /**
     * Built on first access, whether that is provideFlutterEngine or onCreate, so both use the
     * same engine.
     */
    private val engineBindings: Lazy<EngineBindings> = lazy { createEngineBindings(this) }

    private fun getEngineBindings(): EngineBindings {
        return engineBindings.value
    }

    /**
     * Only code 0 is a success; any other code, including the -2 that onResume passes when no code
     * arrived, shows the generic failure message.
     */
    private fun handlePayResult(rebackKey: Int) {
        if (rebackKey == 0) {
            paySuccess()
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure))
        }
    }

    override fun buyWithBalanceResult(isSuccess: Boolean) {
        if (isSuccess) {
            paySuccess()
        } else {
            // A null message makes payFailed fall back to the generic failure text.
            payFailed(null)
        }

    }

    override fun chargeCreateFailed(message: String?) {
        awaitingWechatResult = false
        payFailed(message)
    }

    /**
     * Only payType 7 with a non-null order continues here; a walletType other than 10, 9, 7 or 4
     * leads to no call.
     */
    override fun chargeCreateSuccess(order: PayOrder?) {
        hideLoading()

        // 余额支付
        if (payType == 7 && order != null) {
            when (walletType) {
                // 畅骑卡
                10 -> {
                    agreementPresenter?.cyclingCardBuyWithBalance(order.orderId)
                }
                // 次数卡
                9 -> {
                    agreementPresenter?.ridingAmountCardBuyWithBalance(order.orderId)
                }
                // 骑行卷
                7 -> {
                    agreementPresenter?.rideCouponBuyWithBalance(order.orderId)
                }
                4 -> {
                    agreementPresenter?.buyWithBalance(order.orderId)
                }
            }
        }
    }

    /**
     * Each path answers exactly once: the bike's city when opened from unlock confirm and known,
     * else the user's city, else an empty string.
     */
    override fun fetchData(result: MethodChannel.Result) {
        // 单车详情进入
        if (fromUnlockConfirm) {
            val bikeCityId = CityAttributeManager.getInstance().bikeCityAttribute?.cityId
            if (bikeCityId != null) {
                result.success(bikeCityId)
                return
            }
        }

        // 默认使用用户所属城市
        val userCityId = CityAttributeManager.getInstance().userCityAttribute?.cityId
        if (userCityId != null) {
            result.success(userCityId)
            return
        }

        result.success("")
    }

    override fun forbid(message: String?) {
        // The message is ignored; Flutter only receives true.
        getEngineBindings().postData(true)
    }

    /**
     * Install checks fail before any server request. awaitingWechatResult is set only once WeChat
     * is found, so a missing app never leaves onResume expecting a result.
     */
    private fun submitCharge(money: Double, walletType: Int, payType: Int, extension: String, cityId: String) {
        if (payType == 6) {
            // 检查微信
            if (!WechatPayManager.getInstance().api.isWXAppInstalled) {
                // 微信支付没有安装
                payFailed(StringHelper.ls(R.string.pay_not_install_wx))
                return
            }
            awaitingWechatResult = true
        }

        if (payType == 9) {
            // 检查云闪付
            if (!UpPayManager.getInstance().hasInstalled(this)) {
                payFailed(StringHelper.ls(R.string.pay_not_install_up_pay))
                return
            }
        }

        // 请求服务器获取订单信息
        chargePresenter?.chargeCreate(money, walletType, payType, extension, cityId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent returns without reporting any outcome.
        data ?: return
        when (requestCode) {
            // 云闪付
            10 -> {
                val bundle = data.extras
                val result = bundle?.getString("pay_result")

                // The comparison ignores case, so "SUCCESS" also passes; a missing pay_result or
                // any other text counts as a failure.
                if (result != null && result.equals("success", true)) {
                    paySuccess()
                } else {
                    payFailed("云闪付支付失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras or a missing key give false, which sends fetchData to the user's city.
        fromUnlockConfirm = intent.extras?.getBoolean(FROM_UNLOCK_CONFIRM_KEY) ?: false
        chargePresenter = ChargePresenter(this)
        agreementPresenter = AgreementPayPresenter(this)

        getEngineBindings().attach()
        // Plugins are registered on the same engine that provideFlutterEngine returns.
        GeneratedPluginRegistrant.registerWith(getEngineBindings().engine)
    }

    override fun onDestroy() {
        getEngineBindings().detach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 检查微信支付结果
        val rebackKey = PayBaseInfo.wechatPayRespCode
        if (100 != rebackKey) {
            handlePayResult(rebackKey)
            PayBaseInfo.wechatPayRespCode = 100
        } else if (awaitingWechatResult) {
            handlePayResult(-2)
        }
        awaitingWechatResult = false
    }

    override fun openNewPage(path: String?) {
        path?.let {
            Router.open(it)
        }
    }

    override fun payFailed(message: String?) {
        ToastHelper.showMessage(message ?: StringHelper.ls(R.string.status_pay_failure))
        getEngineBindings().refreshData(false)
    }

    override fun paySuccess() {
        // Asks ChargePresenter to refresh user info before telling Flutter true.
        chargePresenter?.refreshUserInfo()
        getEngineBindings().refreshData(true)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine = getEngineBindings().engine

    override fun getCtx(): Context = this

    override fun showLoading(resId: Int) {

    }

    override fun hideLoading() {

    }

    override fun showToast(message: String?) {
        ToastHelper.showMessage(message)
    }

    override fun showToast(resId: Int) {
        ToastHelper.showMessage(resId)
    }

    /**
     * All five arguments must be present to submit; otherwise nothing is charged, but the types
     * are still stored. Errors while reading are logged, and the call is always answered with null
     * after the try block.
     */
    override fun transferData(call: MethodCall, result: MethodChannel.Result) {
        try {
            val money = call.argument<Double>("money")
            val walletType = call.argument<Int>("walletType")
            val payType = call.argument<Int>("payType")
            val extension = call.argument<String>("extension")
            val cityId = call.argument<String>("cityId")
            if (money != null && walletType != null && payType != null && extension != null && cityId != null) {
                submitCharge(money, walletType, payType, extension, cityId)
            }
            this.payType = payType ?: 0
            this.walletType = walletType ?: 0
        } catch (e: Exception) {
            KLog.e(logTag, e.message ?: "")
        }

        result.success(null)
    }

    override fun showLoading(message: String?) {

    }

    override fun jumpToScan() {

    }
}
