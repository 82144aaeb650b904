package com.evmera.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.map.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class NewPersonalCenterFragmentTest {

    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy. It stays null
     * if a test fails before building the activity.
     */
    private ActivityController<MainActivity> controller;

    /** The home screen leaves EventBus, where a later test's token error would reach it. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        // Only runs the lifecycle when a test got as far as building the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void theMineTabShowsTheLoggedInUserOfTheServer() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // The balance is set on the server's user before the screen loads it, so the screen can
        // only show it by fetching.
        user.walletAmount = 12.5f;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(com.evmera.map.R.id.rl_mine).performClick();

        // 12.5f is expected as "12.50", which is two decimal places. The await also covers the
        // fragment being created lazily on the first tab click.
        DevEnvironment.await(() -> main.personalCenterFragment != null && main.personalCenterFragment.getView() != null
                && "12.50".equals(text(main, R.id.tv_balance)));
        // The name shows characters 0 to 2, six stars, then everything from index 9 on; for an
        // 11-digit phone that is the first three and the last two digits.
        assertEquals(user.phone.substring(0, 3) + "******" + user.phone.substring(9), text(main, R.id.tv_name));
    }

    @Test
    public void anUnreadSystemMessageShowsTheDotUntilTheListIsOpened() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // The message is recorded under type 1, the same type the message centre is opened with
        // further down.
        PersonalState.record(user, 1, "违停通知", "您的车辆停放在路边");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The mine tab asks for new messages each time it comes back.
        main.findViewById(com.evmera.map.R.id.rl_mine).performClick();
        // The looper is drained so that the first mine-tab load finishes before the tab is left
        // and entered again.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.evmera.map.R.id.tv_scan).performClick();
        main.findViewById(com.evmera.map.R.id.rl_mine).performClick();

        DevEnvironment.await(() -> main.personalCenterFragment.messageRedDotText.getVisibility() == View.VISIBLE);
        // Opening the type 1 list is what marks the message read on the server. The dot then
        // becomes INVISIBLE, not GONE.
        Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra(MessageCenterActivity.ACTIVITY_TYPE, 1)).setup();
        DevEnvironment.await(() -> main.personalCenterFragment.messageRedDotText.getVisibility() == View.INVISIBLE);
    }

    /**
     * Reads a TextView inside the personal centre fragment. It assumes the fragment and its view
     * already exist.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.personalCenterFragment.getView().findViewById(id)).getText().toString();
    }
}
