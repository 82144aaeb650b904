/*
 * Hosts PersonalCenterFragment on its own inside an AboutUsActivity and checks three things: the
 * user's name, the feedback-reply dot and the checkbox that writes a preference. commitNow
 * attaches the fragment at once, so its view can be read straight after.
 */
package com.evmera.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.AboutUsActivity;
import com.evmera.util.SPHelper;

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
public class PersonalCenterFragmentTest {

    /**
     * Only a container for the fragment. It is destroyed in tearDown.
     */
    private ActivityController<AboutUsActivity> host;

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        if (host != null) host.pause().stop().destroy();
    }

    @Test
    public void theCentreShowsTheUserAndAReplyToTheirFeedback() throws Exception {
        State.User user = AccountFixture.loggedIn();
        PersonalState.FEEDBACK_REPLIES.add(user.uid);
        host = Robolectric.buildActivity(AboutUsActivity.class).setup();
        PersonalCenterFragment centre = PersonalCenterFragment.newInstance();
        // commitNow rather than commit, so getView() below is already non-null.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        View root = centre.getView();
        // Unlike the mine tab on the home screen, this fragment shows the phone unmasked.
        assertEquals(user.phone, ((TextView) root.findViewById(R.id.tv_name)).getText().toString());

        // The dot is only fetched when this is called, so the test calls it directly.
        centre.refreshNotifyMessage();
        // iv_dot is looked up inside the feedback row because other rows may reuse the same id.
        View dot = root.findViewById(R.id.sl_feedback).findViewById(R.id.iv_dot);
        DevEnvironment.await(() -> dot.getVisibility() == View.VISIBLE);

        ((CheckBox) root.findViewById(R.id.cb_mqtt)).setChecked(true);
        // Ticking the box writes true under this preference key straight away, with no other step.
        assertTrue(SPHelper.getBoolean(PersonalCenterFragment.SP_TEST_CLOSE_MQTT_LABLE, false));
    }
}
