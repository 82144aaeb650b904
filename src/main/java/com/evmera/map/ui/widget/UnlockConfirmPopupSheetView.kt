/*
 * Shows a bottom-sheet payment confirmation that embeds a PaymentSelectionFragment. It reports the
 * chosen pay type, amount, ride type and extension through IUnlockConfirmPopupPay.
 * showWithSheetView stores these values before showing, so onCreateView already has payAmount when
 * it adds the payment fragment and decides whether balance can be used. The embedded fragment
 * calls back through PaymentSelectionFragmentDelegate to resize its container and to change
 * payType. The confirm button rejects a near-zero amount, and onDestroyView removes the embedded
 * fragment again.
 */
package com.evmera.map.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flipboard.bottomsheet.commons.BottomSheetFragment
import com.evmera.account.controller.UserAccount
import com.evmera.account.ui.fragment.PaymentSelectionFragment
import com.evmera.account.ui.fragment.PaymentSelectionFragmentDelegate
import com.evmera.base.util.AbstractNoDoubleClickListener
import com.evmera.base.util.ToastHelper
import com.evmera.map.databinding.ViewUnlockConfirmPopupSheetviewBinding
import com.evmera.map.ui.activity.UnLockConfirmActivity

class UnlockConfirmPopupSheetView : BottomSheetFragment(), PaymentSelectionFragmentDelegate {

    private var payAmount: Double = 0.0
    private var rootView: View? = null
    private var extension: String? = null

    private lateinit var binding: ViewUnlockConfirmPopupSheetviewBinding
    var mActivity: UnLockConfirmActivity? = null

    private var paymentFragment: PaymentSelectionFragment? = null
    var mIUnlockConfirmPopupPay: IUnlockConfirmPopupPay? = null
    private var payType = 1
    private var rideType: Int = 4

    private val noDoubleClickListener = object : AbstractNoDoubleClickListener() {
        override fun onNoDoubleClick(v: View?) {
            when (v) {
                binding.btnConfirmBuy -> {
                    confirmPay()
                }
            }
        }
    }

    private fun initView() {

        // 支付方式
        setupPayment()
        bindConfirmButton()
    }


    /**
     * The payment fragment goes into the flPaymentType container through the activity's fragment
     * manager, not this fragment's child manager. The container height is set from the fragment's
     * reported height first. If mActivity is null, the chain stops and nothing is added.
     */
    private fun addPaymentFragment() {
        paymentFragment = PaymentSelectionFragment.newInstance()
        updateBalanceState()
        paymentFragment?.delegate = this
        val layoutParams = binding.flPaymentType.layoutParams
        layoutParams.height = paymentFragment?.paymentSelectionFragmentHeight() ?: 0
        binding.flPaymentType.layoutParams = layoutParams
        mActivity?.supportFragmentManager?.beginTransaction()?.apply {
            add(binding.flPaymentType.id, paymentFragment!!)
        }?.commitAllowingStateLoss()
    }

    private fun setupPayment() {
        addPaymentFragment()
    }

    private fun bindConfirmButton() {
        binding.btnConfirmBuy.setOnClickListener(noDoubleClickListener)
    }

    fun confirmPay() {
        // Any amount below 0.001 counts as no amount chosen. The default 0.0, left when no amount
        // was passed in, shows a toast and stops here.
        if ( payAmount < 0.001f) {
            ToastHelper.showMessage("请选择优惠套餐")
            return
        }
        mIUnlockConfirmPopupPay?.unlockConfirmPay(payType, payAmount, rideType, extension ?: "")
    }

    fun updateBalanceState() {
        val userInfo = UserAccount.getInstance().userInfo
        // Balance is offered only when the amount fits within walletFree. With no user info the
        // limit is 0, so an amount of 3.0, for example, disables balance.
        paymentFragment?.containBalance = payAmount <= (userInfo?.walletFree
            ?: 0F)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewUnlockConfirmPopupSheetviewBinding.inflate(LayoutInflater.from(this.context), container, false)
        rootView = binding.root
        initView()
        return rootView
    }

    override fun onDestroyView() {
        // Removing the embedded fragment here keeps it from staying in the activity's manager once
        // this sheet's view is gone.
        paymentFragment?.let { fragment ->
            mActivity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        }
        paymentFragment = null
        super.onDestroyView()
    }

    override fun refreshExpanded() {
        val layoutParams = binding.flPaymentType.layoutParams
        layoutParams.height = paymentFragment?.paymentSelectionFragmentHeight() ?: 0
        binding.flPaymentType.layoutParams = layoutParams
    }

    override fun refreshPayType(type: Int) {
        // Maps the selection index to the code passed on in confirmPay; for example, index 2
        // becomes 7. Indexes outside 0 to 3 keep the previous payType.
        when (type) {
            0 -> payType = 1
            1 -> payType = 6
            2 -> payType = 7
            3 -> payType = 9
        }
    }

    fun showWithSheetView(payAmount: Double, rideType: Int, extension: String, requestCode: Int) {
        this.payAmount = payAmount
        this.rideType = rideType
        this.extension = extension
        show(mActivity?.supportFragmentManager, requestCode)
    }


    interface IUnlockConfirmPopupPay {
        fun unlockConfirmPay(payType: Int, payAmount: Double, rideType: Int, extension: String)
    }

}
