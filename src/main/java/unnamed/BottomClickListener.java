package unnamed;

import android.view.View;

import com.evmera.account.controller.UserAccount;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.UseHelpActivity;
import com.evmera.base.util.AbstractNoDoubleClickListener;

/**
 * The bottom bar of UseHelpActivity: the customer-service chat, or the log-in for a user who is
 * not logged in.
 */
public class BottomClickListener extends AbstractNoDoubleClickListener {

    private final UseHelpActivity activity;

    public BottomClickListener(UseHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (UserAccount.getInstance().isLogin()) {
            CustomerManager.getInstance().initUDesk(activity);
            CustomerManager.getInstance().entryChat(activity);
        } else {
            LoginActivity.actionStart(activity);
        }
    }
}
