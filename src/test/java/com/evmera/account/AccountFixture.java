package com.evmera.account;

import com.evmera.account.controller.UserAccount;

import standin.server.DevEnvironment;
import standin.server.State;

/**
 * Users of the server stand-in, and the app's account as log-in leaves it.
 */
public final class AccountFixture {

    private static int next;

    /** A phone number that no user of the stand-in has. */
    public static String newPhone() {
        while (true) {
            String phone = String.format("138%08d", ++next);
            if (State.USERS.values().stream().noneMatch(u -> u.phone.equals(phone))) return phone;
        }
    }

    /** A new user, logged in on the app's token, with the user info that log-in loads. */
    public static State.User loggedIn() throws Exception {
        DevEnvironment.use();
        State.User user = DevEnvironment.session(newPhone()).user;
        UserAccount account = UserAccount.getInstance();
        account.setLogin(true);
        account.userInfo = null;
        account.refreshUserInfo(null);
        DevEnvironment.await(() -> account.userInfo != null);
        return user;
    }
}
