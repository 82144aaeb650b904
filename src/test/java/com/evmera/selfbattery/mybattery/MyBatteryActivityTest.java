/*
 * Checks that MyBatteryActivity lists the batteries SelfBatteryState holds for the logged-in user.
 * One battery number is added to a fresh owner's record, and the test waits until the RecyclerView
 * shows exactly one row with that number.
 */
package com.evmera.selfbattery.mybattery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.mybattery.ui.activity.MyBatteryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MyBatteryActivityTest {

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void listsTheBatteriesTheStandInHoldsForTheUser() throws Exception {
        DevEnvironment.use();
        // The session number ends in nanoTime % 10000, so each run gets a new user with no
        // batteries left over.
        State.Session session = DevEnvironment.session("1371000" + System.nanoTime() % 10000);
        SelfBatteryState.owner(session.user.uid).batteries.add("BT50001");

        MyBatteryActivity activity = Host.open(MyBatteryActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_battery);
        // The list is filled after an asynchronous load, so both the adapter and exactly one
        // laid-out child are awaited before reading row 0.
        DevEnvironment.await(() -> list.getAdapter() != null && list.getChildCount() == 1);

        assertEquals("BT50001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_battery_no)).getText().toString());
    }
}
