/*
 * Shows a riding-rule image passed in by the caller and keeps the finish button disabled through a
 * countdown. It then posts the trade number to reportRefundForfeit and, on a success status, shows
 * a dialog that returns RESULT_OK to the caller. Data enters through the two extras written by
 * actionStart and read in initBundleExtras. initView builds the binding that initData and
 * initListener later read, so those two depend on it having run first. The countdown's disposable
 * and tickCount are shared by the click handler, the interval subscriber and onDestroy.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bumptech.glide.Glide
import com.evmera.account.R
import com.evmera.account.databinding.ActivityLearningRidingRuleBinding
import com.evmera.account.net.APIService
import com.evmera.account.net.ParamManager
import com.evmera.base.base.BaseActivity
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.net.ErrorCode
import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.base.view.dialog.MaterialDialogFragment
import com.evmera.util.StringHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

class LearningRidingRuleActivity : BaseActivity() {

    companion object {

        const val IMAGE_URL = "imageUrl"
        const val TRADE_ID = "tradeID"
        /**
         * Key of the boolean extra, set to true only when the user confirms the completion dialog.
         */
        const val LEARNING_ACTIVITY_RESULT = "learningActivityResult"
        const val REQUEST_LEARNING = 1005
        /**
         * Both extras are read back in initBundleExtras; the result comes back with REQUEST_LEARNING.
         */
        fun actionStart(activity: Activity, learningImageUrl: String, tradeNo: String) {
            // run makes the calling Activity the receiver, so the Intent is built from it and its
            // own startActivityForResult is the one called.
            activity.run {
                val intent = Intent(this, LearningRidingRuleActivity::class.java)
                intent.putExtra(IMAGE_URL, learningImageUrl)
                intent.putExtra(TRADE_ID, tradeNo)
                startActivityForResult(intent, REQUEST_LEARNING)
            }
        }
    }

    override fun getLayoutId(): Int = 999999
    /**
     * Length of the countdown. Trace: the label starts at (5s). Ticks at 1 to 4 seconds show 4s,
     * 3s, 2s and 1s while tickCount climbs to 5. The tick at about 5 seconds finds tickCount not
     * below 5, so it stops the timer and enables the button.
     */
    val countdownSeconds = 5

    lateinit var binding: ActivityLearningRidingRuleBinding

    var imageUrl: String? = null

    var tradeId: String? = null

    override fun initBundleExtras(extras: Bundle?) {
        // A missing key yields an empty string, while a null bundle leaves the field null; only
        // the null case is checked in submitRefundForfeit.
        imageUrl = extras?.getString(IMAGE_URL, "")
        tradeId = extras?.getString(TRADE_ID, "")
    }

    override fun initView() {
        binding = ActivityLearningRidingRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initPresenter(list: MutableList<BasePresenter<out IBaseView>>?) {
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Nothing is loaded when imageUrl is null; an empty string still reaches Uri.parse.
        imageUrl?.let {
            Glide.with(this@LearningRidingRuleActivity).load(Uri.parse(it))
                .into(binding.ivRidingRule)
        }
    }

    var disposable: Disposable? = null

    /**
     * Starts at 1 because the initial label already shows the full count; nothing here resets it.
     */
    var tickCount = 1

    override fun initListener() {
        val mTextButton = binding.btnLearnFinish
        mTextButton.setOnClickListener {
            // Stops the countdown if it is still running before the request is sent.
            disposable?.dispose()
            submitRefundForfeit()
        }
        val baseText = StringHelper.ls(R.string.account_has_learned_finish)
        mTextButton.text = "$baseText(${countdownSeconds}s)"
        mTextButton.isEnabled = false
        // Ticks are produced off the main thread but observed on it, because onNext writes to the
        // button.
        Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<Long>() {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that the click handler, the final tick and onDestroy can all stop
                    // the same timer.
                    disposable = d
                }

                override fun onNext(t: Long) {
                    super.onNext(t)
                    if (tickCount < countdownSeconds) {
                        mTextButton.text =
                            "$baseText(${countdownSeconds - tickCount}s)"
                        tickCount++
                    } else {
                        // The timer stops itself on the last tick, so the button is enabled once
                        // and no later tick rewrites the label.
                        disposable?.dispose()
                        mTextButton.isEnabled = true
                        mTextButton.text = baseText
                    }
                }
            })
    }

    override fun onDestroy() {
        // Stops the timer so no tick touches the button after the activity is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }


    private fun submitRefundForfeit() {
        // Only a null trade id is rejected; it shows a toast and sends no request.
        if (tradeId == null) {
            showToast("违停举报获取失败，请返回重试")
            return
        }
        showLoading(R.string.account_loading_post)
        val params: MutableMap<String, String> = HashMap()
        // The ?: fallback is not reached here, because the null case has already returned.
        params["tradeNo"] = tradeId ?: ""
        HttpClient.getAPIService(APIService::class.java).reportRefundForfeit(
            ParamManager.token(
                params
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                AbstractCustomSubscriber<RespResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    // The request's disposable goes to the base activity through addSubscribe
                    // rather than into a field here.
                    addSubscribe(d)
                }

                override fun onNext(t: RespResult<Any>) {
                    super.onNext(t)
                    hideLoading()
                    // Success means the response status equals ErrorCode.kSuccess; any other
                    // status shows the server's msg as a toast. The loading indicator is hidden on
                    // this path and also in onError.
                    if (ErrorCode.kSuccess.code == t.status) {
                        showLearnedDialog()
                    } else {
                        showToast(t.msg)
                    }
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    hideLoading()
                }
            })
    }


    private fun showLearnedDialog() {
        // Single-button dialog; only its OK callback acts.
        val fragment = MaterialDialogFragment.newInstance(
            1,
            "学习完成",
            "恭喜您已完成还车学习，已免除本次罚金；后续请按规范用车，否则将支付相应罚款！",
            StringHelper.ls(R.string.account_confirm)
        )
        fragment.setOnMaterialDlgBtnClickListener(object : MaterialDialogFragment.OnMaterialDlgBtnClickListener {
                override fun onBtnOkClick() {
                    val intent = Intent()
                    intent.putExtra(LEARNING_ACTIVITY_RESULT, true)
                    // The caller receives RESULT_OK with LEARNING_ACTIVITY_RESULT set to true for
                    // REQUEST_LEARNING. No other path here sets a result.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onBtnCancelClick() {

                }

            })
        fragment.show(supportFragmentManager, "dialog_common_tag")
    }

}
