package com.evmera.account.controller;

import com.evmera.base.common.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class NotifyNewManager {
    public static NotifyNewManager sInstance;
    public boolean newFeedbackComment;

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

    /**
     * Tag 1023 is posted on every call, even when the value is unchanged.
     */
    public void setNewFeedbackComment(boolean newFeedbackComment) {
        this.newFeedbackComment = newFeedbackComment;
        EventBus.getDefault().post(new EventMessage<>(1023));
    }
}
