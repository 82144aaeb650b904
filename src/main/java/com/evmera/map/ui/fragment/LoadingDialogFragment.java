/*
 * Shows a modal progress dialog while a bike is being unlocked or returned, counting a progress
 * bar up on a 1 ms RxJava interval until a caller reports the outcome through stop or the count
 * reaches its limit. The loading type from the arguments picks the texts, the limit and the
 * ending. Unlock mode shows a percentage and, on success with an order, opens the journey screen
 * and finishes the host activity; return mode only dismisses after a short delay. Both timers are
 * held in disposables that dismissal and destruction cancel.
 */
package com.evmera.map.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.R;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * Selects return-bike mode. Any other value, including the field default 0 left by the
     * no-argument factory, runs the unlock mode.
     */
    public static final int TYPE_LOADING_RETURN_BIKE = 1;

    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    public ImageView logoImage;

    public TextView tipText;

    public ProgressBar progressBar;

    public TextView loadingText;

    /**
     * Ticks counted so far by startProgress and compared with maxProgress. It is never reset, so a
     * second startProgress continues from the current count.
     */
    public int progress = 0;

    /**
     * Tick limit. At one tick per millisecond it is nominally the wait in milliseconds, for
     * example 30000 for the 30 s floor.
     */
    public int maxProgress;

    /**
     * Handle of the running interval, captured in onSubscribe so cancelProgress can stop it.
     */
    public Disposable progressDisposable;

    /**
     * Handle of the 500 ms navigation timer, cancelled only in onDestroy.
     */
    public Disposable delayDisposable;

    public int loadingType;

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    public static LoadingDialogFragment newInstance(int type) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_loading_dialog;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        loadingType = bundle.getInt(EXTRA_TYPE_KEY);
    }

    @Override
    public void initData() {
        if (loadingType == TYPE_LOADING_RETURN_BIKE) {
            logoImage.setImageResource(R.drawable.ic_returning_bike_logo);
            tipText.setText(R.string.map_trip_end_loading_tip);
            loadingText.setText(R.string.map_trip_returning_bike);
            // 按两次操作超时计算；头盔锁、垂直停车、蓝牙钉时至少持续30S
            maxProgress = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getTripOperateTimeout() * 2;
            // The attribute is null-checked before its three flags are read. For example, a
            // timeout of 10000 gives 20000, which is raised to max(20000, 30000) = 30000; a
            // timeout of 20000 gives 40000, which stays.
            if (null != CityAttributeManager.getInstance().getBikeCityAttribute() && (CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock() ||
                    CityAttributeManager.getInstance().getBikeCityAttribute().isVerticalParking() || CityAttributeManager.getInstance().getBikeCityAttribute().isBluetoothNail())) {
                maxProgress = Math.max(maxProgress, 30 * 1000);
            }
        } else {
            // Unlock mode uses the configured unlock timeout directly as the tick limit, converted
            // to an int through its string form.
            maxProgress = Integer.parseInt(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut() + "");
        }
        // findViewById returns null when the layout lacks the id, so the bar is sized only if it
        // was found.
        if (null != progressBar) {
            progressBar.setMax(maxProgress);
        }
        // Counting starts as soon as the data is set, without waiting for any result.
        startProgress();
    }

    @Override
    public void initView(View view) {
        logoImage = view.findViewById(R.id.iv_dialog_logo);
        tipText = view.findViewById(R.id.tv_dialog_tip);
        progressBar = view.findViewById(R.id.pb_progress);
        loadingText = view.findViewById(R.id.tv_dialog_loading);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops the ticks before the dialog goes away, so onNext no longer updates views or calls
        // stop after dismissal. The navigation timer is left running here, since its own onNext
        // performs the dismissal on that path.
        cancelProgress();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both disposables so neither the interval nor the 500 ms timer fires into a
        // destroyed fragment.
        cancelDelay();
        cancelProgress();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Hands a fresh transaction to DialogFragment.show, which adds the dialog under the tag
        // and commits that transaction.
        super.show(fragmentManager.beginTransaction(), tag);
    }

    private void startProgress() {
        // Disposes any earlier interval first, so two counters never advance progress at once.
        cancelProgress();
        // Ticks are produced on the io scheduler and handled on the main thread, where the views
        // may be touched.
        Observable.interval(1, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        progressDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (progress < maxProgress) {
                            ++progress;
                            progressBar.setProgress(progress);
                            if (loadingType != TYPE_LOADING_RETURN_BIKE) {
                                // The percentage uses float division and then truncates. For
                                // example, 1500 of 20000 gives 7.5, shown as 7%.
                                loadingText.setText(StringHelper.ls(R.string.map_confirm_unlocking_format, (int) ((float) progress / maxProgress * 100)) + "%");
                            }
                        } else {
                            // The limit was reached before any result arrived through stop.
                            if (loadingType != TYPE_LOADING_RETURN_BIKE) {
                                // Only unlock mode posts an event with code 20 on the default bus
                                // when the wait runs out.
                                EventBus.getDefault().post(new EventMessage(20));
                            }
                            // Ends as a failure with no order. Return mode toasts and dismisses
                            // after the delay; unlock mode toasts and dismisses at once.
                            LoadingDialogFragment.this.stop(false, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void cancelProgress() {
        // Only a live disposable is disposed and cleared. A null or already disposed one is left
        // as is, so further calls have no effect.
        if (null != progressDisposable && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    public final void cancelDelay() {
        if (null != delayDisposable && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
            delayDisposable = null;
        }
    }

    /**
     * Called with the outcome of the operation. It stops counting and fills the bar before
     * choosing what to show. In return mode the order goes unused, since navigateToJourneying only
     * dismisses there.
     */
    public void stop(boolean isSuccess, final OrderInfo orderInfo) {
        cancelProgress();
        if (null != progressBar) {
            progressBar.setProgress(maxProgress);
        }
        // Return mode toasts only on failure and always ends through the delayed dismissal.
        if (loadingType == TYPE_LOADING_RETURN_BIKE) {
            if (!isSuccess) {
                showToast(R.string.map_slide_lock_failure);
            }
            navigateToJourneying(orderInfo);
            return;
        }
        // Unlock success shows 100% but navigates only when an order is given. With a null order
        // the dialog stays open at 100%.
        if (isSuccess) {
            String str = StringHelper.ls(R.string.map_confirm_unlocking_format, 100);
            str += "%";
            if (null != loadingText) {
                loadingText.setText(str);
            }
            if (null != orderInfo) {
                navigateToJourneying(orderInfo);
            }
        } else {
            // Unlock failure closes immediately, without the 500 ms delay.
            showToast(R.string.map_unlock_failed);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Waits 500 ms on the main thread so the full bar or 100% text stays visible. It then either
     * just dismisses in return mode, or starts JourneyingInfoActivity with the order, dismisses
     * and finishes the host activity.
     */
    public final void navigateToJourneying(final OrderInfo orderInfo) {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        delayDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        if (loadingType == TYPE_LOADING_RETURN_BIKE) {
                            dismissAllowingStateLoss();
                            return;
                        }
                        // The journey screen is started before the host is finished, so it
                        // replaces the host.
                        JourneyingInfoActivity.actionStart(LoadingDialogFragment.this.mActivity, orderInfo);
                        dismissAllowingStateLoss();
                        if (null != mActivity) {
                            mActivity.finish();
                        }
                    }
                });
    }
}
