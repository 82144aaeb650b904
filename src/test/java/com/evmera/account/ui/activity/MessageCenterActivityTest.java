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

    private static PersonalState.Message messageOf(PersonalState.Record record) {
        return PersonalState.MESSAGES.stream().filter(m -> record.id.equals(m.recordId)).findFirst().get();
    }

    @Test
    public void theSystemListShowsTheServersMessagesAndOpeningOneReadsIt() throws Exception {
        State.User user = AccountFixture.loggedIn();
        PersonalState.Record parked = PersonalState.record(user, 1, "违停通知", "您的车辆停放在路边");
        PersonalState.Record applied = PersonalState.record(user, 2, "还车申请已通过", "已为您结束行程");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra(MessageCenterActivity.ACTIVITY_TYPE, 1)).setup().get();
        SystemMessageFragment list = (SystemMessageFragment) center.getSupportFragmentManager().findFragmentByTag("system");

        DevEnvironment.await(() -> list.adapter != null && list.adapter.getItemCount() == 2
                && list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        View newest = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已为您结束行程", ((TextView) newest.findViewById(R.id.mTvSystemContent)).getText().toString());
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mLlSystemCell).performClick();

        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(parked.id, open.getStringExtra(SystemMessageDetailActivity.EXTRA_INFORM_ID));
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, open).setup().get();
        DevEnvironment.await(() -> "违停通知".contentEquals(((TextView) detail.findViewById(R.id.mTvSystemTitle)).getText()));
        assertTrue(messageOf(parked).readBy.contains(user.uid));
        assertFalse(messageOf(applied).readBy.contains(user.uid));
    }
}
