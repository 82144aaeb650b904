/*
 * Hosts a bottom-sheet fragment with two actions, recharge and opening a password-free payment
 * setting, and forwards each tap to an IUnlockConfirmPopupAvoidPassword callback that the caller
 * sets. onCreateView creates the view binding and then attaches one shared no-double-click
 * listener to both views. That listener tells the two views apart by comparing the clicked view
 * with the binding's views. Callers assign mActivity and the callback, then call
 * showWithSheetView, which shows the sheet through the activity's fragment manager.
 */
package com.evmera.map.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flipboard.bottomsheet.commons.BottomSheetFragment
import com.welbetia.library.KLog
import com.evmera.base.util.AbstractNoDoubleClickListener
import com.evmera.map.databinding.ViewUnlockAvoidPasswordPopupSheetViewBinding
import com.evmera.map.ui.activity.UnLockConfirmActivity

class UnlockAvoidPasswordPopupSheetView : BottomSheetFragment() {
    private lateinit var binding: ViewUnlockAvoidPasswordPopupSheetViewBinding
    private var rootView: View? = null

    var mActivity: UnLockConfirmActivity? = null
    var mIUnlockConfirmPopupAvoidPassword: IUnlockConfirmPopupAvoidPassword? = null
    /**
     * The listener reads binding only when a click arrives, which is after onCreateView has set
     * the lateinit field.
     */
    private val noDoubleClickListener = object : AbstractNoDoubleClickListener() {
        override fun onNoDoubleClick(v: View?) {
            when (v) {
                binding.btnIWantRecharge -> {
                    goToRecharge()
                }
                binding.rlOpenAlipayAvoidPassword -> {
                    openAlipayAvoidPasswordSetting()
                }
            }
        }
    }

    private fun openAlipayAvoidPasswordSetting() {
        mIUnlockConfirmPopupAvoidPassword?.openAlipayAvoidPassword()
    }

    private fun goToRecharge() {
        mIUnlockConfirmPopupAvoidPassword?.startToRecharge()
    }

    private fun initView() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.apply {
            btnIWantRecharge.setOnClickListener(noDoubleClickListener)
            rlOpenAlipayAvoidPassword.setOnClickListener(noDoubleClickListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewUnlockAvoidPasswordPopupSheetViewBinding.inflate(LayoutInflater.from(this.context), container, false)
        rootView = binding.root
        initView()
        return rootView
    }

    /**
     * An IllegalStateException from show is logged under the avoidPassword tag and swallowed, so
     * the caller gets neither a sheet nor an error.
     */
    fun showWithSheetView(requestCode: Int) {
        try {
            show(mActivity?.supportFragmentManager, requestCode)
        } catch (e: IllegalStateException) {
            KLog.e("avoidPassword", e.message)
        }
    }

    interface IUnlockConfirmPopupAvoidPassword {
        fun startToRecharge()

        fun openAlipayAvoidPassword()
    }
}
