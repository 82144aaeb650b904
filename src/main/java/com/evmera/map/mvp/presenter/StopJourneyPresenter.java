/*
 * Sends the end-ride or pause-ride request for an order, with the user's current position, and
 * passes the answer to the view. Both requests share request(), which runs the call on the io
 * scheduler and delivers the result on the main thread. Its stop flag decides whether
 * finishBikeResult or pauseBikeResult hears the outcome.
 */
package com.evmera.map.mvp.presenter;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.R;
import com.evmera.map.mvp.model.IJourneyStopModel;
import com.evmera.map.mvp.model.impl.JourneyStopModel;
import com.evmera.map.mvp.view.IJourneyStopView;
import com.evmera.map.net.MapParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * 结束行程（还车）或取消行程（临时停车），在用户当前位置
 */
public class StopJourneyPresenter extends BasePresenter<IJourneyStopView> {

    private final IJourneyStopModel model = new JourneyStopModel();

    public StopJourneyPresenter(IJourneyStopView view) {
        super(view);
    }

    public void stopJourney(String orderId) {
        // Only the order id and the position are filled in; the other tripEnd arguments are passed
        // as null.
        request(model.tripEnd(MapParam.tripEnd(orderId, UserAccount.getInstance().getCurrentLatLng(),
                null, null, null, null, null)), true);
    }

    public void cancelJourney(String orderId) {
        request(model.tripPause(MapParam.tripPauseAndResume(orderId, UserAccount.getInstance().getCurrentLatLng())), false);
    }

    private void request(Observable<? extends RespResult<?>> call, boolean stop) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<?>>(mView, R.string.map_loading_load) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The disposable goes to the presenter's addSubscribe instead of being
                        // dropped.
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<?> result) {
                        // Any emitted result counts as success; its contents are not read here.
                        report(stop, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the view is told the
                        // request failed.
                        super.onError(e);
                        report(stop, false);
                    }
                });
    }

    private void report(boolean stop, boolean success) {
        if (stop) {
            mView.finishBikeResult(success);
        } else {
            mView.pauseBikeResult(success);
        }
    }
}
