package unnamed;

import com.evmera.account.ui.fragment.WebViewFragment;
import com.evmera.map.ui.activity.PaySuccessActivity;

/**
 * Tells the pay-success screen that its web page's fragment has its views.
 */
public final class WebFragmentCreatedListener implements WebViewFragment.IWebFragmentCreatedListener {
    private final PaySuccessActivity activity;

    public WebFragmentCreatedListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void webFragmentCreated() {
        activity.fragmentCreateed();
    }
}
