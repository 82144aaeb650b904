/*
 * Exercises the own-bike map for a user whose bike and one battery are bound in SelfBatteryState
 * and who has five swaps left. setUp places the host online at a point that varies by run and then
 * opens ExclusiveMapActivity. cabinetMarkers() waits until exactly three Cabinet markers are on
 * the map. The tests cover a swap at the first listed cabinet, the cabinet card with its route and
 * photo after a marker tap, and unlocking and relocking the bike by slide.
 */
package com.evmera.selfbattery.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.map.ui.fragment.ExclusiveMapFragment;
import com.evmera.selfbattery.map.ui.fragment.PhotoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnBikeMapTest {

    @After
    public void tearDown() {
        Host.close();
    }

    private SelfBatteryState.Owner owner;
    private SelfBatteryState.OwnBike bike;
    private String oldBattery;
    private ExclusiveMapActivity map;

    /** The map of a user whose own bike and battery are bound and whose package has swaps left. */
    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        State.Session session = DevEnvironment.session("1373000" + System.nanoTime() % 10000);
        owner = SelfBatteryState.owner(session.user.uid);
        // A free bike is claimed, and both sides are linked: the bike records its owner and the
        // owner records the bike number.
        bike = SelfBatteryState.OWN_BIKES.values().stream().filter(b -> b.owner == null).findFirst().get();
        bike.owner = session.user.uid;
        owner.bikeNo = bike.no;
        // The battery is removed from the free list as well as added to the owner, so it is not
        // handed out as free again.
        oldBattery = SelfBatteryState.FREE_BATTERIES.remove(0);
        owner.batteries.add(oldBattery);
        owner.pledge = 99;
        owner.remainTimes = 5;
        // 86400000 ms is 24 hours, so the package is still valid throughout the test.
        owner.endTime = System.currentTimeMillis() + 86400000L;
        // nanoTime % 1000 / 100.0 ranges from 0 to 9.99, so the latitude falls between 31.2 and
        // 41.19 while the longitude stays at 121.4.
        Host.onlineAt(31.2 + (System.nanoTime() % 1000) / 100.0, 121.4);

        map = Host.open(ExclusiveMapActivity.class, new Intent());
    }

    /** The cabinets' markers, once the stand-in's three cabinets near the user are on the map. */
    private List<Marker> cabinetMarkers() throws Exception {
        List<Marker> cabinets = new ArrayList<>();
        // The list is cleared on each poll so a retry does not count markers twice. The wait ends
        // only at exactly three cabinets.
        DevEnvironment.await(() -> {
            cabinets.clear();
            for (Marker marker : map.getAmap().getMapScreenMarkers()) {
                if (marker.getObject() instanceof Cabinet) cabinets.add(marker);
            }
            return cabinets.size() == 3;
        });
        return cabinets;
    }

    @Test
    public void theMapListsNearbyCabinetsAndASwapThereEndsOnItsResult() throws Exception {
        Cabinet nearest = (Cabinet) cabinetMarkers().get(0).getObject();

        // Unlike the battery scans, scanning is false here and the result is a cabinet number.
        ExclusiveBikeScanActivity scan = Host.open(ExclusiveBikeScanActivity.class, new Intent().putExtra("KEY_EXTRA_SCANNING", false));
        scan.dealWithResult(nearest.getNumber());
        DevEnvironment.await(scan::isFinishing);
        Intent[] result = new Intent[1];
        DevEnvironment.await(() -> {
            // This drains every intent the map has started, since other screens may be started
            // too. It keeps the one that targets ChargingSuccessActivity and skips intents with no
            // component.
            for (Intent next; (next = shadowOf(map).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ChargingSuccessActivity.class.getName())) {
                    result[0] = next;
                }
            }
            return result[0] != null;
        });
        ChargingSuccessActivity success = Host.open(ChargingSuccessActivity.class, result[0]);
        TextView cabinetNo = success.findViewById(R.id.tv_cab_no);
        DevEnvironment.await(() -> nearest.getNumber().equals(cabinetNo.getText().toString()));
        // The swap takes one use, so 5 becomes 4, and the old battery is now in that cabinet's
        // charging list.
        assertEquals(4, owner.remainTimes);
        assertTrue(SelfBatteryState.CABINETS.get(nearest.getNumber()).charging.contains(oldBattery));
    }

    @Test
    public void tappingACabinetDrawsTheRideThereAndShowsItsCardUntilTheMapIsTapped() throws Exception {
        Marker tapped = cabinetMarkers().get(1);
        Cabinet cabinet = (Cabinet) tapped.getObject();
        // One full battery is removed on the server after the markers loaded. The card must then
        // show the marker's count minus one, which proves the tap fetched fresh data.
        SelfBatteryState.CABINETS.get(cabinet.getNumber()).full.remove(0);

        map.onMarkerClick(tapped);
        TextView batteries = map.findViewById(R.id.tv_battery_count);
        DevEnvironment.await(() -> String.valueOf(cabinet.getFullNum() - 1).equals(batteries.getText().toString()));
        assertEquals(cabinet.getNumber(), ((TextView) map.findViewById(R.id.tv_cab_no)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) map.findViewById(R.id.tv_distance)).getText().toString()) > 0);
        assertEquals(View.VISIBLE, map.findViewById(R.id.card_view).getVisibility());
        // the route's end marker stands for the cabinet in place of its own marker
        assertFalse(map.getAmap().getMapScreenMarkers().contains(tapped));
        // Exactly one marker now carries this Cabinet object, namely the route's end marker.
        assertEquals(1, map.getAmap().getMapScreenMarkers().stream().filter(m -> m.getObject() == cabinet).count());
        // the cabinet's photo opens full screen
        map.findViewById(R.id.iv_cab_no).performClick();
        // Idling the looper runs the posted work that adds the photo fragment to the card's child
        // fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        ExclusiveMapFragment card = (ExclusiveMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        PhotoFragment photo = (PhotoFragment) card.getChildFragmentManager().findFragmentByTag(PhotoFragment.TAG_PHOTO);
        // The index reads 1 of 1, since the cabinet has a single photo.
        assertEquals(map.getString(R.string.app_int_index, 1, 1), ((TextView) photo.getView().findViewById(R.id.tv_index)).getText().toString());
        photo.dismiss();

        // Any tap on the map hides the card, and the cabinet's own markers come back, three in
        // all.
        map.onMapClick(new LatLng(0, 0));
        assertEquals(View.GONE, map.findViewById(R.id.card_view).getVisibility());
        assertEquals(3, cabinetMarkers().size());
    }

    @Test
    public void slidingUnlocksTheBikeThroughTheServerAndAgainLocksIt() throws Exception {
        ExclusiveMapFragment fragment = (ExclusiveMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ImageView state = map.findViewById(R.id.iv_lock_state);
        // The fragment learns the bike number asynchronously, so sliding before then would act on
        // no bike.
        DevEnvironment.await(() -> bike.no.equals(fragment.getBikeNo()));

        fragment.slideUnLockingBike();
        // The drawable is checked for null before its source resource id is read, since it may not
        // be set yet.
        DevEnvironment.await(() -> state.getDrawable() != null
                && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.home_success_unlocking_small);
        assertFalse(bike.locked);

        // Half a second of looper time passes before the second slide, which sets the bike locked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        fragment.slideUnLockingBike();
        DevEnvironment.await(() -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.home_success_locking_small);
        assertTrue(bike.locked);
    }
}
