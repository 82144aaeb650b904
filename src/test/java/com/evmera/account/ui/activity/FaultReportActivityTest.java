/*
 * Drives the fault report screen along its paths. In one it is opened from a ride with the bike
 * number filled in. In the others it is opened at a place and the number is typed, a photo is
 * picked and uploaded, an empty or unknown number is tried, or the number is entered on the serial
 * screen. Each test builds the screen from the intent that actionStart fires on a plain host
 * activity, fills the grid and text fields, clicks submit, and waits on ReportState.FAULTS, a
 * toast or a dialog. New reports are located by the list's size before the click, because earlier
 * tests may have added some.
 */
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.PreviewPhotoActivity;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.RiderFixture;
import com.evmera.util.StringHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.ReportState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class FaultReportActivityTest {

    /**
     * Tags of every EventMessage posted while this test is registered on the default EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus calls this for each EventMessage while the instance is registered, which is only
     * during the first test's submit and the wait after it.
     */
    @Subscribe
    public void onEvent(EventMessage<Object> event) {
        events.add(event.getTag());
    }

    @Test
    public void aFaultOfTheRideBikeIsReportedAndTheCostScreenHearsOfIt() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        // A ride by the rider. Its bike's number is then passed to the report screen the way the
        // cost screen would pass it, with the ride's end point as the place.
        MapState.Order order = rider.ride(10, 1, new double[]{30.25, 120.15}, new double[]{30.251, 120.15});
        String bikeNo = order.bike.no;
        Activity cost = Robolectric.buildActivity(Activity.class).setup().get();
        FaultReportActivity.actionStart(cost, true, bikeNo, 30.251, 120.15);
        FaultReportActivity report = Robolectric.buildActivity(FaultReportActivity.class,
                shadowOf(cost).getNextStartedActivity()).setup().get();
        // The number arrives prefilled after a fixed label prefix.
        assertEquals("车辆编号：" + bikeNo, ((EditText) report.findViewById(R.id.bicycle_serial_number)).getText().toString());
        // Registered only once the screen is up, so only events from the submit onward are
        // recorded.
        EventBus.getDefault().register(this);

        GridView faults = report.findViewById(R.id.grid_report_content);
        // Clicks position 1 with the view the adapter builds for it. The saved report below
        // expects that cell to be "Lock" with reason type [11].
        faults.performItemClick(faults.getAdapter().getView(1, null, faults), 1, 1);
        report.findViewById(R.id.fault_report).performClick();
        String success = StringHelper.ls(R.string.account_fault_submit_success);
        DevEnvironment.await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // The latest saved fault, taken from the end of the list.
        ReportState.Report saved = ReportState.FAULTS.get(ReportState.FAULTS.size() - 1);
        assertEquals(bikeNo, saved.bikeNo);
        assertEquals("Lock", saved.description);
        assertEquals("[11]", saved.reasonType);

        // Advancing the main looper by two seconds runs its delayed work. After that, the event
        // tagged 18 must have been posted and the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.contains(18));
        assertTrue(report.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The host's network comes up, as the app's network callback hears it. */
    static void networkUp() {
        // Calls onAvailable on each callback the app registered with the ConnectivityManager,
        // passing a new network with id 1.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** A bike of the stand-in's city at the place. */
    static String bikeNear(double lat, double lng) {
        // Returns the first bike within radius 500 of the place in the city found there. get(0)
        // throws if there is none.
        return MapState.bikes(MapState.city(lat, lng), lat, lng, 500).get(0).no;
    }

    /** The report screen opened at a place, with no bike number given. */
    private static FaultReportActivity open(double lat, double lng) {
        // The screen gets the extras of the intent that actionStart sends from a plain activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FaultReportActivity.actionStart(from, lat, lng);
        return Robolectric.buildActivity(FaultReportActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Types the number and picks the fault of the grid's position. */
    private static void fill(FaultReportActivity report, String bikeNo, int fault) {
        ((EditText) report.findViewById(R.id.bicycle_serial_number)).setText(bikeNo);
        GridView grid = report.findViewById(R.id.grid_report_content);
        // A null view is passed, so only the position and id reach the grid's listener. A later
        // pick takes over from an earlier one, as textTypedForOtherIsNotSentForAFaultPickedAfterIt
        // checks.
        grid.performItemClick(null, fault, fault);
    }

    @Test
    public void aTypedBikeNumberAndAPhotoReachTheStandInAndThePhotoOpensItsPreview() throws Exception {
        State.User user = AccountFixture.loggedIn();
        String bikeNo = bikeNear(30.21, 120.11);
        // Called before the screen opens, in the one test of this file that uploads a photo.
        networkUp();
        FaultReportActivity report = open(30.21, 120.11);
        // Position 2 is the pick that the saved report below expects as "Tyres" with reason type
        // [3].
        fill(report, bikeNo, 2);

        // the add cell of the photo grid opens the picker, which answers with a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = report.findViewById(R.id.rcy_img);
        // The RecyclerView has no children until it is measured and laid out. A 500 by 100 layout
        // gives room for the first cell.
        photos.measure(0, 0);
        photos.layout(0, 0, 500, 100);
        // While no photo is picked, child 0 is the add cell.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        // Four known bytes in a temp file, so the upload can be found in State.OBJECTS by its
        // content.
        File photo = File.createTempFile("brake", ".png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // The picker's answer carries the picked paths as a string list under "data".
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        // The upload has reached the server once some stored object equals the four bytes.
        DevEnvironment.await(() -> State.OBJECTS.values().stream().anyMatch(o -> Arrays.equals(o, bytes)));
        shadowOf(Looper.getMainLooper()).idle();

        // the photo's cell opens its preview
        photos.layout(0, 0, 500, 100);
        // After a new layout, child 0 is the photo's cell.
        photos.getChildAt(0).performClick();
        Intent shown = shadowOf(report).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), shown.getComponent().getClassName());
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, shown).setup().get();
        // The title "1/1" means the first of one photo.
        assertEquals("1/1", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());

        // The size before the click gives the index of the new report, whichever tests ran before.
        int before = ReportState.FAULTS.size();
        assertTrue(report.findViewById(R.id.fault_report).isEnabled());
        report.findViewById(R.id.fault_report).performClick();
        DevEnvironment.await(() -> ReportState.FAULTS.size() > before);

        ReportState.Report fault = ReportState.FAULTS.get(before);
        assertEquals(user.uid, fault.uid);
        assertEquals(bikeNo, fault.bikeNo);
        assertEquals("Tyres", fault.description);
        assertEquals("[3]", fault.reasonType);
        // Only the latitude is compared, with a tolerance of 1e-9 for the double.
        assertEquals(30.21, fault.latitude, 1e-9);
        assertEquals(1, fault.images.size());
        // The stored image key leads back to the same four bytes.
        assertArrayEquals(bytes, State.OBJECTS.get(fault.images.get(0)));
    }

    @Test
    public void anEmptyBikeNumberCannotBeSentAndAnUnknownOneShowsTheServersMessage() throws Exception {
        AccountFixture.loggedIn();
        FaultReportActivity report = open(30.21, 120.11);
        EditText number = report.findViewById(R.id.bicycle_serial_number);
        // With an empty number, submit stays disabled even though a fault is picked. Position 7 is
        // picked with text typed in the feedback field, as in the next test.
        fill(report, "", 7);
        assertFalse(report.findViewById(R.id.fault_report).isEnabled());
        ((EditText) report.findViewById(R.id.cet_feedback_conntent)).setText("车筐坏了");
        // A number no bike has, so the server answers with an error.
        number.setText("9999999999");
        assertTrue(report.findViewById(R.id.fault_report).isEnabled());
        int before = ReportState.FAULTS.size();
        report.findViewById(R.id.fault_report).performClick();

        // The server's message comes back as the title of the common dialog, found by its tag, and
        // no report is saved.
        DevEnvironment.await(() -> report.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG) != null);
        MaterialDialogFragment dialog = (MaterialDialogFragment) report.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        assertEquals("车辆编号不存在，请核对后重新输入", dialog.getArguments().getString(MaterialDialogFragment.KEY_TITLE));
        assertEquals(before, ReportState.FAULTS.size());
    }
    @Test
    public void textTypedForOtherIsNotSentForAFaultPickedAfterIt() throws Exception {
        AccountFixture.loggedIn();
        String bikeNo = bikeNear(30.21, 120.11);
        FaultReportActivity report = open(30.21, 120.11);
        fill(report, bikeNo, 7);
        ((EditText) report.findViewById(R.id.cet_feedback_conntent)).setText("车筐坏了");
        // The saved description below is the grid's label for position 2, not the text typed for
        // position 7.
        fill(report, bikeNo, 2);
        int before = ReportState.FAULTS.size();
        report.findViewById(R.id.fault_report).performClick();

        DevEnvironment.await(() -> ReportState.FAULTS.size() > before);
        assertEquals("Tyres", ReportState.FAULTS.get(before).description);
    }

    @Test
    public void aNumberTypedOnTheSerialScreenReachesTheReportAndAnUnknownOneIsCleared() throws Exception {
        AccountFixture.loggedIn();
        String bikeNo = bikeNear(30.21, 120.11);
        FaultReportActivity report = open(30.21, 120.11);
        // The serial screen is built on its own rather than started from the report, yet its
        // number still reaches the report screen opened above.
        SerialInputFaultSubmitActivity serial = Robolectric.buildActivity(SerialInputFaultSubmitActivity.class).setup().get();
        EditText code = serial.findViewById(R.id.set_serial_code);

        code.setText("9999999999");
        serial.findViewById(R.id.btn_confirm).performClick();
        // An unknown number clears the field and leaves the serial screen open.
        DevEnvironment.await(() -> code.getText().length() == 0);
        assertFalse(serial.isFinishing());

        code.setText(bikeNo);
        // Sleeps past DOUBLE_CLICK_INTERVAL_MS before the second click on the same button, so the
        // listener does not take that click as a double click.
        Thread.sleep(AbstractNoDoubleClickListener.DOUBLE_CLICK_INTERVAL_MS + 100);
        serial.findViewById(R.id.btn_confirm).performClick();
        DevEnvironment.await(serial::isFinishing);
        // A number from the serial screen lands bare, without the prefix used when the number
        // comes from a ride.
        assertEquals(bikeNo, ((EditText) report.findViewById(R.id.bicycle_serial_number)).getText().toString());
    }
}
