package unnamed;

import android.view.View;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Hides the bouncing loading mark under the centre marker of ParkingAreaActivity.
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
