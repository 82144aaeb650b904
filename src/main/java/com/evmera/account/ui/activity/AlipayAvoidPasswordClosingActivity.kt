/*
 * Screen that shows a prompt text loaded over the network and lets the user turn off Alipay
 * password-free payment. Tapping the close button opens a confirm dialog. Confirming sends the
 * cancel request for the current uid, then waits briefly, refreshes the user info, broadcasts it
 * over EventBus and finishes. The delay timer is kept in a field so onDestroy can cancel it if the
 * screen closes first.
 */
package com.evmera.account.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evmera.account.R
import com.evmera.account.bean.UserInfo
import com.evmera.account.controller.UserAccount
import com.evmera.account.databinding.ActivityAlipayAvoidPasswordClosingBinding
import com.evmera.account.net.APIService
import com.evmera.account.net.ParamManager
import com.evmera.base.base.BaseActivity
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.common.bean.EventMessage
import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.base.util.AbstractNoDoubleClickListener
import com.evmera.base.view.dialog.MaterialDialogFragment
import com.evmera.util.StringHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class AlipayAvoidPasswordClosingActivity : BaseActivity() {

    private lateinit var binding: ActivityAlipayAvoidPasswordClosingBinding

    /**
     * Holds only the post-cancel delay timer, not the network subscriptions, which go through
     * addSubscribe.
     */
    private var disposable: Disposable? = null;

    // 防止短时间内的双击监听器
    private val noDoubleClickListener = object : AbstractNoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v) {
                binding.btnCloseAlipayAvoidPassword -> {
                    // Only the confirm button leads on to the cancel request; the cancel button
                    // does nothing.
                    MaterialDialogFragment.newInstance(
                        2,
                        StringHelper.ls(R.string.account_should_cancel_alipay_avoid_password_pay),
                        null,
                        StringHelper.ls(R.string.cancel),
                        StringHelper.ls(R.string.account_confirm_close)
                    )
                        .setOnMaterialDlgBtnClickListener(object : MaterialDialogFragment.OnMaterialDlgBtnClickListener {
                            override fun onBtnOkClick() {
                                cancelAlipayAvoidPassword2()
                            }

                            override fun onBtnCancelClick() {

                            }

                        })
                        .show(supportFragmentManager, "dialog_common_tag")
                }
            }
        }
    }

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, AlipayAvoidPasswordClosingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        // The visible content comes from the view binding set in initView, not from this returned
        // value.
        return 999999
    }

    override fun initPresenter(mPresenters: MutableList<BasePresenter<out IBaseView>>?) {

    }

    override fun initBundleExtras(bundle: Bundle?) {
    }

    override fun initView() {
        binding = ActivityAlipayAvoidPasswordClosingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListener() {
        binding.btnCloseAlipayAvoidPassword.setOnClickListener(noDoubleClickListener)
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadAvoidPasswordPrompt()
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the delayed refresh from running after the activity has been
        // destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose();
            disposable = null;
        }
    }

    private fun loadAvoidPasswordPrompt() {
        // Requests the prompt from a separate base address, passing the current time in
        // milliseconds as the call's argument.
        HttpClient.getAPIService("http://cdn.example", APIService::class.java)
            .alipayAvoidPasswordServiceDetail(System.currentTimeMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<String>() {

                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

                override fun onNext(t: String) {
                    super.onNext(t)
                    // The response string is shown as is in the prompt text view.
                    binding.tvAlipayAvoidPasswordPrompt.text = t
                }

            })
    }

    private fun cancelAlipayAvoidPassword2() {
        // Without a logged-in user there is no uid to send, so the request is skipped and a toast
        // is shown.
        if (UserAccount.getInstance().userInfo == null) {
            showToast(R.string.account_user_info_is_empty)
            return
        }
        val maps = HashMap<String, String>()
        maps["uid"] = UserAccount.getInstance().userInfo?.uid.toString()

        HttpClient.getAPIService(APIService::class.java)
            .cancelAlipayAvoidPassword(ParamManager.token(maps))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<Any>(this, "关闭免密支付中...") {
                override fun onNext(t: Any) {
                    super.onNext(t)
                    showToast("已经关闭免密支付")
                    // 短暂延迟后刷新用户信息
                    showLoading(R.string.account_refresh_user_info)
                    // Waits 1500 ms before refreshing, keeping a loading indicator up meanwhile.
                    // The disposable is stored so onDestroy can cancel the wait.
                    disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            refreshUserInfoAndFinish()
                        }
                }

                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }
            })
    }

    private fun refreshUserInfoAndFinish() {
        // Fetches fresh user info through UserAccount so other screens can pick up the changed
        // payment setting.
        UserAccount.getInstance().refreshUserInfo(object : AbstractCustomSubscriber<RespResult<UserInfo>>() {
            override fun onSubscribe(d: Disposable) {
                addSubscribe(d)
            }

            // On failure the loading indicator is hidden, but the activity stays open and no event
            // is posted.
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }

            // Posts an EventMessage tagged 1002 that carries the refreshed UserInfo, then closes
            // this screen.
            override fun onNext(t: RespResult<UserInfo>) {
                hideLoading()
                val userinfo=EventMessage<UserInfo>()
                userinfo.tag= 1002
                userinfo.data=t.data
                EventBus.getDefault().post(userinfo)
                finish()
            }
        })
    }
}
