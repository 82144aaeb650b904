/*
 * Loads share content and invite information for the user's city, and redeems an invite exchange,
 * passing results to IShareView. Each request puts the current cityId from CityAttributeManager
 * into a map, adds the token through ParamManager.token, and subscribes on io with results
 * observed on the main thread. A successful exchange re-runs queryInviteInfo, so the view sees the
 * invite state after redemption. onDestroy nulls the model, after which all three methods return
 * at once.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.model.IShareModel;
import com.evmera.account.mvp.model.impl.ShareModel;
import com.evmera.account.mvp.view.IShareView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class SharePresenter extends BasePresenter<IShareView> {

    /**
     * Set in the constructor and nulled in onDestroy; the null check at the top of each request
     * method depends on this.
     */
    public IShareModel shareModel;

    public SharePresenter(IShareView mView) {
        super(mView);
        shareModel = new ShareModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.shareModel = null;
    }

    /**
     * Fetches share content for the user's current city.
     */
    public void queryShareContent() {
        if (shareModel == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        // The city is read on each call, so a city change between calls is picked up without
        // rebuilding the presenter.
        param.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        shareModel.queryShareContentInfo(ParamManager.token(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ShareContent>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ShareContent> result) {
                        // The data is forwarded as is, so the view must accept a null payload.
                        mView.queryShareContentSuccess(result.getData());
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches invite information for the current city. It is also called again after a successful
     * exchange.
     */
    public void queryInviteInfo() {
        if (shareModel == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        shareModel.getInviteInfo(ParamManager.token(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<InviteInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<InviteInfo> result) {
                        // As with share content, a null payload is passed straight to the view.
                        mView.queryInviteInfo(result.getData());
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Redeems the invite exchange for the current city. The subscriber is built with the view and
     * an exchanging-message resource.
     */
    public void exchange() {
        if (shareModel == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", CityAttributeManager.getInstance().getUserCityId());
        shareModel.inviteExchange(ParamManager.token(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.map_exchanging_please_wait) {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        // Loading is hidden before the toast so the success message is not covered
                        // by the progress indicator.
                        mView.hideLoading();
                        mView.showToast("兑换成功");
                        // Re-fetching invite info lets the view show the updated invite state;
                        // this second request runs only if the model still exists.
                        queryInviteInfo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
