/*
 * Fetches a city's attribute record for the view and caches it in CityAttributeManager, in a
 * user-city slot or a bike-city slot chosen by userCouldUSe. cityAttribute serves view requests
 * and reuses the cached slot when the same cityId and flag were asked for within 30 seconds.
 * checkCityAttributeValid silently re-requests the stored user city once its saved timestamp is
 * older than 12 hours, or one minute in debug builds. Both call requestCityAttribute, which sets
 * the shared requesting flag. While that flag is set, both entry points bail out until onNext or
 * onError clears it. User-city responses also update ThresholdManager and the saved timestamp.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.mvp.model.ICityAttributeModel;
import com.evmera.account.mvp.model.impl.CityAttributeModel;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.constant.Const;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.base.BaseParamManager;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class CityAttributePresenter extends BasePresenter<ICityAttributeView> {

    public final ICityAttributeModel model;
    /**
     * Set in requestCityAttribute and cleared only in onNext or onError; onComplete leaves it
     * alone.
     */
    public boolean requesting = false;
    public long lastRequestTime = 0;
    public String lastRequestMd5;

    public CityAttributePresenter(ICityAttributeView mView) {
        super(mView);
        this.model = new CityAttributeModel();
    }

    public void checkCityAttributeValid() {
        if (requesting) {
            return;
        }
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        // Without a stored user city ID there is nothing to refresh, so no request is made.
        if (cityAttribute == null || cityAttribute.getCityId() == null) {
            return;
        }
        // The limit is 60,000 ms in debug and 43,200,000 ms (12 × 60 × 60 × 1000) otherwise. The
        // refresh sends an empty address with silent set to true, so only the caches change and
        // the view hears nothing.
        if (Const.DEBUG ? isCityAttributeExpired(60 * 1000L) : isCityAttributeExpired(12 * 60 * 60 * 1000L)) {
            requestCityAttribute(cityAttribute.getCityId(), "", true, true);
        }
    }

    public void cityAttribute(String cityId, String address, boolean userCouldUSe) {
        // A call made while a request is in flight is reported to the view as a failure, not
        // queued.
        if (model == null || cityId == null || address == null || requesting) {
            mView.fetchFailed();
            return;
        }
        // The key is cityId joined with the flag, for example "101" and true hash as "101true".
        // The address is not part of it, so a new address for the same city and flag can still be
        // served from cache.
        String md5 = BaseParamManager.md5s(cityId + userCouldUSe);
        long now = System.currentTimeMillis();
        //同一参数在30秒内重复请求时优先使用缓存
        if (now - lastRequestTime > 30 * 1000 || !md5.equals(lastRequestMd5)) {
            // The first call always goes to the network, because lastRequestTime starts at 0. A
            // repeat with the same key 10 s later takes the cache branch.
            requestCityAttribute(cityId, address, userCouldUSe, false);
        } else {
            CityAttribute cacheCityAttribute = userCouldUSe
                    ? CityAttributeManager.getInstance().getUserCityAttribute()
                    : CityAttributeManager.getInstance().getBikeCityAttribute();
            if (cacheCityAttribute != null) {
                mView.cityAttribute(cacheCityAttribute);
            } else {
                // An empty cache slot falls back to a network request even inside the window.
                requestCityAttribute(cityId, address, userCouldUSe, false);
            }
        }
        // Updated on every accepted call, cache hits included, so the 30-second window runs from
        // the previous call, not from the last network request.
        lastRequestTime = now;
        lastRequestMd5 = md5;
    }

    /**
     * With silent set, view callbacks are skipped but the caches are still written. The
     * null-argument check reports fetchFailed even when silent.
     */
    public final void requestCityAttribute(String cityId, String addr, final boolean userCouldUSe, final boolean silent) {
        if (model == null || cityId == null || addr == null) {
            mView.fetchFailed();
            return;
        }
        requesting = true;
        model.cityAttribute(ParamManager.cityAttribute(cityId, addr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<CityAttribute>>() {
                    @Override
                    public void onNext(@NotNull RespResult<CityAttribute> result) {
                        requesting = false;
                        if (result.getData() == null) {
                            if (mView != null && !silent) {
                                mView.fetchFailed();
                            }
                        } else {
                            // The flag picks which cache slot the response fills; only the user
                            // slot also feeds the threshold and gift coupon values.
                            if (userCouldUSe) {
                                ThresholdManager.getManager().setThreshold(result.getData().getThreshold());
                                ThresholdManager.getManager().setGiftCoupon(result.getData().getCoupons());
                                CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(result.getData().getCityId(), result.getData());
                            } else {
                                CityAttributeManager.getInstance().setBikeCityId(result.getData().getCityId());
                                CityAttributeManager.getInstance().setBikeCityAttribute(result.getData());
                            }
                            if (mView != null && !silent) {
                                mView.cityAttribute(result.getData());
                            }
                        }
                        // This is saved on every user-city response, including one with no data,
                        // so checkCityAttributeValid waits a full interval again.
                        if (userCouldUSe) {
                            SPHelper.saveLong("USER_CITY_ATTRIBUTE_LSAT_TIME", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        requesting = false;
                        if (t instanceof RespException) {
                            RespException respException = (RespException) t;
                            // Only the missing-operation-city error clears the matching slot; any
                            // other error keeps the cached values.
                            if (respException.getErrCode() == ErrorCode.kBikeOperationCityDoesNotExist.getCode()) {
                                if (userCouldUSe) {
                                    ThresholdManager.getManager().setThreshold(null);
                                    ThresholdManager.getManager().setGiftCoupon(null);
                                    CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
                                } else {
                                    CityAttributeManager.getInstance().setBikeCityId(null);
                                    CityAttributeManager.getInstance().setBikeCityAttribute(null);
                                }
                            }
                        }
                        if (mView != null && !silent) {
                            mView.fetchFailed();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A timestamp that was never saved reads as 0, so any realistic duration counts as expired.
     */
    public final boolean isCityAttributeExpired(long duration) {
        long time = SPHelper.getLong("USER_CITY_ATTRIBUTE_LSAT_TIME", 0L);
        return System.currentTimeMillis() - time > duration;
    }
}
