/*
 * Checks the message centre's system and activity lists, and their detail screens, against the
 * messages held in PersonalState. Each test first adds records or activity messages on the server
 * side, opens the centre, finds the list fragment by its tag and waits until the RecyclerView has
 * view holders for the rows it will read. Opening a detail screen marks the matching message read,
 * so the tests check whether each message's readBy holds the user's uid: added for the one opened
 * and absent for the others. tearDown logs the shared account out.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.ActivityMessageFragment;
import com.evmera.account.ui.fragment.SystemMessageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /**
     * Finds the server message made for a record by matching its recordId; get() throws if no such
     * message exists.
     */
    private static PersonalState.Message messageOf(PersonalState.Record record) {
        return PersonalState.MESSAGES.stream().filter(m -> record.id.equals(m.recordId)).findFirst().get();
    }

    @Test
    public void theSystemListShowsTheServersMessagesAndOpeningOneReadsIt() throws Exception {
        State.User user = AccountFixture.loggedIn();
        PersonalState.Record parked = PersonalState.record(user, 1, "违停通知", "您的车辆停放在路边");
        PersonalState.Record applied = PersonalState.record(user, 2, "还车申请已通过", "已为您结束行程");
        // The intent carries ACTIVITY_TYPE 1, and the test then reads the fragment tagged system.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra(MessageCenterActivity.ACTIVITY_TYPE, 1)).setup().get();
        SystemMessageFragment list = (SystemMessageFragment) center.getSupportFragmentManager().findFragmentByTag("system");

        // The adapter holds two items, yet the rows are sought at recycler positions 1 and 2: the
        // recycler's positions run one ahead of list.adapter's, so a holder at position 2 means
        // both records are bound.
        DevEnvironment.await(() -> list.adapter != null && list.adapter.getItemCount() == 2
                && list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        // Position 1 shows the record added last, so the list runs newest first.
        View newest = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已为您结束行程", ((TextView) newest.findViewById(R.id.mTvSystemContent)).getText().toString());
        // Position 2 is the older record, the parked one, whose id the opened intent must carry.
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mLlSystemCell).performClick();

        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(parked.id, open.getStringExtra(SystemMessageDetailActivity.EXTRA_INFORM_ID));
        // The detail screen is built from the very intent the list started, as the system would.
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, open).setup().get();
        DevEnvironment.await(() -> "违停通知".contentEquals(((TextView) detail.findViewById(R.id.mTvSystemTitle)).getText()));
        // Only the message that was opened is read; the other stays unread.
        assertTrue(messageOf(parked).readBy.contains(user.uid));
        assertFalse(messageOf(applied).readBy.contains(user.uid));
    }

    @Test
    public void theActivityListShowsTheServersMessagesAndOneOpenedByItsIdIsRead() throws Exception {
        State.User user = AccountFixture.loggedIn();
        PersonalState.Message gala = PersonalState.activity(null, "春季骑行节", "骑行卡限时优惠", "http://cdn.example/gala/spring.html");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ActivityMessageFragment list = (ActivityMessageFragment) center.getSupportFragmentManager().findFragmentByTag("activity");

        // As in the system list, the first row sits at recycler position 1.
        DevEnvironment.await(() -> list.adapter.getItemCount() > 0 && list.recyclerView.findViewHolderForAdapterPosition(1) != null);
        View newest = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("春季骑行节", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the row opens the message's link in WebViewActivity and leaves the message
        // unread.
        newest.findViewById(R.id.ll_activity_message).performClick();
        assertEquals(gala.link, shadowOf(center).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
        assertFalse(gala.readBy.contains(user.uid));

        // A push's link names the message by its id alone.
        ActivityMessageDetailsActivity detail = Robolectric.buildActivity(ActivityMessageDetailsActivity.class,
                new Intent().putExtra(ActivityMessageDetailsActivity.EXTRA_ID, gala.id)).setup().get();
        // The detail screen loads the message from the server by its id; the toolbar title is the
        // sign that it has arrived.
        DevEnvironment.await(() -> "春季骑行节".contentEquals(detail.getToolbar().titleView.getText()));
        assertEquals(gala.link, detail.url);
        assertTrue(gala.readBy.contains(user.uid));
    }

    @Test
    public void aReturnApplicationsDetailShowsTheReplyAndOpensItsRide() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // A record of type 2 with a reply and an order id, the two things its detail screen shows
        // and opens.
        PersonalState.Record applied = PersonalState.record(user, 2, "还车申请已通过", "已为您结束行程");
        applied.reply = "已核实，免除调度费";
        applied.orderId = "order-" + applied.id;
        // As the system list opens a message of type 2.
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class,
                new Intent().putExtra(SystemMessageDetailActivity.EXTRA_INFORM_ID, applied.id)
                        .putExtra(SystemMessageDetailActivity.EXTRA_INFORM_TYPE, 2)).setup().get();

        DevEnvironment.await(() -> "还车申请已通过".contentEquals(((TextView) detail.findViewById(R.id.mTvSystemTitle)).getText()));
        // The reply is shown in the type description view.
        assertEquals("已核实，免除调度费", ((TextView) detail.findViewById(R.id.mTvSystemTypeDescription)).getText().toString());
        assertTrue(messageOf(applied).readBy.contains(user.uid));
        // The ride button opens JourneyFinishActivity by class name and passes the record's
        // orderId as the orderId extra.
        detail.findViewById(R.id.mLlLookTravelDetail).performClick();
        Intent ride = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.evmera.map.ui.activity.JourneyFinishActivity", ride.getComponent().getClassName());
        assertEquals(applied.orderId, ride.getStringExtra("orderId"));
    }
}
