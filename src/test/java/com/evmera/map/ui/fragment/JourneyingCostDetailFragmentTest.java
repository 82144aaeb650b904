/*
 * Hosts a JourneyingCostDetailFragment for a ride in progress inside URLSelectorActivity and
 * checks its formatted cost, riding time, distance and the bike city's fee lines. The city is set
 * on the CityAttributeManager singleton, which outlives the test, so tearDown clears it and closes
 * the host screen.
 */
package com.evmera.map.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.ui.activity.URLSelectorActivity;
import com.evmera.base.view.SettingLayout;
import com.evmera.map.R;
import com.evmera.map.bean.OrderGoing;
import com.evmera.selfbattery.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class JourneyingCostDetailFragmentTest {

    @After
    public void tearDown() {
        CityAttributeManager.getInstance().setBikeCityAttribute(null);
        Host.close();
    }

    @Test
    public void theRideSoFarShowsItsCostTimeDistanceAndTheBikeCitysFees() {
        CityAttribute city = new CityAttribute();
        city.setDispatchAmount(20f);
        city.setTimeCost(5f);
        CityAttributeManager.getInstance().setBikeCityAttribute(city);
        OrderGoing ride = new OrderGoing();
        ride.setAmount(4.5f);
        // 39 * 60 + 10 is 2350 seconds, which the screen shows as 40 minutes. A partial minute
        // therefore counts as a whole one.
        ride.setRideTime(39 * 60 + 10);
        // A value of 1150 shows as 1.1 kilometres, with one decimal place.
        ride.setRideDistance(1150);

        BaseActivity host = Host.open(URLSelectorActivity.class, null);
        JourneyingCostDetailFragment fragment = JourneyingCostDetailFragment.newInstance(ride);
        // commitNow creates the fragment's view synchronously, so requireView() works in the
        // assertions that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("4.5元", subTitle(fragment, R.id.sl_riding_predict_cost));
        assertEquals("40分钟", subTitle(fragment, R.id.sl_use_bike_time));
        assertEquals("1.1公里", subTitle(fragment, R.id.sl_riding_mileage));
        assertEquals("前2分钟免费，之后每5分钟计费", text(fragment, R.id.tv_cost_detail));
        // The dispatch amount of 20f prints as 20.0, the default float formatting.
        assertEquals("停车区外还车：调度费20.0元", text(fragment, R.id.tv_dispatch_detail));
    }

    /**
     * This reads the subtitle TextView inside a SettingLayout row, where the value text is shown.
     */
    private static String subTitle(JourneyingCostDetailFragment fragment, int id) {
        return ((SettingLayout) fragment.requireView().findViewById(id)).subTitle.getText().toString();
    }

    private static String text(JourneyingCostDetailFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
