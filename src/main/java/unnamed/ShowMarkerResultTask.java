/*
 * A Runnable that sets the result view's text from a string resource and then makes the view
 * visible, so the text is in place before it shows.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * Shows the parking search's result text under the centre marker of ParkingAreaActivity.
 */
public class ShowMarkerResultTask implements Runnable {

    private final ParkingAreaActivity activity;
    /**
     * A string resource id, passed to setText.
     */
    private final int resId;

    public ShowMarkerResultTask(ParkingAreaActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        TextView result = ParkingAreaActivity.getSearchResultView(activity);
        result.setText(resId);
        result.setVisibility(View.VISIBLE);
    }
}
