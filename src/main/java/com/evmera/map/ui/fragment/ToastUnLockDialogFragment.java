/*
 * Shows a modal dialog that tracks one unlock attempt. initView binds the views, and initData
 * starts the two wheel rotations, reads the unlock timeout from the app config, makes it the
 * progress bar's maximum and starts a timer that moves the bar forward. The owner calls stop()
 * with the result: it cancels the timer, swaps the wheel animation for a result image and text,
 * shows a close button on failure, and on success with an ongoing order closes itself after three
 * seconds. onDismiss disposes the timer and, unless the unlock succeeded, tells a scanning host to
 * resume its camera preview.
 */
package com.evmera.map.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.account.ui.activity.BaseScanActivity;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.map.R;
import com.evmera.account.bean.OrderInfo;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 开锁提示
 */


public class ToastUnLockDialogFragment extends BaseDialogFragment {

    protected RelativeLayout mRlRoot;
    protected ImageView mIvImg;
    public ProgressBar mPbUnlockProgress;
    public TextView mTvUnlockStatus;
    protected TextView mTvHint;
    /**
     * Written only by stop(). onDismiss reads it, and because it starts false, a dismiss before
     * any result counts as a failure and resumes the preview.
     */
    private boolean unlockSuccess;
    protected ImageView mIvClose;
    protected LinearLayout mLLCircle;
    protected ImageView mIvBikeWheelOne;
    protected ImageView mIvBikeWheelTwo;
    protected RelativeLayout mRlBikeAnim;
    /**
     * Handle of the running interval, or null when no timer is active. It is set in onSubscribe
     * and cleared by stopSubscribleTimerCountDownSubscription.
     */
    private Disposable countDownSubscription;
    /**
     * Counts the progress steps applied so far. countDown never resets it, so a second call goes
     * on from the last value instead of starting at zero.
     */
    private int elapsedTicks = 0;
    /**
     * Taken from the config in initData. It is both the progress maximum and the tick limit at
     * which the timer stops itself.
     */
    private int unlockTimeOut;

    /**
     * Sets no arguments, so initBundleExtras has nothing to read.
     */
    public static ToastUnLockDialogFragment newInstance() {
        ToastUnLockDialogFragment fragment = new ToastUnLockDialogFragment();
        return fragment;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_unlock_dialog;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {

    }

    @Override
    public void initView(View view) {
        mRlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        mIvImg = (ImageView) view.findViewById(R.id.iv_img);
        mPbUnlockProgress = (ProgressBar) view.findViewById(R.id.pb_unlock_progress);
        mTvUnlockStatus = (TextView) view.findViewById(R.id.tv_unlock_status);
        mTvHint = (TextView) view.findViewById(R.id.tv_hint);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mLLCircle = (LinearLayout) view.findViewById(R.id.ll_circle);
        mIvBikeWheelOne = (ImageView) view.findViewById(R.id.iv_bike_wheel_one);
        mIvBikeWheelTwo = (ImageView) view.findViewById(R.id.iv_bike_wheel_two);
        mRlBikeAnim = (RelativeLayout) view.findViewById(R.id.rl_bike_anim);
    }

    @Override
    public void initData() {
        loadLockAnim();
        // The config value is turned into text and parsed back as an int, so a value whose text is
        // not an integer throws NumberFormatException here.
        unlockTimeOut =
                Integer.valueOf("" + AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut());
        mPbUnlockProgress.setMax(Integer.valueOf("" + unlockTimeOut + ""));
        mTvHint.setText("");
        // Started after setMax so that every progress value the timer sets falls inside the bar's
        // range.
        countDown();
    }


    @Override
    public void initListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a BaseScanActivity host is notified. A failed unlock, or a dismiss before stop()
        // runs, resumes its camera preview.
        if (getActivity() instanceof BaseScanActivity) {
            if (!unlockSuccess) {
                ((BaseScanActivity) getActivity()).continuePreview();
            }
        }
        // The timer is disposed before the base dismiss so that no later tick writes to the views
        // of a closed dialog.
        stopSubscribleTimerCountDownSubscription();
        super.onDismiss(dialog);
    }

    /**
     * Called by the owner once the result is known. orderGoing matters only on success, where a
     * non-null value arms the automatic close.
     */
    public void stop(boolean unlockSuccess, OrderInfo orderGoing) {
        stopSubscribleTimerCountDownSubscription();
        mRlBikeAnim.setVisibility(View.GONE);
        mIvImg.setVisibility(View.VISIBLE);
        this.unlockSuccess = unlockSuccess;
        // The bar jumps to its maximum, whatever the timer had reached.
        mPbUnlockProgress.setProgress(unlockTimeOut);
        mTvUnlockStatus.setText(unlockSuccess ? R.string.map_unlock_success : R.string.map_unlock_failed);
        mTvHint.setText(!unlockSuccess ? StringHelper.ls(R.string.map_unlock_failed_hint) : "");
        if (unlockSuccess) {
            mIvImg.setImageResource(R.drawable.unlocking_succeed);
        } else {
            mIvImg.setImageResource(R.drawable.unlocking_bedefeated);
            mLLCircle.setBackgroundResource(R.drawable.shape_circle_gry);
        }
        // A successful unlock shows no close button. The dialog then closes only through the
        // delayed dismiss below, or through another caller.
        mIvClose.setVisibility(!unlockSuccess ? View.VISIBLE : View.GONE);
        // The lambda captures the parameter, not the field. On failure it also calls
        // openLight(false) on a scanning host after the dialog is dismissed.
        mIvClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (!unlockSuccess) {
                if (getActivity() instanceof BaseScanActivity) {
                    ((BaseScanActivity) getActivity()).openLight(false);
                }
            }
        });
        if (unlockSuccess && orderGoing != null) {
            //解锁成功后延时关闭弹窗
            new Handler().postDelayed(() -> {
                dismissAllowingStateLoss();
            }, 3000);
        }
    }

    /**
     * Each wheel gets its own Animation instance loaded from the same resource. The linear
     * interpolator keeps the speed constant over each 400 ms cycle.
     */
    public void loadLockAnim() {
        LinearInterpolator lin = new LinearInterpolator();
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        operatingAnim.setDuration(400);
        operatingAnim.setInterpolator(lin);
        Animation operatingAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        operatingAnim2.setDuration(400);
        operatingAnim2.setInterpolator(lin);
        mIvBikeWheelOne.startAnimation(operatingAnim);
        mIvBikeWheelTwo.startAnimation(operatingAnim2);
    }

    /**
     * Any earlier timer is disposed first, so only one runs at a time. Ticks come every
     * millisecond on the io scheduler and are handled on the main thread. With unlockTimeOut 30,
     * the first 31 ticks set progress 0 through 30 and the 32nd tick disposes the timer.
     */
    public void countDown() {
        stopSubscribleTimerCountDownSubscription();
        Observable.interval(1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so that stop() and onDismiss can cancel the interval.
                        countDownSubscription = disposable;
                    }

                    @Override
                    public void onNext(Long toor) {
                        if (elapsedTicks > unlockTimeOut) {
                            stopSubscribleTimerCountDownSubscription();
                        } else {
                            mPbUnlockProgress.setProgress(elapsedTicks++);
                        }
                    }

                    // Errors are ignored, and the bar stays where it was.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        stopSubscribleTimerCountDownSubscription();
                    }
                });
    }

    /**
     * A second call finds the handle null and does nothing.
     */
    public void stopSubscribleTimerCountDownSubscription() {
        if (null != countDownSubscription && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
            countDownSubscription = null;
        }
    }

}
