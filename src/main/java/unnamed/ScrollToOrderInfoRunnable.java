/*
 * A Runnable that smooth-scrolls the screen's scroll view to the top of the order-information
 * layout. That position is read when the task runs, so it reflects the current layout.
 */
package unnamed;

import com.evmera.map.ui.activity.ConfirmPayActivity;

/**
 * Scrolls the confirm-pay screen to its order information.
 */
public final class ScrollToOrderInfoRunnable implements Runnable {
    private final ConfirmPayActivity activity;

    public ScrollToOrderInfoRunnable(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mScrollView.smoothScrollTo(0, activity.mLlOrderInfo.getTop());
    }
}
