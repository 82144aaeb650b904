/*
 * Handles editor actions on the search box. Only IME_ACTION_SEARCH starts a search in the current
 * city; any other action returns false, so the default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmera.map.ui.activity.SearchAddressActivity;

/**
 * The keyboard's search action on SearchAddressActivity's box searches the page's city.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchAddressActivity activity;

    public SearchEditorActionListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Returning true marks the action as consumed.
        activity.searchCurrentCity();
        return true;
    }
}
