package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmera.map.ui.activity.SearchAddressActivity;

/**
 * The keyboard's search action, or its enter key, hides the keyboard of SearchAddressActivity and
 * searches the page's city.
 */
public class SearchKeyActionListener implements TextView.OnEditorActionListener {

    private final SearchAddressActivity activity;

    public SearchKeyActionListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            return false;
        }
        activity.hideInputSoftware(v);
        activity.searchCurrentCity();
        return true;
    }
}
