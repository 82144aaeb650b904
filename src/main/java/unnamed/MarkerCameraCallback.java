package unnamed;

import com.amap.api.maps.AMap;
import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * The camera of ParkingAreaActivity has moved to a tapped parking zone: its moves are followed
 * again.
 */
public class MarkerCameraCallback implements AMap.CancelableCallback {

    private final ParkingAreaActivity activity;

    public MarkerCameraCallback(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ParkingAreaActivity.getAMap(activity).setOnCameraChangeListener(activity);
    }

    @Override
    public void onCancel() {
        ParkingAreaActivity.getAMap(activity).setOnCameraChangeListener(activity);
    }
}
