/*
 * Tests the wallet record lists, with each test adding rows to the owner record of a fresh session
 * user before opening the list activity. The test waits until the activity's RecyclerView has laid
 * out the expected rows, then reads text views inside those rows. setUp must call
 * DevEnvironment.use before session, because owner is looked up by the uid that the session
 * returns. tearDown closes whatever Host opened.
 */
package com.evmera.selfbattery.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.ui.activity.DetailsActivity;
import com.evmera.selfbattery.personalcenter.ui.activity.PackageHistoryDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class WalletRecordsTest {

    private SelfBatteryState.Owner owner;

    @After
    public void tearDown() {
        Host.close();
    }

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        // Up to four digits of nanoTime go on the end of the phone number, so repeated runs
        // usually create a different user. For example, a remainder of 42 gives "137200042".
        State.Session session = DevEnvironment.session("1372000" + System.nanoTime() % 10000);
        // The owner record is keyed by this session's uid, so the bills and packages added below
        // belong to the logged-in user.
        owner = SelfBatteryState.owner(session.user.uid);
    }

    /**
     * row is a laid-out child index, not an adapter position, so it only works once that many
     * children exist; the cast fails if id is not a TextView.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void billsListTheStandInsRecordsNewestFirst() throws Exception {
        // The two bills are expected in reverse of the order added: row 0 is the second bill (25,
        // shown with a minus) and row 1 is the first (50, shown with a plus).
        owner.bill(5, 1, 50, "余额充值", "支付宝");
        owner.bill(1, 0, 25, "换电套餐", "余额");

        DetailsActivity activity = Host.open(DetailsActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_info);
        // At least two children are needed because rows 0 and 1 are read below.
        DevEnvironment.await(() -> list.getChildCount() >= 2);

        assertEquals("换电套餐", text(list, 0, R.id.tv_item_status));
        assertEquals("-" + activity.getString(R.string.app_int_yuan_text, 25.0), text(list, 0, R.id.tv_money));
        assertEquals("+" + activity.getString(R.string.app_int_yuan_text, 50.0), text(list, 1, R.id.tv_money));
    }

    @Test
    public void packageHistoryListsThePackagesBought() throws Exception {
        owner.packages.add(Map.of("payTime", 1700000000000L, "money", 55.0, "status", 1));

        PackageHistoryDetailsActivity activity = Host.open(PackageHistoryDetailsActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_info);
        DevEnvironment.await(() -> list.getChildCount() == 1);

        // Unlike the bills, which put "-" in front of app_int_yuan_text, a package amount comes
        // from the separate app_minus_int_yuan_text string.
        assertEquals(activity.getString(R.string.app_minus_int_yuan_text, 55.0), text(list, 0, R.id.tv_money));
    }
}
