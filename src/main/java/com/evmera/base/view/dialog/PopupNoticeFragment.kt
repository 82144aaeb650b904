/*
 * Shows a notice dialog with a title, an image, a description and one or two buttons, which back
 * presses and outside touches cannot close. The image is either a drawable resource or a URI
 * string that Glide loads. Each newInstance overload stores its values in the fragment arguments.
 * initBundleExtras reads them into fields, and initData applies them to the views that
 * onCreateView inflates. Each button dismisses the dialog and then calls the listener set through
 * setPopupNoticeFragmentListener.
 */
package com.evmera.base.view.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.evmera.base.base.BaseDialogFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.databinding.FragmentPopupNoticeBinding

class PopupNoticeFragment : BaseDialogFragment(){

    lateinit var binding: FragmentPopupNoticeBinding
    var title: String? = null
    var imageRes: Int? = null
    var imageUrl: String? = null
    var desc: String? = null
    var leftBtnText: String? = null
    var rightBtnText: String? = null
    var listener: IPopupNoticeFragment? = null

    companion object {
        const val POPUP_TITLE = "popupTitle"
        const val POPUP_IMAGE = "popupImage"
        const val POPUP_IMAGE_URL = "popupImageUrl"
        const val POPUP_DESC = "popupDesc"
        const val POPUP_LEFT_BTN = "popupLeftBtn"
        const val POPUP_RIGHT_BTN = "popupRightBtn"

        /**
         * Resource variant: a null leftBtn leaves its key out of the bundle, which later hides the
         * left button.
         */
        fun newInstance(title: String, imageRes: Int, desc: String, leftBtn: String?, rightBtn: String): PopupNoticeFragment {
            val bundle = Bundle()
            bundle.putString(POPUP_TITLE, title)
            bundle.putInt(POPUP_IMAGE, imageRes)
            bundle.putString(POPUP_DESC, desc)
            if (leftBtn != null) {
                bundle.putString(POPUP_LEFT_BTN, leftBtn)
            }
            bundle.putString(POPUP_RIGHT_BTN, rightBtn)

            val fragment = PopupNoticeFragment()
            fragment.arguments = bundle
            fragment.isCancelable = false

            return fragment
        }

        /**
         * URL variant: it writes no POPUP_IMAGE entry and puts the image string under
         * POPUP_IMAGE_URL.
         */
        fun newInstance(title: String, imageUrl: String, desc: String, leftBtn: String?, rightBtn: String): PopupNoticeFragment {
            val bundle = Bundle()
            bundle.putString(POPUP_TITLE, title)
            bundle.putString(POPUP_IMAGE_URL, imageUrl)
            bundle.putString(POPUP_DESC, desc)
            if (leftBtn != null) {
                bundle.putString(POPUP_LEFT_BTN, leftBtn)
            }
            bundle.putString(POPUP_RIGHT_BTN, rightBtn)

            val fragment = PopupNoticeFragment()
            fragment.arguments = bundle
            fragment.isCancelable = false

            return fragment
        }
    }

    override fun initBundleExtras(bundle: Bundle?) {
        title = bundle?.getString(POPUP_TITLE)
        // getInt returns 0 when the key is missing, as it is in bundles built by the URL overload,
        // so imageRes is still non-null there.
        imageRes = bundle?.getInt(POPUP_IMAGE)
        imageUrl = bundle?.getString(POPUP_IMAGE_URL)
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
        // The Glide load starts after the resource call and targets the same ImageView, so a URL,
        // when present, gives the image the view shows once the load finishes.
        imageUrl?.let { Glide.with(this).load(Uri.parse(it)).into(binding.ivPopupImg) }
        binding.tvDescription.text = desc ?: ""

        if(leftBtnText == null) {
            binding.btnLeft.visibility = View.GONE
        } else {
            binding.btnLeft.text = leftBtnText ?: ""
            // Labels longer than five characters are set to 10 sp. For example, a six-letter label
            // shrinks, while "Close" (five letters) keeps the layout's size. The !! cannot fail
            // here because this branch runs only when leftBtnText is non-null.
            if (5 < leftBtnText!!.length) {
                binding.btnLeft.textSize = 10f
            }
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
        binding = FragmentPopupNoticeBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The dialog is closed before the callback runs, and when no listener is attached the click
     * only dismisses it.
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
     * Returns this, so the call can be chained after newInstance.
     */
    fun setPopupNoticeFragmentListener(listener: IPopupNoticeFragment): PopupNoticeFragment {
        this.listener = listener
        return this
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    interface IPopupNoticeFragment {
        fun onClickLeftBtn()
        fun onClickRightBtn()
    }
}
