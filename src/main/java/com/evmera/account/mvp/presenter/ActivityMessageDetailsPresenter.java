/*
 * Loads one activity message by id and shows it on the details view. fetchMessageActivity builds
 * the request through ParamManager.onlyId, runs it on the io scheduler and delivers the result on
 * the Android main thread, where the data goes straight to the view. The model field also acts as
 * a lifecycle flag: onDestroy clears it, and any later fetch call returns without sending a
 * request.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.mvp.model.IActivityMessageDetailsModel;
import com.evmera.account.mvp.model.impl.ActivityMessageDetailsModel;
import com.evmera.account.mvp.view.IActivityMessageDetailsView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class ActivityMessageDetailsPresenter extends BasePresenter<IActivityMessageDetailsView> {

    public IActivityMessageDetailsModel model;

    public ActivityMessageDetailsPresenter(IActivityMessageDetailsView view) {
        super(view);
        model = new ActivityMessageDetailsModel();
    }

    public void fetchMessageActivity(String id) {
        if (model == null) return;
        model.fetchMessageActivityById(ParamManager.onlyId(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ActivityMessage.MessageActivityMessage>>() {
                    // Answers false for any throwable. Nothing in this presenter tells the view
                    // about a failed load.
                    @Override
                    public boolean isShowErrorToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    // result.getData() is passed without a null check, so the view must accept a
                    // null message.
                    @Override
                    public void onNext(@NotNull RespResult<ActivityMessage.MessageActivityMessage> result) {
                        mView.showActivityDetails(result.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }
}
