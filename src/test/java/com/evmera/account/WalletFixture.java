package com.evmera.account;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.controller.AppBaseConfigManager;

import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.WalletState;

/**
 * A verified user of the server stand-in, logged in with the user info and app config that the
 * wallet screens read; and, for tests alone, a top-up that its payment app reports paid.
 */
public final class WalletFixture {

    public static State.User user(float balance, float pledge) throws Exception {
        State.User user = AccountFixture.loggedIn();
        user.authentication = 1;
        user.walletAmount = balance;
        user.pledge = pledge;
        UserAccount account = UserAccount.getInstance();
        account.userInfo = null;
        account.refreshUserInfo(null);
        AppBaseConfigManager.getInstance().fetchConfigBase(null);
        DevEnvironment.await(() -> account.userInfo != null
                && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo() != null);
        return user;
    }

    /** Billing: the payment app never reports here, so only a test pays a top-up of money by Alipay. */
    public static WalletState.Wallet paidTopUp(State.User user, float money) {
        WalletState.Wallet wallet = WalletState.of(user.uid);
        wallet.payType = 0;
        wallet.payAccount = user.phone;
        wallet.withdrawAccountId = "A" + user.uid;
        user.walletAmount += money;
        WalletState.record(user.uid, WalletState.TYPE_ACCOUNT, 1, money, "余额充值", "支付宝", null);
        return wallet;
    }
}
