/*
 * Buys month cards, ride coupons, riding-amount cards and cycling cards with the account balance,
 * and loads the ride card rules text for display. The four purchase methods share one shape: they
 * build parameters with ParamManager.buyWithBalance, call the matching model endpoint on the io
 * scheduler, observe on the main thread, and report the outcome through the single view callback
 * buyWithBalanceResult. Their subscribers receive the view and a payment loading string, and they
 * call the base handlers before notifying the view. Clearing model in onDestroy turns every later
 * call into a no-op.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.mvp.model.IAgreementPayModel;
import com.evmera.account.mvp.model.impl.AgreementPayModel;
import com.evmera.account.mvp.view.IAgreementPayView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AgreementPayPresenter extends BasePresenter<IAgreementPayView> {

    public IAgreementPayModel model;

    public AgreementPayPresenter(IAgreementPayView view) {
        super(view);
        model = new AgreementPayModel();
    }

    /**
     * planId goes into ParamManager.buyWithBalance, the same builder the coupon and card methods
     * use for their purchase codes, so only the model endpoint decides which product type is
     * bought.
     */
    public void buyWithBalance(String planId) {
        if (model == null) return;
        Map<String, String> map = ParamManager.buyWithBalance(planId);
        model.monthCardBuyWithBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_pay) {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    // Any result the stream emits is reported as success. The status field of the
                    // result is not read here.
                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        super.onNext(result);
                        mView.buyWithBalanceResult(true);
                    }

                    // The String overload of onError is the one overridden, so the view hears
                    // false after the base subscriber has handled the message.
                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        mView.buyWithBalanceResult(false);
                    }
                });
    }

    /**
     * Same flow as buyWithBalance but against the ride coupon endpoint, keyed by a purchase code.
     * Success and failure share buyWithBalanceResult, so the callback alone cannot tell the view
     * which purchase finished.
     */
    public void rideCouponBuyWithBalance(String purchaseCode) {
        if (model == null) return;
        Map<String, String> map = ParamManager.buyWithBalance(purchaseCode);
        model.rideCouponBuyWithBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_pay) {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        super.onNext(result);
                        mView.buyWithBalanceResult(true);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        mView.buyWithBalanceResult(false);
                    }
                });
    }

    /**
     * Riding-amount card variant of the balance purchase. The callbacks are identical; only the
     * model endpoint differs.
     */
    public void ridingAmountCardBuyWithBalance(String planId) {
        if (model == null) return;
        Map<String, String> map = ParamManager.buyWithBalance(planId);
        model.ridingAmountCardBuyWithBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_pay) {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        super.onNext(result);
                        mView.buyWithBalanceResult(true);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        mView.buyWithBalanceResult(false);
                    }
                });
    }

    /**
     * Cycling card variant, keyed by a purchase code like the ride coupon purchase and reported
     * through the same view callback.
     */
    public void cyclingCardBuyWithBalance(String purchaseCode) {
        if (model == null) return;
        Map<String, String> map = ParamManager.buyWithBalance(purchaseCode);
        model.cyclingCardBuyWithBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_pay) {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        super.onNext(result);
                        mView.buyWithBalanceResult(true);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        mView.buyWithBalanceResult(false);
                    }
                });
    }

    /**
     * The ride coupons' rules are the ride cards' page.
     */
    public void rideCouponContent() {
        rideCardContent();
    }

    /**
     * Fetches the rules text as a raw String rather than a RespResult. It passes the current time
     * in milliseconds, so each request carries a different value.
     */
    public void rideCardContent() {
        if (model == null) return;
        model.rideCardContent(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<String>() {
                    @Override
                    public void onError(String errMsg) {
                        // hideLoading runs before the base handler on error and before rendering
                        // on success, so the loading state ends on both outcomes.
                        mView.hideLoading();
                        super.onError(errMsg);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull String s) {
                        mView.hideLoading();
                        // The raw text is run through StringHelper.splitContent with a null second
                        // argument before the view renders it.
                        mView.showRideCardContent(StringHelper.splitContent(s, null));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }
}
