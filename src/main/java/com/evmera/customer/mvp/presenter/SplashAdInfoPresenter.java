/*
 * Drives the splash screen. It requests ad info off the main thread, reconciles it with the ad
 * cached under "SP_SPLASH_AD_INFO", and tells the view which ad to show, or null. It also
 * initializes the account token and notifies the view at most once, whichever token callback
 * arrives first. Each subscription is registered through addSubscribe, and onDestroy clears the
 * model so later ad requests do nothing.
 */
package com.evmera.customer.mvp.presenter;

import android.text.TextUtils;

import com.evmera.account.bean.TokenInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.customer.mvp.model.ISplashAdInfoModel;
import com.evmera.customer.mvp.model.impl.SplashAdInfoModel;
import com.evmera.customer.mvp.view.ISplashAdInfoView;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class SplashAdInfoPresenter extends BasePresenter<ISplashAdInfoView> {

    public final ISplashAdInfoView splashView;
    /**
     * This field is set to null in onDestroy, which is why requestAdInfo checks it first.
     */
    public ISplashAdInfoModel model;

    public SplashAdInfoPresenter(ISplashAdInfoView splashView) {
        super(splashView);
        this.splashView = splashView;
        this.model = new SplashAdInfoModel();
    }

    /**
     * request launch ad picture data.
     *
     * @param cityId cityId
     */
    public void requestAdInfo(String cityId) {
        // After onDestroy the model is null, so a late call returns without starting a request.
        if (null == model) {
            return;
        }
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the view can be updated from the callbacks.
        model.requestSplashAdInfo(ParamManager.cityId(cityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<SplashAdInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passing error as true makes the reconciliation fall back on any cached
                        // ad instead of deleting it.
                        requestSplashAdInfoResult(null, true);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<SplashAdInfo> splashAdInfoRespResult) {
                        super.onNext(splashAdInfoRespResult);
                        // getData may be null. With error false, a null result means the server
                        // reported no ad, and reconciliation then clears the cache.
                        requestSplashAdInfoResult(splashAdInfoRespResult.getData(), false);
                    }
                });
    }

    /**
     * Initializes the account token, then notifies the view once.
     */
    public void initDataAfterTokenCreated() {
        UserAccount.getInstance().init(
                new AbstractCustomSubscriber<RespResult<TokenInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<TokenInfo> respTokenInfo) {
                        // All three callbacks funnel into notifyInitDataAfterTokenCreated, whose
                        // flag keeps the view from being told twice when, for example, both onNext
                        // and onComplete fire.
                        notifyInitDataAfterTokenCreated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyInitDataAfterTokenCreated();
                    }

                    @Override
                    public void onComplete() {
                        notifyInitDataAfterTokenCreated();
                    }
                }
        );
    }

    /**
     * Chooses the ad for the view. If both are null, the view gets null. If both are present, the
     * cached ad is used when fileUrl matches and the fresh one otherwise; for example, cache "a"
     * with server "b" gives the fresh ad. If only the fresh ad exists, it is shown. If only the
     * cache exists, it is shown after an error, but after a successful empty reply it is removed
     * and the view gets null. Nothing is written to the cache here.
     */
    public final void requestSplashAdInfoResult(SplashAdInfo adInfo, boolean error) {
        SplashAdInfo cacheAdInfo = (SplashAdInfo) SPHelper.getObject("SP_SPLASH_AD_INFO");
        if (null == cacheAdInfo && null == adInfo) {
            // 本地没有缓存 启动图，接口数据也为null
            splashView.requestSplashAdInfoResult(null);
        } else if (null != adInfo && null != cacheAdInfo) {
            // TextUtils.equals treats two null URLs as equal, so that case also keeps the cached
            // ad.
            if (TextUtils.equals(cacheAdInfo.getFileUrl(), adInfo.getFileUrl())) {
                splashView.requestSplashAdInfoResult(cacheAdInfo);
            } else {
                // 有缓存、重新加载
                splashView.requestSplashAdInfoResult(adInfo);
            }
        } else {
            // 缓存与接口数据只有一方为null
            if (null == adInfo) {
                // This separates a failed request, which keeps the cache, from a successful reply
                // with no ad, which clears it.
                if (error) {
                    splashView.requestSplashAdInfoResult(cacheAdInfo);
                } else {
                    SPHelper.remove("SP_SPLASH_AD_INFO");
                    splashView.requestSplashAdInfoResult(null);
                }
            } else {
                splashView.requestSplashAdInfoResult(adInfo);
            }
        }
    }

    /**
     * The flag is never reset, so calling initDataAfterTokenCreated again on the same presenter
     * will not notify the view a second time.
     */
    public boolean initDataAfterTokenCreatedIsDone;

    public final void notifyInitDataAfterTokenCreated() {
        if (initDataAfterTokenCreatedIsDone) {
            return;
        }
        initDataAfterTokenCreatedIsDone = true;
        splashView.initDataAfterTokenCreatedView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the model makes any requestAdInfo call after destruction a no-op.
        model = null;
    }
}
