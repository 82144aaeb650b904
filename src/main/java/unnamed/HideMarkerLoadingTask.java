package unnamed;

import android.view.View;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Hides the bounce under the parking screen's centre marker.
 */
public class HideMarkerLoadingTask implements Runnable {

    private final ParkingAreaActivity activity;

    public HideMarkerLoadingTask(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ParkingAreaActivity.getBlueBounceView(activity).setVisibility(View.GONE);
    }
}
