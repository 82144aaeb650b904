/*
 * Drives the month-card screen with three requests: buying a card with the account balance,
 * loading the new-user ride card info for the user's current city, and loading ride-card text that
 * is split into steps. Each request is sent on the io scheduler, its results reach the view on the
 * main thread, and its disposable is registered through addSubscribe. onDestroy clears the model
 * after the base teardown. Every request method returns early once model is null, so calls after
 * destroy send nothing.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.model.IMonthCardModel;
import com.evmera.account.mvp.model.impl.MonthCardModel;
import com.evmera.account.mvp.view.IMonthCardView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MonthCardPresenter extends BasePresenter<IMonthCardView> {
    /**
     * Created in the constructor and set to null in onDestroy; the null value is what each request
     * method checks to stop early.
     */
    public IMonthCardModel model = null;

    public MonthCardPresenter(IMonthCardView mView) {
        super(mView);
        this.model = new MonthCardModel();
    }

    public void buyWithBalance(String type) {
        if (model == null) {
            return;
        }
        Map<String, String> params = ParamManager.buyWithBalance(type);
        // The subscriber is given the view and the payment loading string. The view learns the
        // outcome only as a boolean through buyWithBalanceResult: true from onNext after base
        // handling, false from onError after base handling.
        model.monthCardBuyWithBalance(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_pay) {
                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        mView.buyWithBalanceResult(false);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> respResult) {
                        super.onNext(respResult);
                        mView.buyWithBalanceResult(true);
                    }
                });
    }


    public void newUserRideCardInfo() {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The city id is read from CityAttributeManager at call time, so the query uses whichever
        // city is set when this method runs.
        String cityId = CityAttributeManager.getInstance().getUserCityId();
        params.put("cityId", cityId);
        model.queryNewUserRideCardInfo(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NewUserRideCardInfo>>(mView, R.string.account_loading_load) {
                    // Only defers to the base subscriber; no view method is called on failure.
                    @Override
                    public void onError(String e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<NewUserRideCardInfo> respResult) {
                        super.onNext(respResult);
                        // getData is passed on without a null check, so the view receives whatever
                        // the response holds.
                        mView.queryNewUserRideCardInfo(respResult.getData());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    public void rideCardContent() {
        if (model == null) {
            return;
        }
        // The current time in milliseconds is the only input the model gets for the content
        // request.
        long now = System.currentTimeMillis();
        Observable<String> observable = model.rideCardContent(now);
        // This subscriber is built without the view, so hideLoading is called by hand in both
        // onNext and onError.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<String>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull String s) {
                        mView.hideLoading();
                        // splitContent, with a null second argument, turns the returned text into
                        // the step list the view displays.
                        List<String> stepList = StringHelper.splitContent(s, null);
                        mView.showRideCardContent(stepList);
                    }

                    @Override
                    public void onError(String message) {
                        // Loading is hidden before the base error handling runs.
                        mView.hideLoading();
                        super.onError(message);

                    }
                });
    }
}
