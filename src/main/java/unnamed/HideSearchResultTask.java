/*
 * A Runnable that hides the result text view taken from ParkingAreaActivity. It only changes
 * visibility, so the view's text stays in place.
 */
package unnamed;

import android.view.View;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Hides the parking search's result text of ParkingAreaActivity.
 */
public class HideSearchResultTask implements Runnable {

    private final ParkingAreaActivity activity;

    public HideSearchResultTask(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ParkingAreaActivity.getSearchResultView(activity).setVisibility(View.GONE);
    }
}
