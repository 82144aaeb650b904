/*
 * Fragment version of the account-aware activity: it turns login and logout events into
 * accountChanged calls and marks the account logged out first, but its default accountChanged does
 * nothing.
 */
package com.evmera.account.base;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.common.bean.EventMessage;

/**
 *  基类的Fragment
 *  完善退出登录的逻辑
 */
public abstract class BaseAccountFragment extends BaseFragment {

    @Override
    public void onEventBusListener(EventMessage<Object> eventMsg) {
        super.onEventBusListener(eventMsg);
        switch (eventMsg.getTag()) {
            case EVENT_LOGIN: // 登录
                accountChanged(true);
                break;
            case EVENT_LOGOUT: // 退出登录
                // The flag is cleared before the hook runs, so an override already sees the
                // logged-out state.
                UserAccount.getInstance().setLogin(false);
                accountChanged(false);
                break;
        }
    }

    /**
     * 用户登录状态改变了
     *
     * @param isOnline ：true:在线 false：离线
     */
    public void accountChanged(boolean isOnline) {

    }
}
