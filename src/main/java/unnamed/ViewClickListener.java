package unnamed;

import android.view.View;

import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * The parking screen's button: the user has seen where to park and unlocks the bike, as the
 * confirm screen does (same argument order).
 */
public class ViewClickListener extends AbstractNoDoubleClickListener {

    private final ParkingAreaActivity activity;

    public ViewClickListener(ParkingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.btn_agree_stop) {
            ParkingAreaActivity.getUnLockPresenter(activity).unlock(ParkingAreaActivity.getBikeNo(activity),
                    ParkingAreaActivity.getLatitude2(activity), ParkingAreaActivity.getLongitude2(activity), false);
        }
    }
}
