/*
 * Shows a notice dialog with a title, an image resource, a description and one or two buttons,
 * which back presses and outside touches cannot close. newInstance packs the values into the
 * fragment arguments, initBundleExtras reads them back into the fields, and initData copies the
 * fields onto the views that onCreateView inflates. A button click closes the dialog and then
 * reports to the listener set with setPopupNoticeFragmentListener. That listener lives only in a
 * field, not in the arguments.
 */
package com.evmera.base.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evmera.base.R
import com.evmera.base.base.BaseDialogFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.databinding.FragmentPopupNotice2Binding

class PopupNotice2Fragment : BaseDialogFragment(){

    lateinit var binding: FragmentPopupNotice2Binding
    var title: String? = null
    var imageRes: Int? = null
    var desc: String? = null
    var leftBtnText: String? = null
    var rightBtnText: String? = null
    var listener: IPopupNoticeFragment? = null

    companion object {
        const val POPUP_TITLE = "popupTitle"
        const val POPUP_IMAGE = "popupImage"
        const val POPUP_DESC = "popupDesc"
        const val POPUP_LEFT_BTN = "popupLeftBtn"
        const val POPUP_RIGHT_BTN = "popupRightBtn"

        /**
         * Passing null for leftBtn leaves its key out of the bundle, so getString later returns
         * null and initData hides the left button.
         */
        fun newInstance(title: String, imageRes: Int, desc: String, leftBtn: String?, rightBtn: String): PopupNotice2Fragment {
            val bundle = Bundle()
            bundle.putString(POPUP_TITLE, title)
            bundle.putInt(POPUP_IMAGE, imageRes)
            bundle.putString(POPUP_DESC, desc)
            if (leftBtn != null) {
                bundle.putString(POPUP_LEFT_BTN, leftBtn)
            }
            bundle.putString(POPUP_RIGHT_BTN, rightBtn)

            val fragment = PopupNotice2Fragment()
            fragment.arguments = bundle
            // Back presses and outside touches do not close the dialog, so the user closes it with
            // the buttons.
            fragment.isCancelable = false

            return fragment
        }
    }

    override fun initBundleExtras(bundle: Bundle?) {
        title = bundle?.getString(POPUP_TITLE)
        // getInt returns 0 when the key is missing, so imageRes is null only when the bundle
        // itself is null.
        imageRes = bundle?.getInt(POPUP_IMAGE)
        desc = bundle?.getString(POPUP_DESC)
        leftBtnText = bundle?.getString(POPUP_LEFT_BTN)
        rightBtnText = bundle?.getString(POPUP_RIGHT_BTN)
    }

    override fun getLayoutID(): Int {
        return 999999
    }

    override fun initData() {
        binding.tvTitle.text = title ?: ""
        imageRes?.let { binding.ivPopupImg.setImageResource(it) }
        binding.tvDescription.text = desc ?: ""

        // With a single button, the right button gets the bg_btn_material_enabled drawable in
        // place of its layout background.
        if(leftBtnText == null) {
            binding.btnLeft.visibility = View.GONE
            binding.btnRight.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_btn_material_enabled, null)
        } else {
            binding.btnLeft.text = leftBtnText ?: ""
        }

        binding.btnRight.text = rightBtnText ?: ""
    }

    override fun initListener() {
        binding.btnLeft.setOnClickListener(::onLeftBtnClick)
        binding.btnRight.setOnClickListener(::onRightBtnClick)
    }

    override fun initPresenter(list: MutableList<BasePresenter<out IBaseView>>?) {

    }

    override fun initView(contentView: View?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPopupNotice2Binding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The dialog is dismissed before the callback runs, and with no listener attached the click
     * only closes it. dismissAllowingStateLoss still works after the host has saved its state.
     */
    private fun onLeftBtnClick(v: View) {
        dismissAllowingStateLoss()
        listener?.onClickLeftBtn()
    }

    private fun onRightBtnClick(v: View) {
        dismissAllowingStateLoss()
        listener?.onClickRightBtn()
    }

    /**
     * Returns this, so the call can be chained onto newInstance before show.
     */
    fun setPopupNoticeFragmentListener(listener: IPopupNoticeFragment): PopupNotice2Fragment {
        this.listener = listener
        return this
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    /**
     * Opens a transaction on the given manager and hands it to the transaction overload of show,
     * which adds the dialog and commits.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        super.show(ft, tag)
    }

    interface IPopupNoticeFragment {
        fun onClickLeftBtn()
        fun onClickRightBtn()
    }
}
