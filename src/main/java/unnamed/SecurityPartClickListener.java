package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evmera.base.net.H5Url;
import com.evmera.base.util.IntentUtils;

/**
 * The security assurance link under a pay button: opens the service instructions page.
 */
public final class SecurityPartClickListener implements View.OnClickListener {
    private final Activity activity;

    public SecurityPartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", H5Url.H5_USER_BIKE_SERVICE_INSTRUCTIONS);
        IntentUtils.startWebPage(activity, bundle);
    }
}
