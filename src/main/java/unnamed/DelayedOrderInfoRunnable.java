package unnamed;

import com.evmera.map.ui.activity.ConfirmPayActivity;

/**
 * Shows the order passed to the confirm-pay screen once the map has settled.
 */
public final class DelayedOrderInfoRunnable implements Runnable {
    private final ConfirmPayActivity activity;

    public DelayedOrderInfoRunnable(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ConfirmPayActivity.accessBindOrderInfo(activity, ConfirmPayActivity.accessOrderInfo(activity));
        }
    }
}
