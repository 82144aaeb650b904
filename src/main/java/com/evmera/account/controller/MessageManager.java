/*
 * Tracks whether unread messages exist, overall and for the system and activity kinds, as three
 * flags. fetchNewMessage sends the last-read times of both kinds and a city id to the server and
 * sets the flags from the reply. It then posts an EventMessage with tag 1019 on the default
 * EventBus, so listeners re-read the flags through the getters. The last-read times are stored in
 * SPHelper as seconds, and the save methods stamp them with the current time.
 */
package com.evmera.account.controller;

import com.welbetia.library.KLog;
import com.evmera.account.bean.MessageHasNew;
import com.evmera.account.mvp.model.impl.MessageManagerModel;
import com.evmera.account.net.ParamManager;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MessageManager {
    public static final String TAG = "MessageManager";
    /**
     * SPHelper keys for the last-read times, stored as seconds since the epoch.
     */
    public static final String SYSTEM_LAST_TIME_KEY = "SYSTEM_LAST_TIME";
    public static final String ACTIVITY_LAST_TIME_KEY = "ACTIVITY_LAST_TIME";

    public static MessageManager sInstance;

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static MessageManager getsInstance() {
        if (sInstance == null) {
            synchronized (MessageManager.class) {
                sInstance = new MessageManager();
            }
        }

        return sInstance;
    }

    public final MessageManagerModel messageManagerModel = new MessageManagerModel();

    public boolean hasNew;
    public boolean hasNewSystem;
    public boolean hasNewActivity;

    /**
     * A flag is true only when the server sends exactly 1; null data leaves all three flags as
     * they were.
     */
    public final void updateHasNewFlags(MessageHasNew data) {
        if (data != null) {
            hasNew = 1 == data.getHasNew();
            hasNewActivity = 1 == data.getHasNewActivity();
            hasNewSystem = 1 == data.getHasNewSystem();
        }
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public boolean isHasNewSystem() {
        return hasNewSystem;
    }

    public boolean isHasNewActivity() {
        return hasNewActivity;
    }

    public long getSystemLastTime() {
        // Returns 0 when nothing was ever saved, so the request then asks for messages since time
        // 0.
        return SPHelper.getLong(SYSTEM_LAST_TIME_KEY, 0L);
    }

    public long getActivityLastTime() {
        return SPHelper.getLong(ACTIVITY_LAST_TIME_KEY, 0L);
    }

    public void saveActivityLastTime() {
        // Milliseconds are divided down to whole seconds, for example 5,123 ms becomes 5.
        SPHelper.saveLong(ACTIVITY_LAST_TIME_KEY, System.currentTimeMillis() / 1000);
    }

    public void saveSystemLastTime() {
        SPHelper.saveLong(SYSTEM_LAST_TIME_KEY, System.currentTimeMillis() / 1000);
    }

    public void fetchNewMessage(String cityId) {
        HashMap<String, String> params = new HashMap<>(11);
        params.put("system_start_time", String.valueOf(MessageManager.getsInstance().getSystemLastTime()));
        params.put("activity_start_time", String.valueOf(MessageManager.getsInstance().getActivityLastTime()));
        params.put("cityId", cityId);

        // The request runs on the io scheduler and the callbacks on the main thread, so the flags
        // are written on the main thread.
        messageManagerModel.fetchHasNewMessage(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<MessageHasNew>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        // Failures show no toast and are only logged in onError.
                        return false;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<MessageHasNew> next) {
                        updateHasNewFlags(next.getData());

                        // The event is posted even when the reply has no data and the flags did
                        // not change.
                        EventMessage<String> eventMessage = new EventMessage<>();
                        eventMessage.setTag(1019);
                        EventBus.getDefault().post(eventMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
