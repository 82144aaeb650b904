/*
 * Tests the push service and the app's customer-service hook. A new push client id reaches the
 * server for the logged-in user. A transmitted message becomes notification 1, whose content
 * intent, handed to MainActivity, routes to MessageCenterActivity. A chat message becomes a
 * notification under CUSTOMER_NOTIFY_ID that opens UdeskChatActivity. Notifications are read back
 * through Robolectric's NotificationManager shadow.
 */
package com.evmera.account.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.customer.AppDelegate;
import com.evmera.map.ui.activity.MainActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.model.MsgNotice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;

import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class PushMessageIntentServiceTest {

    /**
     * Only the message test sets this; it is null otherwise, which tearDown checks before
     * destroying it.
     */
    private ActivityController<MainActivity> main;

    /** The home screen leaves EventBus, where a later test's token error would reach it. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void theClientIdGoesToTheServerForTheLoggedInUser() throws Exception {
        State.User user = AccountFixture.loggedIn();
        PushMessageIntentService service = Robolectric.setupService(PushMessageIntentService.class);
        service.onReceiveClientId(service, "cid-" + user.uid);

        // The id reaches the server asynchronously, so the test waits for the server's user record
        // to carry it instead of asserting at once.
        DevEnvironment.await(() -> ("cid-" + user.uid).equals(user.pushClientId));
    }

    @Test
    public void aMessagePostsANotificationWhoseLinkOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's notification sound, which the message rings.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        DevEnvironment.use();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The JSON the service parses: its title becomes the notification title, and data.link is
        // the deep link the home screen routes.
        String payload = "{\"title\":\"春季骑行节\",\"code\":0,\"msg\":\"骑行卡限时优惠\","
                + "\"data\":{\"code\":0,\"link\":\"evmera://personal/activity\"}}";
        Robolectric.setupService(PushMessageIntentService.class).onReceiveMessageData(app,
                new GTTransmitMessage("app", "task", "message", app.getPackageName(), "cid",
                        payload.getBytes(StandardCharsets.UTF_8)));

        // The message is read back as notification id 1.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("春季骑行节", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        main.newIntent(open);
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void aCustomerServiceMessagePostsANotificationThatOpensTheChat() {
        AppDelegate app = (AppDelegate) RuntimeEnvironment.getApplication();
        // As the chat SDK hands the app a new message.
        app.onUdeskMessage(new MsgNotice("您好，请问有什么可以帮您？"));

        // Read under the service's CUSTOMER_NOTIFY_ID. The message text becomes the content text,
        // and the content intent names the chat activity.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(PushMessageIntentService.CUSTOMER_NOTIFY_ID);
        assertEquals("您好，请问有什么可以帮您？", shadowOf(notification).getContentText().toString());
        assertEquals(UdeskChatActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
