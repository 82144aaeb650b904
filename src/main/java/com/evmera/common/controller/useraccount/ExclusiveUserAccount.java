/*
 * Process-wide holder of the current user's account info and an exclusive-bike flag.
 * refreshUserInfo fetches fresh info through UserModel, caches it here on success, and relays
 * events to an optional caller subscriber. getUserInfo returns whatever was last cached, which is
 * null until a refresh succeeds or setUserInfo is called.
 */
package com.evmera.common.controller.useraccount;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.common.bean.ExclusiveUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExclusiveUserAccount {

    private boolean exclusiveBikeUser;

    private ExclusiveUserInfo userInfo;

    private IUserModel userModel;

    private ExclusiveUserAccount() {
        userModel = new UserModel();
    }

    private static ExclusiveUserAccount instance;

    public static ExclusiveUserAccount getInstance() {
        if (null == instance) {
            synchronized (ExclusiveUserAccount.class) {
                instance = new ExclusiveUserAccount();
            }
        }
        return instance;
    }

    public ExclusiveUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ExclusiveUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isExclusiveBikeUser() {
        return exclusiveBikeUser;
    }

    public void setExclusiveBikeUser(boolean exclusiveBikeUser) {
        this.exclusiveBikeUser = exclusiveBikeUser;
    }

    /**
     * The request runs on the IO scheduler and results arrive on the Android main thread, so the
     * caller's callbacks may touch UI. context may be null, in which case only the cache is
     * updated.
     */
    public void refreshUserInfo(final AbstractCustomSubscriber<RespResult<ExclusiveUserInfo>> context) {
        userModel.userInfo(BaseParamManager.fillParams(null)) // 填充参数
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        handleResult((RespResult<ExclusiveUserInfo>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (context != null)
                            context.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (context != null)
                            context.onError(e);
                    }

                    // A non-zero status or missing data becomes an error carrying the server
                    // message. In that case the cache keeps its old value and the caller gets
                    // onError instead of onNext. The cache is written before the caller's onNext,
                    // so the caller can read the new info through getUserInfo.
                    public void handleResult(RespResult<ExclusiveUserInfo> result) {
                        if (result.getStatus() != 0
                                || null == result.getData()) {
                            onError(new Throwable(result.getMsg()));
                            return;
                        }
                        setUserInfo(result.getData());
                        if (context != null)
                            context.onNext(result);
                    }
                });
    }
}
