package unnamed;

import android.view.View;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Shows the bouncing loading mark under the centre marker of ParkingAreaActivity.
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
