package unnamed;

import android.view.View;

import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.map.ui.activity.ParkingAreaActivity;

/**
 * The button of ParkingAreaActivity that agrees to its parking areas: the bike is unlocked, over
 * Bluetooth too while it is on.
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
                    ParkingAreaActivity.getLongitude2(activity), ParkingAreaActivity.getLatitude2(activity),
                    EvmeraBleManager.getManager().isOpenBlueTooth());
        }
    }
}
