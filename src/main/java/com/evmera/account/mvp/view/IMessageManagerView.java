/*
 * View callbacks receiving a new-message check result or failure text.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.MessageHasNew;

public interface IMessageManagerView {
    void fetchNewMessageSuccess(MessageHasNew messageHasNew);

    void fetchNewMessageFailed(String msg);
}
