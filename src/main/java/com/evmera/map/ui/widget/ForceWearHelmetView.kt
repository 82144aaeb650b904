/*
 * Shows a bottom-sheet panel with an image loaded from the account's helmetOpenLockImg and a
 * confirm button that stays disabled through a short countdown. The two-argument constructor
 * inflates the layout, binds the views, starts the countdown and adds the content to this view;
 * showSheetView hands this view to the BottomSheetLayout, and dismissSheet closes it. The
 * countdown and the click handler share countdownDisposable. Content-touch interception on the
 * sheet is off while counting and is turned back on when the count ends.
 */
package com.evmera.map.ui.widget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.flipboard.bottomsheet.BottomSheetLayout
import com.evmera.account.controller.UserAccount
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.map.R
import com.evmera.util.CtxHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ForceWearHelmetView : LinearLayout, View.OnClickListener {

    private var rootView: View? = null
    private var bottomSheet: BottomSheetLayout? = null
    private var countdownDisposable: Disposable? = null
    private var helmetImage: ImageView? = null
    private var promptText: TextView? = null
    private var confirmButton: Button? = null
    private val countdownSeconds: Int = 3
    /**
     * Starts at 1 because the button's first label already shows the full count; each tick shows
     * countdownSeconds minus this value.
     */
    private var elapsedSeconds = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, parent: BottomSheetLayout) : this(context) {
        this.bottomSheet = parent
        rootView = LayoutInflater.from(CtxHelper.getApp()).inflate(R.layout.force_wear_helmet_view, parent, false)
        // Must run after bottomSheet is assigned, since bindViews switches off the sheet's
        // content-touch interception through that reference.
        bindViews()
        startCountdown()
        addView(rootView)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_i_konw) {
            countdownDisposable?.dispose()
            dismissSheet()
        }
    }

    fun dismissSheet() {
        bottomSheet?.dismissSheet()
    }

    fun showSheetView() {
        bottomSheet?.showWithSheetView(this)
    }

    fun bindViews() {
        bottomSheet?.setInterceptContentTouch(false)
        confirmButton = rootView?.findViewById(R.id.btn_i_konw)
        helmetImage = rootView?.findViewById(R.id.iv_force_wear_helmet)
        promptText = rootView?.findViewById(R.id.tv_force_wear_helmet_prompt)
        // The prompt text is shown only when the image can be loaded; otherwise it is hidden.
        if (helmetImage != null && UserAccount.getInstance().helmetOpenLockImg != null) {
            Glide.with(this).load(Uri.parse(UserAccount.getInstance().helmetOpenLockImg)).into(helmetImage!!)
            promptText?.visibility = View.VISIBLE
        } else {
            promptText?.visibility = View.GONE
        }
    }

    // Keeps the confirm button disabled while counting down once per second, then enables it.
    fun startCountdown() {
        confirmButton?.setOnClickListener(this)
        confirmButton?.text = "我知道了(${countdownSeconds}s)"
        confirmButton?.isEnabled = false
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AbstractCustomSubscriber<Long>() {
                    public override fun onSubscribe(disposable: Disposable) {
                        countdownDisposable = disposable
                    }

                    public override fun onNext(integer: Long) {
                        super.onNext(integer)
                        // With countdownSeconds 3, the labels go from 3s to 2s on the first tick
                        // and 1s on the second (elapsedSeconds reaches 3). The third tick takes
                        // the else branch, so the button is enabled after about three seconds.
                        if (elapsedSeconds < countdownSeconds) {
                            confirmButton?.text = "我知道了(${countdownSeconds - elapsedSeconds}s)"
                            elapsedSeconds++
                        } else {
                            // Stops the interval so later ticks cannot re-run this branch, then
                            // restores interception that bindViews turned off.
                            countdownDisposable?.dispose()
                            confirmButton?.isEnabled = true
                            confirmButton?.text = "我知道了"
                            bottomSheet?.setInterceptContentTouch(true)
                        }
                    }
                })
    }
}
