package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmera.map.ui.activity.SearchAddressActivity;

/**
 * Each edit of SearchAddressActivity's box shows the clear button while there is text, and asks
 * for tips in the page's city (an empty box goes back to the history).
 */
public class SearchTextWatcher implements TextWatcher {

    private final SearchAddressActivity activity;

    public SearchTextWatcher(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mTvClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        activity.searchCurrentCity();
    }
}
