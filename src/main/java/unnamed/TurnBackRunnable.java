package unnamed;

import android.app.Activity;

/**
 * Closes the report screen once its success toast has been seen.
 */
public class TurnBackRunnable implements Runnable {

    private final Activity activity;

    public TurnBackRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
