/*
 * Routes taps on the confirm-pay screen by view id, so one instance can serve several views. The
 * base class's double-tap filter decides whether onNoDoubleClick runs at all.
 */
package unnamed;

import android.view.View;

import com.evmera.account.udesk.CustomerManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.map.ui.activity.ConfirmPayActivity;

/**
 * The confirm-pay screen's taps: pay the order, open or close its details, ask customer service.
 */
public final class ConfirmPayClickListener extends AbstractNoDoubleClickListener {
    private final ConfirmPayActivity activity;

    public ConfirmPayClickListener(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_pay) {
            ConfirmPayActivity.accessPresenter(activity).pay(ConfirmPayActivity.accessOrderId(activity));
        } else if (id == R.id.ll_show_details) {
            // Flips the details panel between VISIBLE and GONE, then asks the activity to scroll
            // to its order information. An id not matched here does nothing.
            activity.mLlDetails.setVisibility(activity.mLlDetails.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            ConfirmPayActivity.accessScrollToOrderInfo(activity);
        } else if (id == R.id.iv_help) {
            // The chat is set up with initUDesk before entryChat opens it, the same order used by
            // the other chat entries.
            CustomerManager.getInstance().initUDesk(activity);
            CustomerManager.getInstance().entryChat(activity);
        }
    }
}
