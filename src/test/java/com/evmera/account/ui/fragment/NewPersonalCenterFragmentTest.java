package com.evmera.account.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class NewPersonalCenterFragmentTest {

    private ActivityController<MainActivity> controller;

    /** The home screen leaves EventBus, where a later test's token error would reach it. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void theMineTabShowsTheLoggedInUserOfTheServer() throws Exception {
        State.User user = AccountFixture.loggedIn();
        user.walletAmount = 12.5f;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(com.evmera.map.R.id.rl_mine).performClick();

        DevEnvironment.await(() -> main.personalCenterFragment != null && main.personalCenterFragment.getView() != null
                && "12.50".equals(text(main, R.id.tv_balance)));
        assertEquals(user.phone.substring(0, 3) + "******" + user.phone.substring(9), text(main, R.id.tv_name));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.personalCenterFragment.getView().findViewById(id)).getText().toString();
    }
}
