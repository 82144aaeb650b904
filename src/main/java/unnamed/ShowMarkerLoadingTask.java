package unnamed;

import android.view.View;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Shows the bounce under the parking screen's centre marker while parking zones are searched.
 */
public class ShowMarkerLoadingTask implements Runnable {

    private final ParkingAreaActivity activity;

    public ShowMarkerLoadingTask(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ParkingAreaActivity.getBlueBounceView(activity).setVisibility(View.VISIBLE);
    }
}
