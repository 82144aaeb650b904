/*
 * Checks the server for new personal-center notifications and refreshes the cached user info.
 * queryNewNotify sends a token-only request; on a success status with data, it records in
 * NotifyNewManager whether a new feedback comment exists. refreshUserInfo delegates to
 * UserAccount; if a view is attached, it tells the view to redraw and posts an EventBus message
 * with code 1002 carrying the new user info. Errors in both calls end in empty handlers. onDestroy
 * clears the model before the base teardown, so later notification queries return early.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.NotifyNewManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.IPersonalCenterModel;
import com.evmera.account.mvp.model.impl.PersonalCenterModel;
import com.evmera.account.mvp.view.IPersonalCenterView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PersonalCenterPresenter extends BasePresenter<IPersonalCenterView> {
    /** 看看有没有关于个人中心的新的内容 */
    public IPersonalCenterModel model = new PersonalCenterModel();

    public PersonalCenterPresenter(IPersonalCenterView mView) {
        super(mView);
    }

    @Override
    public void onDestroy() {
        this.model = null;
        super.onDestroy();
    }

    public void queryNewNotify() {
        if (model == null) {
            return;
        }
        Map<String, String> params = ParamManager.onlyTokenParam();
        Observable<RespResult<NotifyNewInfo>> responseEntityObservable = model.notifyNew(params);

        responseEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NotifyNewInfo>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<NotifyNewInfo> respResult) {
                        // Only a success status with non-null data updates the flag; any other
                        // reply leaves the stored value as it was.
                        if (respResult.getStatus() == ErrorCode.kSuccess.getCode()) {
                            if (respResult.getData() != null) {
                                // A newFeedbackComment value of 1 stores true; any other value,
                                // such as 0 or 2, stores false.
                                NotifyNewManager.getsInstance().setNewFeedbackComment(
                                        respResult.getData().getNewFeedbackComment() == 1);
                            }
                        }
                    }

                    // Overridden empty without calling super, so the base error handling is
                    // bypassed and the view is not touched on failure.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Has no model check: the request goes through UserAccount and does not depend on the model,
     * so onDestroy does not stop it. The mView check in onNext is the only guard.
     */
    public void refreshUserInfo() {
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                if (mView != null) {
                    mView.setUserInfo();
                    // The event is posted only when a view is attached, and after setUserInfo has
                    // run.
                    EventBus.getDefault().post(new EventMessage<>(1002, userInfoRespResult.getData()));
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
