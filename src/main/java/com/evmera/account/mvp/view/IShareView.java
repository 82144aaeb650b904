/*
 * Callbacks that deliver the invite information and the share content fetched for a view.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.base.base.mvp.IBaseView;

public interface IShareView extends IBaseView {
    void queryInviteInfo(InviteInfo inviteInfo);

    void queryShareContentSuccess(ShareContent content);
}
