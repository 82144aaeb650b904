/*
 * Checks that choosing a place from the search history hands it back over EventBus and moves it to
 * the front of the stored history. The history is seeded through SPHelper before the screen
 * starts. The test registers itself as a subscriber only around the tap on a row. It then checks
 * the event's tag and place, that the screen finishes, and the new history order.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evmera.account.bean.BikeLatLng;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.map.R;
import com.evmera.map.bean.SearchTip;
import com.evmera.subscribe.SubscriberFixture;
import com.evmera.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SearchAddressActivityTest {

    /**
     * Collects every EventMessage posted while this test is registered, in posting order.
     */
    private final List<EventMessage<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<?> event) {
        events.add(event);
    }

    /**
     * History entries come back untyped from SPHelper, so each is cast to SearchTip to read its
     * name.
     */
    private static String name(List<?> history, int i) {
        return ((SearchTip) history.get(i)).getName();
    }

    @Test
    public void aPlaceChosenFromTheHistoryIsHandedBackAndKeptFirst() {
        SearchTip library = new SearchTip("浙江图书馆", "西湖区", "B0FFF1", new BikeLatLng(30.28, 120.14));
        SearchTip station = new SearchTip("杭州东站", "上城区", "B0FFF2", new BikeLatLng(30.29, 120.21));
        // A mutable copy is saved because the screen rewrites this same list when a place is
        // chosen.
        SPHelper.saveObject("searchHistoryList", new ArrayList<>(List.of(library, station)));
        Activity apply = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAddressActivity.start(apply, "杭州市", 2002);
        SearchAddressActivity search = SubscriberFixture.started(apply, SearchAddressActivity.class);
        View list = search.findViewById(R.id.xrcy_search_list);
        // The rows show the history in its saved order.
        assertEquals(List.of("浙江图书馆", "杭州东站"), SearchParkingAddressActivityTest.rows(list));

        // Registration covers only the tap, so only the event it causes is caught; list child 2 is
        // the row for 杭州东站.
        EventBus.getDefault().register(this);
        ((ViewGroup) list).getChildAt(2).findViewById(R.id.rl_root).performClick();
        EventBus.getDefault().unregister(this);

        assertEquals(2002, events.get(0).getTag());
        assertEquals("杭州东站", ((SearchTip) events.get(0).getData()).getName());
        // Handing the place back also closes the search screen.
        assertTrue(search.isFinishing());
        List<?> history = (List<?>) SPHelper.getObject("searchHistoryList");
        // The chosen place moves to the front rather than being added again, so the history still
        // holds two entries.
        assertEquals(2, history.size());
        assertEquals("杭州东站", name(history, 0));
        assertEquals("浙江图书馆", name(history, 1));
    }
}
