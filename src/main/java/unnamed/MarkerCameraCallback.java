package unnamed;

import com.amap.api.maps.AMap;
import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Once the camera has moved to a tapped parking zone, the parking screen listens to camera moves again.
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
