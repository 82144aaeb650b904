/*
 * Callbacks of a system-message list: a loaded batch, a failure tip, a no-more signal, and the
 * selected item; the names say activity, but the items are MessageSystemMessage.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.SystemMessage;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface ISystemMessageView extends IBaseView {
    void fetchMessageActivitySuccess(List<SystemMessage.MessageSystemMessage> result);

    void fetchMessageActivityFailed(String tip);

    void selectMessageActivity(SystemMessage.MessageSystemMessage movie, int positionBeSelect);

    void fetchMessageActivityNoMore();
}
