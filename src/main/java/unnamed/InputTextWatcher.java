/*
 * A TextWatcher that acts only after each change is applied, asking ValidateActivity to refresh
 * its next button. The before-change and on-change callbacks stay empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmera.account.ui.activity.ValidateActivity;

/**
 * Re-checks ValidateActivity's next button after each edit of either field.
 */
public class InputTextWatcher implements TextWatcher {

    private final ValidateActivity activity;

    public InputTextWatcher(ValidateActivity activity) {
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
        // Runs after every edit, including one that empties a field.
        ValidateActivity.refreshNextButton(activity);
    }
}
