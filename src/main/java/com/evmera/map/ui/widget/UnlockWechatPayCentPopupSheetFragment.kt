/*
 * Shows a bottom-sheet fragment with the ride price and three actions. Recharge and
 * openWechatPayCent are forwarded to an IUnlockWechatPayCent callback. A price-standard link opens
 * PriceStandardActivity for the bike's city. onCreateView inflates the binding, wires the shared
 * no-double-click listener and fills in the price text from the city attributes held by
 * CityAttributeManager. Callers set mActivity and the callback, then call showWithSheetView.
 */
package com.evmera.map.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flipboard.bottomsheet.commons.BottomSheetFragment
import com.welbetia.library.KLog
import com.evmera.account.controller.CityAttributeManager
import com.evmera.base.util.AbstractNoDoubleClickListener
import com.evmera.map.R
import com.evmera.map.databinding.FragmentUnlockWechatPayCentPopupSheetBinding
import com.evmera.map.ui.activity.PriceStandardActivity
import com.evmera.map.ui.activity.UnLockConfirmActivity
import com.evmera.util.StringHelper

class UnlockWechatPayCentPopupSheetFragment : BottomSheetFragment() {
    private lateinit var binding: FragmentUnlockWechatPayCentPopupSheetBinding
    private var rootView: View? = null

    var mActivity: UnLockConfirmActivity? = null
    var mIUnlockWechatPayCent: IUnlockWechatPayCent? = null
    private val noDoubleClickListener = object : AbstractNoDoubleClickListener() {
        override fun onNoDoubleClick(v: View?) {
            when (v) {
                binding.btnIWantRecharge -> {
                    goToRecharge()
                }
                binding.rlOpenAlipayAvoidPassword -> {
                    // Here the rlOpenAlipayAvoidPassword view triggers openWechatPayCent, not a
                    // password-free setting.
                    goToWechatPayCent()
                }
                binding.tvLookPriceStandard -> {
                    // The price page opens only when both the host activity and the bike's city id
                    // are known; otherwise the tap does nothing.
                    mActivity?.let { confirmActivity ->
                        CityAttributeManager.getInstance().bikeCityId?.let { cityId ->
                            PriceStandardActivity.actionStart(confirmActivity, cityId)
                        }
                    }
                }
            }
        }
    }

    private fun goToWechatPayCent() {
        mIUnlockWechatPayCent?.openWechatPayCent()
    }

    private fun goToRecharge() {
        mIUnlockWechatPayCent?.startToRecharge()
    }

    private fun initView() {
        bindClickListeners()
        val bikeCityAttribute = CityAttributeManager.getInstance().bikeCityAttribute
        val userCityAttribute = CityAttributeManager.getInstance().userCityAttribute
        // The bike's city pricing is preferred, with the user's city as the fallback. When neither
        // has cost info, the generic base-price string is shown instead.
        val costInfo = if (bikeCityAttribute?.costInfo != null) {
            bikeCityAttribute.costInfo
        } else if (userCityAttribute?.costInfo != null) {
            userCityAttribute.costInfo
        } else {
            null
        }
        if (costInfo != null) {
            // Fills the hourly-charge template with the travel cost, formatted by
            // displayValidNumber, and the travel time as given.
            binding.tvBasePrice.text = StringHelper.ls(
                R.string.map_bike_ride_charges_by_hour,
                StringHelper.displayValidNumber(costInfo.travelCost), costInfo.travelTime
            )
        } else {
            binding.tvBasePrice.text = StringHelper.ls(
                R.string.map_base_price
            )
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            btnIWantRecharge.setOnClickListener(noDoubleClickListener)
            rlOpenAlipayAvoidPassword.setOnClickListener(noDoubleClickListener)
            tvLookPriceStandard.setOnClickListener(noDoubleClickListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            FragmentUnlockWechatPayCentPopupSheetBinding.inflate(LayoutInflater.from(this.context), container, false)
        rootView = binding.root
        initView()
        return rootView
    }

    /**
     * An IllegalStateException from show is only logged, under the wechatPay tag, so a failed show
     * leaves no sheet and raises no error.
     */
    fun showWithSheetView(requestCode: Int) {
        try {
            show(mActivity?.supportFragmentManager, requestCode)
        } catch (e: IllegalStateException) {
            KLog.e("wechatPay", e.message)
        }
    }

    interface IUnlockWechatPayCent {
        fun startToRecharge()

        fun openWechatPayCent()
    }
}
