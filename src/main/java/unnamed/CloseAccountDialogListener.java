/*
 * A dialog button handler that opens the customer-service chat on the wallet info screen. It
 * ignores which dialog and which button fired it, and only forwards the activity it was built
 * with.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmera.account.ui.activity.MyWalletInfoActivity;
import com.evmera.account.udesk.CustomerManager;

/**
 * The "contact customer service" button of MyWalletInfoActivity's closed-account dialog.
 */
public class CloseAccountDialogListener implements DialogInterface.OnClickListener {

    private final MyWalletInfoActivity activity;

    public CloseAccountDialogListener(MyWalletInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomerManager.getInstance().entryChat(activity);
    }
}
