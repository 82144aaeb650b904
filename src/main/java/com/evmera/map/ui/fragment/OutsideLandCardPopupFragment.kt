/*
 * Shows a non-cancelable popup with a title, an image loaded by URL, a notice text and two
 * buttons, all read from the arguments that the companion's newInstance overloads fill.
 * initBundleExtras copies those arguments into fields, initView decides whether the left button
 * shows, initData writes the fields into the views, and initListener forwards each tap to the
 * optional listener and then dismisses the popup. The binding is only assigned in onCreateView, so
 * the view hooks must run after it.
 */
package com.evmera.map.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.evmera.account.controller.CityAttributeManager
import com.evmera.base.base.BaseDialogFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.map.databinding.FragmentOutsideLandCandPopupBinding
import com.evmera.util.SPHelper

class OutsideLandCardPopupFragment : BaseDialogFragment() {

    private var title: String = ""
    private var imageUrl: String = ""
    private var content: String = ""
    private var leftBtnTitle: String = ""
    private var rightBtnTitle: String = ""
    /**
     * Caller-side switch; the left button can show only when this and the city setting are both
     * true.
     */
    private var allowPayLockBikeTag: Boolean = false
    /**
     * When non-null it replaces content as the notice text and makes the notice tappable.
     */
    private var clickableContent: CharSequence? = null

    /**
     * Kept on this instance, not in the arguments; with no listener set, taps still dismiss the
     * popup.
     */
    private var listener: IOutsideLandCardPopupFragment? = null
    private lateinit var binding: FragmentOutsideLandCandPopupBinding

    /**
     * Each callback fires from a tap that then dismisses the popup.
     */
    interface IOutsideLandCardPopupFragment {
        fun onClickLeftBtn()

        fun onClickRightBtn()

        fun conClickContentView()
    }

    /**
     * Returns this so it can be chained right after newInstance.
     */
    fun setOutsideLandCardPopupFragmentListener(view: IOutsideLandCardPopupFragment): OutsideLandCardPopupFragment {
        this.listener = view
        return this
    }

    override fun getLayoutID(): Int = 999999

    override fun isBindEventBus(): Boolean = false

    override fun initBundleExtras(bundle: Bundle?) {
        // A missing key or a stored null, such as a null leftBtnTitle passed to newInstance,
        // becomes an empty string.
        title = bundle?.getString(OUTSIDE_TITLE) ?: ""
        imageUrl = bundle?.getString(OUTSIDE_IMAGE_URL) ?: ""
        content = bundle?.getString(OUTSIDE_CONTENT) ?: ""
        leftBtnTitle = bundle?.getString(OUTSIDE_LEFT_BTN_TITLE) ?: ""
        rightBtnTitle = bundle?.getString(OUTSIDE_RIGHT_BTN_TITLE) ?: ""
        allowPayLockBikeTag = bundle?.getBoolean(OUTSIDE_USE_ALLOW_PAY_LOCK_BIKE_TAG) ?: false
        clickableContent = bundle?.getCharSequence(OUTSIDE_CONTENT_CLICKABLE)
    }

    override fun initData() {
        binding.tvTitle.text = title
        Glide.with(this).load(Uri.parse(imageUrl)).into(binding.ivPopupImg)
        // The clickable text wins; content is shown only when no clickable text was passed.
        clickableContent?.let {
            binding.tvDispatchFeeNotice.text = it
        } ?: run {
            binding.tvDispatchFeeNotice.text = content
        }
        binding.btnPayOutsideLandCard.text = leftBtnTitle
        // Long labels get a smaller font; a 9-character label is drawn at 14 while an 8-character
        // one keeps the layout size.
        if (leftBtnTitle.length > 8) {
            binding.btnPayOutsideLandCard.textSize = 14F
        }
        binding.btnMoveToLandCard.text = rightBtnTitle
    }

    override fun initListener() {
        binding.btnPayOutsideLandCard.setOnClickListener {
            listener?.onClickLeftBtn()
            // Allows dismissal even after the host's state has been saved.
            dismissAllowingStateLoss()
        }
        binding.btnMoveToLandCard.setOnClickListener {
            listener?.onClickRightBtn()
            dismissAllowingStateLoss()
        }
        binding.tvDispatchFeeNotice.setOnClickListener {
            // Taps on plain notice text do nothing and leave the popup open.
            clickableContent ?: return@setOnClickListener
            listener?.conClickContentView()
            dismissAllowingStateLoss()
        }
    }

    override fun initPresenter(mPresenterList: MutableList<BasePresenter<out IBaseView>>?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assigns the lateinit binding that every other view hook reads.
        binding = FragmentOutsideLandCandPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View?) {
        val cityAttr = CityAttributeManager.getInstance().getBikeCityAttribute()
        val allowPayLockBike = cityAttr?.isAllowPayLockBike ?: false
        // With no city attributes, the threshold falls back to 3 and paying is treated as not
        // allowed.
        val mCheckFailedNum = cityAttr?.checkFailedNum ?: 3

        if (leftBtnTitle.isEmpty()) {
            binding.btnPayOutsideLandCard.visibility = View.GONE
        }

        // The stored record is a comma-separated pair, and only its second part is used as the
        // count.
        val record = SPHelper.get("SP_POPUP_WINDOW_TIMES", "1,1")
        val mBalancePaidTemps = record.split(",")
        // A record with fewer than two parts, such as "3", counts as 0, and a non-numeric second
        // part also gives 0.
        val useTimes = if (mBalancePaidTemps.size >= 2) {
            mBalancePaidTemps[1]
        } else {
            "0"
        }.toIntOrNull() ?: 0

        // The left button shows only when the count strictly exceeds the threshold and both flags
        // are true; with the default "1,1" and threshold 3, 1 > 3 fails and it stays hidden, while
        // "1,5" would show it.
        binding.btnPayOutsideLandCard.visibility = if (useTimes > mCheckFailedNum && allowPayLockBike && allowPayLockBikeTag) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        const val OUTSIDE_TITLE = "outsideTitle"
        const val OUTSIDE_IMAGE_URL = "outsideImageUrl"
        const val OUTSIDE_CONTENT = "outsideContent"
        const val OUTSIDE_LEFT_BTN_TITLE = "outsideLeftBtnTitle"
        const val OUTSIDE_RIGHT_BTN_TITLE = "outsideRightBtnTitle"
        const val OUTSIDE_USE_ALLOW_PAY_LOCK_BIKE_TAG = "outsideUseAllowPayLockBikeTag"
        const val OUTSIDE_CONTENT_CLICKABLE = "outsideContentClickable"

        /**
         * Shorter overloads pass false for the tag and null for the clickable text.
         */
        fun newInstance(title: String, imageUrl: String, content: String, leftBtnTitle: String?, rightBtnTitle: String): OutsideLandCardPopupFragment {
            return newInstance(title, imageUrl, content, leftBtnTitle, rightBtnTitle, false, null)
        }

        fun newInstance(title: String, imageUrl: String, content: String,
                        leftBtnTitle: String?, rightBtnTitle: String,
                        allowPayLockBikeTag: Boolean): OutsideLandCardPopupFragment {
            return newInstance(title, imageUrl, content, leftBtnTitle, rightBtnTitle, allowPayLockBikeTag, null)
        }

        fun newInstance(title: String, imageUrl: String, content: String,
                        leftBtnTitle: String?, rightBtnTitle: String,
                        allowPayLockBikeTag: Boolean, clickableContent: CharSequence?): OutsideLandCardPopupFragment {
            val bundle = Bundle()
            bundle.putString(OUTSIDE_TITLE, title)
            bundle.putString(OUTSIDE_IMAGE_URL, imageUrl)
            bundle.putString(OUTSIDE_CONTENT, content)
            bundle.putString(OUTSIDE_LEFT_BTN_TITLE, leftBtnTitle)
            bundle.putString(OUTSIDE_RIGHT_BTN_TITLE, rightBtnTitle)
            bundle.putBoolean(OUTSIDE_USE_ALLOW_PAY_LOCK_BIKE_TAG, allowPayLockBikeTag)
            bundle.putCharSequence(OUTSIDE_CONTENT_CLICKABLE, clickableContent)
            return OutsideLandCardPopupFragment().apply {
                arguments = bundle
                // Back presses and outside touches cannot close the popup, so only the three tap
                // handlers dismiss it.
                isCancelable = false
            }
        }
    }
}
