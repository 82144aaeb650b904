/*
 * Gatekeeping checks for activities: each returns true when the user must first go to another
 * screen, and opens that screen as a side effect.
 */
package com.evmera.account.base;

import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.StepRealNameAuthenticationActivity;
import com.evmera.base.base.BaseActivity;

/**
 * 用于所有需要判断登录情况的Activity
 */

public abstract class BaseNeedLoginActivity extends BaseActivity {

    @Override
    public boolean isNeedLogin() {
        boolean isLogin = UserAccount.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.actionStart(this);
        }
        // True means blocked, so a logged-out user gets true and LoginActivity is opened.
        return !isLogin;
    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        // Users who are not authenticated are sent to real-name authentication and get true;
        // authenticated users pass with false.
        if (!UserAccount.getInstance().getUserInfo().isAuthentication()) {
            StepRealNameAuthenticationActivity.actionStart(this);
            return true;
        }
        return false;
    }
}
