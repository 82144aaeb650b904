/*
 * One listener serves the clickable views of the wallet screen. The clicked view's id picks the
 * target: either another activity started from the given MyWalletInfoActivity, or a route opened
 * through Router. Clicks arrive through onNoDoubleClick, as AbstractNoDoubleClickListener calls
 * it.
 */
package unnamed;

import android.view.View;

import com.evmera.account.R;
import com.evmera.account.ui.activity.MyWalletBalanceActivity;
import com.evmera.account.ui.activity.MyWalletInfoActivity;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.util.StringHelper;
import com.welbetia.router.Router;

/**
 * The rows of MyWalletInfoActivity: balance, deposit, month card, coupons and the banner.
 */
public class BalanceClickListener extends AbstractNoDoubleClickListener {

    /**
     * The screen this listener belongs to, used as the context for starting pages.
     */
    private final MyWalletInfoActivity activity;

    public BalanceClickListener(MyWalletInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Ids not matched below are ignored.
        int id = v.getId();
        if (id == R.id.rl_my_balance) {
            MyWalletBalanceActivity.actionStart(activity);
        } else if (id == R.id.rl_desposit) {
            // The deposit row goes through the activity's static handler instead of opening a page
            // here.
            MyWalletInfoActivity.performDepositClick(activity);
        } else if (id == R.id.rl_month_card) {
            Router.open("evmera://wallet/month_card");
        } else if (id == R.id.rl_coupon_root) {
            Router.open("evmera://personal/coupon");
        } else if (id == R.id.iv_banner) {
            // The banner target comes from the app base config; an empty link leaves the click
            // without effect.
            String link = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getMyWalletImgLink();
            if (StringHelper.isNotEmpty(link)) {
                Router.open(link);
            }
        }
    }
}
