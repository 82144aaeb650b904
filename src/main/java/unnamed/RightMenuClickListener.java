/*
 * A toolbar right-menu handler that sets up customer-service chat with initUDesk and then opens it
 * with entryChat, on whatever activity it was built with.
 */
package unnamed;

import android.app.Activity;

import com.evmera.account.udesk.CustomerManager;
import com.evmera.base.view.DesignToolbar;

/**
 * The order screen's toolbar button: customer service.
 */
public final class RightMenuClickListener implements DesignToolbar.OnRightMenuClickListener {
    private final Activity activity;

    public RightMenuClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        CustomerManager.getInstance().initUDesk(activity);
        CustomerManager.getInstance().entryChat(activity);
    }
}
