/*
 * Shows the current bike city's base ride price, its dispatch-fee range and a discount bubble, and
 * hosts a child coupon-package selector below them. initView hides the bubbles, fills the prices
 * from CityAttributeManager's bike city attribute, starts the discount request and attaches or
 * reuses the child selector. The child calls back through the delegate methods to resize its
 * container and to pass a chosen package to the hosting UnLockConfirmActivity. Clicks open the
 * price standard screen, the return-bike URL through Router, or the coupon package purchase
 * screen.
 */
package com.evmera.map.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welbetia.router.Router
import com.evmera.account.controller.CityAttributeManager
import com.evmera.account.ui.activity.BuyingCouponPackageActivity
import com.evmera.account.ui.fragment.CouponPackageSelectionFragment
import com.evmera.account.ui.fragment.CouponPackageSelectionFragmentDelegate
import com.evmera.base.base.BaseFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.base.util.DisplayUtil
import com.evmera.base.view.dialog.MaterialDialogFragment
import com.evmera.map.R
import com.evmera.map.bean.DiscountInfo
import com.evmera.map.databinding.FragmentJourneyingPriceBinding
import com.evmera.map.net.APIService
import com.evmera.map.ui.activity.PriceStandardActivity
import com.evmera.map.ui.activity.UnLockConfirmActivity
import com.evmera.pay.net.ParamManager
import com.evmera.util.StringHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JourneyingPriceFragment : BaseFragment(), View.OnClickListener, CouponPackageSelectionFragmentDelegate {

    /**
     * Set only in onCreateView, so any code that reads it before that call fails because it is
     * lateinit.
     */
    private lateinit var binding: FragmentJourneyingPriceBinding

    /**
     * Cached child selector, set in setupCouponPackageSelection whether it was found or newly
     * added; forbid uses it to refresh the child.
     */
    private var couponPackageSelectionFragment: CouponPackageSelectionFragment? = null

    companion object {
        /**
         * The same tag is used to add the child and to look it up again, so a recreated fragment
         * reuses the existing child instead of adding a second one.
         */
        private const val couponPackageSelectionTag = "coupon_package_selection"

        fun  newInstance(): JourneyingPriceFragment {
            return JourneyingPriceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        super.onCreateView(inflater, container, savedInstance)
        binding = FragmentJourneyingPriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutID(): Int = 999999

    override fun initBundleExtras(extras: Bundle?) {}

    override fun initListener() {
        binding.mLlBasePrice.setOnClickListener(this)
        binding.mLlDispatchFee.setOnClickListener(this)
        binding.mTvReviewMoreDiscount.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(viewRoot: View?) {
        hideBubbles()
        showBasePrice()
        showDispatchFee()
        setupCouponPackageSelection()
    }

    override fun initPresenter(presenters: MutableList<BasePresenter<out IBaseView>>?) {}

    override fun isBindEventBus(): Boolean = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mLlBasePrice -> {
                val activity = activity
                // The price standard screen is opened only from an UnLockConfirmActivity host;
                // with any other host, or with no bike city attribute loaded, the click does
                // nothing.
                val unlockActivity = if (activity is UnLockConfirmActivity) activity else null
                val cityAttribute = CityAttributeManager.getInstance().bikeCityAttribute?: return
                if (unlockActivity == null) return
                PriceStandardActivity.actionStart(unlockActivity, cityAttribute.cityId)
            }

            R.id.mLlDispatchFee -> {
                val cityAttribute = CityAttributeManager.getInstance().bikeCityAttribute?: return
                Router.open(cityAttribute.whereReturnBikeUrl())
            }

            R.id.mTvReviewMoreDiscount -> {
                BuyingCouponPackageActivity.actionStart(mActivity, true)
            }
        }
    }

    private fun hideBubbles() {
        binding.mTvDiscountBubble.visibility = View.GONE
        binding.mTvDispatchBubble.visibility = View.GONE
        binding.mRtlReviewMoreDiscount.visibility = View.GONE
    }

    private fun setupCouponPackageSelection() {

        // Looks the child up by tag first, then by container id, so a child added either way is
        // found.
        val existingFragment = childFragmentManager.findFragmentByTag(couponPackageSelectionTag)
            ?: childFragmentManager.findFragmentById(R.id.fl_coupon_package_selection)
        if (existingFragment is CouponPackageSelectionFragment) {
            couponPackageSelectionFragment = existingFragment
        }

        val fragment: CouponPackageSelectionFragment = couponPackageSelectionFragment ?: run {
            val fragment = CouponPackageSelectionFragment.newInstance()
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that the add may not survive a restore.
            childFragmentManager.beginTransaction().add(R.id.fl_coupon_package_selection, fragment, couponPackageSelectionTag).commitAllowingStateLoss()
            couponPackageSelectionFragment = fragment

            return@run fragment
        }

        // Assigned on both the reused and the new path, so the child's callbacks reach this
        // instance.
        fragment.couponPackageSelectionFragmentDelegate = this

        // Starts collapsed: a height of 0 gives a zero-pixel container and hides the
        // review-more-discount row until the child reports a larger height.
        updateCouponPackageSelectionHeight(0.0)
    }

    /**
     * Fetches the discount info for the current city and shows it in the discount bubble.
     */
    private fun loadDiscountInfo() {
        val params = hashMapOf("cityId" to CityAttributeManager.getInstance().bikeCityId)
        HttpClient.getAPIService(APIService::class.java)
            .fetchDiscountInfo(ParamManager.token(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<RespResult<DiscountInfo>>() {
                // The disposable goes to addSubscribe, which is given each subscription this
                // request creates.
                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

                override fun onNext(resp: RespResult<DiscountInfo>) {
                    val discountTime = resp.data?.preDeductTime?: 0
                    val discountAmount = resp.data?.preDeductAmount?: 0f
                    // A positive time wins over any amount, and a negative time picks the fixed
                    // free-ride text. For example, time 0 with amount 1.5 gives the amount text,
                    // while time 0 with amount 0 gives an empty string and the views stay
                    // unchanged.
                    val desc = when {
                        discountTime > 0 -> StringHelper.ls(
                            R.string.map_discount_amount_or_time,
                            "${StringHelper.displayValidNumber(discountTime)}分钟"
                        )

                        discountTime < 0 ->  "本次免费畅骑"

                        discountAmount > 0.0 -> StringHelper.ls(
                            R.string.map_discount_amount_or_time,
                            "${StringHelper.displayValidNumber(discountAmount)}元"
                        )

                        else -> ""
                    }
                    if (desc.isEmpty()) {
                        return
                    }
                    binding.mTvDiscountBubble.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE, so the dispatch bubble keeps its space while the
                    // discount bubble is shown.
                    binding.mTvDispatchBubble.visibility = View.INVISIBLE
                    binding.mTvDiscountBubble.text = desc
                }
            })
    }

    private fun showDispatchFee() {
        val cityAttribute = CityAttributeManager.getInstance().bikeCityAttribute?: return
        val costBean = cityAttribute.costInfo?: return
        // Fees at or below 0.001 count as absent. For example, fees 2, 0 and 5 keep 2 and 5 and
        // show "2-5"; one distinct value is shown alone; with no positive fee both ends format 0,
        // so one value is shown.
        val dispatchFees = listOf(costBean.dispatchCost, costBean.outFenceDispatchCost, costBean.insideDispatchCost).filter { it > 0.001 }
        val minPrice = StringHelper.displayValidNumber(dispatchFees.minOrNull()?: 0f)
        val maxPrice = StringHelper.displayValidNumber(dispatchFees.maxOrNull()?: 0f)
        binding.mTvDispatchFee.text = if (minPrice == maxPrice) minPrice else "$minPrice-$maxPrice"
    }

    private fun showBasePrice() {
        val cityAttribute = CityAttributeManager.getInstance().bikeCityAttribute?: return
        val costBean = cityAttribute.costInfo?: return
        // The discount request starts only when cost info exists, because the early returns above
        // skip it otherwise.
        loadDiscountInfo()
        binding.mTvBasePrice.text = StringHelper.displayValidNumber(costBean.travelCost)
        binding.mTvBasePriceTime.text = StringHelper.ls(R.string.map_base_price_time, StringHelper.displayValidNumber(costBean.travelTime))
    }

    /**
     * Shows a one-button notice; confirming asks the child selector to refresh with null, and does
     * nothing if no child has been set.
     */
    fun forbid() {
        val prompt = MaterialDialogFragment.newInstance(1,
            "提示", "该卡券已下架，请购买其他卡券。", StringHelper.ls(com.evmera.account.R.string.account_i_have_know))
        prompt.setOnMaterialDlgBtnClickListener(object : MaterialDialogFragment.OnMaterialDlgBtnClickListener {
            override fun onBtnOkClick() {
                couponPackageSelectionFragment?.refreshData(null)
            }

            override fun onBtnCancelClick() {}
        })
        prompt.show(childFragmentManager, "dialog_common_tag")
    }

    override fun selectedCouponPackage(price: Double, status: Int, extension: String) {
        val activity = activity
        val activityUnLockConfirm = if (activity is UnLockConfirmActivity) activity else null
        // If the host is not an UnLockConfirmActivity, the selection is dropped without effect.
        activityUnLockConfirm?.showUnlockConfirmPopupSheetView(price, status, extension)
    }

    override fun updateCouponPackageSelectionHeight(height: Double) {
        val layoutParams = binding.flCouponPackageSelection.layoutParams
        // The height is multiplied by screen density and truncated to pixels; for example, 120.0
        // at density 3.0 gives 360 px. Heights of 1.0 or less keep the review row invisible but
        // still taking space.
        layoutParams.height = (height * DisplayUtil.getScreenDensity()).toInt()
        binding.flCouponPackageSelection.layoutParams = layoutParams
        binding.mRtlReviewMoreDiscount.visibility = if (height > 1.0) View.VISIBLE else View.INVISIBLE
    }
}
