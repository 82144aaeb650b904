/*
 * Holds one flag, whether a reply to the user's feedback is unread, and announces every change
 * with an EventMessage carrying tag 1023 on the default EventBus. queryNewNotify fills the flag
 * from the server.
 */
package com.evmera.account.controller;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NotifyNewManager {
    public static NotifyNewManager sInstance;
    public boolean newFeedbackComment;

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static NotifyNewManager getsInstance() {
        if (sInstance == null) {
            synchronized (NotifyNewManager.class) {
                sInstance = new NotifyNewManager();
            }
        }

        return sInstance;
    }

    public boolean isNewFeedbackComment() {
        return newFeedbackComment;
    }

    public void setNewFeedbackComment(boolean newFeedbackComment) {
        this.newFeedbackComment = newFeedbackComment;
        // The event is posted on every call, even when the value is unchanged; listeners read the
        // value through isNewFeedbackComment.
        EventBus.getDefault().post(new EventMessage<>(1023));
    }

    /**
     * Asks the server whether a reply to the user's feedback is unread; the answer is posted as tag
     * 1023 through setNewFeedbackComment.
     */
    public void queryNewNotify() {
        // No parameters of its own; the empty map only carries what ParamManager.token adds.
        HttpClient.getAPIService(APIService.class).notifyNew(ParamManager.token(new HashMap<>(8)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NotifyNewInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        // Errors show no toast and leave the flag unchanged.
                        return false;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<NotifyNewInfo> next) {
                        // Missing data counts as no unread reply, so the flag becomes false.
                        setNewFeedbackComment(next.getData() != null && next.getData().getNewFeedbackComment() == 1);
                    }
                });
    }
}
