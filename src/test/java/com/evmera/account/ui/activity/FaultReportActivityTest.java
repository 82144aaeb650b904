package com.evmera.account.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.view.dialog.MaterialDialogFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.ReportState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class FaultReportActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The host's network comes up, as the app's network callback hears it. */
    static void networkUp() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** A bike of the stand-in's city at the place. */
    static String bikeNear(double lat, double lng) {
        return MapState.bikes(MapState.city(lat, lng), lat, lng, 500).get(0).no;
    }

    /** The report screen opened at a place, with no bike number given. */
    private static FaultReportActivity open(double lat, double lng) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FaultReportActivity.actionStart(from, lat, lng);
        return Robolectric.buildActivity(FaultReportActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Types the number and picks the fault of the grid's position. */
    private static void fill(FaultReportActivity report, String bikeNo, int fault) {
        ((EditText) report.findViewById(R.id.bicycle_serial_number)).setText(bikeNo);
        GridView grid = report.findViewById(R.id.grid_report_content);
        grid.performItemClick(null, fault, fault);
    }

    @Test
    public void aTypedBikeNumberAndAPhotoReachTheStandIn() throws Exception {
        State.User user = AccountFixture.loggedIn();
        String bikeNo = bikeNear(30.21, 120.11);
        networkUp();
        FaultReportActivity report = open(30.21, 120.11);
        fill(report, bikeNo, 2);

        // the add cell of the photo grid opens the picker, which answers with a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = report.findViewById(R.id.rcy_img);
        photos.measure(0, 0);
        photos.layout(0, 0, 500, 100);
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        File photo = File.createTempFile("brake", ".png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        DevEnvironment.await(() -> State.OBJECTS.values().stream().anyMatch(o -> Arrays.equals(o, bytes)));
        shadowOf(Looper.getMainLooper()).idle();

        int before = ReportState.FAULTS.size();
        assertTrue(report.findViewById(R.id.fault_report).isEnabled());
        report.findViewById(R.id.fault_report).performClick();
        DevEnvironment.await(() -> ReportState.FAULTS.size() > before);

        ReportState.Report fault = ReportState.FAULTS.get(before);
        assertEquals(user.uid, fault.uid);
        assertEquals(bikeNo, fault.bikeNo);
        assertEquals("刹车故障", fault.description);
        assertEquals("[3]", fault.reasonType);
        assertEquals(30.21, fault.latitude, 1e-9);
        assertEquals(1, fault.images.size());
        assertArrayEquals(bytes, State.OBJECTS.get(fault.images.get(0)));
    }

    @Test
    public void anEmptyBikeNumberCannotBeSentAndAnUnknownOneShowsTheServersMessage() throws Exception {
        AccountFixture.loggedIn();
        FaultReportActivity report = open(30.21, 120.11);
        EditText number = report.findViewById(R.id.bicycle_serial_number);
        fill(report, "", 7);
        assertFalse(report.findViewById(R.id.fault_report).isEnabled());
        ((EditText) report.findViewById(R.id.cet_feedback_conntent)).setText("车筐坏了");
        number.setText("9999999999");
        assertTrue(report.findViewById(R.id.fault_report).isEnabled());
        int before = ReportState.FAULTS.size();
        report.findViewById(R.id.fault_report).performClick();

        DevEnvironment.await(() -> report.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG) != null);
        MaterialDialogFragment dialog = (MaterialDialogFragment) report.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        assertEquals("车辆编号不存在，请核对后重新输入", dialog.getArguments().getString(MaterialDialogFragment.KEY_TITLE));
        assertEquals(before, ReportState.FAULTS.size());
    }
}
