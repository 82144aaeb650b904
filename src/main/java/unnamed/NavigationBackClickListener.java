package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A web page's back button on a screen that hosts it: the screen's own back.
 */
public final class NavigationBackClickListener implements View.OnClickListener {
    private final Activity activity;

    public NavigationBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
