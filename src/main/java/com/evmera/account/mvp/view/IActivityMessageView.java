/*
 * Callbacks of an activity-message list: a loaded batch, a failure tip, a no-more signal, and the
 * selected item with its position.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IActivityMessageView extends IBaseView {
    void fetchMessageActivitySuccess(List<ActivityMessage.MessageActivityMessage> result);

    void fetchMessageActivityFailed(String tip);

    void selectMessageActivity(ActivityMessage.MessageActivityMessage movie, int positionBeSelect);

    void fetchMessageActivityNoMore();
}
