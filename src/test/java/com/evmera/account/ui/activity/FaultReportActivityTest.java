package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.evmera.account.R;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.RiderFixture;
import com.evmera.util.StringHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.PayHandlers;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class FaultReportActivityTest {

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<Object> event) {
        events.add(event.getTag());
    }

    @Test
    public void aFaultOfTheRideBikeIsReportedAndTheCostScreenHearsOfIt() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        MapState.Order order = rider.ride(10, 1, new double[]{30.25, 120.15}, new double[]{30.251, 120.15});
        String bikeNo = order.bike.no;
        Activity cost = Robolectric.buildActivity(Activity.class).setup().get();
        FaultReportActivity.actionStart(cost, true, bikeNo, 30.251, 120.15);
        FaultReportActivity report = Robolectric.buildActivity(FaultReportActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        EventBus.getDefault().register(this);

        GridView faults = report.findViewById(R.id.grid_report_content);
        faults.performItemClick(faults.getAdapter().getView(1, null, faults), 1, 1);
        report.findViewById(R.id.fault_report).performClick();
        String success = StringHelper.ls(R.string.account_fault_submit_success);
        DevEnvironment.await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = PayHandlers.FAULT_REPORTS.get(PayHandlers.FAULT_REPORTS.size() - 1);
        assertEquals(bikeNo, saved.get("bike_no"));
        assertEquals("Lock", saved.get("reason"));
        assertEquals("[11]", saved.get("reason_type"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.contains(18));
        assertTrue(report.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
