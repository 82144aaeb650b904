/*
 * Follows the help screen from config to chat. The page list must match the intro_img entries of
 * State.CONFIG. The bottom bar opens LoginActivity while the user is signed out. The logged-in
 * event then finishes that screen, so a second one is built to check that the same click opens
 * UdeskChatActivity. Both controllers are destroyed at the end.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.udesk.activity.UdeskChatActivity;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class UseHelpActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void theHelpListsTheConfigsPagesAndItsBottomLogsInThenOpensTheChat() throws Exception {
        DevEnvironment.use();
        // The config fetch is asynchronous; waiting for getIntroImg ensures the list has data when
        // the screen is built.
        AppBaseConfigManager.getInstance().fetchConfigBase(null);
        DevEnvironment.await(() -> AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getIntroImg() != null);
        ActivityController<UseHelpActivity> first = Robolectric.buildActivity(UseHelpActivity.class).setup();
        UseHelpActivity help = first.get();

        ListView pages = help.findViewById(R.id.lv_info);
        // One row is expected per intro_img entry in the config State serves.
        assertEquals(((List<?>) State.CONFIG.get("intro_img")).size(), pages.getAdapter().getCount());

        help.findViewById(R.id.rl_bottom).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // logging in, as the log-in screen tells it, closes the help
        AccountFixture.loggedIn();
        // isFinishing is checked right after the post, so the screen handles event code 1000
        // during the post, on this thread.
        EventBus.getDefault().post(new EventMessage<>(1000));
        assertTrue(help.isFinishing());

        ActivityController<UseHelpActivity> second = Robolectric.buildActivity(UseHelpActivity.class).setup();
        second.get().findViewById(R.id.rl_bottom).performClick();
        assertEquals(UdeskChatActivity.class.getName(), shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        // Driving both controllers through stop and destroy runs their teardown before the next
        // test.
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }
}
