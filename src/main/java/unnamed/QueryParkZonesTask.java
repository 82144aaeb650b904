package unnamed;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * The delayed query of ParkingAreaActivity once the map rests: the address at the map's centre,
 * whose answer queries the parking zones there.
 */
public class QueryParkZonesTask implements Runnable {

    private final ParkingAreaActivity activity;

    public QueryParkZonesTask(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMarkerLoading();
        ParkingAreaActivity.regeocode(activity, ParkingAreaActivity.getAMap(activity).getCameraPosition().target);
    }
}
