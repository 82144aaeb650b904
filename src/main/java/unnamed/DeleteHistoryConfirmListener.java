/*
 * A confirm-button handler that removes, from the activity's history, the one search tip it was
 * built with, whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmera.map.bean.SearchTip;
import com.evmera.map.ui.activity.SearchAddressActivity;

/**
 * Confirming the dialog deletes one place from SearchAddressActivity's search history.
 */
public class DeleteHistoryConfirmListener implements DialogInterface.OnClickListener {

    private final SearchAddressActivity activity;
    /**
     * This tip is fixed when the dialog is built, so each dialog needs its own listener.
     */
    private final SearchTip tip;

    public DeleteHistoryConfirmListener(SearchAddressActivity activity, SearchTip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteHistory(tip);
    }
}
