package unnamed;

import android.view.View;

import com.evmera.account.ui.activity.MyWalletInfoActivity;
import com.evmera.base.view.EvmeRaScrollView;

/**
 * Shows the toolbar's title once MyWalletInfoActivity's own title has scrolled out of sight.
 */
public class ScrollChangeListener implements EvmeRaScrollView.OnScrollListener {

    private final MyWalletInfoActivity activity;

    public ScrollChangeListener(MyWalletInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY) {
        activity.mToolbar.setTitleTextViewVisibility(scrollY > activity.mTvTitle.getBottom() ? View.VISIBLE : View.INVISIBLE);
    }
}
