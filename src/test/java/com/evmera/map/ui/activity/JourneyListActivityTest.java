/*
 * Checks JourneyListActivity's paged ride history. A rider gets thirteen rides: one 40-minute
 * ride, later marked paid, then twelve 20-minute ones. The list is scrolled to its end so the
 * second page loads. The test then checks the bottom row against the 40-minute ride and the top
 * row against a short one. Finally, it checks that tapping a row opens JourneyFinishActivity with
 * source 2.
 */
package com.evmera.map.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.welbetia.xrecyclerview.XRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class JourneyListActivityTest {

    @Test
    public void theRidesMadeArePagedNewestFirstAndOneOpensItsFinishPage() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        // Its second argument, 13*60 = 780, is above every value the loop below passes
        // (hoursAgo*60, from 720 down to 60); this ride ends up as the last row.
        MapState.Order first = rider.ride(40, 13 * 60, new double[]{30.25, 120.15}, new double[]{30.26, 120.15});
        for (int hoursAgo = 12; hoursAgo > 0; hoursAgo--) {
            // Each of these rides moves 0.001° of longitude, about 96 m at this latitude, shown as
            // 96米.
            rider.ride(20, hoursAgo * 60, new double[]{30.25, 120.15}, new double[]{30.25, 120.151});
        }
        // Marked paid in the server's copy after all rides are recorded, before the list asks for
        // them.
        first.info.put("pay_status", 1);

        JourneyListActivity screen = Robolectric.buildActivity(JourneyListActivity.class).setup().get();
        XRecyclerView list = screen.findViewById(R.id.rv_journey_list);
        // The first page brings 10 rides; the adapter counts 2 items beyond the rides.
        DevEnvironment.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 2);
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        // Reporting the idle scroll state at the last position makes the list load its next page,
        // bringing the count to 13 rides plus 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        DevEnvironment.await(() -> list.getAdapter().getItemCount() == 13 + 2);
        list.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> times = texts(list, R.id.tv_riding_time);
        assertEquals("40分钟", times.get(times.size() - 1));
        List<String> spends = texts(list, R.id.tv_riding_spend);
        assertEquals("4.50元", spends.get(spends.size() - 1));
        List<String> distances = texts(list, R.id.tv_riding_distance);
        assertEquals("1.1公里", distances.get(distances.size() - 1));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The top row is a 20-minute ride: 3.00 and 96米.
        assertEquals("3.00元", texts(list, R.id.tv_riding_spend).get(0));
        assertEquals("96米", texts(list, R.id.tv_riding_distance).get(0));
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JourneyFinishActivity.class.getName(), next.getComponent().getClassName());
        // The list passes source 2 to the finish page, where the finish test itself uses 1.
        assertEquals(2, next.getIntExtra(JourneyFinishActivity.SOURCE, 0));
    }
}
