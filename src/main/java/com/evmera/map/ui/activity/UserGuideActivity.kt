/*
 * Shows a two-step guide image with a countdown-locked button before unlock confirmation. Extras
 * give the page number, a serializable unlock payload and an optional request code, and page 2
 * picks its image from the bike city type. An RxJava interval ticks each second on the main
 * thread, counting the label down and then enabling the button; its Disposable is shared with
 * onClick so either can stop it. Pressing the button on page 1 opens page 2 with the same payload,
 * on page 2 it opens UnLockConfirmActivity, and then this screen finishes.
 */
package com.evmera.map.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.evmera.account.controller.CityAttributeManager
import com.evmera.base.base.BaseActivity
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.map.R
import com.evmera.map.databinding.ActivityUserGuideBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

// Guide pages shown before unlocking a bike.
class UserGuideActivity : BaseActivity(), View.OnClickListener {

    var pageIndex: Int = 1
    var requestCode: Int = 0
    val countdownSeconds: Int = 3
    var tickCount: Int = 1

    var disposable: Disposable? = null
    var buttonText: String = "下一步"
    var unlockData: Serializable? = null

    lateinit var binding: ActivityUserGuideBinding

    override fun initBundleExtras(extras: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when extras
        // is null; a page of 0 shows the first image but on click is handled like page 2.
        pageIndex = extras?.getInt("PAGE_INDEX") ?: 1
        unlockData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras?.getSerializable("EXTRA_KEY_UNLOCK", Serializable::class.java)
            } else {
                extras?.getSerializable("EXTRA_KEY_UNLOCK")
            }
        // 0 means no request code and selects the shorter actionStart overloads on click.
        requestCode = extras?.getInt("REQUEST_CODE") ?: 0
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (2 == pageIndex) {
            buttonText = "我知道了"
            val cityAttribute = CityAttributeManager.getInstance().bikeCityAttribute
            binding.mIvUserGuide.setImageResource(
                if (0 == cityAttribute?.cityType) {
                    R.drawable.ic_guide_second_in_parking
                } else {
                    R.drawable.ic_guide_second_road_beside
                }
            )
        } else {
            binding.mIvUserGuide.setImageResource(R.drawable.ic_guide_fisrt)
        }
        binding.mBtnIKonw.text = "$buttonText(${countdownSeconds}s)"
        binding.mBtnIKonw.isEnabled = false
        Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<Long>() {
                override fun onSubscribe(disposable: Disposable) {
                    this@UserGuideActivity.disposable = disposable
                }

                override fun onNext(t: Long) {
                    super.onNext(t)
                    // With countdownSeconds 3 and tickCount starting at 1, the ticks at 1, 2 and 3
                    // seconds show 2s, 1s and 0s; the tick at 4 seconds fails this test and
                    // unlocks the button.
                    if (tickCount <= countdownSeconds) {
                        binding.mBtnIKonw.text =
                            "$buttonText(${countdownSeconds - tickCount}s)"
                        tickCount++
                    } else {
                        // Disposing stops further ticks, so this branch runs once.
                        disposable?.dispose()
                        binding.mBtnIKonw.isEnabled = true
                        binding.mBtnIKonw.text = buttonText
                    }
                }
            })
    }

    override fun initListener() {
        binding.mBtnIKonw.setOnClickListener(this)
    }

    override fun initView() {
        // binding is lateinit, so this must run before initData or initListener touch it.
        binding = ActivityUserGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun getLayoutId(): Int {
        return 999999
    }

    override fun initPresenter(presenterList: MutableList<BasePresenter<out IBaseView>>?) {
    }

    override fun onClick(view: View?) {
        if (R.id.mBtnIKonw == view?.id) {
            // Stops the countdown so no tick updates the view after finish.
            disposable?.dispose()
            val payload = unlockData
            // Without a payload nothing is opened, but the screen still finishes.
            if (payload != null) {
                if (1 == pageIndex) {
                    if (0 != requestCode) {
                        actionStart(this, 2, payload, requestCode)
                    } else {
                        actionStart(this, 2, payload)
                    }
                } else if (0 != requestCode) {
                    UnLockConfirmActivity.actionStart(this, payload, requestCode)
                } else {
                    UnLockConfirmActivity.actionStart(this, payload)
                }
            }
            finish()
        }
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    companion object {
        fun actionStart(activity: Activity, pageIndex: Int, data: Serializable) {
            val intent = Intent(activity, UserGuideActivity::class.java)
            intent.putExtra("PAGE_INDEX", pageIndex)
            intent.putExtra("EXTRA_KEY_UNLOCK", data)
            activity.startActivity(intent)
        }

        /**
         * The request code travels only as an extra, because the launch uses startActivity, not a
         * result-returning start.
         */
        fun actionStart(
            activity: Activity,
            pageIndex: Int,
            data: Serializable,
            requestCode: Int
        ) {
            val intent = Intent(activity, UserGuideActivity::class.java)
            intent.putExtra("PAGE_INDEX", pageIndex)
            intent.putExtra("EXTRA_KEY_UNLOCK", data)
            intent.putExtra("REQUEST_CODE", requestCode)
            activity.startActivity(intent)
        }
    }
}
