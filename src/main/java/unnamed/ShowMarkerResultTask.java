package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Shows the parking screen's search result text under its centre marker.
 */
public class ShowMarkerResultTask implements Runnable {

    private final ParkingAreaActivity activity;
    private final int resId;

    public ShowMarkerResultTask(ParkingAreaActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        TextView resultView = ParkingAreaActivity.getSearchResultView(activity);
        resultView.setText(resId);
        resultView.setVisibility(View.VISIBLE);
    }
}
