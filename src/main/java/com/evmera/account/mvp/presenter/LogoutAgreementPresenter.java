/*
 * Backs the logout agreement screen. fetchLogoutAgreement loads the agreement text, splits it into
 * a list with StringHelper.splitContent and shows it. requestOrderGoing asks the server whether
 * the user has an order in progress and passes a yes or no to the view. Both return early once
 * onDestroy has cleared the model.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.mvp.model.ILogoutAgreementModel;
import com.evmera.account.mvp.model.impl.LogoutAgreementModel;
import com.evmera.account.mvp.view.ILogoutAgreementView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogoutAgreementPresenter extends BasePresenter<ILogoutAgreementView> {

    public ILogoutAgreementModel model;

    public LogoutAgreementPresenter(ILogoutAgreementView mView) {
        super(mView);
        model = new LogoutAgreementModel();
    }

    public void fetchLogoutAgreement() {
        if (model == null) {
            return;
        }
        model.logoutAgreementContent(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<String>() {
                    @Override
                    public void onError(String errMsg) {
                        // Loading is hidden before the base error handling runs, so it is cleared
                        // on both success and failure.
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
                        // The whole response string is split here with a null second argument, and
                        // the resulting list is passed to the view unchanged.
                        List<String> content = StringHelper.splitContent(s, null);
                        mView.showLogoutAgreementContent(content);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    public void requestOrderGoing() {
        if (model == null) {
            return;
        }
        model.checkOrderGoing(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    // No error toast is shown for this check.
                    @Override
                    public boolean isShowErrorToast(Throwable t) {
                        return false;
                    }

                    // A failed check never calls hasOrderGoing, so the view gets no answer either
                    // way.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<OrderInfo> result) {
                        // Any non-null data counts as an order in progress; a response with null
                        // data reports false.
                        mView.hasOrderGoing(result.getData() != null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
