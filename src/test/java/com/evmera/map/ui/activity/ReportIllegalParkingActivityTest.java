package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.ReportState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ReportIllegalParkingActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The device is at the place, and the app may know it. */
    static void deviceAt(double lat, double lng) {
        // Location permission is granted first; without it the app is not allowed to read the fix
        // set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamps the fix with the current time so it counts as a fresh position rather than an old
        // one.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Hands the fix to Robolectric's location manager as the latest GPS position, which is
        // what the screen reads.
        shadowOf(manager).simulateLocation(fix);
    }

    /** Files of the given bytes, as the photo picker answers with them. */
    static ArrayList<String> photos(byte[]... contents) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (byte[] content : contents) {
            // Each content gets its own temp file, and the paths are returned in argument order,
            // as a picker's result list would be.
            File photo = File.createTempFile("photo", ".png");
            Files.write(photo.toPath(), content);
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Test
    public void aViolationReportWithPhotosIsStoredOnTheStandIn() throws Exception {
        State.User user = AccountFixture.loggedIn();
        deviceAt(30.31, 120.21);
        String bikeNo = MapState.bikes(MapState.city(30.31, 120.21), 30.31, 120.21, 500).get(0).no;
        ReportIllegalParkingActivity report = Robolectric.buildActivity(ReportIllegalParkingActivity.class).setup().get();
        DevEnvironment.await(() -> true);

        // Storage permission is granted before the photo cell is tapped, since picking photos
        // needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = report.findViewById(R.id.rcy_img);
        // A RecyclerView creates its child views only on layout, so it is measured and laid out at
        // a fixed size; otherwise getChildAt(0) would be null.
        grid.measure(0, 0);
        grid.layout(0, 0, 500, 100);
        grid.getChildAt(0).performClick();
        // Captures the picker intent so the result below can be delivered against it.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        ArrayList<String> picked = photos(new byte[]{5, 6}, new byte[]{7, 8});
        // The picker's answer is the list of file paths under the "data" extra.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        // After the two photos the adapter holds three items, one beyond the photos themselves.
        DevEnvironment.await(() -> grid.getAdapter().getItemCount() == 3);

        ((EditText) report.findViewById(R.id.bicycle_serial_number)).setText(bikeNo);
        ((EditText) report.findViewById(R.id.et_feedback_conntent)).setText("车停在了盲道上");
        // The submit button is enabled once the bike number and description are filled in.
        assertTrue(report.findViewById(R.id.btn_commint).isEnabled());
        // The size before submitting gives the index at which the new report will appear.
        int before = ReportState.VIOLATIONS.size();
        report.findViewById(R.id.btn_commint).performClick();
        DevEnvironment.await(() -> ReportState.VIOLATIONS.size() > before);

        ReportState.Report violation = ReportState.VIOLATIONS.get(before);
        assertEquals(user.uid, violation.uid);
        assertEquals(bikeNo, violation.bikeNo);
        assertEquals("车停在了盲道上", violation.description);
        assertEquals(30.31, violation.latitude, 1e-6);
        assertEquals(120.21, violation.longitude, 1e-6);
        assertEquals(2, violation.images.size());
        assertTrue(violation.images.stream().allMatch(State.OBJECTS::containsKey));
        DevEnvironment.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
