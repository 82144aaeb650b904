/*
 * One listener serves two entry points, the toolbar's right menu and a plain view click. Both call
 * showShareDialogFor on the activity.
 */
package unnamed;

import android.view.View;

import com.evmera.base.view.DesignToolbar;
import com.evmera.map.ui.activity.PaySuccessActivity;

/**
 * The pay-success screen's share button and share text: both open the share dialog.
 */
public final class ShareMenuClickListener implements DesignToolbar.OnRightMenuClickListener, View.OnClickListener {
    private final PaySuccessActivity activity;

    public ShareMenuClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        PaySuccessActivity.showShareDialogFor(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view this listener is set on opens the same
        // dialog.
        PaySuccessActivity.showShareDialogFor(activity);
    }
}
