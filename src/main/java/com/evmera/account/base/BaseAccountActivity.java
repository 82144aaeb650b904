/*
 * Reacts to login and logout events from the event bus for activities that also require login.
 * Each event is passed on as an online or offline change, and going offline clears the stored
 * account through UserAccount.
 */
package com.evmera.account.base;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.common.bean.EventMessage;

/**
 *  基类了的Activity
 *  完善了退出登录逻辑
 */
public abstract class BaseAccountActivity extends BaseNeedLoginActivity {

    @Override
    public void onEventBusListener(EventMessage<Object> eventMsg) {
        super.onEventBusListener(eventMsg);
        // Tags other than login and logout are ignored here, after the superclass has already
        // handled the event.
        switch (eventMsg.getTag()) {
            case EVENT_LOGIN: // 登录
                accountChanged(true);
                break;
            case EVENT_LOGOUT: // 退出登录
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
    protected void accountChanged(boolean isOnline) {
        // A subclass that overrides this without calling super will not run the logout call when
        // going offline.
        if (!isOnline)
            UserAccount.getInstance().logout();
    }
}
