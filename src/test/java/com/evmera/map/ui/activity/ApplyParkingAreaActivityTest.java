/*
 * A logged-in user opens ApplyParkingAreaActivity at a set device position, sees the address for
 * the map centre, enters a description and submits; the test then reads the request stored in
 * ReportState. HostGeocoder is a Robolectric shadow of Geocoder that reports a geocoder as present
 * and answers every lookup with the one static address. The test sets that address before building
 * the activity, so the screen's first lookup finds it. tearDown logs the user out so the next test
 * starts logged out.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.ReportState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class, shadows = ApplyParkingAreaActivityTest.HostGeocoder.class)
public class ApplyParkingAreaActivityTest {

    /** The host's geocoder, which knows one address for every point. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static because Robolectric creates the shadow instances; the test sets it and every
         * lookup reads it.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // List.of rejects null, so address must be set before any lookup is made.
            return List.of(address);
        }
    }

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void aParkingRequestAtTheMapCentreIsStoredOnTheStandIn() throws Exception {
        State.User user = AccountFixture.loggedIn();
        HostGeocoder.address = new Address(Locale.CHINA);
        HostGeocoder.address.setAddressLine(0, "浙江省杭州市西湖区文三路100号");
        // The device position, set with the illegal-parking test's helper, becomes the map centre
        // whose address is looked up.
        ReportIllegalParkingActivityTest.deviceAt(30.41, 120.31);
        ApplyParkingAreaActivity apply = Robolectric.buildActivity(ApplyParkingAreaActivity.class).setup().get();
        TextView address = apply.findViewById(R.id.tv_search_address);
        DevEnvironment.await(() -> address.getText().length() > 0);
        // The screen shows only the street part, while the full address line becomes the request's
        // title.
        assertEquals("文三路100号", address.getText().toString());

        ((EditText) apply.findViewById(R.id.cet_feedback_conntent)).setText("小区门口常有车停放，请设停车点");
        assertTrue(apply.findViewById(R.id.btn_submit).isEnabled());
        // The new request is appended, so it is read back at index before.
        int before = ReportState.PARKING_REQUESTS.size();
        apply.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the request is accepted.
        DevEnvironment.await(apply::isFinishing);

        ReportState.ParkingRequest request = ReportState.PARKING_REQUESTS.get(before);
        assertEquals(user.uid, request.uid);
        assertEquals("浙江省杭州市西湖区文三路100号", request.title);
        assertEquals("小区门口常有车停放，请设停车点", request.description);
        assertEquals(30.41, request.latitude, 1e-6);
        assertEquals(120.31, request.longitude, 1e-6);
        // The city id must match the one the server derives from the same point.
        assertEquals(MapState.city(30.41, 120.31).id, request.cityId);
    }
}
