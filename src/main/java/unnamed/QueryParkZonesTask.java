package unnamed;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Searches the parking zones where the parking screen's map came to rest: its address first, the
 * zones then follow from onRegeocodeSearched.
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
