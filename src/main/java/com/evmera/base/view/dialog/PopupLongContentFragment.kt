/*
 * A non-cancellable dialog with a title, a scrollable description and one or two buttons.
 * newInstance puts the texts into arguments; initBundleExtras reads them back into fields, and
 * initData copies them into views. Views come from view binding created in onCreateView, so
 * initData and initListener need binding to be set first. Button clicks close the dialog and then
 * call the listener set through setPopupNoticeFragmentListener.
 */
package com.evmera.base.view.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.evmera.base.R
import com.evmera.base.base.BaseDialogFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.databinding.FragmentPopupLongContentBinding

class PopupLongContentFragment : BaseDialogFragment() {

    /**
     * Callback for the two buttons. It is held only in a field and is not put into the arguments
     * bundle.
     */
    interface IPopupNoticeFragment {
        fun onClickLeftBtn()
        fun onClickRightBtn()
    }

    /**
     * Set in onCreateView. Reading it earlier throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentPopupLongContentBinding

    private var popupNoticeFragment: IPopupNoticeFragment? = null
    private var title: String? = null
    private var desc: CharSequence? = null
    private var leftBtnText: CharSequence? = null
    private var rightBtnText: String? = null

    override fun getLayoutID(): Int = 999999

    override fun isBindEventBus(): Boolean = false

    override fun initPresenter(presenters: MutableList<BasePresenter<out IBaseView>>?) {}

    override fun initBundleExtras(bundle: Bundle?) {
        title = bundle?.getString(POPUP_TITLE)
        desc = bundle?.getCharSequence(POPUP_DESC)
        // The key is absent when newInstance got a null left text, so this reads null, which hides
        // the left button in initData.
        leftBtnText = bundle?.getCharSequence(POPUP_LEFT_BTN)
        rightBtnText = bundle?.getString(POPUP_RIGHT_BTN)
    }

    override fun initView(view: View?) {}

    override fun initData() {
        binding.tvTitle.text = title ?: ""
        binding.tvDescription.text = desc ?: ""
        // Needed so long text in the description scrolls inside the TextView.
        binding.tvDescription.movementMethod = ScrollingMovementMethod.getInstance()

        // With no left text, the left button is hidden and the right button gets the enabled
        // background, leaving a single button.
        if (leftBtnText == null) {
            binding.btnLeft.visibility = View.GONE
            binding.btnRight.background = ResourcesCompat.getDrawable(resources,
                                                                      R.drawable.bg_btn_material_enabled,
                                                                      null)
        } else {
            binding.btnLeft.text = leftBtnText ?: ""
        }
        binding.btnRight.text = rightBtnText ?: ""
    }

    override fun initListener() {
        binding.btnLeft.setOnClickListener {
            // The dialog is dismissed before the listener runs. Because loss of state is allowed,
            // a click after the state is saved does not throw.
            dismissAllowingStateLoss()
            popupNoticeFragment?.onClickLeftBtn()
        }
        binding.btnRight.setOnClickListener {
            dismissAllowingStateLoss()
            popupNoticeFragment?.onClickRightBtn()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates the layout through view binding and returns its root. The view made by super is
        // not used.
        binding = FragmentPopupLongContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns this fragment, so the call can be chained after newInstance.
     */
    fun setPopupNoticeFragmentListener(view: IPopupNoticeFragment): PopupLongContentFragment {
        this.popupNoticeFragment = view
        return this@PopupLongContentFragment
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Sends the call to the overload that takes a transaction, started from the given manager.
        super.show(manager.beginTransaction(), tag)
    }

    companion object {

        const val POPUP_TITLE = "popupTitle"
        const val POPUP_DESC = "popupDesc"
        const val POPUP_LEFT_BTN = "popupLeftBtn"
        const val POPUP_RIGHT_BTN = "popupRightBtn"

        const val TAG_NOT_WEAR_HELMET_FINISH_ORDER = "TAG_NOT_WEAR_HELMET_FINISH_ORDER"

        fun newInstance(title: String,
                        desc: CharSequence,
                        leftBtnText: CharSequence?,
                        rightBtnText: String): PopupLongContentFragment {
            val args = Bundle().apply {
                putString(POPUP_TITLE, title)
                putCharSequence(POPUP_DESC, desc)
                // Leaving the key out lets a null left text reach initBundleExtras as null.
                if (leftBtnText != null) {
                    putCharSequence(POPUP_LEFT_BTN, leftBtnText)
                }
                putString(POPUP_RIGHT_BTN, rightBtnText)
            }
            return PopupLongContentFragment()
                .apply {
                    arguments = args
                    setCancelable(false)
                }
        }
    }
}
